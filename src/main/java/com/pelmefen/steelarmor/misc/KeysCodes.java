/*
 * Integer codes for six keys: four directions plus A and B, numbered 0 to 5.
 */
package com.pelmefen.steelarmor.misc;

public class KeysCodes {
	public static final int KEY_LEFT = 0;
	public static final int KEY_RIGHT = 1;
	public static final int KEY_UP = 2;
	public static final int KEY_DOWN = 3;
	public static final int KEY_A = 4;
	public static final int KEY_B = 5;
}
