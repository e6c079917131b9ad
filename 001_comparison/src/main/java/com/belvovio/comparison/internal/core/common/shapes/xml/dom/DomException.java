/*
 * Exception carrying a byte code that either constructor sets and that stays final;
 * DomConfiguration throws it with codes 8 and 9.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

@SuppressWarnings("serial")
public class DomException
	extends DuplicateElementException {
	
	private final byte code;
	
	public DomException(byte code) {
		this.code = code;
	}
	
	public DomException(byte code, String message) {
		super(message);
		this.code = code;
	}

}
