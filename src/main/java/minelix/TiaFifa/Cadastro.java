package minelix.TiaFifa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Cadastro extends Activity implements View.OnClickListener {

	// Identificadores do retorno JSON
	private static final String TAG_RESULTADO = "resultado";
	private static final String TAG_RESULTADO_TXT = "resultado_txt";
	private static final String TAG_UF = "uf";
	private static final String TAG_CIDADE = "cidade";
	private static final String TAG_BAIRRO = "bairro";
	private static final String TAG_TIPO_LOGRADOURO = "tipo_logradouro";
	private static final String TAG_LOGRADOURO = "logradouro";

	// Objetos json
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";

	String CEPFiltrado;

	// Cidade referente ao retorno do json
	String CidadeCEP;

	// URL do serviço - retorno em json
	String url_json = "";

	// Campos em tela
	EditText Usuario, Email, Telefone, Telefone2, Endereco, NomeUsuario;
	Button cadastrar;
	// Lista que guardará nomes dos bairros e doará os bairros para o spinner
	Spinner ListaBairros;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cadastro);
		// Define que a tela sempre ficará ligada
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Obtém os elementos de tela
		Usuario = (EditText) findViewById(R.id.edtLogin);
		NomeUsuario = (EditText) findViewById(R.id.edtNomeUsuario);
		Email = (EditText) findViewById(R.id.edtEmail);
		Telefone = (EditText) findViewById(R.id.edtTelefone);
		Telefone2 = (EditText) findViewById(R.id.edtTelefone2);
		Endereco = (EditText) findViewById(R.id.edtEndereco);
		cadastrar = (Button) findViewById(R.id.btnLanche);
		ListaBairros = (Spinner) findViewById(R.id.spinnerbairro);
		cadastrar.setOnClickListener(this);
	}
	
	// Executa a atividade ao 'full resume' da tela	
	@Override
	public void onResume() {
		super.onResume();
		List<String> list = new ArrayList<String>();
		String listabairros[] = Items.getListaBairros();		
		for(int i = 0; i<listabairros.length; i++){
			list.add(listabairros[i].replace("_", " "));
		}
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ListaBairros.setAdapter(dataAdapter);
        
	}
	
	// Trata o clique do botão de cadastro
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLanche:
			if(Usuario.getText().toString().contains(" ")){
				MensagemTela("Espaços não são permitidos no campo 'Login'.\nPor favor, corrija este campo.");
			} else {
				if ((Usuario.getText().toString().trim().length() > 0)
						&& (Email.getText().toString().trim().length() > 0)
						&& (Telefone.getText().toString().trim().length() > 0)
						&& (Telefone2.getText().toString().trim().length() > 0)
						&& (Endereco.getText().toString().trim().length() > 0)
						&& (NomeUsuario.getText().toString().trim().length() > 0)) {
					new Cadastrar().execute("SEMPAFRAMETRO");
					
				} else {
					MensagemTela("Por favor, preencha todos os dados.");
				}
			}
		}
	}

	// Cria um pop-up informando que o cadastro foi realizado
	public void MostraPopUp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Caixa de mensagem
		builder.setTitle("Cadastro");
		builder.setMessage("Cadastro realizado com sucesso. Em instantes, você receberá sua senha por e-mail.");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				RetornaTela();
			}
		});
		// Ícone
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// Exibe o PopUp
		builder.show();
	}
	
	// Apresenta mensagem na tela
	public void MensagemTela(String msg){
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		toast.show();
	}
	
	private String RequisicaoHttp(String endereco) {
		// Executa uma requisição Http dado um endereço válido; devolve null se ela falhar
		String resp = null;
		// Cliente Http
		HttpClient httpClient = new DefaultHttpClient();
		// Requisição POST
		HttpPost httpPost = new HttpPost(endereco);
		try {
			// Guarda a resposta da requisição
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity en = response.getEntity();
			resp = EntityUtils.toString(en);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
		return resp;
	}
	
	// Thread assíncrona para a requisição de uma senha
	private class Cadastrar extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// URL da requisição
			String addr = Items.getEnderecoGeraSenha() + "&email="
					+ Login.CodificaParametro(Email.getText().toString().replace(" ", "")) + "&usuario="
					+ Login.CodificaParametro(Usuario.getText().toString().replace(" ", "")) + "&telefone="+Login.CodificaParametro(Telefone2.getText().toString().replace(" ", "")
					+ Telefone.getText().toString().replace(" ", "")) + "&endereco="
					+ Login.CodificaParametro(Endereco.getText().toString().replace(" ", "_"))
					+ "&bairro=" + Login.CodificaParametro(ListaBairros.getSelectedItem().toString().replace(" ", "_"))+"&nome="
					+ Login.CodificaParametro(NomeUsuario.getText().toString().replace(" ", "_"));
			String resp = RequisicaoHttp(addr);
			return resp;
		}
		@Override
		protected void onPostExecute(String result) {
			if(result == null){
				MensagemTela("Falha na conexão com o servidor. Tente novamente.");
			} else if(result.contains("SUCESSO")){
				MostraPopUp();
			} else {
				MensagemTela("Este usuário e/ou e-mail já estão cadastrados.");
			}
		}
	}

	// Mostra pop-up informando que houve um erro na pesquisa do CEP
	public void MostraPopUpErro() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Caixa de mensagem
		builder.setTitle("CEP - erro");
		builder.setMessage("Houve um erro na pesquisa de CEP. Tente novamente mais tarde");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			// Fecha o pop-up
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// Ícone
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// Exibe o PopUp
		builder.show();
	}

	// Mostra pop-up informando que o CEP não é válido, não existe, ou está fora da área de cobertura da loja
	public void MostraPopUpCepErrado(String cidade) {
		// Mensagem exibida dada a situação
		String msg_cep = "";
		if (cidade.equals("")) {
			msg_cep = "O CEP informado é inválido (não existe)";
		} else {
			msg_cep = "O CEP informado está fora de nossa área de entrega (Guaratinguetá-SP e Aparecida-SP)."
					+ "\nO CEP informado é da cidade de " + cidade;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Caixa de mensagem
		builder.setTitle("CEP");
		builder.setMessage(msg_cep);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			// Fecha o pop-up
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		// Ícone
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// Exibe o PopUp
		builder.show();
	}
	
	// Retorna para a tela de login
	private void RetornaTela() {
		Intent tela = new Intent(this, Login.class);
		startActivity(tela);
	}

	// Thread assíncrona para obtenção de endereço através do CEP
	private class PesquisarCEP extends AsyncTask<String, Void, String> {

		// Obtém o retorno em segundo plano
		@Override
		protected String doInBackground(String... params) {
			// Realiza uma requisição HTTP à API para se obter o retorno
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url_json);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "n");
				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

			return json;
		}

		// Processa o resultado da requisição em background e cria um objeto
		// JSON com o resultado obtido
		@Override
		protected void onPostExecute(String result) {

			// Tenta gerar um objeto JSON com o resultado
			try {
				jObj = new JSONObject(result);
			} catch (JSONException e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
			}

			// Obtém os argumentos do JSON, como por exemplo, à qual cidade o
			// CEP pertence
			try {
				CidadeCEP = jObj.getString(TAG_CIDADE);
			} catch (JSONException e) {
				CidadeCEP = "";
				MostraPopUpErro();
			}

			// Verifica se o CEP pertence aos municípios atendidos pela loja
			if (!CidadeCEP.equals("Guaratinguetá")
					&& !CidadeCEP.equals("Aparecida")) {
				MostraPopUpCepErrado(CidadeCEP);
			} else {
				new Cadastrar().execute("SEMPAFRAMETRO");
			}
		}
	}
}
