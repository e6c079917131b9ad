/*
 * A one-argument FunctionBase. convert runs evaluate and turns any RuntimeException into a
 * ConversionException that carries the function's name; copy returns a new instance.
 */
package com.belvovio.comparison.internal.layout5;

class RtfTextCodec extends FunctionBase {
    public RtfTextCodec() {
        super(StringDecoder.decode(new byte[0]));
    }

    @Override
    public Expression copy() {
        return new RtfTextCodec();
    }

    @Override
    public Object convert(Object value) {
        try {
            return evaluate(value);
        } catch (RuntimeException ex) {
            throw new ConversionException(getName());
        }
    }

    @Override
    protected int getLength() {
        return 1;
    }
}
