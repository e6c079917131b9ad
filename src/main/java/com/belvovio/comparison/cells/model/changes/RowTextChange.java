package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.internal.runtime.StringHelper;

import java.util.List;

public abstract class RowTextChange extends CellBlock {

    public abstract List<CellChange> getCells();

    public abstract double getHeight();

    private boolean wrapped;

    public final boolean isWrapped() {
        return this.wrapped;
    }

    public final void setWrapped(final boolean value) {
        this.wrapped = value;
    }

    private String oldTextCache;

    private String newTextCache;
    
    private int[] oldIndices;
    
    private int[] newIndices;
    
    public final String buildOldText(int[] oldIndices) {

        if (this.oldTextCache == null || this.oldIndices != oldIndices) {
            this.oldTextCache = joinTexts(oldIndices, false);
            this.oldIndices = oldIndices;
        }

        return this.oldTextCache;
    }

    public final String buildNewText(final int[] newIndices) {

        if (this.newTextCache == null || this.newIndices != newIndices) {
            this.newTextCache = joinTexts(newIndices, true);
            this.newIndices = newIndices;
        }

        return this.newTextCache;
    }

    private String joinTexts(int[] indices, boolean isNewText) {

        StringBuilder joinedText = new StringBuilder();
        for(int i = 0; i < getCells().size(); ++i) {
            if(contains(indices, i)) {
                joinedText.append(isNewText ? getCells().get(i).getNewText() : getCells().get(i).getText());
                joinedText.append(" "); //$NON-NLS-1$
            }
        }

        return StringHelper.O(joinedText.toString(), "\u0007", " "); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private boolean contains(int[] indices, int number) {

        for(int index : indices) {
            if (index == number) {
                return true;
            }
        }
        return false;
    }
}
