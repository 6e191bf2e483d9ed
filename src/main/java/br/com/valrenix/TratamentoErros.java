/*
 * Translates integer status codes into Portuguese message text for display or logging. There are
 * two independent lookups, one for the top-level result code and one for the sub-code range
 * handled by the method named for 7300. Neither keeps state or reads anything but its argument, so
 * calls can come in any order, on any instance, from any thread. A code with no case gets a shared
 * default text, and no exception is thrown.
 */
package br.com.valrenix;

/**
 * Has no fields, so one instance can serve every caller; nothing is set up before either method is
 * called.
 */
public class TratamentoErros {
	
	/**
	 * Looks up the text for a top-level result code by exact match in a switch. The mapped codes
	 * are sparse: 3, 7, 8, 14, 16, 17, 23, 24, 28 to 49, 52 and 62 to 97 have no case, so they
	 * land in the default, as do negatives and anything above 98. Example: 4 returns the
	 * parameter/integration message, while 3 returns the unknown-message text.
	 */
	public String mensagemErroResultado(int numeroErro) {
		switch (numeroErro) {
			// Zero is the only code whose text reports success.
			case 0: return "Execução bem sucedida.";
			case 1: return "Time out da transação.";
			case 2: return "Apitef não inicializada.";
			case 4: return "Erro nos parâmetros/erro de integração.";
			case 5: return "Transação não autorizada.";
			case 6: return "Transação cancelada pelo operador/cliente.";
			case 9: return "Autorizadora offline.";
			case 10: return "Erro de comunicação da Apitef.";
			case 11: return "Erro no CTF.";
			case 12: return "Erro na camada de Intertef da Apitef";
			case 13: return "Transação confirmada, mas ainda existem outras transações a confirmar.";
			case 15: return "Erro de formatação comprovante.";
			case 18: return "Transação desfeita.";
			case 19: return "Documento inexistente para cancelar.";
			case 20: return "Dados inválidos da integração.";
			case 21: return "Não há transações para consolidar.";
			case 22: return "Não há comprovantes para imprimir.";
			case 25: return "Erro interno do CTFClient.";
			case 26: return "Erro retornado pelo pinpad.";
			case 27: return "Erro de integração.";
			case 50: return "Biblioteca de Automação Comercial não foi inicializada.";
			case 51: return "Erro de alocação de memória.";
			case 53: return "Erro carregando bibliotecas de criptografia.";
			case 54: return "Erro ao estabelecer conexão.";
			case 55: return "Erro ao enviar dados pela conexão.";
			case 56: return "Erro ao ler dados da conexão.";
			case 57: return "Mensagem com formato inválido recebida do CTFClient.";
			case 58: return "Chamada de rotina inválida.";
			case 59: return "Variável de ambiente CTFCLIENT_HOME não está configurada.";
			// The path in this text, percent signs included, is returned as written; nothing here
			// passes it through a formatter, so the percent markers are not substituted.
			case 60: return "Erro lendo a porta de conexão com o CTFClient do arquivo '%CTFLIENT_HOME%/Bin/configCTFClient.xml'.";
			case 61: return "Erro configurando CTFClient através da operação '005' – não foi possível inicializar a biblioteca.";
			// 98 has its own generic internal-error text, separate from the default below, so a
			// caller can tell an unmapped code apart from this one.
			case 98: return "Erro interno desconhecido.";
			// This is the same literal as the default of the sub-code lookup, so one comparison
			// against it detects an unmapped code from either method.
			default: return "Mensagem de erro inexistente";
	    }
	}
	
