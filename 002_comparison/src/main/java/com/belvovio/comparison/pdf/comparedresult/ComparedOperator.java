/*
 * Wraps one PageObject from a compared page as an operator entry. The operator code is worked out
 * once in the constructor and then stored. The change type is instead read from the operand on
 * every call, so later changes to the operand show up in getTypeChanged but never in the stored
 * code.
 */
package com.belvovio.comparison.pdf.comparedresult;

import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.EditableText;
import com.belvovio.comparison.pdf.contracts.objects.PageAnnotation;
import com.belvovio.comparison.pdf.contracts.objects.PageMarker;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.TextObject;
import com.belvovio.comparison.pdf.contracts.comparedresult.IComparedOperator;

public class ComparedOperator implements IComparedOperator {
    private PageObject operand;
    private int typeOperator;

    public ComparedOperator(PageObject operand) {
        setOperand(operand);
        setTypeOperator(resolveTypeOperator(operand));
    }

    public PageObject getOperand() {
        return operand;
    }

    private void setOperand(PageObject value) {
        operand = value;
    }

    @Override
    public int getTypeChanged() {
        return b.g(getOperand(), ITypeChanged.class).getTypeChanged();
    }

    @Override
    public String toString() {
        return getOperand().toString();
    }

    @Override
    public int getTypeOperator() {
        return typeOperator;
    }

    private void setTypeOperator(int value) {
        typeOperator = value;
    }

    private int resolveTypeOperator(PageObject operand) {
        // The checks run in this order and the first that holds wins. An operand matching several
        // of them gets the earlier code, for example 3 rather than 4, and one matching none gets
        // 0.
        if (b.j(operand, EditableText.class))
            return 3;
        if (b.j(operand, TextObject.class))
            return 4;
        if (b.j(operand, PageMarker.class))
            return 1;
        if (b.j(operand, PageAnnotation.class))
            return 2;
        return 0;
    }
}
