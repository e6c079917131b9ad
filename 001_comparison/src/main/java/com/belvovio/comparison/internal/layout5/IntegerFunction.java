/*
 * A one-argument expression function that converts its input through the inherited convertValue.
 */
package com.belvovio.comparison.internal.layout5;

class IntegerFunction extends FunctionBase {
    public IntegerFunction() {
        super(StringDecoder2.decode(new byte[] {}));
    }
    
    @Override
    public Expression copy() {
        return new IntegerFunction();
    }
    
    @Override
    public Object apply(final Object s) {
        try {
            return convertValue(s);
        }
        catch (RuntimeException ex) {
            throw new ConversionException(this.getFunctionName());
        }
    }
    
    @Override
    protected int getArgumentCount() {
        return 1;
    }
}
