package com.belvovio.comparison.internal.mail;

/**
 * Represents the compression algorithm to be used for compressing data.
 */
public final class CompressionType extends com.belvovio.comparison.internal.enumsupport.EnumBase {
	/**
	 * The compression type has not been explicitly specified.
	 */
	public final static int NotDefined = -1;
	
	/**
	 * The data will be stored in the original, uncompressed form.
	 */
	public final static int None = 0;
	
	/**
	 * The data will be compressed using the deflate algorithm.
	 */
	public final static int Deflate = 1;
	
	static {
		com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.FlagsEnumInfo(CompressionType.class, Integer.class) {{
			addValue(Jf.a(new byte[]{}), -1L);
			addValue(Jf.a(new byte[]{}), 0L);
			addValue(Jf.a(new byte[]{}), 1L);
		}});
	}
	
	private CompressionType() {
	}
}
