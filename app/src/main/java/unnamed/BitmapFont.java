/*
 * Builds a bitmap font from one sheet image and answers width and glyph queries over it. The
 * constructor fills a digit table first, then loadGlyphs cuts each glyph region from the sheet and
 * pairs every Glyph with one character in a StringBuffer. At the end the buffer becomes charOrder
 * and the vector becomes glyphs, two parallel sequences that all later calls share and never
 * modify. measureWidth and getGlyph both turn a character into an index with charOrder.indexOf and
 * read that element of glyphs, so they work only for characters registered during loading.
 * encodeDigits maps ASCII digit strings onto the digit characters held in digitChars, which the
 * loaded font can measure and draw.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds one cut-out image per supported character, taken from a single sheet loaded at
 * construction. The sheet is treated as horizontal bands that are each rowHeight pixels tall, and
 * a character is found through its position in charOrder.
 */
public final class BitmapFont {

	/**
	 * This vector is parallel to charOrder: element i is the glyph for charOrder.charAt(i). Both
	 * are replaced together at the end of loadGlyphs and never changed afterwards, so the two
	 * always have the same length.
	 */
	private Vector glyphs;

	/**
	 * Lookups use indexOf, so only the first occurrence of a character counts; a later duplicate
	 * would never be reached. A character absent from this string makes indexOf return -1, and
	 * elementAt(-1) then throws ArrayIndexOutOfBoundsException.
	 */
	private String charOrder = "";

	/**
	 * Field initializers run before the constructor body, so loadGlyphs already sees 21 here.
	 * Changing this public field after construction does not recut glyphs that are already loaded.
	 */
	public int rowHeight = 21;
	/**
	 * Read only once, as BASEH in loadGlyphs, where it serves as the cut width of many entries
	 * and, plus one, as their fourth Glyph argument; for example BASEH + 1 = 9 for most band-1
	 * entries. Changing it after construction has no effect on glyphs already loaded.
	 */
	private int baseHeight = 8;
	/**
	 * Read once as CAPH in loadGlyphs and used there as a cut width in bands 0 and 2. With 14, a
	 * cut of CAPH + 1 covers 15 pixels, such as x = 31 to 45 for 0x1006.
	 */
	private int capHeight = 14;
	/**
	 * Read once as GAP and used as the width of narrow cuts. For example GAP + 2 = 4 pixels at x =
	 * 205 for 0x1034 ends at x = 208, and 0x1037 starts at x = 209.
	 */
	private int gap = 2;
	/**
	 * Read once as ASCENT, and only two entries use it: 0x1024 with a 16-pixel cut and 0x1029 with
	 * ASCENT - 1 = 15.
	 */
	private int ascent = 16;
	
	/**
	 * Indexed by a decimal digit value 0 to 9; encodeDigits depends on entry n being the character
	 * for digit n.
	 */
	private char[] digitChars;

