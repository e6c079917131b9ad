/*
 * Works out which document nodes a move range covers, from a RangeSource's start and end
 * boundaries. The constructor takes a NodeCursor for each boundary, preferring the one
 * NodeComparerHelper.findCursor returns. initMoveRange then derives the move start and end, walks
 * them up via getNextNode until both sit directly under their common ancestor, and trims
 * marker-free edges and skippable node types. It stores the resulting first, last and parent
 * nodes. The public predicates only read these fields after construction, mostly testing for node
 * type 28 and whether a boundary contains the first or last node.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.TypeUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class MoveRangeResolver
{
    private RangeSource rangeSource;
    private DocNode _firstNode;
    private DocNode _lastNode;
    private CompositeNode _parentNode;
    /**
     * Innermost start and end of the move; initMoveRange may narrow them so they do not fall
     * outside the first and last nodes.
     */
    private DocNode _moveStart;
    private DocNode _moveEnd;
    private NodeCursor startCursor;
    private NodeCursor endCursor;

    MoveRangeResolver(RangeSource source)
    {
        this.rangeSource = source;
        // Uses the cursor findCursor returns for the start boundary, or builds one when it returns
        // null; the end cursor below does the same with the flag false.
        this.startCursor = NodeComparerHelper.findCursor(source.getStartBoundary(), true) != null
            ? NodeComparerHelper.findCursor(source.getStartBoundary(), true)
            : new NodeCursor(source.getStartBoundary(), true);
        this.endCursor = NodeComparerHelper.findCursor(source.getEndBoundary(), false) != null
            ? NodeComparerHelper.findCursor(source.getEndBoundary(), false)
            : new NodeCursor(source.getEndBoundary(), false);
        // Runs last because it reads both cursors set above.
        initMoveRange();
    }

    /**
     * Returns false at once unless _firstNode is type 28. Otherwise it walks from rangeStart
     * through getNextNode toward _firstNode. The walk stops early at a node with a leading marker
     * not tied to the start boundary, at a node whose next node is not type 28, or at a node
     * before the start boundary that the boundary does not contain. The result is true only when
     * the walk reaches _firstNode; a null rangeStart gives false.
     */
    final boolean canMoveUp(ListElement rangeStart)
    {
        ListElement currentNode;

        if (_firstNode.getNodeType() != 28)
        {
            return false;
        }

        for (currentNode = rangeStart; currentNode != null && currentNode != _firstNode; currentNode = (ListElement)currentNode.getNextNode())
        {
            if (currentNode.getLeadingMarker() != null && rangeSource.getStartBoundary().getTrailingMarker() != currentNode && !rangeSource.getStartBoundary().contains(currentNode))
            {
                break;
            }
            if (currentNode.getNextNode().getNodeType() != 28)
            {
                break;
            }
            if (DocNode.precedes(currentNode, rangeSource.getStartBoundary()) && !rangeSource.getStartBoundary().contains(currentNode))
            {
                break;
            }
        }
        return currentNode == _firstNode;
    }

    /**
     * Same walk toward _lastNode. Here a next node that is not type 28 ends the loop, a trailing
     * marker unrelated to the end boundary stops it, and so does any node that does not precede
     * the end boundary.
     */
    final boolean canMoveDown(ListElement rangeStart)
    {
        ListElement currentNode;

        if (_lastNode.getNodeType() != 28)
        {
            return false;
        }

        for (currentNode = rangeStart; currentNode != null && currentNode != _lastNode && currentNode.getNextNode().getNodeType() == 28; currentNode = (ListElement)currentNode.getNextNode())
        {
            if (currentNode.getTrailingMarker() != null && rangeSource.getEndBoundary().getLeadingMarker() != currentNode && !rangeSource.getEndBoundary().contains(currentNode))
            {
                break;
            }
            if (!DocNode.precedes(currentNode, rangeSource.getEndBoundary()))
            {
                break;
            }
        }
        return currentNode == _lastNode;
    }

    /**
     * True when targetNode is _lastNode itself, or when it is the last child from getChildNodes(8,
     * true) that precedes the end boundary. Scanning backwards makes the first hit the last
     * preceding child: with children A, B, C and only A and B before the boundary, only B returns
     * true.
     */
    final boolean canPlaceBefore(BlockNode2 targetNode)
    {
        int nodeCount;
        ArrayList nodeList;

        if (_lastNode == targetNode)
        {
            return true;
        }
        if (!_lastNode.isComposite())
        {
            return false;
        }
        for (nodeCount = (nodeList = ((CompositeNode)_lastNode).getChildNodes(8, true).toList()).size() - 1; nodeCount >= 0; nodeCount--)
        {
            DocNode node = (DocNode)nodeList.get(nodeCount);

            if (DocNode.precedes(node, rangeSource.getEndBoundary()))
            {
                return node == targetNode;
            }
        }
        return false;
    }

    private void initMoveRange()
    {
        DocNode startNode = computeStartNode();
        this._moveStart = startNode;
        DocNode endNode = computeEndNode();
        this._moveEnd = endNode;

        // When start and end differ, both are raised to nodes whose getNextNode is their common
        // ancestor; having no common ancestor is rejected as an invalid range.
        if (this._moveStart != this._moveEnd)
        {
            DocNode commonParent = DocNode.commonAncestor(this._moveStart, this._moveEnd);

            if (commonParent == null)
            {
                throw new IllegalStateException("Wrong move range.");
            }
            while (startNode != commonParent && startNode.getNextNode() != commonParent)
            {
                startNode = startNode.getNextNode();
            }
            while (endNode != commonParent && endNode.getNextNode() != commonParent)
            {
                endNode = endNode.getNextNode();
            }
        }

        // If the start sibling holds the move start, differs from the end sibling and has no
        // marker, the code checks whether the move start reaches it via getNextNode without
        // meeting a trailing marker or a type-8 marker node. If so, the sibling is dropped and the
        // range begins at its next node in order.
        if (this._moveStart.contains(startNode) && endNode != startNode && !containsMarker(startNode))
        {
            DocNode nodeWalker;

            for (nodeWalker = this._moveStart; nodeWalker != startNode && nodeWalker.getTrailingMarker() == null && (nodeWalker.getNextNode().getNodeType() != 8 || !isMarkerNode(nodeWalker.getNextNode())); nodeWalker = nodeWalker.getNextNode())
            {
            }
            if (nodeWalker == startNode)
            {
                startNode = startNode.getNextInOrder();
            }
        }

        // Mirror of the start trimming for the end sibling: leading markers stop the walk, and
        // getPrevInOrder steps back.
        if (this._moveEnd.contains(endNode) && endNode != startNode && !containsMarker(endNode))
        {
            DocNode nodeWalker;

            for (nodeWalker = this._moveEnd; nodeWalker != endNode && nodeWalker.getLeadingMarker() == null; nodeWalker = nodeWalker.getNextNode())
            {
            }
            if (nodeWalker == endNode)
            {
                endNode = endNode.getPrevInOrder();
            }
        }

        // Skips skippable node types at the front, but adopts the new start only when the scan
        // stopped before endNode, so this step never moves the start onto the end.
        DocNode tempNode = startNode;

        while (NodeComparerHelper.isSkippableType(tempNode.getNodeType()) && tempNode != endNode)
        {
            tempNode = tempNode.getNextInOrder();
        }

        if (tempNode != endNode)
        {
            startNode = tempNode;
        }

        // The same for the end, scanning backwards and never landing on startNode.
        tempNode = endNode;

        while (NodeComparerHelper.isSkippableType(tempNode.getNodeType()) && tempNode != startNode)
        {
            tempNode = tempNode.getPrevInOrder();
        }

        if (tempNode != startNode)
        {
            endNode = tempNode;
        }

        this._firstNode = startNode;
        this._lastNode = endNode;
        // isParentMarkedType tests the type of this node.
        this._parentNode = startNode.getNextNode();

        // If the move start lies before the new first node, it restarts at the first node's
        // deepest first descendant.
        if (DocNode.precedes(this._moveStart, this._firstNode))
        {
            this._moveStart = this._firstNode;
            while (this._moveStart.isComposite() && ((CompositeNode)this._moveStart).hasChildNodes())
            {
                this._moveStart = ((CompositeNode)this._moveStart).getFirstChild();
            }
        }

        // The move end is pulled back to _lastNode only when it lies after it and isSameNode does
        // not treat the two as one.
        if (!NodeComparerHelper.isSameNode(this._moveEnd, this._lastNode) && DocNode.precedes(this._lastNode, this._moveEnd))
        {
            this._moveEnd = this._lastNode;
        }
    }

    /**
     * Depth-first search that returns true if the node or any descendant passes isMarkerNode;
     * non-composite nodes end the recursion.
     */
    private boolean containsMarker(DocNode targetNode)
    {
        Iterator iterator;

        if (isMarkerNode(targetNode))
        {
            return true;
        }
        if (!targetNode.isComposite())
        {
            return false;
        }

        iterator = ((CompositeNode)targetNode).iterator();

        while (iterator.hasNext())
        {
            DocNode child = (DocNode)iterator.next();

            if (containsMarker(child))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Only a ReferencePair can count. It counts when its second reference is set for a reversed
     * range, or its first reference otherwise.
     */
    private boolean isMarkerNode(DocNode node)
    {
        ReferencePair cmarker;

        if ((cmarker = TypeUtil.safeCast(node, ReferencePair.class)) == null)
        {
            return false;
        }

        return rangeSource.isReversed() ? (cmarker.getSecond() != null) : (cmarker.getFirst() != null);
    }

    /**
     * Without a boundary node, it returns the anchor when the cursor is empty or the anchor's type
     * is skippable. Otherwise it climbs via getNextNode to the first node that has a next node in
     * order and returns that next node, falling back to the anchor. With a boundary node, a
     * forward cursor picks it on direction 1 and a backward one on direction 0; any other case
     * yields the fallback node.
     */
    private DocNode computeStartNode()
    {
        boolean useBoundary;

        if (this.startCursor.getBoundaryNode() == null)
        {
            DocNode navigator = this.startCursor.getAnchor();

            if (this.startCursor.isEmpty() || NodeComparerHelper.isSkippableType(navigator.getNodeType()))
            {
                return navigator;
            }
            while (navigator != null && navigator.getNextInOrder() == null)
            {
                navigator = navigator.getNextNode();
            }
            return navigator != null ? navigator.getNextInOrder() : this.startCursor.getAnchor();
        }
        else
        {
            if (this.startCursor.isForward())
            {
                useBoundary = this.startCursor.getDirection() == 1;
            }
            else
            {
                useBoundary = this.startCursor.getDirection() == 0;
            }
            return useBoundary ? this.startCursor.getBoundaryNode() : this.startCursor.getFallbackNode();
        }
    }

    /**
     * Mirror of computeStartNode using previous-in-order nodes. The direction codes are swapped: 0
     * selects the boundary node for a forward cursor, and 1 for a backward one.
     */
    private DocNode computeEndNode()
    {
        boolean useBoundary;

        if (this.endCursor.getBoundaryNode() == null)
        {
            DocNode navigator = this.endCursor.getAnchor();

            if (this.endCursor.isEmpty() || NodeComparerHelper.isSkippableType(navigator.getNodeType()))
            {
                return navigator;
            }
            while (navigator != null && navigator.getPrevInOrder() == null)
            {
                navigator = navigator.getNextNode();
            }
            return navigator != null ? navigator.getPrevInOrder() : this.endCursor.getAnchor();
        }
        else
        {
            if (this.endCursor.isForward())
            {
                useBoundary = this.endCursor.getDirection() == 0;
            }
            else
            {
                useBoundary = this.endCursor.getDirection() == 1;
            }
            return useBoundary ? this.endCursor.getBoundaryNode() : this.endCursor.getFallbackNode();
        }
    }

    /**
     * Both operands share one condition, so this is true exactly when the parent is type 28, the
     * end cursor sits on the last node and the end range is not closed.
     */
    final boolean isInsertAllowed()
    {
        return this.isEdgeCase() && this.isSingleOrphan();
    }

    /**
     * Since && binds before ||, this is isSingleOrphan() or (isStartInRange() and the end clause).
     * The end clause fails only when the end cursor is on the last node, the end range is open and
     * the parent is type 28.
     */
    final boolean isMovable()
    {
        return this.isSingleOrphan()
            || this.isStartInRange()
            && (!this.isEndCursorAtLast() || this.isEndRangeClosed() || !this.isParentMarkedType());
    }

    final boolean isSingleOrphan()
    {
        return this.isParentMarkedType() && this.isEndCursorAtLast() && !this.isEndRangeClosed();
    }

    /**
     * Three alternatives: the single-orphan case, a closed end range whose cursor sits on the last
     * node, or an open end range whose boundary still contains the last node.
     */
    final boolean canDeleteRange()
    {
        return this.isSingleOrphan()
            || this.isEndCursorAtLast() && this.isEndRangeClosed()
            || !this.isEndRangeClosed() && this.rangeSource.getEndBoundary().contains(this._lastNode);
    }

    final boolean isFullRangeCovered()
    {
        return this.isStartInRange() && this.isEndCursorAtLast() && this.isEndRangeClosed();
    }

    final boolean isEdgeCase()
    {
        return this.isParentMarkedType() && this.isEndCursorAtLast() && !this.isEndRangeClosed();
    }

    /**
     * Besides the edge case, it also holds when the last node itself is type 28 and the end cursor
     * is on it, whatever the parent's type.
     */
    final boolean canExtendSelection()
    {
        return this.isEdgeCase()
            || this._lastNode.getNodeType() == 28 && this.isEndCursorAtLast();
    }

    final RangeSource getRangeSource()
    {
        return this.rangeSource;
    }

    final DocNode getFirstNode()
    {
        return this._firstNode;
    }

    final DocNode getLastNode()
    {
        return this._lastNode;
    }

    final CompositeNode getParentNode()
    {
        return this._parentNode;
    }

    final DocNode getMoveStart()
    {
        return this._moveStart;
    }

    final DocNode getMoveEnd()
    {
        return this._moveEnd;
    }

    final boolean isParentMarked()
    {
        return this.isParentMarkedType();
    }

    private boolean isParentMarkedType()
    {
        return this._parentNode.getNodeType() == 28;
    }

    /**
     * Requires the first node to be type 28, to lie inside the start boundary, and the boundary's
     * getNextNode to be type 28.
     */
    private boolean isStartInRange()
    {
        return this._firstNode.getNodeType() == 28
            && this.rangeSource.getStartBoundary().contains(this._firstNode)
            && this.rangeSource.getStartBoundary().getNextNode().getNodeType() == 28;
    }

    /**
     * Compares by identity, so the cursor's boundary node must be the very object stored as
     * _lastNode.
     */
    private boolean isEndCursorAtLast()
    {
        return this.endCursor.getBoundaryNode() == this._lastNode;
    }

    /**
     * A closed end needs the last node to be type 28 and inside the end boundary, plus either the
     * boundary's next node being type 28 or its kind being 0.
     */
    private boolean isEndRangeClosed()
    {
        return this._lastNode.getNodeType() == 28
            && this.rangeSource.getEndBoundary().contains(this._lastNode)
            && (this.rangeSource.getEndBoundary().getNextNode().getNodeType() == 28
                || this.rangeSource.getEndBoundary().getKind() == 0);
    }
}
