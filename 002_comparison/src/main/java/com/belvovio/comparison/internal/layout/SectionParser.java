/*
 * Reads a Section XML element into a Section2, then later lays that section's elements out onto
 * pages. readSection seeds the section from the PdfDocument's page and text defaults and applies
 * each non-blank attribute through a name-matching chain. It then walks the child elements,
 * handing each to a reader that adds to the section's element list. readSvgImage turns an
 * EmbeddedContent SVG below the document's SVG base URL into a shape. layoutSection places every
 * element in order, using a shared FontState as the running cursor and handling keep-with-next,
 * page breaks, table continuation and trailing footers.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Annotation;
import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.Canvas;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Measures.ElementMover;
import com.belvovio.comparison.internal.document.PageSettings;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.generator.document.Sections;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.generator.document.drawing.ShapeCopier;
import com.belvovio.comparison.internal.pdf.engine.core.system.runtime.lang.FloatHelper;
import com.belvovio.comparison.internal.pdf.engine.core.system.runtime.lang.PointConverter;
import com.belvovio.comparison.internal.pdf.engine.core.system.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.engine.core.system.globalization.Culture;
import com.belvovio.comparison.internal.pdf.engine.core.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.engine.core.system.io.ResourceLoader;
import com.belvovio.comparison.internal.pdf.engine.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.pdf.engine.core.system.util.CssUtils;

/**
 * All members are static, so the class keeps no per-call state. The only shared field is
 * emptyCulture, which every name and value comparison below passes as its culture argument.
 */
