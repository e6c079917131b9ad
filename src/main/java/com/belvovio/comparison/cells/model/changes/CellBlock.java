package com.belvovio.comparison.cells.model.changes;

import java.util.ArrayList;
import java.util.List;

/**
 * A change that holds other parts. Its children are the parts of the compared document it
 * stands for; its components (nested items) are the changes the comparison found inside it.
 */
public abstract class CellBlock extends ComparisonChange {

    /**
     * Gets the parts of the compared document this block stands for.
     *
     * @return The child parts; empty for a block without parts.
     */
    public List<ComparisonChange> getChildren() {
        return getChangeList();
    }

    /**
     * Gets the parts of the compared document this block stands for.
     *
     * @return The child parts; empty unless a block lists its parts here.
     */
    public List<ComparisonChange> getChangeList() {
        return new ArrayList<>();
    }

    /**
     * Gets the parts the text differ compares piece by piece.
     *
     * @return The child parts.
     */
    public List<ComparisonChange> getItems() {
        return getChildren();
    }

    /**
     * Gets the changes the comparison found inside this block.
     *
     * @return The nested changes, never null unless set so.
     */
    public List<ComparisonChange> getComponents() {
        return getNestedItems();
    }

    public void setComponents(List<ComparisonChange> value) {
        setNestedItems(value);
    }

    public List<ComparisonChange> getChildChanges() {
        return getNestedItems();
    }

    public List<ComparisonChange> getNestedChanges() {
        return getNestedItems();
    }

    public List<ComparisonChange> getSubChanges() {
        return getNestedItems();
    }

    /**
     * Gets the text of the block used when searching whole sheets.
     *
     * @return The block text.
     */
    public String getTextContent() {
        return getText();
    }
}
