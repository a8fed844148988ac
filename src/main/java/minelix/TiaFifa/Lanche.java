/*
 * Builds one snack item of an order: the chosen snack shows on a button, extras loaded from Items
 * fill a spinner, and choices go into the static state held in Pedido. onCreate resets the extras
 * counter and marks snack ordering as the active category. onResume rebuilds the spinner each time
 * the screen returns. onClick handles four buttons: pick a snack, confirm it, delete it along with
 * its extras, and add the selected extra.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Lanche extends Activity implements View.OnClickListener
{
	/**
	 * Its text is how every onClick branch tells whether a snack has been chosen: empty text means
	 * none.
	 */
	Button BotaoLanche;
	ImageButton ExcluiLanche;
	ImageButton AdicionarLanche;
	Button AddAdicional;
	Spinner Adicionais;
	TextView AdicionaisPresentes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acivity_lanche);
		
		// Starts the extras count at zero on each creation, so the delete branch rolls back only
		// the extras added during this visit.
		Pedido.NumAdicionais = 0;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// When Items reports zero records, Login is opened and this screen finishes; the rest of
		// onCreate still runs on this instance.
		if(Items.NumeroRegistros() == 0)
		{
			Intent tela = new Intent(Lanche.this, Login.class);
			startActivity(tela);
			finish();
		}
		
		// These flags make snack the active category; ListaProdutos checks them before opening a
		// product's detail screen.
		Pedido.FazPedidoLanche = true;
		Pedido.FazPedidoPorcoes = false;
		Pedido.FazPedidoBebida = false;
		
		BotaoLanche = (Button)findViewById(R.id.btnLanche);
		ExcluiLanche = (ImageButton)findViewById(R.id.button2);
		AdicionarLanche = (ImageButton)findViewById(R.id.button3);
		AddAdicional = (Button)findViewById(R.id.button4);
		Adicionais = (Spinner)findViewById(R.id.spinnerPorcao);
		AdicionaisPresentes = (TextView)findViewById(R.id.txtAdicionais);
		
		AdicionaisPresentes.setText("");
		
		BotaoLanche.setOnClickListener(this);
		ExcluiLanche.setOnClickListener(this);
		AdicionarLanche.setOnClickListener(this);
		AddAdicional.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Define o texto no BotaoLanche com o lanche
		// escolhido pelo cliente
		BotaoLanche.setText(Pedido.LancheEscolhido);
		
		// The two arrays are read in parallel, so the name at index i is paired with the price at
		// index i, and the price array must be at least as long as the name array.
		String[] NomesAdicionais = Items.getNomeAdicionais();
		String[] PrecosAdicionais = Items.getPrecoAdicionais();
		
		// Obtém as informações dos adicionais e armazena no 
		// spinner
		List<String> list = new ArrayList<String>();
		// "---" is a placeholder row at position 0 that the selection listener and the add button
		// both skip; each real row looks like "Bacon : 3".
		list.add("---");
		
		for(int i = 0; i < NomesAdicionais.length; i++)
		{
			// Monta a string a ser inserida na lista:
			list.add(NomesAdicionais[i] + " : " + PrecosAdicionais[i]);
		}
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
		(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Adicionais.setAdapter(dataAdapter);
		
		
		
		// The initial selection is the placeholder, so the hint dialog appears only once the user
		// picks a real extra.
		Adicionais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				// Exibe a mensagem popup
				if(!Adicionais.getSelectedItem().toString().equals("---"))
					MostraPopUpAcrescentarAdicional();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	public void MensagemTela (String msg)
	{
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		// Acts only when no snack is chosen; if a snack is already shown, tapping it does nothing.
		case R.id.btnLanche:
			// Se não houver lanche selecionado, então
			// chama a outra tela, cardápio
			if(BotaoLanche.getText().toString().equals(""))
			{
				Intent tela_cardapio_categorias = new Intent(Lanche.this, CardapioCategorias.class);
				startActivity(tela_cardapio_categorias);
				finish();
			}
			break;
			
		case R.id.button3:
			
			if(BotaoLanche.getText().toString().equals(""))
				MensagemTela("Pedido incompleto. Por favor, complete o pedido");
			else
			{
				// Clears the selection and the snack flag before the dialog, so the next visit
				// starts empty.
				Pedido.LancheEscolhido = "";
				Pedido.FazPedidoLanche = false;
				MostraPopUp();
			}
			break;
			
		case R.id.button2:
			int numreg = 0;
			
			if(!BotaoLanche.getText().toString().equals(""))
			{
				// Counts the snack plus each extra added this visit; with two extras,
				// Pedido.num_atual drops by 3.
				numreg = (Pedido.NumAdicionais + 1);
				
				if(numreg > 0)
				{
					Pedido.num_atual -= numreg;
					MensagemTela("Lanche excluído do pedido.");
				}
			}
			else
			{
				MensagemTela("Não foi incluído lanche. Não há lanche para excluir");
			}

			// Runs whether or not a snack existed, then returns to MenuPrincipal.
			Pedido.LancheEscolhido = "";
			Pedido.FazPedidoLanche = false;
			
			// CHAMA TELA PRINCIPAL
			Intent tela_principal = new Intent(Lanche.this, MenuPrincipal.class);
			startActivity(tela_principal);
			finish();
			break;
			
		case R.id.button4:
			
			// Evita adicionar uma string vazia na lista
			if(!Adicionais.getSelectedItem().toString().equals("---"))
			{
				if(BotaoLanche.getText().toString().equals(""))
				{
					MensagemTela("Por favor, escolha o lanche antes dos adicionais.");
				}
				else
				{
					 // Spinner rows read "name : price", so the text before " : " is the name:
					 // "X : 2.5" gives "X".
					 String AdicionalAtual = Adicionais.getSelectedItem().toString().split(" : ")[0];
					 // The price is looked up again by name with size "MEDIA"; the price text in
					 // the spinner row is not used.
					 float PrecoAdicional = Items.getPrecoAdicional(AdicionalAtual, "MEDIA");
					 
					 // Adds a visible line such as "X - R$2.5" to the list of extras already
					 // added.
					 AdicionaisPresentes.append(AdicionalAtual + " - R$" + String.valueOf(PrecoAdicional) + "\n");
					 
					 // Acrescenta
					 Pedido.AdicionaAoPedido(AdicionalAtual, "R$" + String.valueOf(PrecoAdicional), "", "BORDA", " ", "");
					 // Incremented after each add so the delete branch knows how many entries to
					 // roll back.
					 Pedido.NumAdicionais++;
					 MensagemTela("Item adicionado ao lanche.");
				}
				
			}
			
			
			
			break;
			
		default: break;
		}
	}
	
	/**
	 * Only the Ok button calls AvancaTela; if the dialog is dismissed any other way, the user
	 * stays on this screen.
	 */
	public void MostraPopUp()
	{
		new AlertDialog.Builder(this)
		.setTitle("Item do pedido")
		.setMessage("Você adicionou esse item ao pedido.\nPara concluí-lo, ir a Resumo do Pedido.")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						// Chama tela principal
						AvancaTela();
					}
				})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();
	}
	
	/**
	 * Purely informational: the extra is added only by the '+' button, not by choosing it in the
	 * spinner.
	 */
	public void MostraPopUpAcrescentarAdicional()
	{
		new AlertDialog.Builder(this)
		.setTitle("Adicional")
		.setMessage("Para acrescentar o adicional escolhido, clique no botão '+'")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick (DialogInterface dialog, int which)
					{
						// Não faz nada.
						// A mensagem existe somente para instruir o
						// cliente como acrescentar o adicional ao
						// pedido.
					}
				})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();
	}
	
	/**
	 * Finishing keeps this screen out of the back stack once MenuPrincipal opens.
	 */
	public void AvancaTela()
    {
		Intent tela_principal = new Intent(Lanche.this, MenuPrincipal.class);
		startActivity(tela_principal);
		finish();
    }
}
