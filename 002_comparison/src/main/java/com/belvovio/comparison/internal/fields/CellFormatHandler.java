/*
 * For each active ResourceAssignment it visits, this callback folds one cached field into a
 * running CellAnchor and compares two other cached fields with two Coordinate fields kept across
 * calls. The Algorithm hooks preAlg, alg and postAlg cast the data to ResourceAssignment and
 * forward to prepare, applyStyles and finish. Only applyStyles does any work, and depth is
 * ignored.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.c.a.s.c.elements.CellAnchor;
import com.belvovio.comparison.internal.fields.system.core.Coordinate;

/// <summary>
/// ResourceAssignments formatter.
/// </summary>
class CellFormatHandler implements Algorithm {
    /**
     * Starts from Coordinate.ZERO.copy() and is compared with each active task's leafKindCode42
     * value.
     */
    private Coordinate defaultFontStyle = Coordinate.ZERO.copy();
    /**
     * Starts from Coordinate.MAX.copy() and is compared with each active task's leafKindCode43
     * value.
     */
    private Coordinate defaultBorderStyle = Coordinate.MAX.copy();
    private CellAnchor cellFormat = new CellAnchor();

    /**
     * Returns default font style.
     */
    public Coordinate getDefaultFontStyle() {
        return defaultFontStyle;
    }

    /**
     * Returns default border style.
     */
    public Coordinate getDefaultBorderStyle() {
        return defaultBorderStyle;
    }

    /**
     * Returns cell format.
     */
    public CellAnchor getCellFormat() {
        return cellFormat;
    }

    /**
     * Does nothing before processing.
     */
    public void prepare(ResourceAssignment row, int depth) {
    }

    /**
     * Do style application.
     * <param name="task">The task.</param>
     * <param name="depth">The depth.</param>
     */
    public void applyStyles(ResourceAssignment task, int depth) {
        // Inactive tasks leave the anchor and both coordinates unchanged.
        if (task.isActive()) {
            // Builds a CellAnchor from the running cellFormat and the task's objectCode9 amount,
            // then adds it to cellFormat, so the anchor builds up over every active task.
            CellAnchor.of(cellFormat, task.getCachedValue(FieldKeys.objectCode9).getAmount()).addTo(cellFormat);

            if (Coordinate.isBefore(defaultFontStyle,
                    task.getCachedValue(FieldKeys.leafKindCode42)))
                task.getCachedValue(FieldKeys.leafKindCode42).assign(
                        defaultFontStyle);

            if (Coordinate.isAfter(defaultBorderStyle,
                    task.getCachedValue(FieldKeys.leafKindCode43)))
                task.getCachedValue(FieldKeys.leafKindCode43).assign(
                        defaultBorderStyle);
        }
    }

    /**
     * Does the final formatting.
     * <param name="task">The task.</param>
     * <param name="depth">The depth.</param>
     */
    public void finish(ResourceAssignment task, int depth) {
    }

    @Override
    public void postAlg(Object data, int field) {
        finish((ResourceAssignment) (data), field);
    }

    @Override
    public void alg(Object data, int field) {
        applyStyles((ResourceAssignment) (data), field);
    }

    @Override
    public void preAlg(Object data, int field) {
        prepare((ResourceAssignment) (data), field);
    }
}
