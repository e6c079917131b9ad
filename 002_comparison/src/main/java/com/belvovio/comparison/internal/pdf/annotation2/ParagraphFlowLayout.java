/*
 * Lays out a list of content items (text paragraphs, images, shapes, floating frames, form fields,
 * spacers, HTML blocks and document parts) down a PDF page. It moves a cursor (currentX, currentY)
 * downward from a starting point and appends drawing operations to a shared output list.
 * layoutItems drives the loop and dispatches each item by its runtime type. Text goes through
 * layoutParagraph, which builds line sets with buildLines and places header and footer notes
 * through layoutFootnoteText; that method creates nested dry-run instances for the page's note
 * section. When an item overflows, its leftover parts are inserted back into the content list and
 * the items already placed are removed, so only the unplaced ones remain for the next call.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.graph.ShapeOps;
import com.belvovio.comparison.internal.core.engine.pd.common.collections.ValueList;
import com.belvovio.comparison.internal.core.engine.pd.common.generic.ArrayList2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the frame geometry, fixed by the constructor, and the cursor state that layoutItems
 * changes; deepClone builds a new instance whose cursor starts where this one currently stands.
 */
class ParagraphFlowLayout
        implements com.belvovio.comparison.internal.core.engine.pd.common.system.lang.DeepCloneable {

    /**
     * Parent handlers are switched off, so a record logged here (such as the image exception in
     * layoutItems) reaches only handlers attached to this logger itself.
     */
    private static final Logger logger = Logger.getLogger(ParagraphFlowLayout.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    private PdfPage page;

    /**
     * Items still to be laid out; layout inserts overflow parts, image formats, graph info and
     * extra image items into this list, and rollbackItems removes placed items from it.
     */
    private Page2 contentItems;

    /**
     * Shared output list given by the caller; the same list is handed to nested note layouts,
     * images, contexts, shapes and frames, so every one of them appends to it.
     */
    private ArrayList2<AppearanceOperation> outputRows;

    /**
     * Full column width including margins; innerWidth is this width minus the left and right
     * margins.
     */
    private double columnWidth;

    private double frameHeight;

    /**
     * Never null after construction; the constructor puts in an empty Margins when none is given.
     */
    private Margins margins;

    private boolean wrapText;

    private double innerWidth;

    /**
     * Enables the $P, $p and $D text substitution and the footnote area checked by
     * hasFootnoteArea.
     */
    private boolean fieldsEnabled;
    private int verticalAlign;
    private int horizontalAlign;
    private boolean overrideAlignment;
    /**
     * Lowest Y text may reach: forcedBottom plus the bottom margin. effectiveBottom weighs it
     * against minY.
     */
    private double bottomY;
    private boolean allowEmptyFirst;
    /**
     * Y given to the constructor before the top margin is applied; the footnote separator is drawn
     * one unit above it.
     */
    private double startY;
    /**
     * Y decreases as layout moves down the page: every placed item subtracts its height from this
     * value.
     */
    private double currentY;
    private double currentX;
    /**
     * When true, fragments are not drawn onto the page, annotations and fields are not added, and
     * the overflow insertion and rollbackItems changes to contentItems are skipped.
     */
    private boolean dryRun;
    /**
     * Left edge after the left margin; the cursor returns here whenever the next item is not
     * inline.
     */
    private double startX;
    /**
     * Set when laying out inside a floating frame; it changes rightLimit, how inline Y is
     * advanced, the footnote width and whether the separator is drawn.
     */
    private FloatingFrame parentFrame;

    /**
     * Set when the first item (index 0) does not fit in the remaining space.
     */
    private boolean emptyFirstPage;

    /**
     * Rightmost edge reached so far by the laid-out text, including its right margin and footnote
     * marker width.
     */
    private double contentRight;

    /**
     * Lower bound that footnotes raise so body text stops above the note area; effectiveBottom
     * uses it in place of bottomY when bottomY is non-negative and not above it.
     */
    private double minY;

    /**
     * -10000 marks "unset"; only inline text inside a parent frame sets it, and getClipBottom then
     * reports the lower of it and currentY.
     */
    private double clipY = -10000;
    /**
     * Loop index of layoutItems. It is also the 1-based footnote number source (index + 1) and the
     * count handed to rollbackItems.
     */
    private int paragraphIndex;

    /**
     * True when the item after the current one is an inline paragraph, so the cursor stays on the
     * same line.
     */
    private boolean nextInLine;

    private static final com.belvovio.comparison.internal.core.engine.pd.common.interop.FontStyleSet elementTypeNames = new com.belvovio.comparison.internal.core.engine.pd.common.interop.FontStyleSet(new String[]{"FloatingBox", "TextFragment", "HtmlFragment", "Heading", "Table", "Image", "Graph", "Arc", "Circle", "Curve", "Ellipse", "Line", "Path", "Rectangle"});

    /**
     * Operations of paragraphs marked keep-with-next, held back until a following paragraph is
     * emitted. They are flushed in front of that paragraph's operations.
     */
    private ArrayList2<AppearanceOperation> pendingKeepWithNext = new ArrayList2<>();
    /**
     * Number of held keep-with-next paragraphs; rollbackItems subtracts it so those paragraphs
     * stay in contentItems and are laid out again together with their successor.
     */
    private int pendingCount;

    /**
     * Rightmost X any line may reach; see the constructor for how it is chosen.
     */
    private double rightLimit;

    /**
     * Box from the cursor to min(currentX + innerWidth, rightLimit), down to effectiveBottom().
     * The expression subtracts both margins from columnWidth, which is innerWidth: for currentX
     * 72, columnWidth 500 and margins 10 each, the right side is 552 unless rightLimit is smaller.
     */
    private Rectangle2 getTextBox() {

        return new Rectangle2(currentX, currentY,
                currentX + columnWidth - margins.getRight() - margins.getLeft() > rightLimit ? rightLimit :
                currentX + columnWidth - margins.getRight() - margins.getLeft(), effectiveBottom());
    }

    private double effectiveBottom() {
        // Examples: bottomY 72, minY 100 gives 100; bottomY 120, minY 100 gives 120; a negative
        // bottomY such as -5 is returned as is.
        return (bottomY > minY) || (bottomY < 0) ? bottomY : minY;
    }

    Page2 getContentItems() {
        return contentItems;
    }

    void setContentItems(Page2 value) {
        contentItems = value;
    }

    double getContentRight() {
        return contentRight;
    }

    double getClipBottom() {
        // Used by layoutFootnoteText to measure how far a note layout reached below its start
        // line.
        if (com.belvovio.comparison.internal.core.engine.pd.common.math.DoubleUtils.areEqual(clipY, -10000)) {
            return currentY;
        } else {
            return (currentY < clipY) ? currentY : clipY;
        }
    }

    void setLoyoutCurrentY(double newValue) {
        currentY = newValue;
    }

    boolean isEmptyFirstPage() {
        return emptyFirstPage;
    }

    int getParagraphIndex() {
        return paragraphIndex;
    }


    ArrayList2<AppearanceOperation> getAppOperations() {
        return outputRows;
    }

    /**
     * A note area exists only when fields are enabled and the page already has a note section,
     * which layoutFootnoteText creates on demand.
     */
    private boolean hasFootnoteArea() {
        return fieldsEnabled && page.getNoteSection() != null;
    }

    double getMinY() {
        return minY;
    }

    void setMinY(double newValue) {
        minY = newValue;
    }

    /**
     * Maps a target page number to a list of link layouts waiting for that page. The map is
     * static, so every instance writes into the same one.
     */
    static ValueList pageDestinations = new ValueList();

    /**
     * Adds a link annotation with a zero-width border to the page, then picks its action by link
     * kind: a URI for web links, a launch action for file links, and for local links either a
     * go-to destination at the target or a queued entry by page number.
     */
    static void addLinkAnnotation(PdfPage page, Rectangle2 rectangle, PdfElement paragraph) {
        Layout layout = new Layout(page, rectangle);
        layout.setBorder(new BorderStyle(layout));
        layout.getBorder().setWidth(0);
        page.getAnnotations().add(layout);
        if (com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(paragraph, WebHyperlink.class)) {
            layout.setAction(new UriAction(com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(paragraph, WebHyperlink.class)
                    .getUrl()));
        } else if (com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(paragraph, LocalHyperlink.class)) {
            ParagraphProperties target = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(paragraph, LocalHyperlink.class)
                    .getTargetParagraph();
            if (target == null) {
                int targetPageNumber = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(paragraph, LocalHyperlink.class)
                        .getTargetPageNumber();

                ValueList destinations = pageDestinations;
                // The list for a page number is created on first use; each later link to the same
                // page is appended to it.
                if (destinations
                        .get_Item(com.belvovio.comparison.internal.core.engine.pd.common.interop
                                .CssUtils.box(Integer.valueOf(targetPageNumber))) == null) {
                    destinations.set_Item(com.belvovio.comparison.internal.core.engine.pd.common.interop
                            .CssUtils.box(Integer.valueOf(targetPageNumber)), new ArrayList2<>());
                }
                ((ArrayList2) pageDestinations
                        .get_Item(com.belvovio.comparison.internal.core.engine.pd.common.interop
                                .CssUtils.box(Integer.valueOf(targetPageNumber)))).addItem(layout);
            } else {
                // The layout is stored on the target in every case. A go-to action is set only
                // when the target is an Annotation that already has a page, pointing at its
                // rectangle's upper-right corner.
                target.setLayout(layout);
                if (com.belvovio.comparison.internal.core.engine.pd.common.interop
                        .CssUtils.is(target, Annotation.class))

                    if (com.belvovio.comparison.internal.core.engine.pd.common.interop
                            .CssUtils.as(target, Annotation.class)
                            .getPage() != null) {
                        Annotation annotation = com.belvovio.comparison.internal.core.engine.pd.common.interop
                                .CssUtils.as(target, Annotation.class);
                        target.getLayout().setAction(new GoToAction(new ExplicitDestination2(annotation.getPage(),
                                annotation.getRectangle().getURX(), annotation.getRectangle().getURY(), 0)));
                    }

            }
        } else if (com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(paragraph, FileHyperlink.class)) {
            layout.setAction(new LaunchAction(com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(paragraph, FileHyperlink
                    .class).getPath()));
        }
    }

    /**
     * parts holds one line set and spaceLimited is an out flag, both passed as one-element arrays.
     * The method returns the width of the note marker's line, or 0 when no note was placed.
     */
    private double layoutFootnoteText(TextLineSet[] parts, TextFragmentAdder adder, TextPayload payload, boolean atBottom, boolean[] spaceLimited) {
        spaceLimited[0] = false;
        // Nothing is placed when there is no payload, when no line fitted, or when the text
        // overflowed; in each of these cases the note section is left untouched.
        if (payload == null || (parts[0].getFittedParts().size() == 0) || (
                parts[0].getOverflowParts().size() > 0)) {

            return 0;
        }
        TextPortion2 text = parts[0].getMainLine();
        // The marker uses the payload text, or the 1-based item number: the item at index 2 gets
        // "3".
        Annotation footNote = new Annotation((payload.getText() == null) ?
                com.belvovio.comparison.internal.core.engine.pd.common.system.lang.CssParser.toString(paragraphIndex + 1) :
                payload.getText());
        // The marker is half the size of the main line's font: 12 gives 6.
        footNote.getTextState()
                .setFontSize((text.getTextState().getFontSize() / 2.0F));
        // The note section is created on first use, with the page's left and right margins.
        if (page.getNoteSection() == null) {
            page.setNoteSection(new PageSection());

            page.getNoteSection().getMargin().setLeft(page.getPageInfo().getMargin().getLeft());
            page.getNoteSection().getMargin().setRight(page.getPageInfo().getMargin().getRight());
        }

        // Footer notes (atBottom) and header notes go to separate lists on the note section.
        Page2 footnoteParagraphs = atBottom ? page.getNoteSection().getFooters() : page.getNoteSection()
                .getHeaders();
        footnoteParagraphs.add(footNote);
        for (int i = 0; i < payload.getAppearance().getCount(); i++) {
            // The first appearance item is marked inline so it follows the marker on the same
            // line.
            if (i == 0) {
                payload.getAppearance().getItem(0)
                        .setInLineParagraph(true);
            }

            footnoteParagraphs.add(payload.getAppearance().getItem(i));
        }
        double usedHeight = 0;

        double availableWidth = parentFrame == null ? columnWidth : page.getRect()
                .getWidth();
        // Existing note paragraphs are first measured in a dry run starting at the main line's
        // bottom. usedHeight is that bottom minus how far they reached: 300 - 260 gives 40.
        if (page.getNoteSection().getParagraphs().getCount() > 0) {
            ParagraphFlowLayout textLayout = new ParagraphFlowLayout(page, page.getNoteSection()
                    .getParagraphs(), outputRows, availableWidth, frameHeight, new Margins(), 0,
                    parts[0].getMainLine().getBounds().getLLY(), true, true, true, true, 1, false, 1, 0,
                    null);
            textLayout.layoutItems();
            usedHeight = parts[0].getMainLine().getBounds().getLLY() - textLayout.getClipBottom();
            page.getNoteSection().setUsedHeight(usedHeight);
        }
        // The new note list is laid out, again as a dry run, with usedHeight as its forced bottom.
        // A false result from layoutItems marks the section as overflowed.
        ParagraphFlowLayout noteLayout = new ParagraphFlowLayout(page, footnoteParagraphs, outputRows,
                availableWidth, frameHeight, page.getNoteSection().getMargin(), 0,
                parts[0].getMainLine().getBounds().getLLY(), true, true, true, true, 1, false, 1,
                usedHeight, null);
        page.getNoteSection().setOverflowed((!noteLayout.layoutItems()));

        // The section tracks the widest footer and the widest header separately; the footer width
        // also feeds the separator line in layoutItems.
        if (atBottom) {
            if (noteLayout.getContentRight() > page.getNoteSection().getFooterRight()) {
                page.getNoteSection().setFooterRight(noteLayout.getContentRight());
            }

        } else if (noteLayout.getContentRight() > page.getNoteSection().getHeaderRight()) {
            page.getNoteSection().setHeaderRight(noteLayout.getContentRight());
        }
        // On overflow, body text is limited to 5 units below the main line.
        if (page.getNoteSection().isOverflowed()) {
            minY = parts[0].getMainLine().getBounds().getLLY() - 5;
        }

        // The marker box starts at the main line's right edge, shares its top and is one marker
        // font size tall: top 700 with size 6 gives a bottom of 694.
        Rectangle2 noteRect = getTextBox();
        noteRect.setLLX(text.getBounds().getURX());
        noteRect.setURY(text.getBounds().getURY());
        noteRect.setLLY(noteRect.getURY() - footNote.getTextState().getFontSize());
        TextLineSet textPart = createLines(footNote, noteRect);
        adder.addFragments(textPart);
        // When the marker does not fit, the cursor drops by its height plus the line spacing of
        // the first fitted part. The leftover is then laid out from startX down to bottomY,
        // currentX is set just past it, and spaceLimited tells layoutParagraph not to advance X
        // again.
        if (textPart.getOverflowParts().size() > 0) {
            currentY -= textPart.getBounds().getHeight() + parts[0].getFittedParts().get(1).getTextState()
                    .getLineSpacing();
            spaceLimited[0] = true;
            noteRect.setURY(parts[0].getFittedParts().get(1).getRectangle().getLLY() - parts[0].getFittedParts().get(1)
                    .getTextState().getLineSpacing());
            noteRect.setLLY(bottomY);
            noteRect.setLLX(startX);
            textPart = createLines(textPart.getOverflowParts().get(1), noteRect);
            currentX = noteRect.getLLX() + textPart.getBounds().getWidth();

            currentY -= textPart.getBounds().getHeight();
            adder.addFragments(textPart);
        }
        // Adds the new notes' height below the main line to the existing notes' height.
        usedHeight += (parts[0].getMainLine().getBounds().getLLY() - noteLayout.getClipBottom());
        // minY is raised to the total note height only when the section has not overflowed; the
        // overflow branch above already set minY.
        if ((!page.getNoteSection().isOverflowed()) &&
                (minY < usedHeight)) {
            minY = (usedHeight > minY) ? usedHeight : minY;
        }
        page.getNoteSection().setLimitY(minY);
        return textPart.getMainLine().getBounds().getWidth();
    }

    /**
     * Lays out one text item. A LayoutStep with a null keepGoing lets layoutItems continue; a
     * non-null value ends layoutItems with that result.
     */
    private LayoutStep layoutParagraph(ParagraphProperties el) {
        Annotation paragraph = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(el,
                Annotation.class);
        paragraph.setPage(page);
        paragraph.setRectangle(new Rectangle2(currentX, currentY, 0, 0));
        ByteText bytesText = new ByteText();
        // Substitution is applied to the result of deepClone, not to el. $P becomes the page list
        // size, $p the page number and $D today's date as dd/MM/yyyy, and $P is replaced before
        // $p.
        if (fieldsEnabled && com.belvovio.comparison.internal.core.engine.pd.common.system.lang.StringUtils.contains(paragraph.getText(),
                "$")) {
            paragraph = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(paragraph.deepClone(), Annotation.class);
            paragraph.setText(com.belvovio.comparison.internal.core.engine.pd.common.system.lang.StringUtils.replace(
                    com.belvovio.comparison.internal.core.engine.pd.common.system.lang.StringUtils.replace(
                            com.belvovio.comparison.internal.core.engine.pd.common.system.lang.StringUtils.replace(paragraph.getText(), "$P", com.belvovio.comparison.internal.core.engine.pd.common.system.lang.CssParser.toString(page.getPageList().size())), "$p", com.belvovio.comparison.internal.core.engine.pd.common.system.lang.CssParser.toString(page.getNumber())), "$D",
                    com.belvovio.comparison.internal.core.engine.pd.common.system.lang.DateTime.getNow()
                            .toString("dd/MM/yyyy")));
        }

        TextFragmentAdder adder = new TextFragmentAdder(page, bytesText);
        TextLineSet textLines = createLines(paragraph, getTextBox());
        // Applies only to text taller than one line. contentRight jumps to rightLimit, and an
        // inline paragraph that starts mid-line gets its first line re-laid in the rest of the
        // current line (currentX to rightLimit, one line tall).
        if ((textLines.getFittedParts().size() > 0) &&
                (textLines.getBounds().getHeight() > textLines.getMainLine().getLineHeight())) {
            contentRight = rightLimit;
            if (((el.isInLineParagraph()) && (
                    Double.compare(currentX, startX) != 0))) {
                textLines = createLines(paragraph,
                        new Rectangle2(currentX, currentY, rightLimit, currentY - textLines.getLineHeight()));
                paragraph.updatePosition(page, textLines.getBounds());
                // The part that fitted on the current line is drawn, the cursor drops one line to
                // startX, and the rest is laid out in the full text box.
                if (textLines.getOverflowParts().size() > 0) {
                    currentX = startX;
                    if (!dryRun) {
                        adder.addFragments(textLines);
                    }
                    if (textLines.getFittedParts().size() > 0) {
                        currentY -= textLines.getMainLine().getLineHeight();
                    }
                    textLines = createLines(textLines.getOverflowParts().get(1),
                            new Rectangle2(currentX, currentY, rightLimit, effectiveBottom()));
                    if (textLines.getFittedParts().size() > 0) {
                        paragraph = textLines.getFittedParts().get(1);
                    }
                }
            }
        }
        // The type is checked on el but the cast is on paragraph. Lines are rebuilt by the
        // numbered paragraph, which moves currentY through the array.
        if (com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(el,
                NumberedParagraph.class)) {
            NumberedParagraph numberedParagraph = com.belvovio.comparison.internal.core.engine.pd.common.interop
                    .CssUtils.as(paragraph, NumberedParagraph.class);
            if (textLines.getFittedParts().size() > 0) {
                double[] tempArr = {currentY};
                textLines = numberedParagraph.layoutLines(currentX, tempArr, getTextBox(), margins,
                        columnWidth, innerWidth, wrapText, page);
                currentY = tempArr[0];
            }
        }

        // The header note is placed first, then the footer note. Only the footer call's width is
        // kept, and it also resets the shared spaceLimited flag.
        TextLineSet[] partsTemp = {textLines};
        boolean[] spaceLimitedTemp = {false};
        layoutFootnoteText(partsTemp, adder, paragraph.getHeaderNote(), false, spaceLimitedTemp);
        textLines = partsTemp[0];
        double footnoteWidth = layoutFootnoteText(partsTemp, adder, paragraph.getFooterNote(), true, spaceLimitedTemp);
        textLines = partsTemp[0];
        ShapeOps.applyOpacity(page, paragraph.getTextState().getOpacity(),
                paragraph.getTextState().getOpacity(), outputRows);
        if (!dryRun) {
            adder.addFragments(textLines);
        }
        paragraph.updatePosition(page, textLines.getBounds());
        // Each fragment of the first fitted part is drawn on the page. The fragment list is
        // indexed from 1 to size.
        if (textLines.getFittedParts().size() >= 1) {
            for (int i = 1; i <= textLines.getFittedParts().get(1).getFragments().size(); i++) {
                textLines.getFittedParts().get(1).getFragments()
                        .get(i).draw(page);
            }
        }
        // Stops when nothing fitted, or when the text plus its top and bottom margins would end
        // below the bottom. Example: currentY 100, height 30 and margins 5 and 5 give 60, which is
        // below a bottom of 72.
        if ((textLines.getBounds().getHeight() == 0) ||
                ((currentY - (textLines.getBounds().getHeight() + el.getMargin().getTop() +
                        el.getMargin().getBottom()) <
                        effectiveBottom()))) {
            if (paragraphIndex == 0) {
                emptyFirstPage = true;
            }
            // Returns true only for an item at index 0 with exactly zero height when
            // allowEmptyFirst is set; every other case here returns false.
            return (allowEmptyFirst) &&
                    (
                            Double.doubleToRawLongBits(textLines.getBounds().getHeight()) == 0L) && (
                    paragraphIndex == 0) ? new LayoutStep(true) : new LayoutStep(false);
        }
        // A keep-with-next paragraph's operations are buffered; the next paragraph that is not
        // held flushes the buffer ahead of its own operations.
        if (paragraph.isKeptWithNext()) {
            pendingKeepWithNext.addRange(bytesText.getOperations());
            pendingCount++;
        } else {
            if (pendingKeepWithNext.size() > 0) {
                outputRows.addRange(pendingKeepWithNext);
                pendingKeepWithNext.clear();
                pendingCount = 0;
            }
            outputRows.addRange(bytesText.getOperations());
        }
        // For items [A, B] where A overflows into O, O is inserted at index 1 and paragraphIndex
        // moves to 1. rollbackItems(1) then removes A, leaving [O, B].
        if (textLines.getOverflowParts().size() > 0) {
            if (!dryRun) {
                for (int i = 0; i < textLines.getOverflowParts().size(); i++) {
                    contentItems.insert(paragraphIndex + i + 1,
                            textLines.getOverflowParts().get(i + 1));
                }

                paragraphIndex++;
            }
            // Moves the cursor to the bottom so the space counts as full for this call.
            currentY = effectiveBottom();

            return new LayoutStep(false);
        }
        TextPortion2 mainTextItem = textLines.getMainLine();
        // The right edge counts the main line, the paragraph's right margin and the footer note
        // marker width.
        double actualRight = mainTextItem.getBounds().getURX() + el.getMargin().getRight() +
                footnoteWidth;
        if (actualRight > contentRight) {
            contentRight = actualRight;
        }
        // For inline continuation, X moves past this text unless the footnote marker already
        // wrapped. At top level Y returns to the top of the last line; inside a frame Y drops by
        // all but one line, and clipY records where the text actually ends.
        if (nextInLine) {
            if (!spaceLimitedTemp[0]) {
                currentX = actualRight;
            }
            if (parentFrame == null) {
                currentY = mainTextItem.getBounds().getLLY() + mainTextItem.getLineHeight();
            } else {
                currentY -= textLines.getBounds().getHeight() - textLines.getMainLine().getLineHeight();
                clipY = currentY - textLines.getBounds().getHeight() - margins.getBottom();
            }
        } else {
            // Block flow: move below the text and its top margin and return to startX. layoutItems
            // subtracts the bottom margin after the item.
            currentY -= textLines.getBounds().getHeight() + el.getMargin().getTop();
            currentX = startX;
        }
        return new LayoutStep();
    }

    /**
     * Three-way result: the no-argument form leaves keepGoing null, meaning "continue"; the
     * boolean form carries the value layoutItems should return.
     */
    private class LayoutStep {

        LayoutStep() {
        }

        Boolean keepGoing;

        LayoutStep(boolean keepGoing) {
            this.keepGoing = keepGoing;
        }

        Boolean getKeepGoing() {
            return keepGoing;
        }

    }

    /**
     * Places the annotation at the cursor with its cached size and adds it to the page unless
     * dryRun. The cursor then drops by its height and returns to startX unless the next item is
     * inline.
     */
    private void layoutSpacer(PdfAnnotation annot) {
        Rectangle2 r = new Rectangle2(currentX, currentY, currentX + annot.getCachedWidth(),
                currentY - annot.getCachedHeight());
        annot.initFromPage(page, r);
        annot.onInitialize(page, r);

        if (!dryRun) {
            page.getAnnotations().add(annot);
        }
        currentY -= annot.getHeight();

        if (!nextInLine) {
            currentX = startX;
        }
    }

    private void layoutField(FormField field) {
        // Fields that are not shared are replaced by their shared field before placement.
        if (!field.isSharedField()) {
            field = field.getSharedField();
        }

        Rectangle2 r = new Rectangle2(currentX, currentY, currentX + field.getCachedWidth(), currentY - field.getCachedHeight());
        if (!com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(field, GroupedField.class)) {
            // Fields outside a group with no partial name get "Field_" followed by a new GUID, so
            // each one has a name.
            if (field.getPartialName() == null) {
                field.setPartialName(com.belvovio.comparison.internal.core.engine.pd.common.system.lang.StringUtils.concat(new Object[]{"Field_", com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.box(com.belvovio.comparison.internal.core.engine.pd.common.system.lang.Guid.newGuid())}));
            }
        }
        // dynamic place where to put a field
        field.initFromPage(page, r);
        field.updateAppearances();

        if (com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(field, GroupedField.class)) {
            GroupedField gf = com.belvovio.comparison.internal.core.engine.pd.common.interop
                    .CssUtils.as(field, GroupedField.class);
            RadioButtonField radioButton = gf.radioButton;
            // A grouped field's radio button is added to the form only if no field with its
            // partial name is there yet, so buttons in one group are registered once.
            if (!dryRun && (page.document.getForm()
                    .findField(radioButton.getPartialName()) == null)) {
                page.document.getForm().add(radioButton, page.getNumber());
            }

            field.updateAppearances();
            if (gf.getCaption() != null) {
                // The caption sits 5 units right of the field, spans the rest of the column at the
                // field's height, and uses vertical alignment 2. Its operations go to outputRows
                // even in a dry run.
                int margin = 5;
                Annotation label = gf.getCaption();
                ByteText bytesText = new ByteText();
                TextFragmentAdder adder = new TextFragmentAdder(page, bytesText);
                TextLineSet textLines = createLines(label,
                        new Rectangle2(currentX + gf.getWidth() + margin, currentY,
                                currentX + columnWidth, currentY - gf.getHeight()));
                textLines.setHorizontalAlignment(horizontalAlign);
                textLines.setVerticalAlignment(2);

                if (!dryRun) {
                    adder.addFragments(textLines);
                }
                outputRows.addRange(bytesText.getOperations());
            }
        } else if (!dryRun) {
            page.document.getForm().add(field, page.getNumber());
        }
    }

    /**
     * Removes the items placed before the stop so that contentItems keeps only what still needs
     * layout. Items are removed from the highest index down, so the lower indices stay valid.
     */
    private void rollbackItems(int contentItemsWritten) {
        if (dryRun) {
            return;
        }
        // A count larger than the list size clears the whole list.
        if (contentItemsWritten > contentItems.getCount()) {
            contentItems.clear();
        } else {
            // Held keep-with-next items stay in the list: with 3 items written and 1 held, only
            // items 1 and 0 are removed.
            int index = contentItemsWritten - pendingCount;
            if (index > 0) {
                for (int i = index - 1; i >= 0; i--) {
                    contentItems.remove(contentItems.getItem(i));
                }
            }
        }
    }

    // Returns true once every item has been laid out, false when layout stopped early.
    public boolean layoutItems() {
        // Changes are batched with the change tracker. The early return below closes the batch
        // itself, and every other path closes it in the finally block.
        com.belvovio.comparison.internal.core.engine.pd.changes.ChangeTracker mc = com.belvovio.comparison.internal.core.engine.pd.changes.ChangeTrackers.forDocument(page.layoutDocument.getDocumentModel());
        mc.beginMassChanges();
        boolean finished = false;
        // Output size before the current item, used by the finally block to tell whether the last
        // item produced any operations.
        int oldCount = 0;
        // When the page has layout disabled, nothing is placed and the result is false.
        if (page.isLayoutDisabled()) {
            mc.endMassChanges();
            return finished;
        }
        try {
            for (paragraphIndex = 0; paragraphIndex < contentItems.getCount(); paragraphIndex++) {
                oldCount = outputRows.size();
                ParagraphProperties el = contentItems.getItem(paragraphIndex);
                // An item with a link layout gets a go-to destination at the current cursor on
                // this page, so local links to it land where it is drawn.
                if (el.getLayout() != null) {
                    el.getLayout().setAction(new GoToAction(new ExplicitDestination2(page, currentX, currentY, 0)));
                }

                nextInLine = false;

                // Looks one item ahead; the last item always has nextInLine false.
                if (paragraphIndex < contentItems.getCount() - 1) {
                    nextInLine = contentItems.getItem(paragraphIndex + 1).isInLineParagraph();
                }

                // A page or column break stops layout before the item, except for the first item,
                // which is laid out here.
                if (((el.isInNewPage()) ||
                        (el.isFirstParagraphInColumn())) && (paragraphIndex > 0)) {
                    return finished;
                }
                // An image's format item is inserted right after it. Cursor, contentRight,
                // currentY and extra items are passed in and out through one-element arrays.
                if (el instanceof PdfImageElement) {
                    PdfImageElement image =
                            com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils
                                    .as(el, PdfImageElement.class);
                    Page2 extraItems = null;
                    if (image.getFormat() != null) {
                        contentItems.insert(paragraphIndex + 1, image.getFormat());
                    }
                    boolean failed = false;
                    double[] tempArr = {currentX};
                    double[] tempArr2 = {contentRight};
                    double[] tempArr3 = {currentY};
                    Page2[] tempArr4 = {extraItems};
                    try {
                        failed = !image.layoutImage(tempArr, tempArr2, tempArr3, allowEmptyFirst, margins, innerWidth, frameHeight, page, outputRows, dryRun, nextInLine, hasFootnoteArea(), tempArr4, minY);
                    } catch (Exception e) {
                        logger.log(Level.INFO, "Exception occur", e);
                    }
                    currentX = tempArr[0];
                    contentRight = tempArr2[0];
                    currentY = tempArr3[0];
                    extraItems = tempArr4[0];
                    if (failed) {
                        return finished;
                    }
                    // Extra image items returned by the image are inserted right after it, in
                    // order.
                    if (extraItems != null) {
                        for (int ei = 0; ei < extraItems.getCount(); ei++) {
                            PdfImageElement item = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(extraItems.getItem(ei), PdfImageElement.class);
                            contentItems.insert(paragraphIndex + ei + 1,
                                    item);
                        }
                    }
                } else {
                    if ((el instanceof Context)) {
                        Context context = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils
                                .as(el, Context.class);
                        double[] tempArr = {currentX};
                        double[] tempArr3 = {currentY};
                        boolean failed = !context.layout(tempArr, tempArr3, frameHeight, columnWidth,
                                margins, page, effectiveBottom(),
                                outputRows, hasFootnoteArea());
                        currentX = tempArr[0];
                        currentY = tempArr3[0];
                        if (failed) {
                            return finished;
                        }
                    } else if ((el instanceof Annotation)) {
                        LayoutStep step = layoutParagraph(el);
                        if (step.getKeepGoing() != null) {
                            return com.belvovio.comparison.internal.core.engine.pd.common.system.lang.FloatHelper.toBoolean(com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.box(step.getKeepGoing()));
                        }
                    } else if ((el instanceof com.belvovio.comparison.internal.pdf.annotation2.graph.BoxShape)) {
                        com.belvovio.comparison.internal.pdf.annotation2.graph.BoxShape shape = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(el, com.belvovio.comparison.internal.pdf.annotation2.graph.BoxShape.class);
                        // The shape's graph info is inserted as the next item before the shape is
                        // drawn.
                        if (shape.getGraphInfo() != null) {
                            contentItems.insert(paragraphIndex + 1, shape.getGraphInfo());
                        }
                        double[] tempArr = {currentX};
                        double[] tempArr3 = {currentY};
                        boolean floatFrameBroken = !ShapeOps.drawBoxShape(shape, tempArr, tempArr3, nextInLine, outputRows, page);
                        currentX = tempArr[0];
                        currentY = tempArr3[0];
                        if (floatFrameBroken) {
                            return finished;
                        }
                    } else if ((el instanceof FloatingFrame)) {
                        FloatingFrame floatFrame = com.belvovio
                                .comparison.internal.core.engine.pd.common.interop
                                .CssUtils.as(el, FloatingFrame.class);
                        // After a successful frame, X is restored so the frame does not shift the
                        // items that follow. After a failure, the result is the inverse of the
                        // frame's broken flag.
                        floatFrame.setParentFrame(parentFrame);
                        double savedX = currentX;
                        double[] tempArr = {currentX};
                        double[] tempArr3 = {currentY};
                        boolean floatFrameBroken = !floatFrame.layout(tempArr, tempArr3, dryRun,
                                innerWidth, effectiveBottom(), page, fieldsEnabled,
                                outputRows);
                        currentX = tempArr[0];
                        currentY = tempArr3[0];
                        if (floatFrameBroken) {
                            return !floatFrame.isBroken();
                        }
                        currentX = savedX;
                    } else if (com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(el, FormField.class)) {

                        FormField field = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(el, FormField.class);
                        layoutField(field);

                        // Field height is subtracted here, not in layoutField.
                        currentY -= field.getHeight();
                    } else if (com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(el, PdfAnnotation.class)) {
                        layoutSpacer((PdfAnnotation) com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(el, PdfAnnotation.class));
                    } else if ((el instanceof HtmlTextBlock)) {
                        HtmlTextBlock textBlock = com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(el, HtmlTextBlock.class);
                        double[] tempArr = {currentX};
                        double[] tempArr3 = {currentY};
                        // The page's top margin is passed only when the page has a header area and
                        // fields are enabled; otherwise 0.
                        double margin = ((page.getHeaderArea() != null) && (fieldsEnabled)) ? page.getPageInfo().getMargin().getTop() : 0.0;
                        boolean flag = !textBlock.layoutPart(tempArr, tempArr3, dryRun, columnWidth, margin, outputRows, page, margins, parentFrame);
                        currentX = tempArr[0];
                        currentY = tempArr3[0];
                        if (flag) {
                            return finished;
                        }
                    } else if (com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.is(el,
                            DocumentPart.class)) {
                        DocumentPart docPart =
                                com.belvovio.comparison.internal.core.engine.pd.common.interop
                                        .CssUtils.as(el, DocumentPart.class);
                        // Document parts get a wrapper around this layout and the current index.
                        docPart.process(new DocumentWrapper(this), paragraphIndex);
                    }
                }
                // Every item that completes is followed by its bottom margin.
                currentY -= el.getMargin().getBottom();
            }

            finished = true;

            return finished;
        } finally {

            // Held keep-with-next operations are flushed only if the last item processed appended
            // output.
            if ((pendingKeepWithNext.size() > 0) &&
                    (outputRows.size() > oldCount)) {
                outputRows.addRange(pendingKeepWithNext);
                pendingKeepWithNext.clear();
                pendingCount = 0;
            }
            // A separator is drawn one unit above startY, from the page's left margin to the
            // widest footer note. This happens only at top level (no parent frame), outside dry
            // runs and once a footer width has been recorded.
            if ((hasFootnoteArea()) && (!dryRun) &&
                    (Double.doubleToRawLongBits(page.getNoteSection().getFooterRight()) != 0L)) {

                if (parentFrame == null) {
                    FloatingFrame.drawSeparator(outputRows, page.getGraphicsState(),
                            new Point2(page.getPageInfo().getMargin().getLeft(), startY + 1),
                            new Point2(page.getNoteSection().getFooterRight(), startY + 1));
                }
            }
            // The frame's own bottom margin is applied only after all items fit.
            if (finished) {
                currentY -= margins.getBottom();
            }
            // After an early stop, placed items are removed from contentItems; paragraphIndex is
            // the number processed before the stop.
            if ((!dryRun) && (!finished)) {
                rollbackItems(paragraphIndex);
            }
            mc.endMassChanges();
        }
    }

    private TextLineSet createLines(Annotation paragraph, Rectangle2 rect) {
        return buildLines(paragraph, rect, page, overrideAlignment, horizontalAlign, verticalAlign,
                wrapText);
    }

    /**
     * Builds a line set for the paragraph inside rect. Fragments with a default text state first
     * take the page's default state, when the page has one that is not default; fragments are
     * indexed from 1.
     */
    static TextLineSet buildLines(Annotation paragraph, Rectangle2 rect,
                                            PdfPage page,
                                            boolean overrideAlignment,
                                            int horizontalAlign,
                                            int verticalAlign, boolean wrapText) {
        TextLineSet textLines = new TextLineSet();
        try {
            if (!page.getPageInfo().getDefaultTextState().isDefault()) {
                for (int i = 1; i <= paragraph.getFragments().size(); i++) {
                    if (paragraph.getFragments().get(i).getTextState().isDefault()) {
                        paragraph.getFragments().get(i).getTextState().applyChangesFrom(page.getPageInfo().getDefaultTextState());
                    }
                }
            }
            textLines.beginEdit();
            // The given alignment wins only when overrideAlignment is true; otherwise the
            // paragraph's own horizontal alignment replaces it.
            textLines.setHorizontalAlignment(horizontalAlign);
            if (!overrideAlignment) {
                textLines.setHorizontalAlignment(paragraph.getHorizontalAlignment());
            }

            textLines.setVerticalAlignment(verticalAlign);
            textLines.setRectangle(rect);
            textLines.setMargin(paragraph.getMargin());
            textLines.setText(
                    com.belvovio.comparison.internal.core.engine.pd.common.system.lang.StringUtils.EMPTY);
            textLines.getBounds();
            textLines.setAutoAdjust(true);
            // Wrap mode 2 when wrapText is set, otherwise 0.
            textLines.setWrapMode(wrapText ? new WrapOptions(2) : new WrapOptions(0));
            textLines.addParagraph(paragraph);
        } finally {
            // endEdit runs in finally, so the edit is closed even if adding the paragraph throws.
            textLines.endEdit();
        }
        return textLines;
    }

    @Override
    public Object deepClone() {
        // The content list is deep-cloned and the output list is new. The cursor is passed minus
        // the margins the constructor adds back: margins left 10 and top 20 with a cursor at (150,
        // 400) pass 140 and 420, so the clone starts at (150, 400). The forced bottom is 0.
        return new ParagraphFlowLayout(page, com.belvovio.comparison.internal.core.engine.pd.common.interop.CssUtils.as(contentItems.deepClone(), Page2.class), new ArrayList2<>(), columnWidth, frameHeight, margins, currentX - margins.getLeft(), currentY + margins.getTop(), wrapText, dryRun, allowEmptyFirst, fieldsEnabled, horizontalAlign, overrideAlignment, verticalAlign, 0, parentFrame);
    }

    /**
     * currentX and currentY start inside the margins, and bottomY lies the bottom margin above
     * forcedBottom. Without a parent frame, rightLimit is the media width minus this layout's
     * right margin. With one, it is the smaller of newX + columnWidth and the media width minus
     * the page's right margin: media 612, page margin 72, newX 100 and width 500 give min(600,
     * 540) = 540.
     */
    public ParagraphFlowLayout(PdfPage page, Page2 contentItems, ArrayList2<AppearanceOperation> appOperations, double columnWidth, double frameHeight, Margins margins, double newX, double newY,
                               boolean wrapText, boolean dryRun, boolean allowEmptyFirst, boolean fieldsEnabled, int horizontalAlign, boolean overrideAlignment, int verticalAlign, double forcedBottom, FloatingFrame parentFrame) {
        this.contentItems = contentItems;
        this.columnWidth = columnWidth;
        this.frameHeight = frameHeight;
        if (margins == null) {
            this.margins = new Margins();
        } else {
            this.margins = margins;
        }
        this.page = page;
        this.outputRows = appOperations;
        this.allowEmptyFirst = allowEmptyFirst;
        this.fieldsEnabled = fieldsEnabled;
        currentY = newY - this.margins.getTop();
        this.startY = newY;
        currentX = newX + this.margins.getLeft();
        startX = currentX;
        this.wrapText = wrapText;
        this.dryRun = dryRun;
        this.horizontalAlign = horizontalAlign;
        this.overrideAlignment = overrideAlignment;
        this.verticalAlign = verticalAlign;
        innerWidth = (columnWidth - (this.margins.getLeft() + this.margins.getRight()));
        this.bottomY = (forcedBottom + this.margins.getBottom());
        this.parentFrame = parentFrame;
        if (parentFrame == null) {
            this.rightLimit = (page.getMediaBox().getWidth() - this.margins.getRight());
        } else {
            this.rightLimit = columnWidth + newX >
                    page.getMediaBox().getWidth() - page.getPageInfo().getMargin().getRight() ?
                    page.getMediaBox().getWidth() - page.getPageInfo().getMargin().getRight() : columnWidth + newX;
        }
    }
}
