package com.pelmefen.steelarmor.misc;

/** A class for storing canvas coordinates and
 * size for showing it on different resolutions. */
public class CanvasPositions {
	/**
	 * Position and scale are set by the caller; this class only holds them.
	 */
	public int x;
	public int y;
	
	public float scale;
}
