/*
 * Writes the children of one node to a NodeVisitor between enterNode and exitNode. Each child goes
 * to the first writer that claims it: the Sdt control writer, the complex field writer, run
 * collection, the inline field writer, then a handler chosen by class or kind. Writers that
 * consume a span mark later siblings as skipped; process passes over each such child once and
 * resets its flag. getX and getY give the node's start relative to startOffset, in thousandths.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.model.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

final class NodeWriter extends RenderNode
{
    // Low 32 bits hold the X offset, high 32 bits the Y offset.
    private long startOffset = 0;
    /**
     * Runs buffered while collecting; flushPending writes and clears them.
     */
    private ArrayList<SiblingNode> pendingRuns = new ArrayList<>(5);
    /**
     * Set by a kind 0 FieldCharNode, cleared only by flushPending.
     */
    private boolean collecting;

    NodeWriter(NodeParent p, long s)
    {
        super(p);
        getNode();
        this.startOffset = s;
    }

    @Override
    final void process(NodeVisitor wr) throws Exception
    {
        wr.enterNode(this);
        ArrayList l = ((NodeProperties)getNode()).childrenOf(wr.getCurrent());
        for (int i = 0; i < l.size(); i++)
        {
            SiblingNode n1 = (SiblingNode)l.get(i);
            // A kind 11799 child that is last in the list gets position Integer.MIN_VALUE.
            if (n1.getKind() == 11799)
            {
                if (i == l.size() - 1)
                    n1.setPosition(Integer.MIN_VALUE);
            }
            if (n1.isSkipped())
                n1.setSkipped(false);
            else
                {
                    NodeHandler h;

                    // Short-circuit order decides ownership: each writer returns true when it
                    // consumed the child, and only if none did is a createHandler result
                    // processed, provided it is processable.
                    if (!writeSdtControl(wr, n1) && !writeComplexField(wr, n1) && !handleRunType(wr, n1) && !writeInlineField(wr, n1) && ((h = createHandler(n1)) != null && h.isProcessable()))
                    {
                        h.process(wr);
                        // Kind 9217 children with sub nodes also process their handler's child
                        // handlers afterwards.
                        if ((n1.hasSubNodes()) && (n1.getKind() == 9217))
                        {
                            for (NodeHandler c : h.getChildren())
                                c.process(wr);
                        }
                    }
                }
        }

        wr.exitNode(this);
    }

    /**
     * Takes only non-complex field characters of field type 1.
     */
    private static boolean writeInlineField(NodeVisitor wr, SiblingNode n) throws Exception
    {
        FieldCharNode fc = (FieldCharNode)(TypeCast.castTo(n, FieldCharNode.class));
        if (fc == null)
            return false;

        if (fc.getFontInfo().isComplexFieldChar())
            return false;

        if (fc.getFieldType() != 1)
            return false;

        (new InlineFieldWriter(n)).process(wr);

        return true;
    }

    private static boolean writeComplexField(NodeVisitor wr, SiblingNode n) throws Exception
    {
        FieldCharNode fc = (FieldCharNode)(TypeCast.castTo(n, FieldCharNode.class));
        if (fc == null)
            return false;

        if (!fc.getFontInfo().isComplexFieldChar())
            return false;

        (new ComplexFieldWriter(n)).process(wr);

        // Skips every range node from this one up to the enclosing field's node so process does
        // not write them again.
        markRange(n, findEnclosingField(n));

        return true;
    }

    /**
     * Walks up parents to the first FieldNode; reaching the top without one throws.
     */
    private static SiblingNode findEnclosingField(SiblingNode n)
    {
        SiblingNode c = n;
        while (c != null)
        {
            FieldNode f = (FieldNode)(TypeCast.castTo(c.getParentNode(), FieldNode.class));
            if (f != null)
                return f.getFieldNode();
            c = c.getParentNode();
        }

        throw new IllegalStateException("Enclosing field not found.");
    }

    /**
     * Marks from f onward, including l; if l is never met, marking runs to the list's end.
     */
    private static void markRange(SiblingNode f, SiblingNode l)
    {
        ChildIterator it = f.getContainer().getRangeList().iterator();
        it.setStart(f);
        while (it.hasNext())
        {
            SiblingNode c = (SiblingNode)it.next();
            c.setSkipped(true);

            if (c == l)
                break;
        }
    }

    /**
     * Returns true only when the control stays editable, so other controls still reach later
     * writers after their markers are written.
     */
    private static boolean writeSdtControl(NodeVisitor wr, SiblingNode n) throws Exception
    {
        ListLevel sdt = (ListLevel)(TypeCast.castTo(n, ListLevel.class));

        if (sdt == null)
            return false;

        if (sdt.getSdtType() != 2)
            sdt.getSdtType();

        sdt = resolveSdt(sdt);

        boolean isWritable = (sdt.isRichText() && sdt.getFontInfo().allowsEditing());
        // Markers alone are written when the content level is not 2, 3 or 4.
        boolean markersOnly = (sdt.getContent().getLevel() != 2 && sdt.getContent().getLevel() != 4 && sdt.getContent().getLevel() != 3);
        boolean isLocked = sdt.getFontInfo().isLocked();

        // Content holding kinds 7 or 20 is not rich text only, so it cannot stay editable.
        if (isWritable && (sdt.getContent().findChild(7, 0, true) != null || sdt.getContent().findChild(20, 0, true) != null))
        {
            NodeComparerHelper.addWarning(sdt.getContent().getLog().getEntries(), "Sdt control cannot be preserved as editable because content is not rich text only.", sdt.getContent());
            isWritable = false;
        }

        // An editable type 2 control writes markers and content, then, unless it is a placeholder,
        // skips siblings up to its parent's end marker.
        if (sdt.getSdtType() == 2)
        {
            if (isWritable || markersOnly)
                (new MarkerEvent(sdt)).process(wr);

            if (isWritable)
            {
                (new SdtContentWriter(sdt, isLocked)).process(wr);

                if (!sdt.isPlaceholder())
                    markRange(sdt, (SiblingNode)(sdt.getParent().getEndMarker()));
            }
        }
        else
        {
            sdt.getSdtType();
            if (isWritable || markersOnly)
                (new MarkerEvent(sdt)).process(wr);
        }

        return isWritable;
    }

    private static ListLevel resolveSdt(ListLevel s)
    {
        if (s.isNested())
            return (ListLevel)(s.getParent());
        return s;
    }

    /**
     * Kinds 12803 and 25604 are never consumed; 9217 and 10754 end collection but still reach
     * createHandler.
     */
    private boolean handleRunType(NodeVisitor wr, SiblingNode n) throws Exception
    {
        switch (n.getKind())
        {
            case 12803:
            case 25604:
                return false;

            case 9217:
            case 10754:
                if (collecting)
                    flushPending(wr);

                return false;

            // A FieldCharNode starts collection and a FieldNode with Sdt type 3 ends it; both are
            // consumed.
            case 0:
                if (n instanceof FieldCharNode)
                    collecting = true;
                else if (collecting && n instanceof FieldNode && 3 == n.getSdtType())
                    flushPending(wr);
                else
                    return false;
                return true;

            default:
                // While collecting, every character kind is consumed: a run starting with U+2002
                // is buffered, any other flushes the buffer.
                if (collecting && ElementKinds.isCharacterKind(n.getKind()))
                    {
                        n.getText().length();
                        // Runs starting with an en space are collected until the next flush.
                        if (n.getText().charAt(0) == (char)(8194))
                            ListUtil.append(pendingRuns, n);
                        else
                            flushPending(wr);

                        return true;
                    }

                return false;
        }
    }

    private void flushPending(NodeVisitor wr) throws Exception
    {
        int count = pendingRuns.size();
        if (count > 0)
        {
            // Exactly five runs are written as single spaces; any other count goes through
            // ShapeWriter, e.g. four runs make four ShapeWriter calls.
            if (5 == count)
                for (int i = 0; i < count; i++)
                    (new TextWriter(pendingRuns.get(i), " ")).process(wr);
            else
                for (int i = 0; i < count; i++)
                    (new ShapeWriter(pendingRuns.get(i))).process(wr);

            pendingRuns.clear();
        }

        collecting = false;
    }

    private static NodeHandler createHandler(SiblingNode n) throws Exception
    {
        NodeHandler result = null;

        // Class checks precede kind checks; a kind 10784 DocumentModel and unlisted kinds give
        // null, so nothing is written.
        if (n instanceof DocumentModel)
        {
            if (n.getKind() == 10784)
                result = null;
            else
                result = new ParagraphWriter(n);
        }
        else if (n instanceof ImageNode)
            result = new ImageWriter(n);
        else if (n instanceof ShapeNode)
            result = new ShapeWriter(n);
        else if (n instanceof TextNode)
            result = new TextWriter(n, n.getStyle().getFontInfo().usesSoftHyphen() ? "\u00AD" : n.getText());
        else
        {
            switch (n.getKind())
            {
                case 9217:
                case 10754:
                    result = new TextWriter(n);
                    break;

                case 9244:
                case 9245:
                    result = new BreakWriter(n);
                    break;

                case 12803:
                    result = new ObjectWriter(n);
                    break;

                case 9754:
                    result = new ShapeWriter(n);
                    break;

                case 25604:
                    result = new SymbolWriter(n);
                    break;
            }
        }

        return result;
    }

    @Override
    final float getX()
    {
        // Subtracts the low 32 bits of startOffset, e.g. start 15000 with offset 5000 gives 10.0.
        return ((float)(getNode().getStartX() - (int)(startOffset))) / 1000f;
    }

    @Override
    final float getY() throws Exception
    {
        // Uses the high 32 bits as the Y origin and adds the properties' offset before scaling.
        return ((float)(getNode().getStartY() - (int)(startOffset >> 32) + ((NodeProperties)getNode()).getOffset())) / 1000f;
    }
}
