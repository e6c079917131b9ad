/*
 * Holds constant identification strings: a product name, a platform label and a core version.
 * These are joined into full-name and full-version strings. Some values are built from byte arrays
 * when the class loads.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

public final class ProductInfo {
	static final String PRODUCT = new String(new byte[]{65, 115, 112, 111, 115, 101, 46, 80, 68, 70});
	public static final String PRODUCT_NAME = "Aspose.PDF";
	static final String PLATFORM = "for Java";
	static final String FULL_NAME = PRODUCT + " " + PLATFORM;
	public static final String PRODUCT_TAG = new String(new byte[]{65, 115, 112, 111, 115, 101, 46, 80, 100, 102});
	public static final String DISPLAY_NAME = FULL_NAME;
	static final String VERSION_CORE = "26.8.1";
	/**
	 * VERSION aliases VERSION_CORE, so the core value also feeds FULL_VERSION and DISPLAY_VERSION.
	 */
	public static final String VERSION = VERSION_CORE;
	public static final String RELEASE_TAG = new String(new byte[]{50, 48, 50, 54, 46, 48, 56, 46, 50, 53});
	public static final String FULL_VERSION = FULL_NAME + " for Java " + VERSION_CORE;
	public static final String DISPLAY_VERSION = FULL_VERSION;
}
