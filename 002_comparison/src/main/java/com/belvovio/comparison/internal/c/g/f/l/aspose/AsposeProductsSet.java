/*
 * Applies one license buffer to a set of document-processing libraries, chosen by the bits of a
 * shared static flag. applyLicense reads the stream into memory once. Then, for each set bit, it
 * calls a helper that builds that library's License object and feeds it a fresh
 * ByteArrayInputStream over the same bytes. All helpers except the ZIP and HTML ones log a missing
 * library class at debug level and carry on, so a partial set of libraries still gets licensed.
 */
package com.belvovio.comparison.internal.c.g.f.l.aspose;

import com.belvovio.comparison.utils.io.streams.LicenseStream;
import com.belvovio.comparison.utils.ComparisonLogger2;

import java.io.ByteArrayInputStream;

public class AsposeProductsSet {

	/**
	 * Private constructor, so the class is used only through its static members.
	 */
	private AsposeProductsSet() {
	}

	/**
	 * Bit mask of the products to license. The default -1 has every bit set, so all thirteen
	 * branches run. It is public and mutable, so callers can narrow it before applyLicense; for
	 * example, 0x09 licenses only Cells (0x01) and Words (0x08).
	 */
	public static long ASPOSE_LICENSE_APPLY_FLAG = -1;

	private static final ComparisonLogger2 LOGUTILS = ComparisonLogger2.getLogger(AsposeProductsSet.class);

	public static void applyLicense(LicenseStream licenseStream) throws Exception {
		// Read once into memory because each helper needs its own stream that starts at the
		// beginning.
		byte[] buf = licenseStream.toBytes();

		LOGUTILS.info("Starting applying Aspose licenses...");

		// Bits are tested one by one in a fixed order, and an exception thrown by any helper stops
		// the helpers after it.
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x01) != 0) {
			LicenseCells(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x02) != 0) {
			LicensePdf(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x04) != 0) {
			LicenseSlides(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x08) != 0) {
			LicenseWords(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x10) != 0) {
			LicenseDiagram(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x20) != 0) {
			LicenseEmail(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x40) != 0) {
			LicenseTasks(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x80) != 0) {
			LicenseImaging(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x100) != 0) {
			LicenseCad(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x200) != 0) {
			LicenseNote(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x400) != 0) {
			LicenseBarcode(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x800) != 0) {
			LicenseZip(buf);
		}
		if ((ASPOSE_LICENSE_APPLY_FLAG & 0x1000) != 0) {
			LicenseHtml(buf);
		}

		LOGUTILS.info("Stopping applying Aspose licenses...");
	}

	/**
	 * A NoClassDefFoundError means this library's classes cannot be loaded; it is logged and
	 * skipped, while other failures from setLicense propagate.
	 */
	private static void LicenseCells(byte[] buf) {
		try {
			com.belvovio.comparison.internal.c.a.c.License lic = new com.belvovio.comparison.internal.c.a.c.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("145b9394-3456-4f18-9e00-319ec29d51f7", ex);
		}
	}

	/**
	 * Same pattern as LicenseCells, but this helper declares Exception, so checked failures from
	 * setLicense reach the caller of applyLicense.
	 */
	private static void LicensePdf(byte[] buf) throws Exception {
		try {
			com.belvovio.comparison.internal.c.a.pd.License lic = new com.belvovio.comparison.internal.c.a.pd.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("2328cf6d-6950-4f18-80be-060651aa7a28", ex);
		}
	}

	private static void LicenseSlides(byte[] buf) {
		try {
			com.belvovio.comparison.internal.c.a.s.License lic = new com.belvovio.comparison.internal.c.a.s.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("be007870-339e-4d62-92da-b64975dc2a99", ex);
		}
	}

	private static void LicenseWords(byte[] buf) throws Exception {
		try {
			com.belvovio.comparison.internal.c.a.w.License lic = new com.belvovio.comparison.internal.c.a.w.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("52c7cc31-30a1-421d-b226-8488fa487b2b", ex);
		}
	}

	private static void LicenseDiagram(byte[] buf) throws Exception {
		try {
			com.belvovio.comparison.internal.c.a.d.License lic = new com.belvovio.comparison.internal.c.a.d.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("70977130-5c15-43b2-9488-4456957c3690", ex);
		}
	}

	private static void LicenseEmail(byte[] buf) {
		try {
			com.belvovio.comparison.internal.c.a.e.License lic = new com.belvovio.comparison.internal.c.a.e.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("7f2ced0a-9a4e-4064-b0e5-1619a0caae3c", ex);
		}
	}

	private static void LicenseTasks(byte[] buf) throws Exception {
		try {
			com.belvovio.comparison.internal.c.a.t.License lic = new com.belvovio.comparison.internal.c.a.t.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("c9ab3d75-68cb-420a-ae8c-94871578de93", ex);
		}
	}

	private static void LicenseImaging(byte[] buf) throws Exception {
		try {
			com.belvovio.comparison.internal.c.a.i.License lic = new com.belvovio.comparison.internal.c.a.i.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("735255d7-9c88-4e88-b5ba-7a95ffb0960d", ex);
		}
	}

	private static void LicenseCad(byte[] buf) {
		try {
			com.belvovio.comparison.internal.c.a.cd.License lic = new com.belvovio.comparison.internal.c.a.cd.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("113c7392-f35f-4b20-9611-e47e34512caf", ex);
		}
	}

	private static void LicenseNote(byte[] buf) {
		try {
			com.belvovio.comparison.internal.c.a.n.License lic = new com.belvovio.comparison.internal.c.a.n.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("18b77d61-63cb-4ce9-858f-4d88cfe98a89", ex);
		}
	}

	private static void LicenseBarcode(byte[] buf) throws Exception {
		try {
			com.belvovio.comparison.internal.c.a.b.License l = new com.belvovio.comparison.internal.c.a.b.License();
			l.setLicense(new ByteArrayInputStream(buf));
		} catch (NoClassDefFoundError ex) {
			LOGUTILS.debug("d0cd15af-dac5-472e-a91d-d3f0eecf34f8", ex);
		}
	}

	/**
	 * Only logs a warning and creates no license object, so bit 0x800 has no effect beyond the log
	 * line.
	 */
	private static void LicenseZip(byte[] buf) {
		//There is no Aspose.Zip library for Java so, Apache commons.compression and standard Java lib will be used
		LOGUTILS.warn("f943c149-715a-4dfe-8c7f-afad1536c4c0 - There is no Aspose.Zip library for Java. Apache Compression and standard Java functionality are used instead.");
	}

	/**
	 * This helper catches Exception rather than NoClassDefFoundError, so a failing setLicense is
	 * logged at debug level and swallowed. A NoClassDefFoundError is an Error, so it is not caught
	 * here.
	 */
	private static void LicenseHtml(byte[] buf) {
		try {
			com.belvovio.comparison.internal.c.a.h.License lic = new com.belvovio.comparison.internal.c.a.h.License();
			lic.setLicense(new ByteArrayInputStream(buf));
		} catch (Exception ex) {
			LOGUTILS.debug("66e1fb78-f180-4ea8-966c-9e976ab9489f", ex);
		}
	}
}
