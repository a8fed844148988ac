/*
 * Shows the current order and its total, then lets the user go on to payment or clear the order.
 * Each onResume runs AtualizacoesBonus, which checks whether the shop is taking deliveries. If it
 * is, that task fills in the order text and ValorAcumulado, sets PodeContinuar so the two buttons
 * start working, and starts the Bonus task, which checks availability again and shows the bonus
 * status. A "NAO" from either check opens a dialog that sends the user back to MenuPrincipal.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ResumoPedido extends Activity implements View.OnClickListener{

    TextView PedidoFeito;
    TextView Bonus;
    ImageButton enviapedido;
    ImageButton limpapedido;
    int cor_r_botao;
    int cor_g_botao;
    int cor_b_botao;
    int cor_r_texto;
    int cor_g_texto;
    int cor_b_texto;
    String ValorAcumulado;
    String status_comercio;
    String bonus;
    /**
     * Gates both buttons. It stays false until AtualizacoesBonus gets a non-"NAO" availability
     * reply, and onResume does not clear it.
     */
    boolean PodeContinuar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumopedido);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        cor_r_botao = Integer.valueOf(Items.getCorBotoes().substring(0, 3));
        cor_g_botao = Integer.valueOf(Items.getCorBotoes().substring(3, 6));
        cor_b_botao = Integer.valueOf(Items.getCorBotoes().substring(6, 9));
        cor_r_texto = Integer.valueOf(Items.getCorTextoBotoes().substring(0, 3));
        cor_g_texto = Integer.valueOf(Items.getCorTextoBotoes().substring(3, 6));
        cor_b_texto = Integer.valueOf(Items.getCorTextoBotoes().substring(6, 9));

        Bonus = (TextView)findViewById(R.id.txtBonus);
        PedidoFeito = (TextView)findViewById(R.id.txtQtde);
        PedidoFeito.setText("");
        enviapedido = (ImageButton)findViewById(R.id.btnLanche);
        limpapedido = (ImageButton)findViewById(R.id.button2);

        enviapedido.setOnClickListener(this);
        limpapedido.setOnClickListener(this);
        PodeContinuar = false;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every return to this screen, so the total and order text are recomputed and
        // availability is checked again each time.
        new AtualizacoesBonus().execute(new String[] {"SEMPAFRAMETRO"});
    }

    public void onClick(View v) {
        Intent tela;
        switch (v.getId()){
            case R.id.btnLanche:
                if (PodeContinuar)
                {
                    // Checks run in order, and each failing one leaves via break: first no
                    // logged-in user, then the "ERRO" total, then an empty order. Only an order
                    // passing all three goes to FormaPagamento with the total in the "valor"
                    // extra.
                    if (Items.getUsuarioLogado().equals(""))
                    {
                        MensagemTela("Sessão expirada. É necessário um novo login");
                        tela = new Intent(this, Login.class);
                        startActivity(tela);
                        finish();
                        break;
                    }
                    if (ValorAcumulado.equals("ERRO"))
                    {
                        MostraPopUpErro();
                        break;
                    }
                    // Both must hold: a total of "R$0,00" with items still in the order goes on to
                    // payment.
                    if (ValorAcumulado.equals("R$0,00") && Pedido.getNumeroItems()==0)
                    {
                        MensagemTela("Não há itens no pedido.");
                        tela = new Intent(this, MenuPrincipal.class);
                        startActivity(tela);
                        finish();
                        break;
                    }
                    tela = new Intent(this, FormaPagamento.class);
                    tela.putExtra("valor", ValorAcumulado);
                    startActivity(tela);
                    finish();
                }
                break;
            case R.id.button2:
                if (PodeContinuar)
                {
                    // PodeContinuar gates this branch too, so clearing is possible only after the
                    // first refresh has finished.
                    Pedido.FazPedidoLanche = false;
                    Pedido.FazPedidoPorcoes = false;
                    Pedido.FazPedidoBebida = false;
                    PedidoFeito.setText("");
                    Pedido.ReiniciaPedidos();
                    MensagemTela("Pedido limpo com sucesso.");
                    tela = new Intent(this, MenuPrincipal.class);
                    startActivity(tela);
                    finish();
                }
                break;
        }
    }

    public void VoltaTela (){
        Intent tela = new Intent(this, MenuPrincipal.class);
        startActivity(tela);
        finish();
    }

    public void MostraPopUpDeliveryIndisponivel(){
        new AlertDialog.Builder(this)
                .setTitle("Entrega de pedidos")
                .setMessage("O estabelecimento está fechado para entregas neste momento. Não será possível completar seu pedido.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        VoltaTela();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Blocking empty POST; returns the body, or "" after a protocol or I/O error, which callers
     * then treat as neither "NAO" nor a bonus.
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
    /**
     * Reached only when Pedido reports "ERRO" as the total; Ok returns to MenuPrincipal.
     */
    public void MostraPopUpErro(){
        new AlertDialog.Builder(this)
                .setTitle("Erro")
                .setMessage("Há somente um item de tamanho meio. Por favor, conclua o pedido.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        VoltaTela();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    public void MensagemTela (String msg)
    {
        Toast toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
        toast.show();
    }

    private class Bonus extends AsyncTask< String, Void , String > {

        @Override
        protected String doInBackground( String... params) {
            // Bonus first, then availability, both on the background thread; status_comercio is
            // overwritten with the newer reply before onPostExecute reads it.
            String resultado = RequisicaoHttp(Items.getEnderecoBonus()+"&usuario="+Items.getUsuarioLogado());
            status_comercio = RequisicaoHttp(Items.VerificaDisponibilidade());
            return resultado;
        }
        @Override
        protected void onPostExecute( String result ) {
            // An empty reply after a network failure is not "NAO", so the bonus branch runs.
            if (status_comercio.equals("NAO"))
            {
                MostraPopUpDeliveryIndisponivel();
            }
            else
            {
                if (result.contains("BONUS_VALIDOS"))
                {
                    // Items.TemBonus follows the reply: 1 when it contains BONUS_VALIDOS, 0
                    // otherwise. An empty reply also gives 0 and leaves the label empty.
                    Bonus.setText("Você já possui bônus suficientes para pedido!");
                    Items.TemBonus= 1;
                }
                else
                {
                    Bonus.setText(result.replace("_"," "));
                    Items.TemBonus= 0;
                }
            }
        }
    }
    private class AtualizacoesBonus extends AsyncTask< String, Void , String > {

        @Override
        protected String doInBackground( String... params) {
            // status_comercio is a field shared with Bonus; this task writes it first and Bonus
            // writes it again.
            status_comercio = RequisicaoHttp(Items.VerificaDisponibilidade());
            return "OK";
        }
        @Override
        protected void onPostExecute( String result ) {
            if (status_comercio.equals("NAO"))
            {
                MostraPopUpDeliveryIndisponivel();
            }
            else
            {
                // Computed only after the availability check passes; in the order text each >
                // becomes a line break and each _ a space.
                ValorAcumulado = Pedido.SolicitaValorAcumulado("SIM");
                PedidoFeito.setText(Pedido.SolicitaPedidoAcumulado().replace(">", "\n").replace("_"," ") + "\n\n" +"Valor Acumulado: " + ValorAcumulado);
                PodeContinuar = true;
                // Started only from this branch, so the bonus label is never filled while the
                // first check reports "NAO".
                new Bonus().execute(new String[] {"SEMPAFRAMETRO"});
            }
        }
    }
}
