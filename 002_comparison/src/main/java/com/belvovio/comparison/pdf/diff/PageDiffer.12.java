/*
 * Derives page layout metrics from a list of layout containers and edits paragraph blocks while
 * two documents are aligned. calculateAlignment first measures the paragraph blocks that share the
 * first block's name. It counts x positions, y values and font sizes, weighted by line count, and
 * writes margins, height and width into the ChangeContext held in state. A second pass then calls
 * arrange on every paragraph block in order, carrying a running y position that restarts on each
 * new page. findNextTextBlock and findNextBlockAfter walk forward from an index passed in a
 * one-element array; that index ends on the block found, or is restored when nothing fits. The
 * copy and move helpers splice item ranges into a target block and rebuild its text against the
 * same state.
 */
package com.belvovio.comparison.pdf.diff;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.O;
import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.j;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.EditableText;
import com.belvovio.comparison.pdf.contracts.objects.FontInfo;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.TransformedObject;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.MergedBlock;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.changes.Section;

import java.util.Iterator;

/**
 * state is public and is passed into arrange and rebuildText calls, so the values
 * calculateAlignment writes there are visible to later steps; comparisonContext builds the font
 * and page objects that insertContentRange inserts.
 */
public class PageDiffer {

    /** The state. */
    public ChangeContext state;

    /** The comparison context. */
    private final com.belvovio.comparison.pdf.contracts.ObjectFactory comparisonContext;

