/*
 * Holds app-wide configuration and session state in static fields: menu labels, colour strings,
 * store contacts, server endpoint URLs tagged with the app identifier, logged-in user data and the
 * downloaded menus. Menu data enters through GravaCardapios, which splits each raw string on ">"
 * into records. The add-on and portion accessors then split each record on "_", so they need
 * GravaCardapios to have run, and LimpaDados sets the arrays back to null. getEnderecoAtualizacao
 * and setEnderecoAtualizacao map the category constants 1 to 5 onto their URLs. There is no
 * synchronization, and every caller shares the same values.
 */
package minelix.TiaFifa;

/**
 * Every member is static, so values set by one screen are seen by all others and last only as long
 * as the process.
 */
public class Items
{
	
		//####__INICIA_VARIAVEIS__######
		private static String Items_menu = "Galeria de Fotos-Cardápio-Fazer um pedido-Promoções-Resumo do pedido" ;
		/**
		 * Category labels joined by "-", listed in the same order as the constants
		 * cardapio_lanche, cardapio_porcoes and cardapio_bebidas.
		 */
		private static String Itens_categorias_cardapios = "Lanches-Porções-Bebidas" ;
		/**
		 * Colours are kept as nine-digit strings that the getters and setters below store and
		 * return unchanged.
		 */
		private static String CorBotoes = "000000255";
		private static String CorLetra = "255255255";
		
		private static String CorNomeProd = "000000000";
		private static String CorDescricaoProd =  "000000000";
		private static String CorPrecoProd = "034177076";
		
		public static String Telefone="tel:55550100";
		public static String Telefone2="tel:55550101";
		private static String Email = "contato@loja.example";
		/**
		 * Coordinates are held as decimal-degree strings, so callers have to parse them before
		 * use.
		 */
		private static String Latitude_loja = "-23.0000000";
		private static String Longitude_loja = "-49.0000000";
		private static String Telefone_SMS_Reserva = "011955550102";
		private static boolean MandaSms = true;
		private static boolean MandaEmail = true;

		/**
		 * Record separator for GravaCardapios; String.split treats it as a regex, but ">" has no
		 * special meaning there, so it splits literally.
		 */
		private static String separador_cardapios = ">";
		private static String Endereco_PHP_Email = "http://www.app-server.example/email.php";
		
		/**
		 * Declared before the URLs that read it so they see its value; a qualified forward
		 * reference would still compile but would read null and yield "aplicativo=null".
		 */
		private static String Identificador_aplicativo = "TIAFIFA" ;
		private static String endereco_atualizacao_cardapio_cat_1 = "http://www.app-server.example/loja/catalogo_cat1.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_atualizacao_cardapio_cat_2 = "http://www.app-server.example/loja/catalogo_cat2.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_atualizacao_cardapio_cat_3 = "http://www.app-server.example/loja/catalogo_cat3.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_atualizacao_cardapio_cat_4 = "http://www.app-server.example/loja/catalogo_cat4.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_atualizacao_cardapio_cat_5 = "http://www.app-server.example/loja/catalogo_cat5.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_atualizacao_cardapio_cat_6 = "http://www.app-server.example/loja/catalogo_cat6.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_atualizacao_cardapio_cat_7 = "http://www.app-server.example/loja/catalogo_cat7.php?aplicativo="+Items.Identificador_aplicativo;
		/**
		 * Points at the same catalogo_cat4 script as endereco_atualizacao_cardapio_cat_4.
		 */
		private static String endereco_atualizacao_adicionais = "http://www.app-server.example/loja/catalogo_cat4.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_atualizacao_promocoes = "http://www.app-server.example/loja/promocoes.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_login_usuario = "http://www.app-server.example/loja/loga_usuario.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_taxa_entrega = "http://www.app-server.example/loja/VerificaTaxaEntrega.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_muda_senha_usuario = "http://www.app-server.example/loja/muda_senha_usuario.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_gera_senha_usuario = "http://www.app-server.example/loja/gera_senha_usuario.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_recupera_senha_usuario = "http://www.app-server.example/loja/recupera_senha_usuario.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_pedido_online = "http://www.app-server.example/loja/registra_pedido.php?aplicativo="+Items.Identificador_aplicativo;
		/**
		 * Base for product image URLs with no query string, so a file name can be appended
		 * directly.
		 */
		private static String endereco_imagens_produtos = "http://www.app-server.example/loja/Imagens/";
		private static String endereco_bonus = "http://www.app-server.example/Hamburgueria/WebServiceBonus.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_notificacao = "http://www.app-server.example/loja/VerificaNotificacao.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_disponibilidade = "http://www.app-server.example/loja/VerificaDisponibilidade.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_cadastro_regid = "http://www.app-server.example/loja/cadastra_registration_id.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_desconta_bonus = "http://www.app-server.example/loja/DescontaBonus.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_valor_acumulado = "http://www.app-server.example/loja/SolicitaValorAcumulado.php?aplicativo="+Items.Identificador_aplicativo;
		private static String endereco_lista_bairros ="http://www.app-server.example/loja/ListaBairros.php?aplicativo="+Items.Identificador_aplicativo;
		
