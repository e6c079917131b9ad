/*
 * Holds one token as an integer type id, its text and an optional separate value.
 */
package com.belvovio.comparison.internal.fields;

class Token {
	private int type;
	private Object value;
	private String text;

	/**
	 * Text stays null here, so toString and getText return null until setText is called.
	 */
	public Token(int typeId) {
		this.type = typeId;
	}

	public Token(int typeId, String text) {
		this.type = typeId;
		this.text = text;
	}

	public int getType() {
		return this.type;
	}

	@Override
	public String toString() {
		return this.text;
	}

	/**
	 * Type 1 tokens report their text as their value. Other types return whatever setValue stored.
	 */
	public Object getValue() {
		if (getType() == 1) {
			return this.text;
		}
		return this.value;
	}
	
	public void setValue(Object value) {
		this.value = value;
	}

	public String getText() {
		return this.text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public Token copy() {
		Token token = new Token(this.type, this.text);
		// The value object is shared by reference with the original, not cloned.
		token.value = this.value;
		return token;
	}
}
