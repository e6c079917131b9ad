/*
 * Writes an int as an Integer property under the TypeTags.integerTag10 key of a ComparisonElement;
 * visit casts its Object argument, so any other type throws ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

class IntegerWriter extends ArgVisitor {
    public void writeInt(ComparisonElement element, int value) {
        element.setProperty(Integer.class, TypeTags.integerTag10.getKey(), value);
    }

    @Override
    public void visit(Object element, int value) {
        this.writeInt((ComparisonElement) element, value);
    }
}