		/**
		 * Session data starts empty and is filled by the setters below; nothing here checks the
		 * values.
		 */
		private static String usuario_logado = "";
		private static String cep_usuario_logado = "";
		private static String bairro_usuario_logado = "";
		private static String cidade_usuario_logado = "";
		/**
		 * Stays 0 until setPorcentagemBonus is called.
		 */
		private static float PorcentagemBonus = 0; 
		
		/**
		 * Null until setListaBairros is called.
		 */
		private static String[] ListaDeBairros; 
		
		private static String[] info_lanche; // Variável que contêm os dados dos produtos do primeiro cardápio
		private static String[] info_bebidas; // Variável que contém os dados dos produtos do terceiro cardápio
		private static String[] info_porcoes; // Variável que contêm os dados dos produtos do segundo cardápio
		private static String[] info_promocoes; // Variável que contêm os dados dos produtos promocionais
		private static String[] info_adicionais; //variavel que contém os dados dos produtos adicionais;
		
		/**
		 * Meant to hold one of the category constants; its default of 0 matches none of them.
		 */
		private static int cardapio_selecionado;
		
		public static int TemBonus = 0;
		public static int largura_tela;
		public static int altura_tela;

		/**
		 * Keys for getEnderecoAtualizacao and setEnderecoAtualizacao; any other value returns " "
		 * from the getter and is ignored by the setter.
		 */
		public static final int cardapio_lanche=1;
		public static final int cardapio_porcoes=2;
		public static final int cardapio_bebidas=3;
		public static final int cardapio_adicionais=4;
		public static final int promocoes=5;

		/**
		 * Eight drawable ids, all the same image.
		 */
		private static Integer[] imageId = {R.drawable.hamburger,
			                              R.drawable.hamburger,
			                              R.drawable.hamburger,
			                              R.drawable.hamburger,
			                              R.drawable.hamburger,
			                              R.drawable.hamburger,
			                              R.drawable.hamburger,R.drawable.hamburger};

		private static Integer[] imageIdPizzasDoces = {R.drawable.hamburger,
          								       R.drawable.hamburger,
          								       R.drawable.hamburger,
          								       R.drawable.hamburger};

		private static Integer[] imageIdMassas = {R.drawable.hamburger, 
    						       R.drawable.hamburger,
    						       R.drawable.hamburger,
    						       R.drawable.hamburger};
		
		
		/**
		 * Two drawable ids for the promotions list.
		 */
		private static Integer[] imageIdPromocoes = {R.drawable.promocoes, R.drawable.promocoes};
		//####__TERMINA_VARIAVEIS__######
		
		public static float getPorcentagemBonus()
		{
			return PorcentagemBonus;
		}
		
		public static void setPorcentagemBonus(float Porcentagem)
		{
			PorcentagemBonus = Porcentagem;
		}
		
		public static String getEnderecoValorAcumulado()
		{
			return endereco_valor_acumulado;
		}
		
		public static String getEnderecoDescontaBonus()
		{
			return endereco_desconta_bonus;
		}
		
		public static String getEnderecoListaBairros()
		{
			return endereco_lista_bairros;
		}
		
		/**
		 * Returns the stored array itself, which is null until setListaBairros runs.
		 */
		public static String[] getListaBairros()
		{
			return ListaDeBairros;
		}
		
		public static void setListaBairros(String[] lista)
		{
			ListaDeBairros = lista;
		}
		
		public static String EnderecoRegistrationID()
		{
			return endereco_cadastro_regid;
		}
		
