/*
 * Builds the text style of either a shape or an image caption from a template section, then
 * overrides it with the attributes of the current XML element, then reads the element's content
 * into a title. applyFontAttributes expects the reader to be on that element. It copies the
 * template values first and then walks the attributes. Names and enumerated values are matched
 * without regard to case, and numbers are parsed with the en-US format. After the attributes it
 * returns to the element and reads child nodes until an end node named Title, joining their text
 * lines.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.globalization.Culture;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.globalization.CultureInfo;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.system.lang.FloatHelper;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.system.lang.StringUtils;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.xml.XmlReader;

/**
 * Reads title font attributes and title text from XML.
 */
final class FontAttributeReader
{
	/**
	 * Shared comparer passed to every case-insensitive StringUtils.compare in this class, built
	 * from an empty culture name.
	 */
	private static Culture stringComparer = new Culture("");

	/**
	 * shapeMode picks the target: true writes style and title to shape, false to image's caption.
	 * The other object is never dereferenced, so it may be null.
	 */
	static void applyFontAttributes(PdfDocument metaDoc, Section2 template, Shape2 shape, ImageElement image, XmlReader reader, boolean shapeMode)
	{
		// Split and trim sets for title text: lines split at '\n', leading spaces and tabs
		// trimmed, trailing '\n' and '\r' trimmed.
		final char[] argbReturn = { '\n' };
		final char[] argbSpace = { ' ', '\t' };
		final char[] argbEndRow = { '\n', '\r' };
		TextStyle style = (shapeMode) ? shape.getTextStyle() : image.getCaption().getTextStyle();
		// Template values are copied before any attribute is read, so each attribute absent from
		// the element keeps the template's setting.
		style.setCharSpace(template.getTextStyle().getCharSpace());
		style.setFontEncoding(template.getTextStyle().getFontEncoding());
		style.isFontEmbedded(template.getTextStyle().isFontEmbedded());
		style.setFontName(template.getTextStyle().getFontName());
		style.setTruetypeFontFileName(template.getTextStyle().getTruetypeFontFileName());
		style.isUnicode(template.getTextStyle().isUnicode());
		style.isTrueTypeFontBold(template.getTextStyle().isTrueTypeFontBold());
		style.isTrueTypeFontItalic(template.getTextStyle().isTrueTypeFontItalic());
		style.setFontSize(template.getTextStyle().getFontSize());
		style.isOverline(template.getTextStyle().isOverline());
		style.setAlignment(template.getTextStyle().getAlignment());
		style.setRenderingMode(template.getTextStyle().getRenderingMode());
		style.isStrikeOut(template.getTextStyle().isStrikeOut());
		style.isUnderline(template.getTextStyle().isUnderline());
		style.setWordSpace(template.getTextStyle().getWordSpace());
		ColorHelper.copyColor(style, template.getTextStyle());
		// Numeric attributes are parsed with en-US format info, so a value such as "10.5" uses a
		// decimal point.
		CultureInfo en_US = (new Culture("en-US", false)).getFormatInfo();
		// moveToFirstAttribute and moveToNextAttribute return false when no attribute is left,
		// which ends the loop.
		boolean result = reader.moveToFirstAttribute();
		while (result)
		{
			String attrName = reader.getName();
			String attrValue;
			// A null or whitespace-only value is skipped before any parsing, so FontSize="  "
			// leaves the template size in place instead of failing.
			if ((attrValue = reader.getValue()) == null || StringUtils.trim(attrValue).length() == 0)
			{
				result = reader.moveToNextAttribute();
				continue;
			}

			if (StringUtils.compare(attrName, "FontSize", true, stringComparer) == 0)
			{
				style.setFontSize((float)FloatHelper.toDouble(attrValue, en_US));
			}
			else if (StringUtils.compare(attrName, "FontName", true, stringComparer) == 0)
			{
				style.setFontName(attrValue);
			}
			else if (StringUtils.compare(attrName, "TruetypeFontFileName", true, stringComparer) == 0)
			{
				style.setTruetypeFontFileName(attrValue);
			}
			else if (StringUtils.compare(attrName, "IsUnicode", true, stringComparer) == 0)
			{
				style.isUnicode(FloatHelper.toBoolean(attrValue));
			}
			else if (StringUtils.compare(attrName, "FontAfmFile", true, stringComparer) == 0)
			{
				// The AFM, PFM, outline and encoding file names are not copied from the template,
				// so they change only when the element names them.
				style.setFontAfmFile(attrValue);
			}
			else if (StringUtils.compare(attrName, "FontPfmFile", true, stringComparer) == 0)
			{
				style.setFontPfmFile(attrValue);
			}
			else if (StringUtils.compare(attrName, "FontOutlineFile", true, stringComparer) == 0)
			{
				style.setFontOutlineFile(attrValue);
			}
			else if (StringUtils.compare(attrName, "FontEncodingFile", true, stringComparer) == 0)
			{
				style.setFontEncodingFile(attrValue);
			}
			else if (StringUtils.compare(attrName, "IsTrueTypeFontBold", true, stringComparer) == 0)
			{
				style.isTrueTypeFontBold(FloatHelper.toBoolean(attrValue));
			}
			else if (StringUtils.compare(attrName, "IsTrueTypeFontItalic", true, stringComparer) == 0)
			{
				style.isTrueTypeFontItalic(FloatHelper.toBoolean(attrValue));
			}
			else if (StringUtils.compare(attrName, "FontEncoding", true, stringComparer) == 0)
			{
				style.setFontEncoding(attrValue);
			}
			else if (StringUtils.compare(attrName, "IsFontEmbedded", true, stringComparer) == 0)
			{
				style.isFontEmbedded(FloatHelper.toBoolean(attrValue));
			}
			else if (StringUtils.compare(attrName, "Alignment", true, stringComparer) == 0)
			{
				// Read alignment attribute
				if (StringUtils.compare(attrValue, "left", true, stringComparer) == 0)
				{
					// Alignment maps left to 0, center to 1 and right to 2. Any other value throws
					// IllegalStateException and stops the whole read.
					style.setAlignment(0);
				}
				else if (StringUtils.compare(attrValue, "center", true, stringComparer) == 0)
				{
					style.setAlignment(1);
				}
				else if (StringUtils.compare(attrValue, "right", true, stringComparer) == 0)
				{
					style.setAlignment(2);
				}
				else
				{
					throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid alignment value: ", attrValue }));
				}
			}
			else if (StringUtils.compare(attrName, "IsUnderline", true, stringComparer) == 0)
			{
				style.isUnderline(FloatHelper.toBoolean(attrValue));
			}
			else if (StringUtils.compare(attrName, "IsOverline", true, stringComparer) == 0)
			{
				style.isOverline(FloatHelper.toBoolean(attrValue));
			}
			else if (StringUtils.compare(attrName, "IsStrikeOut", true, stringComparer) == 0)
			{
				style.isStrikeOut(FloatHelper.toBoolean(attrValue));
			}
			else if (StringUtils.compare(attrName, "CharSpace", true, stringComparer) == 0)
			{
				style.setCharSpace((float)FloatHelper.toDouble(attrValue, en_US));
			}
			else if (StringUtils.compare(attrName, "WordSpace", true, stringComparer) == 0)
			{
				style.setWordSpace((float)FloatHelper.toDouble(attrValue, en_US));
			}
			else if (StringUtils.compare(attrName, "RenderingMode", true, stringComparer) == 0)
			{
				// Read rendering mode attribute
				if (StringUtils.compare(attrValue, "FillText", true, stringComparer) == 0)
				{
					// RenderingMode maps FillText to 0, StrokeText to 1, FillStrokeText to 2 and
					// InvisibleText to 3. Other text throws.
					style.setRenderingMode(0);
				}
				else if (StringUtils.compare(attrValue, "StrokeText", true, stringComparer) == 0)
				{
					style.setRenderingMode(1);
				}
				else if (StringUtils.compare(attrValue, "FillStrokeText", true, stringComparer) == 0)
				{
					style.setRenderingMode(2);
				}
				else if (StringUtils.compare(attrValue, "InvisibleText", true, stringComparer) == 0)
				{
					style.setRenderingMode(3);
				}
				else
				{
					throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid text rendering mode: ", attrValue }));
				}
			}
			else if (StringUtils.compare(attrName, "Color", true, stringComparer) == 0)
			{
				// Update the text color
				style.setColor(ColorHelper.parseColor(attrValue));
			}
			else if (StringUtils.compare(attrName, "xmlns", true, stringComparer) == 0)
			{
				// Ignore
			}
			else if (metaDoc.isXmlSchemaCheckedOnBind())
			{
				// An unrecognised attribute name throws only when the document's schema check flag
				// is set; otherwise it is passed over like xmlns.
				throw new IllegalStateException(StringUtils.concat(new String[] { "Unknown attribute in Title element. The attribute name is ", attrName, "." }));
			}

			// Every branch that does not throw reaches this advance, including the ignored ones.
			result = reader.moveToNextAttribute();
		}

		// Returns the reader from the attributes to the owning element, so isEmptyElement reports
		// on the element. A self-closing element leaves the existing title unchanged.
		reader.moveToElement();
		if (reader.isEmptyElement())
		{
			return;
		}

		// Accumulates the title across all content nodes read below.
		String tmp = null;
		result = reader.read();
		while (result)
		{
			// Nodes of type 8 contribute nothing to the title.
			if (reader.getNodeType() == 8)
			{
			}
			else
			{
				// Reading stops at a node of type 15 whose name is Title (any case), or when read
				// returns false.
				if (reader.getNodeType() == 15 && StringUtils.compare(reader.getName(), "Title", true, stringComparer) == 0)
				{
					break;
				}

				String value;
				// Each node value is split at '\n', and each piece is trimmed and joined without a
				// separator. For example, "Sales\n   Report" splits into "Sales" and "   Report",
				// trims to "Report", and joins as "SalesReport".
				String[] parts = StringUtils.split(value = reader.getValue(), argbReturn);
				for (int i = 0; i < ArrayHelper.wrap(parts).getLength(); i++)
				{
					parts[i] = StringUtils.trimStart(parts[i], argbSpace);
					parts[i] = StringUtils.trimEnd(parts[i], argbEndRow);
				}

				for (int i = 0; i < ArrayHelper.wrap(parts).getLength(); i++)
				{
					tmp = StringUtils.concat(tmp, parts[i]);
				}

				// Each node read is appended to the title read so far.
				if (shapeMode)
				{
					// The title is replaced after every node with the whole text gathered so far,
					// so the last call holds all of it.
					shape.setTitle(tmp);
				}
				else
				{
					image.getCaption().setTitle(tmp);
				}
			}

			result = reader.read();
		}
	}
}
