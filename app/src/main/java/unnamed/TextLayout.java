package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * a helper class that determines the layout of some given text
 * 
 *
 */

public final class TextLayout {

    /**
     * top-left offsets of the draw area, relative to the screen
     */
    private int margin;
    private int top;

    /**
     * draw area dimensions
     */
    private int width;

    /** Number of text-space lines */
    public int lineCount = 0;

    private BitmapFont metrics;

    private int[][] lines;

    public TextLayout(int areaWidth, int margin, int top, BitmapFont metrics) {
	this.width = areaWidth;
	this.margin = margin;
	this.top = top;
	this.metrics = metrics;
    }

    /**
     * Builds lines as [start, end) index pairs into the buffer. An empty buffer gives one empty
     * line.
     */
    public final void layout(final String buffer) {

	final int bufLen;
	final int offset = margin;

	int lineStart = 0; // the starting index of the line

	// text wrapping - accounting for possible multiple wrapping
	final Vector marks = new Vector();
	int count = 0;
	bufLen = buffer.length();
	if (bufLen < 1) {
	    lineCount = 0;
	    lines = new int[][] { { 0, 0 } };
	    return;
	}
	for (int i = 0; i < bufLen; ++i) {
	    final int wd;
	    // Measures from the line start up to and including i, so the cost of each step grows with
	    // the length of the line.
	    wd = metrics.measureWidth(buffer.substring(lineStart, i + 1));

	    // The margin counts on both sides. With width 240 and margin 10, the line wraps once its
	    // text reaches 220 pixels.
	    if (wd + offset >= width - offset) {
		// the current line has just reached the right margin - wrap to newline
		final int[] rec = new int[2];
		rec[0] = lineStart;
		// The end is exclusive, one past the index findBreak returns. The next line starts there,
		// so no character is dropped or repeated.
		rec[1] = findBreak(buffer, lineStart, i) + 1;
		marks.addElement(rec);
		lineStart = rec[1];
		++count;
	    } else if ((buffer.charAt(i) == '\n')) {
		final int[] rec = new int[2];
		rec[0] = lineStart;
		// A newline ends the line without including the '\n'. The next line starts just after it.
		rec[1] = i;
		marks.addElement(rec);
		lineStart = i + 1; // now i is at a \n
		++count;
	    }
	} // for

	// the right-most section of text, up to the end of the buffer
	{
	    // The tail is always added, even when it is empty after a trailing newline, so marks ends
	    // up holding count + 1 entries.
	    final int[] rec = new int[2];
	    rec[0] = lineStart;
	    rec[1] = buffer.length(); // final index of the whole buffer
	    marks.addElement(rec);
	}

	{
	    final int[][] ll = new int[marks.size()][2];
	    // count + 1 equals marks.size(), so every entry is copied.
	    for (int i = 0; i <= count; ++i) {
		final int[] rec = (int[]) marks.elementAt(i);
		ll[i][0] = rec[0];
		ll[i][1] = rec[1];
	    }
	    // lineCount is the index of the last line, not the number of lines. Loops over lines run
	    // from 0 to lineCount inclusive.
	    this.lineCount = count;
	    lines = ll;
	}
    }

    /**
     * return the index after which the line is broken, stepping back from the
     * nominal break so that clusters of glyph categories stay together
     * 
     * @param s
     * @param start
     * @param nominalBreak
     * @return
     */
    private int findBreak(final String s, final int start, final int nominalBreak) {
	// Returns the index of the last character kept on the line. Any index that runs off either end
	// of the string lands in the catch, which leaves the result at nominalBreak - 1.
	int breakIndex = nominalBreak - 1;
	int index = nominalBreak - 1;
	try {
	    final char last = s.charAt(index);
	    // Two category 3 glyphs meet at the break, so step back two to keep them together.
	    if (metrics.getGlyph(last).category == 3 && metrics.getGlyph(s.charAt(index + 1)).category == 3) {
		index = index - 2;
	    }

	    final char ch = s.charAt(index);

	    if (metrics.getGlyph(ch).category != 3 && metrics.getGlyph(ch).category != 5) {
		if (metrics.getGlyph(ch).category == 2) {
		    final char next = s.charAt(index + 1);
		    if (metrics.getGlyph(next).category == 3) {
			index = index - 1;
		    } else if (metrics.getGlyph(next).category == 1 && metrics.getGlyph(s.charAt(index + 2)).category == 3) {
			index = index - 1;
		    }
		}

		if (metrics.getGlyph(s.charAt(index)).category == 4) {
		    final char next = s.charAt(index + 1);
		    if (metrics.getGlyph(next).category == 3 || metrics.getGlyph(next).category == 2
			    || metrics.getGlyph(next).category == 4) {
			index = index - 1;
		    } else if (metrics.getGlyph(next).category == 1 && metrics.getGlyph(s.charAt(index + 2)).category == 3) {
			index = index - 1;
		    }

		    if (metrics.getGlyph(s.charAt(index)).category == 4) {
			index = index - 1;
		    }
		}

		if (metrics.getGlyph(s.charAt(index)).category == 1) {
		    final char next = s.charAt(index + 1);
		    if (metrics.getGlyph(next).category == 2 || metrics.getGlyph(next).category == 3
			    || metrics.getGlyph(next).category == 4) {
			index = index - 1;
		    } else if (metrics.getGlyph(next).category == 1 && metrics.getGlyph(s.charAt(index + 2)).category == 3) {
			index = index - 1;
		    }
		}

		if (metrics.getGlyph(s.charAt(index)).category == 0) {
		    index = index - 1;
		    if (metrics.getGlyph(s.charAt(index)).category == 0) {
			index = index - 1;
		    }
		}
	    } else if (metrics.getGlyph(ch).category == 5) {
		// step back over the whole run of category 5 characters
		for (int k = index - 1; k >= start; --k) {
		    if (metrics.getGlyph(s.charAt(k)).category != 5) {
			index = k;
			break;
		    }
		}
	    }
	    breakIndex = index;
	} catch (final IndexOutOfBoundsException ie) {
	    // when the test index is beyond the line, keep the nominal break
	}
	return breakIndex;
    } // findBreak