		public static String VerificaDisponibilidade()
		{
			return endereco_disponibilidade;
		}
		
		/**
		 * After this call, the info getters return null and getNomeAdicionais, getPrecoAdicional,
		 * getPrecoAdicionais and getNomeMolhos throw until GravaCardapios runs again;
		 * NumeroRegistros returns 0.
		 */
		public static void LimpaDados()
		{
			info_lanche = null;
			info_bebidas = null;
			info_porcoes = null;
			info_promocoes = null;
			info_adicionais = null;
		}
		
		public static String[] getNomeAdicionais()
		{
			// The result has one slot per record; when the first record is empty, as "".split(">")
			// gives [""], the slots stay null, so an empty add-on string yields one null name.
			String[] NomesAdicionais = new String[info_adicionais.length];
			if (!info_adicionais[0].equals("")) 
			{
				String[] AdicionalAtual;
				for(int i =0; i < NomesAdicionais.length;i++)
				{
					// Field 0 is the name, with "-" where spaces go: "Queijo-Extra_x_y" gives
					// "Queijo Extra".
					AdicionalAtual = info_adicionais[i].split("_");
					NomesAdicionais[i] = AdicionalAtual[0].replace("-", " ");
				}
			}
			
			return NomesAdicionais;
		}
		
		/**
		 * Compares against the raw field 0, so the name must be in its dash form, not the display
		 * form from getNomeAdicionais. Field 2 holds three space-separated prices: PEQUENA reads
		 * the second, MEDIA the first and GRANDE the third. With field 2 as "R$2,00 R$3,50
		 * R$5,00", MEDIA gives 2.0 and PEQUENA gives 3.5. An unknown name or size returns 0.
		 */
		public static float getPrecoAdicional(String NomeAdicional, String Tamanho)
		{
			float PrecoBorda = 0;
			for(int i =0; i < info_adicionais.length;i++)
			{
				String[] AdicionalAtual = info_adicionais[i].split("_");
				if (AdicionalAtual[0].equals(NomeAdicional)) 
				{
					if (Tamanho.equals("PEQUENA")) 
					{
						String [] Precos = AdicionalAtual[2].split(" ");
						// Strips "R$" and turns the decimal comma into a point, because
						// Float.valueOf only accepts a point.
						PrecoBorda = Float.valueOf(Precos[1].replace("R$", "").replace(",", "."));
						break;
					}
					else if (Tamanho.equals("MEDIA")) 
					{
						String [] Precos = AdicionalAtual[2].split(" ");
						PrecoBorda = Float.valueOf(Precos[0].replace("R$", "").replace(",", "."));
						break;
					}
					else if (Tamanho.equals("GRANDE")) 
					{
						String [] Precos = AdicionalAtual[2].split(" ");
						PrecoBorda = Float.valueOf(Precos[2].replace("R$", "").replace(",", "."));
						break;
					}
				}
			}
			
			return PrecoBorda;
		}
		
		public static String[] getPrecoAdicionais()
		{
			// Keeps only the first price of field 2 for each record, still as text with "R$";
			// empty data leaves the slots null, as in getNomeAdicionais.
			String[] PrecosAdicionais = new String[info_adicionais.length];
			if (!info_adicionais[0].equals("")) 
			{
				for(int i =0; i < PrecosAdicionais.length;i++)
				{
					String[] PrecoAtual = info_adicionais[i].split("_")[2].split(" ");
					PrecosAdicionais[i] = PrecoAtual[0];
				}
			}
			
		
			return PrecosAdicionais;
		}
		
		
		/**
		 * Reads the portions array, not a separate one; with no empty check, an empty record
		 * yields an empty name.
		 */
		public static String[] getNomeMolhos()
		{
			String[] NomesMolhos = new String[info_porcoes.length];
			
			for(int i =0; i < NomesMolhos.length;i++)
			{
				NomesMolhos[i] = info_porcoes[i].split("_")[0].replace("-", " ");
			}
			
			return NomesMolhos;
		}
		
		public static String getEnderecoNotificacao()
		{
			return endereco_notificacao;
		}
		
		public static void setEnderecoNotificacao(String end)
		{
			endereco_notificacao = end;
		}
		
		public static String getEnderecoBonus()
		{
			return endereco_bonus;
		}
		
		public static void setEnderecoBonus(String end)
		{
			endereco_bonus = end;
		}
		
