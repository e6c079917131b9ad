/*
 * A page object exposing a font name and a double size.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface FontInfo extends PageObject {
	public String getName();

	public double getSize();
}
