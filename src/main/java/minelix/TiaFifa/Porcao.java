/*
 * Runs the portion step of an order. On creation it marks portions as the active order category,
 * and each resume copies Pedido.PorcaoEscolhida into the main button's label. All three click
 * handlers read that label, so an empty label means no portion is chosen: the main button then
 * opens CardapioCategorias, the delete button lowers Pedido.num_atual, and the add button confirms
 * through a dialog. Delete and add both clear the chosen portion and end at MenuPrincipal.
 */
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

public class Porcao extends Activity implements View.OnClickListener {

    Button BotaoPorcao;
    ImageButton ExcluiPorcao;
    ImageButton AdicionarPorcao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_porcao);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // finish() does not stop onCreate, so with no records Login opens but the flags and
        // listeners below are still set.
        if (Items.NumeroRegistros()==0)
        {
            Intent tela = new Intent(this, Login.class);
            startActivity(tela);
            finish();
        }

        Pedido.FazPedidoLanche = false;
        Pedido.FazPedidoPorcoes = true;
        Pedido.FazPedidoBebida = false;

        BotaoPorcao = (Button) findViewById(R.id.btnLanche);
        ExcluiPorcao = (ImageButton) findViewById(R.id.button2);
        AdicionarPorcao = (ImageButton) findViewById(R.id.button3);

        BotaoPorcao.setOnClickListener(this);
        ExcluiPorcao.setOnClickListener(this);
        AdicionarPorcao.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return, so a portion picked on another screen shows up
        // here; the handlers test this label, not Pedido.PorcaoEscolhida.
        BotaoPorcao.setText(Pedido.PorcaoEscolhida);
    }

    public void MensagemTela (String msg)
    {
        Toast toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnLanche:
                // A non-empty label makes this button do nothing.
                if (BotaoPorcao.getText().toString().equals(""))
                {
                    Intent tela_cardapio_categorias = new Intent(this, CardapioCategorias.class);
                    startActivity(tela_cardapio_categorias);
                    finish();
                }
                break;
            case R.id.button2:
                int numreg=0;
                if (!BotaoPorcao.getText().toString().equals(""))
                {
                    // One for the portion plus one per add-on: with Pedido.NumAdicionais at 2,
                    // num_atual drops by 3.
                    numreg++;
                    numreg+=Pedido.NumAdicionais;
                    if (numreg>0)
                    {
                        Pedido.num_atual-=numreg;
                        MensagemTela("Porção excluída do pedido.");
                    }
                }
                else
                {
                    MensagemTela("Não foi incluída nenhuma porção. Não há porção para excluir");
                }
                // Runs on both branches, so leaving through delete always resets the portion
                // choice.
                Pedido.PorcaoEscolhida = "";
                Pedido.FazPedidoPorcoes = false;
                Intent tela_principal = new Intent(this, MenuPrincipal.class);
                startActivity(tela_principal);
                finish();
                break;
            case R.id.button3:
                if (BotaoPorcao.getText().toString().equals("")) {
                    MensagemTela("Pedido incompleto. Por favor, complete o pedido");
                }
                else
                {
                    // Cleared before the dialog shows, so the choice is already gone even if the
                    // dialog is dismissed with Back instead of Ok.
                    Pedido.PorcaoEscolhida="";
                    Pedido.FazPedidoPorcoes=false;
                    MostraPopUp();
                }
                break;
        }
    }

    public void MostraPopUp(){
        // Sets Items.TemBonus before the dialog appears; only the Ok button leads on to
        // MenuPrincipal, through AvancaTela.
        Items.TemBonus= 1;
        new AlertDialog.Builder(this)
                .setTitle("Item do pedido")
                .setMessage("Você adicionou esse item ao pedido.\nPara concluí-lo, ir a Resumo do Pedido.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AvancaTela();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    public void AvancaTela() {
        Intent tela_principal = new Intent(this, MenuPrincipal.class);
        startActivity(tela_principal);
        finish();
    }
}
