/*
 * Pushes and pops ElementBuffer entries on the StreamWriter's stream as list-related document
 * nodes are entered and left. The insert and remove methods collect the ListElement siblings that
 * follow a container node found through an element's document model. They push one buffer per node
 * and later pop the same number. Separately, processLeading, handleMarker and processTrailing
 * count buffers pushed for unmatched list levels in pendingCount, so those can be discarded later.
 * Every push and pop first calls tracker.validate.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ElementBuffer;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;

import java.util.ArrayList;

final class ListWriter {
    private StreamWriter writer;
    private ModelTracker tracker;
    /**
     * Number of buffers pushed through pushElement and not yet discarded; only discardPending
     * lowers it.
     */
    private int pendingCount;

    ListWriter(StreamWriter output, ModelTracker tracker) {
        writer = output;
        this.tracker = tracker;
    }

    final void processLeading(NodeWriter nodeWriter) {
        // Nothing is done unless the node is leading and not collapsed at its leading edge.
        boolean leading = !nodeWriter.getNode().isCollapsedLeading() && nodeWriter.getNode().isLeading();
        if (!leading)
            return;
        WriterStack<ListLevel> openStack = new WriterStack<ListLevel>();
        WriterStack<ListLevel> pendingStack = new WriterStack<ListLevel>();
        SiblingNode sibling = (SiblingNode) nodeWriter.getNode().getFirstChild();
        // The scan starts after the first child and stops at a boundary sibling whose element
        // differs from the writer node's element.
        for (sibling = (SiblingNode) sibling.getNext(); sibling != null; sibling = (SiblingNode) sibling.getNext()) {
            if (sibling.getElement() != nodeWriter.getNode().getElement() && sibling.isBoundary())
                break;
            ListLevel level = TypeCast.castTo(sibling, ListLevel.class);
            if (level != null) {
                // Level 3 entries open a pair and any other level closes the most recent open one;
                // levels found with nothing open are kept as pending.
                if (level.getLevel() == 3) {
                    openStack.push(level);
                } else if (openStack.size() > 0) {
                    ListLevel openLevel = openStack.pop();
                    openLevel.getDocNode();
                    level.getDocNode();
                } else {
                    pendingStack.push(level);
                }
            }
        }

        // Each unmatched level has its doc node pushed and counted in pendingCount.
        while (pendingStack.size() > 0) {
            pushElement(pendingStack.pop().getDocNode());
        }
    }

    final void processTrailing(NodeWriter nodeWriter) {
        boolean trailing = !nodeWriter.getNode().isCollapsedTrailing() && nodeWriter.getNode().isTrailing();
        if (!trailing)
            return;
        // At a trailing, non-collapsed edge, all pending buffers are discarded together.
        flushPending();
    }

    final void flushPending() {
        if (pendingCount > 0) {
            discardPending(pendingCount);
        }
    }

    final void insertSpans(SpanNode span) throws Exception {
        insertElements(collectElements(span.getElement()));
    }

    final void removeSpans(SpanNode span) throws Exception {
        removeElements(collectElements(span.getElement()));
    }

    final void insertParagraph(ParagraphNode2 paragraph) throws Exception {
        insertElements(collectElements(paragraph.getNode().getElement()));
    }

    final void removeParagraph(ParagraphNode2 paragraph) throws Exception {
        removeElements(collectElements(paragraph.getNode().getElement()));
    }

    final void insertBlock(BlockWrapper block) throws Exception {
        insertElements(collectElements(block.getNode().getElement()));
    }

    final void removeBlock(BlockWrapper block) throws Exception {
        removeElements(collectElements(block.getNode().getElement()));
    }

    final void insertRun(RunWrapper run) throws Exception {
        insertElements(collectElements(run.getNode().getElement().getElement()));
    }

    final void removeRun(RunWrapper run) throws Exception {
        removeElements(collectElements(run.getNode().getElement().getElement()));
    }

    final void handleMarker(MarkerEvent event) {
        ListLevel level = TypeCast.castTo(event.getTarget(), ListLevel.class);
        // A level-2 marker pushes its node as pending; otherwise one pending buffer is discarded
        // when the doc node reports level 1 and some are pending.
        if (level.getLevel() == 2) {
            pushElement(level.getDocNode());
        } else if (level.getDocNode().getLevel() == 1 && pendingCount != 0) {
            discardPending(1);
        }
    }

    private void emitElement(DocNode node) {
        tracker.validate();
        ElementBuffer buffer = new ElementBuffer(65536);
        buffer.add(node);
        writer.getStream().push(buffer);
    }

    private void pushElement(DocNode node) {
        emitElement(node);
        pendingCount++;
    }

    private void insertElements(ArrayList<DocNode> list) {
        if (list == null)
            return;
        // Iterating backwards leaves the list's first node on top of the stream.
        for (int i = list.size() - 1; i >= 0; i--) {
            emitElement(list.get(i));
        }
    }

    private void removeElements(ArrayList<DocNode> list) {
        if (list != null) {
            // Pops as many entries as collectElements returns for the element, so it mirrors an
            // insert only if the model yields the same count both times.
            discardElements(list.size());
        }
    }

    private void discardElements(int count) {
        tracker.validate();
        for (int i = 0; i < count; i++) {
            ((ElementBuffer) writer.getStream().peek()).release();
            writer.getStream().pop();
        }
    }

    private boolean canDiscard(int count) {
        tracker.validate();
        for (int i = 0; i < count; i++) {
            // Stops with false at the first entry whose class is not exactly ElementBuffer;
            // subclasses also fail this check.
            if (writer.getStream().peek().getClass() != ElementBuffer.class)
                return false;
            ((ElementBuffer) writer.getStream().peek()).release();
            writer.getStream().pop();
        }
        return true;
    }

    private void discardPending(int count) {
        boolean discarded = canDiscard(count);
        // pendingCount drops only when all count entries were ElementBuffers.
        if (discarded)
            pendingCount -= count;
    }

    private static ArrayList<DocNode> collectElements(Element3 element) throws Exception {
        DocumentModel model = findContainer(element);
        if (model == null)
            return null;
        DocNode container = model.getRootNode();
        if (container == null)
            return null;
        // Element types 4, 8 and 16 select child 5, 6 or 7 of the root; type 32 keeps the root
        // itself.
        switch (element.getType()) {
            case 4:
                container = container.getChild(5);
                break;
            case 8:
                container = container.getChild(6);
                break;
            case 16:
                container = container.getChild(7);
                break;
        }
        if (container == null) {
            throw new Exception("document model is invalid");
        }
        ArrayList<DocNode> nodes = new ArrayList<DocNode>();
        // Collects consecutive following siblings while each is a ListElement; an empty result
        // becomes null, which the insert and remove helpers treat as nothing to do.
        for (DocNode node = TypeCast.castTo(container.getNextSibling(), ListElement.class); node != null; node = TypeCast.castTo(node.getNextSibling(), ListElement.class)) {
            ListUtil.add(nodes, node);
        }
        if (nodes.size() > 0) return nodes;
        return null;
    }

    private static DocumentModel findContainer(Element3 element) {
        switch (element.getType()) {
            case 4:
            case 8:
            case 16:
                // Types 4, 8 and 16 climb parent links until they reach a type-32 element, whose
                // model is returned; every other type yields null, and collectElements then
                // returns null.
                while (element.getType() != 32) {
                    element = ((ContainerNode2) element).getParent();
                }
                return (DocumentModel) ((ElementRef) (element)).getModel();
            case 32:
                return (DocumentModel) ((ElementRef) element).getModel();
            default:
                return null;
        }
    }
}
