/*
 * Holds one notification code in a static field, read and written through a static getter and
 * setter.
 */
package minelix.TiaFifa;

public class DadosNotificacoes {
	
	//ARMAZENA O CODIGO DA NOTIFICACAO
	private static String id_notificacao;

	public static String getIdNotificacao() {
		return id_notificacao;
	}

	public static void setIdNotificacao(String id) {
		id_notificacao = id;
	}	
}
