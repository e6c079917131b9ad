/*
 * Handles the CSS width property, with AUTO as the default. A parsed measure is applied either to
 * a frame or to a table cell through a NodeVisitor.
 */
package com.belvovio.comparison.internal.fields2;

final class WidthAttribute extends CssAttribute
{
    /**
     * Kind code supplied by the caller; only kind 2 also accepts value type 3.
     */
    private int widthKind;
    
    WidthAttribute(final int widthKind) {
        super("width", false, CssValue.AUTO);
        this.widthKind = widthKind;
    }
    
    @Override
    protected final boolean isApplicable(final CssValue cssValue) {
        // Accepts value types 4 and 5 and the AUTO value, plus type 3 only when widthKind is 2.
        return cssValue.getValueType() == 5 || cssValue.getValueType() == 4 || cssValue.isSame(CssValue.AUTO) || (this.widthKind == 2 && cssValue.getValueType() == 3);
    }
    
    @Override
    final void applyToFrame(final CssValueList values, final FrameFormat frameFormat) {
        values.getCount();
        final CellDef measure;
        // A null parse result leaves the frame width as it is.
        if ((measure = BorderWriter.parseMeasure(values)) != null) {
            frameFormat.setWidth(measure);
        }
    }
    
    @Override
    final void applyWidthToCell(final CssValueList values, final NodeVisitor visitor) {
        values.getCount();
        final CellDef measure;
        if ((measure = BorderWriter.parseMeasure(values)) == null) {
            return;
        }
        switch (measure.getType()) {
            case 3: {
                // For type 3, a non-negative value becomes the visitor's width and the preferred
                // width is reset to 0 points.
                if (measure.getValue() >= 0.0) {
                    visitor.setWidth(measure.getValue());
                    visitor.getCellFormat().getPreferredWidth().setPoints(0.0);
                    return;
                }
                return;
            }
            case 1: {
                // Type 1 measures are ignored for cells, as are types other than 1 to 3.
                return;
            }
            case 2: {
                final Titled titled = (Titled)visitor.getAncestor(2);
                // Negative percentages are ignored. For example, 25 percent with an ancestor width
                // of 400 sets a width of 100.
                if (measure.getValue() >= 0.0) {
                    visitor.getCellFormat().getPreferredWidth().setPercent(measure.getValue());
                    // percentage of the ancestor's width
                    visitor.setWidth(titled.getHeadersFooters().getWidth() * visitor.getCellFormat().getPreferredWidth().getPercent() / 100.0);
                }
            }
        }
    }
}