    /**
     * Calculate alignment.
     *
     * @param listBlock the list block
     */
    private void calculateAlignment(final GenericList<Container2> listBlock) {

        // minHeight starts at 0 and can only decrease, so the width written at the end stays 0
        // unless computeBounds returns a negative height.
        double minHeight = 0;
        // currentHeight goes into computeBounds through hParam and is read back, so each call sees
        // the value left by the previous measured block; it starts at 1.
        double currentHeight = 1;

        double currentWidth = 1;
        // The "-1" sentinel means no block name has been taken yet; the first paragraph block's
        // name replaces it, and only blocks with that name are measured in the first pass.
        String labelCurrentWidth = "-1";

        // Font size reported when no block yields a modal font size above -1.
        double labelFontSize = 1;

        // Starting both margins at -1 lets the max test below adopt the first larger x;
        // marginBottom stays -1 if no modal x is ever recorded.
        state.setMarginRight(-1);
        state.setMarginBottom(-1);

        // Dictionary for calculating of most frequent horizontal x - positions
        a_2<Double, Integer> mx = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<Double, Integer>();
        // Dictionary for calculating of most frequent line width
        a_2<Double, Integer> msw = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<Double, Integer>();

        //Dictionary for calculating of most frequent font size
        a_2<Double, Integer> fs = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<Double, Integer>();

        // lastY and lastNumLines remember the previous measured block's x value and line count for
        // the gap check further down; both start at 0, so the first block never triggers it.
        double lastY = 0;
        int lastNumLines = 0;
        int i = 0;
        for (i = 0; i < listBlock.size(); i++) {
            if (b.j(listBlock.get_Item(i), ParagraphLayout.class)) {
                ParagraphLayout textBlock = b.g(listBlock.get_Item(i), ParagraphLayout.class);

                if ("-1".equals(labelCurrentWidth)) {
                    labelCurrentWidth = textBlock.getName();
                }

                if (am.equals(
                    labelCurrentWidth,
                    textBlock.getName()
                )) {
                    // computeBounds returns the height and passes three values back through
                    // one-element arrays; y starts at -1, so a block that leaves it unchanged adds
                    // nothing to msw.
                    double height = -1;
                    double y = -1;
                    double x = -1;
                    double[] hParam = new double[1];
                    hParam[0] = currentHeight;
                    double[] yParam = new double[1];
                    yParam[0] = y;
                    double[] xParam = new double[1];
                    xParam[0] = x;
                    height = textBlock.computeBounds(hParam, yParam, xParam);
                    currentHeight = hParam[0];
                    y = yParam[0];
                    x = xParam[0];

                    if (height < minHeight) {
                        minHeight = height;
                    }

                    double modalFontSize = textBlock.getModalFontSize();

                    // marginRight becomes the largest x over all measured blocks; the second pass
                    // uses it as each page's starting y position.
                    if (state.getMarginRight() < x) {
                        state.setMarginRight(x);
                    }

                    double modalX = textBlock.getModalX();

                    // Each count adds the block's line count rather than 1, so the mode is
                    // weighted by lines: a 10-line block at x=72 outweighs three 1-line blocks at
                    // x=90.
                    if (modalX > -1) {
                        if (mx.containsKey(
                            modalX
                        )) {
                            mx.set_Item(modalX, (int) mx.get_Item(
                                modalX) + textBlock.getLines().size()
                            );
                        }
                        else {
                            mx.addItem(modalX, textBlock.getLines().size());
                        }
                    }

                    // Font sizes are counted the same way; values of -1 or less are left out.
                    if (modalFontSize > -1) {

                        if (fs.containsKey(
                            modalFontSize
                        )) {
                            fs.set_Item(modalFontSize, (int) fs.get_Item(
                                modalFontSize) + textBlock.getLines().size()
                            );
                        }
                        else {
                            fs.addItem(modalFontSize, textBlock.getLines().size());
                        }
                    }

                    if (y > -1) {
                        if (msw.containsKey(
                            y
                        )) {
                            msw.set_Item(y, (int) msw.get_Item(
                                y) + textBlock.getLines().size()
                            );
                        }
                        else {
                            msw.addItem(y, textBlock.getLines().size());
                        }
                    }

                    // The state height only grows here: it takes the largest currentHeight seen.
                    if (state.getHeight() < currentHeight) {
                        state.setHeight(currentHeight);
                    }

                    // When the previous measured block had exactly one line, the distance from its
                    // x to this block's x can also raise the height. For example, lastY 700 and x
                    // 686 give 14, which replaces a height of 12.
                    if (state.getHeight() < lastY - x && lastNumLines == 1) {
                        state.setHeight(lastY - x);
                    }

                    // x, not y, is stored as lastY, so the gap above is measured between x values;
                    // lastNumLines comes from getLineCount rather than getLines().size().
                    lastY = x;
                    lastNumLines = textBlock.getLineCount();
                }
            }
        }

        // Picks the font size with the highest weighted count; the strict greater-than keeps the
        // first entry met in enumeration order on ties. The finally block runs the enumerator's
        // dispose step even if the loop throws.
        int maxCountFs = 0;
        if (fs.size() > 0) {
            Iterator<j<Double, Integer>> fsEnum = fs.aCW_2();
            try {
                while (fsEnum.hasNext()) {
                    j<Double, Integer> item = fsEnum.next();
                    if ((int) item.getValue() > maxCountFs) {
                        maxCountFs = (int) item.getValue();
                        labelFontSize = (double) item.getKey();
                    }
                }
            }
            finally {
                if (b.j(fsEnum, J.class)) {
                    ((J) fsEnum).dispose();
                }
            }
        }

        // The most frequent y value becomes currentWidth, which is later written as marginTop; it
        // stays 1 when nothing was counted.
        int maxCountSw = 0;
        if (msw.size() > 0) {
            Iterator<j<Double, Integer>> mswEnum = msw.aCW_2();
            try {
                while (mswEnum.hasNext()) {
                    j<Double, Integer> item = mswEnum.next();
                    if ((int) item.getValue() > maxCountSw) {
                        maxCountSw = (int) item.getValue();
                        currentWidth = (double) item.getKey();
                    }
                }
            }
            finally {
                if (b.j(mswEnum, J.class)) {
                    ((J) mswEnum).dispose();
                }
            }
        }

        // Finds the most frequent modal x (maxX) and a runner-up (maxX2) that differs from maxX by
        // more than delta. The runner-up check runs after maxX may have just been replaced, so the
        // entry that has just become maxX is not also taken as maxX2.
        if (mx.size() > 0) {
            int maxCountMx = 0;
            double maxX = -1;
            int maxCountMx2 = 0;
            double maxX2 = -1;
            double delta = 0.000000001;
            Iterator<j<Double, Integer>> mxEnum2 = mx.aCW_2();
            try {
                while (mxEnum2.hasNext()) {
                    j<Double, Integer> item = mxEnum2.next();
                    if ((int) item.getValue() > maxCountMx) {
                        maxCountMx = (int) item.getValue();
                        maxX = (double) item.getKey();
                    }

                    if ((int) item.getValue() > maxCountMx2 && aB.abs(
                        maxX - (double) item.getKey()
                    ) > delta) {
                        maxCountMx2 = (int) item.getValue();
                        maxX2 = (double) item.getKey();
                    }
                }
            }
            finally {
                if (b.j(mxEnum2, J.class)) {
                    ((J) mxEnum2).dispose();
                }
            }

            // A modal x of 0 is replaced by the runner-up when one exists (maxX2 not -1). Counts
            // {0:5, 72:3} met in that order give maxX 0 and maxX2 72, so marginBottom is 72. Met
            // as {72:3, 0:5}, maxX2 stays -1 and marginBottom is 0.
            state.setMarginBottom((aB.abs(
                maxX
            ) < delta && aB.abs(
                maxX2 + 1
            ) > delta) ? maxX2 : maxX);
        }

        // marginTop takes the modal y value and marginLeft the modal font size; each keeps its
        // starting value of 1 when no count was made.
        state.setMarginTop(currentWidth);
        state.setMarginLeft((maxCountFs == 0) ? labelFontSize : labelFontSize);

        // width receives minHeight: the smallest computeBounds height if it is below 0, else 0.
        state.setWidth(minHeight);

        // The second pass lays out every paragraph block, not only those with the measured name.
        // yPosition chains from one arrange call to the next, and position is an in-out counter
        // handed to arrange. Both restart, at marginRight and 1, for the first block and whenever
        // the page number changes between consecutive paragraph blocks.
        ParagraphLayout prevBlock = null;
        double yPosition = state.getMarginRight();

        double[] position = new double[1];
        position[0] = 1;

        for (i = 0; i < listBlock.size(); i++) {
            if (b.j(listBlock.get_Item(i), ParagraphLayout.class)) {
                ParagraphLayout currentBlock = b.g(listBlock.get_Item(i), ParagraphLayout.class);
                if (prevBlock == null || prevBlock.getNumberPage() != currentBlock.getNumberPage()) {
                    yPosition = state.getMarginRight();
                    position[0] = 1;
                }

                yPosition = currentBlock.arrange(yPosition, state, position);
                prevBlock = currentBlock;
            }
        }
    }

