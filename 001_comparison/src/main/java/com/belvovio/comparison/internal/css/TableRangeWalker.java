/*
 * Classifies a pair of document nodes into a relation code and dispatches the pair to a handler.
 * getRelation decides the code from node types, ancestry and, in mode 2, table order. processPair
 * maps codes 1 to 4 onto handleMatched, handleRelated, mergeColumns and handleLeaf, and subclasses
 * supply the abstract handlers plus mergeBands. mergeColumns walks the table rows between the two
 * cells, marking start and end fields and merging the bands it finds in each row.
 */
package com.belvovio.comparison.internal.css;

abstract  class  TableRangeWalker {
    // Relation codes: 1 = same parent level, 2 = anchors share a parent, 3 = column range, 4 = same leaf node.
    static int getRelation(DocNode start, DocNode end, int mode, boolean checkOrder) {
        NodeComparerHelper.ensureValid( start );
        NodeComparerHelper.ensureValid( end );
        // Identical nodes of type 18 are decided before any mode check.
        if (start == end && start.getNodeType() == 18) {
            return 4;
        }
        // Mode 2 decides by table order alone. Mode 1 tests anchor parents with useFirst before
        // the parent-level test, while other modes test parent level first and then anchors
        // without useFirst.
        if (mode == 2) {
            return compareOrder( start, end, checkOrder);
        }
        if (mode == 1 && isAncestorMatch( start, end, true)) {
            return 2;
        }
        if (sameParentLevel( start, end)) {
            return 1;
        }
        if (mode != 1 && isAncestorMatch( start, end, false)) {
            return 2;
        }
        return 0;
    }

    /**
     * Any relation other than 2 counts as mergeable; for relation 2 it holds only when the end
     * node's enclosing block style info is the end anchor itself.
     */
    static boolean isMergeable( DocNode start, DocNode end, int mode) {
        if (getRelation( start, end, mode, false) != 2) {
            return  true;
        }
        DocNode endAnchor = NodeComparerHelper.getEndAnchor( end, mode == 1);
        if (NodeComparerHelper.getEnclosingBlock( end).getStyleInfo() == endAnchor) {
            return  true;
        }
        return false;
    }

    /**
     * When neither parent has type 28, the nodes match if their grandparents are the same, or if
     * both grandparents are type 3 under type-2 nodes that share one parent. If either parent has
     * type 28, the parents themselves must be the same.
     */
    private  static  boolean sameParentLevel( DocNode start, DocNode end) {
        if (start.getParent().getNodeType() != 28 && end.getParent().getNodeType() != 28) {
            DocNode startGrandParent = start.getParent().getParent();
            DocNode endGrandParent = end.getParent().getParent();
            if (startGrandParent == endGrandParent) {
                return  true;
            }
            CompositeNode startOuter = startGrandParent.getParent();
            CompositeNode endOuter = endGrandParent.getParent();
            if (startGrandParent.getNodeType() == 3 && startOuter.getNodeType() == 2 && endGrandParent.getNodeType() == 3 && endOuter.getNodeType() == 2 && startOuter.getParent() == endOuter.getParent()) {
                return  true;
            }
            return false;
        }
        if (start.getParent() == end.getParent()) {
            return  true;
        }
        return false;
    }

    private  static  boolean isAncestorMatch( DocNode start, DocNode end, boolean useFirst) {
        DocNode startAnchor = NodeComparerHelper.getStartAnchor( start);
        DocNode endAnchor = NodeComparerHelper.getEndAnchor( end, useFirst);
        if (startAnchor != null && endAnchor != null && startAnchor.getParent() == endAnchor.getParent()) {
            return true;
        }
        return false;
    }

