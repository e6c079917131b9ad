/*
 * Defines a callout annotation tied to the page's bleed box. It returns fixed sizes of 18, 3 and
 * 21, is shown only when isOutsidePage holds for that box, and registers itself with a visiting
 * FormFieldContainer.
 */
package com.belvovio.comparison.internal.pdf;

public final class BleedMark extends CalloutAnnotation {
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.BleedMark;
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    @Override
    protected double regenerateAppearance() {
        return 18.0D;
    }

    @Override
    protected double getLineOffset() {
        return 3.0D;
    }

    @Override
    protected double getBorderWidth() {
        return 21.0D;
    }

    @Override
    protected DoubleRectangle getBoundary() {
        return getPage().getBleedBox();
    }

    @Override
    protected boolean isVisibleOnPage() {
        return isOutsidePage(getPage().getBleedBox());
    }
}
