/*
 * Works out how much text, or how many fill characters or strings, fit in the width a subclass
 * reports, using primary or secondary font metrics that subclasses load lazily. In narrow mode the
 * available width is used as it is; otherwise it counts in units of the primary base width and is
 * multiplied by primaryWidth before it is compared with measured text widths. getMetrics picks the
 * metrics set through usesPrimary and loads whatever that set, and the width scaling, need.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.system.StringComparer;

abstract class TextFitter extends TextMeasurerBase {
    /**
     * Selects how available width is scaled: as-is when true, times primaryWidth when false.
     */
    private final boolean _narrowMode;
    protected FontMetrics primaryMetrics;
    protected FontMetrics secondaryMetrics;
    /**
     * Base width of each metrics set, filled in by the compute methods through widthOf.
     */
    protected double primaryWidth;
    protected double secondaryWidth;

    TextFitter(boolean narrowMode) {
        _narrowMode = narrowMode;
    }

    protected abstract void loadSecondaryMetrics();

    protected abstract void loadPrimaryMetrics();

    public abstract double getAvailableWidth();

    protected abstract boolean usesPrimary();

    protected void computePrimaryWidth() {
        primaryWidth = widthOf(primaryMetrics);
    }

    protected void computeSecondaryWidth() {
        secondaryWidth = widthOf(secondaryMetrics);
    }

    @Override
    public int countFillChars(String text, char fill) {
        // The count is the leftover width divided by the fill width and truncated. For example,
        // with narrow mode, width 100, text width 40 and fill width 6, the result is 60 / 6 = 10;
        // text of width 130 gives -30 / 6 = -5.
        FontMetrics metrics = getMetrics();
        double charWidth = metrics.getWidth(fill);
        // A zero or negative fill width returns 0 before any division.
        if (charWidth <= 0.0) {
            return 0;
        }
        if (StringComparer.isEmpty(text)) {
            return (int) ((_narrowMode ? getAvailableWidth() : (getAvailableWidth() * primaryWidth)) / charWidth);

        }
        return (int) (((_narrowMode ? getAvailableWidth() : (getAvailableWidth() * primaryWidth)) - metrics.getWidth(text)) / charWidth);
    }

    @Override
    public int countFillStrings(String text, String suffix) {
        FontMetrics metrics = getMetrics();
        double suffixWidth = metrics.getWidth(suffix);
        if (suffixWidth <= 0) {
            return 0;
        }
        if (StringComparer.isEmpty(text)) {
            return (int) ((_narrowMode ? getAvailableWidth() : (getAvailableWidth() * primaryWidth)) / suffixWidth);
        }
        return (int) (((_narrowMode ? getAvailableWidth() : (getAvailableWidth() * primaryWidth)) - metrics.getWidth(text)) / suffixWidth);
    }

    @Override
    public boolean fits(String text) {
        if (StringComparer.isEmpty(text)) {
            return true;
        }
        FontMetrics metrics = getMetrics();
        // The comparison is strict, so text exactly as wide as the space is reported as not
        // fitting.
        return (_narrowMode ? getAvailableWidth() : (getAvailableWidth() * primaryWidth)) > metrics.getWidth(text);
    }

    @Override
    public int countFittingChars(char[] chars) {
        FontMetrics metrics = getMetrics();
        return metrics.countFitting((_narrowMode ? getAvailableWidth() : (getAvailableWidth() * primaryWidth)), chars, false, false, 1.0);

    }

    /**
     * Result is in units of the base width of the metrics in use; in the primary branch outside
     * narrow mode an empty text returns the raw available width before any metrics are loaded.
     */
    @Override
    protected int countRemaining(String text) {
        if (usesPrimary()) {
            if (!_narrowMode && StringComparer.isEmpty(text)) {
                return (int) getAvailableWidth();
            }
            if (primaryMetrics == null) {
                loadPrimaryMetrics();
            }
            if (primaryWidth <= 0) {
                return 0;
            }
            if (StringComparer.isEmpty(text)) {
                return _narrowMode ? ((int) (getAvailableWidth() / primaryWidth)) : ((int) getAvailableWidth());
            }
            if (_narrowMode) {
                return (int) ((getAvailableWidth() - primaryMetrics.getWidth(text)) / primaryWidth);
            }
            return (int) (getAvailableWidth() - primaryMetrics.getWidth(text) / primaryWidth);
        }
        // Secondary branch: outside narrow mode, the available width is converted through
        // primaryWidth into secondary units. For example, width 10, primaryWidth 7 and
        // secondaryWidth 5 with empty text give 70 / 5 = 14.
        if (secondaryMetrics == null) {
            loadSecondaryMetrics();
        }
        // A zero or negative secondary width returns 0 before any division.
        if (secondaryWidth <= 0) {
            return 0;
        }
        if (_narrowMode) {
            return (int) ((StringComparer.isEmpty(text) ? getAvailableWidth() : (getAvailableWidth() - secondaryMetrics.getWidth(text))) / secondaryWidth);
        }
        if (primaryMetrics == null) {
            loadPrimaryMetrics();
        }
        if (StringComparer.isEmpty(text)) {
            return (int) (getAvailableWidth() * primaryWidth / secondaryWidth);
        }
        return (int) ((getAvailableWidth() * primaryWidth - secondaryMetrics.getWidth(text)) / secondaryWidth);
    }

    /**
     * When secondary metrics are chosen outside narrow mode, primary metrics are loaded too,
     * because the width formulas multiply by primaryWidth.
     */
    private FontMetrics getMetrics() {
        if (usesPrimary()) {
            if (primaryMetrics == null) {
                loadPrimaryMetrics();
            }
            return primaryMetrics;
        }
        if (secondaryMetrics == null) {
            loadSecondaryMetrics();
        }
        if (!_narrowMode && primaryMetrics == null) {
            loadPrimaryMetrics();
        }
        return secondaryMetrics;
    }
}
