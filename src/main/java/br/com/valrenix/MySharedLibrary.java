/*
 * Declares the native functions that JNA binds by name when AuttarTefIP loads the library. Each
 * takes first a byte[] into which the native side writes its result code, and the String arguments
 * go in as NUL-terminated C strings.
 */
package br.com.valrenix;

import com.sun.jna.Library;

public interface MySharedLibrary extends Library{

	void iniciaClientCTF(byte[] resultado,
			String terminal,
			String versaoAC,
			String nomeAC,
			String numSites,
			String listaIps,
			String criptografia,
			String log,
			String interativo,
			String parametros);

	void iniciaTransacaoCTF(byte[] resultado,
			String operacao,
			String valor,
			String documento,
			String data,
			String numTrans);

	void iniciaTransacaoCTFext(byte[] resultado,
			String operacao,
			String valor,
			String documento,
			String data,
			String numTrans,
			String dados);

	/**
	 * Every argument here is a byte[], so the native side can read and overwrite each one in
	 * place.
	 */
	void continuaTransacaoCTF(byte[] resultado,
			byte[] comando,
			byte[] numSc,
			byte[] pSc,
			byte[] tamSc,
			byte[] aux);

	void finalizaTransacaoCTF(byte[] resultado,
			String confirmacao,
			String numTrans,
			String data);

	void finalizaTransacaoCTFext(byte[] resultado,
			String confirmacao,
			String numTrans,
			String data,
			String dados);

}
