/*
 * Base record whose getSize always throws NotImplementedException, so any subclass used for sizing
 * must override it.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.exceptions.NotImplementedException;

public class AbstractSizedRecord extends ObjectDataBase {
    @Override
    public int getSize() {
        throw new NotImplementedException("Should be overrided in inheritors");
    }
}