    /**
     * Count identical runs.
     *
     * @param boxText1 the box text 1
     * @param boxText2 the box text 2
     * @return the int
     */
    private int countIdenticalRuns(final ParagraphLayout boxText1, final ParagraphLayout boxText2) {
        // Counts how many leading lines of boxText2 match boxText1 line by line, but only when
        // both blocks are at level 0; otherwise it returns 0. At the first mismatch, or when
        // boxText1 runs out of lines, it marks the differing line's start position in each block
        // that has that line and stops. Lines A,B,C against A,X give 1 and mark B and X; boxText1
        // A against boxText2 A,B gives 1 and marks only boxText2's B.
        int count = 0;

        int level1 = boxText1.getLevel();
        int level2 = boxText2.getLevel();

        if (level1 == level2 && level2 == 0) {
            for (int i = 0; i < boxText2.getLines().size(); i++) {
                if (i < boxText1.getLines().size() && am.equals(
                    ((TextLine) boxText2.getLines().get_Item(i)).getText(),
                    ((TextLine) boxText1.getLines().get_Item(i)).getText()
                )) {
                    count++;
                }
                else {
                    if (i < boxText1.getLines().size()) {
                        boxText1.markPosition(((TextLine) boxText1.getLines().get_Item(i)).getStartPosition());
                    }
                    boxText2.markPosition(((TextLine) boxText2.getLines().get_Item(i)).getStartPosition());
                    break;
                }
            }
        }

        return count;
    }

