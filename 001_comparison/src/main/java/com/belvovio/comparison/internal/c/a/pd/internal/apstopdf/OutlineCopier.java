package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.FieldCopier;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.TextXForm;
import com.belvovio.comparison.internal.pdf.OutlineItem;
import com.belvovio.comparison.internal.pdf.OutlineNode;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfPrimitive;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.WorkStack;

import java.util.HashSet;

/**
 * Copies outline items into the outlines of a destination document, guarding the child links
 * against cycles.
 */
public final class OutlineCopier {
    private FieldCopier document;
    private TextXForm outlines;
    private boolean linkCopyEnabled;

    public final boolean getLinkCopyEnabled() {
        return linkCopyEnabled;
    }

    public final void setLinkCopyEnabled(boolean value) {
        linkCopyEnabled = value;
    }

    /**
     * Link copying is off by default, so copies are returned but not added to the destination's
     * top level.
     */
    public OutlineCopier(FieldCopier documentCopier, PdfDocument destination) {
        document = documentCopier;
        outlines = destination.getOutlines();

        setLinkCopyEnabled(false);
    }

    /**
     * Throws on a null source. Returns the top-level copies in source order, and each one's
     * children are copied right after it is listed.
     */
    public final ItemList<OutlineItem> copyOutline(TextXForm source) {
        if (source == null) {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2("source");
        }

        ItemList<OutlineItem> list = new ItemList<OutlineItem>();

        // Copy each top-level item with its children
        OutlineItem item = source.getFirstItem();
        while (item != null) {
            OutlineItem copiedItem = copyItem(item);
            if (copiedItem != null) {
                if (getLinkCopyEnabled()) {
                    outlines.addTopLevel(copiedItem);
                }
                list.addItem(copiedItem);
                copyChildren(item, copiedItem);
            }
            item = item.getNextSibling();
        }

        return list;
    }

    private OutlineItem copyItem(OutlineItem source) {
        boolean[] done = { false };
        OutlineItem copy = copyItemTree(source, null, done);
        boolean linkCopied = done[0];
        return copy;
    }

    /**
     * Copies only the style flags and the Dest, Title, A and SE entries. Children are not copied
     * and the copy is attached nowhere. completed stays true only when firstNode is null, source
     * has no parent, or firstNode and that parent share an object id.
     */
    private OutlineItem copyItemTree(OutlineItem source, OutlineItem firstNode, boolean[] completed) {
        completed[0] = true;

        if (source == null) {
            return null;
        }

        OutlineNode parent = source.getParent();

        if (firstNode != null && parent != null && firstNode.getEngineObj().getObjectId() != ((OutlineItem) parent).getEngineObj().getObjectId()) {
            completed[0] = false;
        }

        // Copy node
        OutlineItem copy = new OutlineItem(outlines);
        copy.setBold(source.getBold());
        copy.setColor(source.getColor());
        copy.setItalic(source.getItalic());
        copy.setOpen(source.isOpen());

        if (source.getEngineDict().containsKey("Dest")) {
            PdfPrimitive value = document.copyObject(source.getEngineDict().get("Dest"));
            copy.getEngineDict().put("Dest", value);
        }

        if (source.getEngineDict().containsKey("Title")) {
            PdfPrimitive value = document.copyObject(source.getEngineDict().get("Title"));
            copy.getEngineDict().put("Title", value);
        }

        if (source.getEngineDict().containsKey("A")) {
            PdfPrimitive value = document.copyObject(source.getEngineDict().get("A"));
            copy.getEngineDict().put("A", value);
        }

        if (source.getEngineDict().containsKey("SE")) {
            PdfPrimitive value = document.copyObject(source.getEngineDict().get("SE"));
            copy.getEngineDict().put("SE", value);
        }

        return copy;
    }

    /**
     * Iterative depth-first copy. A pushed frame is peeked next, so a child's subtree finishes
     * before its next sibling is handled.
     */
    private void copyChildren(OutlineItem rootSource, OutlineItem rootCopy) {
        WorkStack<CopyFrame> frames = new WorkStack<CopyFrame>();
        HashSet<Integer> visitedIds = new HashSet<Integer>();

        // The root counts as an ancestor of everything below it.
        visitedIds.add(rootSource.getEngineObj().getObjectId());

        CopyFrame initial = new CopyFrame();
        initial.source = rootSource;
        initial.target = rootCopy;
        initial.next = rootSource.getFirstChild();
        initial.visitedIds = visitedIds;
        initial.addedIds = new HashSet<Integer>();

        frames.push(initial);

        while (frames.size() > 0) {
            CopyFrame current = frames.peek();

            // No children left at this level, so move up a level.
            if (current.next == null) {
                frames.pop();
                continue;
            }

            // Move to the next child node
            OutlineItem child = current.next;
            // Advanced before any check, so the continue paths below never revisit the same child.
            current.next = current.next.getNextSibling();

            // A sibling seen twice means a cycle, so stop this level
            int childId = child.getEngineObj().getObjectId();
            // The ids are kept per frame, so a repeated sibling ends only its own level.
            if (!current.addedIds.add(childId)) {
                current.next = null;
                continue;
            }

            // Only continue recursing into this child if it's not already being processed
            // in an ancestor frame and is not being copied in another hierarchy.
            boolean recurse = !current.visitedIds.contains(childId);
            boolean[] done = { false };
            OutlineItem copied = copyItemTree(child, current.source, done);
            recurse = recurse && done[0];

            // Add the copied child to the copied parent
            if (copied == null) {
                continue;
            }

            // A child that is an ancestor, or fails the completed test, is still attached, but as
            // a leaf.
            current.target.addChild(copied);

            // Recurse only in a fresh subtree
            if (recurse && child.getFirstChild() != null) {
                // Copied per frame, so ids on one branch never block the same node under another
                // branch.
                HashSet<Integer> nextVisitedIds = new HashSet<Integer>(current.visitedIds);
                nextVisitedIds.add(childId);

                CopyFrame nextFrame = new CopyFrame();
                nextFrame.source = child;
                nextFrame.target = copied;
                nextFrame.next = child.getFirstChild();
                nextFrame.visitedIds = nextVisitedIds;
                nextFrame.addedIds = new HashSet<Integer>();

                frames.push(nextFrame);
            }
        }
    }

    // Copying state of one level, kept on an explicit stack instead of recursion
    private static class CopyFrame {
        public OutlineItem source;
        public OutlineItem target;
        public OutlineItem next;

        // Object ids of the ancestors on the current path, the root included
        public HashSet<Integer> visitedIds;
        // Object ids of the children already handled at this level
        public HashSet<Integer> addedIds;
    }
}
