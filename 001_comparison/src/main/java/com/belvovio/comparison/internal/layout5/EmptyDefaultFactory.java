/*
 * Function whose apply ignores its argument and returns the current date-time value wrapped by
 * BitOps.Iterables.wrap; copy returns a fresh instance, since there is no state to carry over.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps;
import com.belvovio.comparison.internal.layout5.runtime.Defaults;

class EmptyDefaultFactory extends BaseFunction {
    public EmptyDefaultFactory() {
        super(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public Object apply(Object value) {
        return BitOps.Iterables.wrap(Defaults.DateTime.now().getValue());
    }

    @Override
    public Expression copy() {
        return new EmptyDefaultFactory();
    }
}