public final class SectionParser
{
    /**
     * Builds one section from the reader, which is positioned on a Section start element. When doc
     * is non-null, the new section starts from the document's margins, page size, text style, line
     * style, indent and flags, and is appended to doc.getSections() before any attribute is read.
     * Attributes then override those defaults, and child elements fill the element list. It
     * returns null if the stream ends before the first child is read. It returns the section when
     * the matching Section end tag is reached, or when the reader runs out.
     */
    static Section2 readSection(PdfDocument doc, XmlReader reader)
    {
        Section2 section;
        // Separator for splitting the Dash attribute into its two numbers.
        char[] space = new char[] {' '};
        section = new Section2();
        section.setElements(new ElementList());
        // With no document, the section keeps whatever defaults Section2 gives it and is
        // registered nowhere. The attribute loop still runs against it.
        if (doc != null)
        {
            // The four margins are copied one by one, so later edits to the section's margins do
            // not reach the document's PageInfo.
            section.getPageSettings().getMargins().setLeft(doc.getPageInfo().getMargins().getLeft());
            section.getPageSettings().getMargins().setRight(doc.getPageInfo().getMargins().getRight());
            section.getPageSettings().getMargins().setBottom(doc.getPageInfo().getMargins().getBottom());
            section.getPageSettings().getMargins().setTop(doc.getPageInfo().getMargins().getTop());
            section.getPageSettings().setPageHeight(doc.getPageInfo().getPageHeight());
            section.getPageSettings().setPageWidth(doc.getPageInfo().getPageWidth());
            // A deep clone, so FontSize, Alignment and the other text attributes below change only
            // this section's style, not the document's shared TextStyle.
            section.setTextStyle(CssUtils.castTo(doc.getTextStyle().deepClone(),
                    TextStyle.class));
            section.isLandscape(doc.isLandscape());
            // Copies the document's line style into the section's own line style object.
            // GraphColor, LineWidth and Dash later edit that copy in place.
            ShapeCopier.copy(section.getLineStyle(), doc.getLineStyle(), doc.getLineStyle().isFilled());
            section.setFirstLineIndent(doc.getFirstLineIndent());
            section.isSpaced(doc.isSpaced());
            section.isPageNumberRestarted(doc.isPageNumberRestarted());
            // Creates the document's section collection on first use, so the add call below never
            // sees null.
            if (doc.getSections() == null)
            {
                doc.setSections(new Sections());
            }

            // The section is registered before its attributes and children are parsed. If an
            // IllegalStateException is thrown further down, the document still holds the partly
            // filled section.
            doc.getSections().add(section);
        }

        // A fixed en-US culture is used for every FloatHelper.parseDouble call. Fractional values
        // such as FontSize="10.5" are therefore read with a dot as the decimal separator, whatever
        // the default locale is.
        CultureInfo ci = new Culture("en-US",
                false).toCultureInfo();

        // Walks the attributes in document order. Because of this, the order of attributes matters
        // wherever one attribute reads state that another one writes, for example with page sizes
        // and first-page settings.
        boolean hasAttr = reader.moveToFirstAttribute();
        while (hasAttr)
        {
            String name = reader.getName();
            String value;

            // A null, empty or whitespace-only value skips the attribute entirely. Such an
            // attribute is never matched and never reaches the unknown-attribute check, even when
            // its name is unknown.
            if ((value = reader.getValue()) != null && StringUtils.trim(value).length() != 0)
            {
                // Each branch matches the attribute name against one fixed name using a
                // case-insensitive comparison with emptyCulture. Only the first matching branch
                // runs.
                if (StringUtils.compare(name, "PageMarginTop", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getMargins().setTop(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageMarginTop", true, emptyCulture) == 0)
                {
                    // The first-page settings are created on demand as a deep clone of the main
                    // page settings as they stand at that moment. With PageMarginTop="50" followed
                    // by FirstPageMarginTop="10", the first page gets top 10 and keeps everything
                    // else. If PageMarginLeft="30" comes after any FirstPage attribute, though, it
                    // changes only the main settings, because the clone has already been taken.
                    if (section.getFirstPageSettings() == null)
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    section.getFirstPageSettings().getMargins().setTop(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "IsAutoHyphenated", true, emptyCulture) == 0)
                {
                    // Every boolean attribute is converted through FloatHelper.parseBoolean. Its
                    // accepted spellings are defined there, not in this method.
                    section.isAutoHyphenated(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "PageMarginBottom", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getMargins().setBottom(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageMarginBottom", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getMargins().setBottom(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageMarginLeft", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getMargins().setLeft(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageMarginLeft", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getMargins().setLeft(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageMarginRight", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getMargins().setRight(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageMarginRight", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getMargins().setRight(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageMarginInner", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getMargins().setInner(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageMarginInner", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getMargins().setInner(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageMarginOuter", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getMargins().setOuter(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageMarginOuter", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getMargins().setOuter(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageBorderMarginInner", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getBorderMargins().setInner(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageBorderMarginInner", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }

                    section.getFirstPageSettings().getBorderMargins().setInner(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageBorderMarginOuter", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getBorderMargins().setOuter(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageBorderMarginOuter", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getBorderMargins().setOuter(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageBorderMarginTop", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getBorderMargins().setTop(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageBorderMarginTop", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getBorderMargins().setTop(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageBorderMarginBottom", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getBorderMargins().setBottom(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageBorderMarginBottom", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }

                    section.getFirstPageSettings().getBorderMargins().setBottom(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageBorderMarginLeft", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getBorderMargins().setLeft(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageBorderMarginLeft", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getBorderMargins().setLeft(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageBorderMarginRight", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getBorderMargins().setRight(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageBorderMarginRight", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getBorderMargins().setRight(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FontSize", true, emptyCulture) == 0)
                {
                    // Parsed with the en-US culture as a double, then narrowed to float for the
                    // text style.
                    section.getTextStyle()
                            .setFontSize((float) FloatHelper.parseDouble(value, ci));
                }
                else if (StringUtils.compare(name, "FontName", true, emptyCulture) == 0)
                {
                    section.getTextStyle().setFontName(value);
                }
                else if (StringUtils.compare(name, "TruetypeFontFileName", true, emptyCulture) == 0)
                {
                    section.getTextStyle().setTruetypeFontFileName(value);
                }
                else if (StringUtils.compare(name, "IsUnicode", true, emptyCulture) == 0)
                {
                    section.getTextStyle().isUnicode(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsWidowOrphanControlEnabled", true, emptyCulture) == 0)
                {
                    section.isWidowOrphanControlEnabled(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsPageNumberRestarted", true, emptyCulture) == 0)
                {
                    section.isPageNumberRestarted(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "StartingPageNumber", true, emptyCulture) == 0)
                {
                    // Integer-valued attributes such as StartingPageNumber, FirstLineIndent,
                    // PageRotatingAngle and ColumnCount go through FloatHelper.parseNumber rather
                    // than the culture-aware double parser.
                    section.setStartingPageNumber(FloatHelper.parseNumber(value));
                }
                else if (StringUtils.compare(name, "IsNewColumn", true, emptyCulture) == 0)
                {
                    section.isNewColumn(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "FontAfmFile", true, emptyCulture) == 0)
                {
                    section.getTextStyle().setFontAfmFile(value);
                }
                else if (StringUtils.compare(name, "FontPfmFile", true, emptyCulture) == 0)
                {
                    section.getTextStyle().setFontPfmFile(value);
                }
                else if (StringUtils.compare(name, "FontOutlineFile", true, emptyCulture) == 0)
                {
                    section.getTextStyle().setFontOutlineFile(value);
                }
                else if (StringUtils.compare(name, "FontEncodingFile", true, emptyCulture) == 0)
                {
                    section.getTextStyle().setFontEncodingFile(value);
                }
                else if (StringUtils.compare(name, "IsTrueTypeFontBold", true, emptyCulture) == 0)
                {
                    section.getTextStyle().isTrueTypeFontBold(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsTrueTypeFontItalic", true, emptyCulture) == 0)
                {
                    section.getTextStyle().isTrueTypeFontItalic(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "FontEncoding", true, emptyCulture) == 0)
                {
                    section.getTextStyle().setFontEncoding(value);
                }
                else if (StringUtils.compare(name, "IsFontEmbedded", true, emptyCulture) == 0)
                {
                    section.getTextStyle().isFontEmbedded(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "Alignment", true, emptyCulture) == 0)
                {
                    // Maps left, center and right to alignment codes 0, 1 and 2. Any other text
                    // aborts parsing with an exception that carries the offending value.
                    if (StringUtils.compare(value, "left", true, emptyCulture) == 0)
                    {
                        section.getTextStyle().setAlignment(0);
                    }
                    else if (StringUtils.compare(value, "center", true, emptyCulture) == 0)
                    {
                        section.getTextStyle().setAlignment(1);
                    }
                    else if (StringUtils.compare(value, "right", true, emptyCulture) == 0)
                    {
                        section.getTextStyle().setAlignment(2);
                    }
                    else
                    {
                        // The throw stops the whole readSection call. When doc is non-null, the
                        // section is already in doc.getSections() with the attributes applied so
                        // far.
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                        {
                                                "Invalid alignment value: ", value
                                        }));
                    }
                }
                else if (StringUtils.compare(name, "IsUnderline", true, emptyCulture) == 0)
                {
                    section.getTextStyle().isUnderline(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "BackgroundColor", true, emptyCulture) == 0)
                {
                    // A fresh Color2 replaces any background color held before, and ColorHelper
                    // then fills it from the text. Repeating the attribute therefore keeps only
                    // the last value.
                    section.setBackgroundColor(new Color2());
                    ColorHelper.parseColorInto(section.getBackgroundColor(), value);
                }
                else if (StringUtils.compare(name, "IsDisabled", true, emptyCulture) == 0)
                {
                    section.isDisabled(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsNewPage", true, emptyCulture) == 0)
                {
                    section.isNewPage(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsOverline", true, emptyCulture) == 0)
                {
                    section.getTextStyle().isOverline(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsStrikeOut", true, emptyCulture) == 0)
                {
                    section.getTextStyle().isStrikeOut(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "CharSpace", true, emptyCulture) == 0)
                {
                    section.getTextStyle()
                            .setCharSpace((float) FloatHelper.parseDouble(value, ci));
                }
                else if (StringUtils.compare(name, "WordSpace", true, emptyCulture) == 0)
                {
                    section.getTextStyle()
                            .setWordSpace((float) FloatHelper.parseDouble(value, ci));
                }
                else if (StringUtils.compare(name, "LineSpacing", true, emptyCulture) == 0)
                {
                    section.getTextStyle()
                            .setLineSpacing((float) FloatHelper.parseDouble(value, ci));
                }
                else if (StringUtils.compare(name, "RenderingMode", true, emptyCulture) == 0)
                {
                    // Maps FillText, StrokeText, FillStrokeText and InvisibleText to rendering
                    // modes 0 to 3. Any other name throws, as Alignment does.
                    if (StringUtils
                            .compare(value, "FillText", true, emptyCulture) == 0)
                    {
                        section.getTextStyle().setRenderingMode(0);
                    }
                    else if (StringUtils
                            .compare(value, "StrokeText", true, emptyCulture) == 0)
                    {
                        section.getTextStyle().setRenderingMode(1);
                    }
                    else if (StringUtils
                            .compare(value, "FillStrokeText", true, emptyCulture) == 0)
                    {
                        section.getTextStyle().setRenderingMode(2);
                    }
                    else if (StringUtils
                            .compare(value, "InvisibleText", true, emptyCulture) == 0)
                    {
                        section.getTextStyle().setRenderingMode(3);
                    }
                    else
                    {
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                        {
                                                "Invalid text rendering mode: ", value
                                        })
                        );
                    }
                }
                else if (StringUtils.compare(name, "TextColor", true, emptyCulture) == 0)
                {
                    // TextColor installs a newly parsed color object. GraphColor below instead
                    // writes into the existing line style color, which is the copy made from the
                    // document's line style.
                    section.getTextStyle().setColor(ColorHelper.parseColor(value));
                }
                else if (StringUtils.compare(name, "GraphColor", true, emptyCulture) == 0)
                {
                    ColorHelper.parseColorInto(section.getLineStyle().getColor(),
                            value);
                }
                else if (StringUtils.compare(name, "LineWidth", true, emptyCulture) == 0)
                {
                    section.getLineStyle()
                            .setLineWidth((float) FloatHelper.parseDouble(value, ci));
                }
                else if (StringUtils.compare(name, "Dash", true, emptyCulture) == 0)
                {
                    // Expects at least two space-separated numbers. The first goes to
                    // setDashLengthInBlack and the second to setDashLengthInWhite, each parsed
                    // with the en-US culture; for example, "3 2" gives 3 and 2. Tokens after the
                    // second are not read.
                    String[] values = StringUtils.split(value, space);
                    section.getLineStyle()
                            .setDashLengthInBlack(
                                    (float) FloatHelper.parseDouble(values[0], ci));
                    section.getLineStyle().setDashLengthInWhite((float) FloatHelper
                            .parseDouble(values[1], ci));
                }
                else if (StringUtils.compare(name, "FirstLineIndent", true, emptyCulture) == 0)
                {
                    // Overrides the indent copied from the document at the top of this method.
                    section.setFirstLineIndent(FloatHelper.parseNumber(value));
                }
                else if (StringUtils.compare(name, "IsSpaced", true, emptyCulture) == 0)
                {
                    section.isSpaced(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "IsLandscape", true, emptyCulture) == 0)
                {
                    section.isLandscape(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "PageSize", true, emptyCulture) == 0)
                {
                    // Maps named sizes to fixed widths and heights in points; A4, for example,
                    // sets 595 by 842. PageSize writes only the main page settings, never the
                    // first-page settings. A later PageWidth or PageHeight attribute overrides it,
                    // while an earlier one is overwritten by it.
                    if (StringUtils.compare(value, "A0", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(2380.F);
                        section.getPageSettings().setPageHeight(3368.F);
                    }
                    else if (StringUtils.compare(value, "A1", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(1684.F);
                        section.getPageSettings().setPageHeight(2380.F);
                    }
                    else if (StringUtils.compare(value, "A2", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(1190.F);
                        section.getPageSettings().setPageHeight(1684.F);
                    }
                    else if (StringUtils.compare(value, "A3", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(842.F);
                        section.getPageSettings().setPageHeight(1190.F);
                    }
                    else if (StringUtils.compare(value, "A4", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(595.F);
                        section.getPageSettings().setPageHeight(842.F);
                    }
                    else if (StringUtils.compare(value, "A5", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(421.F);
                        section.getPageSettings().setPageHeight(595.F);
                    }
                    else if (StringUtils.compare(value, "A6", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(297.F);
                        section.getPageSettings().setPageHeight(421.F);
                    }
                    else if (StringUtils.compare(value, "B5", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(501.F);
                        section.getPageSettings().setPageHeight(709.F);
                    }
                    else if (StringUtils.compare(value, "Letter", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(612.F);
                        section.getPageSettings().setPageHeight(792.F);
                    }
                    else if (StringUtils.compare(value, "Legal", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(612.F);
                        section.getPageSettings().setPageHeight(1008.F);
                    }
                    else if (StringUtils.compare(value, "Ledger", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(1224.F);
                        section.getPageSettings().setPageHeight(792.F);
                    }
                    else if (StringUtils.compare(value, "P11x17", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().setPageWidth(792.F);
                        section.getPageSettings().setPageHeight(1224.F);
                    }
                    else
                    {
                        // Any unrecognised size name falls back to the same 595 by 842 values as
                        // A4 instead of throwing.
                        section.getPageSettings().setPageWidth(595.F);
                        section.getPageSettings().setPageHeight(842.F);
                    }
                }
                else if (StringUtils.compare(name, "PageWidth", true, emptyCulture) == 0)
                {
                    // Sizes and margins go through ElementMover.parseMeasure rather than the plain
                    // numeric parsers. Unit handling is therefore decided there.
                    section.getPageSettings().setPageWidth(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageWidth", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().setPageWidth(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageHeight", true, emptyCulture) == 0)
                {
                    section.getPageSettings().setPageHeight(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageHeight", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().setPageHeight(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageGutterSize", true, emptyCulture) == 0)
                {
                    section.getPageSettings().getGutter().setSize(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "FirstPageGutterSize", true, emptyCulture) == 0)
                {
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().getGutter().setSize(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "PageGutterPlacement", true, emptyCulture) == 0)
                {
                    // Left, Top, Right, Inner and Outer map to placements 1 to 5. Unlike
                    // Alignment, an unknown value does not throw; it quietly sets placement 0.
                    if (StringUtils.compare(value, "Left", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().getGutter().setPlacement(1);
                    }
                    else if (StringUtils.compare(value, "Top", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().getGutter().setPlacement(2);
                    }
                    else if (StringUtils.compare(value, "Right", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().getGutter().setPlacement(3);
                    }
                    else if (StringUtils.compare(value, "Inner", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().getGutter().setPlacement(4);
                    }
                    else if (StringUtils.compare(value, "Outer", true, emptyCulture) == 0)
                    {
                        section.getPageSettings().getGutter().setPlacement(5);
                    }
                    else
                    {
                        section.getPageSettings().getGutter().setPlacement(0);
                    }
                }
                else if (StringUtils.compare(name, "FirstPageGutterPlacement", true, emptyCulture) == 0)
                {
                    // The first-page clone is taken before the value is checked, so even an
                    // unrecognised placement creates the first-page settings.
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    if (StringUtils.compare(value, "Left", true, emptyCulture) == 0)
                    {
                        section.getFirstPageSettings().getGutter().setPlacement(1);
                    }
                    else if (StringUtils.compare(value, "Top", true, emptyCulture) == 0)
                    {
                        section.getFirstPageSettings().getGutter().setPlacement(2);
                    }
                    else if (StringUtils.compare(value, "Right", true, emptyCulture) == 0)
                    {
                        section.getFirstPageSettings().getGutter().setPlacement(3);
                    }
                    else if (StringUtils.compare(value, "Inner", true, emptyCulture) == 0)
                    {
                        section.getFirstPageSettings().getGutter().setPlacement(4);
                    }
                    else if (StringUtils.compare(value, "Outer", true, emptyCulture) == 0)
                    {
                        section.getFirstPageSettings().getGutter().setPlacement(5);
                    }
                    else
                    {
                        section.getFirstPageSettings().getGutter().setPlacement(0);
                    }
                }
                else if (StringUtils.compare(name, "ID", true, emptyCulture) == 0)
                {
                    section.setID(value);
                }
                else if (StringUtils.compare(name, "BackgroundImageFile", true, emptyCulture) == 0)
                {
                    section.setBackgroundImageFile(value);
                }
                else if (StringUtils.compare(name, "BackgroundImageType", true, emptyCulture) == 0)
                {
                    // Maps each image type name to its numeric code: ccitt 0, gif 1, jpeg 2, png
                    // 3, tiff 4, bmp 5, emf 6, exif 7, icon 8, wmf 9. Any other name throws.
                    if (StringUtils.compare(value, "jpeg", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(2);
                    }
                    else if (StringUtils.compare(value, "gif", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(1);
                    }
                    else if (StringUtils.compare(value, "png", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(3);
                    }
                    else if (StringUtils.compare(value, "tiff", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(4);
                    }
                    else if (StringUtils.compare(value, "ccitt", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(0);
                    }
                    else if (StringUtils.compare(value, "bmp", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(5);
                    }
                    else if (StringUtils.compare(value, "emf", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(6);
                    }
                    else if (StringUtils.compare(value, "exif", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(7);
                    }
                    else if (StringUtils.compare(value, "wmf", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(9);
                    }
                    else if (StringUtils.compare(value, "icon", true, emptyCulture) == 0)
                    {
                        section.setBackgroundImageType(8);
                    }
                    else
                    {
                        throw new IllegalStateException(
                                StringUtils.concat(new String[]
                                        {
                                                "Invalid background image file type: ", value
                                        }));
                    }
                }
                else if (StringUtils.compare(name, "BackgroundImageFixedWidth", true, emptyCulture) == 0)
                {
                    section.setBackgroundImageFixedWidth(ElementMover.parseMeasure(value));
                }
                else if (StringUtils.compare(name, "IsBackgroundImageBlackWhite", true, emptyCulture) == 0)
                {
                    section.isBackgroundImageBlackWhite(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "PageRotatingAngle", true, emptyCulture) == 0)
                {
                    section.setPageRotatingAngle(FloatHelper.parseNumber(value));
                }
                else if (StringUtils.compare(name, "ColumnCount", true, emptyCulture) == 0)
                {
                    section.getColumns().setColumnCount(FloatHelper.parseNumber(value));
                }
                else if (StringUtils.compare(name, "ColumnWidths", true, emptyCulture) == 0)
                {
                    // ColumnWidths and ColumnSpacing are stored as the raw attribute text. The
                    // columns object interprets them, not this method.
                    section.getColumns().setColumnWidths(value);
                }
                else if (StringUtils.compare(name, "ColumnSpacing", true, emptyCulture) == 0)
                {
                    section.getColumns().setColumnSpacing(value);
                }
                else if (StringUtils.compare(name, "HasColumnLine", true, emptyCulture) == 0)
                {
                    section.hasColumnLine(FloatHelper.parseBoolean(value));
                }
                else if (StringUtils.compare(name, "xmlns", true, emptyCulture) == 0)
                {
                }
                else if (!doc.isXmlSchemaCheckedOnBind())
                {
                }
                else
                {
                    // Reached only when doc.isXmlSchemaCheckedOnBind() is true; with it false,
                    // unknown attribute names are ignored. The message appends the section ID, if
                    // one was set by an earlier attribute, directly after the attribute name.
                    throw new IllegalStateException(StringUtils.concat(new String[]
                                    {
                                            "Unknown attribute in Section element. The attribute name is ", name,
                                            section.getID() == null ? "" : section.getID(), "."
                                    }));
                }
            }

            // Advancing here rather than inside the branches ensures that skipped, ignored and
            // applied attributes all move the loop forward.
            hasAttr = reader.moveToNextAttribute();
        }

        // A stream that ends right after the attributes yields null. When doc is non-null, the
        // section has still already been added to the document.
        if (reader.isEndOfStream())
        {
            return null;
        }

        // Moves past the Section start element so that the loop below sees its children. If this
        // reaches the end, null is returned as well.
        reader.readNext();
        if (reader.isEndOfStream())
        {
            return null;
        }
        // Walks nodes until the reader can no longer advance. Child readers consume their own
        // subtrees, so this loop sees only the section's direct children.
        while (reader.advance())
        {
            // Node type 8 is skipped, and so is every type other than 1. Only type-1 nodes reach
            // the dispatch on element name.
            if (reader.getNodeType() == 8)
            {
            }
            else if (reader.getNodeType() == 15 &&
                    StringUtils.compare(reader.getName(), "Section", true, emptyCulture) == 0)
            {
                // An end node named Section closes this section and returns it with all children
                // read.
                return section;
            }
            else if (reader.getNodeType() != 1)
            {
            }
            else
            {
                // In direct output mode every element read is flushed right away.
                if (doc != null && doc.directOutput != null)
                {
                    // Each child gets a fresh element list. After the child's reader runs, the
                    // list holds only what that child produced.
                    section.setElements(new ElementList());
                }

                // A PageBorder child replaces any border on the main page settings with a new
                // Border. TableColumnLayout.readBorders then fills it from the reader.
                if (StringUtils.compare(reader.getName(), "PageBorder", true, emptyCulture) == 0)
                {
                    section.getPageSettings().setBorder(new Border());
                    TableColumnLayout.readBorders(section.getPageSettings().getBorder(), reader);
                }
                else if (StringUtils.compare(reader.getName(), "FirstPageBorder", true, emptyCulture) == 0)
                {
                    // As with the first-page attributes, the first-page settings are cloned from
                    // the main settings on first use. Any PageBorder read earlier is therefore
                    // carried into the clone before this new border replaces it.
                    if (section.getFirstPageSettings() == null)
                    {
                        section.setFirstPageSettings((PageSettings) section.getPageSettings().deepClone());
                    }
                    section.getFirstPageSettings().setBorder(new Border());
                    TableColumnLayout.readBorders(section.getFirstPageSettings().getBorder(), reader);
                }
                else if (StringUtils.compare(reader.getName(), "Text", true, emptyCulture) == 0)
                {
                    // Top-level content readers receive the section as their container. The null
                    // and 0 arguments stand for the absent parent contexts that nested callers
                    // would pass.
                    TextReader.readText(doc, section, null, null, 0, reader, null);
                }
                else if (StringUtils.compare(reader.getName(), "Graph", true, emptyCulture) == 0)
                {
                    GraphDrawer.parseGraph(doc, section, null, null, 0, reader, null);
                }
                else if (StringUtils.compare(reader.getName(), "Table", true, emptyCulture) == 0)
                {
                    TableLayout.readTable(doc, section, null, null, 0, reader, null);
                }
                else if (StringUtils.compare(reader.getName(), "Image", true, emptyCulture) == 0)
                {
                    ImageElementReader.parseImage(doc, section, null, null, 0, reader, null, null, null);
                }
                else if (StringUtils.compare(reader.getName(), "Attachment", true, emptyCulture) == 0)
                {
                    AnnotationParser.readAnnotationProperties(section, null, 0, reader, null);
                }
                else if (StringUtils.compare(reader.getName(), "Annotation", true, emptyCulture) == 0)
                {
                    AnnotationParser.readAnnotation(section, null, 0, reader, null);
                }
                else if (StringUtils.compare(reader.getName(), "FormField", true, emptyCulture) == 0)
                {
                    FormFieldProcessor.parseFormField(doc, section, null, null, 0, reader, null);
                }
                else if (StringUtils.compare(reader.getName(), "Header", true, emptyCulture) == 0)
                {
                    // The boolean selects header (true) or footer (false) within the same reader
                    // routine.
                    HeaderFooterReader.readHeaderFooter(doc, section, reader, true);
                }
                else if (StringUtils.compare(reader.getName(), "Footer", true, emptyCulture) == 0)
                {
                    HeaderFooterReader.readHeaderFooter(doc, section, reader, false);
                }
                else if (StringUtils.compare(reader.getName(), "Heading", true, emptyCulture) == 0)
                {
                    HexValidator.readHeading(doc, section, null, 0, reader);
                }
                else if (StringUtils.compare(reader.getName(), "FloatingBox", true, emptyCulture) == 0)
                {
                    FloatingBoxLoader.readFloatingBox(doc, section, null, null, reader, 0);
                }
                else if (StringUtils.compare(reader.getName(), "Canvas", true, emptyCulture) == 0)
                {
                    CanvasParser.readCanvas(doc, section, null, null, reader, 0);
                }
                else if (StringUtils.compare(reader.getName(), "EmbeddedContent", true, emptyCulture) == 0)
                {
                    // Handled locally by readSvgImage, which adds a shape only for an SVG type
                    // whose source passes the path check.
                    readSvgImage(doc, section, reader);
                }
                else if (!doc.isXmlSchemaCheckedOnBind())
                {
                }
                else
                {
                    // As with attributes, unknown child names throw only when schema checking is
                    // on. Otherwise they are skipped.
                    throw new IllegalStateException(
                            StringUtils.concat(new String[]{
                                    "Unknown sub element in Section element. The element name is ",
                                    reader.getName(),
                                    "."
                            }));
                }

                // Only the first element of the fresh list is flushed. When a child produces
                // several elements, the rest remain in the list until the next child replaces it.
                if (doc != null && doc.directOutput != null)
                {
                    if (section.getElements().size() != 0)
                    {
                        section.flushElement(section.getElements().get(0));
                    }
                }
            }
        }
        // Reached when the reader runs out without a Section end node. The section is returned as
        // read so far.
        return section;
    }

    /**
     * Reads the type, src, width and height attributes of an EmbeddedContent element. When the
     * type is exactly image/svg+xml and the source resolves under the document's SVG base URL, it
     * converts the file into a Shape2 and appends it to the section. All other cases add nothing
     * and raise no error.
     */
    private static void readSvgImage(PdfDocument doc, Section2 section, XmlReader reader)
    {
        // Empty defaults mean that a missing type never equals the SVG type, and a missing width
        // or height leaves the shape's own size alone.
        String type = "", src = "";
        float width = 0, height = 0;

        boolean hasAttr = reader.moveToFirstAttribute();
        while (hasAttr)
        {
            String name = reader.getName();
            String value;
            // Blank values are skipped, and attribute names other than the four below are ignored
            // without any schema check.
            if ((value = reader.getValue()) != null && StringUtils.trim(value).length() != 0)
            {
                if (StringUtils.compare(name, "type", true, emptyCulture) == 0)
                {
                    // type and src pass through FloatHelper.decode before use, so the SVG type
                    // test compares the decoded text.
                    type = FloatHelper.decode(value);
                }
                else if (StringUtils.compare(name, "src", true, emptyCulture) == 0)
                {
                    src = FloatHelper.decode(value);
                }
                else if (StringUtils.compare(name, "width", true, emptyCulture) == 0)
                {
                    // Units are stripped from the text first, and PointConverter then converts the
                    // remaining number to points.
                    width = PointConverter.toPoints(FloatHelper.stripUnits(value));
                }
                else if (StringUtils.compare(name, "height", true, emptyCulture) == 0)
                {
                    height = PointConverter.toPoints(FloatHelper.stripUnits(value));
                }
            }
            hasAttr = reader.moveToNextAttribute();
        }

        // The comparison is exact and case-sensitive, unlike the attribute name matching above.
        if ("image/svg+xml".equals(type))
        {
            PathConverter converter = new PathConverter();
            // Shapes holds the requested size and is handed to the converter, which returns the
            // shape that is actually added.
            Shape2 shapes = new Shape2(section);
            // staysUnderBase runs first, and the && means a path containing a .. segment is
            // rejected before ResourceLoader.exists is consulted. The full path is the SVG base
            // URL, a slash and src.
            if (staysUnderBase(src) && ResourceLoader.exists(StringUtils.concat(new String[]{
                    doc.getHtmlSettings().getSvgUrl(), "/", src
            })))
            {
                // Only positive sizes are applied. A zero, negative or absent width or height
                // leaves the container's default.
                if (width > 0)
                {
                    shapes.setGraphWidth(width);
                }
                if (height > 0)
                {
                    float heightValue = height;
                    shapes.graphHeight = heightValue;
                }
                // The same base URL and src concatenation is built a second time to open the
                // resource for PathConverter.
                Shape2 shape2 =
                        converter.convert(ResourceLoader.open(
                                StringUtils.concat(new String[]{
                                        doc.getHtmlSettings().getSvgUrl(), "/", src
                                })), section, shapes);
                // Inserting at index size appends the shape after every element already in the
                // list.
                section.getElements().insert(section.getElements().size(), shape2);
            }
        }
    }

    /**
     * Splits the path on forward and back slashes and returns false if any segment, after
     * trimming, is exactly "..". For example, img/../x.svg gives false, a/b.svg gives true, and
     * a/..b.svg gives true because "..b.svg" is not equal to "..".
     */
    private static boolean staysUnderBase(String src)
    {
        for (String part : src.split("[/\\\\]"))
        {
            if ("..".equals(part.trim()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared culture argument for every string comparison in this class; it is created once when
     * the class is loaded.
     */
    private static Culture emptyCulture = new Culture("");

    /**
     * Lays out one section that must already be in doc.getSections(), using fontState as the
     * running vertical cursor across calls. It returns early if PageLayout.prepareSectionStart
     * refuses to start the section. Otherwise it lays out page content and headers and footers,
     * then each element in turn, then any pending footers, and finally collects the last page's
     * items.
     */
    public static void layoutSection(PdfDocument doc, Section2 section, FontState fontState)
    {
        // The section's position in the document is passed to each PageLayout step, so they can
        // tell which section this is.
        int pos2 = doc.getSections().indexOf(section);

        if (!PageLayout.prepareSectionStart(doc, section, pos2))
        {
            return;
        }

        // Page content and headers or footers are laid out before any element, so that elements
        // are placed on an already prepared page.
        PageLayout.layoutPageContent(doc, section, fontState, pos2);
        PageLayout.layoutHeadersAndFooters(doc, section, fontState, pos2);
        // The element count is re-read after every step, because layout calls can add elements to
        // the list or remove them from it.
        int size = section.getElements().size();

        // Starts on a new page if the section asks for one, or if the document has no first node
        // yet.
        boolean fromNewPage = section.isNewPage();
        if (doc.firstNode == null)
        {
            fromNewPage = true;
        }

        // Walks the section's elements in order. The index can jump forward when a keep-with-next
        // group is laid out as a whole.
        for (int i = 0; i < size; i++)
        {
            Element2 element = section.getElements().get(i);
            // Sets the element's back-reference before any layout call reads it.
            element.section = section;
            int num = 0;
            Element2 last = null;

            // Elements that are neither paragraphs nor bookmarkable are first offered to
            // keep-with-next grouping. A nonzero result means that the group was handled there.
            if (!(element instanceof Paragraph) &&
                    !(element instanceof BookmarkableElement))
            {
                num = PageLayout.layoutKeepWithNext(doc, section, element, fontState, i, fromNewPage);
            }
            else
            {
                // Less than two lines of room left: take back a trailing keep-with-next element
                // so that it is laid out again together with this one.
                if (fontState.descent - fontState.leading < CssUtils.castTo(element,
                        Paragraph.class).getTextStyle().getFontSize() * 2)
                {
                    if (section.document.firstNode != null)
                    {
                        // Looks at the last element already placed on the document's first node.
                        // If it is kept with next, it is removed there and remembered in last. For
                        // example, with 20 points of room left and a 12-point font, 20 is less
                        // than 24, so the removed element is laid out again just before the
                        // current one.
                        int count = section.document.firstNode.elements.size();
                        last = section.document.firstNode.elements.get(count - 1);
                        if (last.isKeptWithNext())
                        {
                            section.document.firstNode.elements.removeAt(count - 1);
                        }
                        // Clearing last when the element is not kept with next means that nothing
                        // is re-laid out below.
                        if (last.isKeptWithNext() == false)
                        {
                            last = null;
                        }
                    }
                }
                else
                {
                    num = PageLayout.layoutKeepWithNext(doc, section, element, fontState, i, fromNewPage);
                }
            }

            // A nonzero num is the index of the last element handled by keep-with-next. With
            // num=3, the loop resumes at index 4 after the increment, and the count is refreshed
            // first.
            if (num != 0)
            {
                i = num;
                size = section.getElements().size();
                continue;
            }

            // No room left, where descent is at or below leading (for example, both are 10),
            // forces a new page for this element.
            if (fontState.descent <= fontState.leading)
            {
                fromNewPage = true;
            }
            // On a new page, the element's request handler runs first with the current cursor and
            // document.
            if (fromNewPage)
            {
                element.getRequestHandler().execute(fontState, doc, section);
            }

            // An element taken back from the first node is re-laid out before the current one, so
            // the two stay together. Only bookmarkable elements and paragraphs are re-laid out
            // here.
            if (last != null)
            {
                if (last instanceof BookmarkableElement)
                {
                    HexValidator.layoutHeading(doc, section, null, null, null,
                            CssUtils.castTo(last, BookmarkableElement.class),
                            fontState, 0, true);
                }
                else if (last instanceof Paragraph)
                {
                    TextReader.renderParagraph(doc, section,
                            null, null, null, null, (Paragraph) last, fontState, 0, true);
                }
            }

            // Dispatches on the element's runtime type to its layout routine. Bookmarkable
            // elements are tested before paragraphs, so an element that is both goes to the
            // heading layout. Elements of other types are not laid out here.
            if (element instanceof BookmarkableElement)
            {
                HexValidator.layoutHeading(doc, section, null, null, null,
                        CssUtils.castTo(element, BookmarkableElement.class),
                        fontState, 0, fromNewPage);
            }
            else if (element instanceof Paragraph)
            {
                TextReader.renderParagraph(doc, section,
                        null, null, null, null, (Paragraph) element, fontState, 0, fromNewPage);
            }
            else if (element instanceof Table)
            {
                // The one-slot array acts as an out parameter through which TableLayout reports
                // how far the table got.
                TableColumnLayout.LayoutState[] steps = new TableColumnLayout.LayoutState[1];
                TableLayout.layoutTable(doc, section, null, (Table) element, fontState, 0, fromNewPage, steps);
                TableColumnLayout.LayoutState step = steps[0];
                // While the reported state is marked finished, the table is laid out again from
                // the page, settings, frame, position and cursor that the state recorded. The
                // repeat call passes false, so it never starts another new page by itself.
                while (step.finished)
                {
                    steps[0] = step;
                    TableLayout.layoutTable(step.page, step.pageSettings, step.frame,
                            CssUtils.castTo(step.table, Table.class), step.position,
                            step.cursor, false, steps);
                    step = steps[0];
                }
            }
            else if (element instanceof BoxElement)
            {
                FloatingBoxLoader.layoutFloatingBox(doc, section, null, null,
                        CssUtils.castTo(element, BoxElement.class),
                        fontState, 0, fromNewPage);
            }
            else if (element instanceof ImageElement)
            {
                ImageElementReader.layoutImage(doc, section, null, null, null, null,
                        CssUtils.castTo(element, ImageElement.class),
                        fontState, 0, fromNewPage);
            }
            else if (element instanceof Shape2)
            {
                GraphDrawer.layoutGraph(doc, section,
                        null, null, null, null,
                        CssUtils.castTo(element, Shape2.class),
                        fontState, 0, fromNewPage);
            }
            else if (element instanceof Annotation)
            {
                // A positive fixed height overrides the annotation's height before it is laid out.
                // Zero or a negative value leaves the height unchanged.
                if (element.FixedHeight > 0)
                {
                    element.height = element.FixedHeight;
                }
                AnnotationParser.layoutAnnotation(doc, section,
                        null, null, null, CssUtils.castTo(element, Annotation.class),
                        fontState, 0, fromNewPage);
            }
            else if (element instanceof FormField)
            {
                FormFieldProcessor.layoutFormField(doc, section,
                        null, null, null, null,
                        CssUtils.castTo(element, FormField.class),
                        fontState, 0, fromNewPage);
            }
            else if (element instanceof Canvas)
            {
                CanvasParser.placeCanvas(doc, section, null, null,
                        CssUtils.castTo(element, Canvas.class),
                        0, fontState, fromNewPage);
            }

            // With more than one column, currentY keeps the lowest descent reached so far. For
            // example, after elements end at 300 and then 250, currentY is 250.
            if (section.getColumns().getColumnCount() > 1)
            {
                if (fontState.descent < section.currentY)
                {
                    section.currentY = fontState.descent;
                }
            }

            // Refreshed because the layout call just made may have changed the element list.
            size = section.getElements().size();
            // Only the first element placed, or one that hit the bottom, gets new-page treatment.
            // The flag is cleared for the next element.
            fromNewPage = false;
        }

        // The loop has no other exit and repeats until doc.footers is empty.
        while (doc.footers.size() > 0)
        {
            // When less than 0.1 point of room is left above leading, layout moves to the next
            // column before the footer is placed.
            if (fontState.descent < fontState.leading + (float) 0.1)
            {
                PageRenderer.layoutNextColumn(doc, section, fontState);
            }
            if (doc.footers.size() > 0)
            {
                // The footer is laid out with a copy of the cursor that carries the same scale, so
                // the live fontState changes only by the returned height.
                FontState fontState2 = ElementMover.copy(fontState);
                fontState2.scale = fontState.scale;
                float height = ParagraphLayout.layout(doc, section, fontState2);
                fontState.leading += height;
            }
        }

        // Runs after the elements and footers, so the last page's items are collected once all of
        // the section's content has been placed.
        PageLayout.collectLastPageItems(doc, section, fontState);
    }
}
