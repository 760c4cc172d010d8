/*
 * Wraps an ICallable so that each run() call invokes its update() once.
 */
package com.pelmefen.steelarmor.misc;

public class GameRunnable {
	private ICallable callBack;
	
	public GameRunnable(ICallable callBack) {
		this.callBack = callBack;
	}
	
	public void run() {
		callBack.update();
	}
}
