/*
 * a non-primary story of type 2 that gives a column a SeparatorRange on demand. getOrCreateRange
 * creates the range only when asked and when none exists, linking it between the ranges
 * findSiblingCell returns; clearRange detaches it by setting the column's range to null.
 */
package com.belvovio.comparison.internal.fields2;

final class NoteSeparatorStory extends SiblingCellResolver
{
    NoteSeparatorStory(final StoryCollection stories) {
        super(stories);
    }
    
    @Override
    final int getStoryType() {
        return 2;
    }
    
    @Override
    final boolean isPrimary() {
        return false;
    }
    
    @Override
    final StoryRange getOrCreateRange(final ColumnLayout column, final boolean create) throws Exception {
        if (column.getRange() == null && create) {
            column.setRange(new SeparatorRange());
            final StoryRange[] siblingCell = this.findSiblingCell(column, false);
            linkRange(siblingCell[0], siblingCell[1], column.getRange(), false);
        }
        return column.getRange();
    }
    
    @Override
    final void clearRange(final ColumnLayout column, final StoryRange range) {
        column.setRange((SeparatorRange)null);
    }
}
