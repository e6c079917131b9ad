/*
 * An exception type built on SystemException that can be created with a default message, a
 * message, a message and cause, or a wrapped SystemError. It also has a static helper that writes
 * a CrashReport's HTML rendering to a file.
 */
package com.belvovio.comparison.internal.c.a.pdf.exceptions;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SystemError;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class ArgumentException2 extends SystemException {
	private static final long VERSION_UID = 4937116689257875983L;

	public ArgumentException2() {
		super("Exception of type 'com.aspose.pdf.exceptions.PdfException' was thrown.");
	}

	public ArgumentException2(String message) {
		super(message);
	}

	public ArgumentException2(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Package-private constructor that wraps a SystemError as the cause and uses the empty message
	 * from StringFormatter.
	 */
	ArgumentException2(SystemError e) {
		super(StringFormatter.EMPTY, e);
	}

	/**
	 * Joins the report's directory and file name into one path and writes the HTML from
	 * CrashReport.toHtml there; the report's exception must be non-null, because toHtml
	 * dereferences it.
	 */
	public static void generateCrashReport(CrashReport report) {
		FileHelper.write(FileUtils.combine(report.getDirectory(), report.getFileName()), report.toHtml());
	}
}
