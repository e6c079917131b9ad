/*
 * Lets scripts create path segments from an SvgPathElement through nineteen functions named after
 * the SVG DOM createSVGPathSeg* methods. Each name registered in registerFunctions maps to an
 * anonymous MethodInvoker, whose untyped apply casts the receiver and argument array and forwards
 * them to one private build method. Each build method converts positional ScriptValue arguments to
 * float, or to boolean for the last two arc arguments, and calls the matching element factory. It
 * then tries to cast the result to CompositeDocumentLoader and wraps it with SvgValueFactory using
 * the binding's context. The class declares no fields; the document and context come from the
 * ElementBinding base.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.vendor.core.html.dom.CompositeDocumentLoader;
import com.belvovio.comparison.internal.vendor.core.html.dom.svg.SvgPathElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.core.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.core.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.core.html.scripting.wrappers.SvgValueFactory;

/**
 * Binds SvgPathElement instances; the generic argument fixes the receiver type that every invoker
 * below casts to.
 */
public class SvgPathElementBinding extends ElementBinding<SvgPathElement> {
    /**
     * The document is handed straight to ElementBinding; nothing here keeps its own copy or does
     * further setup.
     */
    public SvgPathElementBinding(DomDocument document) {
        super(document);
    }

    /**
     * Reports the interface name for this binding as a fixed string, so every instance gives the
     * same answer.
     */
    @Override
    public String getName()
    {
        return "SVGPathElement";
    }

    /**
     * Names the parent interface, SVGGeometryElement, as a fixed string. What is inherited from it
     * depends on how the base class uses this name.
     */
    @Override
    public String getParentName()
    {
        return "SVGGeometryElement";
    }

