/*
 * Provides the static page-geometry and layout steps that turn a section's page format, columns
 * and elements into positioned content on the document's chain of pages. Margin and column steps
 * rewrite the section's margins and its column arrays (spacings, widths, positions). Those values
 * are then copied into a FontState, which carries the layout cursor; descent is measured up from
 * the page bottom and checked against bottomLimit. prepareSection decides whether a section is
 * laid out at all, and the header, footer and content steps read what it set, such as isNewPage
 * and the page numbers. The keep-with-next and repeated-layout routines lay elements out on trial
 * and reach back into document.firstNode and the section list. They then either attach the
 * elements to the last page or roll everything back and try another bottom limit. Margin edits
 * must come before setupColumns, because column widths are derived from the left and right
 * margins.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.converters.core.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.converters.core.pd.engine.imaging.FontMetrics2;
import com.belvovio.comparison.internal.converters.core.pd.engine.io.Stream;
import com.belvovio.comparison.internal.converters.core.pd.engine.operators.CssUtils;
import com.belvovio.comparison.internal.converters.core.pd.engine.system.base.ArrayHelper;
import com.belvovio.comparison.internal.converters.core.pd.engine.system.base.FileAccessException;
import com.belvovio.comparison.internal.converters.core.pd.engine.system.base.MathUtil;
import com.belvovio.comparison.internal.converters.core.pd.engine.system.base.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Annotation;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.Canvas;
import com.belvovio.comparison.internal.document.ColumnInfo;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.fields2.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.flow.document.net.ConnectionReader;

import java.util.Iterator;

/**
 * Holds no per-instance state; every method works on the Section2, PdfDocument and FontState
 * objects passed in, and it changes them in place.
 */
public final class PageLayout {
    private static Culture emptyText = new Culture("");

    /**
     * Mirror margins replace the plain ones. If either inner or outer is non-zero, both left and
     * right are first cleared, and then each is refilled from inner or outer when that value is
     * non-zero. Example: inner 72, outer 0, left 50, right 40 gives left 72 and right 0. A missing
     * section, page format or margins object leaves everything unchanged.
     */
    public static void applyMirrorMargins(Section2 section) {
        if (section == null || section.getPageFormat() == null || section.getPageFormat().getMargins() == null)
            return;
        // The reset runs only when at least one mirror value is set, so a section with both at
        // zero keeps its ordinary left and right margins.
        if (section.getPageFormat().getMargins().getInner() != 0 || section.getPageFormat().getMargins().getOuter() != 0) {
            section.getPageFormat().getMargins().setLeft(0);
            section.getPageFormat().getMargins().setRight(0);
        }
        if (section.getPageFormat().getMargins().getInner() != 0)
            section.getPageFormat().getMargins().setLeft(section.getPageFormat().getMargins().getInner());
        if (section.getPageFormat().getMargins().getOuter() != 0)
            section.getPageFormat().getMargins().setRight(section.getPageFormat().getMargins().getOuter());
    }

    /**
     * Widens one margin by the watermark size, choosing the side from the watermark placement
     * code. Codes other than 1 to 5 change nothing, and a missing watermark returns early. Only
     * section, page format and watermark are null-checked, so margins and the first and default
     * headers must exist whenever the matching placement is taken.
     */
    public static void applyFloatingOffsets(Section2 section) {
        if (section == null || section.getPageFormat() == null || section.getPageFormat().getWatermark() == null)
            return;
        // Placement 2 moves content down. The top margin and the edge distances of both the first
        // and default headers each grow by the watermark size; for example, size 36 turns a top
        // margin of 72 into 108.
        if (section.getPageFormat().getWatermark().getPlacement() == 2) {
            section.getPageFormat().getMargins().setTop(section.getPageFormat().getMargins().getTop() + section.getPageFormat().getWatermark().getSize());
            section.getHeaderFirst().setDistanceFromEdge(section.getHeaderFirst().getDistanceFromEdge() + section.getPageFormat().getWatermark().getSize());
            section.getHeaderDefault().setDistanceFromEdge(section.getHeaderDefault().getDistanceFromEdge() + section.getPageFormat().getWatermark().getSize());
        }
        else if (section.getPageFormat().getWatermark().getPlacement() == 1
                || section.getPageFormat().getWatermark().getPlacement() == 4) {
            // Placements 1 and 4 share the left-margin increase, while 3 and 5 below share the
            // right-margin increase.
            section.getPageFormat().getMargins().setLeft(section.getPageFormat().getMargins().getLeft() + section.getPageFormat().getWatermark().getSize());
        }
        else if (section.getPageFormat().getWatermark().getPlacement() == 3
                || section.getPageFormat().getWatermark().getPlacement() == 5) {
            section.getPageFormat().getMargins().setRight(section.getPageFormat().getMargins().getRight() + section.getPageFormat().getWatermark().getSize());
        }
    }