    /**
     * With checkOrder false the result is always 3, so in processPair mode 2 yields 3 unless the
     * nodes are the same type-18 node. Otherwise both enclosing blocks must exist and share a
     * list, and a start row or column after the end's gives 0.
     */
    private  static int compareOrder( DocNode start, DocNode end, boolean checkOrder) {
        if (!checkOrder) {
            return 3;
        }
        RenderContext startBlock = NodeComparerHelper.getEnclosingBlock( start);
        RenderContext endBlock = NodeComparerHelper.getEnclosingBlock( end);
        if (startBlock != null && endBlock != null && startBlock.getStyleInfo().getList() == endBlock.getStyleInfo().getList()) {
            if (startBlock.getRowIndex() > endBlock.getRowIndex()) {
                return 0;
            }
            if (NodeComparerHelper.getColumnIndex( startBlock) > NodeComparerHelper.getColumnIndex( endBlock)) {
                return 0;
            }
            return 3;
        }
        return 0;
    }

    protected final void processPair( DocNode start, DocNode end, int mode) throws Exception {
        switch (getRelation( start, end, mode, false)) {
            case 1: {
                this.handleMatched( start, end);
                return;
            }
            case 2: {
                this.handleRelated( start, end, mode == 1);
                return;
            }
            case 3: {
                this.mergeColumns( start, end);
                return;
            }
            case 4: {
                this.handleLeaf( start);
                return;
            }
        }
        // Relation 0, or any unlisted value, ends here.
        throw new IllegalStateException();
    }

    /**
     * The column range runs from the start cell's column to the last column the end cell covers:
     * column 2 with span 3 ends at column 4. The last row is advanced by the end cell's row span
     * minus one.
     */
    private  void mergeColumns( DocNode start, DocNode end) throws Exception {
        RenderContext startBlock = NodeComparerHelper.getEnclosingBlock( start);
        RenderContext endBlock = NodeComparerHelper.getEnclosingBlock( end);
        int startColumn = NodeComparerHelper.getColumnIndex( startBlock);
        int endColumn = NodeComparerHelper.getColumnIndex( endBlock) + NodeComparerHelper.getColumnSpan( endBlock) - 1;
        TableStyleInfo firstRow = startBlock.getStyleInfo();
        TableStyleInfo lastRow = endBlock.getStyleInfo();
        if (!NodeComparerHelper.spansSingleRow( endBlock)) {
            int rowSpan = NodeComparerHelper.getRowSpan( endBlock);
            for (int i = 1; i < rowSpan; ++i) {
                lastRow = lastRow.getNext();
            }
        }
        TableStyleInfo row = firstRow;
        RenderContext rowStart = startBlock;
        while (true) {
            RenderContext rowEnd;
            FieldBlockField endField;
            // Only cells that have a context are marked as ends.
            if ((rowEnd = (endField = NodeComparerHelper.getCellField( row, endColumn)).getContext()) != null) {
                endField.markEnd();
            }
            if (rowStart != null && rowEnd != null) {
                if (rowStart.getParent() != rowEnd.getParent()) {
                    throw new IllegalStateException( "Unsupported node structure of a data band or conditional block affecting table columns.");
                }
                this.mergeBands( rowStart, rowEnd);
            }
            // The first row uses startBlock directly without markStart. Later rows look up the
            // field at the start column and mark it only when it has a context, and a row with no
            // start context is not merged.
            if ( row == lastRow) break;
            row = row.getNext();
            FieldBlockField startField;
            if ((rowStart = (startField = NodeComparerHelper.getCellField( row, startColumn)).getContext()) == null) continue;
            startField.markStart();
        }
    }

    protected  abstract void mergeBands(RenderContext first, RenderContext second) throws Exception;

    protected  abstract void handleMatched( DocNode start, DocNode end) throws Exception;

    /**
     * Passes the anchors of the two nodes to handleNested, not the nodes themselves.
     */
    private  void handleRelated( DocNode start, DocNode end, boolean useFirst) throws Exception {
        this.handleNested( NodeComparerHelper.getStartAnchor( start), NodeComparerHelper.getEndAnchor( end, useFirst));
    }

    protected  abstract void handleNested( DocNode start, DocNode end) throws Exception;

    protected  abstract void handleLeaf( DocNode node) throws Exception;
}
