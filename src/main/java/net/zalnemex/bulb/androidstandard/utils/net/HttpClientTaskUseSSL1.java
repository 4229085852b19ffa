/*
 * Adds https schemes that check server certificates against a trust store. The store is either
 * passed in or read as a BKS file from the app's assets through KeySotreLoader. Like every scheme
 * in HttpClientTask, each added scheme is registered on the client of each later request.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpClientTaskUseSSL1 extends HttpClientTaskSupportScheme {
	private static final String LogTag = HttpClientTaskUseSSL1.class.getSimpleName();
	
	/**
	 * 使用指定的信任库添加https端口
	 */
	public void addKeyStore(KeyStore keyStore, int httpsPort) {
		Scheme httpsScheme = this.genHttpsScheme(keyStore, httpsPort);
		this.addScheme(httpsScheme);
	}
	
	private Scheme genHttpsScheme(KeyStore keyStore, int httpsPort) {
		try {
			// This constructor uses the given store as the trust store for the server's
			// certificate chain.
			SSLSocketFactory sf = new SSLSocketFactory(keyStore);
			return new Scheme(HTTPSPROTOCOL_DEFAULT, 
					sf, 
					httpsPort);
		} catch (Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
		return null;
	}
	
	public void addBKSAssetsResource(Context context, String path, 
			String password, int httpsPort) {
		KeySotreLoader keyStoreLoader = null;
		KeyStore keyStore = null;
		try {
			keyStoreLoader = new KeySotreLoader(context);
			keyStoreLoader.setKeyStoreInstance("BKS");
			keyStoreLoader.loadBKSFromAssetsResource(path, password);
			keyStore = keyStoreLoader.getKeyStore();
			// Any exception while loading is logged, and no scheme is added.
			addKeyStore(keyStore, httpsPort);
		} catch (Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
	}
}
