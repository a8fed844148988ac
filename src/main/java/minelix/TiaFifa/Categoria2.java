/*
 * Shows one product passed in through intent extras and loads its picture over the network in the
 * background. On confirm, onClick selects Items.cardapio_porcoes and reads the displayed price and
 * typed observations back from the views. It adds them to the order through Pedido, records the
 * name in Pedido.PorcaoEscolhida, opens Porcao and finishes.
 */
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

public class Categoria2 extends Activity implements View.OnClickListener{

	//CONTROLES GRAFICOS
	ImageButton Confirma;
	TextView NomeLanche;		
	EditText Observacoes;
	TextView PrecoLanche;
	String[] precos;	
	ImageView imgvw;
	String end_img;
	
	//ARMAZENA NOME DO PRODUTO
	String nome;
		
	int cor_r_texto, cor_r_botao, cor_b_texto, cor_b_botao, cor_g_texto, cor_g_botao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoria2);
        
        //MATEM TELA LIGADA
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        
      	        
        //INSTANCIA OS OBJETOS JUNTANDO A INTERFACE COM OS CONTROLES
        NomeLanche = (TextView) findViewById(R.id.txtPizza);
        PrecoLanche = (TextView) findViewById(R.id.txtPreco);        
        Observacoes = (EditText) findViewById(R.id.edtObservacoes);
        Confirma = (ImageButton) findViewById(R.id.btnLanche);
        imgvw = (ImageView) findViewById(R.id.imageView1);
        
        
     // get intent data
        Intent i = getIntent();

        // getExtras() must be non-null, so this screen has to be started with the "nome", "preco"
        // and "end_imagem" extras.
        nome = i.getExtras().getString("nome");
        precos = i.getExtras().getString("preco").split(" ");
        end_img = i.getExtras().getString("end_imagem");        
        
        // Shows the second space-separated token, so "R$ 12,50" displays "12,50"; a price with no
        // space leaves a single token and this index throws.
        PrecoLanche.setText(precos[1]);
        
        Confirma.setOnClickListener(this);
        
        NomeLanche.setText(nome);
        
        
        // The URL is the image base from Items with the product's path appended; the download runs
        // off the UI thread and fills imgvw when it finishes.
        new DownloadImageTask(imgvw).execute(Items.getEnderecoImagens() + end_img);
        
        
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnLanche:
			
			Items.setCardapioSelecionado(Items.cardapio_porcoes);
			
			//ABRE TELA DE PORCOES			
			Intent tela_porcao = new Intent(this, Porcao.class);
			
			// Price and observations come from the views at click time, not from the extras, so
			// the order gets whatever the screen shows.
			Pedido.AdicionaAoPedido(nome, PrecoLanche.getText().toString(), Observacoes.getText().toString(), "LANCHE", "FRANGO", "");			
			Pedido.PorcaoEscolhida = nome;
			
			//CONFIRMA PEDIDO PARA USUARIO
			MensagemTela("Porção adicionada.");
			
			//MUDA DE TELA			
			startActivity(tela_porcao);
			
	        // Finishing removes this screen from the back stack, so Back from Porcao does not
	        // return here.
	        finish();//finishing activity
						
			break;					

		}
	}
	
	public void MensagemTela(String msg){
		
		Toast toast = Toast.makeText(
			     getApplicationContext(), msg, Toast.LENGTH_SHORT
			);		
		
		toast.show();			
	}
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;
	    /**
	     * Holding the view weakly lets it be collected if the screen goes away before the download
	     * ends.
	     */
	    private final WeakReference<ImageView> imageViewReference;

	    public DownloadImageTask(ImageView bmImage) {
	    	this.bmImage = bmImage;
	    	this.imageViewReference = new WeakReference<ImageView>(bmImage);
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
	        // Null when the URL cannot be opened or read, or when the stream does not decode as an
	        // image.
	        return mIcon11;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	if (isCancelled()) {
	            // A cancelled task sets a null bitmap, which clears the view instead of showing a
	            // late result.
	            result = null;
	        }

	        if (imageViewReference != null) {
	            ImageView imageView = imageViewReference.get();
	            if (imageView != null) {
	                imageView.setImageBitmap(result);
	        
	            }
	        }
	    }
	}
	
}
