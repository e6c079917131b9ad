/*
 * Lays out one Line by walking its child layout items left to right, adding up their widths until
 * one no longer fits, and then moves the items after the chosen break onto the following line, or
 * pulls them back from later lines. begin fixes the line, its paragraph format and the width
 * limit, and then calls layoutLine. layoutLine does a forward scan and, when the scan leaves no
 * break in place, a backward search for an allowed break. It may call itself again: once in retry
 * mode to try a second break candidate, and once with layoutState 2 to redo border marking.
 * Because these nested calls share state through fields (cursor, currentX, floats, retrying,
 * trailingWidth, fallbackElement, layoutState), any change must keep the order in which those
 * fields are reset and restored. finishLine flushes the placed floats into the line, completes the
 * line and removes any placeholder tab that manageTabStop inserted.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class LineBreaker {
    /**
     * The line being broken. begin sets it and every other method reads or changes it.
     */
    private Line lineBox;
    /**
     * Pass marker. It is 0 on a normal pass, 1 when border marking found no visible item, and 2
     * while the nested re-layout for border cleanup runs; that nested pass sets it back to 0.
     */
    private int layoutState;
    /**
     * Created fresh on each non-retry pass. It places floating items, measures tabs and is flushed
     * into the line by finishLine.
     */
    private FloatManager floats;
    /**
     * Shift applied to the line's X and width for a non-zero paragraph alignment. It is computed
     * only on a first, non-retry pass.
     */
    private int alignOffset;
    private ParagraphFormat paraFormat;
    /**
     * Running horizontal end position of the forward scan. It is reset to 0 on a normal pass and
     * set to fallbackX before a retry pass.
     */
    private int currentX;
    /**
     * Either the limit passed to begin or the owner's default width. It is used to measure tabs
     * and to decide whether a placeholder tab is needed.
     */
    private int lineWidthLimit;
    /**
     * Stays true until a pending, non-absolute tab runs past the line width. After that the
     * overflow branch is skipped and no fallback is recorded for the rest of the line.
     */
    private boolean canWrap;
    /**
     * True means the cursor already rests on the final break position. False after the scan means
     * the backward search for a break opportunity must run.
     */
    private boolean breakPending;
    private ElementCursor cursor;
    /**
     * No-break Tab that manageTabStop inserts ahead of the first child. The backward search stops
     * when it reaches it, and finishLine removes it.
     */
    private Tab placeholderFloat;
    /**
     * Set when the last placed float had wrap type 3, and cleared by any fitting item whose
     * category bits differ from 1024. Together with floats.hasOverflow it forces a break at the
     * overflow point.
     */
    private boolean afterFloat;
    /**
     * Created lazily on the first overflow and kept for later lines.
     */
    private OverflowHelper overflowHelper;
    /**
     * Set when OverflowHelper.tryFit accepts the overflow. At the end of the pass it makes the
     * line's last child get replaced by a Spacer, and measureUpTo counts that Spacer's width.
     */
    private boolean wrapRetry;
    /**
     * First non-movable item that ran past the line width while the fit mode was non-zero,
     * together with the X where it started. The retry pass restarts from this point.
     */
    private LayoutItem fallbackElement;
    private int fallbackX;
    /**
     * Width that BorderWriter.measureTrailingWidth gives for the line up to the break. During the
     * retry pass it widens the scan limit.
     */
    private int trailingWidth;
    /**
     * True only inside the nested retry call of layoutLine. It stops that call from resetting the
     * scan state and makes it return before relinking.
     */
    private boolean retrying;
    /**
     * Set when the section does not keep leading content. It takes part in the suppressBreak
     * condition and in the rule for disabling wrapping.
     */
    private boolean trimLeading;
    /**
     * Computed in begin. When set, a text symbol that overflows is kept together with the
     * following item if BorderWriter.isPairable accepts the pair.
     */
    private boolean suppressBreak;

    /**
     * Must be called before anything else for a given line. It stores the line and its paragraph
     * format, computes the trimming and suppression flags and the width limit, and then runs the
     * first layout pass.
     */
    final void begin(Line line, int widthLimit) throws Exception {
        this.lineBox = line;
        ParagraphHolder para = (ParagraphHolder)this.lineBox.getParagraph();
        this.paraFormat = (ParagraphFormat)para.getParagraphFormat();
        this.trimLeading = !this.lineBox.getSection().isKeepLeading();
        // z is true only when leading is trimmed, the section is in compat mode with flow mode 0,
        // and the owner's flag value is one of the five listed values.
        boolean z = false;
        if (this.trimLeading && this.lineBox.getSection().isCompatMode() && this.lineBox.getSection().getFlowMode() == 0)
        {
            int mode = this.lineBox.getOwner().getFlagValue();
            
            if (mode == 2 || mode == 1024 || mode == 256 || mode == 512 || mode == 4096)
                z = true;
        }
        // Suppression also requires that the border line has no positive width and that the
        // paragraph format reports itself as suppressed; otherwise it stays false.
        boolean supp = false;
        if (z)
        {
            supp = (this.lineBox.getBorderInfo().getBorderLine().getLineWidth() <= 0.0f) && ((ParagraphFormat)((ParagraphHolder)this.lineBox.getParagraph()).getParagraphFormat()).isSuppressed();
        }
        this.suppressBreak = supp;
        // Integer.MIN_VALUE means no limit was given. The line is prepared and the owner's default
        // width is used instead.
        if (widthLimit == Integer.MIN_VALUE)
        {
            LineHelper.prepare(line);
            this.lineWidthLimit = line.getOwner().getDefaultWidth();
        }
        else
        {
            this.lineWidthLimit = widthLimit;
        }
        // Starting at state 0 lets the first pass compute the alignment offset, reset item flags
        // and run border marking.
        this.layoutState = 0;
        this.layoutLine();
    }

    /**
     * Runs one layout pass: a forward width scan, a backward search for a break if needed, an
     * optional retry comparison, border marking on the first pass, and then relinking of items
     * between this line and the next.
     */
    private void layoutLine() throws Exception {
        // A retry pass keeps the cursor, currentX and floats that the caller set up at the
        // fallback item, so everything in this block runs only on a normal pass.
        if (!this.retrying)
        {
            this.currentX = 0;
            this.canWrap = true;
            this.breakPending = true;
            this.floats = new FloatManager();
            this.wrapRetry = false;
            this.trailingWidth = 0;
            this.fallbackElement = null;
            this.fallbackX = 0;
            this.lineBox.setFitMode(0);
            Spacer ib;
            // If a Spacer is the last child, such as one left by the wrapRetry step of an earlier
            // pass, it is passed to the document transaction's insert while the line is suspended.
            if ((ib = CharUtil.asType((LayoutItem)this.lineBox.getLastChild(), Spacer.class)) != null)
            {
                this.lineBox.setSuspended(true);
                this.lineBox.getDocumentContext().getTransaction().insert(ib);
                this.lineBox.setSuspended(false);
            }
            // The scan cursor starts at the line's first child.
            this.cursor = new ElementCursor((LayoutItem)this.lineBox.getFirstChild(), null);
            this.cursor.initialize();
            if (this.lineBox.isActive())
            {
                // This may insert a placeholder tab ahead of the first child and rebuild the
                // cursor so that the scan starts at that tab.
                this.manageTabStop(true);
                if (this.layoutState == 0)
                {
                    this.alignOffset = 0;
                    if (this.paraFormat.hasAlignment() && this.lineBox.isAlignable())
                    {
                        if (this.paraFormat.getAlignmentInfo().getAlignment() != 0)
                        {
                            int w = 0;
                            // Sums the widths of consecutive items of type 9217 with style 5121,
                            // walking previous siblings from the cursor item. The walk ends at the
                            // first item that does not match.
                            for (LayoutItem iw = this.cursor.current(); iw.getType() == 9217 && iw.getStyleId() == 5121; iw = (LayoutItem)iw.getPreviousSibling())
                            {
                                w += iw.getWidth();
                            }
                            // The offset starts as the negative of that summed width. For example,
                            // runs of width 10 and 15 give -25.
                            this.alignOffset = -w;
                            if (this.paraFormat.getTabStops().hasCustomTabs())
                            {
                                // With custom tabs, the active tab position relative to the line's
                                // X is added, less the alignment's indent offset.
                                int idx = this.paraFormat.getTabStops().getTabPositions()[this.paraFormat.getTabStops().getActiveTabIndex()] - this.lineBox.getX();
                                this.alignOffset += idx - this.paraFormat.getAlignmentInfo().getIndentOffset();
                            }
                            // Alignment 1 takes half of the offset. For example, 40 becomes 20,
                            // and -25 becomes -12 because Java integer division truncates.
                            if (this.paraFormat.getAlignmentInfo().getAlignment() == 1)
                            {
                                this.alignOffset /= 2;
                            }
                            // X moves by the offset and width shrinks by the same amount, so the
                            // right edge stays put. For example, X 100, width 500 and offset 20
                            // give X 120 and width 480, with the edge still at 600.
                            this.lineBox.setX(this.lineBox.getX() + this.alignOffset);
                            this.lineBox.setWidth(this.lineBox.getWidth() - this.alignOffset);
                        }
                    }
                }
            }
        }
        // An inactive line is left as it is, with no break and no relinking.
        if (!this.lineBox.isActive())
        {
            return;
        }
        boolean isHr = false;
        boolean isTab = false;
        // The retry pass lets items run past the line width by trailingWidth. For example, width
        // 400 and trailing width 12 give a limit of 416.
        int limit = this.lineBox.getWidth() + (this.retrying ? this.trailingWidth : 0);
        while (true)
        {
            if (this.layoutState == 0)
            {
                this.cursor.current().resetFlags();
            }
            // canFit holds only for text symbols that end at or before the limit. Overflow is
            // measured against the plain line width, not the limit, and only for items that are
            // not movable. Type 12803 items count as movable even when they are splittable.
            boolean textRun = this.cursor.current().getStyleId() == 5121 && this.cursor.current().getType() != 12803;
            boolean wide = SymbolUtils.isTextSymbol(this.cursor.current().getType());
            int endX = this.currentX + (this.cursor.current().getType() == 11799 ? ((SpecialSymbol)this.cursor.current()).getMeasuredWidth() : this.cursor.current().getWidth());
            boolean canFit = wide && endX <= limit;
            boolean movable = !BorderWriter.isSplittable(this.cursor.current()) || this.cursor.current().getType() == 12803;
            boolean overflow = !movable && endX > this.lineBox.getWidth();
            // Only the first overflowing non-movable item is recorded, and only when the fit mode
            // is non-zero and wrapping is still allowed.
            if (this.lineBox.getFitMode() != 0 && this.fallbackElement == null && this.canWrap && overflow)
            {
                this.fallbackX = this.currentX;
                this.fallbackElement = this.cursor.current();
            }
            // An unfit item of type 11799 is skipped along nextLink without adding to currentX.
            // isTab records that the item just passed was such a skip.
            if (!canFit && this.cursor.current().getType() == 11799)
            {
                isTab = true;
                this.cursor.seek((LayoutItem)this.cursor.current().nextLink, false);
            }
            else if (canFit || !isTab)
            {
                // An unfit FieldCode moves the break back one item and then forward to the first
                // sibling of type 10754, if there is one, and breaks there.
                if (!canFit && this.cursor.current() instanceof FieldCode)
                {
                    this.cursor.movePrevious();
                    LayoutItem iw = this.cursor.current();
                    for (LayoutItem item = iw; item != null; item = (LayoutItem)item.getNextSibling())
                    {
                        if (item.getType() == 10754)
                        {
                            iw = item;
                            break;
                        }
                    }
                    this.cursor.seek(iw, true);
                    this.breakPending = true;
                    break;
                }
                isTab = false;
                // In the retry pass the scan stops just before an item of type 12803.
                if (this.retrying && this.cursor.current().getType() == 12803)
                {
                    this.cursor.movePrevious();
                    this.breakPending = true;
                    break;
                }
                // In the retry pass a run of whitespace is skipped without adding its width. If
                // the item after the run is splittable, the line breaks after the last whitespace
                // item; otherwise the scan continues from that item.
                if (this.retrying && BorderWriter.isWhitespace(this.cursor.current()))
                {
                    LayoutItem item;
                    do
                    {
                        item = this.cursor.current();
                        this.cursor.seek((LayoutItem)this.cursor.current().nextLink, false);
                    }
                    while (BorderWriter.isWhitespace(this.cursor.current()));
                    if (BorderWriter.isSplittable(this.cursor.current()))
                    {
                        this.cursor.seek(item, true);
                        this.breakPending = true;
                        break;
                    }
                    continue;
                }
                if (this.cursor.current().isHorizontalRule())
                {
                    isHr = true;
                }
                // This is the measuring branch. It takes items that are not text runs and do not
                // fit, except whitespace and type 10528. Horizontal rules take this branch in
                // every case.
                if (!textRun && !canFit && (isHr || !BorderWriter.isWhitespace(this.cursor.current()) && this.cursor.current().getType() != 10528))
                {
                    boolean placed = false;
                    // While a float is in progress, a type 12803 or boundary item is handed to
                    // floats.place. The scan then resumes after the float's item instead of
                    // measuring this item.
                    if (this.floats.getCurrent() != null && (this.cursor.current().getType() == 12803 || SymbolUtils.isBoundary(this.cursor.current().getType())))
                    {
                        this.currentX = this.floats.place(this.cursor.current(), this.currentX, this.lineBox);
                        // An absolute float that ends past the line width clears breakPending, so
                        // the backward search will choose the break.
                        if (this.floats.getCurrent().isAbsolute() && this.currentX > this.lineBox.getWidth())
                        {
                            this.breakPending = false;
                        }
                        this.cursor.seek((LayoutItem)this.floats.getCurrent().nextLink, false);
                        if (null != this.cursor.current().getOwner())
                        {
                            this.cursor.current();
                        }
                        this.afterFloat = this.floats.getWrapType() == 3;
                        this.floats.reset();
                        placed = true;
                    }
                    if (!placed)
                    {
                        // A boundary item ends the scan where it stands. A type 21537 item whose
                        // context has flag two set is measured like other items instead.
                        if (SymbolUtils.isBoundary(this.cursor.current().getType()) && (21537 != this.cursor.current().getType() || !this.cursor.current().getContext().isFlagTwo()))
                        {
                            break;
                        }
                        // An item of type 10754 ends the line at the item before it.
                        if (this.cursor.current().getType() == 10754)
                        {
                            this.cursor.movePrevious();
                            break;
                        }
                        // Tabs (type 12803) are measured by the float manager from the current X.
                        // Other items use the cursor's width.
                        int w = this.cursor.current().getType() == 12803 ? this.floats.measureTab(this.lineBox, this.lineWidthLimit, (Tab)this.cursor.current(), this.currentX) : this.cursor.getWidth();
                        // Integer.MAX_VALUE marks an item that cannot be measured to a width. If
                        // it is not the line's first child, the line breaks before it. If it is
                        // the first child, it counts as width 0, so the line keeps at least that
                        // item.
                        boolean d = w == Integer.MAX_VALUE;
                        if (d)
                        {
                            if (this.cursor.current() instanceof Tab)
                            {
                                CharUtil.asType(this.cursor.current(), Tab.class);
                            }
                            if ((LayoutItem)this.lineBox.getFirstChild() != this.cursor.current())
                            {
                                this.breakPending = true;
                                this.cursor.movePrevious();
                                break;
                            }
                            w = 0;
                        }
                        this.currentX += w;
                        boolean f = false;
                        boolean absolute = false;
                        int endOfRun = this.currentX;
                        if (this.cursor.current().getType() == 12803)
                        {
                            Tab cell = (Tab)this.cursor.current();
                            f = this.floats.isPending();
                            absolute = cell.isAbsolute();
                            // A zero-width tab adds the float manager's pending offset, so the
                            // wrap test sees where the pending tab really ends.
                            if (w == 0)
                            {
                                endOfRun += this.floats.getPendingOffset();
                            }
                        }
                        // Wrap tests apply only while wrapping is allowed and to items whose style
                        // is not 5121.
                        if (this.canWrap && this.cursor.current().getStyleId() != 5121)
                        {
                            // A pending, non-absolute tab that reaches the line width turns
                            // wrapping off for the rest of the line instead of breaking. It does
                            // so only when leading is trimmed or the tab still ends before the
                            // owner's right limit.
                            if (!absolute && f && endOfRun >= this.lineBox.getWidth() && (this.trimLeading || endOfRun < this.lineBox.getOwner().getRightLimit()))
                            {
                                this.canWrap = false;
                            }
                            else if (endOfRun > limit && this.floats.getCurrent() == null)
                            {
                                this.breakPending = false;
                                // An overflow at the cursor's first position moves one item
                                // forward. If that item is a boundary and the overflowing item was
                                // not an inline shape, the line breaks there.
                                if (this.cursor.isFirst())
                                {
                                    this.cursor.isLast();
                                    SymbolUtils.isBoundary(this.cursor.current().getType());
                                    boolean inlineShape = this.cursor.current().getType() == 25604 && ((ShapeItem)this.cursor.current()).getShapeFormat().isInline();
                                    this.cursor.moveNext();
                                    if (SymbolUtils.isBoundary(this.cursor.current().getType()) && !inlineShape)
                                    {
                                        this.breakPending = true;
                                        break;
                                    }
                                }
                                else if (this.cursor.current().getType() == 12803 || this.cursor.current().getType() == 25604)
                                {
                                    this.breakPending = true;
                                }
                                LayoutItem iw = this.cursor.current();
                                // When the paragraph format is not no-split, the item is not a tab
                                // item, and either the paragraph mark or the item uses a Far East
                                // locale, the break stays at the overflow point.
                                boolean dontSplit = !((ParagraphFormat)((ParagraphHolder)iw.getParagraph()).getParagraphFormat()).isNoSplit() && !iw.isTabItem() && (BorderWriter.isFarEastLocale(((ParagraphHolder)iw.getParagraph()).getParagraphMark().getContext().getLocaleIdFarEast()) || BorderWriter.isFarEastLocale(iw.getContext().getLocaleIdFarEast()));
                                if (dontSplit)
                                {
                                    this.breakPending = true;
                                }
                                if (this.afterFloat && this.floats.hasOverflow())
                                {
                                    this.breakPending = true;
                                }
                                // With suppression on, an overflowing non-space text symbol that
                                // pairs with the next item is kept with it. If that next item has
                                // style 2048 or is a tab item, the scan goes on; if it is a
                                // boundary, the break is fixed there.
                                if (this.suppressBreak && SymbolUtils.isTextSymbol(this.cursor.current().getType()) && !(this.cursor.current() instanceof Space))
                                {
                                    if (BorderWriter.isPairable(this.cursor.current(), this.cursor.peekNext()))
                                    {
                                        this.cursor.moveNext();
                                        if (this.cursor.current().getStyleId() == 2048 || this.cursor.current().isTabItem())
                                        {
                                            continue;
                                        }
                                        if (SymbolUtils.isBoundary(this.cursor.current().getType()))
                                        {
                                            this.breakPending = true;
                                        }
                                        break;
                                    }
                                }
                                // If the previous item has style 5121 the cursor returns to the
                                // overflowing item. When the cursor is at that item's end, it
                                // looks one item further and keeps that position only if the item
                                // there is a boundary.
                                this.cursor.movePrevious();
                                if (this.cursor.current().getStyleId() == 5121)
                                {
                                    this.cursor.moveNext();
                                    if (this.cursor.isAtEnd())
                                    {
                                        this.cursor.moveNext();
                                        if (SymbolUtils.isBoundary(this.cursor.current().getType()))
                                        {
                                            this.breakPending = true;
                                        }
                                        else
                                        {
                                            this.cursor.movePrevious();
                                        }
                                    }
                                }
                                // unfit is the X before this item was added. For example, currentX
                                // 430 after adding a width of 50 gives 380.
                                int unfit = this.currentX - w;
                                if (this.overflowHelper == null)
                                {
                                    this.overflowHelper = new OverflowHelper();
                                }
                                int bias = this.retrying ? this.trailingWidth : 0;
                                // If tryFit accepts the overflow, the break is fixed and wrapRetry
                                // later replaces the line's last child with a Spacer.
                                if (this.overflowHelper.tryFit(this.lineBox, bias, this.cursor, unfit))
                                {
                                    this.breakPending = true;
                                    this.wrapRetry = true;
                                }
                                break;
                            }
                        }
                        // Reaching the cursor's last item ends the scan with breakPending as it
                        // stands.
                        if (this.cursor.isLast())
                        {
                            break;
                        }
                        this.cursor.moveNext();
                    }
                }
                else
                {
                    // This is the fitting branch. A Spacer is passed to the transaction's insert
                    // and committed without adding width. Any other item adds its width to
                    // currentX.
                    if (SymbolUtils.getCategoryBits(this.cursor.current().getType()) != 1024)
                    {
                        this.afterFloat = false;
                    }
                    Spacer ib;
                    if ((ib = CharUtil.asType(this.cursor.current(), Spacer.class)) != null)
                    {
                        Transaction tr = this.lineBox.getDocumentContext().getTransaction();
                        tr.insert(ib);
                        tr.commit();
                    }
                    else
                    {
                        this.currentX += this.cursor.current().getWidth();
                    }
                    this.cursor.seek((LayoutItem)this.cursor.current().nextLink, false);
                }
            }
            else
            {
                // This is reached when an item does not fit right after unfit 11799 items. The
                // cursor backs up before the whole 11799 run, and the backward search then picks
                // the break.
                this.cursor.movePrevious();
                this.cursor.current().getType();
                do
                {
                    this.cursor.movePrevious();
                }
                while (this.cursor.current().getType() == 11799);
                this.breakPending = false;
                break;
            }
        }
        if (!this.breakPending)
        {
            // Walk back from the overflow point to the nearest allowed break position.
            LayoutItem start = (LayoutItem)this.lineBox.getFirstChild();
            Tab floater = this.placeholderFloat;
            // Break rules are consulted only in compat mode or for compat version 14 and above. A
            // null rules object lets every candidate break through.
            Rule rules = this.lineBox.getSection().isCompatMode() || this.lineBox.getSection().getCompatVersion() >= 14 ? new Rule(this.lineBox.getSection()) : null;
            // The scanner walks backward on a copy, so the cursor stays at the overflow point
            // until a break is chosen.
            ElementCursor scanner = new ElementCursor(this.cursor);
            // end is the node findNode returns starting from the first child. When the scanner
            // reaches index 0 of end, the search gives up and the cursor stays at the overflow
            // point.
            LayoutItem end = ElementCursor.findNode(start, start, (LayoutItem)this.cursor.current().nextLink, true, false);
            while (true)
            {
                // The placeholder tab bounds the search. If the cursor itself rests on it, the
                // cursor moves past it so the break falls after it.
                if (scanner.current() == floater)
                {
                    if (this.cursor.current() == floater)
                    {
                        this.cursor.current().isTerminal();
                        this.cursor.moveNext();
                    }
                    break;
                }
                if (scanner.current().isFloating2())
                {
                    break;
                }
                // An item with style 2048 is a break opportunity after the item, as long as the
                // rules allow it.
                if (scanner.current().getStyleId() == 2048 && (rules == null || rules.allowsBreak(scanner)))
                {
                    this.cursor.seek(scanner.current(), true);
                    break;
                }
                // A style 4096 item ends the search. The break goes after the item findNode finds
                // back from it, unless that item has style 5121 or the scanner is already at end.
                if (scanner.current().getStyleId() == 4096)
                {
                    if (scanner.current() != end)
                    {
                        scanner.current();
                        LayoutItem alt = ElementCursor.findNode((LayoutItem)scanner.current().prevLink, end, null, false, false);
                        if (alt != null)
                        {
                            scanner.current();
                        }
                        if (alt != null && alt.getStyleId() != 5121)
                        {
                            this.cursor.seek(alt, true);
                        }
                    }
                    break;
                }
                if (scanner.getIndex() >= 0 && scanner.getIndex() >= scanner.current().getLength() && scanner.current().getLength() == 0)
                {
                    scanner.current().getType();
                }
                // Items of types 11799, 11284 and 11285, and a '-' at the scanner's index in a
                // type 9217 item, allow a break at that index. The relinking step later splits at
                // index + 1, so for "well-known" with index 4 the text "well-" stays on this line.
                boolean symbolBreak = scanner.current().getType() == 11799 || scanner.current().getType() == 11284 || scanner.current().getType() == 11285 || scanner.current().getType() == 9217 && scanner.current().getText().charAt(scanner.getIndex()) == '-';
                if (symbolBreak && (rules == null || rules.allowsBreak(scanner)))
                {
                    this.cursor.seekAt(scanner.current(), scanner.getIndex());
                    break;
                }
                // A type 9752 item breaks before itself, unless the items found on both sides of
                // it are both at level 3.
                if (scanner.current().getType() == 9752)
                {
                    LayoutItem a = scanner.current();
                    LayoutItem a1 = ElementCursor.findNode((LayoutItem)a.prevLink, end, null, false, false);
                    LayoutItem a2 = ElementCursor.findNode((LayoutItem)a.nextLink, end, null, true, false);
                    boolean deep = a1 != null && a2 != null && a1.getLevel() == 3 && a2.getLevel() == 3;
                    if (!deep)
                    {
                        this.cursor.seek(scanner.current(), false);
                        break;
                    }
                }
                if (rules != null && rules.isBreakHere(scanner))
                {
                    this.cursor.seekAt(scanner.current(), scanner.getIndex());
                    break;
                }
                // A non-floating shape (type 25604) allows a break after it.
                if (scanner.current().getType() == 25604 && !scanner.current().getStyle().getFloatingFormat().isFloating())
                {
                    this.cursor.seek(scanner.current(), true);
                    break;
                }
                if (scanner.getIndex() == 0 && scanner.current() == end)
                {
                    break;
                }
                scanner.movePrevious();
            }
        }
        // A retry is tried once: only when a fallback was recorded, the scan is not already a
        // retry, and the item after the cursor is not a tab of type 12803.
        boolean nextIsTab = (LayoutItem)this.cursor.current().nextLink != null && ((LayoutItem)this.cursor.current().nextLink).getType() == 12803;
        boolean forced = this.fallbackElement != null && !this.retrying && !nextIsTab;
        if (forced)
        {
            this.lineBox.getFitMode();
            boolean preserveWrap = this.wrapRetry;
            ElementCursor saved = null;
            boolean differ = false;
            // The retry pass runs only if the trailing width is positive. It restarts at the
            // fallback item with currentX set to fallbackX and a limit widened by that trailing
            // width.
            this.trailingWidth = BorderWriter.measureTrailingWidth((LayoutItem)this.lineBox.getFirstChild(), this.cursor.current(), this.lineBox.getFitMode());
            if (this.trailingWidth > 0)
            {
                saved = new ElementCursor(this.cursor);
                this.wrapRetry = false;
                this.retrying = true;
                this.cursor.seek(this.fallbackElement, false);
                this.currentX = this.fallbackX;
                this.breakPending = true;
                this.layoutLine();
                this.retrying = false;
                // The retry is compared only when it stopped at a different item or index than the
                // first break.
                differ = this.cursor.current() != saved.current() || this.cursor.getIndex() != saved.getIndex();
            }
            if (differ)
            {
                // Fit mode 2 is kept as it is, and the retry's break is used.
                if (this.lineBox.getFitMode() == 2)
                {
                    this.lineBox.setFitMode(2);
                }
                else
                {
                    // measureGap gives a count for each candidate; these counts divide the slack
                    // and the overrun below.
                    int gap1 = BorderWriter.measureGap((LayoutItem)this.lineBox.getFirstChild(), saved.current(), this.lineBox.getFitMode());
                    int gap2 = BorderWriter.measureGap((LayoutItem)this.lineBox.getFirstChild(), this.cursor.current(), this.lineBox.getFitMode());
                    int width1 = this.measureUpTo((LayoutItem)this.lineBox.getFirstChild(), saved, preserveWrap);
                    int width2 = this.measureUpTo((LayoutItem)this.lineBox.getFirstChild(), this.cursor, this.wrapRetry);
                    this.lineBox.getWidth();
                    this.lineBox.getWidth();
                    // The retry is rejected when the first break's slack per gap is less than
                    // twice the retry's overrun per gap. For example, width 400, width1 380 and
                    // gap1 10 give 2.0, while width2 410 and gap2 10 give 2.0. Since 2.0 is not
                    // less than 2.0, the retry is not rejected on that count, and with a trailing
                    // width of 12 it is also feasible (410 ≤ 412).
                    boolean loose = (float)(this.lineBox.getWidth() - width1) / gap1 < (float)(width2 - this.lineBox.getWidth()) / gap2 * 2.0f;
                    boolean feasible = width2 <= this.lineBox.getWidth() + this.trailingWidth;
                    // Rejecting the retry restores the saved break and wrap flag and sets fit mode
                    // 0. Accepting it keeps the retry's cursor and sets fit mode 1.
                    if (loose || !feasible)
                    {
                        this.cursor.seekAt(saved.current(), saved.getIndex());
                        this.wrapRetry = preserveWrap;
                        this.lineBox.setFitMode(0);
                    }
                    else
                    {
                        this.lineBox.setFitMode(1);
                    }
                }
            }
        }
        else if (this.fallbackElement != null && this.retrying)
        {
            return;
        }
        // The line's answer for the break item decides whether SplitPair divides the items both
        // here and after relinking.
        boolean needSplit = this.lineBox.isAcceptable(this.cursor.current());
        // Border marking runs only on a first pass. It finds where the visible content ends and
        // sets the left and right border flags on runs of items that share a line format.
        if (this.layoutState == 0)
        {
            LayoutItem first;
            LayoutItem last;
            if (needSplit)
            {
                SplitPair pair = new SplitPair();
                pair.split((LayoutItem)this.lineBox.getFirstChild(), this.cursor.current());
                first = pair.getFirst();
                last = pair.getSecond();
            }
            else
            {
                first = (LayoutItem)this.lineBox.getFirstChild();
                last = this.cursor.current();
            }
            LayoutItem lastItem = last;
            LayoutItem[] firstVisible = new LayoutItem[1];
            LayoutItem item = last;
            // The owner line's mark flag records whether only collapsible items have been seen so
            // far in the walk below.
            Line grid = (Line)first.getOwner();
            grid.setMarked(true);
            firstVisible[0] = null;
            boolean allBlank = true;
            boolean scan = true;
            // A boundary item as the last item is skipped. If it is also the first item, the walk
            // is skipped and the line counts as blank.
            if (SymbolUtils.isBoundary(item.getType()))
            {
                if (first == item)
                {
                    scan = false;
                }
                else
                {
                    item = item.getNextItem();
                }
            }
            if (scan)
            {
                // Walks getNextItem from last to first. Collapsible items seen while the mark
                // holds get the first-in-row flag. The first item that is not collapsible clears
                // the mark, and the first item with a visible line format after that becomes
                // firstVisible.
                for (; item != null; item = item.getNextItem())
                {
                    if (grid.isMarked())
                    {
                        if (isCollapsible(item))
                        {
                            item.setFirstInRow(true);
                        }
                        else
                        {
                            grid.setMarked(false);
                        }
                    }
                    if (null != item.getContext() && item.getContext().getLineFormat().isVisible() && !grid.isMarked())
                    {
                        firstVisible[0] = item;
                        allBlank = false;
                        break;
                    }
                    if (item == first)
                    {
                        break;
                    }
                }
            }
            LayoutItem visible = firstVisible[0];
            if (!allBlank)
            {
                // Walks getPrevItem from first, stopping at a first-in-row item, a boundary,
                // lastItem or firstVisible. For each visible, non-empty item it extends end over
                // neighbours that share its line format, and puts the outer borders on the run's
                // two ends according to right alignment.
                for (LayoutItem run = first; run != null && !run.isFirstInRow() && !SymbolUtils.isBoundary(run.getType()); run = run.getPrevItem())
                {
                    if (run.isSpaceNotEmpty() && run.getContext() != null && run.getContext().getLineFormat().isVisible())
                    {
                        run.getContext().getLineFormat().isVisible();
                        LayoutItem end = run;
                        for (LayoutItem scanItem = run; scanItem != null; scanItem = scanItem.getPrevItem())
                        {
                            if (scanItem.isSpaceNotEmpty())
                            {
                                if (scanItem.getContext().getLineFormat() != end.getContext().getLineFormat())
                                {
                                    break;
                                }
                                end = scanItem;
                            }
                            if (scanItem == visible)
                            {
                                break;
                            }
                        }
                        if (((Line)run.getOwner()).isRightAligned())
                        {
                            run.setBorderLeft(false);
                            end.setBorderRight(false);
                            run.setBorderRight(true);
                            end.setBorderLeft(true);
                        }
                        else
                        {
                            run.setBorderRight(false);
                            end.setBorderLeft(false);
                            run.setBorderLeft(true);
                            end.setBorderRight(true);
                        }
                        // Items strictly between the run's two ends lose both border flags.
                        while (run != end)
                        {
                            if ((run = run.getPrevItem()) != end)
                            {
                                run.setBorderLeft(false);
                                run.setBorderRight(false);
                            }
                        }
                    }
                    if (run == lastItem || run == visible)
                    {
                        break;
                    }
                }
            }
            // A line with a visible item gets a nested pass in state 2. That pass skips the
            // alignment and flag reset, breaks and relinks the line again, and then calls
            // finishLine.
            this.layoutState = allBlank ? 1 : 2;
            if (this.layoutState == 2)
            {
                this.layoutLine();
                LayoutItem head = this.lineBox.getFirstItem();
                LayoutItem tail = this.lineBox.getLastItem();
                boolean truncated = false;
                // A boundary at the tail is skipped. The loop then walks collapsible items from
                // the tail to the head: it clears the borders on visible ones, passes the right
                // border to the neighbouring item when the formats match, and marks each one first
                // in row.
                if (tail != head && SymbolUtils.isBoundary(tail.getType()))
                {
                    tail = tail.getNextItem();
                }
                while (true)
                {
                    // The first item that is not collapsible ends the walk, and it gets the right
                    // border if its format is visible.
                    if (!isCollapsible(tail))
                    {
                        if (tail.getContext().getLineFormat().isVisible())
                        {
                            tail.setBorderRight(true);
                        }
                        break;
                    }
                    if (null != tail.getContext() && tail.getContext().getLineFormat().isVisible())
                    {
                        truncated = true;
                        if (tail != head && ((LayoutItem)tail.prevLink).getContext().getLineFormat() == tail.getContext().getLineFormat())
                        {
                            tail.getNextItem().setBorderRight(true);
                        }
                        tail.setBorderRight(false);
                        tail.setBorderLeft(false);
                    }
                    tail.setFirstInRow(true);
                    if (tail == head)
                    {
                        break;
                    }
                    tail = tail.getNextItem();
                }
                // The nested pass has already called finishLine. It runs again only when the tail
                // cleanup changed borders.
                if (truncated)
                {
                    this.finishLine();
                }
                // State returns to 0. The outer pass returns here because the nested pass already
                // relinked the line.
                this.layoutState = 0;
                return;
            }
        }
        Line line = this.lineBox;
        ElementCursor position = this.cursor;
        // Move the items after the break into this line or out to the following line.
        relink:
        {
            // A cursor at the end of a terminal item owned by this line leaves nothing to move. A
            // cursor inside an item splits it after the cursor's character (index + 1) and is then
            // reseated on the current item's prevLink.
            if (position.isAtEnd())
            {
                if (position.current().isTerminal() && position.current().getOwner() == line)
                {
                    break relink;
                }
            }
            else
            {
                position.current();
                position.current().splitAt(position.getIndex() + 1);
                position.current();
                position.seek((LayoutItem)position.current().prevLink, true);
            }
            // The break item belongs to a later line. Items are pulled into this line along
            // nextLink up to that item, and the lines passed over are removed.
            if (line != position.current().getOwner())
            {
                LayoutItem target = position.current();
                LayoutItem item = (LayoutItem)line.getLastChild();
                Line lastOwner = line;
                do
                {
                    LayoutItem next = (LayoutItem)item.nextLink;
                    if (next == null)
                    {
                        break;
                    }
                    item = next;
                    lastOwner = (Line)next.getOwner();
                    item.setOwner(line);
                }
                while (item != target);
                line.setFirstChild(item);
                if (lastOwner != line)
                {
                    Line following;
                    for (Line between = (Line)line.nextLink; between != lastOwner; between = following)
                    {
                        following = (Line)between.nextLink;
                        between.remove();
                    }
                    // If the last pulled item was the owner's last child, that owner line is
                    // removed. Otherwise the owner keeps what follows and is laid out again with
                    // mode 3.
                    if (item == (LayoutItem)lastOwner.getLastChild())
                    {
                        lastOwner.remove();
                    }
                    else
                    {
                        lastOwner.linkAfter((LayoutItem)item.nextLink);
                        lastOwner.relayout(3);
                    }
                }
            }
            else
            {
                // The break item is on this line but is not its last child. The items after it
                // move to the next line, which is created first if there is none.
                LayoutItem joiner = position.current();
                if (joiner != (LayoutItem)line.getLastChild() && joiner.getOwner() == line)
                {
                    if ((Line)line.nextLink == null)
                    {
                        ((ParagraphHolder)line.getParagraph()).insertChild(line, null, new Line(), true);
                    }
                    Line nextLine = (Line)line.nextLink;
                    LayoutItem relink = (LayoutItem)nextLine.getFirstChild();
                    LayoutItem linkFirst = joiner;
                    LayoutItem oldLast = (LayoutItem)line.getLastChild();
                    do
                    {
                        linkFirst = (LayoutItem)linkFirst.nextLink;
                        linkFirst.setOwner(nextLine);
                    }
                    while (linkFirst != oldLast);
                    nextLine.linkAfter((LayoutItem)joiner.nextLink);
                    // If the next line was empty, its first child is set to the old last item of
                    // this line.
                    if (relink == null)
                    {
                        nextLine.setFirstChild(oldLast);
                    }
                    line.setFirstChild(joiner);
                    nextLine.relayout(3);
                }
            }
        }
        LayoutItem child = (LayoutItem)this.lineBox.getFirstChild();
        child.getOwner();
        for (; child != null; child = (LayoutItem)child.getPreviousSibling())
        {
            child.hasChildren();
        }
        // After an accepted tryFit, the line's last child is replaced by a Spacer. The Spacer
        // takes the child's context, the cursor's alignment and the line's container, and also
        // takes over the child's right border flag.
        if (this.wrapRetry)
        {
            ((LayoutItem)this.lineBox.getLastChild()).getType();
            Spacer spacer = new Spacer();
            spacer.setContext(((LayoutItem)this.lineBox.getLastChild()).getContext());
            spacer.setAlignment(this.cursor.current().getAlignment2());
            spacer.setContainer(this.lineBox.getContainer());
            if (((LayoutItem)this.lineBox.getLastChild()).isBorderRight())
            {
                ((LayoutItem)this.lineBox.getLastChild()).setBorderRight(false);
                spacer.setBorderRight(true);
            }
            this.lineBox.getDocumentContext().getTransaction().replace(this.lineBox.getContainer(), (LayoutItem)this.lineBox.getLastChild(), spacer);
            this.lineBox.getDocumentContext().getTransaction().commit();
        }
        // The split is redone over the final first and last children. A line without a split that
        // has style links has them cleared on every child and in its first and last links.
        if (needSplit)
        {
            new SplitPair().split((LayoutItem)this.lineBox.getFirstChild(), (LayoutItem)this.lineBox.getLastChild());
        }
        else if (this.lineBox.hasStyleLinks())
        {
            Line grid = this.lineBox;
            for (LayoutItem cur = (LayoutItem)grid.getFirstChild(); cur != null; cur = (LayoutItem)cur.getPreviousSibling())
            {
                cur.clearStyleLinks();
            }
            grid.setFirst(null);
            grid.setLast(null);
        }
        // The line is marked dirty before finishLine flushes the floats and removes the
        // placeholder tab.
        this.lineBox.onDirty(true);
        this.finishLine();
    }

    /**
     * With true and no placeholder present, it may insert a placeholder tab. In every other case,
     * including true while a placeholder already exists, it removes any placeholder.
     */
    private void manageTabStop(boolean level5) throws Exception {
        if (level5 && this.placeholderFloat == null)
        {
            // Insertion needs a Document paragraph that is not an empty page, a format with
            // exactly one tab stop of kind 3, and a last item owner that is not a tab.
            if (!(this.lineBox.getParagraph().getParagraph() instanceof Document))
            {
                return;
            }
            if (this.lineBox.getParagraph().getParagraph().isEmptyPage())
            {
                return;
            }
            if (((ParagraphFormat)((ParagraphHolder)this.lineBox.getParagraph()).getParagraphFormat()).getTabStops().getCount() != 1)
            {
                return;
            }
            if (((ParagraphFormat)((ParagraphHolder)this.lineBox.getParagraph()).getParagraphFormat()).getTabStops().getTabKinds()[0] != 3)
            {
                return;
            }
            if (this.placeholderFloat == null && this.lineBox.getLastItemOwner().getType() == 12803)
            {
                return;
            }
            // start is the line's X, or the owner width less the right inset for a right-aligned
            // line. For example, X 50 with a limit of 0 and a tab at 720 gives a gap of 50, which
            // is below 720, so the tab is inserted.
            int start = this.lineBox.isRightAligned() ? this.lineBox.getOwner().getWidth() - this.lineBox.getRightInset() : this.lineBox.getX();
            int gap = start - this.lineWidthLimit;
            if (gap >= ((ParagraphFormat)((ParagraphHolder)this.lineBox.getParagraph()).getParagraphFormat()).getTabStops().getTabPositions()[0])
            {
                return;
            }
            // The placeholder is a no-break Tab with the cursor item's interned context and
            // alignment. It is inserted before the first child and attached, and the cursor
            // restarts at it.
            this.placeholderFloat = new Tab();
            this.placeholderFloat.setNoBreak(true);
            this.placeholderFloat.setContext(TextRunStyle.internStyle(this.cursor.current().getContext()));
            this.placeholderFloat.setAlignment(this.cursor.current().getAlignment2());
            this.placeholderFloat.setContainer(this.lineBox.getContainer());
            ((ParagraphHolder)this.lineBox.getParagraph()).insertChild(null, (LayoutItem)this.lineBox.getFirstChild(), this.placeholderFloat, false);
            this.lineBox.attachItem(this.placeholderFloat);
            this.cursor = new ElementCursor((LayoutItem)this.lineBox.getFirstChild(), null);
            this.cursor.initialize();
            return;
        }
        if (this.placeholderFloat != null)
        {
            // Removal happens while the line is suspended: the tab is detached from the line and
            // removed from the paragraph.
            this.lineBox.setSuspended(true);
            this.lineBox.detachItem(this.placeholderFloat, false);
            ((ParagraphHolder)this.lineBox.getParagraph()).removeChild(this.placeholderFloat);
            this.placeholderFloat = null;
            this.lineBox.setSuspended(false);
        }
    }

    /**
     * Returns the width from curItem up to the break at stop, for comparing the two break
     * candidates. Only non-empty items count, and the result keeps only the width up to the last
     * splittable item. For example, A(30, splittable), B(20, not splittable) and a splittable text
     * stop at index 1 with character widths 5 and 6 give 30, then 50, then 61.
     */
    private int measureUpTo(LayoutItem curItem, ElementCursor stop, boolean withSpacer) throws Exception {
        LayoutItem iw = stop.current();
        int width = 0;
        int endX = 0;
        for (LayoutItem item = curItem; item != iw && item != null; item = (LayoutItem)item.nextLink)
        {
            if (item.isSpaceNotEmpty())
            {
                Tab ii = CharUtil.asType(item, Tab.class);
                width += ii == null ? item.getWidth() : this.floats.measureTabWidth(ii);
                if (BorderWriter.isSplittable(item))
                {
                    endX = width;
                }
            }
        }
        if (BorderWriter.isSplittable(iw))
        {
            endX = width;
            if (SymbolUtils.isTextSymbol(iw.getType()))
            {
                SymbolUtils.isTextSymbol(stop.current().getType());
                int partWidth;
                // A stop at the end of its item counts the whole item. Otherwise characters 0
                // through the index are summed.
                if (stop.isAtEnd())
                {
                    partWidth = stop.current().getWidth();
                }
                else
                {
                    int sum = 0;
                    for (int k = 0; k <= stop.getIndex(); k++)
                    {
                        sum += stop.current().getWidth(k);
                    }
                    partWidth = sum;
                }
                endX += partWidth;
            }
        }
        // When the candidate would get a Spacer through wrapRetry, the Spacer's width is counted
        // as well.
        if (withSpacer)
        {
            Spacer spacer = new Spacer();
            spacer.setContext(stop.current().getContext());
            endX += spacer.getWidth();
        }
        if (stop.current().getType() == 11799)
        {
            endX += ((SpecialSymbol)stop.current()).getMeasuredWidth();
        }
        return endX;
    }

    /**
     * Called at the end of each relinking pass. It flushes the floats into the line, completes the
     * line, and removes the placeholder through manageTabStop(false).
     */
    private void finishLine() throws Exception {
        this.floats.flushTo(this.lineBox);
        LineHelper.complete(this.lineBox);
        this.manageTabStop(false);
    }

    /**
     * Style 2048, type 0 and boundary items are collapsible, except a FieldMarker whose field type
     * is 70.
     */
    private static boolean isCollapsible(LayoutItem element) throws Exception {
        boolean a = !(element instanceof FieldMarker) || ((FieldMarker)element).getFieldType() != 70;
        boolean b = element.getStyleId() == 2048 || element.getType() == 0 || SymbolUtils.isBoundary(element.getType());
        return a && b;
    }
}
