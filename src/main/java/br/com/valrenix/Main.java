/*
 * Runs a request loop over standard input and output. It loads the native library first, then
 * parses each input line as one JSON request, dispatches it by "method" to the matching
 * AuttarTefIP handler, and prints one JSON line per request. Failures outside the handlers get
 * their own codes: 10002 for a failed load or an unparsable line, 10001 for a read failure, 10003
 * for an exception during dispatch, and 10006 for an unknown method. The ParametroTransacao
 * returned by each continuarTransacaoCTF call is kept and fed into the next one.
 */
package br.com.valrenix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Main {

    public static void main(String[] args) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String input="";
        JSONObject jsonRequest;
        // Null until the first continuarTransacaoCTF, so that call sends the default buffers;
        // afterwards it holds the previous step's outputs.
        ParametroTransacao parametroTransacao = null;

        try {
			// The instance itself is discarded; only its constructor's loading of the shared
			// static library matters. On failure the process prints one error line and exits.
			new AuttarTefIP();
		} catch (Exception e) {
			JSONObject response = new JSONObject();
	        response.put("id",null);
	        response.put("result",null);
	        JSONArray list = new JSONArray();
		    list.add("10002");    
		    list.add(e.toString());
	        response.put("error", list);
	        System.out.println(response.toJSONString());
	        return;
		}

		// input starts as "" so the loop is entered. Only end of input (a null line) or a read
		// error ends it.
		while((input != null))
        {
        	try {
				input = reader.readLine();
			} catch (IOException e) {
				JSONObject response = new JSONObject();
		        response.put("id", null);
		        response.put("result",null);
		        JSONArray list = new JSONArray();
			    list.add("10001");    
			    list.add(e.toString());
		        response.put("error", list);
		        System.out.println(response.toJSONString());
			    break;
			}

        	// fim da entrada padrão
        	if(input == null)
        		break;

        	JSONParser parser = new JSONParser();
        	
        	 try 
             {  
             	// A line that is valid JSON but not an object, such as an array, throws
             	// ClassCastException and is reported as a parse error.
             	jsonRequest = (JSONObject) parser.parse(input);  
             	
             } catch (ParseException | ClassCastException exception)
             {  
            	 	JSONObject response = new JSONObject();
			        response.put("id", null);
			        response.put("result",null);
			        JSONArray list = new JSONArray();
				    list.add("10002");    
				    list.add(exception.toString());
			        response.put("error", list);
			        System.out.println(response.toJSONString());
            	 
            	 continue;
             }
			
        	 try 
        	{  
        		
        		
        		// A request without "method" makes the String switch throw NullPointerException,
        		// which is reported as 10003.
        		switch((String) jsonRequest.get("method"))
        		{
        		case "iniciaClientCTF":
	             	System.out.println(AuttarTefIP.iniciaClientCTF(jsonRequest).toJSONString());
        			continue;
        		
        		case  "iniciaTransacaoCTF":
        			System.out.println(AuttarTefIP.iniciaTransacaoCTF(jsonRequest).toJSONString());
        			continue;
        			
        		case "iniciaTransacaoCTFext":
        			System.out.println(AuttarTefIP.iniciaTransacaoCTFext(jsonRequest).toJSONString());
        			continue;
        			
        		case "finalizaTransacaoCTF":
        			System.out.println(AuttarTefIP.finalizarTransacao(jsonRequest).toJSONString());
        			continue;
        			
        		case "finalizaTransacaoCTFext":
        			System.out.println(AuttarTefIP.finalizarTransacaoExt(jsonRequest).toJSONString());
        			continue;
        			
				case "continuarTransacaoCTF":
					
					JSONArray jrequestParams = (JSONArray) jsonRequest.get("params");
					if(parametroTransacao != null)
					{
						// params 0 is the command as a numeric string, and params 1 is the data.
						// The data's length in bytes becomes tam_sc.
						parametroTransacao.setComando(Integer.parseInt(((String)jrequestParams.get(0))));
		        		parametroTransacao.setP_sc((String)jrequestParams.get(1));
		        		if(parametroTransacao.getP_sc() == null || parametroTransacao.getP_sc().length()<=0)
		        		{
		        			parametroTransacao.setTam_sc(0);
		        		}else
		        		{
		        			parametroTransacao.setTam_sc(jrequestParams.get(1).toString().getBytes().length);
		        		}
					}

	        		// This step's outputs replace the stored parameters, so the next call
	        		// continues from them. An IllegalArgumentException for oversize data goes to
	        		// the catch below as 10003.
	        		parametroTransacao = AuttarTefIP.continuarTransacao(parametroTransacao);
	        		
	        		JSONObject responseRPC = new JSONObject();
	        		responseRPC.put("id", jsonRequest.get("id"));
	        		responseRPC.put("error", null);
	        		
	        		JSONObject parametrosTransacao = new JSONObject();
	        		parametrosTransacao.put("resultado", parametroTransacao.getResultado());
	        		parametrosTransacao.put("comando", parametroTransacao.getComando());
	        		parametrosTransacao.put("num_sc", parametroTransacao.getNum_sc());
	        		parametrosTransacao.put("p_sc", parametroTransacao.getP_sc());
	        		parametrosTransacao.put("aux", parametroTransacao.getAux());
	        		// result carries the fields as a JSON text string, not as a nested object, and
	        		// it leaves out tam_sc.
	        		responseRPC.put("result", parametrosTransacao.toJSONString());
					
	        		System.out.println(responseRPC.toJSONString());
	        		continue;
	        	// Unknown method names end here, and the loop then reads the next line.
	        	default:
	        		JSONObject response = new JSONObject();
			        response.put("id", jsonRequest.get("id"));
			        response.put("result",null);
			        JSONArray list = new JSONArray();
				    list.add("10006");
				    list.add("Função inválida: "+jsonRequest.get("method"));
			        response.put("error", list);
			        System.out.println(response.toJSONString());
        		}

        	} catch (Exception e)
            {  
				JSONObject response = new JSONObject();
				response.put("id",jsonRequest.get("id"));
      	        response.put("result",null);
      	        JSONArray list = new JSONArray();
      		    list.add("10003");    
      		    list.add(e.toString());
      	        response.put("error", list);
      	        System.out.println(response.toJSONString());
             }
  	        
        }
    }
}
