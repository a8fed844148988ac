package minelix.TiaFifa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FormaPagamento extends Activity implements View.OnClickListener{

	TextView valor;
	String ValorAcumulado;
	EditText troco;
	ImageButton volta, confirma;
	RadioGroup forma;
        
    String ComoPagar = "";
    
    //RESPOSTA QUE INFORMA SE USUARIO TEM BONUS DISPONIVEL OU NAO
    String bonus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formapagamento);
        
        //MATEM TELA LIGADA
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);         
        
        // get intent data
        Intent i = getIntent();

        // valor acumulado do pedido
        ValorAcumulado = i.getExtras().getString("valor");         
         
        volta = (ImageButton) findViewById(R.id.button2);
        confirma = (ImageButton) findViewById(R.id.button1);
        forma = (RadioGroup) findViewById(R.id.radioGroup1);
        troco = (EditText) findViewById(R.id.edtUsuario);
        valor = (TextView) findViewById(R.id.txtValor);
        
        valor.setText(ValorAcumulado);
        
        volta.setOnClickListener(this);
        confirma.setOnClickListener(this);        
        	
	}
	
	
	public void MensagemTela(String msg){
		
		Toast toast = Toast.makeText(
			     getApplicationContext(), msg, Toast.LENGTH_SHORT
			);		
		
		toast.show();			
	}
	
	public void MostraPopUp(){
										
		new AlertDialog.Builder(this)
        .setTitle("Pedido")
        .setMessage("Seu pedido foi realizado com sucesso.")
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialog, int whichButton) {
        	
        	//JOGA USUARIO PRA TELA INICIAL
			VoltaTela();

        }})
         .setIcon(android.R.drawable.ic_dialog_alert)
         .show();		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button2:

			//JOGA USUARIO PRA TELA INICIAL
			VoltaTela();
			
			break;
			
		case R.id.button1:				
				
			// If no option is checked, ComoPagar keeps its previous value, which starts as "".
			switch (forma.getCheckedRadioButtonId()) {
				case R.id.radio0: ComoPagar = "Forma de pagamento-cartao Visa";
									break;
				
				case R.id.radio1: ComoPagar = "Forma de pagamento-cartao Mastercard";
									break;
									
				case R.id.radio3: ComoPagar = "Forma de pagamento-cartao Elo";
									break;
				
				// Commas in the change amount become dots: "20,50" becomes "20.50".
				case R.id.radio2: ComoPagar = "Forma de pagamento-dinheiro-troco para " + troco.getText().toString().replace(",", ".");
									break;				
			}
			

			MensagemTela("Pedido sendo enviado.\nPor favor, aguarde confirmação de envio.");
			
			// The requests run in a chain: Pedidos sends the order first; once it is sent, with a
			// bonus DescontaBonus runs and then starts AtualizacoesBonus, and without one
			// AtualizacoesBonus starts directly. AtualizacoesBonus shows the pop-up.
			new Pedidos().execute("SEMPAFRAMETRO");				

								
			
			break;
		}
	}
	
	//VOLTA TELA
	public void VoltaTela(){		

		//REINICIA FLAGS DE PEDIDO DE CATEGORIA
		Pedido.FazPedidoLanche = false;
		// Reset both on "back" and after the success pop-up, so the next order starts with no
		// category chosen.
		Pedido.FazPedidoPorcoes = false;
		Pedido.FazPedidoBebida = false;
		
		//JOGA USUARIO PRA TELA INICIAL
		Intent tela = new Intent(this, MenuPrincipal.class);
		startActivity(tela);
		
		//FINALIZA TELA
		finish();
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
	 
	//CLASSE ASINCRONA DE REALIZACAO DE PEDIDOS
	 private class Pedidos extends AsyncTask<String, Void, String> {
															
		/**
		 * The order text goes through the replacements in this order: newlines to " ; ", then
		 * spaces to "_", then ">" to ",___". For example, "X > Y\nZ" becomes "X_,____Y_;_Z". The
		 * value has commas turned into dots and "R$" removed, so "R$ 12,50" becomes " 12.50".
		 * Order, value and payment are then URL-encoded.
		 */
		@Override
		protected String doInBackground(String... params) {		
									
			//ENVIA O PEDIDO AO WEBSERVICE
			String resp = RequisicaoHttp(Items.getEnderecoPedido() + "&usuario=" + Items.getUsuarioLogado()
					+ "&pedido=" + Login.CodificaParametro(Pedido.SolicitaPedidoAcumulado().replace("\n", " ; ").replace(" ", "_").replace(">", ",___"))
					+ "&valorpedido=" + Login.CodificaParametro(ValorAcumulado.replace(",", ".").replace("R$", ""))
					+ "&forma=" + Login.CodificaParametro(ComoPagar.replace(" ", "_")));			
									
			// The reply body is not read; only a failed request (null) stops the chain.
			return resp;
		}
		
		@Override
		protected void onPostExecute(String result) {						
			
			//PEDIDO NAO ENVIADO: MANTEM O PEDIDO E O BONUS
			if (result == null) {
				MensagemTela("Falha na conexão com o servidor. O pedido não foi enviado.");
				return;
			}
									
			//DA BAIXA NOS BONUS, SE HOUVER, E CONSULTA SE O USUARIO TEM BONUS
			if (Items.TemBonus == 1) new DescontaBonus().execute("SEMPAFRAMETRO");
			else new AtualizacoesBonus().execute("SEMPAFRAMETRO");
			
		}
		
	}
	 
	//CLASSE QUE DA BAIXA NOS BONUS
	 private class DescontaBonus extends AsyncTask<String, Void, String> {
															
		@Override
		protected String doInBackground(String... params) {		
									
			//DA BAIXA NOS BONUS NO WEBSERVICE
			RequisicaoHttp(Items.getEnderecoDescontaBonus() + "&usuario=" + Items.getUsuarioLogado());			
									
			// The reply is not read; AtualizacoesBonus always starts after this.
			return "ok";
		}
		
		@Override
		protected void onPostExecute(String result) {		
			
			new AtualizacoesBonus().execute("SEMPAFRAMETRO");
			
		}
		
		
	}
	 
	//CLASSE QUE CHECA SE USUARIO POSSUI OU NAO BONUS
	 private class AtualizacoesBonus extends AsyncTask<String, Void, String> {
															
		@Override
		protected String doInBackground(String... params) {		
									
			//RECEIVE HTML CONTENT IN STRING
			bonus = RequisicaoHttp(Items.getEnderecoBonus() + "&usuario=" + Items.getUsuarioLogado());					
									
			return "OK";
		}
		
		@Override
		protected void onPostExecute(String result) {		
			
			
			//VERIFICA USUARIO TEM BONUS
			if (bonus != null && bonus.contains("BONUS_VALIDOS")) Items.TemBonus = 1;
			else Items.TemBonus = 0;
			
			//TIRA OS PEDIDOS DA TELA PRINCIPAL
			Pedido.ReiniciaPedidos();
			
			//MOSTRA POP-UP
			MostraPopUp();			
			
		}
		
		
	}

}
