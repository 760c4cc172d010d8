/*
 * Draws text from a bitmap font sheet made of equal cells, charWidth by charHeight, read left to
 * right and top to bottom. textOut breaks text at '\n' and, when boxW is positive, word-wraps it
 * before passing each line to singleLineOut. singleLineOut maps characters to cells and copies
 * those cells to the canvas. getPossibleShowedLength repeats the wrapping without drawing to
 * measure how much text fits a box. A backtick marks the next letter as an alternate glyph and
 * takes no width.
 */
package com.pelmefen.steelarmor.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class DrawFont {
    private Bitmap img;
    private int charWidth;
    private int charHeight;
    private int charsDist;
    private int charsPerSrcLine;

    public DrawFont(Bitmap img, int charWidth, int charHeight, int charsDist) {
        this.charWidth = charWidth;
        this.charHeight = charHeight;
        this.charsDist = charsDist;
        this.img = img;
        // Leftover pixels narrower than a cell are ignored.
        this.charsPerSrcLine = img.getWidth() / charWidth;
    }
    
    private int calcUniCodes(String text) {
    	int uniCodes = 0;
    	if (text.length() > 0) {
    		for (int t = 0; t < text.length(); t++) {
    			if (text.charAt(t) == '`')
    				uniCodes++;
    		}
    	}
    	return uniCodes;
    }
    
    /**
     * Each non-backtick character, unknown ones included, counts as charWidth + charsDist: "`ab"
     * with width 8 and gap 1 is 18.
     */
    public int getTextWidth(String text) {
        return (charWidth + charsDist) * (text.length() - calcUniCodes(text));
    }
    
    private int singleLineOut(Canvas c, int x, int y, String text, int align) {
    	int outPos = 0;
    	int uniCodes = calcUniCodes(text);
    	outPos = (charWidth + charsDist) * (text.length() - uniCodes);
    	// x is the left edge, centre or right edge depending on align; any other value acts as
    	// left.
    	if (align == ALIGN_CENTER)
			x = (int)(x - outPos * 0.5);
		else if (align == ALIGN_RIGHT)
			x -= outPos;
    
    	Rect imageRect, destRect;
    	int imagePosW, imagePosH;
    	int dx = 0;
    	boolean isUniCode = false;
    	int charPos = 0;
    	if (text.length() > 0) {
    		for (int t = 0; t < text.length(); t++) {
    			charPos = text.charAt(t);
    			if (charPos == '`') {
    				isUniCode = true;
    				continue;
    			}
    			
    			// Yields a 1-based cell number, with 0 meaning no glyph. Backtick letters are
    			// tested first, so "`a" gives 48, not 1. Letters map to 1–26, digits to 27–36,
    			// punctuation to 37–47 and both Cyrillic cases to 58–89. A backticked letter not
    			// in the list falls through to the plain ranges.
    			if (isUniCode == true && (charPos == 'A' || charPos == 'a'))
	    			charPos = 48;
	    		else if (isUniCode == true && (charPos == 'C' || charPos == 'c'))
	    			charPos = 49;
	    		else if (isUniCode == true && (charPos == 'E' || charPos == 'e'))
	    			charPos = 50;
	    		else if (isUniCode == true && (charPos == 'G' || charPos == 'g'))
	    			charPos = 51;
	    		else if (isUniCode == true && (charPos == 'I' || charPos == 'i'))
	    			charPos = 52;
	    		else if (isUniCode == true && (charPos == 'K' || charPos == 'k'))
	    			charPos = 53;
	    		else if (isUniCode == true && (charPos == 'L' || charPos == 'l'))
	    			charPos = 54;
	    		else if (isUniCode == true && (charPos == 'N' || charPos == 'n'))
	    			charPos = 55;
	    		else if (isUniCode == true && (charPos == 'S' || charPos == 's'))
	    			charPos = 56;
	    		else if (isUniCode == true && (charPos == 'Z' || charPos == 'z'))
	    			charPos = 57;
	    		else if (isUniCode == true && (charPos == 'U' || charPos == 'u'))
	    			charPos = 91;
	    		else if (charPos >= 'А' && charPos <= 'Я')
	    			charPos = charPos - 982;
	    		else if (charPos >= 'а' && charPos <= 'я')
	    			charPos = charPos - 1014;
	    		else if (charPos >= 'A' && charPos <= 'Z')
		    		charPos = charPos - 64;
		    	else if (charPos >= 'a' && charPos <= 'z')
		    		charPos = charPos - 96;
		    	else if (charPos >= '0' && charPos < ':')
		    		charPos = charPos - 21;
				else if (charPos == '.')
		    		charPos = 37;
		    	else if (charPos == ',')
		    		charPos = 38;
		    	else if (charPos == '-')
		    		charPos = 39;
				else if (charPos == '!')
		    		charPos = 40;
				else if (charPos == ':')
		    		charPos = 41;
				else if (charPos == '/')
		    		charPos = 42;
		    	else if (charPos == ')')
		    		charPos = 43;
		    	else if (charPos == '(')
		    		charPos = 44;
				else if (charPos == '_')
		    		charPos = 45;
				else if (charPos == '\'' || charPos == '"')
		    		charPos = 46;
		    	else if (charPos == '?')
		    		charPos = 47;
		    	else if (charPos == '%')
		    		charPos = 90;
		    	else if (charPos == '*')
		    		charPos = 92;
	    		else
	    			charPos = 0;

	    		// Unmapped characters still advance dx, leaving a gap. Cell n sits at column (n−1)
	    		// % charsPerSrcLine and row (n−1) / charsPerSrcLine: with 16 cells per row, 'C' is
	    		// column 2, row 0.
	    		if (charPos > 0) {
		    		charPos--;
		    		imagePosW = charPos % charsPerSrcLine * charWidth;
		    		imagePosH = charPos / charsPerSrcLine * charHeight;
		    		imageRect = new Rect(imagePosW, imagePosH, imagePosW + charWidth, imagePosH + charHeight);
		    		destRect = new Rect(x + dx, y, x + charWidth + dx, y + charHeight);
					c.drawBitmap(img, imageRect, destRect, null);
		    	}
		    	
		    	dx += charWidth + charsDist;
		    	isUniCode = false;
    		}
    	}
    	
    	return outPos - uniCodes;
    }
    
    /**
     * string[0] is the line so far and string[1] the current word. A space moves the word onto the
     * line, '\n' draws both, and uniCodes keeps backticks out of the width test. Each drawn line
     * moves y down by charHeight + lineG. With 12-pixel cells and boxW 60, "abc de f" draws "abc"
     * when the space after "de" arrives (6 cells, 72 > 60), then draws "de f".
     */
    public void textOut(Canvas c, int x, int y, String text, int lineG, int boxW, int align) {
		if (text.length() > 0) {
    		String[] string = new String[2];
			string[0] = "";
			string[1] = "";
			int uniCodes = 0;
			char currChar;
			for (int t = 0; t < text.length(); t++) {
				currChar = text.charAt(t);
				// The width check runs before the current character is added, and only breaks
				// after words already on the line, so a single word wider than boxW is never split.
				if (boxW > 0 && !string[0].isEmpty() && (string[0].length() + (string[1].length() > 0 ? 1 : 0) + string[1].length() - uniCodes) * (charWidth + charsDist) > boxW) {
					singleLineOut(c, x, y, string[0], align);
					y += charHeight + lineG;
					string[0] = "";
					uniCodes = calcUniCodes(string[1]);
				}

				if (currChar == ' ') {
					if (!string[0].isEmpty())
						string[0] += " ";
					string[0] += string[1];
					string[1] = "";
				} else if (currChar == '\n') {
					if (!string[0].isEmpty())
						string[0] += " ";
					singleLineOut(c, x, y, string[0] + string[1], align);
					y += charHeight + lineG;
					string[0] = "";
					string[1] = "";
					uniCodes = 0;
				} else {
					if (currChar == '`')
						uniCodes++;
					string[1] += currChar;
				}
			}

			// Draws the remaining line and word as the last line.
			if (!string[0].isEmpty())
				string[0] += " ";
			singleLineOut(c, x, y, string[0] + string[1], align);
    	}
    }
    
    public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;

    /**
     * hg sums the heights of finished lines, and wl is the offset of the space or '\n' before the
     * current line. Once the current line would not fit, the method returns {hg, wl}, so the text
     * before wl fits. Otherwise it returns {hg, text.length()}, or {0, 0} for empty text.
     */
    public int[] getPossibleShowedLength(String text, int lineG, int boxW, int boxH) {
    	int[] words = new int[2];
    	if (text.length() > 0) {
    		String[] string = new String[2];
			string[0] = "";
			string[1] = "";
    		int hg = 0;
			int wordPos = 0;
			int wl = 0;
			int uniCodes = 0;
			char currChar;
			for (int t = 0; t < text.length(); t++) {
				currChar = text.charAt(t);
				if (boxW > 0 && !string[0].isEmpty() && (string[0].length() + (string[1].length() > 0 ? 1 : 0) + string[1].length() - uniCodes) * (charWidth + charsDist) > boxW) {
					hg += charHeight + lineG;
					string[0] = "";
					wl = wordPos;
					uniCodes = calcUniCodes(string[1]);
				}

				if (currChar == ' ') {
					if (!string[0].isEmpty())
						string[0] += " ";
					string[0] += string[1];
					string[1] = "";
					wordPos = t;
				} else if (currChar == '\n') {
					if (!string[0].isEmpty())
						string[0] += " ";
					hg += charHeight + lineG;
					string[0] = "";
					string[1] = "";
					wordPos = t;
					wl = wordPos;
					uniCodes = 0;
				} else {
					if (currChar == '`')
						uniCodes++;
					string[1] += currChar;
				}
				
				// The lineG gap is counted, and reaching boxH exactly counts as full: with
				// charHeight 10, lineG 2 and boxH 36, it stops at hg 24.
				if (hg + charHeight + lineG >= boxH) {
					words[0] = hg;
					words[1] = wl;
					return words;
				}
			}
			words[0] = hg;
			words[1] = text.length();
    	} else {
    		words[0] = 0;
    		words[1] = 0;
    	}
    	return words;
    }
}
