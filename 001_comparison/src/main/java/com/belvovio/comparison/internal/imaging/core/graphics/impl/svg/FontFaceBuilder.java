/*
 * Collects @font-face CSS rules in one text buffer and lets callers test whether a family was
 * already added. readBase64 Base64-encodes a font source for use in those rules, and getCss
 * returns everything appended so far.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.svg;

import com.belvovio.comparison.internal.imaging.core.graphics.impl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FontFaceBuilder {
	private final TextBuilder cssBuilder = new TextBuilder();

	/**
	 * The value of base64Body goes into url("...") exactly as passed, and every rule starts with
	 * an empty line.
	 */
	public void addFontFace(String fontFamily, String base64Body) {
		cssBuilder.appendLine("");
		cssBuilder.appendLine("@font-face {");
		cssBuilder.appendLine(StringUtils.format("font-family: \"{0}\";", new Object[]{fontFamily}));
		cssBuilder.appendLine(StringUtils.format("src: url(\"{0}\");", new Object[]{base64Body}));
		cssBuilder.appendLine("}");
	}
	
	/**
	 * Only matches past position 0 count. Each rule's declaration comes after the empty line
	 * written by addFontFace, so it never sits at position 0.
	 */
	public boolean hasFontFamily(String fontFamily) {
		String fontWord = StringUtils.format("font-family: \"{0}\";", new Object[]{fontFamily});
		int pos = StringUtils.indexOf(cssBuilder.toString(), fontWord, (short) 4);
		return pos > 0;
	}

	/**
	 * The buffer is sized once from getLength, cast to int, and filled by a single read call
	 * before encoding.
	 */
	public String readBase64(InputSource2 refitem) {
		byte[] data = new byte[(int)refitem.getLength()];
		refitem.read(data, 0, (int)refitem.getLength());
		return HandleParser.encodeBase64(data);
	}

	public String getCss() {
		return cssBuilder.toString();
	}
}
