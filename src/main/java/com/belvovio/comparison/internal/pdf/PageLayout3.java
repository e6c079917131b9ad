/*
 * Page layout choices, each paired with an integer code from 0 to 6 held in value.
 */
package com.belvovio.comparison.internal.pdf;

/**
 * Лейаут
 */
public enum PageLayout3 {
	SinglePage(0),
	OneColumn(1),
	TwoColumnLeft(2),
	TwoColumnRight(3),
	TwoPageLeft(4),
	TwoPageRight(5),
	Default(6);

	private final int value;

	PageLayout3(int value) {
		this.value = value;
	}
}
