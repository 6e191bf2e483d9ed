/*
 * Drives Main end to end by swapping System.in and System.out for byte buffers, sending
 * newline-joined JSON requests and parsing one JSON response per line. troca builds the usual
 * four-request exchange: start the client, start a transaction, continue with no params, then
 * continue again with data. passo decodes the JSON text carried inside a result. Each executa call
 * runs Main.main afresh in the same process, so every sequence begins with CLIENTE.
 */
package br.com.valrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;

/**
 * Feeds requests to Main as a user does, one a line on standard input, and reads its responses.
 * The stand-in library keeps its state in the test process, so each test starts the client.
 */
public class MainTest {

    /**
     * Nine string params; the sixth holds two semicolon-separated host:port entries, unlike the
     * single-entry list sent in iniciaClientCTF.
     */
    static final String CLIENTE = "{\"id\":1,\"method\":\"iniciaClientCTF\",\"params\":"
            + "[\"7\",\"12\",\"3\",\"1.0\",\"PDV\",\"127.0.0.1:2500:A;127.0.0.1:2501:B\",\"0\",\"0\",\"\"]}";

    /**
     * Restores the real streams in finally even if main throws. Requires exactly one response line
     * per request: four requests give four parsed objects, and index i answers line i.
     */
    static List<JSONObject> executa(String... linhas) throws Exception {
        InputStream entrada = System.in;
        PrintStream saida = System.out;
        ByteArrayOutputStream respostas = new ByteArrayOutputStream();
        try {
            // The joined text has no newline after the last request, yet the count check below
            // still expects an answer to it.
            System.setIn(new ByteArrayInputStream(String.join("\n", linhas).getBytes("UTF-8")));
            // Autoflush with UTF-8, decoded with the same charset below, lets non-ASCII data such
            // as "João" round-trip.
            System.setOut(new PrintStream(respostas, true, "UTF-8"));
            Main.main(new String[0]);
        } finally {
            System.setIn(entrada);
            System.setOut(saida);
        }
        List<JSONObject> lidas = new ArrayList<JSONObject>();
        // String.split drops trailing empty strings, so a final newline after the last response
        // adds no empty entry.
        for (String linha : respostas.toString("UTF-8").split("\n")) {
            lidas.add((JSONObject) JSONValue.parse(linha));
        }
        assertEquals(linhas.length, lidas.size());
        return lidas;
    }

    /**
     * Requests carry ids 1 to 4; numTrans becomes the fourth param of iniciaTransacaoCTF, and
     * dados is sent after "1" in the second continue.
     */
    static String[] troca(String numTrans, String dados) {
        return new String[] {CLIENTE,
                "{\"id\":2,\"method\":\"iniciaTransacaoCTF\",\"params\":[\"112\",\"1500\",\"DOC77\",\"" + numTrans + "\"]}",
                "{\"id\":3,\"method\":\"continuarTransacaoCTF\"}",
                "{\"id\":4,\"method\":\"continuarTransacaoCTF\",\"params\":[\"1\",\"" + dados + "\"]}"};
    }

    /**
     * A continue result is itself JSON text, so it is parsed again; json-simple yields integral
     * numbers as Long, hence the 99L-style expectations.
     */
    static JSONObject passo(JSONObject resposta) {
        return (JSONObject) JSONValue.parse((String) resposta.get("result"));
    }

    @Test
    public void iniciaClientCTF() throws Exception {
        // A second start after the first succeeded must be answered with an error list, not a
        // result.
        List<JSONObject> r = executa(CLIENTE, "{\"id\":2,\"method\":\"iniciaClientCTF\",\"params\":"
                + "[\"7\",\"12\",\"3\",\"1.0\",\"PDV\",\"127.0.0.1:2500\",\"0\",\"0\",\"\"]}");
        assertEquals(true, r.get(0).get("result"));
        assertEquals("10004", ((List<?>) r.get(1).get("error")).get(0));
    }

    @Test
    public void iniciaTransacaoCTFext() throws Exception {
        JSONObject r = executa(CLIENTE, "{\"id\":2,\"method\":\"iniciaTransacaoCTFext\",\"params\":"
                + "[\"1\",\"1500\",\"DOC77\",\"3\",\"extra\"]}").get(1);
        assertEquals(true, r.get("result"));
        // Fields come back fixed-width: "1" as "001", 1500 as twelve digits, the document
        // right-padded with spaces, "3" as "03"; only the length of ext4 is checked.
        assertEquals(Arrays.asList("001", "000000001500", "DOC77               ", "03", "extra"),
                Arrays.asList(r.get("ext1"), r.get("ext2"), r.get("ext3"), r.get("ext5"), r.get("ext6")));
        assertEquals(8, ((String) r.get("ext4")).length());
    }

    @Test
    public void continuarTransacaoCTF() throws Exception {
        List<JSONObject> r = executa(troca("5", "4111111111111111"));
        // r.get(2) is the first, paramless continue; r.get(3) answers the one carrying the data.
        JSONObject pergunta = passo(r.get(2));
        assertEquals(99L, pergunta.get("resultado"));
        assertEquals(1L, pergunta.get("comando"));
        assertEquals("0001", pergunta.get("num_sc"));
        assertTrue(((String) pergunta.get("p_sc")).contains("15,00"));
        JSONObject fim = passo(r.get(3));
        assertEquals(0L, fim.get("resultado"));
        // Amount 1500 is shown as "15,00" and transaction "5" as "05", followed by the data echoed
        // as sent.
        assertEquals("DOC DOC77 VALOR R$ 15,00 TRANS 05 DADOS 4111111111111111", fim.get("p_sc"));
        assertEquals("DOC DOC77 VALOR R$ 15,00 TRANS 05 DADOS João",
                passo(executa(troca("5", "João")).get(3)).get("p_sc"));

        // Empty data ends the exchange with resultado 6 instead of 0.
        assertEquals(6L, passo(executa(troca("5", "")).get(3)).get("resultado"));
    }

    @Test
    public void finalizaTransacaoCTFEExt() throws Exception {
        // Each entry completes the request text after the shared "{"id":5,"method":"" prefix added
        // below.
        String[] metodos = {"finalizaTransacaoCTF\",\"params\":[true,\"7\"]}",
                "finalizaTransacaoCTFext\",\"params\":[false,\"7\",\"x\"]}"};
        for (String metodo : metodos) {
            List<String> linhas = new ArrayList<String>(Arrays.asList(troca("7", "1234")));
            linhas.add("{\"id\":5,\"method\":\"" + metodo);
            // Sends the same finalization twice; the repeat, answered at index 5, must find
            // nothing left to consolidate.
            linhas.add(linhas.get(4));
            List<JSONObject> r = executa(linhas.toArray(new String[0]));
            assertEquals(metodo, true, r.get(4).get("result"));
            assertEquals(Arrays.asList("21", "Não há transações para consolidar."), r.get(5).get("error"));
        }
    }

    @Test
    public void errosDoLaco() throws Exception {
        // Not JSON, a JSON array, an unknown method and a missing method; each still gets a
        // response line, so executa's count check holds.
        List<JSONObject> r = executa("nao e json", "[1]", "{\"id\":2,\"method\":\"outra\"}", "{\"id\":3}");
        assertEquals("10002", ((List<?>) r.get(0).get("error")).get(0));
        assertEquals("10002", ((List<?>) r.get(1).get("error")).get(0));
        assertEquals(Arrays.asList("10006", "Função inválida: outra"), r.get(2).get("error"));
        assertEquals("10003", ((List<?>) r.get(3).get("error")).get(0));
    }
}
