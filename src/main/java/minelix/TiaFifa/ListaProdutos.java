/*
 * Lists the products of the menu category that Items reports as selected, and sends a tap to the
 * matching detail screen. onCreate builds a manipula_lista adapter from that category's info
 * strings and images, giving every row one default drawable when the image count differs; an
 * exception while reading Items sends the user to Login. Each info string is split on "_", and
 * fields 0, 2 and 3 travel as the extras "nome", "preco" and "end_imagem". Each ChamaTela method
 * opens its screen only when the matching Pedido flag is set, as Lanche does for snacks.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class ListaProdutos extends Activity
{

	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listaprodutos);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Stays null for an unrecognised category or after a caught exception, and in that case
		// the list receives a null adapter.
		manipula_lista adapter = null;

		// Seleciona o cardápio selecionado para exibir
		switch(Items.getCardapioSelecionado())
		{
		case Items.cardapio_lanche:
			
			try
			{
				// The snack list uses Items.getListaImgPizzas, but only when the counts match
				// exactly; with 5 snacks and 8 images, all 5 rows get R.drawable.hamburger.
				if(Items.getInfoLanche().length == Items.getListaImgPizzas().length)
				{
					adapter = new manipula_lista(ListaProdutos.this, Items.getInfoLanche(), Items.getListaImgPizzas());
				}
				else
				{
					Integer[] imgs_padrao = new Integer[Items.getInfoLanche().length];
					for(int i = 0; i < imgs_padrao.length; i++)
					{
						imgs_padrao[i] = R.drawable.hamburger;
					}

					adapter = new manipula_lista(ListaProdutos.this, Items.getInfoLanche(), imgs_padrao);
				}
			}
			catch(Exception e)
			{
				// Any exception from the Items getters or the adapter ends here: Login opens and
				// this screen finishes.
				MensagemTela("É necessário fazer login novamente.");
				Intent tela_menu = new Intent(ListaProdutos.this, Login.class);
				startActivity(tela_menu);
				finish(); 
			}
			
			break;
			
		case Items.cardapio_porcoes:
			
			try
			{
				// Same pattern as snacks: the pizza images are used only when counts match,
				// otherwise R.drawable.porcoes fills every row.
				if(Items.getInfoPorcoes().length == Items.getListaImgPizzas().length)
				{
					adapter = new manipula_lista(ListaProdutos.this, Items.getInfoPorcoes(), Items.getListaImgPizzas());
				}
				else
				{
					Integer[] imgs_padrao = new Integer[Items.getInfoPorcoes().length];
					for(int i = 0; i < imgs_padrao.length; i++)
					{
						imgs_padrao[i] = R.drawable.porcoes;
					}

					adapter = new manipula_lista(ListaProdutos.this, Items.getInfoPorcoes(), imgs_padrao);
				}
			}
			catch(Exception e)
			{
				MensagemTela("É necessário fazer login novamente.");
				Intent tela_menu = new Intent(ListaProdutos.this, Login.class);
				startActivity(tela_menu);
				finish(); 
			}
			
			
			break;
			
		case Items.cardapio_bebidas:

			try
			{
				// Drinks follow the same rule, with R.drawable.bebidas as the default image.
				if(Items.getInfoBebidas().length == Items.getListaImgPizzas().length)
				{
					adapter = new manipula_lista(ListaProdutos.this, Items.getInfoBebidas(), Items.getListaImgPizzas());
				}
				else
				{
					Integer[] imgs_padrao = new Integer[Items.getInfoBebidas().length];
					for(int i = 0; i < imgs_padrao.length; i++)
					{
						imgs_padrao[i] = R.drawable.bebidas;
					}

					adapter = new manipula_lista(ListaProdutos.this, Items.getInfoBebidas(), imgs_padrao);
				}
			}
			catch(Exception e)
			{
				MensagemTela("É necessário fazer login novamente.");
				Intent tela_menu = new Intent(ListaProdutos.this, Login.class);
				startActivity(tela_menu);
				finish(); 
			}
			
			
			break;
			
		case Items.promocoes:
			
			try
			{
				// Promotions use their own image list, so their count is compared against
				// getListaImgPromocoes.
				if(Items.getInfoPromocoes().length == Items.getListaImgPromocoes().length)
				{
					adapter = new manipula_lista(ListaProdutos.this, Items.getInfoPromocoes(), Items.getListaImgPromocoes());
				}
				else
				{
					Integer[] imgs_padrao = new Integer[Items.getInfoPromocoes().length];
					for(int i = 0; i < imgs_padrao.length; i++)
					{
						imgs_padrao[i] = R.drawable.promocoes;
					}

					adapter = new manipula_lista(ListaProdutos.this, Items.getInfoPromocoes(), imgs_padrao);
				}
			}
			catch(Exception e)
			{
				MensagemTela("É necessário fazer login novamente.");
				Intent tela_menu = new Intent(ListaProdutos.this, Login.class);
				startActivity(tela_menu);
				finish(); 
			}
			
			
			break;
			
		default: break;

		}

		// The adapter is attached after the switch, whatever the category produced.
		list=(ListView)findViewById(R.id.listView1);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// PRODUTO ESCOLHIDO PELO CLIENTE
				// INFORMAÇÕES ESPECÍFICAS NECESSÁRIAS À AUTOMAÇÃO

				String produto_escolhido;
				String preco_produto;
				String end_img;

				// The category is read again at tap time, and the same array is fetched, so
				// position indexes the row the user saw.
				switch(Items.getCardapioSelecionado())
				{
				case Items.cardapio_lanche:

					// Seleciona as informações exclusivas do Lanche
					String[] aux = Items.getInfoLanche();

					// Obtém o nome do Lanche escolhido e o preço
					produto_escolhido = aux[position].split("_")[0];
					// For an entry "Nome_desc_12.00_foto.png", this gives name "Nome", price
					// "12.00" and image "foto.png"; an underscore inside the name would shift
					// these fields.
					preco_produto = aux[position].split("_")[2];
					end_img = aux[position].split("_")[3];

					// Entra em outra tela, dependendo da posição do produto
					// escolhido
					ChamaTelaLanche(produto_escolhido, preco_produto, end_img);

					break;

				case Items.cardapio_porcoes:

					// Seleciona as informações exclusivas do Porção
					aux = Items.getInfoPorcoes();

					// Obtém o nome da Porção escolhida e o preço
					produto_escolhido = aux[position].split("_")[0];
					// Portions are split the same way and sent to ChamaTelaPorcoes.
					preco_produto = aux[position].split("_")[2];
					end_img = aux[position].split("_")[3];

					// Entra em outra tela, dependendo da posição do produto
					// escolhido
					ChamaTelaPorcoes(produto_escolhido, preco_produto, end_img);

					break;

				case Items.cardapio_bebidas:

					// Seleciona as informações exclusivas do Bebida
					aux = Items.getInfoBebidas();

					// Obtém o nome da Bebida escolhida e o preço
					produto_escolhido = aux[position].split("_")[0];
					// Drinks are split the same way and sent to ChamaTelaBebidas.
					preco_produto = aux[position].split("_")[2];
					end_img = aux[position].split("_")[3];

					// Entra em outra tela, dependendo da posição do produto
					// escolhido
					ChamaTelaBebidas(produto_escolhido, preco_produto, end_img);

					break;

				case Items.promocoes:

					// Seleciona as informações exclusivas do Promoção
					aux = Items.getInfoPromocoes();

					// Obtém o nome da Promoção escolhida
					produto_escolhido = aux[position].split("_")[0];


					// For promotions the tap reads only the name and opens no screen.
					break;

				default: break;

				}
			}
		});
	}
	
	public void MensagemTela (String msg)
	{
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Opens Categoria1 only while FazPedidoLanche is true, which Lanche sets on creation and
	 * clears on confirm or delete; otherwise the tap has no effect.
	 */
	public void ChamaTelaLanche(String lanche_escolhido, String preco_lanche, String endimg)
	{
		if(Pedido.FazPedidoLanche)
		{
			Intent tela_especifica_lanche = new Intent(ListaProdutos.this, Categoria1.class);
			tela_especifica_lanche.putExtra("nome", lanche_escolhido);
			tela_especifica_lanche.putExtra("preco", preco_lanche);
			tela_especifica_lanche.putExtra("end_imagem", endimg);
			startActivity(tela_especifica_lanche);
			finish();
		}
	}
	
	/**
	 * Opens Categoria2 only while FazPedidoPorcoes is true; Lanche sets this flag to false.
	 */
	public void ChamaTelaPorcoes(String porcao_escolhida, String preco_porcao, String endimg)
	{
		if(Pedido.FazPedidoPorcoes)
		{
			Intent tela_especifica_porcao = new Intent(ListaProdutos.this, Categoria2.class);
			tela_especifica_porcao.putExtra("nome", porcao_escolhida);
			tela_especifica_porcao.putExtra("preco", preco_porcao);
			tela_especifica_porcao.putExtra("end_imagem", endimg);
			startActivity(tela_especifica_porcao);
			finish();
		}
	}

	/**
	 * Opens Categoria3 only while FazPedidoBebida is true, and finishes so this list does not stay
	 * in the back stack.
	 */
	public void ChamaTelaBebidas(String bebida_escolhida, String preco_bebida, String endimg)
	{
		if(Pedido.FazPedidoBebida)
		{
			Intent tela_especifica_bebida = new Intent(ListaProdutos.this, Categoria3.class);
			tela_especifica_bebida.putExtra("nome", bebida_escolhida);
			tela_especifica_bebida.putExtra("preco", preco_bebida);
			tela_especifica_bebida.putExtra("end_imagem", endimg);
			startActivity(tela_especifica_bebida);
			finish();
		}
	}
}
