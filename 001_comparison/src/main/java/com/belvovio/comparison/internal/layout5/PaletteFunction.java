/*
 * Formula function that evaluates its first argument to a date-time value and renders it through
 * TextTransform with a scale and the current locale. The scale comes from the input's document
 * context unless a second argument overrides it. Any runtime failure along the way surfaces as a
 * ConversionException carrying the function's error message.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.model.base.globalization.Locales;
import com.belvovio.comparison.internal.core.engine.model.base.runtime.TypeOps;
import com.belvovio.comparison.internal.core.engine.model.base.system.DateTime;
import com.belvovio.comparison.internal.core.engine.model.base.system.IntFormatter;
import com.belvovio.comparison.internal.core.engine.model.base.system.NumberOps;

class PaletteFunction extends BaseFunction
{
    public PaletteFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }
    
    @Override
    public Expression copy() {
        return new PaletteFunction();
    }
    
    @Override
    public Object evaluate(final Object input) {
        // The try also covers the casts in computeScale. An input that is neither a
        // ComparisonElement nor a TextRun, or a second-argument token that does not resolve to an
        // Integer, ends in the same ConversionException.
        try {
            final DateTime rawPalette = this.toDateTime(new FormulaEvaluator(this.getArguments().argument(0).tree()).evaluate(input)).unwrap();
            final int scale = this.computeScale(input);
            return TextTransform.transform(rawPalette.unwrap(), scale, null, Locales.current());
        }
        catch (RuntimeException ex) {
            throw new ConversionException(this.errorMessage());
        }
    }
    
    private int computeScale(final Object input) {
        final ComparisonElement docItem = TypeOps.tryCast(input, ComparisonElement.class);
        DocumentContext context;
        if (docItem != null) {
            context = docItem.getContext();
        }
        else {
            context = ((TextRun) input).getContext();
        }
        int scale = context.getValue(TypeCodes.scaleKey.copy()).intValue();
        if (this.getArguments().size() > 1) {
            final String arg2 = ValueHelper.formatNumber(new FormulaEvaluator(this.getArguments().argument(1).tree()).evaluate(input));
            int i = 0;
            final int[] parsedScale = { 0 };
            final boolean flag = IntFormatter.tryParse(arg2, parsedScale);
            final int alpha = parsedScale[0];
            if (flag) {
                // A parsed value whose low byte is all ones keeps the context scale: 255 and 511
                // both give 255 here. In Java, -1 % 256 gives -1, so -1 is normalised instead.
                if (alpha % 256 != 255) {
                    scale = NumberOps.normalize(alpha) % 21;
                }
            }
            else {
                // When the text does not parse as an integer, the literal token at the head of the
                // argument's tree is resolved and used as is.
                scale = (Integer) ((DoubleToken) this.getArguments().argument(1).tree().get(0)).resolve();
            }
        }
        return scale;
    }
    
    @Override
    protected int getMaxArgumentCount() {
        return 2;
    }
    
    @Override
    public int getMinArgumentCount() {
        return 1;
    }
}
