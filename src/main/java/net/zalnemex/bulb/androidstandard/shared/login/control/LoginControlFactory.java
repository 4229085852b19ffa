/*
 * Returns a new LoginControl while the static flag is true, and a LoginControlTestImp otherwise.
 */
package net.zalnemex.bulb.androidstandard.shared.login.control;

public class LoginControlFactory {
	private static Boolean flag = true;

	public static ILoginControl getControl() {
		if (flag) {
			return new LoginControl();
		} else {// 测试
			return new LoginControlTestImp();
		}
	}
}
