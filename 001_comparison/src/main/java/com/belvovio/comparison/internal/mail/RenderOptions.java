/*
 * Mutable settings: source and target names and paths, a page range, a display value, and a
 * string-to-string options dictionary. None of the scalar fields has a getter here.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

public class RenderOptions {
	private String sourceName;
	private String sourcePath;
	private String targetName;
	private String targetPath;
	private int startPage;
	private int endPage;
	private String display;
	/**
	 * Created once and final; callers add entries through getOptions rather than replacing the
	 * map.
	 */
	private final Dictionary2<String, String> options = new Dictionary2<String, String>();

	public final void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public final void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public final void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public final void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	/**
	 * No check ties the start page to the end page; any int is accepted.
	 */
	public final void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public final void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public final void setDisplay(String value) {
		this.display = value;
	}

	public final Dictionary2<String, String> getOptions() {
		return this.options;
	}
}
