// Substituto simples do Google Play Services (serviço do aparelho, não reconstruído):
// só o código de resultado que o Login consulta.
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
