package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.comparisonoperators.IComparisonOperator;

import java.util.List;

/// <summary>
/// XForm pdf object
/// </summary>
@Deprecated
public abstract class ComparisonXFormBase {
    /**
     * Gets Name of an XForm.
     *
     * @return System.String
     */
    @Public

    public abstract String getName();

    /**
     * Sets Name of an XForm.
     *
     * @param value
     */
    @Public

    public abstract void setName(String value);

    /**
     * Gets Content of an XForm (text draw operators, etc.)
     *
     * @return System.Collections.Generic.List&lt;IComparisonOperator&gt;
     */
    @Public
    public List<IComparisonOperator> getContents() {
        // Built from getContentItems on each call; subclasses own the operator list.
        return n.e(getContentItems());
    }

    /**
     * Must be implemented; getContents has no field of its own to read.
     */
    public abstract n<IComparisonOperator> getContentItems();

    /**
     * Sets Content of an XForm (text draw operators, etc.)
     *
     * @param value System.Collections.Generic.List&lt;IComparisonOperator&gt;.
     */
    @Public
    public void setContents(List<IComparisonOperator> value) {
        // Converted through n.p, so setContentItems always receives the n form.
        setContentItems(n.p(value));
    }

    /**
     * Called only with the output of n.p when the public setter is used.
     */
    public abstract void setContentItems(n<IComparisonOperator> value);

    /**
     * Gets Resources used by an XForm (font references, etc.)
     *
     * @return ComparisonResourcesBase
     */
    @Public

    public abstract ComparisonResourcesBase getResources();

    /**
     * Sets Resources used by an XForm (font references, etc.)
     *
     * @param value ComparisonResourcesBase
     */
    @Public

    public abstract void setResources(ComparisonResourcesBase value);
}
