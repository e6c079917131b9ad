/*
 * Turns a note element's XML attributes and text into an inline text item attached to an image,
 * and later draws such an item. readTextProperties expects the reader on the note element. It
 * starts the item from a deep copy of the section's text state, overrides fields from the
 * attributes it recognises, then reads child nodes up to the closing Note element to build the
 * content. drawText reads that text state, content and position back, applies the styling to a
 * text element and draws the content relative to the image's offsets.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.InlineItem;
import com.belvovio.comparison.internal.document.Measures.ElementMover;
import com.belvovio.comparison.internal.document.NoteCollection;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.pdf.annotation2.system.core.helpers.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.system.core.helpers.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.system.core.helpers.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.system.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.annotation2.system.xml.XmlReader;
import com.belvovio.comparison.internal.pdf.annotation2.system.operators.CssUtils;

/**
 * Reads text properties and note content from XML and draws the resulting
 * text items.
 */
final class TextPropertyReader
{
    /**
     * Invariant culture used for the case-insensitive name and value comparisons.
     */
    private static Culture invariantCulture = new Culture("");

    /**
     * Reads the attributes of the current element into a new text item added
     * to the image's notes, then collects the element's text content until the
     * closing {@code Note} element.
     */
    static void readTextProperties(Section2 section, ImageElement image, XmlReader reader)
    {
        // Separator for the Position attribute, which holds X and Y as space-separated lengths.
        char[] chars1 = { ' ' };
        // Separator used to break each text node into lines before trimming.
        char[] chars2 = { '\n' };

        // Stripped from the start of each line, so indentation from the XML layout is dropped.
        char[] trimChars = { ' ', '\t' };
        // Stripped from the end of each line; removing '\r' handles CRLF line endings, because
        // splitting on '\n' leaves the '\r' at the end of each piece.
        char[] trimChars2 = { '\n', '\r' };

        InlineItem item = new InlineItem();
        // The notes collection is created on demand, so the first note read for an image still has
        // somewhere to go.
        if (image.getNotes() == null)
        {
            image.setNotes(new NoteCollection());
        }
        // The item joins the notes before any attribute is parsed, so it is already in the
        // collection if a bad Alignment or RenderingMode value throws below.
        image.getNotes().add(item);
        // Starts from a deep copy of the section's text state, so overrides change only this item
        // and any attribute left out keeps the section's value.
        item.setTextState(CssUtils.castTo(section.getTextState().deepClone(), TextStyle.class));
        // A fixed en-US number format keeps decimal parsing independent of the default locale, so
        // FontSize="12.5" yields 12.5f.
        CultureInfo cultureInfo = new Culture("en-US", false).getNumberFormat();
        boolean flag = reader.moveToFirstAttribute();
        while (flag)
        {
            String attrName = reader.getName();
            String attrValue = reader.getValue();
            // Empty or whitespace-only values are ignored, leaving the copied section value in
            // place.
            if (attrValue != null && StringUtils.trim(attrValue).length() != 0)
            {
                // Names are compared case-insensitively, so fontsize and FONTSIZE also match; each
                // name can match at most one branch, even across the separate if chains.
                if (StringUtils.compare(attrName, "FontSize", true, invariantCulture) == 0)
                {
                    item.getTextState().setFontSize(
                            (float) FloatHelper.toDouble(attrValue, cultureInfo));
                }
                if (StringUtils.compare(attrName, "FontName", true, invariantCulture) == 0)
                {
                    item.getTextState().setFontName(attrValue);
                }
                else if (StringUtils.compare(attrName, "TruetypeFontFileName", true, invariantCulture) == 0)
                {
                    item.getTextState().setTruetypeFontFileName(attrValue);
                }
                else if (StringUtils.compare(attrName, "IsUnicode", true, invariantCulture) == 0)
                {
                    item.getTextState().isUnicode(FloatHelper.toBoolean(attrValue));
                }
                if (StringUtils.compare(attrName, "FontEncoding", true, invariantCulture) == 0)
                {
                    item.getTextState().setFontEncoding(attrValue);
                }
                if (StringUtils.compare(attrName, "IsFontEmbedded", true, invariantCulture) == 0)
                {
                    item.getTextState().isFontEmbedded(FloatHelper.toBoolean(attrValue));
                }
                if (StringUtils.compare(attrName, "Alignment", true, invariantCulture) == 0)
                {
                    // Maps left, center and right to 0, 1 and 2; any other value, such as
                    // Alignment="justify", throws.
                    if (StringUtils.compare(attrValue, "left", true, invariantCulture) == 0)
                    {
                        item.getTextState().setAlignment(0);
                    }
                    else if (StringUtils.compare(attrValue, "center", true, invariantCulture) == 0)
                    {
                        item.getTextState().setAlignment(1);
                    }
                    else if (StringUtils.compare(attrValue, "right", true, invariantCulture) == 0)
                    {
                        item.getTextState().setAlignment(2);
                    }
                    else
                    {
                        throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid alignment value: ", attrValue }));
                    }
                }
                if (StringUtils.compare(attrName, "IsUnderline", true, invariantCulture) == 0)
                {
                    item.getTextState().isUnderline(FloatHelper.toBoolean(attrValue));
                }
                else if (StringUtils.compare(attrName, "IsOverline", true, invariantCulture) == 0)
                {
                    item.getTextState().isOverline(FloatHelper.toBoolean(attrValue));
                }
                else if (StringUtils.compare(attrName, "IsStrikeOut", true, invariantCulture) == 0)
                {
                    item.getTextState().isStrikeOut(FloatHelper.toBoolean(attrValue));
                }
                else if (StringUtils.compare(attrName, "CharSpace", true, invariantCulture) == 0)
                {
                    item.getTextState().setCharSpace((float) FloatHelper.toDouble(attrValue, cultureInfo));
                }
                else if (StringUtils.compare(attrName, "WordSpace", true, invariantCulture) == 0)
                {
                    item.getTextState().setWordSpace((float) FloatHelper.toDouble(attrValue, cultureInfo));
                }
                else if (StringUtils.compare(attrName, "RenderingMode", true, invariantCulture) == 0)
                {
                    // Maps FillText, StrokeText, FillStrokeText and InvisibleText to 0 through 3
                    // in that order; any other value throws.
                    if (StringUtils.compare(attrValue, "FillText", true, invariantCulture) == 0)
                    {
                        item.getTextState().setRenderingMode(0);
                    }
                    else if (StringUtils.compare(attrValue, "StrokeText", true, invariantCulture) == 0)
                    {
                        item.getTextState().setRenderingMode(1);
                    }
                    else if (StringUtils.compare(attrValue, "FillStrokeText", true, invariantCulture) == 0)
                    {
                        item.getTextState().setRenderingMode(2);
                    }
                    else if (StringUtils.compare(attrValue, "InvisibleText", true, invariantCulture) == 0)
                    {
                        item.getTextState().setRenderingMode(3);
                    }
                    else
                    {
                        throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid text rendering mode: ", attrValue }));
                    }
                }
                else if (StringUtils.compare(attrName, "Color", true, invariantCulture) == 0)
                {
                    item.getTextState().setForegroundColor(ColorConverter.parseColor(attrValue));
                }
                else if (StringUtils.compare(attrName, "Position", true, invariantCulture) == 0)
                {
                    // Expects at least two space-separated parts: "10 20" gives X from "10" and Y
                    // from "20", and any further parts are ignored.
                    String[] positionStrings = StringUtils.split(attrValue, chars1);
                    item.setPositionX(ElementMover.parseLength(positionStrings[0]));
                    item.setPositionY(ElementMover.parseLength(positionStrings[1]));
                }
            }
            // The loop ends once no attribute is left.
            flag = reader.moveToNextAttribute();
        }
        // Moves the reader from the last attribute back to the element itself, so that
        // isEmptyElement tests the element and not an attribute.
        reader.moveToElement();
        if (!reader.isEmptyElement())
        {
            String text2 = null;
            while (true)
            {
                // At the end of input the loop stops, and the content keeps whatever has been
                // gathered so far.
                if (!reader.read())
                {
                    break;
                }
                // node type 8 is skipped; node type 15 named "Note" ends the content
                if (reader.getNodeType() == 8)
                {
                    continue;
                }
                if (reader.getNodeType() == 15
                        && StringUtils.compare(reader.getName(), "Note", true, invariantCulture) == 0)
                {
                    break;
                }
                // Every node read here is appended to the content, up to the closing Note.
                String text = reader.getValue();
                // For example, "  Hello\r\n\tWorld" splits into "  Hello\r" and "\tWorld", which
                // trim to "Hello" and "World" and are then appended with no separator as
                // "HelloWorld".
                String[] strarray = StringUtils.split(text, chars2);
                int i = 0;
                while (i < ArrayHelper.wrap(strarray).getLength())
                {
                    strarray[i] = StringUtils.trimStart(strarray[i], trimChars);
                    strarray[i] = StringUtils.trimEnd(strarray[i], trimChars2);
                    i += 1;
                }
                int j = 0;
                while (j < ArrayHelper.wrap(strarray).getLength())
                {
                    // text2 persists across nodes, so each node's lines are added after those of
                    // earlier nodes, and words on adjacent lines run together.
                    text2 = StringUtils.concat(text2, strarray[j]);
                    j += 1;
                }
                // Content is reassigned after every node, so at any point it holds all the text
                // gathered so far.
                item.setContent(text2);
            }
        }
        else
        {
            // A self-closing element has no child nodes, so the content is never set here.
            return;
        }
    }

