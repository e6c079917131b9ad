/*
 * Declares the long format codes used to pick embedded images of an EpsImage, and registers their
 * names with EnumBase when the class loads.
 */
package com.belvovio.comparison.internal.c.a.i.vectorimage;

import com.belvovio.comparison.internal.c.a.i.system.EnumBase;

public final class FileFormatFlags extends EnumBase{

	static {
		register(new FileFormatFlagsInfo());
	}

	private FileFormatFlags() {
	}

	/**
	 * getImageByFormat treats zero as a request for the preferred image rather than as a format of
	 * its own.
	 */
	public static final long DEFAULT = 0x0;
	public static final long TIFF = 0x20;
	public static final long WMF = 0x8000;
	public static final long PHOTOSHOP_THUMBNAIL = 0x8;


	private static final class FileFormatFlagsInfo extends EnumConstantWrapper {
		FileFormatFlagsInfo() {
			super(FileFormatFlags.class, java.lang.Long.class);
			addConstant("Default", DEFAULT);
			addConstant("TIFF", TIFF);
			addConstant("WMF", WMF);
			addConstant("PhotoshopThumbnail", PHOTOSHOP_THUMBNAIL);
		}
	}

}
