/*
 * Password-change form with user, old-password and new-password fields. A click on the button
 * first rejects passwords containing spaces and clears both password fields. Otherwise
 * RealizaTrocaSenha builds a request from Items.getEnderecoMudaSenha() and the URL-encoded field
 * values, POSTs it off the UI thread, and turns the reply into a toast. On success it opens Login.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class TrocaSenha extends Activity implements View.OnClickListener{

	EditText SenhaNova,SenhaAntiga,Usuario;
	Button solicita;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trocasenha);
		
		SenhaNova=(EditText)findViewById(R.id.edtCEP2);
		SenhaAntiga=(EditText)findViewById(R.id.edtSenhaAntiga);
		Usuario=(EditText)findViewById(R.id.editText2);
		
		solicita=(Button)findViewById(R.id.btnTrocaSenha);
		solicita.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
    	
		switch (v.getId()) {
		case R.id.btnTrocaSenha:
			
			// Only the two password fields are checked. The user field and empty passwords pass
			// this test.
			if(SenhaNova.getText().toString().contains(" ") || SenhaAntiga.getText().toString().contains(" ")){
				MensagemTela("Não é permitido utilizar espaço na senha.\nPor favor, corrija as senhas.");
				SenhaNova.setText("");
				SenhaAntiga.setText("");
				
			}else{
				new RealizaTrocaSenha().execute("SEMPAFRAMETRO");
			}
			break;

		default:
			break;
		}
		
	}
    public void MensagemTela(String msg){
    	Toast toast=Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
    	toast.show();
    }
    
	// Devolve null se a requisição falhar
	private String RequisicaoHttp(String endereco){		
		// ClientProtocolException is an IOException subclass, so both catches leave resp at null
		// and the caller reports a connection failure.
		String resp=null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(endereco);
	
		try {
			HttpResponse response = httpClient.execute(httpPost);
			resp=EntityUtils.toString(response.getEntity());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			
		}
		
		return resp;
	}
	
	// Codifica o valor para uso seguro como parâmetro da URL
	private String Codifica(String valor){
		try {
			return URLEncoder.encode(valor, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return valor;
		}
	}
	
	/**
	 * This activity is not finished, so it stays in the back stack beneath Login.
	 */
	private void RetornaTela(){
		Intent tela = new Intent(this, Login.class);
		startActivity(tela);		
	}
	
    private class RealizaTrocaSenha extends AsyncTask<String, Void, String> {
    	protected String doInBackground(String... IdCliente) {
	    	// Each value is appended as "&name=value", for example base +
	    	// "&usuario=ana&senha_antiga=x1&senha_nova=y2".
	    	String resp=RequisicaoHttp(Items.getEnderecoMudaSenha()+"&usuario="+Codifica(Usuario.getText().toString())+
	    				"&senha_antiga="+Codifica(SenhaAntiga.getText().toString())+"&senha_nova="+Codifica(SenhaNova.getText().toString()));
	   
	        return resp;
    	}
        
        /**
         * Any reply containing "SUCESSO" anywhere counts as success. Every other non-null reply is
         * reported as incorrect data.
         */
        protected void onPostExecute(String result) {
           if(result == null){
           	MensagemTela("Falha na conexão com o servidor. Tente novamente.");
           }else if(result.contains("SUCESSO")){
           	MensagemTela("Senha trocada com sucesso");
           	RetornaTela();
           }else{
           	MensagemTela("Dados incorretos.");
           }
        }
    } 
	
	
}
