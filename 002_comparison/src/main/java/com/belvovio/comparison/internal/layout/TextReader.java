/*
 * Turns an XML Text element into a Paragraph, lays that paragraph out, and draws it onto a Canvas.
 * readText creates the paragraph and attaches it to a parent chosen by an integer tag. It then
 * copies the element's attributes onto the paragraph and its text style, and hands the TextBorder,
 * Segment and TabStops child elements to helper readers. renderParagraph lays out and positions
 * the paragraph, registers pattern colors and builds its lines. It also moves the shared FontState
 * context's ascent and descent so the next element starts below it. drawParagraph then emits the
 * background, the border, the runs and the tab leaders, using the position and size fields that
 * the layout steps leave on the paragraph.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.ContentItem;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.LineBreakMarker;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableOfContentsBuilder;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.engine.core.pd.runtime.base.util.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.pd.runtime.base.util.FloatHelper;
import com.belvovio.comparison.internal.engine.core.pd.runtime.base.util.StringUtils;
import com.belvovio.comparison.internal.engine.core.pd.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.engine.core.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.engine.core.pd.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.pd.runtime.drawing.DisplayMode;
import com.belvovio.comparison.internal.engine.core.pd.runtime.interop.CssUtils;

import java.util.Iterator;

/**
 * Holds only static members and no per-instance state; the two static culture objects below are
 * shared by every call.
 */
final class TextReader
{
    /**
     * A fixed en-US number format is passed to every parseDouble call, so decimal attributes such
     * as FontSize, Opacity, CharSpace and RotatingAngle are read with that one format.
     */
    private static CultureInfo numberFormat = new Culture("en-US", false).getNumberFormat();
    /**
     * Passed to every case-insensitive compare, both for attribute and element names and for
     * enumerated values such as Alignment and RenderingMode.
     */
    private static Culture invariantCulture = new Culture("");

