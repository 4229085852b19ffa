/*
 * Hands out a new MainControlImp on each call; nothing is shared.
 */
package net.zalnemex.zhinengwei.main.control;

public class MainControlFactory {
	
	public static MainControl getMainCtory(){
		return  new MainControlImp();
	}

}
