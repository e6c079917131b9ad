/*
 * Applies a computed edit script to the left document tree, bringing content over from the right
 * tree and recording changes in the shared ComparisonContext. The overridden step methods cover
 * inserting, removing, replacing and updating either plain text runs or single marker characters.
 * Each marker character goes through classifyChar to a numeric kind, and that kind selects the
 * per-node behaviour. Every step moves the source index (right side), the target index (left side)
 * or both, and endStep closes a step. runEdits wraps runSteps: it pushes this editor onto the
 * context's editor stack, then calls finish on every registered comparer and pops the stack.
 * Whether nodes, runs and attributes are copied with the forward or the reversed NodeOps variants
 * depends on isReverse.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.util.ValueHolder;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class EditApplier extends EditorBase
{
    /**
     * Roots of the two trees. The attribute maps are built from these only when first requested.
     */
    private DocNode leftRoot;
    private DocNode rightRoot;
    /**
     * Lazily built attribute caches. endStep clears leftMap so it is rebuilt from the edited left
     * tree, while rightMap is built once and kept.
     */
    private NodeMap leftMap;
    private NodeMap rightMap;
    /**
     * Comparers keyed by marker character. Insertion order is kept, so finish runs in registration
     * order.
     */
    private LinkedHashMap<Character, ComparisonVisitor> handlers = new LinkedHashMap<Character, ComparisonVisitor>();

    /**
     * Builds both renderers from the nodes alone, without a ChartNode.
     */
    static void runOnNodes(DocNode left, DocNode target, ComparisonContext context) throws Exception
    {
        (new EditApplier(left, target, new ListLabelRenderer(left, context), new ListLabelRenderer(target, context), context)).runEdits();
    }

    /**
     * Turns each ChartNode's start and end nodes into a DocNode range root, then passes both the
     * root and the ChartNode to its renderer.
     */
    static void runOnDocuments(ChartNode left, ChartNode target, ComparisonContext context) throws Exception
    {
        DocNode leftRoot = DocNode.fromRange(left.getStart().getNode(), left.getEnd().getNode());
        DocNode rightRoot = DocNode.fromRange(target.getStart().getNode(), target.getEnd().getNode());

        (new EditApplier(leftRoot, rightRoot, new ListLabelRenderer(leftRoot, left, context), new ListLabelRenderer(rightRoot, target, context), context)).runEdits();
    }
    
    private EditApplier(DocNode left, DocNode right, ListLabelRenderer leftRenderer, ListLabelRenderer rightRenderer, ComparisonContext context)
    {
        super(leftRenderer, rightRenderer, context);
        leftRoot = left;
        rightRoot = right;
        // Registered in the constructor so the handlers exist before runEdits looks any of them
        // up.
        registerHandlers();
    }

    private void registerHandlers()
    {
        TypeCast.put(handlers, '\ue019', new ShapeComparer(getContext()));
        TypeCast.put(handlers, '\ue025', new ShapeComparer(getContext()));
        TypeCast.put(handlers, '\ue014', new RangeComparer(getContext()));
        TypeCast.put(handlers, '\ue013', new FieldComparer(getContext()));
        TypeCast.put(handlers, '\ue010', new BoundaryComparer(getContext()));
        TypeCast.put(handlers, '\ue008', new InlineComparer(getContext()));
        TypeCast.put(handlers, '\ue018', new SdtComparer(getContext()));
        TypeCast.put(handlers, '\uec00', new FieldNodeComparer(getContext()));
        TypeCast.put(handlers, '\ue017', new ObjectComparer(getContext()));
    }

    private void runEdits() throws Exception
    {
        // The push comes before the steps run and the pop after every comparer has finished, so
        // code reached during the edits can find this editor at the top of the stack.
        getContext().editorStack.push(this);

        boolean wasSource = BridgeLogger.enabled;
        runSteps();

        for (ComparisonVisitor v : handlers.values())
            v.finish();

        getContext().editorStack.pop();
    }

    /**
     * Inserts count characters taken from the right source, starting at the right offset, and
     * returns count unchanged. It records the number of change marks beforehand, so that a step is
     * closed only when something was actually marked.
     */
    @Override
    protected final int insertRuns(int count) throws Exception
    {
        int commandsCount = getContext().changeMarks.size();

        // A non-empty offset table means the target already holds nodes, so the current left run
        // is split at the insertion point before the new runs go in.
        if (getTarget().getOffsets().getCount() != 0)
        {
            splitCurrentRun();
        }

        ArrayList<TextRun3> runs = collectRuns(count);

        for (int i = 0; i < runs.size(); i++)
        {
            TextRun3 run = runs.get(i);

            if (getTarget().getOffsets().getCount() != 0)
            {
                // Only the first run is placed relative to the walked-back ancestor. Later runs
                // use the left node directly.
                DocNode ancestor = i == 0 ? ascendToAncestor(getLeftNode()) : getLeftNode();

                applyRun(run, getRightNode(), ancestor);

                getTarget().addText(getTargetIndex(), run, run.getText());

                if (i == 0 && getRightOffset() == 0)
                {
                    //text has been prepended. Copy before annotations.
                    copySiblings(run, (TextRun3)getRightNode(), false);
                }

                // Checks whether the inserted run ends exactly at the end of the right node. For
                // example, right offset 3, run length 5 and right node length 8 give 3 + 5 == 8,
                // so annotations after the right node are copied.
                if (getRightOffset() + run.getTextLength() == ((TextRun3)getRightNode()).getTextLength())
                {
                    //text has been appended. Copy after annotations.
                    copySiblings(run, (TextRun3)getRightNode(), true);
                }
            }
            else
                ((CompositeNode)getTarget().getRoot()).appendChild(run);

            // Both indices move by the run's length, keeping the two sides aligned for the next
            // run.
            setTargetIndex(getTargetIndex() + run.getText().length());
            setSourceIndex(getSourceIndex() + run.getText().length());
        }

        if (getContext().changeMarks.size() != commandsCount)//do not create new mark for empty changes
            endStep();

        return count;
    }

    /**
     * Scans forward from the source index until it reaches a node of type 8. This requires such a
     * node at or after the current position.
     */
    final BlockNode2 findNextBlockNode()
    {
        int index = getSourceIndex();

        DocNode parent = (getSource().getNodeAt(index));

        for (; parent.getNodeType() != 8; parent = getSource().getNodeAt(++index));

        return (BlockNode2) parent;
    }

    /**
     * Inserts the single right node that marker c stands for, and returns how many target
     * positions it used. Skipped cases return 0 and advance only the source index. The cases
     * 10/11/13 and the bookmark case return 1 without closing a step. The usual tail returns the
     * target index delta: 1, or 2 when case 16 also opened an empty paragraph.
     */
    @Override
    protected final int applyCharInsert(char c) throws Exception
    {
        int startIndex = getTargetIndex();

        // Splits first so the copied node lands at the insertion point instead of inside the
        // current left run.
        splitCurrentRun();

        DocNode ancestor = (ascendToAncestor(getLeftNode()));

        ListElement firstListElement;
        boolean firstListParagraph;

        BookmarkNode bookmarkNode;
        ParagraphNode3 clonedParagraph;

        switch (classifyChar(c))
        {
            case 1:
                firstListElement = ((ListElement)copyNode(getRightNode(), ancestor, true));
                // A linked copy is joined with its right-side counterpart through
                // NodeOps.linkListElements.
                if (firstListElement.getListLink().isLinked())
                    NodeOps.linkListElements(firstListElement, (ListElement)getRightNode(), getContext());

                break;

            case 2:
            case 4:
            {
                ListElement listElement = ((ParagraphNode3)getRightNode()).getListElement();
                // When not tracking, a list paragraph without a link target gets no copy. Only the
                // source moves on, and the target keeps no position for it.
                firstListParagraph = (!isTracking() && !hasLinkTarget(listElement));

                if (firstListParagraph)
                {
                    setSourceIndex(getSourceIndex() + 1);
                    return 0;
                }
                else
                {
                    ParagraphNode3 listParagraph = (ParagraphNode3)getRightNode();

                    clonedParagraph = (ParagraphNode3)copyNode(getRightNode(), ancestor, true);

                    //do not copy links for list items without a link target
                    if (!hasLinkTarget(listElement))
                        clonedParagraph.setListAnchor((ListAnchor)null);

                    int oldId = listParagraph.getListElement().getId();

                    // The copy gets its own list, cloned in the document. The old-to-new id
                    // mapping is recorded in the context so later references can be remapped.
                    int newId = getContext().getDocument().getLists().cloneList(oldId);
                    clonedParagraph.getListElement().setId(newId);
                    getContext().mapListId(oldId, newId);
                }
                break;
            }

            case 3:
            case 5:
            {
                RowNode row = (RowNode)getRightNode();//row in revised
                ValueHolder holder = new ValueHolder<>(null);
                // Requires insertedRowParagraphs to hold a paragraph for this row id, because the
                // holder's value is used without a null check.
                TypeCast.tryGetValue(getContext().insertedRowParagraphs, row.rowId, holder);
                ParagraphNode3 paragraph = (ParagraphNode3)holder.get();

                if (!isTracking() && !hasLinkTarget(paragraph.getListElement()))
                {
                    setSourceIndex(getSourceIndex() + 1);
                    return 0;
                }

                RowNode clonedRow = (RowNode)copyNode(getRightNode(), ancestor, true);
                // The copied row gets a fresh id through mapRowId, so it can be told apart from
                // the right-side row.
                clonedRow.rowId = getContext().mapRowId(row.rowId);
                break;
            }

            case 6:
            case 8:
            {
                //copy line start and shift its index
                LineStartNode lineStart = (LineStartNode)getRightNode();
                LineStartNode copiedLineStart = (LineStartNode)copyNode(lineStart, ancestor, true);
                // Example: indexBase 100 and source index 4 give the copy index 105. The context
                // maps 4 to 105, and target hash slot 105 receives source slot 4's hash.
                copiedLineStart.setIndex(getContext().indexBase + lineStart.getIndex() + 1);
                getContext().mapIndex(lineStart.getIndex(), copiedLineStart.getIndex());
                getTarget().getListNameHashes().set(copiedLineStart.getIndex(), getSource().getListNameHashes().get(lineStart.getIndex()));
                // Only line starts update the target boundary. Line ends (the next case) do not.
                getTarget().updateBoundary(copiedLineStart);

                break;
            }

            case 7:
            case 9:
            {
                //copy line end and shift its index
                LineEndNode lineEnd = (LineEndNode)getRightNode();
                LineEndNode copiedLineEnd = (LineEndNode)copyNode(lineEnd, ancestor, true);
                copiedLineEnd.setIndex(getContext().indexBase + lineEnd.getIndex() + 1);
                getContext().mapIndex(lineEnd.getIndex(), copiedLineEnd.getIndex());
                getTarget().getListNameHashes().set(copiedLineEnd.getIndex(), getSource().getListNameHashes().get(lineEnd.getIndex()));

                break;
            }

            case 10:
            case 11:
            case 13:
            {
                // Tested before copyNode, so it shows whether the right node already had a change
                // mark before this copy.
                boolean notCopied = !getContext().changeMarks.containsKey(getRightNode());

                DocNode copiedNode = copyNode(getRightNode(), ancestor, false);

                // Annotations on both sides of the right node are copied next to the new node.
                copySiblings(copiedNode, getRightNode(), false);
                copySiblings(copiedNode, getRightNode(), true);

                // Text is registered in the target only for a node that had no change mark. Either
                // way one position is used on each side, and no step is closed.
                if (notCopied)
                    getTarget().addText(getTargetIndex(), copiedNode, StringFormatter.repeat(c, 1));

                setTargetIndex(getTargetIndex() + 1);
                setSourceIndex(getSourceIndex() + 1);
                return 1;
            }

            case 15:
            {
                Comment comment = (Comment)getRightNode();
                Comment clonedComment = (Comment)copyNode(comment, ancestor, true);
                // Uses the same shift as line markers: indexBase + index + 1, which gives 105 for
                // index 4 with base 100.
                int newPosition = getContext().indexBase + comment.getIndex() + 1;
                getContext().mapIndex(comment.getIndex(), newPosition);
                clonedComment.setPosition(newPosition);

                // A state of -1 is kept as it is. Any other state is remapped through the context.
                if (clonedComment.getState() != -1)
                    clonedComment.setState(getContext().mapCommentState(clonedComment.getState()));

                // Clears tracking properties on the cloned comment and on all its descendants.
                removeTrackingMarks(clonedComment);
                break;
            }

            case 16:
            {
                // Applies when the ancestor is an empty block of type 8 whose first child has type
                // 24. A shallow, fully removed copy of that block is inserted after it, and the
                // field begins there. That closes an extra step and uses one more target position.
                if (ancestor.getNodeType() == 8
                    && ((BlockNode2)ancestor).isEmpty()
                    && ((BlockNode2)ancestor).getFirstChild() != null && ((BlockNode2)ancestor).getFirstChild().getNodeType() == 24)
                {
                    BlockNode2 emptyParagraph = (BlockNode2)((BlockNode2)ancestor).cloneNode(false);
                    NodeOps.removeFully((TrackableNode)emptyParagraph, getContext());
                    ((BlockNode2)ancestor).insertAfter(emptyParagraph);

                    ancestor = emptyParagraph;
                    endStep();
                    setTargetIndex(getTargetIndex() + 1);
                }

                FieldNode fieldBegin = (FieldNode)copyNode(getRightNode(), ancestor, true);

                // When field changes are hidden under tracking, the copied field and its children
                // lose their tracking properties.
                if (getOptions().hideFieldChanges() && isTracking())
                {
                    removeTrackingMarks(fieldBegin);
                }

                break;
            }

            case 17:
            {
                int beforeOps = getContext().changeMarks.size();
                bookmarkNode = (BookmarkNode)copyNode(getRightNode(), ancestor, true);
                // A bookmark of type 0 that has an end node also gets its end marked as added.
                if (bookmarkNode.getBookmarkType() == 0 && bookmarkNode.getBookmarkEnd() != null)
                    NodeOps.markAdded((DocNode)bookmarkNode.getBookmarkEnd(), getContext());
                if (getContext().changeMarks.size() == beforeOps)//do not create new mark for empty changes
                {
                    // Nothing was marked, so the bookmark is only registered as text and both
                    // indices move by one without closing a step.
                    getTarget().addText(getTargetIndex(), bookmarkNode, StringFormatter.repeat(c, 1));
                    setTargetIndex(getTargetIndex() + 1);
                    setSourceIndex(getSourceIndex() + 1);
                    return 1;
                }
                break;
            }

            case 18:
                // When formatting is ignored, an attribute marker is skipped: the source advances
                // and 0 is returned.
                if (getContext().settings.isFormattingIgnored())
                {
                    setSourceIndex(getSourceIndex() + 1);
                    return 0;
                }

                // Looks up the right node's attributes in the lazily built right map and applies
                // them to the ancestor.
                applyAttributes(TypeCast.get(getRightAttributes(), getRightNode()), ancestor);

                break;

            // Kind 0 and any kind without its own branch get a plain copy.
            default:
                copyNode(getRightNode(), ancestor, true);
                break;
        }

        // Shared tail: closes the step and advances both sides by one. The return value also
        // counts any earlier target advance, such as the one in case 16.
        endStep();
        setTargetIndex(getTargetIndex() + 1);
        setSourceIndex(getSourceIndex() + 1);
        return getTargetIndex() - startIndex;
    }

    /**
     * Marks count characters of left text as removed, starting at the left offset. Only the target
     * index moves, because the right source has no characters for this range.
     */
    @Override
    protected final void removeRange(int count)
    {
        if (count == 0)
            return;

        TextRun3 run = (TextRun3)getLeftNode();
        int remains = count;
        int offset = getLeftOffset();
        int index = getTargetIndex();

        // Each pass handles at most what remains of the current run, then finds the next run at
        // the advanced target index. Example: count 5, offset 0, runs of length 3 and then 4. The
        // first run is removed whole, leaving 2. The second gives current 2 < 4, so its tail is
        // split off and kept.
        while (remains > 0)
        {
            int max = (run.getText().length() - offset);
            int current = Math.min(remains, max);

            TextRun3 richInside = null;
            // A non-zero offset means text before the deletion belongs to this run. It is split
            // off and registered in the target so that it survives.
            if (offset > 0)
            {
                richInside = run.splitBefore(offset);
            }

            if (richInside != null)
            {
                int richOffset = getTarget().getOffsetAt(index);
                getTarget().addRange(richOffset, richOffset + richInside.getText().length(), getLeftNode());
                getTarget().addNode(richOffset, richInside);
            }

            if (current < run.getText().length())
            {
                // has been partially deleted:
                // keep the text after the deleted part in the target.

                int position = getTarget().getOffsetAt(index);

                // The part after the deleted characters is split into its own run and registered
                // just past the kept run's end, so only the deleted middle is marked.
                TextRun3 afterText = run.splitAfter(current);

                position += run.getText().length();

                getTarget().addNode(position, afterText);
            }

            NodeOps.markRemoved((TrackableNode)run, getContext());

            remains -= current;
            // Every run after the first is processed from its start.
            offset = 0;

            if (remains > 0)
            {
                index += current;
                run = (TextRun3)getTarget().getNodeAt(index);
            }
            else
                break;
        }


        setTargetIndex(getTargetIndex() + count);
    }

    /**
     * Marks the left node for marker c as deleted or removed according to its kind, and moves only
     * the target index by one.
     */
    @Override
    protected final void applyCharRemoval(char c) throws Exception
    {
        switch (classifyChar(c))
        {
            case 1:
            case 19:
            case 20:
                NodeOps.markDeleted(getLeftNode(), getContext());
                break;

            case 2:
            case 4:
            {
                ListElement leftListElement = ((ParagraphNode3)getLeftNode()).getListElement();

                // A list item with a link target has its list element marked removed. Otherwise
                // the paragraph is only remembered in trackedNodes, and only while tracking.
                if (hasLinkTarget(leftListElement))
                {
                    NodeOps.markRemoved((TrackableNode)leftListElement, getContext());
                    break;
                }

                if (isTracking())
                    ListUtil.add(getContext().trackedNodes, getLeftNode());
                break;
            }

            case 3:
            {
                RowNode row = (RowNode)getLeftNode();
                ValueHolder holder = new ValueHolder<>(null);
                // Requires deletedRowParagraphs to hold a paragraph for this row id, because the
                // holder's value is used without a null check.
                TypeCast.tryGetValue(getContext().deletedRowParagraphs, row.rowId, holder);
                ParagraphNode3 paragraph = (ParagraphNode3)holder.get();

                if (hasLinkTarget(paragraph.getListElement()))
                {
                    NodeOps.markRemoved((TrackableNode)paragraph.getListElement(), getContext());
                    break;
                }

                if (isTracking())
                    ListUtil.add(getContext().trackedNodes, getLeftNode());
                break;
            }

            // Line markers, comments and kind 5 leave the left node unmarked. Only the target
            // index advances.
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 15:
                break;

            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                NodeOps.markRemoved((TrackableNode)(BlockNode2)getLeftNode(), getContext());
                break;

            case 16:
                // When field changes are hidden under tracking, the field is detached outright
                // instead of being marked deleted.
                if (getOptions().hideFieldChanges() && isTracking())
                {
                    getLeftNode().remove();
                }
                else
                {
                    NodeOps.markDeleted(getLeftNode(), getContext());
                }
                break;

            case 17:
            {
                BookmarkNode bookmark = (BookmarkNode)getLeftNode();
                NodeOps.markDeleted((DocNode)bookmark, getContext());
                // A type-0 bookmark with an end node has both ends marked deleted.
                if (bookmark.getBookmarkType() == 0 && bookmark.getBookmarkEnd() != null)
                    NodeOps.markDeleted((DocNode)bookmark.getBookmarkEnd(), getContext());
                break;
            }

            case 18:
                if (!getContext().settings.isFormattingIgnored())
                {
                    // Reads from the left attribute map, which is rebuilt after each step.
                    AttributeSet properties = TypeCast.get(getLeftAttributes(), getLeftNode());
                    NodeOps.markAttributesRemoved(properties, getContext());
                }
                break;

            default:
                NodeOps.markRemoved((TrackableNode)(CharacterNode)getLeftNode(), getContext());
                break;
        }

        setTargetIndex(getTargetIndex() + 1);
    }

    /**
     * Walks count aligned characters of left and right text in chunks. Each chunk is limited by
     * whichever run has less text left past its offset.
     */
    @Override
    protected final void replaceRange(int count) throws Exception
    {
        if (count == 0)
            return;

        // Diagnostic output only. The casts below still require both nodes to be TextRun3.
        if (getLeftNode().getNodeType() != 21)
            BridgeLogger.dumpNode(getLeftNode());

        if (getRightNode().getNodeType() != 21)
            BridgeLogger.dumpNode(getRightNode());

        //copy annotations placed before the changed text
        copySiblings((TextRun3)getLeftNode(), (TextRun3)getRightNode(), false);

        int left;
        while (count > 0)
        {
            TextRun3 leftRun = (TextRun3)getLeftNode();
            TextRun3 rightRun = (TextRun3)getRightNode();

            left = leftRun.getText().length() - getLeftOffset();
            int right = rightRun.getText().length() - getRightOffset();

            // Example: left run 10 with offset 4 leaves 6, right run 5 with offset 2 leaves 3, and
            // count 8. So current = min(min(6, 3), 8) = 3.
            int limit = Math.min(left, right);
            int current = Math.min(limit, count);

            if (isTracking())
            {
                String subLeft = leftRun.getText().substring(getLeftOffset(), getLeftOffset() + current);
                String subRight = rightRun.getText().substring(getRightOffset(), getRightOffset() + current);
                if (!StringFormatter.areEqual(subLeft, subRight))
                {

                    // Rebuilds the left text as prefix up to the offset, then the right chunk,
                    // then the rest after the chunk. For example, "hello world" at offset 6 with
                    // chunk "WORLD" becomes "hello WORLD".
                    leftRun.setText(StringFormatter.format("{0}{1}{2}",
                        leftRun.getText().substring(0, 0 + getLeftOffset()),
                        rightRun.getText().substring(getRightOffset(), getRightOffset() + current),
                        leftRun.getText().substring(getLeftOffset() + current)));
                }
            }

            // A non-null result means the runs differ in style. That change is applied to the
            // isolated chunk further down.
            ChangeEvent styleChange = BorderResolver.compareRuns(leftRun, rightRun, getContext());

            // Process annotations on last change of right run.
            boolean processAnnotations = getRightOffset() + current == rightRun.getText().length()
                && (rightRun.getNextSibling() instanceof Annotation);


            // The chunk needs its own left run when its style changed or when an annotation
            // follows the right run's last character.
            if (styleChange != null || processAnnotations)
            {
                TextRun3 preserved = null;

                // The target position where the left run starts. For example, target index 12 and
                // left offset 4 give 8, so the prefix spans 8 to 12 and the chunk starts at 12.
                int runIndex = getTargetIndex() - getLeftOffset();
                int leftOffset = getLeftOffset();

                if (getLeftOffset() > 0)
                {
                    preserved = leftRun.splitBefore(getLeftOffset());
                }

                if (preserved != null)
                {
                    getTarget().addRange(runIndex, runIndex + leftOffset, leftRun);
                    getTarget().getOffsets().put(runIndex, preserved);
                }

                int index = runIndex + leftOffset;

                // The text after the chunk is split off and registered at index + current, leaving
                // leftRun holding just the chunk.
                TextRun3 rest = leftRun.splitAfter(current);

                if (rest != null)
                {
                    getTarget().getOffsets().put(index + current, rest);
                }

                // Annotations after the right run are copied next to the isolated chunk.
                copySiblings(leftRun, rightRun, true);

                if (styleChange != null)
                    BorderResolver.applyChange(leftRun.getRunProperties(), styleChange, getContext());
            }

            setTargetIndex(getTargetIndex() + current);
            setSourceIndex(getSourceIndex() + current);
            // Chunks keep coming until the requested count is used up, with both sides advancing
            // by each chunk's length.
            count -= current;
        }
    }

    /**
     * Brings an existing left node in line with its right counterpart according to the kind of c,
     * then advances both indices by one.
     */
    @Override
    protected final void applyCharUpdate(char c) throws Exception
    {
        ParagraphNode3 paragraphNode;
        ParagraphNode3 paragraphNodeClone;
        ListElement listNode;

        int kind = classifyChar(c);
        switch (kind)
        {
            case 2:
            case 4:
                //use id of the existing list on edits changes

                if (!isTracking())
                    break;

                paragraphNode = (ParagraphNode3)getLeftNode();
                paragraphNodeClone = (ParagraphNode3)getRightNode();
                // The left paragraph gets a deep clone of the right list element bound to the
                // document, but keeps its own list id.
                listNode = ((ListElement)paragraphNodeClone.getListElement().cloneNode(true));

                listNode.setDocument(getContext().getDocument());
                listNode.setId(paragraphNode.getListElement().getId());

                paragraphNode.setListElement(listNode);

                break;

            case 10:
            case 11:
            {
                BlockNode2 mLeftNode = (BlockNode2)getLeftNode();
                BlockNode2 mRightNode = (BlockNode2)getRightNode();

                // Annotations before the block are copied, the blocks are compared, and then the
                // annotations after it are copied.
                copySiblings(mLeftNode, mRightNode, false);
                BorderResolver.compareBlocks(mLeftNode, mRightNode, getContext());
                copySiblings(mLeftNode, mRightNode, true);

                break;
            }

            case 12:
                BorderResolver.compareBlocks((BlockNode2)getLeftNode(), (BlockNode2)getRightNode(), getContext());
                break;

            case 13:
            case 14:
                // Node types 27 and 24 are left unchanged. Kind 14 also compares block properties
                // but, unlike kind 13, does not copy the trailing annotations.
                if (getLeftNode().getNodeType() != 27 && getLeftNode().getNodeType() != 24)
                {
                    BlockNode2 mLeftNode = (BlockNode2)getLeftNode();
                    BlockNode2 mRightNode = (BlockNode2)getRightNode();

                    copySiblings(mLeftNode, mRightNode, false);//keep comments before modified paragraph
                    BorderResolver.compareBlocks(mLeftNode, mRightNode, getContext());
                    BorderResolver.compareProperties(mLeftNode.getBlockProperties(), mRightNode.getBlockProperties(), getContext());
                    if (kind == 13)
                        copySiblings(mLeftNode, mRightNode, true);//keep comments after modified paragraph
                }
                break;

            case 15:
            {
                Comment leftElement = (Comment)getLeftNode();//comment in original document
                Comment rightElement = (Comment)getRightNode();

                // Records the mapping from right index to left index, the reverse of the shift
                // used on insert.
                getContext().mapIndex(rightElement.getIndex(), leftElement.getIndex());

                if (isTracking())
                {
                    leftElement.setShown(rightElement.isShown());
                }

                // Clears the comment's text, then refills it with deep clones of the right
                // comment's children rebound to the left document.
                leftElement.getChildNodes(0, false).clear();//clean text

                for (Object child : rightElement)
                {
                    DocNode n = (DocNode)child;
                    DocNode clonedChild = n.cloneNode(true);
                    clonedChild.setDocument(leftElement.getDocument());

                    leftElement.getChildNodes(0, false).append(clonedChild);
                }
                break;
            }

            case 16:
                if (getOptions().hideFieldChanges())
                {
                    if (isTracking())
                    {
                        FieldNode fieldClone = (FieldNode)getRightNode().cloneNode(true);
                        fieldClone.setDocument(getContext().getDocument());
                        getLeftNode().insertAfter(fieldClone);
                        getLeftNode().remove();
                    }
                    break;
                }

                handlers.get('\uec00').compare(getLeftNode(), getRightNode());
                break;

            case 18:
            {
                int parentType = ((TextXForm)getLeftNode()).getStyleRef().getType();
                ComparisonVisitor comparer;

                // Evaluated as (formatting ignored && style type != 88) || lookup failed. When the
                // first part holds, the lookup is skipped and nothing is compared.
                if (getContext().settings.isFormattingIgnored() && parentType != 88 || (comparer = TypeCast.get(handlers, c)) == null)
                    break;

                comparer.compare(getLeftNode(), getRightNode());
                break;
            }

            default:
            {
                ComparisonVisitor comparer;
                if ((comparer = TypeCast.get(handlers, c)) != null)
                    comparer.compare(getLeftNode(), getRightNode());
                break;
            }
        }

        setTargetIndex(getTargetIndex() + 1);
        setSourceIndex(getSourceIndex() + 1);
    }

    @Override
    protected final boolean isRecording()
    {
        return true;
    }


    /**
     * Walks back over preceding siblings of type 9 or 10 while the parent has type 6, and returns
     * the earliest one reached. Siblings share a parent, so the parent test gives the same answer
     * on every pass.
     */
    private static DocNode ascendToAncestor(DocNode node)
    {
        DocNode result = node;

        while (result.getPreviousSibling() != null
            && (result.getPreviousSibling().getNodeType() == 9 || result.getPreviousSibling().getNodeType() == 10)
            && result.getParentNodeType() == 6)
        {
            result = result.getPreviousSibling();
        }

        return result;
    }

    /**
     * Extracts count characters from the right source as a list of runs, starting at the right
     * offset. It moves to the next source run by advancing the source position by each extracted
     * length.
     */
    private ArrayList<TextRun3> collectRuns(int count) throws Exception
    {
        int position = getSourceIndex();
        ArrayList<TextRun3> runs = new ArrayList<TextRun3>();

        int remains = count;
        int offset = getRightOffset();

        TextRun3 run = (TextRun3)getRightNode();


        while (remains > 0)
        {
            // Example: count 7, offset 2 and a run of length 5 give a first piece of 3. The
            // remaining 4 come from the following runs, which start at offset 0.
            int max = (run.getText().length() - offset);
            int current = Math.min(remains, max);

            TextRun3 r = NodeOps.extractRun(run, offset, current, getContext());
            ListUtil.add(runs, r);

            position += r.getTextLength();
            remains -= current;
            offset = 0;
            if (remains == 0)
                break;

            run = (TextRun3)getSource().getNodeAt(position);
        }

        return runs;
    }


    private void applyRun(TextRun3 rich, DocNode source, DocNode target) throws Exception
    {
        if (isReverse())
        {
            NodeOps.insertRun(rich, source, target, getContext());
            return;
        }

        NodeOps.insertRunReversed(rich, source, target, getContext());
    }

    private DocNode copyNode(DocNode source, DocNode target, boolean reversable) throws Exception
    {
        // The reversable flag reaches only the reversed copy. The forward copy ignores it.
        if (isReverse())
            return NodeOps.copyNodeReversed(source, target, getContext(), reversable);
        else
            return NodeOps.copyNode(source, target, getContext());
    }

    private void applyAttributes(AttributeSet source, DocNode target) throws Exception
    {
        if (isReverse())
            NodeOps.applyAttributesReversed(source, target, getContext());
        else
            NodeOps.applyAttributes(source, target, getContext());
    }

    // Copies the annotations next to (or before) rightNode that are not yet beside force.
    private void copySiblings(DocNode force, DocNode rightNode, boolean reversable) throws Exception
    {
        // When reversable is true the walk goes over following siblings of rightNode, and
        // otherwise over preceding ones. It stops at the first sibling that is not an Annotation.
        DocNode sibling = reversable ? rightNode.getNextSibling() : rightNode.getPreviousSibling();
        DocNode probe = force;

        while (sibling != null && sibling instanceof Annotation)
        {
            DocNode targetSibling = reversable ? probe.getNextSibling() : probe.getPreviousSibling();

            Annotation targetAnnotation = TypeCast.safeCast(targetSibling, Annotation.class);
            Annotation sourceAnnotation = TypeCast.safeCast(sibling, Annotation.class);

            // An annotation is copied only when the neighbouring node on the target side is not an
            // annotation of the same name, and the context has not already recorded it as copied.
            if ((targetAnnotation == null || !StringFormatter.areEqual(targetAnnotation.getName(), sourceAnnotation.getName())) &&
                !getContext().isAnnotationCopied(sourceAnnotation))
            {
                BridgeLogger.debug(StringFormatter.format("Copy {0} '{1}' {2} to '{3}'.", ((DocNode)sourceAnnotation).getNodeType(), sourceAnnotation.getName(), reversable ? "next" : "prior", rightNode));

                // Each copy becomes the new probe and the new anchor, so successive copies chain
                // outward in the same order as the source.
                probe = sibling.cloneNode(false);

                probe.setDocument(getContext().getDocument());

                force.getParentNode().insertRelative(probe, force, reversable);

                force = probe;

                // Recording the annotation means a later call, for example the after-pass of a
                // neighbouring run, will not copy it a second time.
                getContext().markAnnotationCopied(sourceAnnotation);
            }

            sibling = reversable ? sibling.getNextSibling() : sibling.getPreviousSibling();

        }
    }

    private void splitCurrentRun()
    {
        // Only in forward mode with a non-zero left offset: the text before the offset is split
        // off and registered at the target's offset for the current index.
        if (!isReverse() && getLeftOffset() > 0)
        {
            TextRun3 preservedRun = ((TextRun3)getLeftNode()).splitBefore(getLeftOffset());

            int removeOffset = getTarget().getOffsetAt(getTargetIndex());

            getTarget().addRange(removeOffset, removeOffset + preservedRun.getText().length(), getLeftNode());

            getTarget().addNode(removeOffset, preservedRun);
        }
    }

    private void endStep() throws Exception
    {
        completeStep();
        leftMap = null;//invalidate cached attributes after a step
    }

    // Maps a marker character to the kind of node it stands for.
    private static int classifyChar(char c)
    {
        // The marker predicates are checked before the switch, so their kinds take priority. Any
        // character matching none of the branches gives kind 0.
        if (MarkerChars.isFieldMarker(c))
            return 16;

        if (MarkerChars.isCommentMarker(c))
            return 15;

        if (MarkerChars.isLineStartMarker(c))
            return 6;
        if (MarkerChars.isLineEndMarker(c))
            return 7;
        if (MarkerChars.isAltLineStartMarker(c))
            return 8;
        if (MarkerChars.isAltLineEndMarker(c))
            return 9;

        switch (c)
        {
            case '\ue004':
                return 12;
            case '\ue00f':
                return 13;
            case '\ue010':
                return 19;
            case '\ue013':
                return 18;
            case '\ue014':
                return 20;
            case '\ue016':
                return 14;
            case '\ue017':
                return 21;
            case '\ue018':
                return 1;
            case '\ue019':
                return 17;
            case '\ue021':
                return 4;
            case '\ue022':
                return 5;
            case '\ue023':
                return 2;
            case '\ue024':
                return 3;
            case '\ue025':
                return 17;
            case '\ue10d':
                return 10;
            case '\ue10e':
                return 11;
            case '\ue400':
                return 8;
            case '\ue600':
                return 9;
        }


        return 0;
    }


    private static void removeTrackingMarks(DocNode node)
    {
        // Removes properties 14 and 12 from the node's property set, when it has one, and then
        // repeats this for every descendant.
        PropertySet styleProcessor = findOwnerList(node);

        if (styleProcessor != null)
        {
            styleProcessor.remove(14);
            styleProcessor.remove(12);
        }


        if (node.isComposite())
            for (Object child : ((CompositeNode)node).getChildNodes(0, false))
                removeTrackingMarks((DocNode)child);

    }

    private static boolean hasLinkTarget(ListElement lelement) throws Exception
    {
        // True only when both the list link and its target are non-null. lelement itself must not
        // be null.
        if (lelement.getListLink() != null)
        {

            if (lelement.getListLink().getLinkTarget() != null)
                return true;

        }

        return false;
    }

    private static PropertySet findOwnerList(DocNode node)
    {
        {
            // The first matching type wins, in the order StyleSource, BlockNode2, TableStyleInfo,
            // RenderContext. A node matching none of them returns null, and removeTrackingMarks
            // then skips it.
            StyleSource defaultSource = TypeCast.safeCast(node, StyleSource.class);

            if (defaultSource != null)
                return (defaultSource).getStyleSet();
        }
        {
            BlockNode2 node2 = TypeCast.safeCast(node, BlockNode2.class);

            if (node2 != null)
                return (node2).getStyles();
        }

        {
            TableStyleInfo tab = TypeCast.safeCast(node, TableStyleInfo.class);

            if (tab != null)
                return (tab).getStyles();
        }

        {
            RenderContext originalContext = TypeCast.safeCast(node, RenderContext.class);

            if (originalContext != null)
                return (originalContext).getStyles();
        }

        return null;
    }

    private Map<DocNode, AttributeSet> getLeftAttributes()
    {
        if (leftMap == null)
        {
            leftMap = new NodeMap();
            leftMap.build(leftRoot);
        }

        return leftMap.getMap();
    }


    private Map<DocNode, AttributeSet> getRightAttributes()
    {
        if (rightMap == null)
        {
            rightMap = new NodeMap();
            rightMap.build(rightRoot);
        }

        return rightMap.getMap();
    }
}
