/*
 * Moves table style data between a table frame and a table style list, one direction per method.
 * bindWithContext adds and styles cells for list entries the frame lacks, then sets the frame's
 * table style id. bindToFrame copies the frame's style id into the list and writes the list's cell
 * style onto each cell.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.elements.TableStyle3;
import com.belvovio.comparison.internal.c.a.s.c.elements.TableStyleList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class ShapeBinder {
    public static void bindWithContext(TableFrame frame, TableStyleList styles, StyleReadContext context) {
        for (TableStyle3 style : styles.getStyles()) {
            // Cells whose target id already exists in the frame are left unchanged, so a repeated
            // target in the list is applied only the first time.
            if (!frame.hasCell(style.getTarget().getId())) {
                TableStyleWriter.applyStyle(frame.addCell(style.getTarget().getId(), style.getDefinition()), style, context);
            }
        }

        frame.getTableProperties().setStyleId(styles.getTableStyle().getId());
    }

    public static void bindToFrame(TableFrame frame, TableStyleList styles, PptxSerializationContext context) {
        styles.setTableStyleId(frame.getTableProperties().getStyle().getId());

        Iterator<TableCell> cells = frame.enumerate();
        try {
            while (cells.hasNext()) {
                // The same cell style from the list is written to each cell in turn.
                TableStyleWriter.writeCellStyle(cells.next(), styles.getCellStyle(), context);
            }
        } finally {
            if (TypeChecks.isOfType(cells, Disposable.class)) ((Disposable) cells).dispose();
        }
    }
}
