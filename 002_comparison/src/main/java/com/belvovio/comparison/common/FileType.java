package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Defines file type.
 */
@Public
public final class FileType extends Enum
{

	/**
	 * Undefined file type
	 */
	public static final int Undefined = -1;

	/**
	 * MS Word document 2003
	 */
	public static final int Doc = 0;

	/**
	 * MS Word document with macros
	 */
	public static final int Docm = 1;

	/**
	 * Open XML Word processing document
	 */
	public static final int Docx = 2;

	/**
	 * MS Office Word template 2003
	 */
	public static final int Dot = 3;

	/**
	 * MS Word template with macros
	 */
	public static final int Dotm = 4;

	/**
	 * Open XML Word template
	 */
	public static final int Dotx = 5;

	/**
	 * Rich text format
	 */
	public static final int Rtf = 6;

	/**
	 * Plain text
	 */
	public static final int Txt = 7;

	/**
	 * Open Document format
	 */
	public static final int Odt = 8;

	/**
	 * Open Document spreadsheet
	 */
	public static final int Ods = 9;

	/**
	 * Open Document template
	 */
	public static final int Ott = 10;

	/**
	 * MS Excel spreadsheet 2003
	 */
	public static final int Xls = 11;

	/**
	 * Open XML spreadsheet
	 */
	public static final int Xlsx = 12;

	/**
	 * MS Excel spreadsheet with macros format
	 */
	public static final int Xlsm = 13;

	/**
	 * Binary spreadsheet
	 */
	public static final int Xlsb = 14;

	/**
	 * Comma separated values
	 */
	public static final int Csv = 15;

	/**
	 * MS Excel spreadsheet 2003 (xml mapped format)
	 */
	public static final int Xls2003 = 16;

	/**
	 * MS PowerPoint 97-2003 presentation
	 */
	public static final int Ppt = 17;

	/**
	 * MS PowerPoint 97-2003 slide show
	 */
	public static final int Pps = 18;

	/**
	 * Open XML presentation
	 */
	public static final int Pptx = 19;

	/**
	 * PowerPoint open XML slide show
	 */
	public static final int Ppsx = 20;

	/**
	 * Open Document presentation
	 */
	public static final int Odp = 21;

	/**
	 * Adobe PDF document
	 */
	public static final int Pdf = 22;

	/**
	 * XML format document
	 */
	public static final int Xml = 23;

	/**
	 * HTML document
	 */
	public static final int Htm = 24;

	/**
	 * HTML document
	 */
	public static final int Html = 25;

	/**
	 * HTML 5 document
	 */
	public static final int Html5 = 26;

	/**
	 * xHTML format document
	 */
	public static final int Xhtml = 27;

	/**
	 * Web archive
	 */
	public static final int Mhtml = 28;

	/**
	 * EPUB format
	 */
	public static final int Epub = 29;

	/**
	 * XML Paper Specification file format
	 */
	public static final int Xps = 30;

	/**
	 * MHT format
	 */
	public static final int Mht = 46;

	/**
	 * Javascript
	 */
	public static final int Js = 56;
	/**
	 * Values are plain ints, so any int can be passed where a file type is expected; only pairs
	 * registered below map back to a name.
	 */
	static
	{
		// Each addConstant pair must match its field exactly, or name and value lookups disagree
		// with the constants.
		Enum.register(new Enum.SimpleEnum(FileType.class, Integer.class)
				{
					{
						// Undefined is -1 rather than 0 so that 0 stays Doc; a "no type" check
						// must compare against -1.
						addConstant("Undefined", -1L);
						addConstant("Doc", 0L);
						addConstant("Docm", 1L);
						addConstant("Docx", 2L);
						addConstant("Dot", 3L);
						addConstant("Dotm", 4L);
						addConstant("Dotx", 5L);
						addConstant("Rtf", 6L);
						addConstant("Txt", 7L);
						addConstant("Odt", 8L);
						addConstant("Ods", 9L);
						addConstant("Ott", 10L);
						addConstant("Xls", 11L);
						addConstant("Xlsx", 12L);
						addConstant("Xlsm", 13L);
						addConstant("Xlsb", 14L);
						addConstant("Csv", 15L);
						addConstant("Xls2003", 16L);
						addConstant("Ppt", 17L);
						addConstant("Pps", 18L);
						addConstant("Pptx", 19L);
						addConstant("Ppsx", 20L);
						addConstant("Odp", 21L);
						addConstant("Pdf", 22L);
						addConstant("Xml", 23L);
						addConstant("Htm", 24L);
						addConstant("Html", 25L);
						addConstant("Html5", 26L);
						addConstant("Xhtml", 27L);
						addConstant("Mhtml", 28L);
						addConstant("Epub", 29L);
						addConstant("Xps", 30L);
						// Values jump from Xps (30) to 46 and then 56, so they cannot be derived
						// by counting or used as dense array indexes.
						addConstant("Mht", 46L);
						addConstant("Js", 56L);
					}
				});
	}

	/**
	 * Private constructor: the class only holds constants and is never instantiated.
	 */
	private FileType()
	{
	}
}
