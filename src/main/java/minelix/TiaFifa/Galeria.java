/*
 * Shows a photo gallery for the store. On creation, a background task fetches a
 * semicolon-separated list of file names from the server, then downloads and shows the first
 * image. Two buttons step through that list with wraparound, and each click starts a new
 * background download into the same ImageView while the progress bar is visible. imagem and
 * lista_arquivos are shared by the click handler and both tasks. lista_arquivos stays null until
 * the list request succeeds.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Galeria extends Activity implements View.OnClickListener {
	
	/**
	 * Index into lista_arquivos of the image being shown; starts at 0 to match the first image
	 * loaded once the list arrives.
	 */
	int imagem = 0;
	ImageButton voltar,proxima,anterior;
	ProgressBar Carregando;
	String[] lista_arquivos;
	/**
	 * Base URL from which both the list request and every image URL are built.
	 */
	String endereco_base = "http://www.app-server.example/loja/";
	int cor_r_botao,cor_g_botao,cor_b_botao;
	int cor_r_texto,cor_g_texto,cor_b_texto;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galeria);
		
		// Keeps the screen from dimming while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		voltar=(ImageButton)findViewById(R.id.imageButton1);
		proxima=(ImageButton)findViewById(R.id.btnLanche);
		anterior=(ImageButton)findViewById(R.id.button2);
		Carregando=(ProgressBar)findViewById(R.id.progressBar1);
		
		proxima.setOnClickListener(this);
		anterior.setOnClickListener(this);
		voltar.setOnClickListener(this);
		
		// The argument is ignored by doInBackground, which builds its own URL from endereco_base.
		new Atualizacoes().execute("SEMPAFRAMETRO");
		
	}


	public void onClick(View v) {
		switch(v.getId())
		{
		
		case R.id.imageButton1: // Botão Voltar
		{
			// Starts the main menu and finishes this activity, so it is not left behind on the
			// back stack.
			Intent principal = new Intent(Galeria.this,MenuPrincipal.class);
			startActivity(principal);
			Galeria.this.finish();
			break;
		}
		
		case R.id.btnLanche:
		{
			try
			{
				// Steps backward with wraparound: with 5 files, index 0 becomes 4, and any other
				// index drops by one.
				if (imagem==0)
					imagem = lista_arquivos.length-1;
				else
					imagem--;
				// Shown here and hidden again by DownloadImageTask.onPostExecute, whether or not
				// the download produced a bitmap.
				Carregando.setVisibility(View.VISIBLE);
				new DownloadImageTask((ImageView) findViewById(R.id.imageView1)).execute(endereco_base+"Imagens/"+lista_arquivos[imagem]);
			}
			catch(Exception e){}
			break;
		}
		
		case R.id.button2:
		{
			try
			{
				// Steps forward with wraparound: with 5 files, index 4 goes back to 0.
				if (imagem==lista_arquivos.length-1)
					imagem = 0;
				else
					imagem++;
				Carregando.setVisibility(View.VISIBLE);
				new DownloadImageTask((ImageView) findViewById(R.id.imageView1)).execute(endereco_base+"Imagens/"+lista_arquivos[imagem]);
			}
			catch(Exception e){}
			break;
		}
		}
	}
	
	public void MensagemTela(String msg)
	{
		Context context = getApplicationContext();
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(context, msg, duration);
		toast.show();
	}
	
	// Devolve null se a requisição falhar
	private String RequisicaoHttp(String Endereco)
	{
			  String result = null;
			  
			  // A new client is built for each call and sends a POST with no body; the whole
			  // response body is read as a string.
			  HttpClient httpClient = new DefaultHttpClient();
		      HttpPost httpPost = new HttpPost(Endereco);
		      
		      try 
		      {
			        HttpResponse response = httpClient.execute(httpPost);
			        result = EntityUtils.toString(response.getEntity());
		      } 
		      catch (ClientProtocolException e)
		      {
		        e.printStackTrace(); 
		      }
		      catch (IOException e)
		      {
		      }
		      // Runs after both success and failure, releasing the connections of this one-off
		      // client.
		      httpClient.getConnectionManager().shutdown();
		      
		      return result;
  }
	
	private class Atualizacoes extends AsyncTask<String, Void, String> 
	{
		@Override
		protected String doInBackground(String... params) 
		{
		        // Runs off the UI thread, since Android does not allow network access on the main
		        // thread.
		        String req = RequisicaoHttp(endereco_base+"lista_fotos.php");         
		        return req;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			// With no response, the progress bar is hidden, a message is shown and no image is
			// requested.
			if (result == null)
			{
				Carregando.setVisibility(View.INVISIBLE);
				MensagemTela("Falha na conexão com o servidor. Tente novamente.");
				return;
			}
			// "a.jpg;b.jpg" gives two names; String.split drops trailing empty strings, so
			// "a.jpg;b.jpg;" also gives two.
			lista_arquivos = result.split(";");
			new DownloadImageTask((ImageView) findViewById(R.id.imageView1)).execute(endereco_base+"Imagens/"+lista_arquivos[0]);
		}
		
		
	}
	
	/**
	 * Downloads one URL and decodes it to a Bitmap in the background, then puts it into the given
	 * view on the UI thread.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		 ImageView bmImage;
	  
	  public DownloadImageTask(ImageView bmImage) {
	      this.bmImage = bmImage;
	  }
	  
	  @Override
	  protected Bitmap doInBackground(String... urls) {
	      String urldisplay = urls[0];
	      Bitmap mIcon11 = null;
	      try {
	        // The stream is closed in finally even if decoding throws; any failure is logged and
	        // leaves the result null.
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
	      bmImage.setImageBitmap(result);
	      Carregando.setVisibility(View.INVISIBLE);
	  }
	}
}