	/**
	 * Looks up the text for a sub-code, also by exact match. The mapped values fall in bands: 4999
	 * to 5015, 5100 to 5133, 5200 and 5220, and 5300 to 5379. The first two bands have gaps, such
	 * as 5016 to 5099, 5111 to 5119, 5124 and 5125, and those gaps return the default. Example:
	 * 5302 returns the expired-card text, and 5124 returns the unknown-message text.
	 */
	public String mensagemErroSubComando7300(int numeroSubErro) {						
		switch (numeroSubErro) {
			// This text has no leading space, but every other case below begins with one, apart
			// from the default. That matters if a caller concatenates or compares the result.
			case 4999: return "Arquivo POSENTRA não existe";
			case 5000: return " Código do terminal do POSENTRA difere do terminal do CTFClient";
			case 5001: return " Erro de abertura do arquivo POSENTRA";
			case 5002: return " Erro de leitura da primeira linha do POSENTRA";
			// The escape sequence puts a real newline character inside the returned text, so
			// printing it spans two lines; 5006 and 5009 do the same.
			case 5003: return " Primeira linha do POSENTRA não possui avanço de linha („\n?).";
			case 5004: return " Tamanho inválido da primeira linha";
			case 5005: return " Erro de leitura da segunda linha do POSENTRA";
			case 5006: return " Segunda linha do POSENTRA não possui avanço de linha („\n?).";
			case 5007: return " Tamanho inválido da segunda linha do POSENTRA";
			case 5008: return " Erro de leitura da terceira linha do POSENTRA";
			case 5009: return " Terceira linha do POSENTRA não possui avanço de linha („\n?).";
			case 5010: return " Tamanho inválido da terceira linha do POSENTRA";
			case 5011: return " POSENTRA contém número do cartão - criptograr POSENTRA";
			case 5012: return " POSENTRA contém vencimento do cartão - criptograr POSENTRA";
			case 5013: return " POSENTRA contém código de segurança - criptograr POSENTRA";
			case 5014: return " POSENTRA contém DDD - criptograr POSENTRA";
			case 5015: return " POSENTRA contém telefone - criptograr POSENTRA";
			// From here to 5133 most texts concern configuration files and reading their
			// parameters. Several, such as 5128 to 5133, carry both the error and a suggested
			// check in one string.
			case 5100: return " Arquivo de configuração doCTFClient (confClientCTF.xml)não foi encontrado";
			case 5101: return " Erro na abertura do arquivo de configuraçãodo CTFClient (confClientCTF.xml)";
			case 5102: return " Erro lendo arquivo deconfiguração doCTFClient (confClientCTF.xml) ";
			case 5103: return " Campo “portClient” não encontrado na configuração do CTFClient (confClientCTF.xml)";
			case 5104: return " Erro conectando-secom CTFClient";
			case 5105: return " Erro comunicando-se com o CTFClient";
			case 5106: return " Erro no conteúdo doarquivo de configuraçãoCONFIG.INI doCLIENTCTF.EXE";
			case 5107: return " Diretórios indicados noarquivo de configuraçãoconfig.ini nãoencontrados";
			case 5108: return " Executável do clientWindows nãoencontrado.";
			case 5109: return " Erro na conversão deformatos entre asversões antiga e novado POSENTRA e oPOSSAIDA";
			case 5110: return " Erro para obter ocódigo da operação noarquivo POSENTRA";
			case 5120: return " Erro para obter o delayde resposta da rede";
			case 5121: return " Erro para obter o timeout padrão de respostada transação";
			case 5122: return " Erro para obter onúmero de vias decomprovantes";
			case 5123: return " Erro para obter o tipodo pinpad";
			case 5126: return " Erro para obter a listade endereços IPs";
			case 5127: return " Erro para obter o nomedo tecladoBC-AUTTAR-320000050-102-PRD-INT-ET-Manual de Integração CTFClientBiblioteca - Cópia.docx38/51ClientCTF";
			case 5128: return " Erro para obter o flagde transações digitadasVerificar a existência eatributos do parâmetro noarquivo CONFIG.INI doClientCTF";
			case 5129: return " Erro para obter osvalores das teclasespeciaisPara os Client's não ficaremdisconexosVerificar a existência eatributos do parâmetro noarquivo CONFIG.INI doClientCTF";
			case 5130: return " Erro para obter o nomedo displayVerificar a existência eatributos do parâmetro noarquivo CONFIG.INI doClientCTF";
			case 5131: return " Leitura de cartãodesabilitadaVerificar a configuração do tipodo pinpad e a habilitação detransações digitadas doClientCTF";
			case 5132: return " Erro no parâmetro flagstand aloneO parâmetro flag stand alonepossui valor inválidoRever o parâmetro flag standalone do arquivo deconfiguração (valor default =„0?: integração via arquivo)";
			case 5133: return " Erro no parâmetro flagcriptografia doPOSENTRAO parâmetro flag criptografiado POSENTRA possui valorinválidoRever o parâmetro flagcriptografia do POSENTRA doarquivo de configuração (valordefault = „0?: não criptografado)";
			// 5200 and 5220 are the only mapped values between 5134 and 5299.
			case 5200: return " Erro de timeout. Erro deconexão socket com aAC.";
			case 5220: return " Erro não tratado pelacamada de integraçãocom o CTFClient";
			// From 5300 to 5379 every value has its own case, so no number in this band reaches
			// the default.
			case 5300: return " Valor não informado";
			case 5301: return " Cartão inválido";
			case 5302: return " Cartão vencido";
			case 5303: return " Data de vencimentoinválida";
			case 5304: return " Código de segurançainválido";
			case 5305: return " Taxa de serviço excedelimite";
			case 5306: return " Operação não permitida";
			case 5307: return " Dados inválidos";
			case 5308: return " Valor mínimo daparcela";
			case 5309: return " Número de parcelasinválido";
			case 5310: return " Número de parcelasexcede limite";
			case 5311: return " Valor da entrada maiorou igual ao valor datransação";
			case 5312: return " Valor da parcelainválido";
			case 5313: return " Data inválida";
			case 5314: return " Prazo excede limite";
			case 5315: return " Transação inválida parao tipo de garantia";
			case 5316: return " NSU inválido";
			case 5317: return " Operação canceladapelo usuário";
			case 5318: return " Documento inválido(CPF ou CNPJ)";
			case 5319: return " Valor do documentoinválido";
			case 5320: return " Número do planoinválido";
			case 5321: return " Número do cicloinválido";
			case 5322: return " Número do iteminválido";
			case 5323: return " Número da transaçãoinválido";
			case 5324: return " Data AC não informada";
			case 5325: return " Versão AC nãoinformada";
			case 5326: return " Versão AC difere daversão configurada";
			case 5327: return " PIN-Pad desconectado";
			case 5328: return " Erro na captura dedados do PIN-Pad";
			case 5329: return " Erro na captura dedados do CHIP";
			case 5330: return " Fluxo não encontrado";
			case 5331: return " Erro de processamentodo CTFClient";
			case 5332: return " Captura do valor daentrada não habilitada";
			case 5333: return " Captura do valor daparcela não habilitada";
			case 5334: return " Data menor que omínimo";
			case 5335: return " Captura da data da 1ªparcela não habilitada";
			case 5336: return " Captura do valor dosaque não habilitada";
			case 5337: return " Byte do POSENTRAnão tratado naintegração";
			case 5338: return " Erro na leitura docódigo da operação da";
			case 5339: return " Erro na leitura donúmero do documentoda terceira linha";
			case 5340: return " Erro na leitura do valorda transação";
			case 5341: return " Erro na leitura donúmero do cartão";
			case 5342: return " Erro na leitura docampo info";
			case 5343: return " Erro na leituratimestamp";
			case 5344: return " Erro na leitura da senha ";
			case 5345: return " Erro na leitura donúmero do parcelas";
			case 5346: return " Erro na leitura dovencimento do cartão";
			case 5347: return " Erro na leitura da datade referência";
			case 5348: return " Erro na leitura do valorde entrada";
			case 5349: return " Erro na leitura NSUCTF";
			case 5350: return " Erro na leitura do valorde parcela";
			case 5351: return " Erro na leitura do bit 62 ";
			case 5352: return " Erro na leitura docódigo de segurança";
			case 5353: return " Erro na leitura do valorde saque";
			case 5354: return " Erro na leitura dagarantia do pré-datado";
			case 5355: return " Erro na leitura do nomeda AC";
			case 5356: return " Erro na leitura do valordo desconto";
			case 5357: return " Erro na leitura do valordo acréscimo";
			case 5358: return " Pinpad sem apicompartilhadaO pinpad instalado não possuiApi compartilhada. O pinpaddeve ser atualizado outrocado.";
			case 5359: return " Erro na leitura da formade pagamento dopagamento de contasParâmetro inválido na formade pagamento";
			case 5360: return " Erro na leitura da formade entrada do códigode barras dopagamento de contasParâmetro inválido na formade entrada";
			case 5361: return " Erro na leitura no tipodo documentoParâmetro inválido ";
			case 5362: return " Captura do número deciclos não habilitada";
			case 5363: return " Captura do código depré-autorização nãohabilitada";
			case 5364: return " Data de emissão docartão inválida";
			case 5365: return " Timestamp doPOSENTRA nãocoincide com otimestamp doCTFClient";
			case 5366: return " O tipo de financiamentoinformado não écoerente com o númerode parcelas";
			// This text differs from the one for 5316 only in letter case, so the returned text
			// alone does not reliably tell which of the two codes was passed.
			case 5367: return " NSU Inválido";
			case 5368: return " Não existe terminaldisponível";
			case 5369: return " Código identificador damultitransação inválido";
			case 5370: return " Operadora de telefoniainválida";
			case 5371: return " DDD ou Telefoneinválido";
			case 5372: return " A transação não estáno log";
			// 5373 through 5376 all return this same text, so a message from this range cannot be
			// traced back to a single code.
			case 5373: return " Valor de cancelamentoinválido";
			case 5374: return " Valor de cancelamentoinválido";
			case 5375: return " Valor de cancelamentoinválido";
			case 5376: return " Valor de cancelamentoinválido";
			case 5377: return " Pagamento com saldodo voucher nãoautorizado";
			case 5378: return " Número da transação inválido";
			// The escape at the end adds a trailing tab character, so an exact comparison against
			// this text must include it.
			case 5379: return " Nenhuma modalidadede pagamentohabilitada\t";			
			// Reached by any sub-code without a case. That includes negatives, small values such
			// as the top-level result codes (0 here gives this text, not the success message), and
			// anything above 5379.
			default: return "Mensagem de erro inexistente";
		}

	}

}
