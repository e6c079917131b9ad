package com.belvovio.comparison.internal.shapes;

/**
 * Pairs a label with an order value. Both are set once in the constructor through package-private
 * setters, and neither has a getter here.
 */
public final class LabeledIndex implements IndexedItem {
    private String label;
    private int order;

    /**
     * Sets the label.
     */
    final void setLabel(String value) {
        label = value;
    }

    /**
     * Sets the order.
     */
    final void setOrder(int value) {
        order = value;
    }

    /**
     * Initializes a new instance of the {@link LabeledIndex} class.
     *
     * @param order The order.
     * @param label The label.
     */
    /*package*/ LabeledIndex(String label, int order) {
        this.setOrder(order);
        this.setLabel(label);
    }
}
