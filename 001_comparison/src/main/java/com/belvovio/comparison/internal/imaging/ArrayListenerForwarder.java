/*
 * Fans one fill call out to every handler in the owner's handlers collection, in its iteration
 * order. Each handler gets the same array and input source, so a handler sees any writes earlier
 * handlers made to the array.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.OutParamAction;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class ArrayListenerForwarder extends OutParamAction {
    final ArrayListenerOwner owner;

    ArrayListenerForwarder(ArrayListenerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void fill(long[] array, InputSource2 is) {
        for (OutParamAction handler : owner.handlers) {
            handler.fill(array, is);
        }
    }
}
