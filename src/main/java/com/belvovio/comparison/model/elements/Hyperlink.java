/*
 * A comparison item carrying a link's address, target, editable description and name, and the item
 * that owns it.
 */
package com.belvovio.comparison.model.elements;

public interface Hyperlink extends ComparisonItem
{

    String getAddress();

    String getTarget();

    String getDescription();

    void setDescription(String value);

    String getName();

    void setName(String value);

    ComparisonItem getOwnerItem();

    @Override
    void setParent(ComparisonItem newParent);

    @Override
    ComparisonItem getParent();
}
