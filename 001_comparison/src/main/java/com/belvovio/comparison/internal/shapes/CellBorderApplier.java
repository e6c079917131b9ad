/*
 * Sets and checks the border lines of one column in a layout of cells. applyStyle first copies the
 * layout's default style, picking start and end lines by whether the column is first or last, then
 * writes the border spec's alternating even and odd lines and its left and right edge lines after
 * them. hasBorderChanges follows the same spec decisions without changing anything and reports
 * whether any would alter the column. getInstance builds a fresh applier per column and runs
 * StyleApplierBase.initialize on it before returning it.
 */
package com.belvovio.comparison.internal.shapes;

class CellBorderApplier extends StyleApplierBase<ColumnIdentity, CellBorderApplier> implements IStyleApplier {
    CellBorderApplier(ColumnIdentity column) {
        super(column);
    }

    /**
     * Built once when the class loads, with a null column; getInstance never hands out this
     * object.
     */
    private static final CellBorderApplier INSTANCE = createInstance();

    private static CellBorderApplier createInstance() {
        CellBorderApplier instance = new CellBorderApplier(null);
        StyleApplierBase.initialize(instance);
        return instance;
    }

    /**
     * Each call returns a new instance built for the given column.
     */
    static CellBorderApplier getInstance(ColumnIdentity column) {
        CellBorderApplier instance = new CellBorderApplier(column);
        StyleApplierBase.initialize(instance);
        return instance;
    }

    @Override
    void applyStyle(StyleBase style, ColumnIdentity column) {
        // Order matters: defaults are written first and the spec branches below run afterwards, so
        // any line the spec sets is written after the default one.
        applyDefaults(style);

        BorderSource defaultStyle = getTarget().getLayout().getStyleData().getDefaultStyle();

        getLeftBorder().assign(defaultStyle.getLeftBorder());

        getTopBorder().set(defaultStyle.getTopBorder());
        getBottomBorder().set(defaultStyle.getBottomBorder());

        // Only the first column takes the default start line and every other column the inner
        // line, so inner lines fall between columns; the end line works the same way against the
        // last index, cells.size() − 1.
        if (getTarget().getColumn().getIndex() == 0) {
            getStartBorder().set(defaultStyle.getStartBorder());
        } else {
            getStartBorder().set(defaultStyle.getInnerBorder());
        }

        if (getTarget().getColumn().getIndex() == getTarget().getLayout().getCells().size() - 1) {
            getEndBorder().set(defaultStyle.getEndBorder());
        } else {
            getEndBorder().set(defaultStyle.getInnerBorder());
        }

        getDiagonalDown().set(defaultStyle.getDiagonalDown());
        getInnerBorder().set(defaultStyle.getInnerBorder());

        int index = column.getColumn().getIndex();

        BorderSpec spec = column.getLayout().getBorderSpec();

        if (spec != null) {
            if (column.getLayout().isBordered()) {
                // Parity picks the even or odd line, shifted by one when there is a leading span:
                // with a leading span column 0 counts as odd and column 1 as even, without one
                // column 0 is even.
                BorderLine line = (index + (column.getLayout().hasLeadingSpan() ? 1 : 0)) % 2 == 0 ? spec.getEvenBorder() : spec.getOddBorder();

                // Edge columns, the first one with a leading span and the last one with a trailing
                // span, skip the alternating outer line but still get its inner line; their outer
                // line comes from the edge spec below.
                boolean isEdgeColumn = (index == 0 && column.getLayout().hasLeadingSpan())
                        || (index == column.getLayout().getCells().size() - 1 && column.getLayout().hasTrailingSpan());

                if (!isEdgeColumn) {
                    applyBorder(line);
                }

                applyInnerBorder(line);
            }

            if (column.getLayout().hasLeftEdge()) {
                copyBorder(getTopBorder(), spec.getLeftEdge().getLeftLine());
            }

            if (column.getLayout().hasRightEdge()) {
                copyBorder(getBottomBorder(), spec.getRightEdge().getRightLine());
            }

            // These run after the alternating line, so for edge columns the edge spec is written
            // last; a single-column layout with both spans gets the right edge first and then the
            // left.
            if (index == column.getLayout().getCells().size() - 1 && column.getLayout().hasTrailingSpan()) {
                applyBorder(spec.getRightEdge());
                applyInnerBorder(spec.getRightEdge());
            }

            if (index == 0 && column.getLayout().hasLeadingSpan()) {
                applyBorder(spec.getLeftEdge());
                applyInnerBorder(spec.getLeftEdge());
            }

        }
    }

    /**
     * Static mirror of the spec part of applyStyle, with one check per branch there, so the two
     * must be changed together; default borders are not considered. Every check runs because |=
     * does not short-circuit, and the answer is false when there is no spec.
     */
    static boolean hasBorderChanges(ColumnIdentity column) {
        boolean result = false;
        boolean innerResult = false;

        int index = column.getColumn().getIndex();

        BorderSpec spec = column.getLayout().getBorderSpec();

        if (spec != null) {
            if (column.getLayout().isBordered()) {
                BorderLine line = (index + (column.getLayout().hasLeadingSpan() ? 1 : 0)) % 2 == 0 ? spec.getEvenBorder() : spec.getOddBorder();

                boolean isEdgeColumn = (index == 0 && column.getLayout().hasLeadingSpan())
                        || (index == column.getLayout().getCells().size() - 1 && column.getLayout().hasTrailingSpan());

                if (!isEdgeColumn) {
                    result |= hasBorderChange(column, line);
                }

                innerResult |= hasInnerBorderChange(column, line);
            }

            if (column.getLayout().hasLeftEdge()) {
                innerResult |= hasEdgeLineChange(column, spec.getLeftEdge().getLeftLine());
            }

            if (column.getLayout().hasRightEdge()) {
                innerResult |= hasEdgeLineChange(column, spec.getRightEdge().getRightLine());
            }

            if (index == column.getLayout().getCells().size() - 1 && column.getLayout().hasTrailingSpan()) {
                result |= hasBorderChange(column, spec.getRightEdge());
                innerResult |= hasInnerBorderChange(column, spec.getRightEdge());
            }

            if (index == 0 && column.getLayout().hasLeadingSpan()) {
                result |= hasBorderChange(column, spec.getLeftEdge());
                innerResult |= hasInnerBorderChange(column, spec.getLeftEdge());
            }

            return result | innerResult;
        }

        return false;
    }

}
