/*
 * Shows the main menu: seven image buttons share one click handler that, by view id, opens the
 * order, gallery, order summary, menu categories or promotions screens, shows a map at the store
 * coordinates, or offers two phone numbers to call. Opening the menu categories is refused while
 * any of Pedido's order-in-progress flags is set. Promotions open only when Items reports more
 * than one promotion entry. ValorAcumuladoUsuario and its own RequisicaoHttp turn the user's
 * accumulated spend from the server into a whole-number count.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MenuPrincipal extends Activity implements View.OnClickListener{

	ImageButton GaleriaDeFotos;
	ImageButton Cardapio;
	ImageButton ResumoDoPedido;
	ImageButton Promocoes;
	ImageButton FazerUmPedido;
	ImageButton localizacao;
	ImageButton tel;
	
	/**
	 * Raw server body stored by ValorAcumuladoUsuario on its worker thread.
	 */
	String ValorAcumuladoObtido;
	
	// Linha do gradiente na cor Vermelha
	int cor_r_texto; 
	int cor_r_botao;

	// Linha do gradiente na Cor Verde
	int cor_g_texto; 
	int cor_g_botao;

	// Linha do gradiente na Cor Azul
	int cor_b_texto; 
	int cor_b_botao;
	
	// Itens do menu
	String[] ItemsDoMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menuprincipal);	
		
		//Garante que a tela não entre em stand by
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		
	
		//Botões
		GaleriaDeFotos = (ImageButton) findViewById(R.id.btnItem1);
		Cardapio = (ImageButton) findViewById(R.id.btnItem2);
		Promocoes = (ImageButton) findViewById(R.id.btnItm3);
		ResumoDoPedido = (ImageButton) findViewById(R.id.btnPedidos);
		FazerUmPedido = (ImageButton) findViewById(R.id.btnLanche);
		tel = (ImageButton) findViewById(R.id.imgbtnTelefone);
		localizacao = (ImageButton) findViewById(R.id.imgbtnLocalizacao);

	
		
		//Adiciona listener aos botões existentes
		GaleriaDeFotos.setOnClickListener(this);
		// Each of the seven buttons is handled by onClick below.
		Cardapio.setOnClickListener(this);
		ResumoDoPedido.setOnClickListener(this);
		Promocoes.setOnClickListener(this);
		FazerUmPedido.setOnClickListener(this);
		tel.setOnClickListener(this);
		localizacao.setOnClickListener(this);

	
	}
	

	 public void onResume() {
		 super.onResume();
	 }


	 
		/**
		 * Unlike the Login version, returns "" rather than null on failure, so callers cannot tell
		 * a failed request from an empty body.
		 */
		private String RequisicaoHttp(String endereco){
			String resp = "";
			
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
	 
	 
	 private class ValorAcumuladoUsuario extends AsyncTask<String, Void, String> {
		 
         @Override
         protected String doInBackground(String... params) {
       		  
        	// The username is appended without URL encoding.
        	ValorAcumuladoObtido = RequisicaoHttp(Items.getEnderecoValorAcumulado() + "&usuario=" + Items.getUsuarioLogado());
        	
        	  // The body must be a plain number, optionally with "R$" and a decimal comma, or
        	  // Double.valueOf throws; e.g. "R$123,40" becomes 123.40, and divided by 10 gives
        	  // 12.34.
        	  double ValorNumeroObtido = Double.valueOf(ValorAcumuladoObtido.replace(",",".").replace("R$","")) / 10.0;
				  
        	  // Drops the fraction, e.g. 12.34 becomes 12.0, which "%.0f" then renders as "12".
        	  double ValorTruncado = Math.floor(ValorNumeroObtido);

              return String.format("%.0f",ValorTruncado);
         }
	
         /**
          * The computed count is not used here.
          */
         @Override
         protected void onPostExecute(String result) {

         }        
		}
	 
	 /**
	  * Each dialog button starts ACTION_CALL, which dials directly and expects a tel: URI; the
	  * fixed line uses Items.Telefone and the mobile one Items.Telefone2.
	  */
	 public void MostraPopUpTelefone(){
			 
		    new AlertDialog.Builder(this)
		    .setTitle("Telefones")
		    .setMessage("Selecione o telefone ao qual deseja discar: ")
		    .setPositiveButton("Telefone fixo", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	Intent callIntent = new Intent(android.content.Intent.ACTION_CALL);
					 callIntent.setData(Uri.parse(Items.Telefone));
					 startActivity(callIntent);
		        }
		     })
		    .setNegativeButton("Celular (TIM)", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	Intent callIntent = new Intent(android.content.Intent.ACTION_CALL);
					 callIntent.setData(Uri.parse(Items.Telefone2));
					 startActivity(callIntent);
		        }
		    })
		     .setIcon(android.R.drawable.ic_dialog_alert)
		     .show();
		   
		    
		    
		 }
	
	
		//Tratamento dos botões-----------------------------------------------------------------------------------------------------
		public void onClick(View v) {
			switch (v.getId()) {      
			case R.id.btnLanche:
				Intent tela_fazer_pedido =  new Intent(MenuPrincipal.this,FazerPedido.class);
				startActivity(tela_fazer_pedido);
				
				break; 
				
			
			case R.id.imgbtnLocalizacao:
				String endereco = "http://maps.google.com/?q=";
				
				Uri uri = Uri.parse(endereco + Items.getLatitudeLoja() + "," + Items.getLongitudeLoja()); 
				Intent navegador_mapa = new Intent(Intent.ACTION_VIEW, uri);		
	         	startActivity(navegador_mapa);
	         	
	         	 
				 
				break;  
				
				
			case R.id.btnItem1:
				Intent tela_galeria = new Intent(MenuPrincipal.this,Galeria.class);
	         	startActivity(tela_galeria);
	         	  
	         	  break; 
	         	  
	         	 case R.id.imgbtnTelefone:
	         		 
	         		 MostraPopUpTelefone();
					 
	         		 break;
	         
			case R.id.btnItem2:
				
				//Se tiver feito algum pedido e nn concluí-lo, nn pode entrar aqui
				if(Pedido.FazPedidoLanche == true || Pedido.FazPedidoPorcoes == true || Pedido.FazPedidoBebida == true){
					// Shown when any of the lanche, porções or bebida order flags in Pedido is
					// still set.
					MensagemTela("Você possui um pedido não concluído. \nPor avor, conclua-o");
				}
				else{
					Intent tela_cardapio_categorias =  new Intent(MenuPrincipal.this,CardapioCategorias.class);
					startActivity(tela_cardapio_categorias);
				}
				
				
				
	         	  
	         	  break; 
	         	  
			
			case R.id.btnPedidos:
				Intent tela_pedidos = new Intent(MenuPrincipal.this,ResumoPedido.class);
	         	startActivity(tela_pedidos);
	         	  
	         	  break; 
	         	  
	         	 case R.id.btnItm3:
	         		// An array with exactly one entry counts as no promotions; otherwise
	         		// Items.promocoes becomes the selected menu and ListaProdutos displays it.
	         		if(Items.getInfoPromocoes().length ==1 ){
	         			MensagemTela("Não há promoções cadastradas");
	         		}
	         		else{
	         			 Items.setCardapioSelecionado(Items.promocoes);
		         		 Intent tela_promocoes = new Intent(MenuPrincipal.this,ListaProdutos.class);
		         	     startActivity(tela_promocoes);
	         		}
	         		
	         	  	break;
	         
				 default:
						break;
			
			}
		}



		
		
		public void MensagemTela(String msg){
			Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
			toast.show();	
		}

}
