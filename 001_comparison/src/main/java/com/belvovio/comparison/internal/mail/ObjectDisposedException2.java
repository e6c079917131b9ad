/*
 * Exception that carries either a fixed disposed-object message or a message supplied by the
 * caller.
 */
package com.belvovio.comparison.internal.mail;

public class ObjectDisposedException2 extends FormattedException {

	public ObjectDisposedException2() {
		super("Object has been disposed.");
	}

	public ObjectDisposedException2(String string) {
		super(string);
	}
}
