package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.k;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;

/**
 * Table cell or page element. TableHelper hit-tests points against getRectangle.
 */
public interface IComparisonElement {
    ComparisonRectangleBase getRectangle();

    k<PositionedText> getTextItems();

    k<ChangeItem> getHelpers();

    void setHelpers(k<ChangeItem> value);

    int getType();

    void setType(int value);

    k<PositionedText> getTextFragments();
}