    /**
     * Applies the item's text state to the element and draws the item's
     * content at the item position offset by the image position.
     */
    static void drawText(TextElement element, ImageElement printPos, InlineItem item)
    {
        // Every styling value is applied to the element before showText, so the text draws with
        // this item's font, size, colour, spacing, decoration and rendering mode rather than with
        // settings left on the element from earlier.
        element.setFont(
                element.getFont(item.getTextState()),
                item.getTextState().getFontSize());
        ColorConverter.applyColor(element, item.getTextState().getForegroundColor(), "both");
        element.setCharSpace(item.getTextState().getCharSpace());
        element.setOverline(item.getTextState().isOverline());
        element.setRenderingMode(item.getTextState().getRenderingMode());
        element.setStrikeOut(item.getTextState().isStrikeOut());
        element.setUnderline(item.getTextState().isUnderline());
        element.setWordSpace(item.getTextState().getWordSpace());
        // The item position is relative to the image: with offsetX 100 and positionX 15 the text
        // starts at x 115, and y is formed the same way from offsetY and positionY.
        element.showText(
                item.getTextState(),
                item.getContent(),
                printPos.offsetX + item.getPositionX(),
                printPos.offsetY + item.getPositionY(),
                item.getVerticalTextRotationAngle());
    }
}
