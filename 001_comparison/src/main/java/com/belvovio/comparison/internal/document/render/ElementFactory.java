package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.core.drawing.Size2;
import com.belvovio.comparison.internal.document.render.core.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.core.util.MathUtil;

/** 
 Creates common text formats and document elements for use inside custom task implementation.
 
*/
class ElementFactory
{
	/** 
	 Creates a default paragraph format.
	 
	 @return Paragraph format.
	
	*/
	public static ParagraphStyle createDefaultFormat()
	{
		// Returns a new instance on each call: 12-point bold in the default font.
		ParagraphStyle defaultFormat = new ParagraphStyle();
		defaultFormat.setFontColorValue(ColorValue2.defaultValue().copy());
		defaultFormat.setFontName(DefaultStyles.getDefaultFontName());
		defaultFormat.setFontSize(12);
		defaultFormat.setBold(true);
		return defaultFormat;
	}

	/** 
	 Returns default bullet format.
	 
	 @return Font settings instance.
	
	*/
	public static FontSettings createDefaultBullet()
	{
		return FontSettings.fromOptions(createDefaultFormat());
	}

	/** 
	 Creates a document element that represents a single line of text with specific left padding on the page.
	 
	 @param page Page settings to adjust paragraph position.
	 @param size Available size.
	 @param text Paragraph text.
	 @return Generated element.
	 
	*/
	public static BoxElement createParagraphElement(Context page, Size2 size, String text)
	{
		// Minimum left padding; centering never goes below it.
		float leftOffset = 36;

		final ParagraphStyle format = new ParagraphStyle();
		format.setFontColorValue(ColorValue2.defaultValue());
		format.setFontName(DefaultStyles.getDefaultFontName());
		format.setFontSize(12);
		format.setBold(true);

		TextParagraph paragraph = new TextParagraph();
		paragraph.setFormat(format);
		paragraph.addRun(text, FontSettings.fromOptions(format));

		// Measure the size of the paragraph text
		Size2 content = paragraph.measureContent(new Size2(Float.MAX_VALUE, 0)).copy();
		// Centers horizontally. Width 600 with text 200 gives padding 200, and text 560 gives 20,
		// raised to 36.
		float padding = MathUtil.max(leftOffset, (size.getWidth() - content.getWidth()) / 2);

		// Generate a box with specific left indent
		BoxElement result = new BoxElement();
		result.setPaddingLeft(padding);
		result.setMinHeight(content.getHeight());
		result.setMaxHeight(content.getHeight());

		TextElement wrapper = new TextElement();
		wrapper.setParagraph(paragraph);

		result.setContent(wrapper);
		return result;
	}

	/** 
	 Creates a document element that represents a single line of text with specific left padding on the page.
	 
	 @param page Page settings to adjust paragraph position.
	 @param size Available size.
	 @param text Paragraph text.
	 @param elements Sibling elements used to move the block below them.
	 @return Generated element.
	
	*/
	public static BoxElement createParagraphElement(Context page, final Size2 size, String text, LayoutNode... elements)
	{
		BoxElement paragraph = createParagraphElement(page, size.copy(), text);

		// Starts at the lowest float so any element is higher. If every element is null, it stays
		// at -Float.MAX_VALUE.
		float offset = -Float.MAX_VALUE;
		if (elements != null && elements.length != 0)
		{
			// Move the paragraph below the end of elements
			for (LayoutNode element : elements)
			{
				if (element != null)
				{
					// Take the element with the biggest top position in absolute terms
					offset = MathUtil.max(offset, element.getAbsoluteOffset().getY() + element.getAbsolutePosition().getY());
				}
			}
		}
		else
		{
			offset = 0;
		}

		// Move down by the height of the paragraph
		paragraph.setPaddingTop(offset + paragraph.getMargin().getTop() + paragraph.getMaxHeight());
		return paragraph;
	}

	/** 
	 Creates a document which contains a single text string.
	 
	 @param text Paragraph text used to generate document contents.
	 @return Generated document.
	 @remarks The resulting document contains only one page with the text
	 centered horizontally and vertically.
	
	*/
	public static Context createDocumentFromText(String text)
	{
		Context document = new Context();

		// Consider locale influence on page size
		Size2 pageSize = LocaleResolver.pickLocale(Lcid.current()).getPageSize();

		// Prepare a frame to display centered text
		Frame frame = new Frame();
		// The frame is measured with unbounded width, and that measured size is the available size
		// for centering.
		BoxElement paragraph = createParagraphElement(document, frame.measure(new Size2(Float.MAX_VALUE, 0)), text);
		// Vertical centering: page height 800 and max height 20 give a top padding of 390.
		paragraph.setPaddingTop((pageSize.getHeight() - paragraph.getMaxHeight()) / 2);
		frame.setHeader(paragraph);
		document.addElement((DocumentNode) frame);

		return document;
	}

	/** 
	 Creates a document element that represents a paragraph of a custom text.
	 
	 @param text Paragraph text.
	 @return Generated element.
	
	*/
	public static TextElement createParagraph(String text)
	{
		TextParagraph paragraph = new TextParagraph();
		paragraph.setFormat(createDefaultFormat());
		// The run font is built from a second default format with the same settings.
		paragraph.addRun(text, createDefaultBullet());

		TextElement ret = new TextElement();
		ret.setParagraph(paragraph);
		return ret;
	}
}