		public static String getEnderecoPedido()
		{
			return endereco_pedido_online;
		}
		
		public static void setEnderecoImagens(String end)
		{
			endereco_imagens_produtos =end;
		}
		
		public static String getEnderecoImagens()
		{
			return endereco_imagens_produtos;
		}
		
		public static void setUsuarioLogado(String usuario)
		{
			usuario_logado = usuario;
		}
		
		public static void setCEPUsuario(String CEP)
		{
			cep_usuario_logado = CEP;
		}
		
		public static String getCEPUsuarioLogado()
		{
			return cep_usuario_logado;
		}
		
		public static void setBairroUsuarioLogado(String Bairro)
		{
			bairro_usuario_logado = Bairro;
		}
		
		public static String getBairroUsuarioLogado()
		{
			return bairro_usuario_logado;
		}
		
		public static void setCidadeUsuarioLogado(String Cidade)
		{
			cidade_usuario_logado = Cidade;
		}
		
		public static String getCidadeUsuarioLogado()
		{
			return cidade_usuario_logado;
		}
		
		public static String getUsuarioLogado()
		{
			return usuario_logado;
		}
		
		public static String getEnderecoTaxaEntrega()
		{
			return endereco_taxa_entrega;
		}
		
		public static void setEnderecoLogin(String endereco)
		{
			endereco_login_usuario = endereco;
		}
		
		public static void setEnderecoMudaSenha(String endereco)
		{
			endereco_muda_senha_usuario = endereco;
		}
		
		public static void setEnderecoRecuperaSenha(String endereco)
		{
			endereco_recupera_senha_usuario = endereco;
		}
		
		public static void setEnderecoGeraSenha(String endereco)
		{
			endereco_gera_senha_usuario = endereco;
		}
		
		public static String getEnderecoLogin()
		{
			return endereco_login_usuario;
		}
		
		public static String getEnderecoMudaSenha()
		{
			return endereco_muda_senha_usuario;
		}
		
		public static String getEnderecoRecuperaSenha()
		{
			return endereco_recupera_senha_usuario;
		}
		
		public static String getEnderecoGeraSenha()
		{
			return endereco_gera_senha_usuario;
		}
		
		public static String getEnderecoAtualizacao(int dado_desejado){
			// A single space is returned for any key that is not one of the five constants.
			String endereco_atualizacao = " ";
			switch(dado_desejado){
				case cardapio_lanche:
					endereco_atualizacao = endereco_atualizacao_cardapio_cat_1;
					break;
					
				case cardapio_porcoes:
					endereco_atualizacao = endereco_atualizacao_cardapio_cat_2;
					break;
					
				case cardapio_bebidas:
					endereco_atualizacao = endereco_atualizacao_cardapio_cat_3;
					break;
				
				case cardapio_adicionais:
					endereco_atualizacao = endereco_atualizacao_adicionais;
					break;
					
				case promocoes:
					endereco_atualizacao = endereco_atualizacao_promocoes;
					break;
			};
			return endereco_atualizacao;
		}
		
		/**
		 * Replaces the URL for one category; any unknown key changes nothing.
		 */
		public static void setEnderecoAtualizacao(int dado_desejado, String param_endereco){
			switch(dado_desejado){
				case cardapio_lanche:
					endereco_atualizacao_cardapio_cat_1 = param_endereco;
					break;
					
				case cardapio_porcoes:
					endereco_atualizacao_cardapio_cat_2 = param_endereco;
					break;
					
				case cardapio_bebidas:
					endereco_atualizacao_cardapio_cat_3 = param_endereco;
					break;
					
				case cardapio_adicionais:
					endereco_atualizacao_adicionais = param_endereco;
					break;
					
				case promocoes:
					endereco_atualizacao_promocoes = param_endereco;
					break;
			}
		}
		
		public static String getItemsMenuPrincipal(){
			return Items_menu;
		}
		public static void setItemsMenuPrincipal(String items_parametro){
			Items.Items_menu = items_parametro;
		}
		
		public static String getCorBotoes(){
			return CorBotoes;
		}
		public static void setCorBotoes(String cor_parametro){
			CorBotoes = cor_parametro;
		}
		
		public static String getCorTextoBotoes(){
			return CorLetra;
		}
		public static void setCorTextoBotoes(String cor_parametro){
			CorLetra = cor_parametro;
		}
		
