/*
 * Rejects a pen whose compound pattern is non-empty by returning false and putting an error record
 * in error[0]; otherwise it clears error[0] and returns true, so error needs at least one slot.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.drawing.stroke.Pen;
import com.belvovio.comparison.internal.core.render.shared.metafile.records.TypedRecord;

public class CompoundArrayChecker {
    public final boolean checkCompoundArray(Pen pen, TypedRecord[] error) {
        if (pen.getCompoundPattern() != null && pen.getCompoundPattern().length != 0) {
            error[0] = new TypedRecord("The property DrPen.CompoundArray is not supported during rendering to the PDF document.");
            return false;
        }
        // The slot is cleared on success too, so a reused array never keeps a message from an
        // earlier failing pen.
        error[0] = null;
        return true;
    }
}
