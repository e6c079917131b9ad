/*
 * Base for cells that keep left and right sibling references and search neighbouring cell contexts
 * for a sibling cell. findSiblingCell walks the previous chain with the subclass's findCell and
 * falls back to the next chain only when nothing earlier matches.
 */
package com.belvovio.comparison.internal.fields2;

/**
 * Looks up a sibling cell, first among the previous contexts and then among the next ones.
 */
abstract class SiblingCellResolver extends CellBase {
    private TableCellNode leftSibling;
    private TableCellNode rightSibling;

    SiblingCellResolver(NodeFactory factory) {
        super(factory);
    }

    @Override
    final ParagraphHolder getParagraphHolder(ParseContext context) throws Exception {
        return createParagraphHolder(context);
    }

    @Override
    final TableCellNode getLeftSibling() {
        return leftSibling;
    }

    @Override
    final void setLeftSibling(TableCellNode value) {
        leftSibling = value;
    }

    @Override
    final TableCellNode getRightSibling() {
        return rightSibling;
    }

    @Override
    final void setRightSibling(TableCellNode value) {
        rightSibling = value;
    }

    /**
     * Always throws IllegalStateException, so this type cannot supply a child node through
     * findChild.
     */
    @Override
    final ChildNode findChild(TableCellNode parent) {
        throw new IllegalStateException();
    }

    abstract SiblingCell findCell(CellContext context, boolean horizontal) throws Exception;

    abstract void attachCell(CellContext context, SiblingCell sibling);

    /**
     * Returns a two-slot array: slot 0 holds the nearest earlier match, and slot 1 holds the
     * nearest later match, filled only when slot 0 is empty. Both slots are null when neither
     * chain yields a cell, and the given context itself is never passed to findCell.
     */
    final SiblingCell[] findSiblingCell(CellContext context, boolean horizontal) throws Exception {
        SiblingCell[] cells = new SiblingCell[2];
        SiblingCell selected = null;
        CellContext candidate = context.getPrevious();
        while (selected == null && candidate != null) {
            selected = findCell(candidate, horizontal);
            candidate = candidate.getPrevious();
        }
        cells[0] = selected;
        if (cells[0] == null) {
            SiblingCell selectedAfter = null;
            CellContext candidateAfter = context.getNext();
            while (selectedAfter == null && candidateAfter != null) {
                selectedAfter = findCell(candidateAfter, horizontal);
                candidateAfter = candidateAfter.getNext();
            }
            cells[1] = selectedAfter;
        }
        return cells;
    }

}
