/*
 * finds the paragraph that follows a given paragraph in layout, or, when given null, one derived
 * from a column's story range. It tries the direct next sibling first, then the next paragraph in
 * flow if it sits on the same page, and otherwise searches the columns through the given one for a
 * field; an anchor field's owning entity supplies the paragraph. createCopy gives a fresh
 * NodeLocator.
 */
package com.belvovio.comparison.internal.fields2;

final class NodeLocator extends FieldLayoutEntity
{
    @Override
    final LayoutEntity createCopy() {
        return new NodeLocator();
    }
    
    static ParagraphLayout locateFirst(ParagraphLayout paragraph, final ColumnLayout column) throws Exception {
        column.getLayoutContext();
        // with no paragraph, the start comes from the column findRangeColumn returns; if it
        // returns none, a multi-column page area is scanned from its first column.
        if (paragraph == null) {
            final ColumnLayout rangeColumn;
            if ((rangeColumn = findRangeColumn(column, 2)) == null) {
                if (((PageArea)column.getParent()).isMultiColumn()) {
                    final ColumnLayout start = column;
                    // the scan stops at the first column holding a field: an anchor field gives
                    // the paragraph through its owner, any other field ends with null, and
                    // reaching the start column without a field also gives null.
                    for (ColumnLayout current = ((PageArea)start.getParent()).getFirstColumn(); current != null; current = (ColumnLayout)current.next) {
                        final FieldCode field = FieldFinder.findField(current.getFirstChild(), true, 2, null);
                        if (field != null) {
                            if (ColumnLayout.isAnchorField(field)) {
                                final LayoutEntity owner = field.getLayoutEntity().getOwner();
                                // owner type 4 is nested, so the first paragraph of its container
                                // is used; type 32 holds the paragraph directly; any other type
                                // throws.
                                switch (owner.getEntityType()) {
                                    case 4: {
                                        final NestedEntity nested = (NestedEntity)owner;
                                        return ((EntityContainer)nested.getOwner()).getFirstParagraph();
                                    }
                                    case 32: {
                                        return ((ParagraphHolder)owner).getParagraph();
                                    }
                                    default: {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                            break;
                        }
                        else {
                            if (current == start) {
                                break;
                            }
                        }
                    }
                }
                return null;
            }
            paragraph = (ParagraphLayout)rangeColumn.getRange().getStartNode();
        }
        if (paragraph.next != null) {
            return (ParagraphLayout)paragraph.next;
        }
        final ParagraphLayout following;
        // a next-in-flow paragraph counts only if its parent has the same page index as this
        // paragraph's parent.
        if ((following = paragraph.getNextInFlow()) != null && following.getParent().getPageIndex() == paragraph.getParent().getPageIndex()) {
            return following;
        }
        // otherwise the search starts at the field found at the paragraph, in its ancestor column,
        // and moves column by column up to and including the given column.
        LayoutItem layoutItem = findFieldAt(paragraph);
        ColumnLayout current = (ColumnLayout)layoutItem.getAncestor(2);
        while (current != null && current != (ColumnLayout)column.next) {
            // once a column has no further field, layoutItem becomes null, so the next column is
            // searched from its first child.
            if ((layoutItem = FieldFinder.findField((layoutItem == null) ? current.getFirstChild() : layoutItem, true, 2, null)) == null) {
                current = (ColumnLayout)current.next;
                continue;
            }
            // the first field found decides: an anchor gives its owner's first child, lifted to
            // the container for type 4, and any other field ends with null.
            if (ColumnLayout.isAnchorField(layoutItem)) {
                LayoutEntity entity = ((FieldLayoutEntity)layoutItem.getLayoutEntity()).getOwner();
                if (entity.getEntityType() == 4) {
                    entity = (EntityContainer)((NestedEntity)entity).getOwner();
                }
                return (ParagraphLayout)entity.getFirstChild();
            }
            break;
        }
        return null;
    }
}
