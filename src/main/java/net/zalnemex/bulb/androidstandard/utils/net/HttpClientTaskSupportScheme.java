/*
 * Adds named protocol and port constants, plus a way to register a plain http scheme on a chosen
 * port for the requests HttpClientTask sends.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.util.Log;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;

public class HttpClientTaskSupportScheme extends HttpClientTask {
	public static final String HTTPPROTOCOL_DEFAULT = "http";
	public static final int HTTPPORT_DEFAULT = 80;
	public static final String HTTPSPROTOCOL_DEFAULT = "https";
	public static final int HTTPSPORT_DEFAULT = 443;
	private static final String LogTag = HttpClientTaskSupportScheme.class.getSimpleName();

	/**
	 * For example, addHttpPort(8080) makes http URLs without an explicit port connect to 8080; if
	 * the scheme cannot be built, the null result is dropped by addScheme.
	 */
	public void addHttpPort(int port) {
		Scheme httpScheme = this.genHttpScheme(port);
		this.addScheme(httpScheme);
	}

	/**
	 * The Scheme constructor rejects ports outside 1 to 65535 with an exception, which is logged
	 * here and turned into null.
	 */
	private Scheme genHttpScheme(int httpPort) {
		try {
			return new Scheme(HTTPPROTOCOL_DEFAULT, 
					PlainSocketFactory.getSocketFactory(), 
					httpPort);
		} catch (Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
		return null;
	}
}
