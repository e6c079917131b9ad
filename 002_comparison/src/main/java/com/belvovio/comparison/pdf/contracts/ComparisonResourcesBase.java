package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/// <summary>
/// Represents resources object
/// </summary>
@Deprecated
public abstract class ComparisonResourcesBase {
    /**
     * Gets the XForms defined within resources.
     *
     * @return The XForms
     */
    @Public
    public List<ComparisonXFormBase> getXForms() {
        // Built from getXFormItems on each call; subclasses hold the actual storage.
        return n.e(getXFormItems());
    }


    /**
     * Must be implemented; getXForms has no field of its own to read.
     */
    public abstract n<ComparisonXFormBase> getXFormItems();

    /**
     * Sets the XForms defined within resources.
     *
     * @param value The XForms
     */
    @Public
    public void setXForms(List<ComparisonXFormBase> value) {
        // Converted through n.p, so implementations of setXFormItems always receive the n form.
        setXFormItems(n.p(value));
    }


    public abstract void setXFormItems(n<ComparisonXFormBase> value);
    /**
     * Gets the XImages defined within the resources.
     *
     * @return The XImages.
     */
    @Public
    public List<IComparisonXImage> getXImages() {
        // Built from getXImageItems on each call, like getXForms.
        return n.e(getXImageItems());
    }

    public abstract n<IComparisonXImage> getXImageItems();

    /**
     * Sets the XImages defined within the resources.
     *
     * @param value The XImages.
     */
    @Public
    public void setXImages(List<IComparisonXImage> value) {
        // The caller's list passes through n.p before reaching the subclass.
        setXImageItems(n.p(value));
    }

    public abstract void setXImageItems(n<IComparisonXImage> value) ;
}
