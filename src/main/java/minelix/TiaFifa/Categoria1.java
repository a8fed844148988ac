package minelix.TiaFifa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class Categoria1 extends Activity implements View.OnClickListener {
	// Variáveis que irão guardar as informações recebidas via intenção
	String nome,end_img;
	String precos[];
	// Variáveis de imagem com a figura do lanche
	ImageView imgvw;
	
	
	// Variáveis de interface gráfica
	ImageButton Confirma;
	TextView NomeLanche, PrecoLanche;
	EditText Observacoes;
	
	// Cores utilizadas em tela
	int cor_r_botao, cor_g_botao, cor_b_botao; 
	int cor_r_texto, cor_g_texto, cor_b_texto; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categoria1);
		
		// Mantém a tela sempre acesa
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Componentes existentes em tela
		NomeLanche = (TextView) findViewById(R.id.txtPizza);
		PrecoLanche = (TextView) findViewById(R.id.txtPreco);
		Observacoes = (EditText) findViewById(R.id.edtObservacoes);
		Confirma = (ImageButton) findViewById(R.id.btnLanche);
		imgvw = (ImageView) findViewById(R.id.imageView1);
		
		// Obtém as informações recebidas via intenção através desta acitivity
		Intent intent = getIntent();		
		// Nome dos lanches
		nome = intent.getExtras().getString("nome");
		// Preços separados por espaço
		precos = intent.getExtras().getString("preco").split(" ");
		// Endereço da imagem do lanche
		end_img = intent.getExtras().getString("end_imagem");	

		PrecoLanche.setText(precos[1]);		
		
		// Componentes que devem agir ao click
		Confirma.setOnClickListener(this);
		
		// Altera o texto do campo para mostrar o nome do lanche
		NomeLanche.setText(nome);
		
		// Obtém a imagem de acordo
		new DownloadImageTask(imgvw).execute(Items.getEnderecoImagens()+end_img);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLanche:			
			// Lanche escolhido
			Items.setCardapioSelecionado(Items.cardapio_lanche);
			Intent tela_lanches = new Intent(this, Lanche.class);
			Pedido.AdicionaAoPedido(nome, PrecoLanche.getText().toString(), Observacoes.getText().toString(), "LANCHE", "CARNE", "");
			Pedido.LancheEscolhido = nome;
			MensagemTela("Lanche adicionado.");
			startActivity(tela_lanches);
			finish();
			break;
			
		}

	}
	
	// Apresenta mensagem na tela
	public void MensagemTela(String msg){
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		toast.show();
	}
	
	// Baixa a imagem em background para não causar exceções que cheguem ao usuário
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;
	    private final WeakReference<ImageView> imageViewReference;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	        imageViewReference = new WeakReference<ImageView>(bmImage);
	    }

	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try {
	            InputStream in = new URL(urldisplay).openStream();
	            try {
	                mIcon11 = BitmapFactory.decodeStream(in);
	            } finally {
	                in.close();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	if (this.isCancelled()) {
	            result = null;
	        }	    	
	        if (imageViewReference != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                	imageView.setImageBitmap(result);
                }
            }
	    }
	}
	
}
