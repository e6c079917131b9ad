/*
 * Pairs an editable text string with a NumberList target that is fixed at construction; setText
 * changes only the text and raises a "Matrix" event.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom2;

import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.NumberList;
import com.belvovio.comparison.internal.engine.core.markup.impl.errors.ErrorFactory;

@Internal
@Exposed
public class MatrixValue extends ElementBase {
    @Exposed
    public String getText() {
        return text;
    }

    @Exposed
    public void setText(String value) {
        
        // Checked before the assignment, so a read-only instance keeps its text and fires no
        // event.
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        text = value;
        raiseEvent("Matrix");
    }

    @Exposed
    public NumberList getTarget() {
        
        return this.target;
    }
    
    private final NumberList target;

    
    public MatrixValue(String text, NumberList target) {
        this.text = text;
        this.target = target;
    }
    
    @Override 
    public Object deepClone() {
        
        // The target list is deep-cloned so edits to the copy's list leave the original's
        // untouched; the text string is shared.
        return new MatrixValue(this.text, (NumberList) this.target.deepClone());
    }

    private String text;
}
