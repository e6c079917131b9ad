/*
 * Image mask modes: Default with code 0, ConvertToStencilMask with code 1.
 */
package com.belvovio.comparison.internal.pdf;

public enum ImageMaskMode {
	Default(0),
	ConvertToStencilMask(1);
	private final int value;

	ImageMaskMode(int code) {
		this.value = code;
	}
}
