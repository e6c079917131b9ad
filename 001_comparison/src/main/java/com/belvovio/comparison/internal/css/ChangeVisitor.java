/*
 * Receives from/to node pairs through CloneContext.visit and switches on the target node's type
 * code to follow a traversal. A section visit (type 2) captures the document, clears per-section
 * state and sets the ignore flags. Types 3 and 4 open and close the current paragraph range, and
 * inside it nonzero 1120 ids and the first text run are recorded. Block visits also test whether
 * the source block's term group is among the groups linked from the document. The lazy getters
 * then derive the start and end nodes and a node collection from the current range.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.GenericList;

final class ChangeVisitor implements CloneContext
{
    /**
     * Cleared on every section reset; hasIds and hasSingleId read only its count.
     */
    private GenericList<Integer> seenIds = new GenericList<Integer>();
    /**
     * Built on first use by collectAllIds and kept for the visitor's lifetime, since reset leaves
     * it alone.
     */
    private GenericList<Integer> allIds;

    private Document3 document;

    private Paragraph currentRange;

    private DocNode startNode;
    private DocNode endNode;

    private NodeCollection rangeNode;

    @Override
    public final void visit(DocNode fromNode, DocNode toNode)
    {
        switch (toNode.getNodeType())
        {
            case 2:
            {
                Section section = (Section)fromNode;

                // Only the first section's document is kept; later sections do not replace it.
                if (document == null)
                    document = section.getDocument();

                // Runs before the flags are set so the previous section's range, cached nodes and
                // ids cannot carry into this one.
                reset();

                ignoreBefore = section.isLastSection();
                ignoreAfter = section.isFirstSection();
                break;
            }

            case 3:
            {
                currentRange = (Paragraph)toNode;
                inSection = true;
                break;
            }

            case 4:
            {
                inSection = false;
                break;
            }

            case 8:
            {
                BlockNode2 bx = (BlockNode2)fromNode;
                // Once matched is true, later blocks skip the lookup, and reset does not clear it,
                // so it reports a match anywhere in the traversal.
                if (!matched)
                {
                    // The source block's 1120 property is used as a term id; the block matches
                    // when that term's group id is one of the groups gathered from the document
                    // links.
                    Object key = bx.getPropertyMap().get(1120);

                    if (key != null)
                    {
                        CssTermNode l = document.getTermTable().findById((Integer)key);
                        if (l != null)
                        {
                            GenericList<Integer> ids = collectAllIds();
                            if (ids.contains(l.getGroupId()))
                                matched = true;
                        }
                    }
                }

                // Ids are recorded only between a type 3 and a type 4 visit, and a zero id is
                // skipped.
                if (inSection)
                {
                    int id = ((Integer)((BlockNode2)toNode).getProperty(1120)).intValue();
                    if (id != 0)
                    {
                        seenIds.add(id);
                    }
                }
                break;
            }

            case 21:
            {
                // Only the first text run seen inside a range is kept; reset does not clear it.
                if (firstChange == null && inSection)
                {
                    TextRun3 s = (TextRun3)toNode;
                    firstChange = s;
                }
                break;
            }
        }
    }

    private void reset()
    {
        inSection = false;

        currentRange = null;

        startNode = null;
        endNode = null;

        rangeNode = null;

        seenIds.clear();
    }

    final DocNode getStartNode()
    {
        // Cached after the first call until reset clears it; returns null when no range has been
        // opened.
        if (startNode == null && currentRange != null)
            startNode = currentRange.getStartNode();
        return startNode;
    }

    final DocNode getEndNode()
    {
        if (endNode == null && currentRange != null)
            endNode = currentRange.getEndNode();
        return endNode;
    }

    final boolean isStartParagraph()
    {
        if (getStartNode() != null && getStartNode().getNodeType() == 5)
            return true;
        return false;
    }

    final boolean isStartTable()
    {
        if (getStartNode() != null && getStartNode().getNodeType() == 28)
            return true;
        return false;
    }

    final boolean isEndTable()
    {
        if (getEndNode() != null && getEndNode().getNodeType() == 28)
            return true;
        return false;
    }

    final boolean hasIds()
    {
        if (seenIds.getCount() > 0)
            return true;
        return false;
    }

    final boolean hasSingleId()
    {
        if (seenIds.getCount() == 1)
            return true;
        return false;
    }

    final NodeCollection getRangeNode()
    {
        // Cached like the start and end nodes, built over the current range with node type 8.
        if (rangeNode == null && currentRange != null)
            rangeNode = new NodeCollection<>(currentRange, 8, true);
        return rangeNode;
    }

    private boolean ignoreBefore;
    final boolean isIgnoreBefore()
    {
        return ignoreBefore;
    }

    private boolean ignoreAfter;
    final boolean isIgnoreAfter()
    {
        return ignoreAfter;
    }

    private TextRun3 firstChange;
    final TextRun3 getFirstChange()
    {
        return firstChange;
    }

    private GenericList<Integer> collectAllIds()
    {
        if (allIds == null)
        {
            allIds = new GenericList<Integer>();

            // Each link's 1120 property is looked up as a term, and each group id is added once
            // however many links share it.
            for (ParentLink w : document.getLinks())
            {
                Object key = w.getLinkProperties().get(1120);
                if (key != null)
                {
                    CssTermNode l = document.getTermTable().findById((Integer)key);
                    if (l != null && !allIds.contains(l.getGroupId()))
                        allIds.add(l.getGroupId());
                }
            }
        }
        return allIds;
    }

    private boolean inSection;

    private boolean matched;

    final boolean isMatched()
    {
        return matched;
    }
}
