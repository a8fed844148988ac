package minelix.TiaFifa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

public class CardapioCategorias extends Activity implements View.OnClickListener {
	
	// Lista de categorias de itens
	String[] ItemsCat;
	
	// Componentes de interface gráfica	
	ImageButton b1_cardapio, b2_cardapio, b3_cardapio, tel_cardapio, localizacao_cardapio;
	
	// Cores dos textos em tela
	int cor_r_texto, cor_g_texto, cor_b_texto;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardapiocategorias);
		// Faz com que a tela fique sempre ligada
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if(Items.NumeroRegistros() == 0){
			Intent tela = new Intent(this,Login.class);
			startActivity(tela);
			finish();
		}
		
		// Obtém os botões que irão para as respectivas categorias do cardápio
		b1_cardapio = (ImageButton) findViewById(R.id.imageButton3);
		b2_cardapio = (ImageButton) findViewById(R.id.imageButton4);
		b3_cardapio = (ImageButton) findViewById(R.id.imageButton5);
		// Botão para ligar para a loja
		tel_cardapio = (ImageButton) findViewById(R.id.imageButton1);
		// Botão para obter a localização da loja no Google Maps
		localizacao_cardapio = (ImageButton) findViewById(R.id.imageButton2);

		b1_cardapio.setOnClickListener(this);
		b2_cardapio.setOnClickListener(this);
		b3_cardapio.setOnClickListener(this);
		tel_cardapio.setOnClickListener(this);
		localizacao_cardapio.setOnClickListener(this);

	}

	// Cria um pop-up para escolher o telefone da loja a ser discado
	public void MostraPopUpTelefone() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Caixa de mensagem
		builder.setTitle("Telefones");
		builder.setMessage("Selecione o telefone ao qual deseja discar: ");
		builder.setPositiveButton("Telefone fixo", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Liga para o telefone fixo da loja
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(Items.Telefone));
				startActivity(callIntent);
			}
		});
		builder.setNegativeButton("Celular (TIM)", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Liga para o celular da loja
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(Items.Telefone2));
				startActivity(callIntent);
			}
		});
		// Ícone
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// Exibe o PopUp
		builder.show();
	}
	
	// Listener do layout (click de botões)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Abre tela para a aba de cardápio de lanches
		case R.id.imageButton3:
			// Seleciona o cardápio correspondente a lanches
			Items.setCardapioSelecionado(Items.cardapio_lanche);
			Intent tela_lista = new Intent(this, ListaProdutos.class);
			startActivity(tela_lista);
			finish();
			break;
		// Abre tela para a aba de cardápio de porções
		case R.id.imageButton4:
			// Cardápio de porções
			Items.setCardapioSelecionado(Items.cardapio_porcoes);
			tela_lista = new Intent(this, ListaProdutos.class);
			startActivity(tela_lista);
			finish();
			break;
		// Abre tela para a aba de cardápio de bebidas
		case R.id.imageButton5:
			Items.setCardapioSelecionado(Items.cardapio_bebidas);
			tela_lista = new Intent(this, ListaProdutos.class);
			startActivity(tela_lista);
			finish();
			break;
		// Liga para os telefones da loja
		case R.id.imageButton1:
			MostraPopUpTelefone();
			break;
		// Obtém a localização da loja
		case R.id.imageButton2:
			String endereco = "http://maps.google.com/?q=";
			Uri uri = Uri.parse(endereco+Items.getLatitudeLoja()+","+Items.getLongitudeLoja());
			Intent navegador_mapa = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(navegador_mapa);
			finish();
			break;
		}
	}
}
