/*
 * Converts a CSS length into a style node, picking the form by unit type. Unit types 6 to 10
 * become lengths tagged with a unit string, and percentages are resolved against a reference box
 * when there is one. Font-relative units are multiplied by a font size or by font metrics.
 * Function values of node kind 3 are handed to the shared ValueResolver. For property 76, units 3
 * and 4 read from the parent context rather than the current one. Any other node kind or unit type
 * gives null.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.lib.html.core.engine.common.system.FloatFormatter;
import com.belvovio.comparison.internal.lib.html.core.engine.shapes.ShapeData;
import com.belvovio.comparison.internal.lib.html.core.engine.resolver.ValueResolver;
import com.belvovio.comparison.internal.lib.html.core.engine.values.FloatPlacement;
import com.belvovio.comparison.internal.lib.html.core.engine.values.LengthValues;
import com.belvovio.comparison.internal.lib.html.core.engine.values.NumberValues;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.values.WrappedValue;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;
import com.belvovio.comparison.internal.lib.html.core.engine.calc.InvalidDimensionException;
import com.belvovio.comparison.internal.lib.html.core.engine.calc.ValueCalculator;
import com.belvovio.comparison.internal.lib.html.core.engine.metrics.ContextWrapper;
import com.belvovio.comparison.internal.lib.html.core.engine.reference.ReferenceBox;
import com.belvovio.comparison.internal.lib.html.core.engine.reference.ReferenceSize;
import com.belvovio.comparison.internal.lib.html.core.engine.reference.SizedReferenceBox;
import com.belvovio.comparison.internal.lib.html.core.engine.text.TextMetrics;
import com.belvovio.comparison.internal.css.value.FunctionValue;
import com.belvovio.comparison.internal.lib.html.core.engine.common.util.TypeUtils;

public class LengthValueConverter extends ConverterBase {
    /**
     * Singleton from ValueResolver.getInstance; in this class it is used only for function values.
     */
    private final ValueResolver valueResolver = ValueResolver.getInstance();

    public LengthValueConverter(int type) {
        super(type);
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        StyleNode result = null;
        switch(value.getNodeKind()) {
            case 1:
                double percent = 0.0D;
                TextMetrics metrics = null;
                CssUnitValue unitValue = (CssUnitValue)value;
                switch(unitValue.getUnitType()) {
                    case 1:
                    case 5:
                        // Unit types 1 and 5 both read the value as unit 5 and become a px length
                        // scaled by 72/dpi. At 96 dpi the factor is 0.75, so a value of 12 is
                        // stored with that factor.
                        float dpi = context.getOwner().getEnvironment().getDpi();
                        result = LengthValues.scaled(unitValue.getFloatValue(5), "px", 72.0F / dpi);
                        break;
                    case 2:
                        // The percentage is rounded through FloatFormatter.round with arguments 3
                        // and 1 and then divided by 100, so 50 becomes 0.5.
                        percent = FloatFormatter.round(unitValue.getFloatValue(2), 3, (short)1) / 100.0D;
                        // getReferenceBox comes from ConverterBase. When it returns null, the bare
                        // fraction is kept as a plain number.
                        ReferenceBox box = this.getReferenceBox(context);
                        if (box != null) {
                            switch (box.getDimension()) {
                                case 0:
                                    // For dimension 0 the fraction is applied at once: 0.5 of a
                                    // box size of 200 gives the number 100.
                                    result = NumberValues.ofDouble(percent * box.getSize());
                                    break;
                                case 1:
                                    if (TypeUtils.isType(box, SizedReferenceBox.class)) {
                                        // A zero percentage short-circuits to LengthValues.ZERO
                                        // before the reference size is looked at.
                                        if (percent == 0.0D) {
                                            result = LengthValues.ZERO;
                                            break;
                                        }

                                        ReferenceSize size = ((SizedReferenceBox) box).getReferenceSize();
                                        // Only a non-null, fixed reference size lets the length be
                                        // computed now: 0.25 of a fixed 400 gives a base length of
                                        // 100.
                                        if (size != null && size.isFixed()) {
                                            result = LengthValues.ofBase(percent * size.getValue());
                                            break;
                                        }
                                    }

                                    // Otherwise the fraction is stored together with the box in a
                                    // FloatPlacement instead of a fixed length. This also covers a
                                    // box that is not a SizedReferenceBox.
                                    result = new FloatPlacement(percent, box);
                                    break;
                                default:
                                    // Any dimension other than 0 or 1 throws
                                    // InvalidDimensionException instead of returning null.
                                    throw new InvalidDimensionException("Illegal percent dimension value");
                            }
                        } else {
                            result = NumberValues.ofDouble(percent);
                        }
                        break;
                    case 3:
                        // relative to the font size, taken from the parent when converting the font size itself
                        ReferenceSize fontSize;
                        if (this.propertyId == 76) {
                            fontSize = context.getParentContext().getProperty(76).asLength();
                        } else {
                            fontSize = context.getProperty(76).asLength();
                        }

                        // The factor is multiplied by the chosen font size through
                        // ValueCalculator: 1.5 with a font size of 16 gives 24.
                        result = (StyleNode) ValueCalculator.multiply(NumberValues.ofDouble(unitValue.getFloatValue(3)), fontSize);
                        break;
                    case 4:
                        ContextWrapper wrapper;
                        // This is the same parent-or-own choice as for unit 3, applied here to the
                        // context whose font metrics are measured.
                        if (this.propertyId == 76) {
                            wrapper = new ContextWrapper(context.getParentContext());
                        } else {
                            wrapper = new ContextWrapper(context);
                        }

                        // Metrics come from the root owner's environment, whereas the dpi for
                        // units 1 and 5 comes from the owner's own environment.
                        metrics = context.getOwner().getRootOwner().getEnvironment().getFontMetricsProvider().getMetrics(wrapper);
                        // The value scales the x-height and is tagged mpt: 2 with an x-height of 5
                        // gives 10 mpt.
                        result = LengthValues.of(unitValue.getFloatValue(4) * metrics.getXHeight(), "mpt");
                        break;
                    case 6:
                        // Units 6 to 10 keep their number unchanged and only take the matching
                        // unit string.
                        result = LengthValues.of(unitValue.getFloatValue(6), "cm");
                        break;
                    case 7:
                        result = LengthValues.of(unitValue.getFloatValue(7), "mm");
                        break;
                    case 8:
                        result = LengthValues.of(unitValue.getFloatValue(8), "in");
                        break;
                    case 9:
                        result = LengthValues.of(unitValue.getFloatValue(9), "pt");
                        break;
                    case 10:
                        result = LengthValues.of(unitValue.getFloatValue(10), "pc");
                        break;
                    case 19:
                        // Unit 19 is rounded the same way as a percentage and multiplied by the
                        // font size of the document's root style, cast to ShapeData, rather than
                        // by this context's font size.
                        result = (StyleNode) ValueCalculator.multiply(NumberValues.ofDouble(FloatFormatter.round(unitValue.getFloatValue(19), 3, (short)1)), ((ShapeData)context.getDocument().getRootStyle()).getFontSize());
                        break;
                    case 20:
                        // Unlike unit 4, unit 20 always measures with the current context, even
                        // for property 76. It scales the width of the '0' character, so 3 with a
                        // width of 8 gives 24 mpt.
                        ContextWrapper charWrapper = new ContextWrapper(context);
                        metrics = context.getOwner().getRootOwner().getEnvironment().getFontMetricsProvider().getMetrics(charWrapper);
                        result = LengthValues.of(unitValue.getFloatValue(20) * metrics.getCharWidth('0'), "mpt");
                    default:
                        break;
                }
                break;
            case 3:
                FunctionValue function = TypeUtils.asType(value, FunctionValue.class);
                // Only a non-null FunctionValue is resolved. The resolver receives the context and
                // this converter along with the function.
                if (function != null) {
                    result = this.valueResolver.resolve(function, context, this);
                }
                break;
            default:
                result = null;
        }

        return result;
    }

    @Override
    protected StyleNode convertComputed(StyleNode node, StyleContext context) {
        // Computed nodes are not converted again here; they are wrapped as they are in a
        // WrappedValue.
        return new WrappedValue(node);
    }
}
