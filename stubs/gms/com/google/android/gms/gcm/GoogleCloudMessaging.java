// Substituto simples do serviço de push do Google (GCM; serviço e servidor, não reconstruídos):
// o registro devolve um id feito para este aparelho e para os remetentes pedidos.
package com.google.android.gms.gcm;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("INVALID_SENDER");
		}
		String aparelho = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String base = context.getPackageName() + "|" + aparelho + "|" + Arrays.toString(senderIds);
		return "APA91" + UUID.nameUUIDFromBytes(base.getBytes("UTF-8")).toString().replace("-", "");
	}
}