    /**
     * Registers one invoker per segment kind: closepath, moveto, lineto, cubic and quadratic
     * curveto, arc, horizontal and vertical lineto, and the smooth curveto forms. Each kind except
     * closepath has an absolute and a relative variant. Every invoker follows the same pattern, so
     * a new segment kind needs both a registration here and a matching build method below. The
     * registry key is the script-visible name, so a spelling change here changes what scripts must
     * call.
     */
    @Override
    protected void registerFunctions(PropertyRegistry registry)
    {
        // Closepath is the one function that takes no arguments; any values passed by the script
        // are received but not read.
        registry.register("createSVGPathSegClosePath", new MethodInvoker() {
            // Typed entry point used only by apply below. It has no @Override, so it is a helper
            // on the anonymous class rather than part of the MethodInvoker contract.
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildClosePath(element, values);
            }

            // Registry callers see only Object, Object. The first argument must be an
            // SvgPathElement and the second a ScriptValue array, or the casts throw
            // ClassCastException before any segment is built.
            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        // Moveto takes two script arguments, read as values[0] and values[1]; the relative form
        // below converts them the same way.
        registry.register("createSVGPathSegMovetoAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildMoveToAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegMovetoRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildMoveToRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        // Lineto uses the same two-argument layout as moveto, so its invokers differ from the
        // moveto ones only in the build method they call.
        registry.register("createSVGPathSegLinetoAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildLineToAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegLinetoRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildLineToRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        // The cubic curveto functions take six numeric arguments, the most of any all-float
        // segment here.
        registry.register("createSVGPathSegCurvetoCubicAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildCurveToCubicAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegCurvetoCubicRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildCurveToCubicRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        // The quadratic curveto functions take four numeric arguments.
        registry.register("createSVGPathSegCurvetoQuadraticAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildCurveToQuadraticAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegCurvetoQuadraticRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildCurveToQuadraticRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        // The arc functions take seven arguments: five converted to float and then two converted
        // to boolean.
        registry.register("createSVGPathSegArcAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildArcAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegArcRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildArcRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        // The horizontal and vertical lineto functions read a single argument, values[0].
        registry.register("createSVGPathSegLinetoHorizontalAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildLineToHorizontalAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegLinetoHorizontalRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildLineToHorizontalRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegLinetoVerticalAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildLineToVerticalAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegLinetoVerticalRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildLineToVerticalRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        // The smooth cubic functions take four arguments, two fewer than the full cubic form.
        registry.register("createSVGPathSegCurvetoCubicSmoothAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildCurveToCubicSmoothAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegCurvetoCubicSmoothRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildCurveToCubicSmoothRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        // The smooth quadratic functions take two arguments, the same count as moveto and lineto.
        registry.register("createSVGPathSegCurvetoQuadraticSmoothAbs", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildCurveToQuadraticSmoothAbs(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.register("createSVGPathSegCurvetoQuadraticSmoothRel", new MethodInvoker() {
            public ScriptValue invoke(
                SvgPathElement element, ScriptValue[] values) {
                return buildCurveToQuadraticSmoothRel(element, values);
            }

            @Override
            public Object apply(Object o, Object o1) {
                return invoke((SvgPathElement) o, (ScriptValue[]) o1);
            }
        });
    }

    /**
     * The values array is ignored, so an empty or longer array gives the same result.
     */
    private ScriptValue buildClosePath(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegClosePath(), CompositeDocumentLoader.class);
        // When the cast to CompositeDocumentLoader yields null, the script receives a plain null
        // instead of a wrapper. No exception is raised on that path, so callers must expect null.
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Needs at least two entries in values, since indexes 0 and 1 are read directly; a shorter
     * array throws ArrayIndexOutOfBoundsException. Entries past index 1 are ignored.
     */
    private ScriptValue buildMoveToAbs(SvgPathElement element, ScriptValue[] values) {
        // Each argument goes through ValueConverter to a float target type, then TypeUtils.cast,
        // then is unboxed with floatValue. Java evaluates arguments left to right, so a conversion
        // failure on values[1] comes after values[0] has already converted, and the element
        // factory is never called. For example, script arguments 10 and 20 become
        // createSvgPathSegMovetoAbs(10.0f, 20.0f).
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegMovetoAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        // The segment is wrapped together with the binding's context, so the script value stays
        // tied to the same scripting context as this element.
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Same two-argument conversion as the absolute form. The only difference is which element
     * factory receives the floats, so any offset handling belongs to the element, not to this
     * binding.
     */
    private ScriptValue buildMoveToRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegMovetoRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Reads exactly values[0] and values[1] as floats. A missing entry fails with an array index
     * error before the element is reached.
     */
    private ScriptValue buildLineToAbs(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegLinetoAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Relative lineto conversion is the same as for the absolute form; only the factory method
     * differs.
     */
    private ScriptValue buildLineToRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegLinetoRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Requires at least six arguments. They are passed to the element factory in the same order
     * the script supplied them, so their meaning depends entirely on the
     * createSvgPathSegCurvetoCubicAbs parameter order.
     */
    private ScriptValue buildCurveToCubicAbs(SvgPathElement element, ScriptValue[] values) {
        // Six conversions run in index order 0 through 5. If any conversion or cast throws, the
        // earlier results are discarded and no segment is created.
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegCurvetoCubicAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[3].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[4].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[5].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Six positional floats, handled exactly as in the absolute cubic method.
     */
    private ScriptValue buildCurveToCubicRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegCurvetoCubicRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[3].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[4].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[5].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Requires four arguments, values[0] through values[3], each converted to float in that order.
     */
    private ScriptValue buildCurveToQuadraticAbs(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegCurvetoQuadraticAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[3].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Four positional floats, handled like the absolute quadratic form.
     */
    private ScriptValue buildCurveToQuadraticRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegCurvetoQuadraticRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[3].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Requires seven arguments. Indexes 0 to 4 must convert to float and indexes 5 and 6 to
     * boolean. Swapping a flag with a number makes the boolean conversion, not the float one,
     * decide whether the call succeeds.
     */
    private ScriptValue buildArcAbs(SvgPathElement element, ScriptValue[] values) {
        // Float and boolean arguments go through the same convert, cast and unbox chain, differing
        // only in the target type and the floatValue or booleanValue unboxing. For example,
        // arguments 0, 0, 5, 5, 0, true, false produce five floats followed by true and false.
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegArcAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[3].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[4].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[5].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue(), TypeUtils.cast(ValueConverter.convert(values[6].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Same seven-argument layout as the absolute arc: five floats, then two booleans at indexes 5
     * and 6.
     */
    private ScriptValue buildArcRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegArcRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[3].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[4].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[5].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue(), TypeUtils.cast(ValueConverter.convert(values[6].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Only values[0] is read, so one argument is enough and any extra ones are ignored.
     */
    private ScriptValue buildLineToHorizontalAbs(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegLinetoHorizontalAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Single-float conversion, the same as the absolute horizontal form.
     */
    private ScriptValue buildLineToHorizontalRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegLinetoHorizontalRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Reads one argument. A script passing none fails on values[0] before the element is called.
     */
    private ScriptValue buildLineToVerticalAbs(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegLinetoVerticalAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Single-float conversion, the same as the absolute vertical form.
     */
    private ScriptValue buildLineToVerticalRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegLinetoVerticalRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Four positional floats, values[0] through values[3], are converted in order before the
     * factory runs.
     */
    private ScriptValue buildCurveToCubicSmoothAbs(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegCurvetoCubicSmoothAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[3].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Four positional floats, handled like the absolute smooth cubic form.
     */
    private ScriptValue buildCurveToCubicSmoothRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegCurvetoCubicSmoothRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[3].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Needs two arguments, converted exactly like moveto and lineto.
     */
    private ScriptValue buildCurveToQuadraticSmoothAbs(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegCurvetoQuadraticSmoothAbs(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }

    /**
     * Two positional floats, handled like the absolute smooth quadratic form. As in every build
     * method here, the result is null whenever the cast to CompositeDocumentLoader yields null.
     */
    private ScriptValue buildCurveToQuadraticSmoothRel(SvgPathElement element, ScriptValue[] values) {
        CompositeDocumentLoader seg = TypeUtils.tryCast(element.createSvgPathSegCurvetoQuadraticSmoothRel(TypeUtils.cast(ValueConverter.convert(values[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), TypeUtils.cast(ValueConverter.convert(values[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()), CompositeDocumentLoader.class);
        return seg != null ? SvgValueFactory.create(seg, getContext()).toScriptValue() : null;
    }
}
