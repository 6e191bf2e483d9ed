/*
 * Checks that mensagemErroSubComando7300 returns the text for a known code and a fixed fallback
 * text for 5111.
 */
package br.com.valrenix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TratamentoErrosTest {

    @Test
    public void mensagemErroSubComando7300() {
        TratamentoErros erros = new TratamentoErros();
        assertEquals("Arquivo POSENTRA não existe", erros.mensagemErroSubComando7300(4999));
        assertEquals("Mensagem de erro inexistente", erros.mensagemErroSubComando7300(5111));
    }
}
