/*
 * Defines the common contract of compared items: a parent link and a root, a change type, a list
 * of style changes, an index, a title, and a read-only label.
 */
package com.belvovio.comparison.model.elements;

import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

public interface ComparisonItem
{

    ComparisonItem getParent();

    void setParent(ComparisonItem value);

    ChangeType getChangeType();

    void setChangeType(ChangeType value);

    List<StyleChangeInfo> getStyleChanges();

    void setStyleChanges(List<StyleChangeInfo> value);

    int getIndex();

    void setIndex(int value);

    String getLabel();

    String getTitle();

    void setTitle(String value);

    ComparisonItem getRoot();
}
