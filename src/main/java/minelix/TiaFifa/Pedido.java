package minelix.TiaFifa;

public class Pedido {

	private static int num_max = 99;
	public static int num_atual=0;
	
	private static String[] item_pedido = new String[num_max];
	private static String[] valor_item = new String[num_max];
	private static String[] observacoes_pedido = new String[num_max];
	private static String[] Categoria = new String[num_max];
	private static String[] TipoPizzaPedido = new String[num_max];
	public static String[] TamanhoPizzaPedido = new String[num_max];
	
	private static String[] JaSomou = new String[num_max]; // Salva se já somou o valor da iteração
	
	private static Integer[] Qtde = new Integer[num_max];
	
	public static int NumAdicionais=0; //indica quantos Adicionaos estão na seção do lanche
	
	public static String LancheEscolhido = "";
	public static String LancheEscolhidoCombo = "";
	public static String PorcaoEscolhida = "";
	public static String BebidaEscolhida = "";
	
	//Flags para indicar se um pedido está sendo feito, e se vai ir para a seção de adicionais
	public static boolean FazPedidoLanche = false;
	public static boolean FazPedidoPorcoes = false;	
	public static boolean FazPedidoBebida = false;	
	
	// Definições da string
	//-------------------------> Item Nível 1(ex. Lanche) > Outras especificações
	private static String separador_items = ">";
	
	public static void ReiniciaPedidos(){
		JaSomou[0] = "N";
		for(int i = 1 ; i < num_max;i++){
			item_pedido[i] = "";
			valor_item[i] = "";
			observacoes_pedido[i] = "";
			TipoPizzaPedido[i] = "";
			TamanhoPizzaPedido[i] = "";
			JaSomou[i] = "N";
		}
		num_atual = 1;
	}
	
	public static void AdicionaAoPedido(String item, String valor,String observacoes,String CategoriaPedido,String TipoPizza,String TamPizza){
		
		//Retira espaços do texto
		item_pedido[num_atual] = item.replace(" ", "_");
		valor_item[num_atual] = valor.replace(" ","_");
		observacoes_pedido[num_atual]  = observacoes.replace(" ","_");
		
		Categoria[num_atual] = CategoriaPedido;
		//Grava o tipo e o tamanho da pizza
		TipoPizzaPedido[num_atual] = TipoPizza;
		TamanhoPizzaPedido[num_atual] = TamPizza;
		
		//Se for uma pizza meia a meia altera a observação para atrelar a calculo o preço maior cruzado com os sabores
		if(Categoria[num_atual].equals("PIZZA") && TamanhoPizzaPedido[num_atual].equals("MEIA")){
			observacoes_pedido[num_atual] += "(na pizza meio a meio o maior preço prevalece)";
			valor_item[num_atual] += "*";
		}
		
		num_atual++;
	}
	
	public static int getNumeroItems(){
		return num_atual;
	}
	
	public static String SolicitaPedidoAcumulado(){
		String pedido = "";
		for(int i = 0 ; i < num_atual; i++){
			pedido += item_pedido[i] + "-" + observacoes_pedido[i] + "-" + valor_item[i] + separador_items;
		}
		return pedido;
	}
	
	
	
	public static String SolicitaValorAcumulado(String EnviaMoeda){
		String vformatado;
		float ValorTotal = 0;
		String str = "";
		
		int i;
		float MeiaPendente = -1;
		for(i = 0 ; i < num_atual; i++){
				    str = valor_item[i].replace(",",".");
					str = str.replace("R$","");
					str = str.trim();
					//Meia pizza (marcada com "*"): as duas metades somam uma vez o maior preço
					if(str.endsWith("*")){
						float PrecoMeia = Float.valueOf(str.replace("*", ""));
						if(MeiaPendente < 0){ MeiaPendente = PrecoMeia; continue; }
						str = String.valueOf(Math.max(MeiaPendente, PrecoMeia));
						MeiaPendente = -1;
					}
					ValorTotal += Float.valueOf(str);
					JaSomou[i] = "S";
		}
		
		
		for(i = 0 ; i < num_max;i++){
			JaSomou[i] = "N";
		}
		
		//Uma meia pizza sem a outra metade não tem preço
		if(MeiaPendente >= 0) return "ERRO";
		
		vformatado = String.format("%.2f", ValorTotal);
		
		//Um retorno com a moeda e um retorno sem ela.
		if(EnviaMoeda.equals("SIM"))
			return "R$" + vformatado.replace(".",",");
		else if(EnviaMoeda.equals("NAO"))
			return vformatado.replace(".",",");
	
		return "0";
	}
	
	public static String RetornaUltimoPedido(){
		String ultimo = item_pedido[num_atual-1] + "-" + observacoes_pedido[num_atual-1] +  "-" + valor_item[num_atual-1]; 
		return ultimo;
	}
	
	
	//Adiciona a taxa de entrega ao primeiro item do pedido ao solicitar o resumo do pedido
	//Obs: como essa função não incrementa o número de pedidos atual, é possível em toda solicitação alterar o preço da taxa de entrega
	public static void AdicionaTaxaEntrega(String Valor){
		item_pedido[0] = "Taxa de entrega";
		valor_item[0] = Valor;
		observacoes_pedido[0] = "";
		TipoPizzaPedido[0] = "";
		TamanhoPizzaPedido[0] = "";
		Categoria[0] = "TAXAENTREGA";
		JaSomou[0] = "N";
	}
	
}
