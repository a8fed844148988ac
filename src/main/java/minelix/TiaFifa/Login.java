/*
 * Runs the sign-in screen and the setup work that precedes the main screen. onCreate registers the
 * device with Google Cloud Messaging when Play Services is present, caching the registration id in
 * private preferences tied to the app's versionCode. onResume pre-fills the username saved on the
 * last successful login and downloads the neighbourhood list. The login button starts a chain of
 * background tasks: FazLogin checks the credentials, then VerificaTaxaDeEntrega fetches the
 * delivery fee into Pedido, and only then AvancaTela saves the username and opens Principal. The
 * regid field is shared between the registration task and the login request.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener{ 
	
	 /**
	  * JSON keys for an address lookup response; of these, only the city and neighbourhood keys
	  * are read, by PesquisarCEP.onPostExecute.
	  */
	 private static final String TAG_RESULTADO = "resultado";
	 private static final String TAG_RESULTADO_TXT = "resultado_txt";
		
	 private static final String TAG_TIPO_LOGRADOURO = "tipo_logradouro";
	 private static final String TAG_LOGRADOURO = "logradouro";
	 private static final String TAG_BAIRRO = "bairro";
	 private static final String TAG_CIDADE = "cidade";
	 private static final String TAG_UF = "uf";
    
	/*Registro em background no servidor GCM**************************************************************************************/
	static final String TAG = "GCMDemo";
	public static final String EXTRA_MESSAGE = "message";
	/**
	 * Preference key for the cached registration id; PROPERTY_APP_VERSION below stores the
	 * versionCode it was obtained under.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Request code handed to the Play Services error dialog in checkPlayServices.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


	/*Sender ID do GCM*************************************************************************************************************/
    String SENDER_ID = "YOUR_GCM_SENDER_ID";



	/**
	 * Set in RegistraAplicacao, or created lazily by RegistraEmBackground if it is still null
	 * there.
	 */
	GoogleCloudMessaging gcm;
	/**
	 * Comes from preferences or from RegistraEmBackground; FazLogin appends whatever value it
	 * holds at click time, which is null when Play Services was unavailable, and string
	 * concatenation renders that as "null".
	 */
	String regid;
	
	/**
	 * Application context used by the preference helpers and by the lazy GoogleCloudMessaging
	 * lookup on the worker thread.
	 */
	Context context;

	AtomicInteger msgId = new AtomicInteger();
	SharedPreferences prefs;
	/*****************************************************************************************************************************/
	
	
	
	
	String[] ListaBairros;
	
	
	
	EditText login;
	EditText senha;
	
	ImageButton logar;
	ImageButton cadastro;
	ImageButton esqueci_senha;
	ImageButton redefinir_senha;
	
	/**
	 * Static holders for PesquisarCEP: the response stream, the parsed object and the raw text;
	 * json keeps the previous response if a later read fails.
	 */
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";
	
	/**
	 * Address that PesquisarCEP posts to.
	 */
	String url_json = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//Garante que a tela não entre em stand by
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		// Must be assigned before RegistraAplicacao, which passes it to getRegistrationId and the
		// preference helpers.
		context = getApplicationContext();		
		
		Items.TemBonus = 0;
		
		/*Registra aplicação no GCM************************************************************************************************/
		RegistraAplicacao();
		/**************************************************************************************************************************/

		
		
		//Botões
		logar = (ImageButton) findViewById(R.id.imageButton4);
		cadastro = (ImageButton) findViewById(R.id.imageButton1);
		esqueci_senha = (ImageButton) findViewById(R.id.imageButton2);
		redefinir_senha = (ImageButton) findViewById(R.id.imageButton3);
		
		//Caixas de texto
		login = (EditText) findViewById(R.id.edtUsuario);
		senha = (EditText) findViewById(R.id.edtPassword);
	
		
		//Adiciona listener aos botões existentes
		logar.setOnClickListener(this);
		// All four buttons share this activity's onClick, which dispatches on the view id.
		cadastro.setOnClickListener(this);
		esqueci_senha.setOnClickListener(this);
		redefinir_senha.setOnClickListener(this);
		
		Items.LimpaDados();
	}
	
	
	/**
	 * Runs on every return to this screen, so the saved username is re-read and the neighbourhood
	 * list re-downloaded each time.
	 */
	public void onResume() {
		super.onResume();
		
		//Verifica arquivo de texto
		try{
			int c;
			String temp = "";
			// File written by AvancaTela; it holds only the username.
			FileInputStream fin = openFileInput( "LOGINPIZZA1" );
			while( (c = fin.read()) != -1){
			   // Each byte becomes one char, so the text matches what AvancaTela wrote only for
			   // single-byte characters.
			   temp = temp + Character.toString((char)c);
			}
			
			fin.close(); 
			// Só o usuário é lido; a senha não fica gravada no dispositivo
			login.setText(temp.split(" ")[0]);
		}
		
		catch(Exception e){
			// Reached on first use, when the file does not exist yet, and on any read error; both
			// fields are cleared.
			login.setText("");
			senha.setText("");
		}
		
		// The argument string is ignored by doInBackground.
		new BaixaListaDeBairros().execute("SEMPAFRAMETRO");
	}

	
	
	
	/*Código para registro em background no servidor GCM**************************************************************************/
	public void RegistraAplicacao(){
		// Check device for Play Services APK.
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			regid = getRegistrationId(context);
			
		    // An empty id means nothing is cached or it was cached under another versionCode, so a
		    // fresh registration is started.
		    if (regid.isEmpty()) {
		       registerInBackground();
		    }
		}else{
			// checkPlayServices has already shown a recovery dialog or finished the activity
			// before this toast.
			MensagemTela("Nao tem google apk services");
		}
	}
	
	
	/**
	 * Returns the cached id only if it was stored under the current versionCode; for example, an
	 * id saved under versionCode 3 yields "" once the app is at 4, forcing re-registration. The
	 * Integer.MIN_VALUE default makes an id saved without a version count as stale.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		if (registrationId.isEmpty()) {
			return "";
		}

		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);

		if (registeredVersion != currentVersion) {
			return "";
		}

		return registrationId;
	}
	
	/**
	 * Reads and writes both go through this private preferences file named after the class, so
	 * they see the same store.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(Login.class.getSimpleName(),
				Context.MODE_PRIVATE);
		}
	
	
	/**
	 * Reads this package's own versionCode; the not-found case is rethrown unchecked.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
	
	
	/**
	 * Returns false on any non-success result: recoverable errors show the Play Services dialog,
	 * others finish the activity, and either way the caller skips registration.
	 */
	private boolean checkPlayServices() {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	            GooglePlayServicesUtil.getErrorDialog(resultCode, this,
	                    PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } else {
	            finish();
	        }
	        return false;
	    }
	    return true;
	}
	
	private void registerInBackground() {
		new RegistraEmBackground().execute("SEMPAFRAMETRO");
	}
	
	/**
	 * Saves the id together with the current versionCode so getRegistrationId can detect an app
	 * update; commit writes synchronously, and here it runs on the registration worker thread.
	 */
	private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
     }
	
	
	/**
	 * The id is appended without CodificaParametro, and the response, including a null failure, is
	 * ignored.
	 */
	private void sendRegistrationIdToBackend() {
		RequisicaoHttp(Items.EnderecoRegistrationID() + "&regid=" + regid);
	}
	
	/*************************************************************************************************************************/
	
	

	


	

	
	//Tratamento dos botões-----------------------------------------------------------------------------------------------------
	public void onClick(View v) {
		// imageButton1 opens Cadastro, 2 EsqueciSenha, 3 TrocaSenha, and 4 starts the login check.
		switch (v.getId()) { 
          case R.id.imageButton1:
        	  Intent tela =  new Intent(Login.this,Cadastro.class);
          		startActivity(tela);
         	  break; 
         
          case R.id.imageButton2:
        	  Intent tela2 =  new Intent(Login.this,EsqueciSenha.class);
          		startActivity(tela2);
         	  break;
         	  
          case R.id.imageButton3:
        	  Intent tela3 =  new Intent(Login.this,TrocaSenha.class);
          		startActivity(tela3);
         	  break;
         	  
          case R.id.imageButton4:
        	  // Navigation happens only after FazLogin and then VerificaTaxaDeEntrega both
        	  // succeed.
        	  new FazLogin().execute("SEMPAFRAMETRO");
         	  break;
		}
	}
	
	public void MensagemTela(String msg){
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();	
	}


	//Devolve null se a requisição falhar
	private String RequisicaoHttp(String endereco){
		// Every call is a POST with all parameters in the URL and no body; resp stays null unless
		// the response body was read, and a new client is built per call.
		String resp = null;
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(endereco);
		try {
		    HttpResponse response = httpClient.execute(httpPost);
		    resp = EntityUtils.toString(response.getEntity());
		} 
		catch (ClientProtocolException e) {
		    e.printStackTrace();
		} 
		catch (IOException e) {
			
		}	
		
		return resp;
	}
	
	//Codifica o valor para ser enviado como parâmetro na URL
	static String CodificaParametro(String valor){
		// Null passes through unchanged.
		if(valor == null) return valor;
		try {
			// Form-encodes the value, e.g. "a b&c" becomes "a+b%26c".
			return URLEncoder.encode(valor, "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this fallback returns the
			// raw value only in theory.
			return valor;
		}
	}
	
	//Se usuário e senha estiverem corretos, grava o usuário no dispositivo e avança para a tela principal
	private void AvancaTela(){
		
		//Grava o usuário
		try {
			 // MODE_PRIVATE replaces the previous contents, so the file holds just the latest
			 // username.
			 FileOutputStream fOut = openFileOutput("LOGINPIZZA1", 
					    Context.MODE_PRIVATE);
			 // Saved as typed, spaces included; onResume keeps only the text before the first
			 // space, so "ana maria" is restored as "ana".
			 String str = login.getText().toString();
			 fOut.write(str.getBytes());
			 fOut.close();
		    } 
		 catch (FileNotFoundException e){
			 e.printStackTrace();
		 } 
		 catch (IOException e){
			 e.printStackTrace();
		 }
		
		
		// Login is not finished, so it stays below Principal in the back stack.
		Intent tela =  new Intent(Login.this,Principal.class);
		startActivity(tela);
	}
	

	
	//Verifica se usuário e senha estão corretos---------------------------------------------------------------------------------
	private class FazLogin extends AsyncTask<String, Void, String> {
		
        @Override
        protected String doInBackground(String... params) {
          
        		// Spaces are stripped from the username and password before encoding, so "ana
        		// maria" is sent as "anamaria"; regid is appended unencoded.
        		String resp = RequisicaoHttp(Items.getEnderecoLogin() + "&usuario=" + CodificaParametro(login.getText().toString().replace(" ","")) + "&senha=" + CodificaParametro(senha.getText().toString().replace(" ","")) + "&regid=" + regid); 
          
        		return resp;
        }

        @Override
        protected void onPostExecute(String result) {
        	// Null means the request failed; any body containing "SUCESSO" counts as success, and
        	// any other body, including an empty one, is reported as wrong credentials.
        	if(result == null){
        		MensagemTela("Falha na conexão com o servidor. Tente novamente.");
        	}
        	else if(result.contains("SUCESSO")){
        		//Altera usuário logado 
        		Items.setUsuarioLogado(login.getText().toString());
        		// Must run after the logged-in user is set, because VerificaTaxaDeEntrega reads it
        		// from Items; that stored name keeps its spaces, unlike the one sent for login.
        		new VerificaTaxaDeEntrega().execute("SEMPARAMETRO");
        	}
        	else{
        		MensagemTela("Login ou senha incorretos");
        	}
    
        }        
	}
	
	
	
	//Recebe a lista de bairros no servidor
	private class BaixaListaDeBairros extends AsyncTask<String, Void, String> {
		
        @Override
        protected String doInBackground(String... params) {
          
        		String ListaTemp = RequisicaoHttp(Items.getEnderecoListaBairros());
        	 
          
        		return ListaTemp;
        }

        @Override
        protected void onPostExecute(String result) {
        	//Sem conexão, a lista fica vazia
        	if(result == null) result = "";
        	// The server answers with names separated by ">", e.g. "CENTRO>VILA NOVA" gives two
        	// entries; a failed or empty response gives one empty entry.
        	ListaBairros = result.split(">");
        
        	Items.setListaBairros(ListaBairros);
        }        
}
	
	
	//Verifica taxa de entrega no servidor
	private class VerificaTaxaDeEntrega extends AsyncTask<String, Void, String> {
		
        @Override
        protected String doInBackground(String... params) {
          
        		// Uses the stored logged-in user, encoded, to ask for that user's fee.
        		String resp = RequisicaoHttp(Items.getEnderecoTaxaEntrega() + "&usuario=" + CodificaParametro(Items.getUsuarioLogado())); 
        
        		return resp;
        }

        @Override
        protected void onPostExecute(String result) {
        	// On failure the user stays on the login screen and must press the button again.
        	if(result == null){
        		MensagemTela("Falha na conexão com o servidor. Tente novamente.");
        		return;
        	}
        	
        	// The raw body is prefixed, e.g. "5,00" becomes "R$5,00", and written into Pedido's
        	// slot 0; Pedido's total strips "R$" and turns the comma into a dot before adding it.
        	Pedido.AdicionaTaxaEntrega("R$" + result);
        	
        	AvancaTela();
        }        
	}
	

	
	//Pesquisa o CEP. A partir do CEP, a localização precisa do cliente é obtida
	private class PesquisarCEP extends AsyncTask<String, Void, String> {
		
        @Override
        protected String doInBackground(String... params) {
          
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
          
    			// If the request above failed, is is null or left over from an earlier run, and
    			// the read below throws into the catch, leaving json unchanged.
    			try {
    		            // Decodes the body as ISO-8859-1 with an 8-character buffer.
    		            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
    		            StringBuilder sb = new StringBuilder();
    		            String line = null;
    		            while ((line = reader.readLine()) != null) {
    		                sb.append(line + "n");
    		            }
    		             
    		            is.close();
    		            json = sb.toString();
    		         
    		        } 
    				catch (Exception e) { 
    		            Log.e("Buffer Error", "Error converting result "+e.toString());
    		        }       

        		return json;
        }

        @Override
        protected void onPostExecute(String result) {
        	
        	try {
		            // On a parse error jObj keeps its previous value.
		            jObj = new JSONObject(result);         
		        } 
		        catch (JSONException e) {
		            Log.e("JSON Parser", "Error parsing data "+e.toString());
		        }
		     	 
		    try {      		       
		        // Both values are upper-cased, e.g. "Centro" becomes "CENTRO"; a missing city key
		        // throws before the neighbourhood is set.
		        Items.setCidadeUsuarioLogado(jObj.getString(TAG_CIDADE).toUpperCase());
		        Items.setBairroUsuarioLogado(jObj.getString(TAG_BAIRRO).toUpperCase());
		    }
		    catch(JSONException e){}
		    
		    // The fee is requested whether or not the address fields were updated.
		    new VerificaTaxaDeEntrega().execute("SEMPARAMETRO");

        }        
}


	
	//Assíncrono responsável por registrar o devide no GCM
	private class RegistraEmBackground extends AsyncTask<String, Void, String> {
		
		@Override
        protected String doInBackground(String... params) {
          
			String msg = "";
			try {
			    // Falls back to the application context when RegistraAplicacao did not create the
			    // instance.
			    if (gcm == null) {
			        gcm = GoogleCloudMessaging.getInstance(context);
			    }
			    // A blocking network call, which is why registration runs in this background task.
			    regid = gcm.register(SENDER_ID);
			    msg = "Device registered, registration ID=" + regid;
			    
			    // Sent before storing; a backend failure is swallowed by RequisicaoHttp, so the id
			    // is stored anyway.
			    sendRegistrationIdToBackend();
		
			    // Persist the regID - no need to register again.
			    storeRegistrationId(context, regid);                                         
			} 
			catch (IOException ex) {
			    // Nothing is stored on failure, so getRegistrationId returns "" on the next launch
			    // and registration is retried.
			    msg = "Error :" + ex.getMessage();
			}
			
			return msg;
		
    }

        /**
         * The status message from doInBackground is not used.
         */
        @Override
        protected void onPostExecute(String result) {
        	
        
        }   
	
}



}