		public static String getTelefone(){
			return Telefone;
		}
		public static void setTelefone(String tel_parametro){
			Telefone = tel_parametro;
		}
		
		public static String getLatitudeLoja(){
			return Latitude_loja;
		}
		
		public static void setLatitudeLoja(String lat_parametro){
			Latitude_loja = lat_parametro;
		}
		
		public static String getLongitudeLoja(){
			return Longitude_loja;
		}
		
		public static void setLongitudeLoja(String long_parametro){
			Longitude_loja = long_parametro;
		}
		
		
		public static String getCategoriasCardapios(){
			return Itens_categorias_cardapios;
		}
		public static void setCategoriasCardapios(String card_parametro){
			Itens_categorias_cardapios = card_parametro;
		}
		
		public static String getTelefoneSMS(){
			return Telefone_SMS_Reserva;
		}
		public static void setTelefoneSMS(String tel_sms){
			Telefone_SMS_Reserva = tel_sms;
		}
		
		public static boolean getStatusSMS(){
			return MandaSms;
		}
		public static void setStatusSMS(boolean status){
			MandaSms = status;
		}
		
		public static boolean getStatusEmail(){
			return MandaEmail;
		}
		public static void setStatusEmail(boolean status){
			MandaEmail = status;
		}
		
		public static String getEmail(){
			return Email;
		}
		public static void setEmail(String email_setado){
			Email = email_setado;
		}
		
		public static String getEmailPHP(){
			return Endereco_PHP_Email;
		}
		public static void setEmailPHP(String email_setado){
			Endereco_PHP_Email = email_setado;
		}
		
		public static String[] getInfoLanche(){
			return info_lanche;
		}
		
		public static String[] getInfoPorcoes(){
			return info_porcoes;
		}
		
		public static String[] getInfoAdicionais(){
			return info_adicionais;
		}
		
		/**
		 * getListaImgPizzas and getListaImgBebidas both return the same imageId array.
		 */
		public static Integer[] getListaImgPizzas(){
			return imageId;	
		}

		
		public static String[] getInfoBebidas(){
			return info_bebidas;
		}
		
		public static Integer[] getListaImgBebidas(){
			return imageId;	
		}
		
		public static String[] getInfoPromocoes(){
			return info_promocoes;
		}
		
		public static Integer[] getListaImgPromocoes(){
			return imageIdPromocoes;	
		}
		
		public static String getCorNomeProd(){
			return CorNomeProd;
		}
		
		public static void setCorNomeProd(String cor_parametro){
			CorNomeProd = cor_parametro;
		}
		
		public static String getCorPrecoProd(){
			return CorPrecoProd;
		}
		
		public static void setCorPrecoProd(String cor_parametro){
			CorPrecoProd = cor_parametro;
		}
		
		public static String getCorDescricaoProd(){
			return CorDescricaoProd;
		}
		
		public static void setCorDescricaoProd(String cor_parametro){
			CorDescricaoProd = cor_parametro;
		}
		
		public static int getCardapioSelecionado(){
			return cardapio_selecionado;
		}
		
		public static void setCardapioSelecionado(int parametro){
			cardapio_selecionado = parametro;
		}
		
		/**
		 * Every argument must be non-null. "a_b>c_d" becomes two records; split drops trailing
		 * empty strings, so "a>b>" gives two, while "" gives one empty record, which is what
		 * getNomeAdicionais checks for.
		 */
		public static void GravaCardapios(String cardapio_1,String cardapio_2,String cardapio_3,String promocoes_lidas,String adicionais){
			info_lanche = cardapio_1.split(separador_cardapios);
			info_porcoes = cardapio_2.split(separador_cardapios);
			info_bebidas = cardapio_3.split(separador_cardapios);
			info_promocoes = promocoes_lidas.split(separador_cardapios);
			info_adicionais = adicionais.split(separador_cardapios);
		}
		
		/**
		 * Counts the records of four arrays, leaving out the add-ons: 3 + 2 + 1 + 4 gives 10. If
		 * any of them is null, the sum throws before the assignment, so 0 is returned.
		 */
		public static int NumeroRegistros(){
			int cont=0;
			
			try{
				cont = (info_lanche.length+info_porcoes.length+info_promocoes.length+info_bebidas.length);
			}catch(Exception e){}
		return cont;
		}
}
