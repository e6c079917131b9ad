/*
 * Sizes a small rectangle from the text height and the charts of an image, then derives three
 * points on its horizontal center line: the left end, the right end and the middle. The rectangle
 * starts 0.4 text heights from the origin and is 0.6 text heights tall. Its width stays 0.6 text
 * heights unless a chart widens it.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.graphics.Rect;

final class LinkAnchors {
	private Rect bounds = Rect.EMPTY;
	private long leftPoint = 0;
	private long rightPoint = 0;
	private long centerPoint = 0;

	private LinkAnchors(Rect bounds, long leftPoint, long rightPoint, long centerPoint) {
		this.bounds = bounds;
		this.leftPoint = leftPoint;
		this.rightPoint = rightPoint;
		this.centerPoint = centerPoint;
	}

	static LinkAnchors create(ImageEntry image, float textHeight, boolean isWordArt) {
		float lineWidth;
		float lineHeight = lineWidth = textHeight * 0.6f;
		float top;
		float left = top = textHeight * 0.4f;

		Iterator iterator = image.getCharts().iterator();
		while (iterator.hasNext()) {
			ChartContext2 item = (ChartContext2) iterator.next();

			// Charts without series never change the width. Each chart that meets a rule reassigns
			// the width, so the last such chart decides it: 2.4 text heights for types 2, 3 and 6
			// or for type 5 with a non-zero variant, and 2.0 in word art for charts that
			// usesWideMarker accepts.
			if (item.getSeries().size() == 0)
				continue;

			switch (item.getType()) {
			case 2:
			case 3:
			case 6:
				lineWidth = textHeight * 2.4f;
				break;

			case 5:
				PatternRef list = (PatternRef) item;
				if (list.getVariant() != 0)
				{
					lineWidth = textHeight * 2.4f;
				}
				break;
			}

			if (isWordArt && ChartChecks.usesWideMarker(item)) {
				lineWidth = textHeight * 2.0f;
			}
		}

		Rect bounds = new Rect(left, top, lineWidth, lineHeight);

		// With text height 10 and width 24, left and top are 4 and the center line is at y 7, so
		// the points are (4, 7), (28, 7) and (16, 7).
		float centerY = top + lineHeight / 2;
		long leftPoint = LongUtil.pack(left, centerY);
		long rightPoint = LongUtil.pack(left + lineWidth, centerY);
		long centerPoint = LongUtil.pack(left + lineWidth / 2, centerY);

		return new LinkAnchors(bounds, leftPoint, rightPoint, centerPoint);
	}

	static LinkAnchors empty() {
		return new LinkAnchors(Rect.EMPTY, 0, 0, 0);
	}

	final Rect getBounds() {
		return bounds;
	}

	final long getLeftPoint() {
		return leftPoint;
	}

	final long getRightPoint() {
		return rightPoint;
	}

	final long getCenterPoint() {
		return centerPoint;
	}
}
