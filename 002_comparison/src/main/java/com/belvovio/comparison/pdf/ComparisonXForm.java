/*
 * Holds a form's content operators and resources, passing the name through to the public form
 * field. Operators live in an n list, and getContents and setContents convert between it and a
 * java.util.List.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.pd.hu;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.ComparisonResourcesBase;
import com.belvovio.comparison.pdf.contracts.ComparisonXFormBase;
import com.belvovio.comparison.pdf.contracts.comparisonoperators.IComparisonOperator;

import java.util.List;

@Deprecated
public class ComparisonXForm extends ComparisonXFormBase {
    public hu form;

    public ComparisonXForm() {
        // Runs after the field initializer, so it replaces that list and a new instance starts
        // with an empty operator list.
        setContentItems(new n<IComparisonOperator>());
    }

    /// <summary>
    /// x-Object name
    /// </summary>
    @Override
    @Public
    public String getName() {
        // Reads from form, which no constructor here assigns, so it must be set before the name is
        // used.
        return form.getName();
    }

    @Override
    @Public
    public void setName(String value) {
        form.setName(value);
    }

    @Override
    @Public
    public List<IComparisonOperator> getContents() {
        // Returns the result of n.e on the stored list rather than the n itself; getContentItems
        // gives direct access.
        return n.e(getContentItems());
    }

    private n<IComparisonOperator> operators = new n<IComparisonOperator>();

    @Override
    public n<IComparisonOperator> getContentItems() {
        return operators;
    }

    @Override
    @Public
    public void setContents(List<IComparisonOperator> value) {
        // Goes through setContentItems, so an override of that method also sees lists set this
        // way.
        setContentItems(n.p(value));
    }

    @Override
    public void setContentItems(n<IComparisonOperator> value) {
        operators = value;
    }

    private ComparisonResourcesBase resources;

    @Override
    @Public
    public ComparisonResourcesBase getResources() {
        return resources;
    }

    @Override
    @Public
    public void setResources(ComparisonResourcesBase value) {
        resources = value;
    }
}
