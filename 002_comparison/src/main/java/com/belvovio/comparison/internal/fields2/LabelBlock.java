/*
 * Lays out a label's text, with an optional image, so that the text starts just right of the
 * anchor rectangle. It returns the combined group with a packed size that covers the text and
 * everything to its left.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.graphics.DrawingNode;
import com.belvovio.comparison.internal.graphics.GroupNode;
import com.belvovio.comparison.internal.graphics.SizeUtil;

final class LabelBlock {
	private GroupNode content;
	private long size;

	private LabelBlock(GroupNode content, long size) {
		this.content = content;
		this.size = size;
	}

	static LabelBlock create(String text, RollupTypeDecoder textStyle, ShapeStyle3 textFormat, LinkAnchors anchors,
							 DrawingNode image, float outline, float textHeight, ChartContext chartContext)
			throws Exception {

		ParsedText layout = ContentStream2.parse(text);
		TextBlock block = TextBlock.create(layout, textStyle, textFormat,
				chartContext.getTextLayout().getTextDefaults().getFontFamily(),
				chartContext.getTextLayout().getTextDefaults().getFontColor(),
				textHeight, chartContext, chartContext.getTextLayout().getTextOptions(), false);

		float height = ContentStream2.measureLineHeight(textStyle, chartContext, false);

		// Calculate layout location in anchor coordinates
		float offsetX = anchors.getBounds().getX() + anchors.getBounds().getWidth() + outline / 4 * 1;
		// Puts the text one measured line height above the anchor's bottom; an empty anchor
		// rectangle puts it at 0.
		float offsetY = anchors.getBounds().isEmpty() ? 0 : anchors.getBounds().getBottom() - height;

		block.getGroup().getTransform().translate(offsetX, offsetY);

		GroupNode content = new GroupNode();
		if (image != null) {
			content.add(image);
		}
		content.add(block.getGroup());

		float lineHeight = Math.max(block.getBounds().getHeight(), outline);
		float lineWidth = block.getBounds().getWidth();

		// Complete position entry
		long size = SizeUtil.pack(lineWidth + offsetX + outline / 2, lineHeight);
		return new LabelBlock(content, size);
	}

	final GroupNode getContent() {
		return content;
	}

	final long getSize() {
		return size;
	}
}
