/*
 * Contract for a compared element: its rectangle, positioned text items and fragments, a settable
 * ChangeItem helper list and a settable type code.
 */
package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;

public interface IComparisonElement {
    ComparisonRectangleBase getRectangle();

    GenericList<PositionedText> getTextItems();

    GenericList<ChangeItem> getHelpers();

    void setHelpers(GenericList<ChangeItem> value);

    int getType();

    void setType(int value);

    GenericList<PositionedText> getTextFragments();
}
