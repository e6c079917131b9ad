package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.document.DocumentElement;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;

public final class FontShrinkNode extends RequestHandler {

	public FontShrinkNode(DocumentElement node) {
		super(node);
	}

	@Override
	public final void execute(FontState fontState, PdfDocument layout, Section2 section) {
		Paragraph paragraph = (Paragraph)this.owner;
		// Paragraphs with HTML tag support keep their font size.
		if (paragraph.isHtmlTagSupported()) {
			return;
		}

		// One above the current size, so the first pass tries the current size
		float fontSize = paragraph.getTextStyle().getFontSize() + 1.0f;

		// Width comes from fontState.size and height from fontState.width, each minus the
		// fillStyle insets.
		float availableWidth = fontState.size - fontState.fillStyle.getLeft() - fontState.fillStyle.getRight();
		float availableHeight = fontState.width - fontState.fillStyle.getTop() - fontState.fillStyle.getBottom();

		// Shrink the font step by step until the text fits the available height
		while (true) {
			fontSize--;

			// A size of 0 or below is never applied. Starting at 12, sizes 12, 11 and so on are tried; if
			// nothing fits, size 1 stays on the paragraph.
			if (fontSize <= 0.0f) {
				break;
			}

			paragraph.getTextStyle().setFontSize(fontSize);

			float textHeight = paragraph.measureHeight(layout, availableWidth);

			// A height equal to the available height counts as fitting.
			if (!(textHeight > availableHeight)) {
				break;
			}
		}
	}
}
