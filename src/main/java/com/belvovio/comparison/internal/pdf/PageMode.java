/*
 * Page display modes, each paired with an integer code from 0 to 5 held in value.
 */
package com.belvovio.comparison.internal.pdf;

/**
 * Способ отображение страниц
 */
public enum PageMode {
	UseNone(0),
	UseOutlines(1),
	UseThumbs(2),
	FullScreen(3),
	UseOC(4),
	UseAttachments(5);

	private final int value;

	PageMode(int value) {
		this.value = value;
	}
}
