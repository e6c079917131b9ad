/*
 * Writes CSS declarations straight into an SvgWriter's buffer, each as "name:value;", inside a
 * style attribute. The call order is beginStyleAttribute, then any property methods, then
 * endStyleAttribute. That last call returns the writer so the element chain can continue.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.svg;

import com.belvovio.comparison.internal.imaging.core.graphics.impl.drawing.Color2;

public class StyleBuilder {
	private SvgWriter writer;
	
	public StyleBuilder(SvgWriter writer) {
		this.writer = writer;
	}
	
	public StyleBuilder append(String str) {
		writer.appendRaw(str);
		return this;
	}
	
	/**
	 * Adds one separating space unless the buffer already ends in whitespace.
	 */
	public StyleBuilder beginStyleAttribute() {
		writer.appendSpaceIf(true);
		append("style=\"");
		return this;
	}
	
	public SvgWriter endStyleAttribute() {
		this.append("\"");
		return writer;
	}
	
	/**
	 * Writes fill:# followed by the hex red, green and blue of the color, then a semicolon.
	 */
	public StyleBuilder fill(Color2 color) {
		writer.appendRaw("fill:").appendHexColor(color).appendRaw(";");
		return this;
	}
	
	public StyleBuilder fontFamily(String name) {
		writer.appendRaw("font-family:").appendRaw(name).appendRaw(";");
		return this;
	}
	
	public StyleBuilder fontStyle(String value) {
		writer.appendRaw("font-style:").appendRaw(value).appendRaw(";");
		return this;
	}
	
	public StyleBuilder fontWeight(String value) {
		writer.appendRaw("font-weight:").appendRaw(value).appendRaw(";");
		return this;
	}
}
