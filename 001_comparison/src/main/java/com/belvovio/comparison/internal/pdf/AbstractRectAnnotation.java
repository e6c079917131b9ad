package com.belvovio.comparison.internal.pdf;

/**
 * Abstract rect annotation.
 */
public abstract class AbstractRectAnnotation extends PdfAnnotation {
    @Override
    boolean needsAppearance() {
        // Rectangle annotations always regenerate their appearance.
        return true;
    }

    /**
     * Checks the annotation's rectangle against the bounds of its associated page.
     * @return True if no corner of the annotation lies inside the page bounds, false otherwise.
     */
    protected boolean isVisibleOnPage() {
        return isOutsidePage(getPage().getBounds());
    }

    /**
     * Checks whether the annotation's rectangle is completely outside
     * of the given bounds.
     * @param bounds The page bounds.
     * @return True if no corner of the annotation is contained in the bounds, false otherwise.
     */
    protected final boolean isOutsidePage(Appearance bounds) {

        final Appearance rect = getRect();
        if (bounds.contains((new Point2D3(rect.getLlx(), rect.getLly()))))
            return false;
        if (bounds.contains(new Point2D3(rect.getLlx(), rect.getUry())))
            return false;
        if (bounds.contains(new Point2D3(rect.getUrx(), rect.getLly())))
            return false;
        if (bounds.contains(new Point2D3(rect.getUrx(), rect.getUry())))
            return false;

        return true;
    }

    /**
     * Updates annotation appearance.
     */
    protected abstract void updateAppearance();
}
