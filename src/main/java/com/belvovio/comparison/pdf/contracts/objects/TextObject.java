/*
 * A page object with read-only text, unlike EditableText, which can also set it.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface TextObject extends PageObject {
	public String getText();
}
