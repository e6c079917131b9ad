/*
 * Walks a document tree one character at a time so a comparer can read nodes as a flat text
 * stream, and splits text runs at the cursor when asked. moveNext drives advance, which reads the
 * current node's text through textPos and calls advanceNode to step depth first to the next node
 * once that text is used up. setCurrent loads each node's text and rewinds textPos. reset binds a
 * segment whose spans the walk follows through stepInto, resolveNode and nextSegment, and the sink
 * is told when those spans run out. The splitter classes read and rewrite the cursor's current
 * node and textPos directly, so after a split the cursor still reads the same character.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.Cursor;
import com.belvovio.comparison.internal.css.internal.MatchCallback;
import com.belvovio.comparison.internal.css.internal.Segment;
import com.belvovio.comparison.internal.css.internal.SegmentSink;
import com.belvovio.comparison.internal.css.internal.SpanItem;
import com.belvovio.comparison.internal.css.internal.SpanList;
import com.belvovio.comparison.internal.css.internal.Splitter;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

import java.util.Iterator;

final class NodeCursor2 implements Cursor {
    private Document2 root;
    private NodeBindingCache bindings;
    /**
     * When false, pickChild enters type-2 nodes through their body and nextNode passes over type-3
     * siblings; when true the plain child and sibling links are followed.
     */
    private boolean flatten;
    /**
     * Nesting state, used only when trackNesting is set: while inNesting is true advance skips all
     * text, and nestingDepth counts inner openings so only the matching close ends the skip.
     */
    private boolean trackNesting;
    private boolean inNesting;
    private int nestingDepth;

    /**
     * Composite whose children have already been entered; advanceNode treats a composite equal to
     * anchor as being left rather than entered.
     */
    private DocNode anchor;
    private DocNode current;
    /**
     * Text of current as produced by textOf, and the index of the character last read; -1 means
     * none of it has been read yet.
     */
    private String currentText;
    private int textPos;
    /**
     * True when current was reached on the way back up, which changes the text textOf yields and
     * lets the callback fire on leaving lastNode.
     */
    private boolean atEnd;
    /**
     * Set once the walk runs out of nodes; from then on moveNext returns false.
     */
    private boolean finished;
    /**
     * Count of positions reported by moveNext, a marker counting as one.
     */
    private int position;

    /**
     * Segment state set by reset and cleared by nextSegment once the spans are used up:
     * pendingNode is the node reset deferred, startMarker and endMarker bound the settings
     * searched, and segmentIndex selects the span in use.
     */
    private Segment segment;
    private DocNode pendingNode;
    private ShowSetting startMarker;
    private ShowSetting endMarker;
    private int segmentIndex;
    private SegmentSink sink;

    /**
     * callback fires in advance when the walk leaves lastNode; matched records whether the last
     * read position began with a marker.
     */
    private MatchCallback callback;
    private CompositeNode lastNode;
    private boolean matched;

    /**
     * A single U+FFFF character standing in for any node that has no text of its own but must
     * still take up one position.
     */
    private static String placeholder = Character.toString('\uFFFF');
    /**
     * Multi-character token that moveNext reports as a single position and flags through
     * isMatched.
     */
    static String marker = "`9D08AF51D61067334FC2731B5C840E20";

    NodeCursor2(Document2 root, NodeBindingCache bindings, boolean flatten, boolean trackNesting) {
        this.root = root;
        this.bindings = bindings;
        this.flatten = flatten;
        this.trackNesting = trackNesting;
    }

    /**
     * Returns a splitter that cuts the current run just before the character under the cursor, or
     * null when canEnter rejects the current node.
     */
    @Override
    public final Splitter splitPrefix() {
        if (canEnter()) {
            return new PrefixSplitter(this, null);
        }
        return null;
    }

    /**
     * Returns a splitter that cuts the current run just after the character under the cursor, or
     * null when canEnter rejects the current node.
     */
    @Override
    public final Splitter splitSuffix() {
        if (canEnter()) {
            return new SuffixSplitter(this);
        }
        return null;
    }

    /**
     * The object is cast to DocNode. CursorSplitter then splits at the end of that node's text, or
     * places an empty run at the cursor when the node is null.
     */
    @Override
    public final Splitter splitAt(Object o) {
        return new CursorSplitter(this, (DocNode) o);
    }

    /**
     * Starts reading a segment and, through moveNext, reads its first character.
     */
    @Override
    public final void reset(Segment segment, Object o, SegmentSink sink) {
        this.segment = segment;
        this.segmentIndex = 0;
        this.sink = sink;
        FieldNode fieldNode = (FieldNode) segment.getOwner();
        DocNode node = (DocNode) o;
        RenderContext ctx = (RenderContext) node.getAncestor(7);
        int index = NodeComparerHelper.getStartOffset(ctx);
        SpanList spans = segment.getSpans();
        spans.get(Math.min(1, spans.getCount() - 1)).getEndOffset();
        // If the context starts after the first span ends and the segment's start and end indexes
        // differ, the walk starts at the node of the setting after the start, and the given node
        // waits in pendingNode until nextSegment meets it.
        if (index > spans.get(0).getEndOffset() && segment.getStartIndex() != segment.getEndIndex()) {
            spans.get(0).getKey();
            current = fieldNode.getSettings().get(segment.getStartIndex() + 1).getNode();
            pendingNode = node;
        } else {
            current = node;
            pendingNode = null;
        }
        startMarker = fieldNode.getSettings().get(segment.getStartIndex());
        endMarker = fieldNode.getSettings().get(segment.getEndIndex());
        // Anchoring at the parent makes advanceNode enter current rather than treat it as being
        // left.
        anchor = current.getParentNode();
        finished = false;
        setCurrent(current, false);
        moveNext();
    }

    /**
     * Only a type-21 node that NodeComparerHelper reports as splittable can be split; type 8 and
     * every other type cannot.
     */
    private boolean canEnter() {
        switch (current.getNodeType()) {
            case 8:
                return false;
            case 21:
                return NodeComparerHelper.isSplittable(current);
            default:
                return false;
        }
    }

    /**
     * A null current restarts the walk at root. A failed advance means the walk is over, and
     * position is then left unchanged.
     */
    @Override
    public final boolean moveNext() {
        if (finished) {
            return false;
        } else {
            if (current == null) {
                setCurrent(root, false);
            }
            if (!advance()) {
                return false;
            } else {
                // A marker is recognized only if its first character is under the cursor, it fits
                // in the rest of the text, and its first ordinal occurrence in the text starts
                // exactly here.
                matched = currentText.charAt(textPos) == marker.charAt(0)
                        && textPos + marker.length() <= currentText.length()
                        && StringFormatter.indexOf(currentText, marker, StringCompareMode.ORDINAL) == textPos;
                if (matched) {
                    // skip the whole marker, it counts as a single position
                    textPos += marker.length() - 1;
                    // advance then moves to the first character after the marker, possibly in a
                    // later node, and that character is the one read for this position.
                    advance();
                }
                position++;
                return true;
            }
        }
    }

    /**
     * Moves textPos to the next readable character. It leaves nodes whose text is used up and,
     * while nesting is tracked and open, passes over every node. It returns false and sets
     * finished once advanceNode finds no further node.
     */
    private boolean advance() {
        while (textPos + 1 >= currentText.length() || trackNesting && inNesting) {
            if (!advanceNode()) {
                finished = true;
                return false;
            }
            updateNesting();
            // On leaving lastNode the callback runs. If it changed nothing the walk goes on. If it
            // moved the cursor, the character it left stands, and the decrement cancels the
            // increment moveNext is about to apply, so position keeps the value the callback left.
            if (callback != null && atEnd && current == lastNode) {
                int position = this.position;
                callback.invoke();
                if (!finished && this.position == position) {
                    continue;
                }
                if (!finished) {
                    this.position--;
                }
                if (!finished) {
                    return true;
                }
                return false;
            }
        }

        ++textPos;
        return true;
    }

    /**
     * Type 23 opens a nested stretch when none is open, type 22 inside it raises the depth, and
     * type 24 lowers the depth or, at depth 0, closes the stretch. Example: the sequence 23, 22,
     * 24, 24 opens, goes to depth 1, returns to 0, then closes.
     */
    private void updateNesting() {
        if (trackNesting) {
            switch (current.getNodeType()) {
                case 22:
                    if (inNesting) {
                        ++nestingDepth;
                        return;
                    }
                    break;
                case 23:
                    if (!inNesting) {
                        inNesting = true;
                        nestingDepth = 0;
                        return;
                    }
                    break;
                case 24:
                    if (inNesting) {
                        if (nestingDepth == 0) {
                            inNesting = false;
                            return;
                        }

                        --nestingDepth;
                    }
            }
        }
    }

    /**
     * Moves current one step in depth-first order. A composite not yet entered is descended into,
     * or marked as ended when it has no children. A composite being left is first offered to
     * bindings for a redirect, then to the segment logic. Otherwise the walk goes on at the next
     * sibling, or climbs to the parent, which is then visited again at its end.
     */
    private boolean advanceNode() {
        if (current.isComposite()) {
            if (current != anchor) {
                anchor = current;
                CompositeNode composite = (CompositeNode) current;
                if (composite.hasChildNodes()) {
                    DocNode child = pickChild(composite);
                    setCurrent(child, false);
                } else {
                    setCurrent(composite, true);
                }
                return true;
            }
            DocNode resolved = bindings.resolveNode(current);
            if (resolved != null) {
                anchor = resolved.getParentNode();
                setCurrent(resolved, false);
                return true;
            }

            if (isLastInSegment()) {
                stepInto();
                return true;
            }

            // Raising anchor makes the parent count as entered, so when it is reached again at its
            // end the walk moves past it.
            anchor = anchor.getParentNode();
        }

        // A node bound in bindings continues from its bound node, so the sibling search starts
        // from that node's place.
        DocNode bound = NodeBindingCache.getBoundNode(current);
        if (bound != null) {
            current = bound;
            anchor = bound.getParentNode();
        }
        DocNode next = nextNode(current);
        if (next != null) {
            DocNode start = resolveNode(next);
            setCurrent(start, false);
            return true;
        }
        CompositeNode parent = current.getParentNode();
        if (parent != null) {
            setCurrent(parent, true);
            return true;
        }
        return false;
    }

    /**
     * If the next sibling is the current span's node, the walk jumps to the render context found
     * for the span's key, searching from the setting after the sibling's own. Otherwise the
     * sibling is used as it is.
     */
    private DocNode resolveNode(DocNode node) {
        if (hasSegment() && currentSpan().getNode() == node) {
            node.getNodeType();
            ShowSetting setting = ((RenderContext) node).getShowSetting();
            setting.getPrevious();
            segment.getEndIndex();
            RenderContext found = findNodeFrom(setting.getNext());
            if (found != null) {
                return found;
            }
        }
        return node;
    }

    /**
     * Chooses where to go when a composite in startMarker's range is left as the last node of its
     * span. The span's own node moves on to the next span. A node shown by endMarker jumps to the
     * span's node if there is one. Any other node goes on at the render context found from the
     * setting after its ancestor's.
     */
    private void stepInto() {
        if (current == currentSpan().getNode()) {
            nextSegment();
        } else if (isEndOfSegment()) {
            if (currentSpan().getNode() != null) {
                moveTo((RenderContext) currentSpan().getNode());
            } else {
                nextSegment();
            }
        } else {
            ShowSetting setting = (ShowSetting) current.getAncestor(6);
            setting.getNext();
            ShowSetting next = setting.getNext();
            RenderContext ctx = findNodeFrom(next);
            if (ctx != null) {
                moveTo(ctx);
            } else {
                nextSegment();
            }
        }
    }

    /**
     * Moves to the next span and searches again from startMarker with that span's key; a match
     * equal to pendingNode is replaced by pendingNode itself, once. With no span left or no match,
     * the sink is completed, the cursor is parked at the end of endMarker and all segment state is
     * cleared, so later steps walk on from there without segment handling.
     */
    private void nextSegment() {
        ++segmentIndex;
        if (segmentIndex < segment.getSpans().getCount()) {
            DocNode node = findNodeFrom(startMarker);
            if (node != null && pendingNode != null && pendingNode.isSameNode(node)) {
                node = pendingNode;
                pendingNode = null;
            }
            if (node != null) {
                moveTo(node);
                return;
            }
        }

        sink.complete();
        anchor = endMarker;
        setCurrent(endMarker, true);
        segment = null;
        startMarker = null;
        endMarker = null;
        segmentIndex = 0;
        sink = null;
    }

    /**
     * Tries each setting from the given one onward for a render context under the current span's
     * key. endMarker is tried too, and null means no setting up to and including it matched.
     */
    private RenderContext findNodeFrom(ShowSetting setting) {
        RenderContext node;
        while ((node = NodeComparerHelper.findRenderContext(setting, currentSpan().getKey())) == null) {
            if (setting == endMarker) {
                return null;
            }
            setting = setting.getNext();
        }

        return node;
    }

    /**
     * Unless flattening, a type-2 node is entered through its body rather than its first child.
     */
    private DocNode pickChild(CompositeNode composite) {
        return !flatten && composite.getNodeType() == 2 ? ((Section) composite).getBody() : composite.getFirstChild();
    }

    /**
     * Unless flattening, a type-3 node that is not its parent's first child goes on at that first
     * child, and a type-3 next sibling is passed over once.
     */
    private DocNode nextNode(DocNode node) {
        if (!flatten && node.getNodeType() == 3 && node.getParentNode().getFirstChild() != node) {
            return node.getParentNode().getFirstChild();
        } else {
            DocNode next = node.getNextSibling();
            if (!flatten && next != null && next.getNodeType() == 3) {
                next = next.getNextSibling();
            }

            return next;
        }
    }

    /**
     * textPos starts at -1 so the first advance reads index 0.
     */
    private void setCurrent(DocNode node, boolean atEnd) {
        current = node;
        currentText = textOf(node, atEnd);
        textPos = -1;
        this.atEnd = atEnd;
    }

    /**
     * Anchoring at the parent makes advanceNode enter the target afresh.
     */
    private void moveTo(DocNode node) {
        setCurrent(node, false);
        anchor = node.getParentNode();
    }

    /**
     * Gives each node the text the cursor reads from it. A type-8 node yields EmailEntry.END_MARK
     * when left and nothing when entered. A type-21 run yields its own text or one placeholder
     * character. Any other node yields one placeholder character unless its type is textless.
     */
    private static String textOf(DocNode node, boolean isEnd) {
        switch (node.getNodeType()) {
            case 8:
                if (isEnd) {
                    return EmailEntry.END_MARK;
                }

                return "";
            case 21:
                if (((TextRun3) node).isPlaceholder()) {
                    return placeholder;
                }

                return node.getText();
            default:
                return !NodeComparerHelper.isTextlessType(node.getNodeType()) ? placeholder : "";
        }
    }

    @Override
    public final void setLastNode(Object o) {
        lastNode = (CompositeNode) o;
    }

    @Override
    public final void setCallback(MatchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isMatched() {
        return matched;
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final boolean atParagraphStart() {
        return NodeComparerHelper.isParagraphStart(current);
    }

    @Override
    public final boolean atParagraphEnd() {
        return NodeComparerHelper.isParagraphEnd(current);
    }

    @Override
    public final boolean inList() {
        return NodeComparerHelper.getList(current) != null;
    }

    @Override
    public final boolean hasPicture() {
        return NodeBindingCache.getPictureShape(current) != null;
    }

    @Override
    public final boolean isBulletItem() {
        ListElement shape = NodeBindingCache.getPictureShape(current);
        return shape != null && shape.getShapeType() == 13;
    }

    @Override
    public final boolean isNumberedItem() {
        ListElement shape = NodeBindingCache.getPictureShape(current);
        return shape != null && (shape.getShapeType() == 5 || shape.getShapeType() == 4);
    }

    @Override
    public final boolean atTableBoundary() {
        return NodeComparerHelper.isTableBoundary(current);
    }

    @Override
    public final boolean isMarked() {
        return NodeBindingCache.hasMarker(current);
    }

    @Override
    public final boolean hasTextRange() {
        return NodeBindingCache.getTextRange(current) != null;
    }

    @Override
    public final boolean hasFooter() {
        return NodeBindingCache.getFooterRange(current) != null;
    }

    @Override
    public final boolean hasStyleParagraph() {
        return NodeBindingCache.getStyleParagraph(current) != null;
    }

    @Override
    public final boolean hasStyleFirst() {
        ChartSeries series = NodeBindingCache.getStyleParagraph(current);
        return series != null && series.isStyleFirst();
    }

    @Override
    public final boolean hasStyleSecond() {
        ChartSeries series = NodeBindingCache.getStyleParagraph(current);
        return series != null && series.isStyleSecond();
    }

    @Override
    public final boolean hasStyleThird() {
        ChartSeries series = NodeBindingCache.getStyleParagraph(current);
        return series != null && series.isStyleThird();
    }

    /**
     * True when any series in any group of the first bound node has series type 37, and false when
     * no node is bound.
     */
    @Override
    public final boolean hasSpecialSeries() {
        DocNode node = NodeBindingCache.getFirstNode(current);
        if (node == null) {
            return false;
        } else {
            boolean flag = false;
            int state = 0;
            Iterator iterator = NodeComparerHelper.getSeriesGroups((Shape2) node).iterator();

            while (iterator.hasNext()) {
                ChartSeriesGroup group = (ChartSeriesGroup) iterator.next();

                for (ChartSeries series : group.getSeries()) {
                    flag = flag || series.getSeriesType() == 37;
                    state = state == 0 && series.getSeriesType() == 37 ? 0 : 1;
                }
            }

            return flag;
        }
    }

    @Override
    public final String getTextRangeText() {
        TextRange range = NodeBindingCache.getTextRange(current);
        return range != null ? range.getText() : null;
    }

    /**
     * -1 when no node is bound.
     */
    @Override
    public final int getShapeValue() {
        DocNode node = NodeBindingCache.getFirstNode(current);
        return node == null ? -1 : NodeComparerHelper.getShapeIndex((Shape2) node);
    }

    /**
     * -1 when no style paragraph is bound; otherwise the series' index within the first bound
     * node.
     */
    @Override
    public final int getStyleValue() {
        ChartSeries series = NodeBindingCache.getStyleParagraph(current);
        if (series == null) {
            return -1;
        } else {
            DocNode node = NodeBindingCache.getFirstNode(current);
            return NodeComparerHelper.getSeriesIndex((Shape2) node, series);
        }
    }

    @Override
    public final Object getFirstNodeRef() {
        return NodeBindingCache.getFirstNode(current);
    }

    /**
     * Any character StringChecks takes as a quote reads as a straight double quote, and any dash
     * reads as '-', so the comparer sees a single form of each.
     */
    @Override
    public final char getCharacter() {
        char ch = currentText.charAt(textPos);
        if (StringChecks.isQuote(ch)) {
            return '"';
        } else {
            return StringChecks.isDash(ch) ? '-' : ch;
        }
    }

    private boolean hasSegment() {
        return segment != null;
    }

    /**
     * True only for a node inside startMarker's range that either has no reference or whose last
     * offset equals the current span's end offset. Example: start offset 10 and span length 5 give
     * last offset 14, which must equal the span end.
     */
    private boolean isLastInSegment() {
        if (hasSegment() && NodeComparerHelper.belongsTo(current, startMarker.getRange())) {
            RenderContext ctx = (RenderContext) current;
            if (ctx.getReference() == null) {
                return true;
            } else {
                int i = NodeComparerHelper.getStartOffset(ctx);
                i += NodeComparerHelper.getSpanLength(ctx) - 1;
                if (currentSpan().getEndOffset() == i) {
                    return true;
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True when a node in startMarker's range is shown by endMarker itself.
     */
    private boolean isEndOfSegment() {
        if (hasSegment() && NodeComparerHelper.belongsTo(current, startMarker.getRange())) {
            return ((RenderContext) current).getShowSetting() == endMarker;
        } else {
            return false;
        }
    }

    /**
     * Valid only while a segment is set.
     */
    private SpanItem currentSpan() {
        return segment.getSpans().get(segmentIndex);
    }

    /**
     * Splits before the character under the cursor, so the run returned holds the text already
     * passed; at offset 0 the run is returned whole. Example: on "abcdef" with the cursor on 'c',
     * offset 2, the run keeps "ab" and a new run "cdef" follows it. The splitter then tracks the
     * tail from offset 0.
     */
    static class PrefixSplitter extends SplitterBase {
        PrefixSplitter(NodeCursor2 cursor, DocNode node) {
            super(cursor, node);
        }

        @Override
        protected final void onSplit(TextRun3 node) {
            setCurrentNode(node);
            setOffset(0);
        }

        @Override
        protected final boolean hasRemaining() {
            return currentOffset() != 0;
        }

        @Override
        protected final int splitOffset() {
            return currentOffset();
        }
    }

    /**
     * With a node given, the split offset is that node's text length. Without one, the cursor's
     * current node decides: types 5, 7 and 8 get an empty run appended to their parent block,
     * their container or themselves, and a type-21 run is split as it is. A type-28 node gets an
     * empty run appended when the cursor is at its end, or inserted before it otherwise. Any other
     * type throws IllegalStateException.
     */
    static final class CursorSplitter extends PrefixSplitter {
        CursorSplitter(NodeCursor2 cursor, DocNode node) {
            super(cursor, node);
            if (node != null) {
                node.getNodeType();
                return;
            }
            DocNode target = cursor.current;
            switch (target.getNodeType()) {
                case 5:
                    setCurrentNode(NodeCursor2.SplitterBase.cloneEmpty((BlockNode2) target.getParentBlock()));
                    break;
                case 7:
                    setCurrentNode(NodeCursor2.SplitterBase.cloneEmpty(((RenderContext) target).getContainer()));
                    break;
                case 8:
                    setCurrentNode(NodeCursor2.SplitterBase.cloneEmpty((BlockNode2) target));
                    break;
                case 21:
                    break;
                case 28:
                    ListElement shape = (ListElement) target;
                    shape.getLevel();
                    if (cursor.atEnd) {
                        setCurrentNode(NodeCursor2.SplitterBase.cloneEmpty(shape));
                    } else {
                        ChangeEvent style = shape.getRunStyle();
                        // The new run takes a deep copy of the shape's run style and is placed
                        // just before the shape.
                        setCurrentNode(new TextRun3(shape.getDocument(), "", (ChangeEvent) style.deepCopy()));
                        shape.getParentNode().insertBefore(currentNode(), shape);
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Splits after the character under the cursor, so the run returned ends with it; when that
     * character is already the last one nothing is split. Example: on "abcdef" with the cursor on
     * 'c', the run keeps "abc", a new run "def" follows, and offset moves to the head's last
     * index, 2.
     */
    final static class SuffixSplitter extends SplitterBase {
        SuffixSplitter(NodeCursor2 cursor) {
            super(cursor, null);
        }

        @Override
        protected final void onSplit(TextRun3 node) {
            setOffset(currentNode().getText().length() - 1);
        }

        @Override
        protected final boolean hasRemaining() {
            return currentOffset() != currentNode().getText().length() - 1;
        }

        @Override
        protected final int splitOffset() {
            return currentOffset() + 1;
        }
    }

    /**
     * Holds the run to split and an offset into it, taken from the given node's text length or
     * else from the cursor's textPos. The run is held only when the target has type 21, so in
     * other cases a subclass must set it.
     */
    static abstract class SplitterBase implements Splitter {
        private NodeCursor2 owner;
        private TextRun3 node;
        private int offset;

        protected SplitterBase(NodeCursor2 cursor, DocNode node) {
            DocNode splitTarget = node != null ? node : cursor.current;
            if (splitTarget.getNodeType() == 21) {
                NodeComparerHelper.isSplittable(splitTarget);
                this.node = (TextRun3) splitTarget;
            } else if (node == null) {
                int index = cursor.textPos;
            }

            this.owner = cursor;
            this.offset = node != null ? node.getTextLength() : cursor.textPos;
        }

        /**
         * Marks the run in bindings, then finds the run that holds offset by walking forward
         * through sibling runs and subtracting each skipped run's length. Past the last run, an
         * empty run is appended to the parent and returned. An empty run at offset 0 is returned
         * untouched.
         */
        @Override
        public final Object split() {
            NodeBindingCache.markLast(node);
            if (offset == 0 && node.getText().length() == 0) {
                return node;
            } else {
                CompositeNode parent = node.getParentNode();
                // Example: runs "ab" and "cde" with offset 3 skip the first run and go on at
                // offset 1 in the second.
                while (offset >= node.getText().length()) {
                    offset -= node.getText().length();
                    node = (TextRun3) node.getNextSibling();
                    if (node == null) {
                        return cloneEmpty(parent);
                    }
                }

                if (!hasRemaining()) {
                    return node;
                } else {
                    // The tail is a shallow clone inserted after the run; the run keeps the text
                    // before splitOffset.
                    TextRun3 tail = (TextRun3) node.cloneNode(false);
                    parent.insertAfter(tail, node);
                    tail.setText(node.getText().substring(splitOffset()));
                    node.setText(node.getText().substring(0, 0 + splitOffset()));
                    // A cursor on or past the cut moves to the tail, with textPos reduced by the
                    // head's length, so it still reads the same character. Example: a cut at 2
                    // with textPos 4 gives textPos 2 in the tail.
                    if (owner.current == node && owner.textPos >= splitOffset()) {
                        owner.current = tail;
                        owner.currentText = tail.getText();
                        owner.textPos -= node.getText().length();
                    }

                    onSplit(tail);
                    return node;
                }
            }
        }

        /**
         * Appends and returns an empty run styled with a deep copy of the parent's style: the
         * block style of a type-8 parent or the run style of a type-28 parent. Any other parent
         * type throws IllegalStateException.
         */
        protected static TextRun3 cloneEmpty(CompositeNode parent) {
            BaseStyle style;
            switch (parent.getNodeType()) {
                case 8:
                    style = ((BlockNode2) parent).getStyle();
                    break;
                case 28:
                    style = ((ListElement) parent).getRunStyle();
                    break;
                default:
                    throw new IllegalStateException();
            }

            Document3 document = parent.getDocument();
            ChangeEvent runStyle = (ChangeEvent) style;
            return (TextRun3) parent.appendChild(new TextRun3(document, "", (ChangeEvent) style.deepCopy()));
        }

        protected abstract void onSplit(TextRun3 tail);

        protected abstract boolean hasRemaining();

        protected abstract int splitOffset();

        protected final TextRun3 currentNode() {
            return node;
        }

        protected final void setCurrentNode(TextRun3 run) {
            node = run;
        }

        protected final int currentOffset() {
            return offset;
        }

        protected final void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
