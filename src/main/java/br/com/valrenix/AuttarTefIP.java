/*
 * Exposes a native client library, loaded through JNA, as request handlers that take a parsed JSON
 * request with "id" and a positional "params" array and return a JSON object with "id", "result"
 * and "error". Most handlers pad the params into fixed-width text fields and call the matching
 * native function with a two-byte result buffer. They then parse that buffer as a number: zero
 * gives result true, any other code gives an error pair of the code and its message from msgErros,
 * and an exception gives an error pair with a fixed code. continuarTransacao works instead on raw
 * byte buffers and a ParametroTransacao that the caller keeps between calls. The constructor must
 * run first, since every native call goes through the static libCTF it sets.
 */
package br.com.valrenix;

import com.sun.jna.Native;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class AuttarTefIP  {
	
	/**
	 * Side selectors for completaString: ESQUERDA pads on the left, and any other value, such as
	 * DIREITA, pads on the right.
	 */
	private static int ESQUERDA = 0;
    private static int DIREITA = 1;

	/**
	 * Stays null until an instance is created; before that, each native call throws
	 * NullPointerException, which the JSON handlers turn into an error response.
	 */
	private static MySharedLibrary libCTF = null;
	private static TratamentoErros msgErros = new TratamentoErros();

    /**
     * Reads CTFCLIENT_HOME and loads the shared library from its lib subdirectory, throwing when
     * the variable is unset. The library lands in a static field, so all handlers share it, and a
     * later instance replaces it.
     */
    public AuttarTefIP( ) throws Exception {

        String sysEnvStr = System.getenv("CTFCLIENT_HOME");

        if (sysEnvStr == null) {
			throw new Exception("A variável de ambiente **CTFCLIENT_HOME** não está definida");
		}		

		libCTF = Native.loadLibrary(sysEnvStr + "/lib/libctfclient.so",
												MySharedLibrary.class);
	}	
	
    /**
     * Params 0 to 2 form a 12-character terminal id, 3 and 4 are padded texts, 5 is the site list,
     * and 6 to 8 pass through unchanged. Example: params "1", "2", "3" give "00001" + "0002" +
     * "003" = "000010002003".
     */
    public static JSONObject iniciaClientCTF(JSONObject jsonrequest )
    {

        JSONArray jrequestParams = (JSONArray) jsonrequest.get("params");
        JSONObject responseRPC = new JSONObject();

        responseRPC.put("id", jsonrequest.get("id"));
        try{
            
            // Two-byte buffer the native call writes its result code into; it is parsed as an
            // integer afterwards.
            byte[] resultado = "00".getBytes();
            
            String terminal = 	completaString(jrequestParams.get(0).toString(), 5, '0',ESQUERDA) + 		//out  ERNUM    char(5)
            					completaString(jrequestParams.get(1).toString(), 4, '0',ESQUERDA) +         //out CODLOJ    char(4)
            					completaString(jrequestParams.get(2).toString(), 3, '0',ESQUERDA);          // out CODCAIXA  char(3)
        	                                                                                          
        	String versaoAC = completaString(jrequestParams.get(3).toString(), 10,' ',DIREITA);                   // out  Versão             extern char*;
        	String nomeAC = completaString(jrequestParams.get(4).toString(), 20,' ',DIREITA);                     // out  Aplicação          extern char*;
            String strCriptografia = jrequestParams.get(6).toString();    			                          // out  Criptografia       extern char 1;
            String strLog = jrequestParams.get(7).toString();    			                                  // out  Log                extern char 1;
            String strParametros = jrequestParams.get(8).toString();    			                          // out  Parametros do Log  extern char *;
    
            // Always sent as "1"; it is not taken from params.
            String strInterativo="1";

            String strListaIps = "";
            String strNumSites = "00";
            // Params 5 holds sites separated by ";", each with three ":"-separated parts, and each
            // site becomes a 24-character block of 15 + 5 + 4. A site with fewer than three parts
            // throws ArrayIndexOutOfBoundsException, reported as 10004.
            String tempIps[] = jrequestParams.get(5).toString().split(";"); 
            for(int x=0; x < tempIps.length; x++)
            {
            	String TempParam[] = tempIps[x].split(":");
            	strListaIps+= completaString(TempParam[0], 15, ' ', DIREITA);
            	strListaIps+= completaString(TempParam[1], 5, '0', ESQUERDA);
            	strListaIps+= completaString(TempParam[2], 4, ' ', DIREITA);
            }
            // Site count as two digits, e.g. 3 sites give "03".
            strNumSites = completaString(""+tempIps.length, 2, '0', ESQUERDA);

  
            libCTF.iniciaClientCTF(resultado,
            		               terminal,
            		               versaoAC,
                                   nomeAC,
                                   strNumSites,
                                   strListaIps,
                                   strCriptografia,
                                   strLog,
                                   strInterativo,
                                   strParametros);
            
            // A result that is not numeric throws NumberFormatException and ends in the catch
            // below.
            Integer intResultado = Integer.parseInt(new String(resultado));
            
            if(intResultado != 0)
            {
                responseRPC.put("result",null);
                JSONArray list = new JSONArray();
                list.add(intResultado.toString());
                list.add(msgErros.mensagemErroResultado(intResultado));
                responseRPC.put("error", list);
            }else 
            {
                responseRPC.put("result",true);
                responseRPC.put("error", null);
            }
        } catch (Exception e) {
            // Any exception, such as a missing param, a non-numeric result or an unloaded library,
            // is reported as 10004 with the exception text.
            responseRPC.put("result",null);
            JSONArray list = new JSONArray();
    	    list.add("10004");    
    	    list.add(e.toString());
            responseRPC.put("error", list);
        }
        return responseRPC;
    }

    /**
     * Params 0 is the operation padded to 3 digits, 1 the amount padded to 12 digits, 2 the
     * document padded with spaces to 20, and 3 the transaction number padded to 2 digits. Example:
     * amount "1500" is sent as "000000001500". Texts already at or above their width are sent
     * unchanged.
     */
    public static JSONObject iniciaTransacaoCTF(JSONObject jsonrequest )
    {
        JSONArray jrequestParams = (JSONArray) jsonrequest.get("params");
        JSONObject responseRPC = new JSONObject();
        responseRPC.put("id", jsonrequest.get("id"));
        try {
        	
            byte[] resultado = "00".getBytes();
            
            String strOperacao = completaString(jrequestParams.get(0).toString(),3,'0',ESQUERDA);          //out OPERACAO char(3)
            String strValor = completaString(jrequestParams.get(1).toString(),12,'0',ESQUERDA);    //out = VALOR     char(12)
            
            String strDocumento = completaString(jrequestParams.get(2).toString(),20,' ',DIREITA);    //out = strDocumento char(20);
            String strNumTrans = completaString(jrequestParams.get(3).toString(),2,'0',ESQUERDA);              //inp/out = NUM_TRANS char(2);

            // The date sent is the current date in the default time zone, as eight digits: year,
            // month, day.
            Date dataAtual = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

            String strData = dateFormat.format(dataAtual);  
            
            libCTF.iniciaTransacaoCTF(
               resultado,
            	strOperacao,
                strValor,
                strDocumento,
                strData,
                strNumTrans);

            Integer intResultado = Integer.parseInt(new String(resultado));
            if(intResultado != 0)
            {
                responseRPC.put("result",null);
                JSONArray list = new JSONArray();
                list.add(intResultado.toString());
                list.add(msgErros.mensagemErroResultado(intResultado));
                responseRPC.put("error", list);
            }else 
            {
                responseRPC.put("result",true);
                responseRPC.put("error", null);
            }
        } catch (Exception e) {
            responseRPC.put("result",null);
            JSONArray list = new JSONArray();
    	    list.add("10004");    
    	    list.add(e.toString());
            responseRPC.put("error", list);
        }
        return responseRPC;
    }

    /**
     * Same as iniciaTransacaoCTF, plus params 4, which is sent unchanged as extra data.
     */
    public static JSONObject iniciaTransacaoCTFext(JSONObject jsonrequest )
    {
        JSONArray jrequestParams = (JSONArray) jsonrequest.get("params");
        JSONObject responseRPC = new JSONObject();
        responseRPC.put("id", jsonrequest.get("id"));


        try {

            byte[] resultado = "00".getBytes();
            String strOperacao = completaString(jrequestParams.get(0).toString(),3,'0',ESQUERDA);          //out OPERACAO char(3)
            String strValor = completaString(jrequestParams.get(1).toString(),12,'0',ESQUERDA);    //out = VALOR     char(12)

            String strDocumento = completaString(jrequestParams.get(2).toString(),20,' ',DIREITA);    //out = strDocumento char(20);
            String strNumTrans = completaString(jrequestParams.get(3).toString(),2,'0',ESQUERDA);              //inp/out = NUM_TRANS char(2);

            String strDados = jrequestParams.get(4).toString(); 
            
            Date dataAtual = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

            String strData = dateFormat.format(dataAtual);  

            libCTF.iniciaTransacaoCTFext(
                    resultado,
                    strOperacao,
                    strValor,
                    strDocumento,
                    strData,
                    strNumTrans,
                    strDados);


            Integer intResultado = Integer.parseInt(new String(resultado));
            if(intResultado != 0)
            {
                responseRPC.put("result",null);
                JSONArray list = new JSONArray();
                list.add(intResultado.toString());
                list.add(msgErros.mensagemErroResultado(intResultado));
                responseRPC.put("error", list);
            }else 
            {
                responseRPC.put("result",true);
                responseRPC.put("error", null);
                // Echoes the strings that were sent, including the computed date. JNA passes Java
                // Strings as native copies, so these are not values written back by the library.
                responseRPC.put("ext1", strOperacao);
                responseRPC.put("ext2", strValor);
                responseRPC.put("ext3", strDocumento);
                responseRPC.put("ext4", strData);
                responseRPC.put("ext5", strNumTrans);
                responseRPC.put("ext6", strDados);
            }
        } catch (Exception e) {
            responseRPC.put("result",null);
            JSONArray list = new JSONArray();
    	    list.add("10004");    
    	    list.add(e.toString());
            responseRPC.put("error", list);
        }
        return responseRPC;
    }

    /**
     * Sends one transaction step to continuaTransacaoCTF and returns its outputs as a new
     * ParametroTransacao. With null input the buffers keep their defaults, result "99" and command
     * "00". Numeric fields are written as zero-padded, NUL-terminated text: tam_sc 12 becomes
     * "00012\0" (6 bytes) and comando 5 becomes "05\0". Throws IllegalArgumentException, before
     * anything is sent, when tam_sc or the p_sc bytes reach 2000.
     */
    public static ParametroTransacao continuarTransacao(ParametroTransacao parametro) 
    {
    	byte[] byteResultado = "99".getBytes();
    	byte[] byteComando = "00".getBytes();
    	byte[] byteNum_sc = "0000".getBytes();
    	// A zero-filled 2000-byte buffer; allowing at most 1999 bytes of data keeps at least one
    	// NUL at the end.
    	byte[] byteP_sc = new byte[2000];
    	byte[] byteTam_sc = "00000".getBytes();
    	byte[] byteAux = "0".getBytes();


		if(parametro!= null)
    	{
    		// Result 99 with command 0 resets the other fields, so num_sc goes as "0000\0", tam_sc
    		// as "00000\0", and p_sc as an all-zero buffer.
    		if(parametro.getResultado() == 99 && parametro.getComando() == 0)
    		{
    			parametro.setNum_sc(null);
    			parametro.setTam_sc(0);
    			parametro.setP_sc(null);
    			parametro.setAux(0);

    		}
    		if(parametro.getTam_sc() >= byteP_sc.length)
    		{
    			throw new IllegalArgumentException("tam_sc excede o tamanho máximo de " + (byteP_sc.length - 1));
    		}
    		if(parametro.getP_sc() != null && parametro.getP_sc().length() > 0)
	        {
	        	// Length is checked in bytes of the platform default charset, since bytes are what
	        	// fill the buffer.
	        	byte[] bytesP_sc = parametro.getP_sc().getBytes();
	        	int tamanhoP_sc = bytesP_sc.length;
	        	if(tamanhoP_sc >= byteP_sc.length)
	        	{
	        		throw new IllegalArgumentException("p_sc excede o tamanho máximo de " + (byteP_sc.length - 1));
	        	}
	        	System.arraycopy(bytesP_sc, 0, byteP_sc, 0, tamanhoP_sc);
	        }
    		byteResultado = completaString(""+parametro.getResultado()+"\0", 3, '0',ESQUERDA).getBytes();
        	byteComando = completaString(""+parametro.getComando()+"\0", 3, '0',ESQUERDA).getBytes();
        	byteNum_sc = completaString(parametro.getNum_sc()!=null?parametro.getNum_sc()+"\0":"\0", 5, '0',ESQUERDA).getBytes();
        	byteTam_sc = completaString(""+parametro.getTam_sc()+"\0", 6, '0',ESQUERDA).getBytes();
        	// aux is sent as its plain digits, with no padding or terminator.
        	byteAux = (""+parametro.getAux()).getBytes();

    	}
    	
    	
    	executarContinuarTransacao(byteResultado,
                byteComando,
                byteNum_sc,
                byteP_sc,
                byteTam_sc,
                byteAux);

    	// trim drops every character up to U+0020, so it removes the NUL terminators and the NUL
    	// fill of p_sc as well as spaces. num_sc keeps its first four characters and tam_sc its
    	// first five, which cuts off the terminator written above. A non-numeric field makes
    	// parseInt throw, and nothing here catches it.
    	ParametroTransacao respostaTransacao = new ParametroTransacao(Integer.parseInt(new String(byteResultado).trim()),
    			Integer.parseInt(new String(byteComando).trim()),
    			new String(byteNum_sc).substring(0, 4), 
    			new String(byteP_sc).trim(),
    			Integer.parseInt(new String(byteTam_sc).substring(0, 5)),
    			Integer.parseInt(new String(byteAux).trim())
    			);
    	
    	return respostaTransacao;
    }
    
	/**
	 * The native function reads and overwrites the six arrays in place; the caller reads the
	 * outputs from those same arrays.
	 */
	private static void executarContinuarTransacao(byte[] resultado,
            byte[] comando,
            byte[] num_sc,
            byte[] p_sc,
            byte[] tam_sc,
            byte[] aux) {
libCTF.continuaTransacaoCTF(resultado,
	            comando,
	            num_sc,
	            p_sc,
	            tam_sc,
	            aux);

}

    /**
     * Params 0 must be a Boolean: true sends confirmation "1" and false sends "0", while any other
     * type throws ClassCastException. Params 1 is the transaction number padded to 2 digits.
     * Exceptions are reported as 10005.
     */
    public static JSONObject finalizarTransacao(JSONObject jsonrequest){
        JSONObject responseRPC = new JSONObject();
        responseRPC.put("id", jsonrequest.get("id"));

        JSONArray jrequestParams = (JSONArray) jsonrequest.get("params");

        try
        {

            byte[] resultado = "00".getBytes();
            String strNumTrans = completaString(jrequestParams.get(1).toString(), 2, '0',ESQUERDA);

            String strData = "";
    		Date dataAtual = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            strData =dateFormat.format(dataAtual);

            String strConfirmacao="0";
            if((Boolean)jrequestParams.get(0))
            	strConfirmacao="1";

       		libCTF.finalizaTransacaoCTF(resultado,strConfirmacao,strNumTrans,strData);
            
            Integer intResultado = Integer.parseInt(new String(resultado));
            if(intResultado != 0)
            {
                responseRPC.put("result",null);
                JSONArray list = new JSONArray();
                list.add(intResultado.toString());
                list.add(msgErros.mensagemErroResultado(intResultado));
                responseRPC.put("error", list);
            }else 
            {
                responseRPC.put("result",true);
                responseRPC.put("error", null);
            }
        } catch (Exception e) {
            responseRPC.put("result",null);
            JSONArray list = new JSONArray();
    	    list.add("10005");    
    	    list.add(e.toString());
            responseRPC.put("error", list);
        }

    	return responseRPC;
    }

    /**
     * Same as finalizarTransacao, plus params 2, which is sent unchanged as extra data.
     */
    public static JSONObject finalizarTransacaoExt(JSONObject jsonrequest){
        JSONObject responseRPC = new JSONObject();
        responseRPC.put("id", jsonrequest.get("id"));

        JSONArray jrequestParams = (JSONArray) jsonrequest.get("params");

        try
        {

            byte[] resultado = "00".getBytes();
            String strNumTrans = completaString(jrequestParams.get(1).toString(), 2, '0',ESQUERDA);

            String strData = "";
    		Date dataAtual = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            strData =dateFormat.format(dataAtual);

            String strConfirmacao="0";
            if((Boolean)jrequestParams.get(0))
            	strConfirmacao="1";

            String strDados = jrequestParams.get(2).toString(); 
       		libCTF.finalizaTransacaoCTFext(resultado,
                           strConfirmacao,
                           strNumTrans,
                           strData,
                           strDados);
            
            Integer intResultado = Integer.parseInt(new String(resultado));
            if(intResultado != 0)
            {
                responseRPC.put("result",null);
                JSONArray list = new JSONArray();
                list.add(intResultado.toString());
                list.add(msgErros.mensagemErroResultado(intResultado));
                responseRPC.put("error", list);
            }else 
            {
                responseRPC.put("result",true);
                responseRPC.put("error", null);
            }
        } catch (Exception e) {
            responseRPC.put("result",null);
            JSONArray list = new JSONArray();
    	    list.add("10005");    
    	    list.add(e.toString());
            responseRPC.put("error", list);
        }

    	return responseRPC;
    }
	    
	/**
	 * Text longer than tamanho is returned unchanged, not cut. Example: ("42", 5, '0', ESQUERDA)
	 * gives "00042", and ("AB", 4, ' ', DIREITA) gives "AB  ".
	 */
	private static String completaString(String texto, int tamanho, char complemento, int lado )
	{
		while(texto.length()<tamanho){
			if(lado==ESQUERDA)
				texto = complemento+texto;
			else
				texto = texto+complemento;
        }

		return texto;
	}

}
