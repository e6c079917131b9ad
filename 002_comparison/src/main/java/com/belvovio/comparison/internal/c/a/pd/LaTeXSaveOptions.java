package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * represents LaTeX format output
 * 
 */
public class LaTeXSaveOptions extends UnifiedSaveOptions {
	/**
	 * All three names stay null until package code assigns them.
	 */
	String sourceName = null;
	String targetName = null;
	String formatName = null;

	/**
	 * Returns the output directory path
	 * 
	 */
	public String getOutDirectoryPath() {
		return outDirectoryPath;
	}

	private String outDirectoryPath;

	IGenericList<String> getNames() {
		return names;
	}

	private IGenericList<String> names;

	/**
	 * Pages count
	 */
	int pagesCount;

	/**
	 * 5 is the outputType code this class uses for LaTeX.
	 */
	public LaTeXSaveOptions() {
		// LaTeX output type
		outputType = 5;
	}

	/**
	 * Property Pages count
	 * 
	 */
	public void setPagesCount(int value) {
		this.pagesCount = value;
	}

}
