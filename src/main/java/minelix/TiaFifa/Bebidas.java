package minelix.TiaFifa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class Bebidas extends Activity implements View.OnClickListener {
	
	// Variáveis de interface gráfica
	Button BotaoBebida;
	ImageButton ExcluiBebida, AdicionarBebida;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acivity_bebidas);
		
		// Mantém a tela sempre ligada
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if(Items.NumeroRegistros() == 0){
			Intent tela = new Intent(this,Login.class);
			startActivity(tela);
			finish();
		}
		
		// Indica que será realizado pedido de uma bebida
		Pedido.FazPedidoLanche = false;
		Pedido.FazPedidoPorcoes = false;
		Pedido.FazPedidoBebida = true;
		
		// Referencia todos os elementos de interface gráfica
		BotaoBebida = (Button) findViewById(R.id.btnLanche); 
		ExcluiBebida = (ImageButton) findViewById(R.id.button2);
		AdicionarBebida = (ImageButton) findViewById(R.id.button3);
		
		// Define todos os botões para escutá-los		
		BotaoBebida.setOnClickListener(this);
		ExcluiBebida.setOnClickListener(this);
		AdicionarBebida.setOnClickListener(this);
	}
	
	// Executa a atividade ao 'full resume' da tela	
	@Override
	protected void onResume() {
		super.onResume();
		// Ajusta o texto dos botões de acordo com o registro de itens do pedido
		BotaoBebida.setText(Pedido.BebidaEscolhida);	
	}
	
	// Apresenta mensagem na tela
	public void MensagemTela(String msg){
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		toast.show();
	}
	
	// Escuta de botões
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Avança para a escolha da bebida
		case R.id.btnLanche:
			if (BotaoBebida.getText().toString().equals("")) {
				Intent tela_cardapio_categorias = new Intent(this,CardapioCategorias.class);
				startActivity(tela_cardapio_categorias);
				finish();
			}			
			break;
			
		// Botão de adição de um novo item
		case R.id.button3:	
			if(BotaoBebida.getText().toString().equals("")){
				MensagemTela("Pedido incompleto. Por favor, complete o pedido");
			} else {
				// Limpa a bebida escolhida
				Pedido.BebidaEscolhida = "";
				// Indica que o pedido de bebida foi finalizado
				Pedido.FazPedidoBebida = false;
				// Apresenta o PopUp informando que o item foi adicionado
				MostraPopUp();
			} 
			break;
		
		// Botão de exclusão da bebida	
		case R.id.button2:
			if(BotaoBebida.getText().toString().equals("")){
				MensagemTela("Não há bebida para ser excluída");
			} else {
				// Decrementa o total de itens do pedido
				Pedido.num_atual--;
				MensagemTela("Bebida excluída do pedido");
				Pedido.BebidaEscolhida = "";
				BotaoBebida.setText("");
			}
			
			break;		
		}

	}
	
	// Cria um pop-up informando que o item foi adicionado ao pedido
	public void MostraPopUp() {
		// Indica que o pedido tem direito a bônus
		Items.TemBonus = 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Caixa de mensagem
		builder.setTitle("Item do pedido");
		builder.setMessage("Você adicionou esse item ao pedido.\nPara concluí-lo, ir a Resumo do Pedido.");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AvancaTela();
			}
		});
		// Ícone
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// Exibe o PopUp
		builder.show();
	}
	
	// Redireciona para o menu principal
	public void AvancaTela() {
		Intent tela_principal = new Intent(this, MenuPrincipal.class);
		startActivity(tela_principal);
		finish();
	}
}
