/*
 * A formula function that ignores its argument and returns today's date from DateTime.now(), boxed
 * with Iterables.box; copy returns a fresh instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;

class EmptyFunction extends FunctionBase {
    public EmptyFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new EmptyFunction();
    }

    @Override
    public Object apply(Object value) {
        return Iterables.box(DateTime.now().getDate());
    }
}
