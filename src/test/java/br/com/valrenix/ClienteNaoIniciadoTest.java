package br.com.valrenix;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONObject;
import org.junit.Test;

/**
 * Runs in a process of its own (surefire reuseForks is off), where the client is not yet started.
 */
public class ClienteNaoIniciadoTest {

    @Test
    public void iniciaTransacaoCTF() throws Exception {
        String transacao = "{\"id\":2,\"method\":\"iniciaTransacaoCTF\",\"params\":[\"112\",\"1500\",\"DOC77\",\"1\"]}";
        List<JSONObject> r = MainTest.executa(transacao, MainTest.CLIENTE, transacao);
        assertEquals(Arrays.asList("2", "Apitef não inicializada."), r.get(0).get("error"));
        assertEquals(true, r.get(2).get("result"));
    }
}
