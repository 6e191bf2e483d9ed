/*
 * Stand-in for the CTF client library (libctfclient.so), not the real one. It has no pinpad and
 * talks to no authorizer site: it checks the parameters, keeps one transaction in the process and
 * answers the continuation exchange with a prompt for the amount and then a receipt line that
 * repeats the tam_sc bytes of data it was given.
 * Each code is written as ASCII digits of its field's width, with no NUL.
 */
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define TAM_P_SC 2000

enum { NENHUMA, PENDENTE, A_FINALIZAR };

static int pronto;
static int estado = NENHUMA;
static char valor[13], documento[64], numTrans[8];

static void escreve(char *campo, int largura, long numero)
{
	char texto[24];
	snprintf(texto, sizeof texto, "%0*ld", largura, numero);
	memcpy(campo, texto, largura);
}

static long le(const char *campo, int largura)
{
	char texto[16];
	memcpy(texto, campo, largura);
	texto[largura] = '\0';
	return strtol(texto, NULL, 10);
}

static int digitos(const char *texto, size_t largura)
{
	size_t i;
	if (strlen(texto) != largura)
		return 0;
	for (i = 0; i < largura; i++)
		if (!isdigit((unsigned char) texto[i]))
			return 0;
	return 1;
}

/* valor "000000001500" is shown as "15,00". */
static void formataValor(char *texto, size_t tamanho)
{
	long centavos = strtol(valor, NULL, 10);
	snprintf(texto, tamanho, "%ld,%02ld", centavos / 100, centavos % 100);
}

void iniciaClientCTF(char *resultado, const char *terminal, const char *versaoAC,
		const char *nomeAC, const char *numSites, const char *listaIps, const char *criptografia,
		const char *log, const char *interativo, const char *parametros)
{
	pronto = digitos(terminal, 12) && digitos(numSites, 2)
			&& strlen(listaIps) == (size_t) atoi(numSites) * 24;
	escreve(resultado, 2, pronto ? 0 : 4);
}

void iniciaTransacaoCTF(char *resultado, const char *operacao, const char *valorTrans,
		const char *documentoTrans, const char *data, const char *numeroTrans)
{
	size_t fim;

	if (!pronto) {
		escreve(resultado, 2, 2);
		return;
	}
	if (!digitos(valorTrans, 12)) {
		escreve(resultado, 2, 4);
		return;
	}
	strcpy(valor, valorTrans);
	snprintf(documento, sizeof documento, "%s", documentoTrans);
	for (fim = strlen(documento); fim > 0 && documento[fim - 1] == ' '; fim--)
		documento[fim - 1] = '\0';
	snprintf(numTrans, sizeof numTrans, "%s", numeroTrans);
	estado = PENDENTE;
	escreve(resultado, 2, 0);
}

void iniciaTransacaoCTFext(char *resultado, const char *operacao, const char *valorTrans,
		const char *documentoTrans, const char *data, const char *numeroTrans, const char *dados)
{
	iniciaTransacaoCTF(resultado, operacao, valorTrans, documentoTrans, data, numeroTrans);
}

void continuaTransacaoCTF(char *resultado, char *comando, char *numSc, char *pSc, char *tamSc,
		char *aux)
{
	long cmd = le(comando, 2), num = le(numSc, 4), tam = le(tamSc, 5);
	char texto[32], dados[TAM_P_SC];

	if (estado != PENDENTE) {
		escreve(resultado, 2, 58);
		return;
	}
	if (cmd != 0 && !(cmd == 1 && num == 1)) {
		escreve(resultado, 2, 4);
		return;
	}
	snprintf(dados, sizeof dados, "%.*s", (int) tam, pSc);
	formataValor(texto, sizeof texto);
	memset(pSc, 0, TAM_P_SC);
	if (cmd == 0) {
		snprintf(pSc, TAM_P_SC, "VALOR R$ %s - INFORME O CARTAO", texto);
		escreve(resultado, 2, 99);
		escreve(comando, 2, 1);
		escreve(numSc, 4, 1);
	} else if (tam > 0) {
		snprintf(pSc, TAM_P_SC, "DOC %s VALOR R$ %s TRANS %s DADOS %s", documento, texto, numTrans,
				dados);
		estado = A_FINALIZAR;
		escreve(resultado, 2, 0);
		escreve(comando, 2, 0);
		escreve(numSc, 4, 2);
	} else {
		estado = NENHUMA;
		escreve(resultado, 2, 6);
		escreve(comando, 2, 0);
	}
	escreve(tamSc, 5, (long) strlen(pSc));
	escreve(aux, 1, 0);
}

void finalizaTransacaoCTF(char *resultado, const char *confirmacao, const char *numeroTrans,
		const char *data)
{
	int ok = estado == A_FINALIZAR && strcmp(numTrans, numeroTrans) == 0
			&& (strcmp(confirmacao, "1") == 0 || strcmp(confirmacao, "0") == 0);
	if (ok)
		estado = NENHUMA;
	escreve(resultado, 2, ok ? 0 : 21);
}

void finalizaTransacaoCTFext(char *resultado, const char *confirmacao, const char *numeroTrans,
		const char *data, const char *dados)
{
	finalizaTransacaoCTF(resultado, confirmacao, numeroTrans, data);
}
