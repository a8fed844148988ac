package minelix.TiaFifa;

public class Caminhos {
	
	// Imagem associada ao splash
	private static String img_splash = "http://www.clipartbest.com/cliparts/9cR/XzE/9cRXzE9ce.png";
	
	// Tempo de exibição do splash
	private static int tempo_splash = 3000;
	
	// Método de retorno do endereço da imagem do splash
	public static String getEnderecoImgSplash(){
		return img_splash;
	}
	
	// Método de retorno do tempo de exibição do splash
	public static int getTempoSplash(){
		return tempo_splash;
	}
}
