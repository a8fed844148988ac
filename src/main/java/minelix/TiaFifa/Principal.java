/*
 * Splits start-up between the UI thread and one AsyncTask. onCreate and onResume touch only local
 * state in Items and Pedido, while Atualizacoes makes six sequential POST requests off the UI
 * thread. It leaves their bodies in the instance fields for onPostExecute to read. Failed requests
 * come back as empty strings rather than exceptions, so a network failure does not stop start-up.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Start screen. It records the screen size, resets the order, downloads the menus and the bonus
 * state, then opens MenuPrincipal, after the bonus popup when the user has one.
 */
public class Principal  extends Activity {

    String urldisplay = Caminhos.getEnderecoImgSplash();
    /**
     * Written on the background thread and read in onPostExecute, which runs only after
     * doInBackground returns.
     */
    String cardapio_cat1 = "";
    String cardapio_cat2 = "";
    String cardapio_cat3 = "";
    String cardapio_cat4 = "";
    String promocoes = "";
    String bonus = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Items.largura_tela = dm.widthPixels;
        Items.altura_tela = dm.heightPixels;
        Pedido.ReiniciaPedidos();

        new Atualizacoes().execute(new String[] {"SEMPAFRAMETRO"});
    }
    @Override
    public void onResume(){
        super.onResume();
        // AvancaTela does not call finish(), so this activity can be resumed later, and each
        // resume clears the order again; on first launch this repeats the reset done in onCreate.
        Pedido.ReiniciaPedidos();
    }

    private void AvancaTela (){
        Intent tela_menu = new Intent(this, MenuPrincipal.class);
        startActivity(tela_menu);
    }
    /**
     * Sends an empty POST and returns the response body as text; on a protocol or I/O error it
     * returns "" so callers can compare strings without null checks. It blocks, so it is called
     * only from doInBackground.
     */
    private String RequisicaoHttp(String endereco) {
        String resp = "";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(endereco);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            resp = EntityUtils.toString(response.getEntity());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
        return resp;
    }

    public void MostraPopUp(){
        // Sets Items.TemBonus before showing the dialog; only Ok moves on, and dismissing the
        // dialog leaves the user on this screen.
        Items.TemBonus= 1;
        new AlertDialog.Builder(this)
                .setTitle("Bônus")
                .setMessage("Você já possui bônus suficientes para um pedido!")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AvancaTela();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public void MensagemTela (String msg)
    {
        Toast toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
        toast.show();
    }

    private class Atualizacoes extends AsyncTask< String, Void , String > {

        @Override
        protected String doInBackground( String... params) {
            // The params array is ignored. Hyphens in the four menus and the promotions become
            // spaces; the bonus reply is kept as received.
            cardapio_cat1 = RequisicaoHttp(Items.getEnderecoAtualizacao(Items.cardapio_lanche));
            cardapio_cat1 = cardapio_cat1.replace("-"," ");
            cardapio_cat2 = RequisicaoHttp(Items.getEnderecoAtualizacao(Items.cardapio_porcoes));
            cardapio_cat2 = cardapio_cat2.replace("-"," ");
            cardapio_cat3 = RequisicaoHttp(Items.getEnderecoAtualizacao(Items.cardapio_bebidas));
            cardapio_cat3 = cardapio_cat3.replace("-"," ");
            cardapio_cat4 = RequisicaoHttp(Items.getEnderecoAtualizacao(Items.cardapio_adicionais));
            cardapio_cat4 = cardapio_cat4.replace("-"," ");
            promocoes = RequisicaoHttp(Items.getEnderecoAtualizacao(Items.promocoes));
            promocoes = promocoes.replace("-"," ");
            bonus = RequisicaoHttp(Items.getEnderecoBonus() + "&usuario=" + Items.getUsuarioLogado());
            return "OK";
        }
        @Override
        protected void onPostExecute( String result ) {
            // An empty add-ons reply, including one from a failed request, is replaced by a fixed
            // placeholder entry, so GravaCardapios never gets an empty add-ons list; the other
            // menus are passed on even when empty.
            if (cardapio_cat4.equals(""))
            {
                cardapio_cat4 = "Sem adicional_Sem adicional_R$0,00 R$0,00 R$0,00_logo.jpg>";
            }
            // Note the argument order: promotions come fourth and add-ons fifth.
            Items.GravaCardapios(cardapio_cat1,cardapio_cat2,cardapio_cat3,promocoes,cardapio_cat4);
            // The menu, or the bonus popup whose Ok opens it, comes only after every request has
            // returned, whether or not they succeeded.
            if (bonus.contains("BONUS_VALIDOS")) MostraPopUp();
            else AvancaTela();
        }
    }
}
