/*
 * Builds header and footer containers from XML and later lays them out. readHeaderFooter starts a
 * Container2 from the section's text and graph style and overrides it from the element's
 * attributes. It then stores the container in the section's odd, even, second odd or second even
 * header or footer slots and hands each child element to the matching reader, which adds it to the
 * container. layoutHeaderFooter takes such a container and lays out each child against a copy of
 * the font state. It sums the height of the flowing children, checks that total against limits in
 * that state, and shifts the qualifying children by a computed vertical offset. The laidOut flag
 * makes any later call on the same container a no-op, which matters because an untyped header or
 * footer sits in both the odd and the even slots.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.Canvas;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.pdf.generator.GeneratorUtils;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.document.UrlFetcher;
import com.belvovio.comparison.internal.shared.pdf.platform.system.base.core.FloatHelper;
import com.belvovio.comparison.internal.shared.pdf.platform.system.base.core.PlatformException;
import com.belvovio.comparison.internal.shared.pdf.platform.system.base.core.StringUtils;
import com.belvovio.comparison.internal.shared.pdf.platform.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.shared.pdf.platform.system.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.shared.pdf.platform.system.interop.Operators;
import com.belvovio.comparison.internal.shared.pdf.platform.system.xml.XmlReader;

/**
 * Has only static members; the two entry points share no state beyond the constant culture below.
 */
public final class HeaderFooterReader
{
    /**
     * Culture used for every case-insensitive comparison here, of attribute and element names and
     * of keyword values such as left or FillText, so matching does not depend on the default
     * locale.
     */
    private static CultureInfo emptyCulture = new CultureInfo("");
    static 
    {
        new CultureInfo("en-US", false).getNumberFormat();
    }

