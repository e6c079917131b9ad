/*
 * Single-argument function that evaluates its argument's source against a layout node or text run
 * and then resolves the value within that object's document.
 */
package com.belvovio.comparison.internal.layout5;

class ObjectConverter extends FunctionBase {
    public ObjectConverter() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new ObjectConverter();
    }

    @Override
    public Object invoke(Object arg1) {
        try {
            LayoutNode layout =
                    com.belvovio.comparison.internal.c.a.t.b.as.Operators.tryCast(arg1, LayoutNode.class);
            // Anything that is not a LayoutNode is cast to TextRun; a failed cast lands in the
            // catch below.
            Document2 document =
                    layout != null ? layout.getContext() : ((TextRun) arg1).getContext();
            return resolve(document,
                    new FormulaEvaluator(getArguments().getAt(0).getSource()).evaluate(arg1)).getResult().getValue();
        } catch (RuntimeException e) {
            throw new ConversionException(getName());
        }
    }

    @Override
    protected int getArgumentCount() {
        return 1;
    }
}