    /**
     * Find next image text.
     *
     * @param listBlock the list block
     * @param curInd the cur ind
     * @param sectionLabel the section label
     * @return true, if successful
     */
    private boolean findNextImageText(final GenericList<Container2> listBlock, final int curInd,
                                      final String[] sectionLabel) {
        // sectionLabel is an out-parameter cleared to null first, so a false result leaves it
        // null. The scan from curInd+1 stops at the first paragraph block. Before that point, a
        // merged block with an image, or a section, ends the scan with true and that item's label;
        // other items are passed over.
        sectionLabel[0] = null;

        for (int i = curInd + 1; i < listBlock.size(); i++) {
            if (b.j(listBlock.get_Item(i), MergedBlock.class)
                && b.g(listBlock.get_Item(i), MergedBlock.class).hasImage()) {
                sectionLabel[0] = b.g(listBlock.get_Item(i), MergedBlock.class)
                    .getLastLabel();
                return true;
            }
            else if (b.j(listBlock.get_Item(i), ParagraphLayout.class)) {
                break;
            }
            else if (b.j(listBlock.get_Item(i), Section.class)) {
                // Finding a section has a side effect: the section is flagged as skipped before
                // its label is returned.
                b.g(listBlock.get_Item(i), Section.class).setSkipped(true);
                sectionLabel[0] = b.g(listBlock.get_Item(i), Section.class)
                    .getLabel();
                return true;
            }
        }

        return false;
    }

    /**
     * Find next text block.
     *
     * @param listBlock the list block
     * @param curInd the cur ind
     * @param forward the forward
     * @return the paragraph layout
     */
    private ParagraphLayout findNextTextBlock(final GenericList<Container2> listBlock, final int[] curInd,
                                              final boolean forward) {
        // curInd is both input and output. On success it is left on the returned block, which is
        // the first later paragraph block with non-empty surrounding text at its first text index.
        int ind = curInd[0];

        curInd[0]++;
        while (curInd[0] < listBlock.size()) {
            if (b.j(listBlock.get_Item(curInd[0]), ParagraphLayout.class)) {
                int firstInd =
                    b.g(listBlock.get_Item(curInd[0]), ParagraphLayout.class).getFirstTextIndex();
                if (b.g(listBlock.get_Item(curInd[0]), ParagraphLayout.class).getSurroundingText(firstInd)
                    .length() > 0) {
                    return b.g(listBlock.get_Item(curInd[0]), ParagraphLayout.class);
                }
            }
            curInd[0]++;
        }

        // With no such block, curInd is restored and the item at the original index is returned,
        // cast to a paragraph layout. When forward is set, that block's first text index is also
        // marked.
        curInd[0] = ind;
        ParagraphLayout tb =
            b.g(listBlock.get_Item(curInd[0]), ParagraphLayout.class);
        if (forward) {
            tb.markPosition(tb.getFirstTextIndex());
        }
        return tb;
    }

    /**
     * Find next block after.
     *
     * @param listBlock the list block
     * @param curInd the cur ind
     * @param boxId the box id
     * @return the paragraph layout
     */
    private ParagraphLayout findNextBlockAfter(final GenericList<Container2> listBlock,
                                               final int[] curInd, final int[] boxId) {
        // boxId is an out-parameter. It holds the index of the first transformed object, matrix
        // region, movable point or movable region inside the returned block, or 0 when there is
        // none.
        int ind = curInd[0];

        boxId[0] = 0;
        // The current block is searched first, from its level onward, but only when its level is
        // below the last item index. Level 3 with 5 items searches items 3 and 4; level 4 with 5
        // items goes straight to the later blocks.
        if (b.j(listBlock.get_Item(curInd[0]), ParagraphLayout.class)) {
            if (listBlock.get_Item(curInd[0]).getLevel() <
                listBlock.get_Item(curInd[0]).getItems()
                    .size() - 1) {
                ParagraphLayout tb =
                    b.g(listBlock.get_Item(curInd[0]), ParagraphLayout.class);
                for (int i = tb.getLevel(); i < tb.getItems().size(); i++) {
                    if (b.j(tb.getItems().get_Item(i), TransformedObject.class) ||
                        b.j(tb.getItems().get_Item(i), MatrixRegion.class) ||
                        b.j(tb.getItems().get_Item(i), MovablePoint.class) ||
                        b.j(tb.getItems().get_Item(i), MovableRegion.class)) {
                        boxId[0] = i;
                        return tb;
                    }
                }
            }
        }

        // Only the first later paragraph block is examined: it is returned whether or not it holds
        // such an item, and non-paragraph items before it are skipped.
        curInd[0]++;
        while (curInd[0] < listBlock.size()) {
            if (b.j(listBlock.get_Item(curInd[0]), ParagraphLayout.class)) {
                ParagraphLayout tb =
                    b.g(listBlock.get_Item(curInd[0]), ParagraphLayout.class);
                for (int i = tb.getLevel(); i < tb.getItems().size(); i++) {
                    if (b.j(tb.getItems().get_Item(i), TransformedObject.class) ||
                        b.j(tb.getItems().get_Item(i), MatrixRegion.class) ||
                        b.j(tb.getItems().get_Item(i), MovablePoint.class) ||
                        b.j(tb.getItems().get_Item(i), MovableRegion.class)) {
                        boxId[0] = i;
                        return tb;
                    }
                }
                return b.g(listBlock.get_Item(curInd[0]), ParagraphLayout.class);
            }
            curInd[0]++;
        }

        // With no later paragraph block, curInd is restored and the current block is returned with
        // its first text index marked; here the mark is set unconditionally, while
        // findNextTextBlock sets it only when forward is true.
        curInd[0] = ind;
        ParagraphLayout tb =
            b.g(listBlock.get_Item(curInd[0]), ParagraphLayout.class);
        tb.markPosition(tb.getFirstTextIndex());
        return tb;
    }

