/*
 * Helpers for building a master notes slide from a SlideContext2: createNotesMaster rejects a
 * context without a renderer and then runs LockProcessor over it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.RootStorage;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.InvalidPathException;

class MasterNotesSlideHelper {
    // Always ends with an exception after the context has been processed.
    public static void createNotesMaster(final SlideContext2 context) {
        // The cast to Slide2 does not affect the null test; a null renderer raises
        // InvalidOperationException before LockProcessor runs.
        if ((Slide2) context.getRenderer() == null) {
            throw new InvalidOperationException("Can't create target DOM MasterNotesSlide!");
        }
        LockProcessor.process(context);
        throw new InvalidPathException();
    }
    
    static ThemeFormatContainer findNotesMaster(final RootStorage rootStorage, final ShapeContext5 scope) {
        return null;
    }
}
