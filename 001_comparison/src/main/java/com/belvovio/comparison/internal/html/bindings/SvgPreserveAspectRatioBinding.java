/*
 * Exposes a PreserveAspectRatio to scripts as SVGPreserveAspectRatio. registerProperties first
 * defines fourteen named constants, then two integer properties, align and meetOrSlice, each with
 * a getter delegate and a setter delegate that cast their untyped arguments and forward to private
 * helpers. Getters box the element's int and wrap it; setters unwrap the script value, convert it
 * to int and store it on the element. The constants give scripts names for the codes these
 * properties hold.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PreserveAspectRatio;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.pd.document.ConversionHelper;
import com.belvovio.comparison.internal.c.a.h.scripting.util.types.TypeUtils;

/**
 * SvgPreserveAspectRatio Binding.
 */
public class SvgPreserveAspectRatioBinding extends ElementBinding<PreserveAspectRatio> {

    public SvgPreserveAspectRatioBinding(DomDocument window) {
        super(window);
    }

    @Override
    public String getName() {
        return "SVGPreserveAspectRatio";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Alignment codes run from 0 for unknown and 1 for none up to 10: codes 2 to 4 are the
        // YMIN row, 5 to 7 the YMID row and 8 to 10 the YMAX row, each row ordered XMIN, XMID,
        // XMAX.
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_UNKNOWN", toValue(
                TypeUtils.boxEnum(0, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_NONE", toValue(
                TypeUtils.boxEnum(1, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMINYMIN", toValue(
                TypeUtils.boxEnum(2, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMIDYMIN", toValue(
                TypeUtils.boxEnum(3, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMAXYMIN", toValue(
                TypeUtils.boxEnum(4, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMINYMID", toValue(
                TypeUtils.boxEnum(5, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMIDYMID", toValue(
                TypeUtils.boxEnum(6, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMAXYMID", toValue(
                TypeUtils.boxEnum(7, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMINYMAX", toValue(
                TypeUtils.boxEnum(8, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMIDYMAX", toValue(
                TypeUtils.boxEnum(9, 8)));
        registry.defineConstant("SVG_PRESERVEASPECTRATIO_XMAXYMAX", toValue(
                TypeUtils.boxEnum(10, 8)));
        // The meet-or-slice codes form a separate range from 0 to 2 and reuse 0 for unknown, so
        // the same number means different things depending on which property holds it.
        registry.defineConstant("SVG_MEETORSLICE_UNKNOWN", toValue(
                TypeUtils.boxEnum(0, 8)));
        registry.defineConstant("SVG_MEETORSLICE_MEET", toValue(
                TypeUtils.boxEnum(1, 8)));
        registry.defineConstant("SVG_MEETORSLICE_SLICE", toValue(
                TypeUtils.boxEnum(2, 8)));
        // Both a getter and a setter are supplied here, and the second argument is 3, where the
        // getter-only registrations in the other bindings pass 1.
        registry.register("align", 3, new ValueGetter() {
            public ScriptValue get(PreserveAspectRatio element) {
                return getAlignValue(element);
            }

            @Override
            public Object invoke(Object value) {
                return get((PreserveAspectRatio) value);
            }
        }, new ValueSetter() {
            public void set(PreserveAspectRatio element, ScriptValue value) {
                setAlignValue(element, value);
            }

            // The untyped target and value are cast before delegating; a value that is not a
            // ScriptValue fails with ClassCastException.
            @Override
            public void invoke(Object target, Object value) {
                set((PreserveAspectRatio) target, (ScriptValue) value);
            }
        });
        registry.register("meetOrSlice", 3, new ValueGetter() {
            public ScriptValue get(PreserveAspectRatio element) {
                return getMeetOrSliceValue(element);
            }

            @Override
            public Object invoke(Object value) {
                return get((PreserveAspectRatio) value);
            }
        }, new ValueSetter() {
            public void set(PreserveAspectRatio element, ScriptValue value) {
                setMeetOrSliceValue(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((PreserveAspectRatio) target, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getAlignValue(PreserveAspectRatio element) {
        // The int code is boxed to Integer and wrapped, so a script reads, for example, 6 for the
        // XMIDYMID alignment.
        return wrap(TypeUtils.<Integer>box(element.getAlign()));
    }

    private void setAlignValue(PreserveAspectRatio element, ScriptValue value) {
        // The script value is unwrapped, converted to int and unboxed; assigning 6 stores 6, the
        // code named SVG_PRESERVEASPECTRATIO_XMIDYMID. No range check happens in this binding
        // before setAlign.
        element.setAlign(TypeUtils.cast(ConversionHelper.convert(value.unwrap(), TypeUtils.typeOf(int.class)),
                int.class).intValue());
    }

    private ScriptValue getMeetOrSliceValue(PreserveAspectRatio element) {
        // Returns the stored code as a boxed, wrapped integer, using the 0 to 2 meet-or-slice
        // range.
        return wrap(TypeUtils.<Integer>box(element.getMeetOrSlice()));
    }

    private void setMeetOrSliceValue(PreserveAspectRatio element, ScriptValue value) {
        // Uses the same conversion as setAlignValue; assigning 2 stores the code named
        // SVG_MEETORSLICE_SLICE.
        element.setMeetOrSlice(TypeUtils.cast(ConversionHelper.convert(value.unwrap(), TypeUtils.typeOf(int.class)),
                int.class).intValue());
    }

}
