/*
 * Holds the details of a failure and renders them as a standalone XHTML page. toHtml starts from a
 * fixed header with inline CSS, then appends one titled block (a heading plus a paragraph) for
 * each item: the application title, the library version, the operating system version and the
 * exception. An additional-info block is appended only when there is text. formatException renders
 * the exception recursively, nesting one block for each inner exception. toHtml is package-private
 * and is reached through ArgumentException2.generateCrashReport.
 */
package com.belvovio.comparison.internal.c.a.pdf.exceptions;

import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.OperatingSystem;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SystemError;

public class CrashReport {
	private String applicationTitle;

	private String directory;

	private String fileName;

	private String additionalInfo;

	/**
	 * Rendered by formatException; toHtml needs it to be non-null.
	 */
	private SystemError exception;

	private String libraryVersion;

	public final String getApplicationTitle() {
		return this.applicationTitle;
	}

	public final String getLibraryVersion() {
		return this.libraryVersion;
	}

	public final String getDirectory() {
		return this.directory;
	}

	public final String getFileName() {
		return this.fileName;
	}

	public final String getAdditionalInfo() {
		return this.additionalInfo;
	}

	public final SystemError getException() {
		return this.exception;
	}

	/**
	 * Each block fills placeholder {0} with a fixed heading and {1} with the value, in the order
	 * shown, and the body is closed only after the last block. The operating system version comes
	 * from OperatingSystem at call time, not from a field.
	 */
	final String toHtml() {
		TextBuilder sb = new TextBuilder(
				"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n          <html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n          <head>\r\n          <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\r\n          <title>Crash Report</title>\r\n          <style type=\"text/css\">\r\n          .message {{\r\n          padding-top:5px;\r\n          padding-bottom:5px;\r\n          padding-right:20px;\r\n          padding-left:20px;\r\n          font-family:Sans-serif;\r\n          }}\r\n          .content\r\n          {{\r\n          border-style:dashed;\r\n          border-width:1px;\r\n          }}\r\n          .title\r\n          {{\r\n          padding-top:1px;\r\n          padding-bottom:1px;\r\n          padding-right:10px;\r\n          padding-left:10px;\r\n          font-family:Arial;\r\n          }}\r\n          </style>\r\n          </head>\r\n          <body>");
		sb.append(StringFormatter.format(
				"<div class=\"title\" style=\"background-color: #66CCFF;\">\r\n          <h3>{0}</h3>\r\n          </div>\r\n          <div class=\"message\">\r\n          <p>{1}</p>\r\n          </div>\r\n          <br/>",
				new Object[] { "ApplicationTitle", getApplicationTitle() }));
		sb.append(StringFormatter.format(
				"<div class=\"title\" style=\"background-color: #66CCFF;\">\r\n          <h3>{0}</h3>\r\n          </div>\r\n          <div class=\"message\">\r\n          <p>{1}</p>\r\n          </div>\r\n          <br/>",
				new Object[] { "Aspose.Pdf Version", getLibraryVersion() }));
		sb.append(StringFormatter.format(
				"<div class=\"title\" style=\"background-color: #66CCFF;\">\r\n          <h3>{0}</h3>\r\n          </div>\r\n          <div class=\"message\">\r\n          <p>{1}</p>\r\n          </div>\r\n          <br/>",
				new Object[] { "OS Version", OperatingSystem.getVersion() }));
		sb.append(StringFormatter.format(
				"<div class=\"title\" style=\"background-color: #66CCFF;\">\r\n          <h3>{0}</h3>\r\n          </div>\r\n          <div class=\"message\">\r\n          <p>{1}</p>\r\n          </div>\r\n          <br/>",
				new Object[] { "Exception", formatException(getException()) }));
		// The trimmed text decides whether the block appears; for example, "   " trims to empty
		// and the block is skipped, while " note " is written as "note".
		if (!StringFormatter.isNullOrEmpty(StringFormatter.trim(getAdditionalInfo())))
			sb.append(StringFormatter.format(
					"<div class=\"title\" style=\"background-color: #66CCFF;\">\r\n          <h3>{0}</h3>\r\n          </div>\r\n          <div class=\"message\">\r\n          <p>{1}</p>\r\n          </div>\r\n          <br/>",
					new Object[] { "Additional Info", StringFormatter.trim(getAdditionalInfo()) }));
		sb.append("</body></html>");
		return sb.toString();
	}

	/**
	 * Renders the exception's message and its stack trace, one frame a line, then the chain of inner
	 * exceptions, one nested section per level. For example, two inner levels give two nested
	 * sections. e must not be null, and every inner exception must be a SystemError or the cast fails.
	 */
	private String formatException(SystemError e) {
		TextBuilder sb = new TextBuilder();
		// The message goes first, and every stack frame follows as its own line ending in a line
		// break.
		sb.append(StringFormatter.format("{0}<br/>", new Object[] { e.getMessage() }));
		for (StackTraceElement frame : e.getStackTrace())
			sb.append(StringFormatter.format("{0}<br/>", new Object[] { frame }));
		// The recursion stops at the first exception whose inner exception is null, so the nesting
		// depth equals the length of the inner chain.
		if (e.getInnerException() != null) {
			sb.append(StringFormatter.format(
					"<div class=\"title\" style=\"background-color: #66CCFF;\">\r\n          <h3>{0}</h3>\r\n          </div>\r\n          <div class=\"message\">\r\n          <p>{1}</p>\r\n          </div>\r\n          <br/>",
					new Object[] { "Inner Exception", formatException((SystemError) e.getInnerException()) }));
		}
		return sb.toString();
	}
}
