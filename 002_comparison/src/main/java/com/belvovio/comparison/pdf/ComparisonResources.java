/*
 * Holds the XForm, XImage and object collections of a resource set in internal `n` collections.
 * The List getters and setters convert with n.e on read and n.p on write. The constructor installs
 * fresh empty collections for all of these and for flags, so the XForm and XImage getters do not
 * return null unless a setter stores null.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.c.a.m.System.a.a.k;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.ComparisonResourcesBase;
import com.belvovio.comparison.pdf.contracts.ComparisonXFormBase;
import com.belvovio.comparison.pdf.contracts.IComparisonXImage;

import java.util.List;

/// pdf resources
@Deprecated
public class ComparisonResources extends ComparisonResourcesBase {
    private n<ComparisonXFormBase> xForms = new n<>();
    private n<IComparisonXImage> xImages = new n<>();
    private n<Object> objects = new n<>();
    private n<k<String, Boolean>> flags;

    @Override
    @Public
    public List<ComparisonXFormBase> getXForms() {
        return n.e(getXFormItems());
    }

    @Override
    public n<ComparisonXFormBase> getXFormItems() {
        return xForms;
    }

    @Override
    @Public
    public void setXForms(List<ComparisonXFormBase> value) {
        setXFormItems(n.p(value));
    }

    @Override
    public void setXFormItems(n<ComparisonXFormBase> value) {
        xForms = value;
    }

    @Override
    @Public
    public List<IComparisonXImage> getXImages() {
        return n.e(getXImageItems());
    }

    @Override
    public n<IComparisonXImage> getXImageItems() {
        return xImages;
    }

    @Override
    @Public
    public void setXImages(List<IComparisonXImage> lImages) {
        setXImageItems(n.p(lImages));
    }

    @Override
    public void setXImageItems(n<IComparisonXImage> value) {
        xImages = value;
    }

    public ComparisonResources() {
        // Goes through the overridable setters rather than assigning the fields directly. A
        // subclass that overrides setXFormItems, setXImageItems or setObjects therefore sees these
        // calls during construction, before its own constructor body runs.
        setXFormItems(new n<ComparisonXFormBase>());
        setXImageItems(new n<IComparisonXImage>());
        setObjects(new n<Object>());
        flags = new n<k<String, Boolean>>();
    }

    public void setObjects(n<Object> value) {
        objects = value;
    }
}
