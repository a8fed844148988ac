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

public class EsqueciSenha extends Activity implements View.OnClickListener{

	EditText email;
	Button solicitar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.activity_esquecisenha);
		
	    email = (EditText) findViewById(R.id.edtEmail);
	    solicitar = (Button) findViewById(R.id.btnSolicitaSenha);
	    solicitar.setOnClickListener(this);
	}

public void MensagemTela(String msg){
		
		Toast toast = Toast.makeText(
			     getApplicationContext(), msg, Toast.LENGTH_SHORT
			);		
		
		toast.show();			
	}

	//FAZ REQUISICAO HTTP E RETORNA STRING, OU NULL SE A REQUISICAO FALHAR
	private String RequisicaoHttp(String endereco){
	
		String resp = null;
		
		// Creating HTTP client
		HttpClient httpClient = new DefaultHttpClient();
		
		// Storing the web service into the httpPost variable
		HttpPost httpPost = new HttpPost(endereco);
		
		try {
			// Making HTTP Request
			HttpResponse response = httpClient.execute(httpPost);
			// receive response as string
			resp = EntityUtils.toString(response.getEntity());
			
		} catch (ClientProtocolException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		 
		}
					
		return resp;
	}
	
	private void RetornaTela(){
		
		//JOGA USUARIO PRA TELA DE LOGIN
        Intent tela = new Intent(this, Login.class);
        
        //MUDA DE TELA			
		startActivity(tela);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// The string argument is never read by the task.
		case R.id.btnSolicitaSenha:
			
			//SOLICITA ENVIO DE E-MAIL NO WEBSERVICE
			new SenhaReminder().execute("SEMPAFRAMETRO");			
			
		break;
		}	
}
	
	//CLASSE QUE DISPARA ACAO ASSINCRONA DE SOLICITACAO DE SENHA
	private class SenhaReminder extends AsyncTask<String, Void, String> {
			
		@Override
		protected String doInBackground(String... params) {
			
			//CODIFICA O E-MAIL PARA USO NA URL
			String emailCodificado;
			try {
				emailCodificado = URLEncoder.encode(email.getText().toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				emailCodificado = email.getText().toString();
			}
						
			//RECEIVE HTML CONTENT IN STRING
			String resp = RequisicaoHttp(Items.getEnderecoRecuperaSenha() + "&email=" + emailCodificado);
			
			return resp;
		}
		
		@Override
		protected void onPostExecute(String result) {
					
			//SEM CONEXAO COM O WEBSERVICE
			if(result == null){
				
				MensagemTela("Falha na conexão com o servidor. Tente novamente.");
			}
			//SE O E-MAIL FOI ACEITO PELO WEBSERVICE
			else if(result.contains("SUCESSO")){
				
				MensagemTela("Senha solicitada com sucesso.\nEm instantes, você rebera sua senha por e-mail.");
				
				// Opens Login without finishing this screen.
				RetornaTela();
			}
			else {
				
				MensagemTela("E-mail incorreto.");
			
			}			
				
		}
	}
}
