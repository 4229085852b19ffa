package net.zalnemex.bulb.bases.http;

/** The request envelope of a call: fun, vst, ver, token and data (JSON text). */
public class ExEntityObject {

	private String fun;
	private String vst;
	private String ver;
	private String token;
	private String data;

	public void setFune(String fune) {
		this.fun = fune;
	}

	public void setVst(String vst) {
		this.vst = vst;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setData(String data) {
		this.data = data;
	}
}