	/**
	 * If the sheet cannot be read, the IOException is only printed. The object is still built with
	 * no glyphs and an empty charOrder, and every later getGlyph or measureWidth call on non-empty
	 * text throws.
	 */
	public BitmapFont() 
	{
		// This local array hides the field of the same name until it is assigned through
		// this.digitChars.
		char digitChars[] = 
		{
			(char)0x1040,
			(char)0x1041,
			(char)0x1042,
			(char)0x1043,
			(char)0x1044,
			(char)0x1045,
			(char)0x1046,
			(char)0x1047,
			(char)0x1048,
			(char)0x1049
		};
		
		// Without this assignment the field stays null, and encodeDigits throws
		// NullPointerException on any non-empty input. It runs before loading, so the table exists
		// even when the sheet fails to load; encodeDigits then still returns characters, but
		// measuring or drawing them throws.
		this.digitChars = digitChars;
		
		// Starts out empty so that a failed load leaves a usable but empty vector instead of null.
		glyphs = new Vector();
		// Only IOException is handled here, which Image.createImage(String) throws when the named
		// resource cannot be read or decoded.
		try{
			// A cut region lying outside the sheet makes createImage throw
			// IllegalArgumentException. That exception is not caught here and ends construction.
			// The sheet must be at least 227 pixels wide ('Z' at 220 + 7) and 189 pixels tall (9
			// bands of 21).
			loadGlyphs(Image.createImage("/images/font.fnt"));
		}
		catch(IOException e)
		{
			// Construction then completes normally. A caller can tell that loading failed only
			// because glyphs stays empty, and the first lookup of any character throws.
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps each ASCII digit to the matching entry of digitChars; for example "205" becomes 0x1042,
	 * 0x1040, 0x1045. An empty string gives an empty result. Any character that Integer.parseInt
	 * rejects, such as '-' or a space, throws NumberFormatException, and null throws
	 * NullPointerException.
	 */
	public String encodeDigits(String digits)
	{
		// Starts empty, so an empty input returns an empty string and each digit's character is
		// appended in input order.
		String encoded = "";
		// Each input char gives exactly one output char, so the result is as long as the input;
		// for example "42" gives 0x1044 followed by 0x1042.
		for(int i = 0; i < digits.length(); i++)
		{
			// parseInt on a one-character string gives the digit value used as the array index.
			// The result characters are all in charOrder, so they can be measured and drawn.
			encoded += digitChars[Integer.parseInt(String.valueOf(digits.charAt(i)))];
		}
		// The result holds only characters from digitChars. Passing it to measureWidth gives the
		// sum of those digit glyphs' advances.
		return encoded;
	}

	/**
	 * Cuts every glyph from fontImage and records the character each glyph answers to. The
	 * character appended to CHARORDER, not the one passed to the Glyph constructor, decides which
	 * character a lookup finds. Every addElement must be paired with exactly one append in the
	 * same order, or all later glyphs shift onto the wrong characters.
	 */
	private void loadGlyphs(Image fontImage) 
	{
		// Glyphs are built into locals and published only at the end. An exception partway through
		// never leaves glyphs and charOrder half-filled or out of step.
		final Vector GLYPHS = new Vector();
		// Band k of the sheet starts at y = ROWH * k. For example, band 3 starts at 63 and band 8
		// at 168. Every cut is a full ROWH tall unless stated otherwise.
		final int ROWH = rowHeight;
		// CAPH, BASEH, GAP and ASCENT are snapshots of the fields taken at the start of loading,
		// so every cut below uses one consistent set of values.
		final int CAPH = capHeight;
		final int BASEH = baseHeight;
		final int GAP = gap;
		final int ASCENT = ascent;

		// Characters go in here in the same order as glyphs go into GLYPHS. That order is what
		// makes charOrder.indexOf(c) a valid index into glyphs later.
		final StringBuffer CHARORDER = new StringBuffer();

		// Both locals are reused for every entry and are overwritten before each use, so their
		// null starting values are never passed on.
		Glyph glyph = null;
		Image img = null;

		// Images made this way are immutable copies of the region, with no rotation or mirroring.
		// Most entries pass the cut width plus one as the fourth Glyph argument (here CAPH = 14,
		// so 15). Check a new entry against that pattern.
		img = Image.createImage(fontImage, 1, 0, CAPH, ROWH, Sprite.TRANS_NONE);
		// The first entry is cut at x = 1, y = 0, 14 wide and 21 tall, and it takes index 0 in
		// both sequences.
		glyph = new Glyph(img, (char)0x1000, 20, CAPH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1000);

		// Band 1 starts at y = ROWH = 21. This cut covers x = 1 to 8, BASEH = 8 pixels wide.
		img = Image.createImage(fontImage, 1, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1001, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1001);

		// The previous cut in band 1 ended at x = 8, so column 9 belongs to neither region.
		img = Image.createImage(fontImage, 10, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1002, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1002);

		// Back in band 0, x = 16 with width 14 ends at x = 29 and stays clear of 0x1006, which
		// starts at 31.
		img = Image.createImage(fontImage, 16, 0, CAPH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1003, 20, CAPH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1003);

		img = Image.createImage(fontImage, 19, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);	
		glyph = new Glyph(img, (char)0x1004, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1004);

		img = Image.createImage(fontImage, 28, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);	
		glyph = new Glyph(img, (char)0x1005, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1005);

		// The cut is CAPH + 1 = 15 wide and the fourth argument is CAPH + 2 = 16, which keeps the
		// width-plus-one pattern.
		img = Image.createImage(fontImage, 31, 0, CAPH + 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1006, 20, CAPH + 2, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1006);

		// The cut is BASEH + 1 = 9 wide, x = 37 to 45 in band 1, and the fourth argument is BASEH
		// + 2 = 10.
		img = Image.createImage(fontImage, 37, ROWH, BASEH + 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1007, 20, BASEH + 2, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1007);

		// From here on, cuts also come from band 2 (y = 42). The x positions are absolute pixel
		// offsets on the sheet, so editing the image means updating these numbers.
		img = Image.createImage(fontImage, 18, ROWH * 2, CAPH + 1, ROWH, Sprite.TRANS_NONE);
		// 0x1008 and 0x1009 have no entry anywhere below, so they are not in charOrder and looking
		// them up throws.
		glyph = new Glyph(img, (char)0x100a, 20, CAPH + 2, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x100a);

		// Entries are not in sheet order. This one jumps to x = 146 in band 1, while the entries
		// before it ended near x = 45.
		img = Image.createImage(fontImage, 146, ROWH, BASEH + 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x100b, 20, BASEH + 2, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x100b);

		// x = 156 to 163 in band 1, with 0x100d starting at 165.
		img = Image.createImage(fontImage, 156, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x100c, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x100c);

		// 9 pixels from x = 165 to 173. 0x1020 follows in band 1 at x = 175.
		img = Image.createImage(fontImage, 165, ROWH, BASEH + 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x100d, 20, BASEH + 2, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x100d);


		// This cut at x = 47 in band 1 and the next one at x = 47 in band 0 are separate regions,
		// because the band changes y by 21.
		img = Image.createImage(fontImage, 47, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x100e, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x100e);

		// CAPH + 2 = 16 pixels, x = 47 to 62, with the next band-0 cut at 64.
		img = Image.createImage(fontImage, 47, 0, CAPH + 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x100f, 20, CAPH + 3, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x100f);

		// x = 64 to 77 in band 0, before 0x1011 at x = 79.
		img = Image.createImage(fontImage, 64, 0, CAPH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1010, 20, CAPH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1010);


		// x = 79 to 93 in band 0; 0x1018 begins at x = 95.
		img = Image.createImage(fontImage, 79, 0, CAPH + 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1011, 20, CAPH + 2, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1011);

		// The cut is BASEH - 1 = 7 pixels, one narrower than usual, and the fourth argument is
		// BASEH = 8, still one more than the width.
		img = Image.createImage(fontImage, 65, ROWH, BASEH - 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1012, 20, BASEH, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1012);

		// x = 73 to 80 in band 1; the next region to the right in this band is 0x1015's at x = 82.
		img = Image.createImage(fontImage, 73, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1013, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1013);


		// Registered before 0x1015 even though its region at x = 118 in band 1 lies to the right
		// of 0x1015 to 0x1017 at x = 82, 91 and 100.
		img = Image.createImage(fontImage, 118, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1014, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1014);

		img = Image.createImage(fontImage, 82, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1015, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1015);

		img = Image.createImage(fontImage, 91, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1016, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1016);

		img = Image.createImage(fontImage, 100, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1017, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1017);


		// x = 95 to 108 in band 0.
		img = Image.createImage(fontImage, 95, 0, CAPH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1018, 20, CAPH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1018);


		// x = 109 to 116 in band 1, directly before 0x1014's region at x = 118.
		img = Image.createImage(fontImage, 109, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1019, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1019);

		// x = 110 to 123 in band 0, then 0x101c at x = 125.
		img = Image.createImage(fontImage, 110, 0, CAPH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x101a, 20, CAPH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x101a);


		img = Image.createImage(fontImage, 127, ROWH, BASEH + 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x101b, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x101b);

		// 15 pixels from x = 125 to 139 in band 0, before 0x101e at x = 141.
		img = Image.createImage(fontImage, 125, 0, CAPH + 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x101c, 20, CAPH + 2, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x101c);

		// x = 137 to 144 in band 1, ending one column before 0x100b at x = 146.
		img = Image.createImage(fontImage, 137, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x101d, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x101d);

		// x = 141 to 154 in band 0. 0x1021's region at x = 156 follows it on the sheet, although
		// 0x1021 is registered later.
		img = Image.createImage(fontImage, 141, 0, CAPH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x101e, 20, CAPH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x101e);

		// x = 171 to 184, the right-most cut in band 0.
		img = Image.createImage(fontImage, 171, 0, CAPH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x101f, 20, CAPH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x101f);

		// x = 175 to 182 in band 1.
		img = Image.createImage(fontImage, 175, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1020, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1020);

		// x = 156 to 169 in band 0, ending just before 0x101f at x = 171.
		img = Image.createImage(fontImage, 156, 0, CAPH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1021, 20, CAPH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1021);



		// Band 8 (y = 168), not band 0; the cut is 10 pixels wide at x = 165.
		img = Image.createImage(fontImage, 165, ROWH * 8, 10, ROWH, Sprite.TRANS_NONE);
		// The last three Glyph arguments are 0, -1, -1, the same combination the punctuation
		// entries use later, not the 0, 1, 0 of the entries around it.
		glyph = new Glyph(img, (char)0x1022, 20, 13, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1022);

		img = Image.createImage(fontImage, 50, ROWH * 2, CAPH, ROWH, Sprite.TRANS_NONE);
		// Band 2 at x = 50. Its 14 pixels end at x = 63, clear of 0x104c at x = 65 in the same
		// band.
		glyph = new Glyph(img, (char)0x1023, 20, CAPH + 1, 0, -1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1023);

		// The cut at x = 1, y = 42 is ASCENT = 16 wide, covering x = 1 to 16, just before 0x100a
		// at x = 18.
		img = Image.createImage(fontImage, 1, ROWH * 2, ASCENT, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1024, 20, ASCENT + 1, 0, -1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1024);

		// x = 184 to 191 in band 1, followed by 0x1027 at x = 193 and 0x102c at x = 202 with the
		// same 9-pixel step.
		img = Image.createImage(fontImage, 184, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1025, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1025);

		img = Image.createImage(fontImage, 193, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);	
		// 0x1026 and 0x1028 get no entry, so those characters are not in charOrder and looking
		// them up throws.
		glyph = new Glyph(img, (char)0x1027, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1027);

		img = Image.createImage(fontImage, 34, ROWH * 2, ASCENT - 1, ROWH, Sprite.TRANS_NONE);
		// The cut is ASCENT - 1 = 15 pixels, x = 34 to 48 in band 2, with fourth argument ASCENT =
		// 16.
		glyph = new Glyph(img, (char)0x1029, 20, ASCENT, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1029);

		//vowels

		img = Image.createImage(fontImage, 159, ROWH * 2, 6, ROWH, Sprite.TRANS_NONE);
		// This is a 6-pixel region at x = 159 in band 2, passed with third argument 17 instead of
		// 20 and with a negative fifth argument.
		glyph = new Glyph(img, (char)0x102b, 17, 4, -1, 2, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x102b);

		img = Image.createImage(fontImage, 202, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		// Same 8-pixel cut width as its band-1 neighbours, but the fourth argument is BASEH - 1 =
		// 7, with fifth argument -1 and sixth argument 2.
		glyph = new Glyph(img, (char)0x102c, 20, BASEH - 1, -1, 2, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x102c);

		img = Image.createImage(fontImage, 10, ROWH * 3, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		// Every entry with third argument 24 passes 0 as its fourth argument instead of the width
		// plus one. This region is band 3 (y = 63) at x = 10, 6 wide.
		glyph = new Glyph(img, (char)0x102d, 24, 0, -2, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x102d);

		img = Image.createImage(fontImage, 17, ROWH * 3, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		// Band 3 at x = 17, BASEH - 2 = 6 wide, with Glyph arguments identical to 0x102d's.
		glyph = new Glyph(img, (char)0x102e, 24, 0, -2, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x102e);

		// Band 4 starts at y = 84. This is a GAP = 2 pixel cut at x = 1 to 2, with 0x1030 at x =
		// 4.
		img = Image.createImage(fontImage, 1, ROWH * 4, GAP, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x102f, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x102f);

		img = Image.createImage(fontImage, 4, ROWH * 4, GAP + 2, ROWH, Sprite.TRANS_NONE);
		// GAP + 2 = 4 pixels, x = 4 to 7 in band 4, then 0x1060 at x = 9.
		glyph = new Glyph(img, (char)0x1030, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1030);

		img = Image.createImage(fontImage, 211, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1031, 20, BASEH + 1, 0, 0, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1031);

		img = Image.createImage(fontImage, 24, ROWH * 3, 5, ROWH, Sprite.TRANS_NONE);
		// Band 3 at x = 24, 5 pixels wide, ending at x = 28 before 0x1036 at x = 30.
		glyph = new Glyph(img, (char)0x1032, 24, 0, -2, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1032);

		img = Image.createImage(fontImage, 202, ROWH * 2, GAP, ROWH, Sprite.TRANS_NONE);
		// A GAP = 2 pixel cut at x = 202 in band 2; 0x1034 starts right after it at x = 205.
		glyph = new Glyph(img, (char)0x1033, 20, GAP + 1, 0, 2, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1033);

		img = Image.createImage(fontImage, 205, ROWH * 2, GAP + 2, ROWH, Sprite.TRANS_NONE);
		// The fourth argument GAP + 1 + 2 = 5 is one more than the GAP + 2 = 4 cut width.
		glyph = new Glyph(img, (char)0x1034, 20, GAP + 1 + 2, 0, 2, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1034);

		img = Image.createImage(fontImage, 34, ROWH * 3, BASEH - 3, ROWH, Sprite.TRANS_NONE);
		// Cut BASEH - 3 = 5 wide at x = 34 in band 3, while the fourth argument is BASEH + 1 = 9,
		// so this entry does not follow the width-plus-one pattern.
		glyph = new Glyph(img, (char)0x1035, 20, BASEH + 1, 0, 3, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1035);

		img = Image.createImage(fontImage, 30, ROWH * 3, GAP + 1, ROWH, Sprite.TRANS_NONE);
		// Band 3 at x = 30, GAP + 1 = 3 wide (x = 30 to 32), just ahead of 0x1035's region at x =
		// 34.
		glyph = new Glyph(img, (char)0x1036, 24, 0, -4, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1036);

		img = Image.createImage(fontImage, 209, ROWH * 4, GAP + 1, ROWH, Sprite.TRANS_NONE);
		// This region at x = 209, y = 84 is cut again for 0x103e and 0x103f below.
		glyph = new Glyph(img, (char)0x1037, 24, 0, -4, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1037);

		img = Image.createImage(fontImage, 6, ROWH * 3, GAP + 1, ROWH, Sprite.TRANS_NONE);
		// GAP + 1 = 3 pixels at x = 6 in band 3, ending at x = 8 before 0x102d at x = 10.
		glyph = new Glyph(img, (char)0x1038, 20, GAP + 1 + 1, 0, 3, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1038);

		// Uses the same sheet region as 0x1035 above; only the Glyph arguments differ.
		img = Image.createImage(fontImage, 34, ROWH * 3, BASEH - 3, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1039, 24, 0, -2, 3, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1039);

		img = Image.createImage(fontImage, 1, ROWH * 3, GAP + 2, ROWH, Sprite.TRANS_NONE);
		// Cut at x = 1, y = 63, GAP + 2 = 4 wide, ending at x = 4 before 0x1038 at x = 6.
		glyph = new Glyph(img, (char)0x103a, 17, GAP, -1, 2, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x103a);
		
		img = Image.createImage(fontImage, 176, ROWH * 2, BASEH + 1, ROWH, Sprite.TRANS_NONE);
		// A 9-pixel cut at x = 176 in band 2 whose fourth argument is only 2, well below its
		// width.
		glyph = new Glyph(img, (char)0x103b, 20, 2, 0, 0, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x103b);
		
		img = Image.createImage(fontImage, 193, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		// Band 4 at x = 193, 6 pixels wide, ending at x = 198 before 0x107d at x = 200.
		glyph = new Glyph(img, (char)0x103c, 24, 0, -2, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x103c);
		
		img = Image.createImage(fontImage, 66, ROWH * 3, GAP + 1, ROWH, Sprite.TRANS_NONE);
		// Band 3 at x = 66, 3 pixels (x = 66 to 68), then 0x106c at x = 70.
		glyph = new Glyph(img, (char)0x103d, 24, 0, -4, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x103d);
		
		// 0x1037, 0x103e and 0x103f all reuse the region at x = 209 in band 4 (y = 84) and differ
		// only in their Glyph arguments. Moving that region on the sheet affects all three.
		img = Image.createImage(fontImage, 209, ROWH * 4, GAP + 1, ROWH, Sprite.TRANS_NONE);
		// Fifth argument -7, the same as 0x1064 and lower than 0x1037's -4, on the same pixels.
		glyph = new Glyph(img, (char)0x103e, 24, 0, -7, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x103e);
		
		img = Image.createImage(fontImage, 209, ROWH * 4, GAP + 1, ROWH, Sprite.TRANS_NONE);
		// Same region as the two entries before it, but with third argument 20 and fourth argument
		// 4 instead of 24 and 0.
		glyph = new Glyph(img, (char)0x103f, 20, 4, 0, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x103f);

		//numbers

		img = Image.createImage(fontImage, 91, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		// These ten entries are the characters that digitChars maps 0 to 9 onto. They sit in band
		// 3 at 9-pixel steps (x = 91, 100, ... 154), except that 0x1047 is one pixel wider, which
		// pushes 0x1048 to x = 164 and 0x1049 to x = 173.
		glyph = new Glyph(img, (char)0x1040, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1040);

		img = Image.createImage(fontImage, 100, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1041, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1041);

		img = Image.createImage(fontImage, 109, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1042, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1042);

		img = Image.createImage(fontImage, 118, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1043, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1043);

		img = Image.createImage(fontImage, 127, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1044, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1044);

		img = Image.createImage(fontImage, 136, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1045, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1045);

		img = Image.createImage(fontImage, 145, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1046, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1046);

		img = Image.createImage(fontImage, 154, ROWH * 3, BASEH + 1, ROWH, Sprite.TRANS_NONE);
		// BASEH + 1 = 9 wide, one more than its neighbours, with the fourth argument raised to 10
		// to match.
		glyph = new Glyph(img, (char)0x1047, 20, BASEH + 1 + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1047);

		img = Image.createImage(fontImage, 164, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1048, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1048);

		img = Image.createImage(fontImage, 173, ROWH * 3, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1049, 20, BASEH + 1, 0, 5, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1049);

		// symbols

		img = Image.createImage(fontImage, 85, ROWH * 3, 1, ROWH, Sprite.TRANS_NONE);
		// A 1-pixel cut at x = 85 in band 3 whose fourth argument is 4.
		glyph = new Glyph(img, (char)0x104a, 20, 4, 1, -1, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x104a);

		img = Image.createImage(fontImage, 87, ROWH * 3, GAP + 1, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x104b, 20, GAP + 1 + 2, 1, -1, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x104b);

		img = Image.createImage(fontImage, 65, ROWH * 2, BASEH, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x104c, 20, BASEH + 1, 0, -1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x104c);

		img = Image.createImage(fontImage, 112, ROWH * 2, BASEH + 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x104d, 20, BASEH + 1 + 2, 0, -1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x104d);

		img = Image.createImage(fontImage, 74, ROWH * 2, 20, ROWH, Sprite.TRANS_NONE);
		// Fixed sizes instead of field-based ones: a 20-pixel cut at x = 74 in band 2, ending at x
		// = 93, with fourth argument 21.
		glyph = new Glyph(img, (char)0x104e, 20, 21, 0, -1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x104e);

		img = Image.createImage(fontImage, 123, ROWH * 2, 12, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x104f, 20, 13, 0, -1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x104f);

		img = Image.createImage(fontImage, 166, ROWH * 2, BASEH + 1, ROWH, Sprite.TRANS_NONE);
		// 0x106f is registered before 0x1060 to 0x1066. charOrder is not sorted, which does not
		// matter because lookups scan it with indexOf.
		glyph = new Glyph(img, (char)0x106f, 17, 5, -1, -1, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x106f);

		img = Image.createImage(fontImage, 9, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		// An 11-pixel cut from x = 9 to 19 in band 4, then 0x1061 at x = 21.
		glyph = new Glyph(img, (char)0x1060, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1060);

		// BASEH - 2 = 6 pixels, x = 21 to 26; 0x1062 starts at x = 28.
		img = Image.createImage(fontImage, 21, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1061, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1061);

		img = Image.createImage(fontImage, 28, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1062, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1062);

		// x = 35 to 45 in band 4, then 0x1065 at x = 47.
		img = Image.createImage(fontImage, 35, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1063, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1063);
		
		img = Image.createImage(fontImage, 40, ROWH * 3, 3, ROWH, Sprite.TRANS_NONE);
		// Unlike its band-4 neighbours, this cut comes from band 3 at x = 40 and uses third
		// argument 20 with fifth argument -7.
		glyph = new Glyph(img, (char)0x1064, 20, 0, -7, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1064);
		
		img = Image.createImage(fontImage, 47, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		// x = 47 to 52, then 0x1066 at x = 54 (11 wide, to x = 64) and 0x1068 at x = 66.
		glyph = new Glyph(img, (char)0x1065, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1065);
		
		img = Image.createImage(fontImage, 54, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1066, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1066);

		img = Image.createImage(fontImage, 66, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		// 0x1067 has no entry here; it is registered further down, after 0x107e.
		glyph = new Glyph(img, (char)0x1068, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1068);

		img = Image.createImage(fontImage, 73, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x106d, 24, 0, -3, 4, 1);
		// 0x1069 to 0x106c are also registered further down. The order of entries in this block
		// fixes only their indices, not which glyph a lookup finds.
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x106d);

		img = Image.createImage(fontImage, 85, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		// x = 85 to 95, then 0x1072 at x = 97 and 0x1074 at x = 109, each 11 wide with one column
		// between them.
		glyph = new Glyph(img, (char)0x1070, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1070);

		img = Image.createImage(fontImage, 97, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1072, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1072);

		img = Image.createImage(fontImage, 109, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1074, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1074);

		// 5 pixels at x = 121 to 125, before 0x1076 at x = 127.
		img = Image.createImage(fontImage, 121, ROWH * 4, 5, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1075, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1075);

		img = Image.createImage(fontImage, 127, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1076, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1076);

		img = Image.createImage(fontImage, 134, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1077, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1077);

		img = Image.createImage(fontImage, 141, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1078, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1078);

		// Registered before 0x107a, although this region at x = 155 lies to the right of 0x107a's
		// region, which spans x = 148 to 153.
		img = Image.createImage(fontImage, 155, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1079, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1079);

		img = Image.createImage(fontImage, 148, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x107a, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x107a);

		// x = 162 to 172, then 0x107c at x = 174; 0x107f at x = 181 comes later in the list.
		img = Image.createImage(fontImage, 162, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x107b, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x107b);

		img = Image.createImage(fontImage, 174, ROWH * 4, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x107c, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x107c);

		img = Image.createImage(fontImage, 186, ROWH * 2, CAPH + 1, ROWH, Sprite.TRANS_NONE);
		// A CAPH + 1 = 15 pixel cut at x = 186 in band 2 with fourth argument 2, the same argument
		// set as 0x103b.
		glyph = new Glyph(img, (char)0x107e, 20, 2, 0, 0, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x107e);

		img = Image.createImage(fontImage, 136, ROWH * 2, 22, ROWH, Sprite.TRANS_NONE);
		// A 22-pixel cut at x = 136 in band 2, ending at x = 157, just before the region at x =
		// 159 used for 0x102b.
		glyph = new Glyph(img, (char)0x1067, 20, 23, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1067);

		img = Image.createImage(fontImage, 78, ROWH * 3, BASEH - 2, ROWH, Sprite.TRANS_NONE);
		// Third argument 24 with fifth argument 0, unlike most entries with third argument 24,
		// which pass a negative fifth argument.
		glyph = new Glyph(img, (char)0x1069, 24, 0, 0, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1069);

		img = Image.createImage(fontImage, 70, ROWH * 3, BASEH - 1, ROWH, Sprite.TRANS_NONE);
		// Band 3 at x = 70, BASEH - 1 = 7 wide (x = 70 to 76); 0x1069 sits at x = 78.
		glyph = new Glyph(img, (char)0x106c, 24, 0, 0, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x106c);

		img = Image.createImage(fontImage, 200, ROWH * 4, BASEH, ROWH, Sprite.TRANS_NONE);
		// Band 4 at x = 200, BASEH = 8 wide, with sixth argument -1 where its band-4 neighbours
		// use 4.
		glyph = new Glyph(img, (char)0x107d, 24, 0, -3, -1, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x107d);

		img = Image.createImage(fontImage, 55, ROWH * 3, BASEH + 2, ROWH, Sprite.TRANS_NONE);
		// BASEH + 2 = 10 pixels at x = 55 in band 3, with sixth argument 1 instead of the
		// surrounding 4.
		glyph = new Glyph(img, (char)0x106e, 24, 0, 0, 1, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x106e);

		img = Image.createImage(fontImage, 44, ROWH * 3, 10, ROWH, Sprite.TRANS_NONE);
		// A 10-pixel cut at x = 44 in band 3 with third argument 17.
		glyph = new Glyph(img, (char)0x106a, 17, 0, -1, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x106a);

		img = Image.createImage(fontImage, 56, ROWH, BASEH, ROWH, Sprite.TRANS_NONE);
		// x = 56 to 63 in band 1, just before 0x1012 at x = 65.
		glyph = new Glyph(img, (char)0x106b, 20, BASEH + 1, 0, 1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x106b);

		// The cut is 16 pixels wide in band 2 at x = 95.
		img = Image.createImage(fontImage, 95, ROWH * 2, 16, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, (char)0x1091, 20, 17, 0, -1, 0);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x1071);

		img = Image.createImage(fontImage, 181, ROWH * 4, 11, ROWH, Sprite.TRANS_NONE);
		// x = 181 to 191 in band 4, with 0x103c's region at x = 193.
		glyph = new Glyph(img, (char)0x107f, 24, 0, -3, 4, 1);
		GLYPHS.addElement(glyph);
		CHARORDER.append((char)0x107f);

		// LETTERING

		img = Image.createImage(fontImage, 1, ROWH * 5, 9, ROWH, Sprite.TRANS_NONE);
		// Capital letters run along band 5 (y = 105) from x = 1 to x = 226, and the fourth
		// argument is always the cut width plus one in this block. For example 'W' is cut 13 wide
		// at x = 188 with 14, and 'X' starts at 202.
		glyph = new Glyph(img, 'A', 20, 10, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('A');

		img = Image.createImage(fontImage, 11, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'B', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('B');

		img = Image.createImage(fontImage, 20, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'C', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('C');

		img = Image.createImage(fontImage, 29, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'D', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('D');

		img = Image.createImage(fontImage, 38, ROWH * 5, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'E', 20, 8, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('E');

		img = Image.createImage(fontImage, 46, ROWH * 5, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'F', 20, 7, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('F');

		img = Image.createImage(fontImage, 53, ROWH * 5, 9, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'G', 20, 10, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('G');

		img = Image.createImage(fontImage, 63, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'H', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('H');

		img = Image.createImage(fontImage, 72, ROWH * 5, 4, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'I', 20, 5, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('I');

		img = Image.createImage(fontImage, 77, ROWH * 5, 5, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'J', 20, 6, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('J');

		img = Image.createImage(fontImage, 83, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'K', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('K');

		img = Image.createImage(fontImage, 92, ROWH * 5, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'L', 20, 7, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('L');

		img = Image.createImage(fontImage, 99, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'M', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('M');

		img = Image.createImage(fontImage, 108, ROWH * 5, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'N', 20, 8, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('N');

		img = Image.createImage(fontImage, 116, ROWH * 5, 9, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'O', 20, 10, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('O');

		img = Image.createImage(fontImage, 126, ROWH * 5, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'P', 20, 8, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('P');

		img = Image.createImage(fontImage, 134, ROWH * 5, 9, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'Q', 20, 10, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('Q');

		img = Image.createImage(fontImage, 144, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'R', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('R');

		img = Image.createImage(fontImage, 153, ROWH * 5, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'S', 20, 8, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('S');

		img = Image.createImage(fontImage, 161, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'T', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('T');

		img = Image.createImage(fontImage, 170, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'U', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('U');

		img = Image.createImage(fontImage, 179, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'V', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('V');

		img = Image.createImage(fontImage, 188, ROWH * 5, 13, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'W', 20, 14, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('W');

		img = Image.createImage(fontImage, 202, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'X', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('X');

		img = Image.createImage(fontImage, 211, ROWH * 5, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'Y', 20, 9, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('Y');

		img = Image.createImage(fontImage, 220, ROWH * 5, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'Z', 20, 8, 0, 5, 2);
		GLYPHS.addElement(glyph);
		CHARORDER.append('Z');


		// Lower-case letters sit in band 6 (y = 126), with the same 1-pixel spacing.
		img = Image.createImage(fontImage, 1, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		// Lower-case entries pass 3 as the last argument where capitals pass 2. Otherwise they
		// follow the same width-plus-one rule; for example 'm' is cut 10 wide and passes 11.
		glyph = new Glyph(img, 'a', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('a');

		img = Image.createImage(fontImage, 9, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'b', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('b');

		img = Image.createImage(fontImage, 17, ROWH * 6, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'c', 20, 7, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('c');

		img = Image.createImage(fontImage, 24, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'd', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('d');

		img = Image.createImage(fontImage, 32, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'e', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('e');

		img = Image.createImage(fontImage, 40, ROWH * 6, 5, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'f', 20, 6, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('f');

		img = Image.createImage(fontImage, 46, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'g', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('g');

		img = Image.createImage(fontImage, 54, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'h', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('h');

		img = Image.createImage(fontImage, 62, ROWH * 6, 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'i', 20, 3, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('i');

		img = Image.createImage(fontImage, 65, ROWH * 6, 4, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'j', 20, 5, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('j');

		img = Image.createImage(fontImage, 70, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'k', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('k');

		img = Image.createImage(fontImage, 78, ROWH * 6, 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'l', 20, 3, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('l');

		img = Image.createImage(fontImage, 81, ROWH * 6, 10, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'm', 20, 11, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('m');

		img = Image.createImage(fontImage, 92, ROWH * 6, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'n', 20, 7, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('n');

		img = Image.createImage(fontImage, 99, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'o', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('o');

		img = Image.createImage(fontImage, 107, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'p', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('p');

		img = Image.createImage(fontImage, 115, ROWH * 6, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'q', 20, 8, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('q');

		img = Image.createImage(fontImage, 123, ROWH * 6, 5, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'r', 20, 6, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('r');

		img = Image.createImage(fontImage, 129, ROWH * 6, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 's', 20, 7, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('s');

		img = Image.createImage(fontImage, 136, ROWH * 6, 5, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 't', 20, 6, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('t');

		img = Image.createImage(fontImage, 142, ROWH * 6, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'u', 20, 7, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('u');

		img = Image.createImage(fontImage, 149, ROWH * 6, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'v', 20, 9, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('v');


		img = Image.createImage(fontImage, 158, ROWH * 6, 10, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'w', 20, 11, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('w');

		img = Image.createImage(fontImage, 169, ROWH * 6, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'x', 20, 9, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('x');

		img = Image.createImage(fontImage, 178, ROWH * 6, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'y', 20, 9, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('y');

		img = Image.createImage(fontImage, 187, ROWH * 6, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'z', 20, 7, 0, 5, 3);
		GLYPHS.addElement(glyph);
		CHARORDER.append('z');


		// misc. symbols
		img = Image.createImage(fontImage, 194, ROWH * 6, 2, ROWH, Sprite.TRANS_NONE);
		// Punctuation continues band 6 right after 'z', which ends at x = 192. Every entry in this
		// run passes 0, -1, -1 as its last three arguments.
		glyph = new Glyph(img, '!', 20, 3, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('!');

		img = Image.createImage(fontImage, 197, ROWH * 6, 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, ':', 20, 3, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append(':');

		img = Image.createImage(fontImage, 200, ROWH * 6, 3, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, ';', 20, 4, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append(';');

		img = Image.createImage(fontImage, 204, ROWH * 6, 3, ROWH, Sprite.TRANS_NONE);
		// The escaped quote is the apostrophe itself. The same literal must be used in both calls
		// so that the glyph and its key agree.
		glyph = new Glyph(img, '\'', 20, 4, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('\'');

		img = Image.createImage(fontImage, 208, ROWH * 6, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '"', 20, 7, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('"');

		img = Image.createImage(fontImage, 215, ROWH * 6, 3, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '`', 20, 4, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('`');


		img = Image.createImage(fontImage, 1, ROWH * 7, 7, ROWH, Sprite.TRANS_NONE);
		// Band 7 starts at y = 147 and holds the remaining ASCII punctuation from x = 1 to x =
		// 207.
		glyph = new Glyph(img, '?', 20, 8, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('?');

		// Non-ASCII literals such as this one depend on the source file being compiled with the
		// encoding it was saved in. A mismatch changes which character is appended, and lookups
		// for the intended character then fail.
		img = Image.createImage(fontImage, 9, ROWH * 7, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'ą', 20, 8, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('ą');

		img = Image.createImage(fontImage, 17, ROWH * 7, 2, ROWH, Sprite.TRANS_NONE);
		// A 2-pixel cut at x = 17 to 18, before '(' at x = 20.
		glyph = new Glyph(img, 'Ā', 20, 3, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('Ā');


		img = Image.createImage(fontImage, 20, ROWH * 7, 5, ROWH, Sprite.TRANS_NONE);
		// Brackets are cut at 6-pixel steps, '(' 20, ')' 26, '[' 32, ']' 38, then braces 7 apart
		// at 44 and 51.
		glyph = new Glyph(img, '(', 20, 6, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('(');

		img = Image.createImage(fontImage, 26, ROWH * 7, 5, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, ')', 20, 6, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append(')');

		img = Image.createImage(fontImage, 32, ROWH * 7, 5, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '[', 20, 6, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('[');

		img = Image.createImage(fontImage, 38, ROWH * 7, 5, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, ']', 20, 6, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append(']');

		img = Image.createImage(fontImage, 44, ROWH * 7, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '{', 20, 7, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('{');

		img = Image.createImage(fontImage, 51, ROWH * 7, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '}', 20, 7, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('}');

		img = Image.createImage(fontImage, 58, ROWH * 7, 6, ROWH, Sprite.TRANS_NONE);
		// The doubled backslash is a single character, and its glyph covers x = 58 to 63.
		glyph = new Glyph(img, '\\', 20, 7, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('\\');


		img = Image.createImage(fontImage, 68, ROWH * 7, 12, ROWH, Sprite.TRANS_NONE);
		// Starts at x = 68, leaving columns 64 to 67 outside any cut.
		glyph = new Glyph(img, '@', 20, 13, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('@');

		img = Image.createImage(fontImage, 81, ROWH * 7, 9, ROWH, Sprite.TRANS_NONE);
		// '#' covers x = 81 to 89, with '$' at x = 91.
		glyph = new Glyph(img, '#', 20, 10, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('#');

		img = Image.createImage(fontImage, 91, ROWH * 7, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '$', 20, 8, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('$');

		img = Image.createImage(fontImage, 99, ROWH * 7, 9, ROWH, Sprite.TRANS_NONE);
		// '&' covers x = 99 to 107, '%' x = 109 to 119, and '_' starts at x = 121.
		glyph = new Glyph(img, '&', 20, 10, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('&');

		img = Image.createImage(fontImage, 109, ROWH * 7, 11, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '%', 20, 12, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('%');

		img = Image.createImage(fontImage, 121, ROWH * 7, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '_', 20, 9, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('_');

		img = Image.createImage(fontImage, 130, ROWH * 7, 8, ROWH, Sprite.TRANS_NONE);
		// '+' covers x = 130 to 137; '-' at x = 139 is 6 wide, and '*' starts at x = 146.
		glyph = new Glyph(img, '+', 20, 9, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('+');

		img = Image.createImage(fontImage, 139, ROWH * 7, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '-', 20, 7, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('-');

		img = Image.createImage(fontImage, 146, ROWH * 7, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '*', 20, 9, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('*');

		img = Image.createImage(fontImage, 155, ROWH * 7, 6, ROWH, Sprite.TRANS_NONE);
		// '/' covers x = 155 to 160, with '=' at x = 162.
		glyph = new Glyph(img, '/', 20, 7, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('/');

		img = Image.createImage(fontImage, 162, ROWH * 7, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '=', 20, 9, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('=');

		img = Image.createImage(fontImage, 171, ROWH * 7, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '<', 20, 9, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('<');

		img = Image.createImage(fontImage, 180, ROWH * 7, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '>', 20, 9, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('>');

		img = Image.createImage(fontImage, 189, ROWH * 7, 9, ROWH, Sprite.TRANS_NONE);
		// '~' covers x = 189 to 197, with '^' at x = 199.
		glyph = new Glyph(img, '~', 20, 10, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('~');

		img = Image.createImage(fontImage, 199, ROWH * 7, 9, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '^', 20, 10, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('^');


		// Band 8 (y = 168) holds these accented letters, the ASCII digits and the whitespace
		// entries.
		img = Image.createImage(fontImage, 1, ROWH * 8, 7, ROWH, Sprite.TRANS_NONE);
		// Band 8 entries are not in sheet order here: 'ā' at x = 18 is registered after 'ă' at x =
		// 35.
		glyph = new Glyph(img, 'Ă', 20, 8, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('Ă');

		img = Image.createImage(fontImage, 9, ROWH * 8, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'Ą', 20, 10, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('Ą');

		img = Image.createImage(fontImage, 28, ROWH * 8, 6, ROWH, Sprite.TRANS_NONE);
		// x = 28 to 33 in band 8, then 'ă' at x = 35.
		glyph = new Glyph(img, 'Ć', 20, 7, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('Ć');


		img = Image.createImage(fontImage, 35, ROWH * 8, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'ă', 20, 9, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('ă');

		img = Image.createImage(fontImage, 18, ROWH * 8, 9, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'ā', 20, 10, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('ā');

		// Cut 2 pixels lower and 2 pixels shorter (y = 170, height 19), so the region still ends
		// at the bottom of band 8 (170 + 19 = 189).
		img = Image.createImage(fontImage, 158, ROWH * 8 + 2, 5, ROWH - 2, Sprite.TRANS_NONE);
		glyph = new Glyph(img, 'ć', 20, 6, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('ć');

		img = Image.createImage(fontImage, 152, ROWH * 8 + 2, 5, ROWH - 2, Sprite.TRANS_NONE);
		// x = 152 to 156, one column before 'ć' at x = 158; both use the shortened 19-pixel
		// height.
		glyph = new Glyph(img, 'Ĉ', 20, 6, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('Ĉ');


		// The ASCII digits '0' to '9' are separate glyphs from the ones encodeDigits produces; the
		// two sets are not interchangeable.
		img = Image.createImage(fontImage, 44, ROWH * 8, 8, ROWH, Sprite.TRANS_NONE);
		// These ASCII digits pass 5 and -1 as their last two arguments, while the digitChars
		// entries pass 5 and 0.
		glyph = new Glyph(img, '0', 20, 9, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('0');

		img = Image.createImage(fontImage, 53, ROWH * 8, 6, ROWH, Sprite.TRANS_NONE);
		// The ASCII digits run from x = 44 to 122 in band 8; '1' covers x = 53 to 58.
		glyph = new Glyph(img, '1', 20, 7, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('1');

		img = Image.createImage(fontImage, 60, ROWH * 8, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '2', 20, 8, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('2');

		img = Image.createImage(fontImage, 68, ROWH * 8, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '3', 20, 8, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('3');

		img = Image.createImage(fontImage, 76, ROWH * 8, 8, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '4', 20, 9, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('4');

		img = Image.createImage(fontImage, 85, ROWH * 8, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '5', 20, 8, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('5');

		img = Image.createImage(fontImage, 93, ROWH * 8, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '6', 20, 8, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('6');

		img = Image.createImage(fontImage, 101, ROWH * 8, 6, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '7', 20, 7, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('7');

		img = Image.createImage(fontImage, 108, ROWH * 8, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '8', 20, 8, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('8');

		img = Image.createImage(fontImage, 116, ROWH * 8, 7, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '9', 20, 8, 0, 5, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('9');


		img = Image.createImage(fontImage, 124, ROWH * 8, 2, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '.', 20, 4, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('.');

		img = Image.createImage(fontImage, 127, ROWH * 8, 3, ROWH, Sprite.TRANS_NONE);
		// x = 127 to 129, with the newline region starting at x = 131.
		glyph = new Glyph(img, ',', 20, 4, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append(',');

		// Space and tab share the same sheet region and differ only in their Glyph arguments (6
		// versus 11).
		img = Image.createImage(fontImage, 141, ROWH * 8, 10, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, ' ', 20, 6, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append(' ');

		img = Image.createImage(fontImage, 141, ROWH * 8, 10, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '\t', 20, 11, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('\t');



		// Newline and '\b' share a region. Newline is also skipped outright by measureWidth, so
		// its Glyph arguments play no part in width.
		img = Image.createImage(fontImage, 131, ROWH * 8, 9, ROWH, Sprite.TRANS_NONE);
		glyph = new Glyph(img, '\n', 20, 0, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('\n');

		img = Image.createImage(fontImage, 131, ROWH * 8, 9, ROWH, Sprite.TRANS_NONE);
		// Registered after '\n', so the same sheet pixels appear twice in glyphs as two separate
		// images.
		glyph = new Glyph(img, '\b', 20, 10, 0, -1, -1);
		GLYPHS.addElement(glyph);
		CHARORDER.append('\b');

		// Publishing both fields together keeps index i of charOrder matched to element i of
		// glyphs.
		charOrder = CHARORDER.toString();
		glyphs = GLYPHS;
	}

	/**
	 * Sums the advance of every character and adds no spacing between them. Newlines are ignored,
	 * so multi-line text gives the total of all lines rather than the widest line. Empty text
	 * gives 0. Null throws NullPointerException, and any character outside charOrder throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final int measureWidth(String text) {
		// The length is read once; String is immutable, so it cannot change during the loop.
		int l = text.length();

		int i = 0;
		// Starts at 0, which is also the result for empty text or text made only of newlines.
		int width = 0;

		char c;

		// Both fields are copied to locals so that each iteration reads locals, not fields.
		// loadGlyphs set them together and nothing changes them afterwards, so the pair matches.
		Vector gl = glyphs;
		String order = charOrder;

		// For example "ab" gives the advance of 'a' plus that of 'b', and "a\nb" gives the same
		// value because the newline is skipped.
		while (i < l) {
			// The post-increment moves i past c before the newline check, so the continue below
			// still advances the loop.
			c = text.charAt(i++);
			// Skipped before the lookup, so a newline adds nothing even if its glyph's advance is
			// not zero.
			if(c == '\n') continue;
			// The character is looked up with indexOf, which is a linear scan over charOrder for
			// each character of the text.
			width += ((Glyph)gl.elementAt(order.indexOf(c))).advance;
		}

		// The sum is plain int addition, which wraps on overflow; only extremely long text could
		// reach that.
		return width;
	}

	/**
	 * Returns the first glyph registered for c. A character not in charOrder throws
	 * ArrayIndexOutOfBoundsException rather than returning null, so callers must only pass
	 * characters the font contains.
	 */
	public final Glyph getGlyph(char c) {
		// indexOf scans charOrder from the start, so each call takes time proportional to the
		// character's position. Characters registered late, such as '\b', take longest.
		return (Glyph)glyphs.elementAt(charOrder.indexOf(c));
	}
}
