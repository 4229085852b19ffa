/*
 * Registers an https scheme on a chosen port. The scheme is built from an empty BKS store and a
 * socket factory subclass that creates its sockets from its own TLS context rather than from the
 * one the superclass set up. That context has a single trust manager whose checks return without
 * throwing. The host name verifier allows every name.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpClientTaskUseSSL1AcceptAllCert extends HttpClientTaskSupportScheme {
	private static final String LogTag = HttpClientTaskUseSSL1AcceptAllCert.class.getSimpleName();
	
	public void addHttpsPort(int httpsPort) {
		Scheme httpsScheme = this.genHttpsScheme(httpsPort);
		this.addScheme(httpsScheme);
	}
	
	private Scheme genHttpsScheme(int httpsPort) {
		try {
			KeyStore trustStore = KeyStore.getInstance("BKS");
			// load(null, null) initialises an empty store; a KeyStore must be loaded before the
			// superclass constructor can use it.
			trustStore.load(null, null);
			//继承org.apache.http.conn.ssl.SSLSocketFactory，在该方法上“做点手脚”
			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			return new Scheme(HTTPSPROTOCOL_DEFAULT, sf, httpsPort);
		} catch (Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * 对org.apache.http.conn.ssl.SSLSocketFactory进行了修改，接受所有证书
	 */
	private class SSLSocketFactoryEx extends SSLSocketFactory {   
        /**
         * Field initialisers run after super(truststore) returns and before the rest of the
         * constructor body, so sslContext already exists when init is called.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS"); 
       public SSLSocketFactoryEx(KeyStore truststore)   
                throws NoSuchAlgorithmException, KeyManagementException,   
                KeyStoreException, UnrecoverableKeyException {   
            super(truststore);    
            TrustManager tm = new X509TrustManager() {   
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {   
                }
                  
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {   
                }

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}
            };   
            // Null key managers and a null random source make the context use the platform
            // defaults.
            sslContext.init(null, new TrustManager[] { tm }, null);   
       }
          
       /**
        * Called when TLS is layered over an already connected socket.
        */
       @Override  
       public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);   
       }   
        
       @Override  
       public Socket createSocket() throws IOException {   
            // Returns an unconnected socket that the client connects later.
            return sslContext.getSocketFactory().createSocket();   
       }
 
	}  
}
