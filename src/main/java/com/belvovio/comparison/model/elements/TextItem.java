/*
 * A comparison item for text: editable text and StyleContainer, child items added through
 * addChild, and a parent and root.
 */
package com.belvovio.comparison.model.elements;

public interface TextItem extends ComparisonItem
{

    String getText();

    void setText(String value);

    @Override
    ComparisonItem getParent();

    void addChild(ComparisonItem child);

    StyleContainer getStyle();

    void setStyle(StyleContainer value);

    @Override
    ComparisonItem getRoot();
}