    /**
     * Reads text from XML
     */
    static Paragraph readText(PdfDocument document, Section2 owner, Container2 section, TableCell cell, int tag,
                                     XmlReader reader, ContentItem container)
    {

        // The paragraph is attached to its parent before any attribute is read, so the parent
        // keeps it even when this method later returns null or throws on an unknown attribute.
        Paragraph paragraph = new Paragraph();
        // The tag selects the parent and the starting style. 0 uses the owner section, 1 uses the
        // container section, 2 and 3 use the table cell, and 6 uses the content item; any other
        // tag leaves the paragraph unattached with its default style.
        if (tag == 0)
        {
            // The paragraph starts from a clone of the owner's text style, so the attribute
            // setters below change the clone and not the owner's own style object.
            paragraph.setTextStyle(CssUtils.cast(owner.getTextStyle().deepClone(), TextStyle.class));
            paragraph.isSpaced(owner.isSpaced());

            // A missing children list is created on demand. This also happens for a
            // table-of-contents owner, even though the paragraph itself is not added there.
            if (owner.getChildren() == null)
            {
                owner.setChildren(new ElementList());
            }
            // A TableOfContentsBuilder owner passes on its style and spacing, but the paragraph
            // does not become one of its children.
            if (!(owner instanceof TableOfContentsBuilder))
            {
                owner.getChildren().add(paragraph);
            }
        }
        else if (tag == 1)
        {
            // Unlike the other tags, tag 1 keeps the paragraph's own style object and copies the
            // section's fields onto it one at a time. Any section style field not listed here
            // keeps the paragraph's default value.
            paragraph.getTextStyle().setAlignment(section.getTextStyle().getAlignment());
            paragraph.getTextStyle().setCharSpace(section.getTextStyle().getCharSpace());
            paragraph.getTextStyle().setFontEncoding(section.getTextStyle().getFontEncoding());
            paragraph.getTextStyle().isFontEmbedded(section.getTextStyle().isFontEmbedded());
            paragraph.getTextStyle().setFontName(section.getTextStyle().getFontName());
            paragraph.getTextStyle().setTruetypeFontFileName(section.getTextStyle().getTruetypeFontFileName());
            paragraph.getTextStyle().isUnicode(section.getTextStyle().isUnicode());
            paragraph.getTextStyle().isTrueTypeFontBold(section.getTextStyle().isTrueTypeFontBold());
            paragraph.getTextStyle().isTrueTypeFontItalic(section.getTextStyle().isTrueTypeFontItalic());
            paragraph.getTextStyle().isOverline(section.getTextStyle().isOverline());
            paragraph.getTextStyle().setRenderingMode(section.getTextStyle().getRenderingMode());
            paragraph.getTextStyle().setFontSize(section.getTextStyle().getFontSize());
            paragraph.getTextStyle().isStrikeOut(section.getTextStyle().isStrikeOut());
            paragraph.getTextStyle().isUnderline(section.getTextStyle().isUnderline());
            paragraph.getTextStyle().setWordSpace(section.getTextStyle().getWordSpace());
            paragraph.getTextStyle().setLineSpacing(section.getTextStyle().getLineSpacing());
            // Colors are copied through ColorHelper rather than by a plain setter, after all the
            // scalar fields.
            ColorHelper.copyColor(paragraph.getTextStyle(), section.getTextStyle());


            if (section.getChildren() == null)
            {
                section.setChildren(new ElementList());
            }
            section.getChildren().add(paragraph);
        }
        else if (tag == 2)
        {
            // Tags 2 and 3 behave the same here: the style comes from the cell's cell style, cast
            // to TextStyle. The owner may be null in a cell, so spacing is inherited only when an
            // owner is given.
            paragraph.setTextStyle(CssUtils.cast(cell.getCellStyle().deepClone(), TextStyle.class));
            if (owner != null)
            {
                paragraph.isSpaced(owner.isSpaced());
            }
            if (cell.getChildren() == null)
            {
                cell.setChildren(new ElementList());
            }
            cell.getChildren().add(paragraph);
        }
        else if (tag == 3)
        {
            paragraph.setTextStyle(CssUtils.cast(cell.getCellStyle().deepClone(), TextStyle.class));
            if (owner != null)
            {
                paragraph.isSpaced(owner.isSpaced());
            }
            if (cell.getChildren() == null)
            {
                cell.setChildren(new ElementList());
            }
            cell.getChildren().add(paragraph);
        }
        else if (tag == 6)
        {
            // Tag 6 copies no style from the container, so the paragraph keeps its default text
            // style, and it is appended rather than added.
            if (container.getChildren() == null)
            {
                container.setChildren(new ElementList());
            }
            container.getChildren().append(paragraph);
        }

        // Attributes with blank values are ignored
        for (boolean hasAttribute = reader.moveToFirstAttribute(); hasAttribute; hasAttribute = reader.moveToNextAttribute())
        {
            // Attributes are visited in document order, and a later attribute overrides whatever
            // an earlier one or the inherited style set.
            String name = reader.getName();
            String value;
            // A null or whitespace-only value skips the whole chain. Such an attribute can neither
            // reset a setting nor trigger the unknown-attribute error below.
            if ((value = reader.getValue()) != null && StringUtils.trim(value).length() != 0)
            {
                // Names match case-insensitively and the first match in this chain wins. A name
                // that matches nothing, other than xmlns, throws only when the document has schema
                // checking on bind enabled; otherwise it is ignored.
                if (StringUtils.compare(name, "FontSize", true, invariantCulture) == 0)
                {
                    // Numbers are parsed as double with the fixed en-US format and then narrowed
                    // to float.
                    paragraph.getTextStyle().setFontSize((float)FloatHelper.parseDouble(value, numberFormat));
                }
                else if (StringUtils.compare(name, "Opacity", true, invariantCulture) == 0)
                {
                    paragraph.setOpacity((float)FloatHelper.parseDouble(value, numberFormat));
                }
                else if (StringUtils.compare(name, "IsNeedRepeating", true, invariantCulture) == 0)
                {
                    // Boolean attributes all go through FloatHelper.parseBoolean, so they accept
                    // whatever text that helper accepts.
                    paragraph.isNeedRepeating(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsAutoHyphenated", true, invariantCulture) == 0)
                {
                    paragraph.isAutoHyphenated(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "FontName", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setFontName(value);
                }
                else if (StringUtils.compare(name, "IsDisabled", true, invariantCulture) == 0)
                {
                    paragraph.isDisabled(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "TruetypeFontFileName", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setTruetypeFontFileName(value);
                }
                else if (StringUtils.compare(name, "IsUnicode", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().isUnicode(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsRightToLeft", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().isRightToLeft(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsWidowOrphanControlEnabled", true, invariantCulture) == 0)
                {
                    paragraph.isWidowOrphanControlEnabled(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsAlignedByWord", true, invariantCulture) == 0)
                {
                    paragraph.isAlignedByWord(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "FontAfmFile", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setFontAfmFile(value);
                }
                else if (StringUtils.compare(name, "FontPfmFile", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setFontPfmFile(value);
                }
                else if (StringUtils.compare(name, "FontOutlineFile", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setFontOutlineFile(value);
                }
                else if (StringUtils.compare(name, "FontEncodingFile", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setFontEncodingFile(value);
                }
                else if (StringUtils.compare(name, "IsTrueTypeFontBold", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().isTrueTypeFontBold(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsTrueTypeFontItalic", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().isTrueTypeFontItalic(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "FontEncoding", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setFontEncoding(value);
                }
                else if (StringUtils.compare(name, "IsFontEmbedded", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().isFontEmbedded(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "Alignment", true, invariantCulture) == 0)
                {
                    // Alignment maps left to 0, center to 1, right to 2, Justify to 3 and
                    // FullJustify to 4. Any other value leaves the inherited alignment unchanged
                    // and raises no error.
                    if (StringUtils.compare(value, "left", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setAlignment(0);
                    }
                    else if (StringUtils.compare(value, "center", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setAlignment(1);
                    }
                    else if (StringUtils.compare(value, "right", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setAlignment(2);
                    }
                    else if (StringUtils.compare(value, "Justify", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setAlignment(3);
                    }
                    else if (StringUtils.compare(value, "FullJustify", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setAlignment(4);
                    }
                }
                else if (StringUtils.compare(name, "IsUnderline", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().isUnderline(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsOverline", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().isOverline(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsStrikeOut", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().isStrikeOut(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsFirstParagraph", true, invariantCulture) == 0)
                {
                    paragraph.isFirstParagraph(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsFirstParagraphInColumn", true, invariantCulture) == 0)
                {
                    paragraph.isFirstParagraphInColumn(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsKeptTogether", true, invariantCulture) == 0)
                {
                    paragraph.isKeptTogether(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsKeptWithNext", true, invariantCulture) == 0)
                {
                    paragraph.isKeptWithNext(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsOnOddPage", true, invariantCulture) == 0)
                {
                    paragraph.isOnOddPage(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsHtmlTagSupported", true, invariantCulture) == 0)
                {
                    paragraph.isHtmlTagSupported(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IfHtmlTagSupportedCssWinsOnFirstLevelChildren", true, invariantCulture) == 0)
                {
                    paragraph.setIfHtmlTagSupportedCssWinsOnFirstLevelChildren(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "UseTextInfoStyle", true, invariantCulture) == 0)
                {
                    paragraph.setUseTextInfoStyle(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "CharSpace", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setCharSpace((float)FloatHelper.parseDouble(value, numberFormat));
                }
                else if (StringUtils.compare(name, "WordSpace", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setWordSpace((float)FloatHelper.parseDouble(value, numberFormat));
                }
                else if (StringUtils.compare(name, "LineSpacing", true, invariantCulture) == 0)
                {
                    paragraph.getTextStyle().setLineSpacing((float)FloatHelper.parseDouble(value, numberFormat));
                }

                else if (StringUtils.compare(name, "RenderingMode", true, invariantCulture) == 0)
                {
                    // RenderingMode maps FillText to 0, StrokeText to 1, FillStrokeText to 2 and
                    // InvisibleText to 3. Unrecognised values keep the inherited mode.
                    if (StringUtils.compare(value, "FillText", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setRenderingMode(0);
                    }
                    else if (StringUtils.compare(value, "StrokeText", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setRenderingMode(1);
                    }
                    else if (StringUtils.compare(value, "FillStrokeText", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setRenderingMode(2);
                    }
                    else if (StringUtils.compare(value, "InvisibleText", true, invariantCulture) == 0)
                    {
                        paragraph.getTextStyle().setRenderingMode(3);
                    }
                }
                else if (StringUtils.compare(name, "Color", true, invariantCulture) == 0)
                {
                    // Color replaces the style's color with a newly parsed object.
                    paragraph.getTextStyle().setColor(ColorHelper.parseColor(value));
                }
                else if (StringUtils.compare(name, "BackgroundColor", true, invariantCulture) == 0)
                {
                    // BackgroundColor installs a fresh Color2 first and then parses the value into
                    // it in place, so an inherited background object is never written to.
                    paragraph.getTextStyle().setBackgroundColor(new Color2());
                    ColorHelper.parseColorInto(paragraph.getTextStyle().getBackgroundColor(), value);
                }
                else if (StringUtils.compare(name, "Width", true, invariantCulture) == 0)
                {
                    // Lengths such as Width, Height, margins, Left, Top, TextWidth and
                    // FirstLineIndent go through ElementMover.parse, not through the en-US number
                    // format used for plain numbers.
                    float width = ElementMover.parse(value);
                    paragraph.width = width;
                }
                else if (StringUtils.compare(name, "Height", true, invariantCulture) == 0)
                {
                    // Height is stored as FixedHeight rather than height. renderParagraph copies
                    // it into height only at the very end, and only when it is greater than zero.
                    paragraph.FixedHeight = ElementMover.parse(value);
                }
                else if (StringUtils.compare(name, "MarginLeft", true, invariantCulture) == 0)
                {
                    paragraph.getMargin().setLeft(ElementMover.parse(value));
                }
                else if (StringUtils.compare(name, "MarginRight", true, invariantCulture) == 0)
                {
                    paragraph.getMargin().setRight(ElementMover.parse(value));
                }
                else if (StringUtils.compare(name, "MarginBottom", true, invariantCulture) == 0)
                {
                    paragraph.getMargin().setBottom(ElementMover.parse(value));
                }
                else if (StringUtils.compare(name, "MarginTop", true, invariantCulture) == 0)
                {
                    paragraph.getMargin().setTop(ElementMover.parse(value));
                }
                else if (StringUtils.compare(name, "Left", true, invariantCulture) == 0)
                {
                    paragraph.setLeft(ElementMover.parse(value));
                }
                else if (StringUtils.compare(name, "Top", true, invariantCulture) == 0)
                {
                    paragraph.setTop(ElementMover.parse(value));
                }
                else if (StringUtils.compare(name, "PositioningType", true, invariantCulture) == 0)
                {
                    // PositioningType maps Auto to 0, PageRelative to 1, ColumnRelative to 2 and
                    // ParagraphRelative to 3. renderParagraph treats 0 specially when it moves the
                    // context's descent.
                    if (StringUtils.compare(value, "PageRelative", true, invariantCulture) == 0)
                    {
                        paragraph.setPositioningType(1);
                    }
                    else if (StringUtils.compare(value, "ColumnRelative", true, invariantCulture) == 0)
                    {
                        paragraph.setPositioningType(2);
                    }
                    else if (StringUtils.compare(value, "ParagraphRelative", true, invariantCulture) == 0)
                    {
                        paragraph.setPositioningType(3);
                    }
                    else if (StringUtils.compare(value, "Auto", true, invariantCulture) == 0)
                    {
                        paragraph.setPositioningType(0);
                    }
                }
                else if (StringUtils.compare(name, "ReferenceParagraphID", true, invariantCulture) == 0)
                {
                    paragraph.setReferenceParagraphID(value);
                }
                else if (StringUtils.compare(name, "TextWidth", true, invariantCulture) == 0)
                {
                    paragraph.setTextWidth(ElementMover.parse(value));
                }
                else if (StringUtils.compare(name, "FirstLineIndent", true, invariantCulture) == 0)
                {
                    // The indent is kept in two places, the indentValue field and the
                    // FirstLineIndent property, and the value is parsed once for each.
                    float firstLineIndent = ElementMover.parse(value);
                    paragraph.indentValue = firstLineIndent;
                    paragraph.setFirstLineIndent(ElementMover.parse(value));
                }
                else if (StringUtils.compare(name, "IsSpaced", true, invariantCulture) == 0)
                {
                    paragraph.isSpaced(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "ID", true, invariantCulture) == 0)
                {
                    // The unknown-attribute message includes the ID only if the ID attribute came
                    // earlier in the element.
                    paragraph.setID(value);
                }
                else if (StringUtils.compare(name, "RotatingAngle", true, invariantCulture) == 0)
                {
                    paragraph.setRotatingAngle((float)FloatHelper.parseDouble(value, numberFormat));
                }
                else if (StringUtils.compare(name, "InlineRadioButtonCheckedIndex", true, invariantCulture) == 0)
                {
                    paragraph.setInlineRadioButtonCheckedIndex(FloatHelper.parseInt(value));
                }
                else if (StringUtils.compare(name, "InlineRadioButtonFieldName", true, invariantCulture) == 0)
                {
                    paragraph.setInlineRadioButtonFieldName(value);
                }
                else if (StringUtils.compare(name, "InlineRadioButtonBackgroundColor", true, invariantCulture) == 0)
                {
                    // Either three RGB components or a single color name
                    String[] parts;
                    // The value is split into tokens. Three tokens are read as integer red, green
                    // and blue, and a single token is parsed as a color by DisplayMode.parse. For
                    // example, tokens 255, 0, 0 give rgb(255, 0, 0); any other token count leaves
                    // the color unset.
                    if (ArrayHelper.toList(parts = PdfStringHelper.splitTokens(value)).size() == 3)
                    {
                        paragraph.setRadioBackgroundColor(DisplayMode.rgb(FloatHelper.parseInt(parts[0]),
                                FloatHelper.parseInt(parts[1]), FloatHelper.parseInt(parts[2])).toColor());
                    }
                    else if (ArrayHelper.toList(parts).size() == 1)
                    {
                        paragraph.setRadioBackgroundColor(DisplayMode.parse(parts[0]).toColor());
                    }
                }
                else if (StringUtils.compare(name, "InlineRadioButtonColor", true, invariantCulture) == 0)
                {
                    String[] parts;
                    // Same three-token or one-token rule as the radio background color above,
                    // applied to the radio foreground color.
                    if (ArrayHelper.toList(parts = PdfStringHelper.splitTokens(value)).size() == 3)
                    {
                        paragraph.setRadioColor(DisplayMode.rgb(FloatHelper.parseInt(parts[0]),
                                FloatHelper.parseInt(parts[1]), FloatHelper.parseInt(parts[2])).toColor());
                    }
                    else if (ArrayHelper.toList(parts).size() == 1)
                    {
                        paragraph.setRadioColor(DisplayMode.parse(parts[0]).toColor());
                    }
                }
                else if (StringUtils.compare(name, "ZIndex", true, invariantCulture) == 0)
                {
                    // A non-zero ZIndex makes drawParagraph skip this paragraph entirely.
                    paragraph.setZIndex(FloatHelper.parseInt(value));
                }
                else if (StringUtils.compare(name, "xmlns", true, invariantCulture) != 0 && document.isXmlSchemaCheckedOnBind())
                    throw new IllegalStateException(
                            StringUtils.concat(new String[]{"Unknown attribute in Text element. The attribute name is ", name, (paragraph.getID()==null?"":paragraph.getID()), "."}));
            }
        }

        // An empty element returns null instead of the paragraph, although the paragraph stays in
        // the parent list it was added to above, carrying its attributes.
        if (reader.isEmpty())
            return null;

        // Moves past the start element before checking a second time for emptiness and then
        // reading children.
        reader.advance();

        if (reader.isEmpty())
            return null;

        // Node type 8 is skipped, node type 15 ends the loop, and node type 1 is dispatched by
        // name. Other node types fall through to the next hasNext call.
        while (reader.hasNext())
        {
            if (reader.getNodeType() == 8)
                continue;

            if (reader.getNodeType() == 15)
            {
                break;
            }

            if (reader.getNodeType() == 1)
            {
                if (StringUtils.compare(reader.getName(), "TextBorder", true, invariantCulture) == 0)
                {
                    // A fresh Border is installed before reading, so a border inherited through
                    // the cloned style is replaced, not modified.
                    paragraph.getTextStyle().setBorder(new Border());
                    TableColumnLayout.readBorder(paragraph.getTextStyle().getBorder(), reader);
                }
                else if (StringUtils.compare(reader.getName(), "Segment", true, invariantCulture) == 0)
                {
                    // Segments receive the owner only for tag 0 and the cell only for tag 2, so
                    // tag 3 and the other tags pass null for both.
                    SegmentParser.parseSegment(document, (tag == 0) ? owner : null, (tag == 2) ? cell : null,
                            paragraph, reader);
                }
                else if (StringUtils.compare(reader.getName(), "TabStops", true, invariantCulture) == 0)
                {
                    // Unknown child elements throw only under schema checking; otherwise they are
                    // silently skipped.
                    ParagraphLayout2.readTabStops(document, paragraph, reader);
                }
                else if (document.isXmlSchemaCheckedOnBind())
                    throw new IllegalStateException(
                            StringUtils.concat(new String[]{"Unknown sub element in Text element. The element name is ", reader.getName(), "."}));
            }
        }
        // Returns the same paragraph object that is already in the parent's children, when the tag
        // selected a parent.
        return paragraph;
    }

    /**
     * Lays out paragraph on page
     */
    static void renderParagraph(PdfDocument document, Section2 owner, Container2 section1,
            Table currentTable, TableRow r, TableCell cell, Paragraph paragraph, FontState context, int owningTag,
            boolean hasSubsequentElement)
    {
        // Disabled paragraphs and paragraphs with a null or empty run list return before any
        // layout, so the shared context is left untouched.
        if (paragraph.isDisabled())
        {
            return;
        }

        if (paragraph.getRuns() == null || paragraph.getRuns().size() == 0)
        {
            return;
        }

        // When skipLayout is set, line layout and spacing are not redone, but the marker, index,
        // placement and context updates below still run.
        if (!(paragraph.skipLayout))
        {
            ParagraphLayout2.layoutParagraph(document, owner, currentTable, cell, paragraph, section1, context, owningTag);
            ElementLayout.applySpacing(owner, section1, cell, paragraph, owningTag);
        }

        // The marker is built once, from complete clones of the runs as they are on the first
        // call, and cached on the paragraph. Later calls reapply the cached marker instead of
        // cloning again.
        if (paragraph.hasLineBreaks)
        {
            if (paragraph.lineBreakMarker == null)
            {
                LineBreakMarker lineBreakMarker = new LineBreakMarker();
                for (int j = 0; j < paragraph.getRuns().size(); j++)
                {
                    lineBreakMarker.add(CssUtils.cast(paragraph.getRuns().get(j).completeClone(), TextRun.class));
                }
                paragraph.lineBreakMarker = lineBreakMarker;
            }
            paragraph.applyLineBreakMarker(paragraph.lineBreakMarker);
        }
        // Index entries are collected only when the document has a page format.
        if (document.getPageFormat() != null)
            IndexBuilder.collectIndexEntries(paragraph, document.getPageFormat());
        // Paragraphs that are not placed or rendered get their indents reset and leave the context
        // without any ascent or descent update.
        if (paragraph.skipPlacement || paragraph.skipRendering)
        {
            ParagraphLayout2.resetParagraphIndents(document, paragraph);
            return;
        }

        // A copy of the context taken before positioning. The ascent and descent updates at the
        // end are computed from this copy, not from whatever positioning left in the context.
        FontState from = ElementMover.copy(context);
        ElementLayout.positionElement(document, owner, section1, currentTable, cell, paragraph, context, from, owningTag,
                hasSubsequentElement);

        // When processRtlSegment reports that it handled the paragraph, the remaining steps,
        // including the context update, are skipped.
        if (ParagraphLayout2.processRtlSegment(document, owner, section1, r, cell, paragraph, context, from, owningTag))
            return;

        Canvas canvas = document.metaDocument;

        // Pattern colors have to be registered as resources
        Color2 rpt;
        Color2 pc;
        Color2 tc;
        // For every run, the fill, stroke and background colors whose color space type is 4 have
        // their resource added to the document's canvas. drawParagraph later draws the same
        // resources as patterns.
        for (int index = 0; index < paragraph.getRuns().size(); index++)
        {
            TextRun textRun;
            if ((pc = (textRun = paragraph.getRuns().get(index)).getTextStyle().getColor()) != null
                    && textRun.getTextStyle().getColor().getColorSpaceType() == 4)
            {
                canvas.addResource(document, pc.getResource());
            }

            if ((rpt = textRun.getTextStyle().getStrokeColor()) != null && rpt.getColorSpaceType() == 4)
            {
                canvas.addResource(document, rpt.getResource());
            }

            if ((tc = textRun.getTextStyle().getBackgroundColor()) != null && tc.getColorSpaceType() == 4)
            {
                canvas.addResource(document, tc.getResource());
            }
        }

        // Wrapped or no-wrap paragraphs are rearranged only when neither keepLines nor noSplit is
        // set. All other paragraphs go through the full line-content layout.
        if (paragraph.wrapped || paragraph.noWrap)
        {
            if (!paragraph.keepLines && !paragraph.noSplit)
            {
                TextLayout3.arrangeLines(document, owner, currentTable, paragraph, context);
            }
        }
        else
        {
            TextLayout3.layoutLineContents(document, owner, currentTable, r, cell, paragraph, context, owningTag, false);
        }

        // firstRunColor is set on run 0 before the lastRunColor split below, so that split's clone
        // starts with firstRunColor before being recolored.
        if (paragraph.getTextStyle().firstRunColor != null)
        {
            paragraph.getRuns().get(0).getTextStyle().setColor(paragraph.getTextStyle().firstRunColor);
        }

        // The first character is split off into its own run with its own color
        if (paragraph.getTextStyle().lastRunColor != null)
        {
            paragraph.getRuns().get(0).getContent();
            // For example, first-run content "Hello" yields a clone holding "H" and a first run
            // holding "ello". The clone gets lastRunColor and is inserted at index 0, so the runs
            // read "H", "ello". The remaining run's width becomes its old width minus the measured
            // width of "H".
            TextRun rr = (TextRun)paragraph.getRuns().get(0).completeClone();
            rr.setContent(StringUtils.substring(rr.getContent(), 0, 1));
            paragraph.getRuns().get(0).setContent(StringUtils.remove(paragraph.getRuns().get(0).getContent(), 0, 1));
            TextRun textRun2 = paragraph.getRuns().get(0);
            float width2 = paragraph.getRuns().get(0).width - TextWrapper.measureStringWidth(rr.getContent(), rr.getTextStyle());
            textRun2.width = width2;
            rr.getTextStyle().setColor(paragraph.getTextStyle().lastRunColor);
            // After this insert, run 0 is the one-character clone colored with lastRunColor, and
            // run 1 is the rest, which still carries firstRunColor if one was set.
            paragraph.getRuns().insert(0, rr);
        }

        // Floating paragraphs do not take vertical space in the normal way. Tag 0 is positioned
        // against the saved state, tags 1 and 7 are added to the page's z-order and get the
        // context restored, and tag 2 is only marked wrapped.
        if (paragraph.floating)
        {
            if (owningTag == 0)
            {
                ParagraphLayout2.positionElement(document, owner, paragraph, context, from, false);
            }
            else if (owningTag == 1 || owningTag == 7)
            {
                AnnotationZOrder.addToPage(section1, paragraph);
                context.ascent = from.ascent;
                context.descent = from.descent;
            }
            else if (owningTag == 2)
            {
                paragraph.wrapped = true;
            }
        }
        else
        {
            // With Auto positioning the context moves down by the paragraph height; for example, a
            // saved descent of 700 and a height of 40 leave 660. Any other positioning type
            // restores the saved descent, so the next element starts where this one did.
            if (paragraph.getPositioningType() == 0)
            {
                context.descent = from.descent - paragraph.height;
            }
            else
            {
                context.descent = from.descent;
            }

            context.ascent = from.ascent;
        }

        // The fixed height replaces height only after the context has been moved, so the context
        // update above used the laid-out height, not the fixed one.
        if (paragraph.FixedHeight > 0)
        {
            float fixedHeight = paragraph.FixedHeight;
            paragraph.height = fixedHeight;
        }
    }

    /**
     * Draws paragraph on page
     */
    static void drawParagraph(Canvas canvas, PdfDocument document, Paragraph paragraph, Page2 container)
    {
        // Paragraphs that are disabled, have a non-zero ZIndex or have no runs produce no output.
        if (paragraph.isDisabled() || paragraph.getZIndex() != 0 || paragraph.getRuns().size() <= 0)
        {
            return;
        }

        // A single run with no image and no content, on a paragraph without background or border,
        // has nothing visible to draw.
        if (paragraph.getRuns().size() == 1 && paragraph.getRuns().get(0).getImage() == null
                && paragraph.getRuns().get(0).getContent() == null
                && paragraph.getTextStyle().getBackgroundColor() == null && paragraph.getTextStyle().getBorder() == null)
        {
            return;
        }

        // Unit scale factors and the paragraph's rotation are passed to each pattern draw,
        // anchored at the raw posX and posY.
        float pdx = 1f;
        float pdy = 1f;
        float pprotating = paragraph.getRotatingAngle();
        float pleft;
        pleft = paragraph.posX;
        float pbottom;
        pbottom = paragraph.posY;

        TextRun textRun;
        Color2 rpt;
        Color2 pc;
        Color2 tc;
        // Pattern draws for the runs' fill, stroke and background colors happen before
        // canvas.save, outside the rotated state set up below.
        for (int index = 0; index < paragraph.getRuns().size(); index++)
        {
            if ((pc = (textRun = paragraph.getRuns().get(index)).getTextStyle().getColor()) != null
                    && textRun.getTextStyle().getColor().getColorSpaceType() == 4)
            {
                Canvas.drawPattern(pc.getResource(), pleft, pbottom, pdx, pdy, pprotating, 0f, 0f);
            }

            if ((rpt = textRun.getTextStyle().getStrokeColor()) != null && rpt.getColorSpaceType() == 4)
            {
                Canvas.drawPattern(rpt.getResource(), pleft, pbottom, pdx, pdy, pprotating, 0f, 0f);
            }

            if ((tc = textRun.getTextStyle().getBackgroundColor()) != null && tc.getColorSpaceType() == 4)
            {
                Canvas.drawPattern(tc.getResource(), pleft, pbottom, pdx, pdy, pprotating, 0f, 0f);
            }
        }

        // Paired with the restore at the end; the rotation and graphics state set after this point
        // are confined to this paragraph.
        canvas.save();

        float protating = paragraph.getRotatingAngle();
        canvas.rotation = protating;

        // The graphics state is registered with the canvas resources, and then the gs operator is
        // written with a name built from "/GS" and its flags to select it.
        if (paragraph.graphicsState != null)
        {
            canvas.getResources().addGraphicsState(paragraph.graphicsState);
            canvas.write(StringUtils.joinObjects(new Object[]{"/GS", paragraph.graphicsState.flags, " gs\n"}));
        }

        // minLeft starts at 0, so only a negative leftBound on some run changes it. For example, a
        // leftBound of -3 lowers pbottom by 6.
        float minLeft = 0f;
        Iterator runIterator = paragraph.getRuns().iterator();
        while (runIterator.hasNext())
        {
            TextRun r0;
            if ((r0 = (TextRun)runIterator.next()).leftBound < minLeft)
            {
                minLeft = r0.leftBound;
            }
        }

        pleft = paragraph.posX;
        // Bottom of the content box. For example, posY 700, height 50, bottom padding 5 and
        // minLeft 0 give 655.
        pbottom = paragraph.posY - paragraph.height + paragraph.padding.bottom + minLeft * 2f;
        float pwidth = paragraph.width;
        // Content height excludes both top and bottom padding.
        float pheight = paragraph.height - paragraph.padding.top - paragraph.padding.bottom;
        // A negative first-line indent widens the box to the left. For example, an indent of -10
        // moves pleft 10 to the left and adds 10 to pwidth.
        if (paragraph.getFirstLineIndent() < 0 && paragraph.isIndentSuppressed() == false)
        {
            pleft += paragraph.getFirstLineIndent();
            pwidth -= paragraph.getFirstLineIndent();
        }

        // The background color is applied to both stroke and fill. The box rectangle is slightly
        // widened by 0.05 and shortened by 0.75.
        if (paragraph.getTextStyle().getBackgroundColor() != null)
        {
            ColorHelper.applyColor(canvas, paragraph.getTextStyle().getBackgroundColor(), "both");
            float[] rect = new float[]{pleft, pbottom, pwidth + 0.05f, pheight - 0.75f};

            // Runs sharing the paragraph background need no background of their own
            Iterator backgroundIterator = paragraph.getRuns().iterator();
            // Runs whose background equals the paragraph's have their background set to null. This
            // changes the runs' styles for good, so later draws of these runs no longer see that
            // background.
            while (backgroundIterator.hasNext())
            {
                TextRun tr;
                if ((tr = (TextRun)backgroundIterator.next()).getTextStyle().getBackgroundColor() != null
                        && tr.getTextStyle().getBackgroundColor().isEqualTo(paragraph.getTextStyle().getBackgroundColor()))
                {
                    tr.getTextStyle().setBackgroundColor(null);
                }
            }

            canvas.setLineWidth(0.1f);
            canvas.rectangle(rect);
            canvas.strokeRect();
        }

        if (paragraph.getTextStyle().getBorder() != null)
        {

            float pbounds[];
            // The border is measured around the margins: the left edge moves left by the left
            // margin, and the width grows by both margins.
            float borderLeft = (pbounds = ParagraphLayout2.getBorderBounds(paragraph, pleft - paragraph.getMargin().getLeft(), pbottom, pheight,
                    pwidth + paragraph.getMargin().getLeft() + paragraph.getMargin().getRight()))[0];

            float borderRight = pbounds[1];
            float borderTop = pbounds[2];
            float borderBottom = pbounds[3];

            // Style 1 drops the bottom side, style 2 drops top and bottom, and style 3 drops the
            // top, each adjusting the matching edge by the padding. The sides are nulled on the
            // paragraph's own Border, so the change persists after this call.
            switch (paragraph.getTextStyle().getBorder().style)
            {
                case 1:
                    paragraph.getTextStyle().getBorder().setBottomSide(null);
                    borderBottom = pbottom - paragraph.padding.bottom;
                    break;
                case 2:
                    paragraph.getTextStyle().getBorder().setTopSide(null);
                    paragraph.getTextStyle().getBorder().setBottomSide(null);
                    borderTop = pbottom + pheight + paragraph.padding.top + 0.1f;
                    borderBottom = pbottom - paragraph.padding.bottom - 0.05f;
                    break;
                case 3:
                    paragraph.getTextStyle().getBorder().setTopSide(null);
                    borderTop = pbottom + pheight + paragraph.padding.top + 0.1f;
                    break;
                default:
                    break;
            }

            boolean result = false;
            // A single frame is tried only when all sides are equal. If the sides differ, or the
            // frame call returns false, the sides are drawn one at a time.
            if (TableColumnLayout.bordersEqual(paragraph.getTextStyle().getBorder()))
            {
                result = TableColumnLayout.drawBorderFrame(canvas, paragraph.getTextStyle().getBorder(), borderLeft, borderTop, borderRight, borderBottom, 2);
            }

            if (result == false)
            {
                TableColumnLayout.drawBorderSides(canvas, paragraph.getTextStyle().getBorder(), borderLeft, borderTop, borderRight, borderBottom, 2);
            }
        }

        TextLayout3.drawRuns(canvas, document, paragraph, container);

        // After the runs, the canvas resources' own graphics state is selected again, but only
        // when the paragraph had one and the resources hold one.
        if (paragraph.graphicsState != null && canvas.getResources().gsState != null)
        {
            canvas.write(StringUtils.joinObjects(new Object[]{"/GS", Integer.valueOf(canvas.getResources().gsState.flags), " gs\n"}));
        }

        // Tab leaders of kind 3 draw nothing, kind 2 draws dots, kind 1 draws a dashed line, and
        // any other kind draws a solid line. All are drawn at height posY plus the leader's right
        // value.
        if (paragraph.tabLeaders != null)
        {
            Iterator leaderIterator = paragraph.tabLeaders.iterator();
            while (leaderIterator.hasNext())
            {
                TabLeader tabLeader = (TabLeader)leaderIterator.next();
                if (tabLeader.kind == 3)
                {
                    continue;
                }

                canvas.setLineWidth(0.6f);
                if (tabLeader.kind == 2)
                {
                    // Dotted leader
                    boolean isLined = false;
                    // Dots start 2 units past the leader's left and stop 2 units before its
                    // position, every 5 units. For example, left 10 and position 30 give dots at
                    // offsets 12, 17, 22 and 27.
                    for (pleft = paragraph.posX + tabLeader.left + 2f; pleft <= paragraph.posX + tabLeader.position - 2f; pleft += 5f)
                    {
                        canvas.drawDot(pleft, paragraph.posY + tabLeader.right, 0.5f);
                        isLined = true;
                    }

                    // Stroke is issued only if at least one dot fit between the two ends.
                    if (isLined)
                    {
                        canvas.stroke();
                    }

                    continue;
                }

                if (tabLeader.kind == 1)
                {
                    // The dash pattern of 4 on and 2 off is reset to 0, 0 right after the stroke,
                    // so it does not carry over to the next leader or to later drawing.
                    canvas.setDashPattern(4f, 2f);
                }

                pleft = paragraph.posX + tabLeader.left + 2f;
                canvas.moveTo(pleft, paragraph.posY + tabLeader.right);
                pleft = paragraph.posX + tabLeader.position - 2f;
                canvas.lineTo(pleft, paragraph.posY + tabLeader.right);
                canvas.stroke();
                if (tabLeader.kind == 1)
                {
                    canvas.setDashPattern(0f, 0f);
                }
            }
        }

        // Each run's advance is added to the current textWidth, so textWidth grows by the sum of
        // the advances on every call.
        for (TextRun r : (Iterable<TextRun>) paragraph.getRuns())
        {
            paragraph.setTextWidth(paragraph.getTextWidth() + r.advance);
        }

        // Undoes the save above, dropping the rotation and any graphics state set for this
        // paragraph.
        canvas.restore();
    }
}
