/*
 * Adds an https scheme with two stores: a key store whose keys are offered to the server, and a
 * trust store for checking the server. Each store is either passed in or read as BKS from the
 * app's assets.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpClientTaskUseSSL2 extends HttpClientTaskSupportScheme {
	private static final String LogTag = HttpClientTaskUseSSL2.class.getSimpleName();
	
	public void addKeyStore(KeyStore keyStore, String keyStorePWD,
			KeyStore trustStore, int httpsPort) {
		Scheme httpsScheme = this.genHttpsScheme(
				keyStore, keyStorePWD, 
				trustStore, 
				httpsPort);
		this.addScheme(httpsScheme);
	}
	
	private Scheme genHttpsScheme(KeyStore keyStore, String keyStorePWD,
			KeyStore trustStore, int httpsPort) {
		try {
			// keyStorePWD unlocks the private keys in keyStore; the trust store needs no password
			// here.
			SSLSocketFactory sf = new SSLSocketFactory(
					keyStore, keyStorePWD, 
					trustStore);
			return new Scheme(HTTPSPROTOCOL_DEFAULT, 
					sf, 
					httpsPort);
		} catch (Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * Both stores are loaded before any scheme is built, and a failure in either one returns
	 * early, so no scheme is added.
	 */
	public void addAssetsResource(Context context, 
			String keyStoreAssetsResource, String keyStoreAssetsResourcePWD,
			String trustStoreAssetsResource, String trustStoreAssetsResourcePWD,
			int httpsPort) {
		//加载keyKeyStore
		KeyStore keyStore = null;
		try {
			KeySotreLoader keyKeyStoreLoader = new KeySotreLoader(context);
			keyKeyStoreLoader.setKeyStoreInstance("BKS");
			keyKeyStoreLoader.loadBKSFromAssetsResource(
					keyStoreAssetsResource, keyStoreAssetsResourcePWD);
			keyStore = keyKeyStoreLoader.getKeyStore();
		} catch (Exception e) {
			Log.e(LogTag, e.getMessage(), e);
			return;
		}
		
		//加载trustKeyStore
		KeyStore trustStore = null;
		try {
			KeySotreLoader trustStoreLoader = new KeySotreLoader(context);
			trustStoreLoader.setKeyStoreInstance("BKS");
			trustStoreLoader.loadBKSFromAssetsResource(
					trustStoreAssetsResource, trustStoreAssetsResourcePWD);
			trustStore = trustStoreLoader.getKeyStore();
		} catch (Exception e) {
			Log.e(LogTag, e.getMessage(), e);
			return;
		}
		
		// Passes the key store's file password on as the key password, so the keys inside must use
		// the same password as the store.
		addKeyStore(keyStore, 
				keyStoreAssetsResourcePWD, 
				trustStore, 
				httpsPort);
	}
}