    /**
     * Align identical text.
     *
     * @param lcs the lcs
     * @param textFlag the text flag
     * @return true, if successful
     */
    private boolean alignIdenticalText(final int lcs, final boolean textFlag) {
        // The shared common text in state is consumed here: it is handed to processTextSegment and
        // then reset to an empty string whether or not that call throws.
        boolean continueFlag;
        continueFlag = false;
        ComparisonLogger.debug("Start AlignerIdenticalText");
        try {
            String textAlign = state.getCommonText();
            continueFlag = processTextSegment(
                textAlign,
                lcs,
                textFlag
            );
        }
        catch (Exception e) {
            // Any exception is logged and counted in state instead of propagating, and the method
            // then returns false.
            ComparisonLogger.warn("AlignerIdenticalText: ", e);
            state.setCountExceptions(state.getCountExceptions() + 1);
        }

        state.setCommonText("");
        ComparisonLogger.debug("End AlignerIdenticalText");
        return continueFlag;
    }

    /**
     * Copies a range of items of one block into another block on the target's page;
     * fonts are recreated under a generic name.
     *
     * @return the number of inserted items
     */
    private int insertContentRange(ParagraphLayout sourceBox, ParagraphLayout targetBox, int startIdx, int count, int insertPos, boolean addFonts) {
        // Copies count items starting at startIdx, one copy per source item, so the result always
        // equals count. Every non-font item goes through applyPageNumber with the target's page
        // number. Each copy takes its source item's type-changed value. For example, startIdx 2
        // and count 3 copy items 2, 3 and 4 and return 3.
        GenericList itemsToInsert = new GenericList<>();
        a_2<String, Double> numLabels = new a_2();
        // With addFonts, each font item becomes "TT0" at the source size; otherwise it becomes
        // "Default".
        if (addFonts) {
            for(int i = 0; i < count; ++i) {
                if (b.j(sourceBox.getItems().get_Item(startIdx + i), FontInfo.class)) {
                    FontInfo fontB = b.g(sourceBox.getItems().get_Item(startIdx + i), FontInfo.class);
                    GenericList<String> keyToImportValues = new GenericList();
                    Iterator labelEnum = numLabels.aCW_2();

                    try {
                        while(labelEnum.hasNext()) {
                            j<String, Double> item = (j)labelEnum.next();
                            keyToImportValues.addItem(item.getKey());
                        }
                    } finally {
                        if (b.j(labelEnum, J.class)) {
                            ((J)labelEnum).dispose();
                        }
                    }

                    int m = keyToImportValues.size() - 1;

                    for(int k = 0; k < keyToImportValues.size(); ++k) {
                        if (am.equals(fontB.getName(), am.S("TT", O.toString(k)))) {
                            m = k;
                            break;
                        }
                    }

                    itemsToInsert.addItem(comparisonContext.createFont("TT0", fontB.getSize(), targetBox.getNumberPage()));
                } else {
                    itemsToInsert.addItem(comparisonContext.applyPageNumber((PageObject)sourceBox.getItems().get_Item(startIdx + i), targetBox.getNumberPage()));
                }

                // Both the new item and its source are cast to ITypeChanged so the type-changed
                // value carries over.
                b.g(itemsToInsert.get_Item(itemsToInsert.size() - 1), ITypeChanged.class).setTypeChanged(b.g(sourceBox.getItems().get_Item(startIdx + i), ITypeChanged.class).getTypeChanged());
            }
        } else {
            for(int i = 0; i < count; ++i) {
                if (b.j(sourceBox.getItems().get_Item(startIdx + i), FontInfo.class)) {
                    itemsToInsert.addItem(comparisonContext.createFont("Default", b.g(sourceBox.getItems().get_Item(startIdx + i), FontInfo.class).getSize(), targetBox.getNumberPage()));
                } else {
                    itemsToInsert.addItem(comparisonContext.applyPageNumber((PageObject)sourceBox.getItems().get_Item(startIdx + i), targetBox.getNumberPage()));
                }

                b.g(itemsToInsert.get_Item(itemsToInsert.size() - 1), ITypeChanged.class).setTypeChanged(b.g(sourceBox.getItems().get_Item(startIdx + i), ITypeChanged.class).getTypeChanged());
            }
        }

        // The copies are inserted together at insertPos, and the target's text is then rebuilt so
        // it reflects the new items.
        targetBox.getItems().a(insertPos, itemsToInsert);
        targetBox.rebuildText(state);
        return itemsToInsert.size();
    }