    // helper functions
    public final int lineLength(final int i) {
	// The count excludes the newline, because a line's end stops before it.
	return lines[i][1] - lines[i][0];
    }

    public final int lineOffset(final int i, final int lo) {
	return lines[i][0] + lo;
    }

    public final int lineEnd(final int i) {
	return lines[i][1];
    }

    public final int offsetInLine(final int i, final int j) {
	return j - lines[i][0];
    }

    /**
     * given a Caret with a pre-positioned cursor location
     * put the x,y offset on the screen
     * 
     * @param caret
     * @param text
     */

    public final void locateCaret(final Caret caret, final String text) {
	final int rowHeight = caret.height;
	final int cursorPosition = caret.cursorIndex;

	// layout the text
	layout(text);

	final int lines = lineCount;
	final int[][] ll = this.lines;
	// A wrapped line's end equals the next line's start. Because the last match wins, a cursor on
	// that boundary goes to the start of the later line. If no line matches, lineIndex and yOffset
	// keep their old values.
	for (int i = 0; i <= lines; ++i) {
	    final int currentLineStartIndex = ll[i][0];
	    int currentLineEndIndex = ll[i][1];
	    if (cursorPosition >= currentLineStartIndex && cursorPosition <= currentLineEndIndex) {
		// this is the line on which the cursor resides
		caret.lineIndex = i;

		// For example, line 2 with a row height of 12 gives a yOffset of 24.
		caret.yOffset = i * rowHeight;
	    }

	}
    }

    /**
     * paint the layout on the graphics with offset and specified glyph height
     * 
     * @param g
     * @param renderer
     */

    public final void paint(final String text, final Graphics g, final TextRenderer renderer, final Caret cursor) {

	final int offx = margin;
	int offy = top;
	final int lines = lineCount;
	final int[][] ll = this.lines;

	{
	    int cursorIndex = 0;

	    if (cursor != null) {
		cursorIndex = cursor.cursorIndex;
	    }

	    final int rowHeight = metrics.rowHeight;
	    // Empty text draws no rows and no caret.
	    if ((!text.equals("") && !text.equals(null))) {

		for (int i = 0; i <= lines; ++i) {

		    renderer.drawText(g, text.substring(ll[i][0], ll[i][1]), offx, offy);
		    if ((cursor != null) && (cursorIndex >= ll[i][0] && cursorIndex <= ll[i][1])) {
			// cursor index
			try {
			    // A cursor on the boundary shared with the next line is skipped here, so it is
			    // drawn once at the start of that line. On the last line, i + 1 is out of range
			    // and the catch draws the caret instead.
			    if ((cursorIndex != ll[i + 1][0])) {
				String t = text.substring(ll[i][0], cursorIndex);
				if (cursor != null) {
				    // xOffset is the pixel width of the text from the line start up to the cursor.
				    cursor.xOffset = metrics.measureWidth(t);
				    cursor.draw(g);
				}
			    }
			} catch (final ArrayIndexOutOfBoundsException aib) {
			    final String t = text.substring(ll[i][0], cursorIndex);
			    if (cursor != null) {
				cursor.xOffset = metrics.measureWidth(t);
				cursor.draw(g);
			    }
			}

		    }

		    offy += rowHeight;
		} // for
	    }
	}
    } // paint

} // TextLayout
