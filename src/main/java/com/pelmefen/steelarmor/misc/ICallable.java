package com.pelmefen.steelarmor.misc;

/**
 * Single callback invoked each time a GameRunnable runs.
 */
public interface ICallable {
	
	/**
	 * Update scene data or drawing.
	 */
	public void update();
}
