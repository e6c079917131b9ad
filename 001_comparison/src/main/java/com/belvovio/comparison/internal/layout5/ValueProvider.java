/*
 * Expression function whose resolve ignores its argument and returns the current DateTime, boxed.
 * copy just builds a new instance because the function holds no state of its own.
 */
package com.belvovio.comparison.internal.layout5;

class ValueProvider extends FunctionBase {

    public ValueProvider() {
        super(StringDecoder2.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new ValueProvider();
    }

    @Override
    public Object resolve(Object arg) {
        return com.belvovio.comparison.internal.shared.engine.core.system.BitOps.Iterables.box(com.belvovio.comparison.internal.shared.engine.core.system.Defaults.DateTime.now());
    }
}