    /**
     * Moves a range of items from one block into another. When only one text item
     * is moved, its leading space is trimmed and a trailing space is added instead.
     */
    private void moveContentRange(ParagraphLayout sourceBox, ParagraphLayout targetBox, int startIdx, int count, int insertPos) {
        // Scans the moved items until a second editable text item is found. hasSpace is set by
        // that second text item, not by a space character. Only the first text item is edited: if
        // it is longer than one character and begins with a space, its text is rewritten. If the
        // result does not end in a space, its index is remembered.
        GenericList itemsToMove = sourceBox.getItems().cl(startIdx, count);
        boolean hasText = false;
        boolean hasSpace = false;
        int lastTextIdx = -1;

        int i;
        for(i = 0; i < itemsToMove.size() && (!hasText || !hasSpace); ++i) {
            if (b.j(itemsToMove.get_Item(i), EditableText.class)) {
                if (hasText) {
                    hasSpace = true;
                } else {
                    if (b.g(itemsToMove.get_Item(i), EditableText.class).getText().length() > 1 && b.g(itemsToMove.get_Item(i), EditableText.class).getText().charAt(0) == ' ') {
                        b.g(itemsToMove.get_Item(i), EditableText.class).setText(am.iQ(b.g(itemsToMove.get_Item(i), EditableText.class).getText()));
                        if (b.g(itemsToMove.get_Item(i), EditableText.class).getText().charAt(b.g(itemsToMove.get_Item(i), EditableText.class).getText().length() - 1) != ' ') {
                            lastTextIdx = i;
                        }
                    }

                    hasText = true;
                }
            }
        }

        // A space is appended only when the range held exactly one text item and that item was
        // rewritten. A lone text item starting with a space gets a trailing space if the rewritten
        // text lacks one; the same item followed by another text item gets none.
        if (!hasSpace && lastTextIdx != -1) {
            b.g(itemsToMove.get_Item(lastTextIdx), EditableText.class).setText(b.g(itemsToMove.get_Item(lastTextIdx), EditableText.class).getText() + b.bb(Character.valueOf(' ')));
        }

        // Items are inserted into the target before the range is removed from the source. Both
        // blocks then rebuild their text so each reflects the move.
        targetBox.getItems().a(insertPos, itemsToMove);
        sourceBox.getItems().removeRange(startIdx, count);
        sourceBox.rebuildText(state);
        targetBox.rebuildText(state);
    }
}
