/*
 * Rejects a null sequence collection or sequence element with NullArgumentException, checking the
 * collection first.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.lang.NullArgumentException;
import com.belvovio.comparison.internal.spreadsheet.model.AnimationGroupElement;

class SequenceArgumentChecker {
    /**
     * stylesHolder is accepted but not checked, so it may be null.
     */
    public static void validateArguments(ShapeCollectionGroup sequenceCollection, AnimationGroupElement seqElement, StylesHolder stylesHolder) {
        if (sequenceCollection == null) {
            throw new NullArgumentException("sequenceCollection");
        } else if (seqElement == null) {
            throw new NullArgumentException("seqElement");
        }
    }
}
