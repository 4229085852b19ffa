/*
 * Loads a key store from the app's assets. setKeyStoreInstance must run first to create a store of
 * the given type; loadBKSFromAssetsResource then fills it, and getKeyStore returns it.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

/**
 * 从assets资源中加载证书库
 */
public class KeySotreLoader {
	private Context context;
	private KeyStore keyStore;

	public KeySotreLoader(Context context) {
		this.context = context;
	}

	public void setKeyStoreInstance(String type) throws Exception {
		keyStore = KeyStore.getInstance(type);
	}

	public void loadBKSFromAssetsResource(String path, String password) throws Exception {
		InputStream in = context.getAssets().open(path);
		try {
			// A null password loads the store without an integrity check.
			keyStore.load(in, password == null ? null : password.toCharArray());
		} finally {
			in.close();
		}
	}

	public KeyStore getKeyStore() {
		return keyStore;
	}
}
