// Substituto simples do Google Play Services (serviço do aparelho, não reconstruído):
// informa que os serviços estão presentes no aparelho.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode != ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setTitle("Google Play Services")
				.setMessage("Google Play Services indisponível (código " + errorCode + ").")
				.setPositiveButton("Ok", null)
				.create();
	}
}