    /**
     * Computes column spacings, widths and x positions for the section, and trims the column count
     * when the columns overflow the page width. Single-column sections skip all of this when a
     * FontState is given. The arrays spacings, widths and positions are written by index, so they
     * must already be at least as long as the column count and the number of tokens.
     */
    public static void setupColumns(Section2 section, FontState fontState) {
        // Single-column fast path: it copies the page size and all four margins into the cursor
        // and puts currentX at the left margin. The column arrays are left unchanged. With a null
        // fontState the method falls through to the general column code even for one column.
        if (section.getColumns().getColumnCount() <= 1 && fontState != null) {
            fontState.size = section.getPageFormat().getPageWidth();
            fontState.pageHeight = section.getPageFormat().getPageHeight();
            fontState.fillStyle.setLeft(section.getPageFormat().getMargins().getLeft());
            fontState.fillStyle.setRight(section.getPageFormat().getMargins().getRight());
            fontState.fillStyle.setTop(section.getPageFormat().getMargins().getTop());
            fontState.fillStyle.setBottom(section.getPageFormat().getMargins().getBottom());
            fontState.bottomLimit = section.getPageFormat().getMargins().getBottom();
            fontState.currentX = fontState.fillStyle.getLeft();
            return;
        }
        // Explicit spacing tokens are parsed one by one into spacings. Entries beyond the token
        // count keep whatever values they already held.
        if (section.getColumns().getColumnSpacing() != null && section.getColumns().getColumnSpacing().length() > 0) {
            String[] tokens = PdfStringHelper.splitTokens(section.getColumns().getColumnSpacing());
            final int length = ArrayHelper.wrap(tokens).size();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    section.getColumns().spacings[i] = ElementMover.parseWidth(tokens[i]);
                }
            }
        }
        // Without explicit widths, the content width is shared evenly. Example: page 612, margins
        // 72 and 72, three columns, spacings 18 and 18 give (468 − 36) / 3 = 144 per column.
        if (section.getColumns().getColumnWidths() == null || section.getColumns().getColumnWidths().length() == 0) {
            float totalContentWidth = section.getPageFormat().getPageWidth() - section.getPageFormat().getMargins().getLeft() - section.getPageFormat().getMargins().getRight();
            float totalSpacing = 0;
            // Only count − 1 spacings are summed, because gaps fall between columns; the last
            // column's spacing slot is not subtracted.
            for (int i = 0; i < section.getColumns().getColumnCount() - 1; i++) {
                totalSpacing += section.getColumns().spacings[i];
            }
            totalContentWidth = totalContentWidth - totalSpacing;
            float uniformWidth = totalContentWidth / section.getColumns().getColumnCount();
            for (int i = 0; i < section.getColumns().getColumnCount(); i++) {
                section.getColumns().widths[i] = uniformWidth;
            }
        }
        else {
            // A single '%' anywhere in the width string makes every token a percentage. Mixed
            // absolute and percent lists are therefore all parsed relative to the content width.
            boolean isPercentage = false;
            if (-1 < StringUtils.indexOf(section.getColumns().getColumnWidths(), '%')) {
                isPercentage = true;
            }
            String[] tokens = PdfStringHelper.splitTokens(section.getColumns().getColumnWidths());
            final int length = ArrayHelper.wrap(tokens).size();
            if (length > 0) {
                float resolvedContainerWidth = 0;
                if (isPercentage) {
                    // The base for percentages is the page width minus the left and right margins;
                    // for example, 612 − 144 = 468, so "50%" would resolve against 468.
                    resolvedContainerWidth = section.getPageFormat().getPageWidth() - section.getPageFormat().getMargins().getLeft() - section.getPageFormat().getMargins().getRight();
                }
                for (int i = 0; i < length; i++) {
                    if (isPercentage) {
                        section.getColumns().widths[i] = ElementMover.parseRelativeWidth(resolvedContainerWidth, tokens[i]);
                    }
                    else {
                        section.getColumns().widths[i] = ElementMover.parseWidth(tokens[i]);
                    }
                }
            }
        }
        // Fit check: it adds the margins and then each column's width plus its spacing until the
        // running total passes the page width. The column where that happens decides how many
        // columns are kept.
        if (section.getColumns().getColumnCount() > 1) {
            float totalWidth = section.getPageFormat().getMargins().getLeft() + section.getPageFormat().getMargins().getRight();
            boolean autoAdjusted = false;
            for (int i = 0; i < section.getColumns().getColumnCount(); i++) {
                totalWidth += section.getColumns().widths[i] + section.getColumns().spacings[i];
                if (totalWidth > section.getPageFormat().getPageWidth()) {
                    // Keep only the columns that fit on the page
                    int numberOfColumns = i;
                    // If the total still exceeds the page width by more than 0.1 after removing
                    // this column's trailing spacing, the column itself does not fit. Example:
                    // margins 144, widths 200, spacing 20 reach 804 at the third column, and 784 >
                    // 612.1, so two columns are kept.
                    if (totalWidth - section.getColumns().spacings[i] > section.getPageFormat().getPageWidth() + 0.1F) {
                        numberOfColumns = i;
                    }
                    else {
                        numberOfColumns = i + 1;
                    }
                    // A result of zero is raised to one, so a first column wider than the page
                    // still leaves one column.
                    section.getColumns().setColumnCount(numberOfColumns == 0 ? 1 : numberOfColumns);
                    autoAdjusted = true;
                    break;
                }
            }
            // After trimming, both spec strings are rebuilt from the kept tokens, each followed by
            // a space. This happens only when widths and spacing were both given as text. With one
            // kept column the spacing loop never runs and spacingString stays null.
            if (autoAdjusted && section.getColumns().getColumnWidths() != null && section.getColumns().getColumnWidths().length() != 0 && section.getColumns().getColumnSpacing() != null && section.getColumns().getColumnSpacing().length() != 0) {
                String spacingString = null;
                String widthsString = null;
                String[] spacingTokens = PdfStringHelper.splitTokens(section.getColumns().getColumnSpacing());
                String[] widthTokens = PdfStringHelper.splitTokens(section.getColumns().getColumnWidths());
                // One spacing token fewer than widths is kept, matching the gaps between the
                // remaining columns.
                for (int i = 0; i < section.getColumns().getColumnCount() - 1; i++) {
                    spacingString = StringUtils.concat(spacingString, StringUtils.concat(new String[]{spacingTokens[i], " "}));
                }
                for (int i = 0; i < section.getColumns().getColumnCount(); i++) {
                    widthsString = StringUtils.concat(widthsString, StringUtils.concat(new String[]{widthTokens[i], " "}));
                }
                section.getColumns().setColumnSpacing(spacingString);
                section.getColumns().setColumnWidths(widthsString);
            }
        }
        // Layout restarts in the first column. Positions are running left edges; for example, left
        // 72, widths 144 and spacing 18 give 72, 234 and 396.
        section.getColumns().currentIndex = 0;
        float columnXPos = section.getPageFormat().getMargins().getLeft();
        for (int i = 0; i < section.getColumns().getColumnCount(); i++) {
            section.getColumns().positions[i] = columnXPos;
            columnXPos += section.getColumns().widths[i] + section.getColumns().spacings[i];
        }
    }

    /**
     * Sets the section's page size from a background image. It first detects the image type,
     * rejects types 11 and 0 as the messages describe, and then resolves the file path. Next it
     * loads the image into a FontMetrics2 through a file or a network stream, and finally scales
     * the width and height by the fixed-width ratio.
     */
    public static void applyBackgroundImage(PdfDocument document, Section2 section) {
        ImageLoader.detectBackgroundImageType(section);
        if (section.getBackgroundImageType() == 11) {
            throw new IllegalStateException(StringUtils.concat(new String[]{"Unkonwn image file type.", " The background image file is: ", section.getBackgroundImageFile()}));
        }
        if (section.getBackgroundImageType() == 0) {
            throw new IllegalStateException("CCITT image can't be used as background image.");
        }
        FontMetrics2 fontMetrics = new FontMetrics2();
        try {
            boolean mightBeRelative = true;
            // The path is trimmed before any prefix test, so leading spaces do not hide an
            // absolute or remote form.
            section.setBackgroundImageFile(StringUtils.trim(section.getBackgroundImageFile()));
            // A leading double backslash, a colon test near the start and the http, https and ftp
            // schemes all mark the path as not relative. Each test also requires the path to be
            // longer than the prefix itself.
            if (section.getBackgroundImageFile().length() > 2
                    && StringUtils.startsWith(StringUtils.substring(section.getBackgroundImageFile(), 0, 2), "\\\\")) {
                mightBeRelative = false;
            }
            else if (section.getBackgroundImageFile().length() > 2
                    && StringUtils.startsWith(StringUtils.substring(section.getBackgroundImageFile(), 1, 1), ":")) {
                mightBeRelative = false;
            }
            else if (section.getBackgroundImageFile().length() > 7
                    && StringUtils.startsWith(StringUtils.substring(section.getBackgroundImageFile(), 0, 7), "http://")) {
                mightBeRelative = false;
            }
            else if (section.getBackgroundImageFile().length() > 8
                    && StringUtils.startsWith(StringUtils.substring(section.getBackgroundImageFile(), 0, 8), "https://")) {
                mightBeRelative = false;
            }
            else if (section.getBackgroundImageFile().length() > 6
                    && StringUtils.startsWith(StringUtils.substring(section.getBackgroundImageFile(), 0, 6), "ftp://")) {
                mightBeRelative = false;
            }
            // Relative paths are resolved against the document's base directory
            if (mightBeRelative && document.defaultTextPrefix != null) {
                if (StringUtils.startsWith(StringUtils.substring(section.getBackgroundImageFile(), 0, 2), "..")) {
                    section.setBackgroundImageFile(StringUtils.concat(new String[]{"/", section.getBackgroundImageFile()}));
                }
                section.setBackgroundImageFile(StringUtils.concat(new String[]{document.defaultTextPrefix, "\\", section.getBackgroundImageFile()}));
            }
            // Only http and https addresses go through ConnectionReader. Every other path, ftp
            // included, is handed to StreamOpener.openFile.
            if ((StringUtils.compare(StringUtils.substring(section.getBackgroundImageFile(), 0, 7), "http://") != 0)
                    && (StringUtils.compare(StringUtils.substring(section.getBackgroundImageFile(), 0, 8), "https://") != 0)) {
                StreamOpener.openFile(section.getBackgroundImageFile()).loadInto(fontMetrics);
            }
            else {
                Stream inputStream = ConnectionReader.open(section.getBackgroundImageFile(), -1);
                StreamOpener.openStream(inputStream, section.getBackgroundImageFile()).loadInto(fontMetrics);
                inputStream.close();
            }
        }
        catch (FileAccessException fileException) {
            throw new IllegalStateException(StringUtils.concat(new String[]{"Couldn\'t open background image file: ", section.getBackgroundImageFile()}));
        }
        // With a fixed width, both sides scale by fixedWidth / imageWidth. Example: fixed 600 on a
        // 1200 × 900 image gives ratio 0.5 and a 600 × 450 page. A fixed width of zero keeps the
        // image's own size.
        float stretchRatio = 1;
        if (section.getBackgroundImageFixedWidth() != 0) {
            stretchRatio = section.getBackgroundImageFixedWidth() / fontMetrics.getWidth();
        }
        section.getPageFormat().setPageWidth(fontMetrics.getWidth() * stretchRatio);
        section.getPageFormat().setPageHeight(fontMetrics.getHeight() * stretchRatio);
    }

    /**
     * Decides whether a section takes part in layout and readies it. It returns false for disabled
     * sections and for sections that continue on the current page but hold nothing besides empty
     * paragraphs. On true, the section is validated, its page numbers are set and it becomes the
     * document's parent node. sectionIndex must be the section's position in
     * document.getSections().
     */
    static boolean prepareSection(PdfDocument document, Section2 section, int sectionIndex) {
        if (section.isDisabled())
            return false;
        // The first section always starts a new page and a new column, and a later section starts
        // a new page when the previous one set pageBreakAfter. This guarantees later steps that
        // isNewPage is true at index 0.
        if (sectionIndex == 0) {
            section.isNewPage(true);
            section.isNewColumn(true);
        }
        else if (sectionIndex > 0) {
            final Section2 prevSection = document.getSections().get(sectionIndex - 1);
            if (prevSection.pageBreakAfter) {
                section.isNewPage(true);
            }
        }
        if (!section.isNewPage()) {
            // A section made only of empty paragraphs is skipped
            boolean isEmpty = true;
            if (section.getElements() != null && section.getElements().size() != 0) {
                Iterator iterator = section.getElements().iterator();
                while (iterator.hasNext()) {
                    final Element2 em = (Element2) iterator.next();
                    if (em instanceof Paragraph || em instanceof BookmarkableElement) {
                        final Paragraph p = CssUtils.cast(em, Paragraph.class);
                        if (!p.isEmptyRun()) {
                            isEmpty = false;
                            break;
                        }
                    }
                    else {
                        isEmpty = false;
                        break;
                    }
                }
            }
            if (isEmpty)
                return false;
        }
        // Both dimensions must lie between 3 and 44400 inclusive, or layout stops with an
        // exception that reports both values. This runs after the skip checks, so skipped sections
        // are never validated.
        if (section.getPageFormat().getPageHeight() < 3 || section.getPageFormat().getPageHeight() > 44400
                || section.getPageFormat().getPageWidth() < 3 || section.getPageFormat().getPageWidth() > 44400) {
            throw new IllegalStateException(StringUtils.concat(new Object[]{"PageHeight is: ", Float.valueOf(section.getPageFormat().getPageHeight()), " PageWidth is: ", Float.valueOf(section.getPageFormat().getPageWidth()), ". The minimum allowed page size is 3 by 3 units (approximately 0.04 by 0.04 inch); the maximum is 14,400 by 14,400 units (approximately 617 by 617 inches)."}));
        }
        // Only the first element is inspected: a leading paragraph without runs or a leading table
        // without rows is removed, and at most one element is dropped.
        if (section.getElements() != null && section.getElements().size() > 0) {
            if (section.getElements().get(0) instanceof Paragraph) {
                final Paragraph p = CssUtils.cast(section.getElements().get(0), Paragraph.class);
                if (p.getRuns() == null || p.getRuns().size() == 0) {
                    section.getElements().remove(p);
                }
            }
            else if (section.getElements().get(0) instanceof Table) {
                final Table table = CssUtils.cast(section.getElements().get(0), Table.class);
                if (table.getRows() == null || table.getRows().size() == 0) {
                    section.getElements().remove(table);
                }
            }
        }
        // A restarted numbering stores one less than the starting number, and starts of 1 or less
        // store 0. For example, a start of 5 stores 4.
        if (section.isPageNumberRestarted()) {
            if (section.getStartingPageNumber() > 1) {
                section.pageNumber = section.getStartingPageNumber() - 1;
            }
            else {
                section.pageNumber = 0;
            }
        }
        // A null or emptied list receives an invisible paragraph with font size 0.1, so later
        // layout steps always find at least one element.
        if (section.getElements() == null || section.getElements().size() == 0) {
            final Paragraph p = new Paragraph("");
            p.getNode().setFontSize(0.1f);
            if (section.getElements() == null) {
                section.setElements(new ElementList());
            }
            section.getElements().add(p);
        }
        // For a new page, both the current and the starting page number become the page count
        // returned by countPageNumber plus one.
        if (section.isNewPage()) {
            section.currentPageNumber = PageRenderer.countPageNumber(document, section) + 1;
            section.setStartingPageNumber(PageRenderer.countPageNumber(document, section) + 1);
        }
        document.setParent(section.getNode());
        return true;
    }

    /**
     * Lays out every header and footer variant of the section; true marks a header and false a
     * footer. For continuation sections it then takes the page numbers from the previous section
     * and applies the header and footer bands without moving the vertical cursor.
     */
    static void layoutHeadersAndFooters(PdfDocument document, Section2 section, FontState fontState, int sectionIndex) {
        // The shared header and the first-page header are always passed to layoutHeaderFooter,
        // even when null.
        HeaderFooterReader.layoutHeaderFooter(document, section, section.headerShared, fontState, true);
        HeaderFooterReader.layoutHeaderFooter(document, section, section.getHeaderFirst(), fontState, true);
        // The default header is laid out unless it and the first header are both present and
        // equal, which avoids laying out the same object twice. If either one is null, the call
        // still happens.
        if (!(section.getHeaderFirst() != null && section.getHeaderDefault() != null)
                || !section.getHeaderFirst().equals(section.getHeaderDefault())) {
            HeaderFooterReader.layoutHeaderFooter(document, section, section.getHeaderDefault(), fontState, true);
        }
        HeaderFooterReader.layoutHeaderFooter(document, section, section.getFooterFirst(), fontState, false);
        if (!(section.getFooterFirst() != null && section.getFooterDefault() != null)
                || !section.getFooterFirst().equals(section.getFooterDefault())) {
            HeaderFooterReader.layoutHeaderFooter(document, section, section.getFooterDefault(), fontState, false);
        }
        HeaderFooterReader.layoutHeaderFooter(document, section, section.getHeaderLeft(), fontState, true);
        if (!(section.getHeaderLeft() != null && section.getHeaderRight() != null)
                || !section.getHeaderLeft().equals(section.getHeaderRight())) {
            HeaderFooterReader.layoutHeaderFooter(document, section, section.getHeaderRight(), fontState, true);
        }
        HeaderFooterReader.layoutHeaderFooter(document, section, section.getFooterLeft(), fontState, false);
        if (!(section.getFooterLeft() != null && section.getFooterRight() != null)
                || !section.getFooterLeft().equals(section.getFooterRight())) {
            HeaderFooterReader.layoutHeaderFooter(document, section, section.getFooterRight(), fontState, false);
        }
        // A section that does not start a new page continues the previous section's page numbers.
        // That previous section is read at sectionIndex − 1, so index 0 must already be a new
        // page, as prepareSection ensures.
        if (!section.isNewPage()) {
            // applyHeaderFooterBands may move fontState.descent, so the value is saved here and
            // restored afterwards, keeping the content cursor where the previous section left it.
            final float lastY = fontState.descent;
            Section2 prevSection = document.getSections().get(sectionIndex - 1);
            section.currentPageNumber = prevSection.pageNumber;
            section.setStartingPageNumber(prevSection.pageNumber);
            PageRenderer.applyHeaderFooterBands(section, fontState, null);
            fontState.descent = lastY;
        }
    }

    /**
     * Prepares the cursor and columns for a section's body. It copies the top and bottom margins,
     * swaps the page dimensions for landscape, builds or inherits the columns, resets the
     * horizontal geometry on a new page, and records the starting descent in ratio.
     */
    static void layoutPageContent(PdfDocument document, Section2 section, FontState fontState, int sectionIndex) {
        fontState.fillStyle.setTop(section.getPageFormat().getMargins().getTop());
        fontState.fillStyle.setBottom(section.getPageFormat().getMargins().getBottom());
        fontState.bottomLimit = section.getPageFormat().getMargins().getBottom();
        // The swap runs on every call, so calling this twice for the same section would restore
        // portrait dimensions.
        if (section.isLandscape()) {
            float tmpPageWidth = section.getPageFormat().getPageHeight();
            section.getPageFormat().setPageHeight(section.getPageFormat().getPageWidth());
            section.getPageFormat().setPageWidth(tmpPageWidth);
        }
        // Column widths are computed after the landscape swap, so they are based on the wider
        // page.
        if (section.isNewColumn() || section.isNewPage() || sectionIndex <= 0) {
            setupColumns(section, fontState);
        }
        else {
            // A continuing section keeps the previous section's column layout through copy()
            // rather than recomputing it.
            final Section2 prevSection = document.getSections().get(sectionIndex - 1);
            section.setColumns(CssUtils.cast(prevSection.getColumns().copy(), ColumnInfo.class));
        }
        // On a new page the cursor starts at the left margin and just below the top margin.
        // Example: page height 792 and top 72 give descent 720.
        if (section.isNewPage()) {
            fontState.size = section.getPageFormat().getPageWidth();
            fontState.pageHeight = section.getPageFormat().getPageHeight();
            fontState.fillStyle.setLeft(section.getPageFormat().getMargins().getLeft());
            fontState.fillStyle.setRight(section.getPageFormat().getMargins().getRight());
            fontState.currentX = fontState.fillStyle.getLeft();
            fontState.descent = fontState.pageHeight - fontState.fillStyle.getTop();
        }
        // ratio keeps the descent at which the section's content began; the repeated-layout loop
        // in layoutKeepWithNext reads it.
        fontState.ratio = fontState.descent;
    }

    /**
     * Handles keep-with-next for one element. It first decides whether the element must travel
     * with its followers. It then lays out the group from elementIndex onward on trial and checks
     * whether the cursor stayed above bottomLimit. If the group fits, it attaches the group to the
     * last page and returns the index of its final element. In every other case it clears the keep
     * flags along the chain and returns 0.
     */
    static int applyKeepWithNext(PdfDocument document, Section2 section, Element2 element, FontState fontState, int elementIndex, boolean insertAfterElement) {
        // This is true in multi-column sections when the next column (or the first, after the
        // last) has a different width from the current one. Example: widths [200, 150] with
        // currentIndex 0 gives true.
        boolean splitColumnWidths = section.getColumns().getColumnCount() > 1
                && (section.getColumns().currentIndex < section.getColumns().getColumnCount() - 1
                        && section.getColumns().widths[section.getColumns().currentIndex] != section.getColumns().widths[section.getColumns().currentIndex + 1]
                        || section.getColumns().currentIndex == section.getColumns().getColumnCount() - 1
                                && section.getColumns().widths[section.getColumns().currentIndex] != section.getColumns().widths[0]);
        if (element instanceof Paragraph) {
            final Paragraph p = CssUtils.cast(element, Paragraph.class);
            // For paragraphs, a run with columnBreak also triggers the flag in multi-column
            // sections.
            boolean flag = splitColumnWidths;
            if (!flag && section.getColumns().getColumnCount() > 1 && p.getRuns() != null) {
                Iterator iterator = p.getRuns().iterator();
                while (iterator.hasNext()) {
                    if (((TextRun) iterator.next()).columnBreak) {
                        flag = true;
                        break;
                    }
                }
            }
            // keepNextFlag stays set only for flow-positioned paragraphs (positioning type 0) that
            // are not inserted after an element and are not the first paragraph on the page or in
            // a column.
            flag = flag && p.getPositioningType() == 0 && !insertAfterElement && !p.isFirstParagraph()
                    && !p.isFirstParagraphInColumn();
            p.keepNextFlag = flag;
        }
        else if (element instanceof Table) {
            final Table table = CssUtils.cast(element, Table.class);
            // A table not already kept with next is marked so when it has rows and all of them are
            // header rows. A null or empty row list leaves it unmarked.
            if (!table.isKeptWithNext()) {
                // A table made only of header rows is kept with the next element
                boolean isOnePageTable = false;
                if (table.getRows() != null && table.getRows().size() != 0) {
                    isOnePageTable = true;
                    Iterator iterator = table.getRows().iterator();
                    while (iterator.hasNext()) {
                        final TableRow tr = (TableRow) iterator.next();
                        if (!tr.isHeaderRow()) {
                            isOnePageTable = false;
                            break;
                        }
                    }
                }
                table.isKeptWithNext(isOnePageTable);
            }
        }
        // The trial layout runs only for kept elements that are not BoxElement and use positioning
        // type 0. Floating and box elements skip to the final clear at the end.
        if (element.isKeptWithNext() && !(element instanceof BoxElement) && element.getPositioningType() == 0) {
            int elementsCount = section.getElements().size();
            ElementMover.applyFontState(fontState);
            // A first paragraph, a first paragraph in a column or an inserted element cannot move
            // to a new column. That case skips the trial and goes to the flag-clearing branch
            // further down.
            if (!insertAfterElement && !element.isFirstParagraph() && !element.isFirstParagraphInColumn()) {
                int elemIndex;
                // Each element from elementIndex onward is marked unplaced and laid out with its
                // own type's routine at offset 0, with no container objects passed.
                for (elemIndex = elementIndex; elemIndex < elementsCount; elemIndex++) {
                    final Element2 em = section.getElements().get(elemIndex);
                    em.placed = false;
                    if (em instanceof BookmarkableElement) {
                        HexValidator.layoutBookmark(document, section, null, null, null, CssUtils.cast(em, BookmarkableElement.class), fontState, 0, insertAfterElement);
                    }
                    else if (em instanceof Paragraph) {
                        TextReader.renderParagraph(document, section, null, null, null, null, CssUtils.cast(em, Paragraph.class), fontState, 0, insertAfterElement);
                    }
                    else if (em instanceof Table) {
                        // The one-slot array lets layoutTable hand back its continuation state.
                        // The loop feeds that state back into layoutTable for as long as its
                        // finished flag is set.
                        final TableContinuation.LayoutState[] currentTableState = {null};
                        TableLayout.layoutTable(document, section, null, CssUtils.cast(em, Table.class), fontState, 0, insertAfterElement, currentTableState);
                        for (TableContinuation.LayoutState state = currentTableState[0]; state.finished; state = currentTableState[0]) {
                            currentTableState[0] = state;
                            TableLayout.layoutTable(state.page, state.pageSettings, state.frame, CssUtils.cast(state.table, Table.class), state.position, state.cursor, false, currentTableState);
                        }
                    }
                    else if (em instanceof BoxElement) {
                        FloatingBoxLoader.layoutFloatingBox(document, section, null, null, CssUtils.cast(em, BoxElement.class), fontState, 0, insertAfterElement);
                    }
                    else if (em instanceof ImageElement) {
                        ImageElementReader.layoutImage(document, section, null, null, null, null, CssUtils.cast(em, ImageElement.class), fontState, 0, insertAfterElement);
                    }
                    else if (em instanceof Shape2) {
                        GraphDrawer.layoutGraph(document, section, null, null, null, null, CssUtils.cast(em, Shape2.class), fontState, 0, insertAfterElement);
                    }
                    else if (em instanceof Annotation) {
                        AnnotationParser.layoutAnnotation(document, section, null, null, null, CssUtils.cast(em, Annotation.class), fontState, 0, insertAfterElement);
                    }
                    else if (em instanceof FormField) {
                        FormFieldProcessor.layoutFormField(document, section, null, null, null, null, CssUtils.cast(em, FormField.class), fontState, 0, insertAfterElement);
                    }
                    else if (em instanceof Canvas) {
                        CanvasParser.placeCanvas(document, section, null, null, CssUtils.cast(em, Canvas.class), 0, fontState, insertAfterElement);
                    }
                    // Fit is checked only after flow elements (non-box, positioning type 0) or
                    // after the last element. Box and positioned elements in between are placed,
                    // pinned and released from keep-with-next in the else branch.
                    if (!(em instanceof BoxElement) && em.getPositioningType() == 0 || elemIndex == elementsCount - 1) {
                        // Descent is measured up from the page bottom, so a value under
                        // bottomLimit means the group ran past the bottom margin.
                        if (fontState.descent < fontState.bottomLimit) {
                            // The group does not fit: it starts in the next column
                            element.isFirstParagraphInColumn(true);
                            if (element instanceof Paragraph) {
                                element.offsetY = element.offsetY + ((Paragraph) element).getRuns().get(0).baselineOffset + ((Paragraph) element).spacing.before;
                                ((Paragraph) element).getRuns().get(0).baselineOffset = -((Paragraph) element).spacing.before;
                            }
                            // Every element in the trial range is marked placed. Those with
                            // keepNextFlag, which only paragraphs receive here, are unpinned; the
                            // rest are pinned.
                            for (int elementIndex2 = elementIndex; elementIndex2 <= elemIndex; elementIndex2++) {
                                final Element2 element2 = section.getElements().get(elementIndex2);
                                if (element2.keepNextFlag) {
                                    ((Paragraph) element2).pinned = false;
                                    element2.placed = true;
                                }
                                else {
                                    element2.placed = true;
                                    element2.pinned = true;
                                }
                            }
                            // Walking forward from the next element, kept, box and positioned
                            // elements lose their keep flag. For tables, the first element in the
                            // first cell of each row is cleared. The first other element ends the
                            // walk.
                            for (int i = elementIndex + 1; i < elementsCount; i++) {
                                final Element2 element2 = section.getElements().get(i);
                                if (element2.isKeptWithNext() || element2 instanceof BoxElement || element2.getPositioningType() != 0) {
                                    element2.isKeptWithNext(false);
                                }
                                else if (element2 instanceof Table) {
                                    final Table table2 = CssUtils.cast(element2, Table.class);
                                    Iterator iterator = table2.getRows().iterator();
                                    while (iterator.hasNext()) {
                                        final TableRow row = (TableRow) iterator.next();
                                        if (row.getCells().size() > 0 && row.getCells().get(0).getElements().size() > 0) {
                                            row.getCells().get(0).getElements().get(0).isKeptWithNext(false);
                                        }
                                    }
                                }
                                else {
                                    return 0;
                                }
                            }
                            return 0;
                        }
                        // The first element that is not kept with next closes the group. Since it
                        // fit, every element from elementIndex through elemIndex is attached to
                        // the last page, and a page is created first if the document has none.
                        if (!em.isKeptWithNext()) {
                            if (document.firstNode == null) {
                                PageRenderer.createPage(document, section, fontState);
                            }
                            final Page2 lastPage = PageRenderer.findLastPage(document);
                            for (int elementIndex2 = elementIndex; elementIndex2 <= elemIndex; elementIndex2++) {
                                final Element2 element2 = section.getElements().get(elementIndex2);
                                // Each element records the page's index and depth, and tables in
                                // the group are also passed to TableCollector.collect for that
                                // page.
                                element2.pageIndex = lastPage.index;
                                element2.pageOffset = lastPage.depth;
                                if (lastPage.elements == null) {
                                    lastPage.elements = new ElementList();
                                }
                                lastPage.elements.add(element2);
                                if (element2 instanceof Table) {
                                    TableCollector.collect(null, lastPage, CssUtils.cast(element2, Table.class));
                                }
                            }
                            return elemIndex;
                        }
                        // The count is read again, so elements added to the section during layout
                        // are included in the rest of the scan.
                        elementsCount = section.getElements().size();
                    }
                    else {
                        em.placed = true;
                        em.pinned = true;
                        em.isKeptWithNext(false);
                    }
                }
                // If the scan reaches the end without closing a group, the elements from
                // elementIndex up to but not including elemIndex are attached. Tables are not
                // passed to TableCollector here.
                if (document.firstNode == null) {
                    PageRenderer.createPage(document, section, fontState);
                }
                final Page2 lastPage = PageRenderer.findLastPage(document);
                for (int elementIndex2 = elementIndex; elementIndex2 < elemIndex; elementIndex2++) {
                    final Element2 element2 = section.getElements().get(elementIndex2);
                    element2.pageIndex = lastPage.index;
                    element2.pageOffset = lastPage.depth;
                    if (lastPage.elements == null) {
                        lastPage.elements = new ElementList();
                    }
                    lastPage.elements.add(element2);
                }
                return elemIndex;
            }
            // When the element cannot start a new column, the keep flags are cleared the same way
            // as in the overflow branch and no group is formed.
            element.isKeptWithNext(false);
            for (int i = elementIndex + 1; i < elementsCount; i++) {
                final Element2 element2 = section.getElements().get(i);
                if (element2.isKeptWithNext() || element2 instanceof BoxElement || element2.getPositioningType() != 0) {
                    element2.isKeptWithNext(false);
                }
                else if (element2 instanceof Table) {
                    final Table table2 = CssUtils.cast(element2, Table.class);
                    Iterator iterator = table2.getRows().iterator();
                    while (iterator.hasNext()) {
                        final TableRow row = (TableRow) iterator.next();
                        if (row.getCells().size() > 0 && row.getCells().get(0).getElements().size() > 0) {
                            row.getCells().get(0).getElements().get(0).isKeptWithNext(false);
                        }
                    }
                }
                else {
                    return 0;
                }
            }
            return 0;
        }
        element.isKeptWithNext(false);
        return 0;
    }

    /**
     * Lays the section out repeatedly, changing the bottom limit between passes, until the last
     * page's content height settles within 20 units. Despite its name, elementIndex is used as the
     * section's position in document.getSections(). fontstates[0] is replaced with a fresh copy on
     * every pass, so the caller sees the final cursor through the array.
     */
    public static void layoutKeepWithNext(PdfDocument document, Section2 section, FontState[] fontstates, int elementIndex) {
        float savedBottom = 0;
        float savedY = 0;
        int elementsInLastPage = 0;
        int pageNumber = 1;
        int firstPageNumber = 0;
        int savedNodeCount = 0;
        int pagesBefore = 0;
        boolean isFirstRun = true;
        boolean detachPage = false;
        boolean canBalance = false;
        boolean restore = false;
        Section2 backSection = new Section2();
        new PdfDocument();
        FontState backFontState = new FontState(fontstates[0].fontInfo);
        do {
            if (!restore) {
                // A section counts as blank when every element is a paragraph whose runs are null
                // or a single space. Any other element type counts as content, and each
                // paragraph's runs list is dereferenced without a null check.
                boolean allBlank = true;
                Iterator iterator = section.getElements().iterator();
                while (iterator.hasNext()) {
                    final Element2 em = (Element2) iterator.next();
                    if (em instanceof Paragraph) {
                        Iterator runs = ((Paragraph) em).getRuns().iterator();
                        while (runs.hasNext()) {
                            final TextRun run = (TextRun) runs.next();
                            if (run.getContent() != null && !" ".equals(run.getContent())) {
                                allBlank = false;
                                break;
                            }
                        }
                        if (!allBlank) {
                            break;
                        }
                    }
                    else {
                        allBlank = false;
                        break;
                    }
                }
                // Any run containing the text #$NC sets customNumbering. The inner break only
                // leaves that paragraph's runs, so the scan goes on through the remaining
                // elements.
                iterator = section.getElements().iterator();
                while (iterator.hasNext()) {
                    final Element2 em = (Element2) iterator.next();
                    if (em instanceof Paragraph) {
                        Iterator runs = ((Paragraph) em).getRuns().iterator();
                        while (runs.hasNext()) {
                            final TextRun run = (TextRun) runs.next();
                            if (run.getContent() != null && StringUtils.indexOfText(run.getContent(), "#$NC") >= 0) {
                                section.customNumbering = true;
                                break;
                            }
                        }
                    }
                }
                canBalance = false;
                // Balancing needs visible content and no custom numbering. Otherwise canBalance
                // stays false and the method returns after a single layout pass.
                if (!allBlank && !section.customNumbering) {
                    // Snapshot the state so the section can be laid out again
                    savedY = fontstates[0].descent;
                    backSection = CssUtils.cast(section.completeClone(), Section2.class);
                    backFontState = fontstates[0].copy();
                    if (document.firstNode != null && document.firstNode.elements != null) {
                        Page2 page = CssUtils.cast(document.firstNode.copy(), Page2.class);
                        while (page.parent != null) {
                            page = page.parent;
                            pagesBefore++;
                        }
                        elementsInLastPage = page.elements.size();
                    }
                    canBalance = true;
                }
            }
            else {
                // Roll the pages and the section back to the snapshot
                if (document.firstNode != null) {
                    int steps = 0;
                    while (document.firstNode.parent != null && steps < pagesBefore) {
                        steps++;
                        document.firstNode = document.firstNode.parent;
                    }
                    document.firstNode.parent = null;
                    while (document.firstNode.next != null) {
                        document.firstNode = document.firstNode.next;
                    }
                }
                if (document.firstNode != null) {
                    while (document.firstNode.parent != null) {
                        document.firstNode = document.firstNode.parent;
                    }
                    // The root page is trimmed back to its recorded element count by removing at
                    // the recorded index repeatedly, which drops everything the discarded pass
                    // appended.
                    int elements = document.firstNode.elements.size();
                    for (int i = elementsInLastPage; i < elements; i++) {
                        document.firstNode.elements.removeAt(elementsInLastPage);
                    }
                    while (document.firstNode.next != null) {
                        document.firstNode = document.firstNode.next;
                    }
                }
                // The section in the document list is swapped for a fresh clone of the snapshot,
                // so every pass starts from the section as it was before layout.
                document.getSections().removeAt(elementIndex);
                section = CssUtils.cast(backSection.completeClone(), Section2.class);
                document.getSections().add(elementIndex, section);
            }
            document.columnCount = document.pageCount;
            SectionParser.layoutSection(document, section, fontstates[0]);
            // Any entry in document.headers turns balancing off after this pass, and the method
            // returns with that layout kept.
            if (document.headers.size() > 0) {
                canBalance = false;
            }
            if (!canBalance) {
                return;
            }
            // After the first pass, pageNumber counts the pages up the parent chain starting from
            // 1. The first trial limit is half the span between the starting descent and the
            // bottom margin. Example: ratio 720 and bottom 72 give angle 324.
            if (isFirstRun) {
                savedNodeCount = document.nodeCount;
                Page2 page = CssUtils.cast(document.firstNode.copy(), Page2.class);
                while (page.parent != null) {
                    page = page.parent;
                    pageNumber++;
                }
                backFontState.index = pageNumber;
                backFontState.glyphIndex = pageNumber;
                firstPageNumber = pageNumber;
                savedBottom = fontstates[0].fillStyle.getBottom();
                backFontState.angle = (fontstates[0].ratio - fontstates[0].fillStyle.getBottom()) / 2.0F;
                // A saved descent of −1 makes this and later passes drop the page chain (firstNode
                // = null) and lower glyphIndex by one.
                if (savedY == -1.0F) {
                    detachPage = true;
                    document.firstNode = null;
                    backFontState.glyphIndex = backFontState.glyphIndex - 1;
                }
                // The raised bottom limit applies only when the section produced exactly one new
                // page; with margin bottom 72 and angle 324 it becomes 396.
                if (pageNumber - pagesBefore == 1) {
                    backFontState.fillStyle.setBottom(backFontState.angle + savedBottom);
                    backFontState.bottomLimit = backFontState.angle + savedBottom;
                }
                isFirstRun = false;
                fontstates[0] = backFontState.copy();
                restore = true;
                continue;
            }
            // On later passes the two index fields of the laid-out cursor choose the move. When
            // glyphIndex is one past index, angle steps down by half its distance from offset.
            // Example: angle 324 and offset 648 give 162, and offset becomes 324.
            backFontState.index = firstPageNumber;
            if (fontstates[0].glyphIndex != -1 && fontstates[0].index != -1 && fontstates[0].glyphIndex - 1 == fontstates[0].index) {
                final float tmpFloat = fontstates[0].angle;
                backFontState.angle = fontstates[0].angle - MathUtil.abs(fontstates[0].angle - fontstates[0].offset) / 2.0F;
                backFontState.offset = tmpFloat;
                if (pageNumber - pagesBefore == 1) {
                    backFontState.fillStyle.setBottom(backFontState.angle + savedBottom);
                    backFontState.bottomLimit = backFontState.angle + savedBottom;
                }
                fontstates[0].glyphIndex = fontstates[0].glyphIndex - 1;
                if (detachPage) {
                    document.firstNode = null;
                    fontstates[0].glyphIndex = fontstates[0].glyphIndex - 1;
                }
            }
            else if (fontstates[0].glyphIndex != -1 && fontstates[0].index != -1 && fontstates[0].glyphIndex == fontstates[0].index) {
                if (MathUtil.abs(fontstates[0].offset - fontstates[0].angle) < 20.0F) {
                    document.getSections().get(elementIndex).pageBreakAfter = false;
                    fontstates[0].descent = fontstates[0].angle + savedBottom;
                    fontstates[0].angle = -1.0F;
                    fontstates[0].index = -1;
                    fontstates[0].offset = 0.0F;
                    fontstates[0].currentX = fontstates[0].fillStyle.getLeft();
                    fontstates[0].bottomLimit = savedBottom;
                    fontstates[0].fillStyle.setBottom(savedBottom);
                    document.nodeCount = savedNodeCount;
                    return;
                }
                // Otherwise angle steps up by half its distance from offset, halving the search
                // interval in the other direction.
                final float tmpFloat = fontstates[0].angle;
                backFontState.angle = fontstates[0].angle + MathUtil.abs(fontstates[0].angle - fontstates[0].offset) / 2.0F;
                backFontState.offset = tmpFloat;
                if (pageNumber - pagesBefore == 1) {
                    backFontState.fillStyle.setBottom(backFontState.angle + savedBottom);
                    backFontState.bottomLimit = backFontState.angle + savedBottom;
                }
                if (detachPage) {
                    document.firstNode = null;
                }
            }
            // The adjusted snapshot carries the latest glyphIndex into the next pass, which starts
            // again from the restored section.
            backFontState.glyphIndex = fontstates[0].glyphIndex;
            fontstates[0] = backFontState.copy();
            restore = true;
        } while (true);
    }

    /**
     * Finishes a section on its last page. It requests a page break after a section that ended
     * past its first column, and then appends the elements of headers and footers marked
     * last-page-only. The page index's parity decides whether the default and right variants or
     * the first and left variants are used.
     */
    static void collectLastPageItems(PdfDocument document, Section2 section, FontState fontstate) {
        if (section.getColumns().currentIndex > 0 && !section.customNumbering) {
            section.pageBreakAfter = true;
        }
        // A last page is created when findLastPage returns null, so the appends below always have
        // a page to add to.
        TableLayout.processSection(section);
        Page2 lastPage = PageRenderer.findLastPage(document);
        if (lastPage == null) {
            lastPage = PageRenderer.createPage(document, section, fontstate);
        }
        final int pageNum = lastPage.index;
        // isEven holds the integer quotient stored as a float, and it equals the true quotient
        // only for even indexes. Example: 4 gives 2 and 2.0, while 5 gives 2 and 2.5.
        final float isEven = pageNum / 2;
        float domainForm = pageNum / 2f;
        if (isEven == domainForm) {
            if (section.getHeaderDefault() != null && section.getHeaderDefault().getElements() != null && section.getHeaderDefault().isLastPageOnly()) {
                if (lastPage.elements == null) {
                    lastPage.elements = new ElementList();
                }
                // A last-page-only header with positive spacing first shifts every element already
                // on the page by that spacing in verticalOffset, and then its own elements are
                // added.
                if (section.getHeaderDefault().spacing > 0) {
                    for (final Element2 em : (Iterable<Element2>) lastPage.elements) {
                        em.verticalOffset -= section.getHeaderDefault().spacing;
                    }
                }
                for (int i = 0; i < section.getHeaderDefault().getElements().size(); i++) {
                    // Each entry of the header's element list is itself passed to addAll, so the
                    // stored items are collections of elements.
                    lastPage.elements.addAll(section.getHeaderDefault().getElements().get(i));
                }
            }
            // Footers are appended without shifting existing content. Their element lists are not
            // null-checked, so a last-page-only footer must have one.
            if (section.getFooterDefault() != null && section.getFooterDefault().isLastPageOnly()) {
                if (lastPage.elements == null) {
                    lastPage.elements = new ElementList();
                }
                for (int i = 0; i < section.getFooterDefault().getElements().size(); i++) {
                    lastPage.elements.addAll(section.getFooterDefault().getElements().get(i));
                }
            }
            if (section.getHeaderRight() != null && section.getHeaderRight().getElements() != null && section.getHeaderRight().isLastPageOnly()) {
                if (lastPage.elements == null) {
                    lastPage.elements = new ElementList();
                }
                if (section.getHeaderRight().spacing > 0) {
                    for (final Element2 em : (Iterable<Element2>) lastPage.elements) {
                        em.verticalOffset -= section.getHeaderRight().spacing;
                    }
                }
                for (int i = 0; i < section.getHeaderRight().getElements().size(); i++) {
                    lastPage.elements.addAll(section.getHeaderRight().getElements().get(i));
                }
            }
            if (section.getFooterRight() != null && section.getFooterRight().isLastPageOnly()) {
                if (lastPage.elements == null) {
                    lastPage.elements = new ElementList();
                }
                for (int i = 0; i < section.getFooterRight().getElements().size(); i++) {
                    lastPage.elements.addAll(section.getFooterRight().getElements().get(i));
                }
            }
        }
        else {
            // Odd indexes use the first and left variants, applying the same shift-then-append
            // rule for headers and the plain append for footers.
            if (section.getHeaderFirst() != null && section.getHeaderFirst().isLastPageOnly()) {
                if (lastPage.elements == null) {
                    lastPage.elements = new ElementList();
                }
                if (section.getHeaderFirst().spacing > 0) {
                    for (final Element2 em : (Iterable<Element2>) lastPage.elements) {
                        em.verticalOffset -= section.getHeaderFirst().spacing;
                    }
                }
                for (int i = 0; i < section.getHeaderFirst().getElements().size(); i++) {
                    lastPage.elements.addAll(section.getHeaderFirst().getElements().get(i));
                }
            }
            if (section.getFooterFirst() != null && section.getFooterFirst().isLastPageOnly()) {
                if (lastPage.elements == null) {
                    lastPage.elements = new ElementList();
                }
                for (int i = 0; i < section.getFooterFirst().getElements().size(); i++) {
                    lastPage.elements.addAll(section.getFooterFirst().getElements().get(i));
                }
            }
            if (section.getHeaderLeft() != null && section.getHeaderLeft().isLastPageOnly()) {
                if (lastPage.elements == null) {
                    lastPage.elements = new ElementList();
                }
                if (section.getHeaderLeft().spacing > 0) {
                    for (final Element2 em : (Iterable<Element2>) lastPage.elements) {
                        em.verticalOffset -= section.getHeaderLeft().spacing;
                    }
                }
                for (int i = 0; i < section.getHeaderLeft().getElements().size(); i++) {
                    lastPage.elements.addAll(section.getHeaderLeft().getElements().get(i));
                }
            }
            if (section.getFooterLeft() != null && section.getFooterLeft().isLastPageOnly()) {
                if (lastPage.elements == null) {
                    lastPage.elements = new ElementList();
                }
                for (int i = 0; i < section.getFooterLeft().getElements().size(); i++) {
                    lastPage.elements.addAll(section.getFooterLeft().getElements().get(i));
                }
            }
        }
    }
}
