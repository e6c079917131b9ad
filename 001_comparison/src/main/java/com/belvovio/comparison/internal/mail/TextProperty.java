/*
 * Stores a property's text as a TextValue, builds a new TextValue on every setText call, and reads
 * the text back through that TextValue's toString.
 */
package com.belvovio.comparison.internal.mail;

class TextProperty extends ValueBase {
	private TextValue text;
	
	public TextProperty() {
		super(TEXT_KIND);
		text = new TextValue();
	}
	
	public TextProperty(ElementNode parentElement, String propertyName) {
		super(TEXT_KIND, parentElement);
		// Passes propertyName through setText, so that name becomes the initial text.
		setText(propertyName);
	}
	
	public final TextValue getTextObject() {
		return text;
	}
	
	@Override
	protected void setText(String value) {
		text = new TextValue(value);
	}
	
	@Override
	protected String getText() {
		return getTextObject().toString();
	}
}
