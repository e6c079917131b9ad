/*
 * Holds fifteen public text constants, each decoded by StringDecoder once when the class is
 * initialized.
 */
package com.belvovio.comparison.internal.mail;

class LabelConstants2 {
	/**
	 * The fields are public but the class is package-private, so only code in this package can
	 * read them; since each value comes from a method call rather than a literal, none is a
	 * compile-time constant, none is inlined into callers, and reading any one of them triggers
	 * decoding of all fifteen.
	 */
	public static final String constantText01 = StringDecoder.decode(new byte[]{});
	public static final String constantText02 = StringDecoder.decode(new byte[]{});
	public static final String constantText03 = StringDecoder.decode(new byte[]{});
	public static final String constantText04 = StringDecoder.decode(new byte[]{});
	public static final String constantText05 = StringDecoder.decode(new byte[]{});
	public static final String constantText06 = StringDecoder.decode(new byte[]{});
	public static final String constantText07 = StringDecoder.decode(new byte[]{});
	public static final String constantText08 = StringDecoder.decode(new byte[]{});
	public static final String constantText09 = StringDecoder.decode(new byte[]{});
	public static final String constantText10 = StringDecoder.decode(new byte[]{});
	public static final String constantText11 = StringDecoder.decode(new byte[]{});
	public static final String constantText12 = StringDecoder.decode(new byte[]{});
	public static final String constantText13 = StringDecoder.decode(new byte[]{});
	public static final String constantText14 = StringDecoder.decode(new byte[]{});
	public static final String constantText15 = StringDecoder.decode(new byte[]{});
}
