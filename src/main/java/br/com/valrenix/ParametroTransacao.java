/*
 * Mutable holder for the six fields exchanged at each continuation step. continuarTransacao reads
 * one to fill the native buffers and builds a new one from what comes back, and Main keeps it
 * between requests.
 */
package br.com.valrenix;

public class ParametroTransacao {
		
	private int resultado;
	private int comando;
	private String num_sc;
	private String p_sc; 
	/**
	 * Byte length of p_sc; continuarTransacao rejects values of 2000 or more.
	 */
	private int tam_sc;
	private int aux;
	
	/**
	 * Leaves every field at zero or null.
	 */
	public ParametroTransacao()
	{};
	public ParametroTransacao(int resultado, int comando, String num_sc, String p_sc, int tam_sc, int aux)
	{
		this.resultado = resultado;
		this.comando = comando;
		this.num_sc = num_sc;
		this.p_sc = p_sc;
		this.tam_sc = tam_sc;
		this.aux = aux;
	}
	public int getResultado() {
		return resultado;
	}
	public void setResultado(int resultado) {
		this.resultado = resultado;
	}
	public int getComando() {
		return comando;
	}
	public void setComando(int comando) {
		this.comando = comando;
	}
	public String getNum_sc() {
		return num_sc;
	}
	public void setNum_sc(String num_sc) {
		this.num_sc = num_sc;
	}
	public String getP_sc() {
		return p_sc;
	}
	public void setP_sc(String p_sc) {
		this.p_sc = p_sc;
	}
	public int getTam_sc() {
		return tam_sc;
	}
	public void setTam_sc(int tam_sc) {
		this.tam_sc = tam_sc;
	}
	public int getAux() {
		return aux;
	}
	public void setAux(int aux) {
		this.aux = aux;
	}
	
	

}
