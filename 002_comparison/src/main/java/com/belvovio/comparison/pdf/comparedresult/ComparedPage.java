/*
 * Builds a snapshot of a ComparisonPageBase by wrapping each content item in a ComparedOperator,
 * in the same order. It also copies the page's change type once, at construction.
 */
package com.belvovio.comparison.pdf.comparedresult;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.comparedresult.IComparedOperator;
import com.belvovio.comparison.pdf.contracts.comparedresult.IComparedPage;

import java.util.List;

public class ComparedPage implements IComparedPage {
    private int typeChanged;
    @Override
    public int getTypeChanged() {
        return typeChanged;
    }

    private void setTypeChanged(int value) {
        typeChanged = value;
    }

    @Override
    public List getContents() {
        // Returns the same list object held in operators, so getContents and getOperators share
        // one list.
        return getOperators();
    }

    private GenericList<IComparedOperator> operators;

    public GenericList<IComparedOperator> getOperators() {
        return operators;
    }

    private void setOperators(GenericList<IComparedOperator> value) {
        operators = value;
    }

    public ComparedPage(ComparisonPageBase page) {
        setOperators(new GenericList<IComparedOperator>());
        // Item i of the page becomes operator i, so positions line up between the page and this
        // result.
        for (int i = 0; i < page.getContentItems().size(); i++)
            getOperators().addItem(new ComparedOperator(page.getContentItems().get_Item(i)));
        setTypeChanged(page.getTypeChanged());
    }
}
