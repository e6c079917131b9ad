/*
 * Holds two LineBounds instances, one for major and one for minor lines, each created by the
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.c.LineBounds;

public class Gridlines {
	private LineBounds majorLines;

	private LineBounds minorLines;

	public Gridlines() {
		majorLines = new LineBounds();
		minorLines = new LineBounds();
	}
}
