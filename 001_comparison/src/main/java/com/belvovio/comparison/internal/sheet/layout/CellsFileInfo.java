/*
 * Holds file-level settings for package code: fileFormatType starts at 255, and isEnabled reports
 * flagA.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.core.layout.runtime.lang.CompositeDocumentLoader;

public class CellsFileInfo
{
	int fileFormatType = 255;

	boolean flagA;

	boolean flagB;

	CompositeDocumentLoader options;

	boolean flagC;

	boolean flagD;

	public boolean isEnabled()
	{
		return flagA;
	}

	/**
	 * Gets the file format type.
	 */
	public int getFileFormatType()
	{
		return fileFormatType;
	}

}
