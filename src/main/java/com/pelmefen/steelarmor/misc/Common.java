/*
 * Stateless helpers, apart from one shared Random: random numbers, parsing of number strings,
 * distances, box and point overlap tests, reading one line from a stream, and blending colors.
 */
package com.pelmefen.steelarmor.misc;

import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Common {
    private static Random rand = new Random();
    
    public static int randomInt() {
    	return Math.abs(rand.nextInt());
    }
    
    /**
     * Divides a non-negative random int by Integer.MAX_VALUE / maxNum. With maxNum 10 the divisor
     * is 214748364, so results run from 0 to 10. maxNum 0 throws ArithmeticException.
     */
    public static int randomNum(int maxNum) {
        return Math.abs(rand.nextInt()) / (Integer.MAX_VALUE / maxNum);
    }
    
    /**
     * Returns the first matching index, or -1 when nothing matches.
     */
    public static int findArrayValue(int[] arr, int value) {
        for (int i = 0, length = arr.length; i < length; i++) {
            if (arr[i] == value) {
                return i;
            }
        }
        return -1;
    }
    
    public static int[] strToIntArr(String string) {
        return strToIntArr(string, 10);
    }
    
    /**
     * Counts runs of non-space characters to size the array, then parses each run in the given
     * radix. "12  7 3" gives {12, 7, 3}, a blank string gives an empty array, and a run that is
     * not a number throws NumberFormatException.
     */
    public static int[] strToIntArr(String string, int radix) {
    	boolean isData = false;
    	int arrLen = 0;
    	char currChar;
    	for (int i = 0; i < string.length(); i++) {
    		currChar = string.charAt(i);
    		if (isData == true && currChar == ' ') {
    			arrLen++;
    			isData = false;
    		} else if (currChar != ' ') {
    			isData = true;
    		}
    	}
    	// The last run has no closing space, so it is counted here.
    	if (isData == true)
    		arrLen++;
    	int[] retArray = new int[arrLen];
        isData = false;
        arrLen = 0;
        String strValue = "";
        for (int i = 0; i < string.length(); i++) {
        	currChar = string.charAt(i);
    		if (isData == true && currChar == ' ') {
    			retArray[arrLen] = Integer.parseInt(strValue, radix);
    			arrLen++;
    			isData = false;
    			strValue = "";
    		} else if (currChar != ' ') {
    			strValue += currChar;
    			isData = true;
    		}
    	}
    	if (isData == true) {
    		retArray[arrLen] = Integer.parseInt(strValue, radix);
    	}
    	return retArray;
    }
    
    /**
     * Each character minus '0': "305" gives {3, 0, 5}.
     */
    public static byte[] strToByteArr(String string) {
    	byte[] retArray = new byte[string.length()];
        for (int i = 0; i < string.length(); i++)
        	retArray[i] = (byte)(string.charAt(i) - '0');
		return retArray;
    }
    
    /**
     * Truncated, not rounded: the distance from (0,0) to (3,5) is about 5.83 and is returned as 5.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
    	int dx = x1 - x2,
			dy = y1 - y2;
		
    	return (int)Math.sqrt(dx * dx + dy * dy);
	}
	
	public static float distance(float x1, float y1, float x2, float y2) {
    	float dx = x1 - x2,
			dy = y1 - y2;
		
    	return (float)Math.sqrt(dx * dx + dy * dy);
	}
    
    /**
     * Returns one line without any '\r' or the ending '\n'; on IOException it returns whatever was
     * read so far.
     */
    public static String readString(InputStream is) {
        String string = "";
        try {
	        char cChar;
            // read() returns -1 at the end of the stream, which becomes 0xFFFF as a char
            while ((cChar = (char)is.read()) != 0xFFFF) {
            	if (cChar == '\r') {
            		continue;
            	}
            	
            	if (cChar == '\n') {
            		break;
            	}
            	
            	string += cChar;
            }
        } catch(IOException ex) {
        }
        return string;
    }

    /**
     * amount weights color1: at 0.25, reds of 200 and 0 mix to 50, and the result is opaque.
     */
    public static int mixColors(int color1, int color2, float amount) {
        final float inverse_amount = 1.0f - amount;

        return Color.rgb((int)(Color.red(color1) * amount + Color.red(color2) * inverse_amount),
                (int)(Color.green(color1) * amount + Color.green(color2) * inverse_amount),
                (int)(amount * Color.blue(color1) + inverse_amount * Color.blue(color2)));
    }
	
	/**
	 * The comparisons are strict, so boxes that only touch at an edge do not collide.
	 */
	public static boolean checkBoxCollision(int px, int py, int bw, int bh, int bx, int by, int bw2, int bh2) {
		return (bw + px > bx && px < bx + bw2 && bh + py > by && py < by + bh2);
	}
    
    /**
     * Points on the border count as outside.
     */
    public static boolean checkPointCollision(int px, int py, int bx, int by, int bw, int bh) {
    	return (px > bx && px < bx + bw && py > by && py < by + bh);
	}
}
