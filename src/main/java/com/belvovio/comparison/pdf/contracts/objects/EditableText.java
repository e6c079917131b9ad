/*
 * A page object whose text can be both read and replaced.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface EditableText extends PageObject {
	public String getText();

	public void setText(String text);
}