    /**
     * Parses one Header or Footer element, chosen by inHeader, with the reader on its start tag.
     * Attributes are read first, then the container is stored in the section, and only then are
     * the child elements read into it. Returns on the matching closing tag, or when the reader has
     * nothing more to read.
     */
    static void readHeaderFooter(PdfDocument doc, Section2 section, XmlReader xmlR, boolean inHeader)
    {
        String type = null;
        // Separator for the Dash attribute, whose value holds two space-separated numbers.
        char[] spaces = new char[] { ' ' };
        Container2 hfContainer = new Container2();

        // Start from the section's text style and graph settings, so each attribute below
        // overrides only the property it names and anything not given stays as in the section.
        hfContainer.setTextStyle(Operators.<TextStyle>cast
            (section.getTextStyle().deepClone(), TextStyle.class));
        UrlFetcher.ShapeCopier.copyGraphInfo(hfContainer.getGraphInfo(), section.getGraphInfo(), section.getGraphInfo().isFilled());
        // FontSize, CharSpace, WordSpace and LineWidth are parsed with the en-US number format, so
        // a value such as 10.5 uses a dot as decimal separator whatever the default locale is.
        NumberFormatInfo numberFormat = new CultureInfo("en-US", false).getNumberFormat();

        for (boolean hasAttribute = xmlR.moveToFirstAttribute(); hasAttribute; hasAttribute = xmlR.moveToNextAttribute())
        {
            String name = xmlR.getName();
            String s;
            // Attributes with a null, empty or whitespace-only value are skipped entirely, so they
            // keep the inherited value and never reach a parser; an empty Type therefore leaves
            // the container untyped.
            if ((s = xmlR.getValue()) == null || StringUtils.trim(s).length() == 0)
            {
                continue;
            }

            // Type is only remembered here; it picks the section slot after all attributes have
            // been read.
            if (StringUtils.compare(name, "Type", true, HeaderFooterReader.emptyCulture) == 0)
            {
                type = s;
            }
            else if (StringUtils.compare(name, "DistanceFromEdge", true, HeaderFooterReader.emptyCulture) == 0)
            {
                // A DistanceFromEdge of zero or more later replaces the top margin of a header, or
                // the bottom margin of a footer, during layoutHeaderFooter.
                hfContainer.setDistanceFromEdge(GeneratorUtils.ElementMover.parseSize(s));
            }
            else if (StringUtils.compare(name, "MarginTop", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getMargin().setTop(GeneratorUtils.ElementMover.parseSize(s));
            }
            else if (StringUtils.compare(name, "MarginBottom", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getMargin().setBottom(GeneratorUtils.ElementMover.parseSize(s));
            }
            else if (StringUtils.compare(name, "MarginLeft", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getMargin().setLeft(GeneratorUtils.ElementMover.parseSize(s));
            }
            else if (StringUtils.compare(name, "MarginRight", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getMargin().setRight(GeneratorUtils.ElementMover.parseSize(s));
            }
            else if (StringUtils.compare(name, "FontSize", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setFontSize((float)FloatHelper.toDouble(s, numberFormat));
            }
            else if (StringUtils.compare(name, "FontName", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setFontName(s);
            }
            else if (StringUtils.compare(name, "TruetypeFontFileName", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setTruetypeFontFileName(s);
            }
            else if (StringUtils.compare(name, "IsUnicode", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().isUnicode(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "IsFirstPageOnly", true, HeaderFooterReader.emptyCulture) == 0)
            {
                // IsFirstPageOnly and IsSubsequentPagesOnly are cross-checked after the loop, so
                // their order among the attributes does not matter.
                hfContainer.isFirstPageOnly(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "IsLastPageOnly", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.isLastPageOnly(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "IsSubsequentPagesOnly", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.isSubsequentPagesOnly(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "FontAfmFile", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setFontAfmFile(s);
            }
            else if (StringUtils.compare(name, "FontPfmFile", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setFontPfmFile(s);
            }
            else if (StringUtils.compare(name, "FontOutlineFile", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setFontOutlineFile(s);
            }
            else if (StringUtils.compare(name, "FontEncodingFile", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setFontEncodingFile(s);
            }
            else if (StringUtils.compare(name, "IsTrueTypeFontBold", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().isTrueTypeFontBold(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "IsTrueTypeFontItalic", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().isTrueTypeFontItalic(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "FontEncoding", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setFontEncoding(s);
            }
            else if (StringUtils.compare(name, "IsFontEmbedded", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().isFontEmbedded(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "Alignment", true, HeaderFooterReader.emptyCulture) == 0)
            {
                // Keywords map to alignment codes 0, 1 and 2 for left, center and right; any other
                // text throws, even when schema checking is off.
                if (StringUtils.compare(s, "left", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    hfContainer.getTextStyle().setAlignment(0);
                }
                else if (StringUtils.compare(s, "center", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    hfContainer.getTextStyle().setAlignment(1);
                }
                else
                {
                    if (StringUtils.compare(s, "right", true, HeaderFooterReader.emptyCulture) != 0)
                    {
                        throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid alignment value: ", s }));
                    }

                    hfContainer.getTextStyle().setAlignment(2);
                }
            }
            else if (StringUtils.compare(name, "IsUnderline", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().isUnderline(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "IsOverline", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().isOverline(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "IsStrikeOut", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().isStrikeOut(FloatHelper.toBoolean(s));
            }
            else if (StringUtils.compare(name, "CharSpace", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setCharSpace((float)FloatHelper.toDouble(s, numberFormat));
            }
            else if (StringUtils.compare(name, "WordSpace", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getTextStyle().setWordSpace((float)FloatHelper.toDouble(s, numberFormat));
            }
            else if (StringUtils.compare(name, "RenderingMode", true, HeaderFooterReader.emptyCulture) == 0)
            {
                // Keywords map to rendering codes 0 to 3 in the order FillText, StrokeText,
                // FillStrokeText, InvisibleText; an unknown keyword throws.
                if (StringUtils.compare(s, "FillText", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    hfContainer.getTextStyle().setRenderingMode(0);
                }
                else if (StringUtils.compare(s, "StrokeText", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    hfContainer.getTextStyle().setRenderingMode(1);
                }
                else if (StringUtils.compare(s, "FillStrokeText", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    hfContainer.getTextStyle().setRenderingMode(2);
                }
                else
                {
                    if (StringUtils.compare(s, "InvisibleText", true, HeaderFooterReader.emptyCulture) != 0)
                    {
                        throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid text rendering mode: ", s }));
                    }

                    hfContainer.getTextStyle().setRenderingMode(3);
                }
            }
            else if (StringUtils.compare(name, "TextColor", true, HeaderFooterReader.emptyCulture) == 0)
            {
                // TextColor replaces the style's color, while GraphColor below is parsed into the
                // graph info's existing color object.
                hfContainer.getTextStyle().setColor(ColorHelper.parseColor(s));
            }
            else if (StringUtils.compare(name, "GraphColor", true, HeaderFooterReader.emptyCulture) == 0)
            {
                ColorHelper.parseColorInto(hfContainer.getGraphInfo().getColor(), s);
            }
            else if (StringUtils.compare(name, "LineWidth", true, HeaderFooterReader.emptyCulture) == 0)
            {
                hfContainer.getGraphInfo().setLineWidth((float)FloatHelper.toDouble(s, numberFormat));
            }
            else if (StringUtils.compare(name, "Dash", true, HeaderFooterReader.emptyCulture) == 0)
            {
                // Dash expects two space-separated numbers: for "3 2" the black dash length
                // becomes 3 and the white length 2.
                String[] vals = StringUtils.split(s, spaces);
                hfContainer.getGraphInfo().setDashLengthInBlack((float)FloatHelper.toDouble(vals[0], numberFormat));
                hfContainer.getGraphInfo().setDashLengthInWhite((float)FloatHelper.toDouble(vals[1], numberFormat));
            }
            else
            {
                // Unrecognised attributes are ignored when the document does not check its schema
                // on bind, and xmlns is always ignored; otherwise the exception names the
                // attribute.
                if (StringUtils.compare(name, "xmlns", true, HeaderFooterReader.emptyCulture) == 0 || !doc.isXmlSchemaCheckedOnBind())
                {
                    continue;
                }
                throw new IllegalStateException(StringUtils.concat(new String[] { "Unknown attribute in HeaderFooter element. The attribute name is ",
                        name, "." }));
            }
        }
        // Checked once every attribute has been read, so the two flags can appear in any order.
        if (hfContainer.isFirstPageOnly() && hfContainer.isSubsequentPagesOnly())
        {
            throw new IllegalStateException("The IsFirstPageOnly and IsSubsequentPagesOnly can't both be true!");
        }
        // A typed container fills the primary slot of its type first and the second slot after
        // that; a third one of the same type replaces the second. Any other Type value puts the
        // container into both the odd and the even side, each time into the first free one of
        // primary and second. Example: with two untyped headers, the first fills odd and even and
        // the second fills second odd and second even.
        if (inHeader)
        {
            if (StringUtils.compare(type, "odd", true, HeaderFooterReader.emptyCulture) == 0)
            {
                if (section.getOddHeader() != null)
                {
                    section.setSecondOddHeader(hfContainer);
                }
                else
                {
                    section.setOddHeader(hfContainer);
                }
            }
            else if (StringUtils.compare(type, "even", true, HeaderFooterReader.emptyCulture) == 0)
            {
                if (section.getEvenHeader() != null)
                {
                    section.setSecondEvenHeader(hfContainer);
                }
                else
                {
                    section.setEvenHeader(hfContainer);
                }
            }
            else
            {
                // The odd and even checks are independent, so an untyped header after an odd one
                // lands in second odd and in primary even.
                if (section.getOddHeader() == null)
                {
                    section.setOddHeader(hfContainer);
                }
                else if (section.getSecondOddHeader() == null)
                {
                    section.setSecondOddHeader(hfContainer);
                }
                if (section.getEvenHeader() == null)
                {
                    section.setEvenHeader(hfContainer);
                }
                else if (section.getSecondEvenHeader() == null)
                {
                    section.setSecondEvenHeader(hfContainer);
                }
            }
        }
        else if (StringUtils.compare(type, "odd", true, HeaderFooterReader.emptyCulture) == 0)
        {
            if (section.getOddFooter() != null)
            {
                section.setSecondOddFooter(hfContainer);
            }
            else
            {
                section.setOddFooter(hfContainer);
            }
        }
        else if (StringUtils.compare(type, "even", true, HeaderFooterReader.emptyCulture) == 0)
        {
            if (section.getEvenFooter() != null)
            {
                section.setSecondEvenFooter(hfContainer);
            }
            else
            {
                section.setEvenFooter(hfContainer);
            }
        }
        else
        {
            if (section.getOddFooter() == null)
            {
                section.setOddFooter(hfContainer);
            }
            else if (section.getSecondOddFooter() == null)
            {
                section.setSecondOddFooter(hfContainer);
            }
            if (section.getEvenFooter() == null)
            {
                section.setEvenFooter(hfContainer);
            }
            else if (section.getSecondEvenFooter() == null)
            {
                section.setSecondEvenFooter(hfContainer);
            }
        }

        // A self-closing element has no children, so nothing more is read.
        if (xmlR.isEmptyElement())
        {
            return;
        }

        // The attribute loop leaves the reader on an attribute; moving back to the element lets
        // the second check and the following read() continue from the element itself.
        xmlR.moveToElement();
        if (xmlR.isEmptyElement())
        {
            return;
        }
        // Children are consumed until the closing Header or Footer tag; each child reader gets the
        // reader on the child's start tag and this container as its parent.
        while (xmlR.read())
        {
            // 8 is a comment node
            if (xmlR.getNodeType() == 8)
            {
                continue;
            }
            // 15 is the closing tag of the header or footer element
            if (inHeader)
            {
                if (xmlR.getNodeType() == 15
                        && StringUtils.compare(xmlR.getName(), "Header", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    return;
                }
            }
            else if (xmlR.getNodeType() == 15
                    && StringUtils.compare(xmlR.getName(), "Footer", true, HeaderFooterReader.emptyCulture) == 0)
            {
                return;
            }
            // Only start-element nodes, type 1, are dispatched by name; any other node falls
            // through to the next read.
            if (xmlR.getNodeType() == 1)
            {
                if (StringUtils.compare(xmlR.getName(), "Text", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    TextReader.readText(doc, section, hfContainer, null, 1, xmlR, null);
                }
                else if (StringUtils.compare(xmlR.getName(), "Graph", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    GraphDrawer.parseGraph(doc, section, hfContainer, null, 1, xmlR, null);
                }
                else if (StringUtils.compare(xmlR.getName(), "Image", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    ImageElementReader.parseImage(doc, section, hfContainer, null, 1, xmlR, null, null, null);
                }
                else if (StringUtils.compare(xmlR.getName(), "Table", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    TableLayout.readTable(doc, section, hfContainer, null, 1, xmlR, null);
                }
                else if (StringUtils.compare(xmlR.getName(), "FormField", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    FormFieldProcessor.parseFormField(doc, section, hfContainer, null, 1, xmlR, null);
                }
                else if (StringUtils.compare(xmlR.getName(), "FloatingBox", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    FloatingBoxLoader.readFloatingBox(doc, section, hfContainer, null, xmlR, 1);
                }
                else if (StringUtils.compare(xmlR.getName(), "Canvas", true, HeaderFooterReader.emptyCulture) == 0)
                {
                    CanvasParser.readCanvas(doc, section, hfContainer, null, xmlR, 1);
                }
                else if (doc.isXmlSchemaCheckedOnBind())
                {
                    throw new IllegalStateException(StringUtils.concat(new String[] { "Unknown sub element in HeaderFooter element. The element name is ",
                            xmlR.getName(), "." }));
                }

            }
        }
    }

    /**
     * Lays out one header or footer container, computes the vertical offset deltaY that is added
     * to qualifying children, and records overflowHeight when the content is taller than a limit
     * taken from hfState. Throws PlatformException when the total height passes the hard limit for
     * a header or for a footer.
     */
    public static void layoutHeaderFooter(PdfDocument doc, Section2 section, Container2 hfContainer, FontState fontState, boolean inHeader)
    {
        // Null slots are allowed; laidOut keeps a container shared by the odd and even slots from
        // being laid out and shifted twice.
        if (hfContainer == null || hfContainer.laidOut)
        {
            return;
        }


        // The margins are overridden below only for the height calculation and are restored before
        // positions are shifted, so the container keeps its configured margins.
        float oldTopMargin = hfContainer.getMargin().getTop();
        float oldBottomMargin = hfContainer.getMargin().getBottom();

        // A non-negative DistanceFromEdge replaces the top margin of a header or the bottom margin
        // of a footer. Example: MarginTop 10 with DistanceFromEdge 20 makes a header use 20 as its
        // top margin until the restore below.
        if (inHeader && hfContainer.getDistanceFromEdge() >= 0.0)
        {
            hfContainer.getMargin().setTop(hfContainer.getDistanceFromEdge());
        }
        if (!inHeader && hfContainer.getDistanceFromEdge() >= 0.0)
        {
            hfContainer.getMargin().setBottom(hfContainer.getDistanceFromEdge());
        }

        // Children are laid out against hfState, taken from ElementMover.copy(fontState); this
        // method writes only to hfState, never to fontState.
        FontState hfState = GeneratorUtils.ElementMover.copy(fontState);
        // Ascent starts at fillStyle's left value plus the container's left margin, and descent
        // starts at zero and is moved down after each child.
        hfState.ascent = hfState.fillStyle.getLeft() + hfContainer.getMargin().getLeft();
        hfState.descent = 0.0f;


        // The container's text style is registered with the document before any child is rendered.
        doc.registerTextStyle(hfContainer.getTextStyle());

        // Running height of children with positioning type 0; children with other positioning
        // types are laid out but add no height.
        float floatElementsHeight = 0;
        for (int i = 0; i < hfContainer.getParagraphs().size(); i++)
        {
            Element2 e = hfContainer.getParagraphs().itemAt(i);
            // Each child is marked as header or footer content and bound to the section before its
            // layout call.
            e.inHeaderFooter = true;
            e.ownerSection = section;
            // Each supported kind goes to its own layout call with hfContainer as parent; a child
            // of another kind gets no layout but still sets descent below.
            if (e instanceof Paragraph)
            {
                Paragraph p = Operators.<Paragraph>cast(e, Paragraph.class);
                TextReader.renderParagraph(doc, section,
                        hfContainer, null, null, null, p, hfState, 1, false);

                if (p.getPositioningType() == 0)
                {
                    floatElementsHeight += p.height;
                }
            }
            else if (e instanceof Shape2)
            {
                Shape2 shape = Operators.<Shape2>cast(e, Shape2.class);
                GraphDrawer.layoutGraph(doc, section, hfContainer, null, null, null, shape, hfState, 1, false);


                if (shape.getPositioningType() == 0)
                {
                    floatElementsHeight += shape.height;
                }
            }
            else if (e instanceof ImageElement)
            {
                ImageElement img = Operators.<ImageElement>cast(e, ImageElement.class);
                ImageElementReader.layoutImage(doc, section, hfContainer, null, null,
                        null, img, hfState, 1, false);

                if (img.getPositioningType() == 0)
                {
                    floatElementsHeight += img.height;
                }
            }
            else if (e instanceof FormField)
            {
                FormField ff = Operators.<FormField>cast(e, FormField.class);
                FormFieldProcessor.layoutFormField(doc, section, hfContainer, null, null, null, ff, hfState, 1, false);

                if (ff.getPositioningType() == 0)
                {
                    floatElementsHeight += ff.height;
                }
            }
            else if (e instanceof Table)
            {
                Table table = ((Table)e);
                // One-element array used as an out parameter: layoutTable fills state[0], which
                // the loop below reads.
                TableColumnLayout.LayoutState[] state = new TableColumnLayout.LayoutState[] { null };
                TableLayout.layoutTable(doc, section, hfContainer, table, hfState, 1, false, state);

                // keep laying out the table while the layout state asks for another pass
                while (state[0].finished)
                {
                    TableLayout.layoutTable(state[0].page, state[0].pageSettings, state[0].frame,
                            Operators.<Table>cast(state[0].table, Table.class),
                            state[0].position, state[0].cursor, false, state);
                }
                if (table.getPositioningType() == 0)
                {
                    // Tables add their top margin as well as their height, unlike the other
                    // element kinds.
                    floatElementsHeight += table.height + table.getMargin().getTop();
                }
            }
            else if (e instanceof BoxElement)
            {
                // Floating boxes are laid out but never add to floatElementsHeight.
                BoxElement box = Operators.<BoxElement>cast(e, BoxElement.class);
                FloatingBoxLoader.layoutFloatingBox(doc, section, hfContainer, null, box, hfState, 1, false);
            }
            else if (e instanceof Canvas)
            {
                Canvas canvas = Operators.<Canvas>cast(e, Canvas.class);
                CanvasParser.placeCanvas(doc, section,  hfContainer, null,  canvas,  1,  hfState, inHeader);

                if (canvas.getPositioningType() == 0)
                {
                    floatElementsHeight += canvas.height;
                }
            }

            // The next child is laid out with descent set to minus the height stacked so far; for
            // a paragraph of 12 and then a type-0 table of 30 with top margin 5, descent becomes
            // -12 and then -47.
            hfState.descent = -floatElementsHeight;

        }

        // Total height uses the margins as overridden above, so a header's DistanceFromEdge counts
        // instead of its MarginTop. Example: top 20, children 30 and bottom 5 give 55.
        float headersHeight = (hfContainer.getMargin().getTop() + floatElementsHeight
                + hfContainer.getMargin().getBottom());
        float deltaY = 0;
        if (inHeader)
        {
            // For a header, deltaY is hfState.width minus the top margin in use; overflowHeight
            // records how far the total passes fillStyle's top value, and a total above width
            // minus leading throws.
            deltaY = hfState.width - hfContainer.getMargin().getTop();
            if (headersHeight > hfState.fillStyle.getTop())
            {
                hfContainer.overflowHeight = headersHeight - hfState.fillStyle.getTop();
            }
            if (headersHeight > hfState.width - hfState.leading)
            {
                throw new PlatformException("Header is too large.");
            }
        }
        else
        {
            // For a footer, leading is the limit: above it, deltaY is the total minus the top
            // margin and the excess is kept as overflowHeight. Example: leading 36, top margin 5,
            // children 30 and bottom 10 give a total of 45, so deltaY is 40 and overflowHeight 9.
            if (headersHeight > hfState.leading)
            {
                deltaY = headersHeight - hfContainer.getMargin().getTop();
                hfContainer.overflowHeight = headersHeight - hfState.leading;
            }
            else
            {
                // Within the limit, deltaY is the total height when DistanceFromEdge is above -1
                // and leading otherwise; with a total of 35 and leading 36 that is 35 or 36.
                deltaY = (hfContainer.getDistanceFromEdge() > -1.0) ?
                        headersHeight : hfState.leading;
            }
            // A footer taller than width minus fillStyle's top value throws.
            if (headersHeight > hfState.width - hfState.fillStyle.getTop())
            {
                throw new PlatformException("Footer is too large.");
            }
        }

        // The margins from before the override come back only after all height values are
        // computed, so those values still reflect the override.
        hfContainer.getMargin().setTop(oldTopMargin);
        hfContainer.getMargin().setBottom(oldBottomMargin);

        // Children move by deltaY if they are boxed tables with box vertical positioning 2, or,
        // when they are not boxed tables, if their positioning type is 0 or 3; type 3 children
        // move although they added no height. All other children keep the position their layout
        // gave them.
        for (Element2 e : hfContainer.getParagraphs())
        {
            if (((e instanceof Table)
                    && ((Table)e).isBoxed
                    && ((Table)e).boxSettings.getBoxVerticalPositioning()
                    == 2)
                    || (!(e instanceof Table) || !((Table)e).isBoxed)
                    && (e.getPositioningType() == 0
                    || e.getPositioningType() == 3))
            {
                // Children with positionAdjusted set keep their position.
                if (!e.positionAdjusted)
                {
                    Element2 moved = e;
                    moved.positionY = e.positionY +
                            deltaY;
                    e.positionAdjusted = false;
                }
            }
        }

        // Set last; together with the check at the top, it lets each container's children be
        // shifted only once.
        hfContainer.laidOut = true;

    }
}
