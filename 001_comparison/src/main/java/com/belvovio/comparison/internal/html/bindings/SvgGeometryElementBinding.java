/*
 * Exposes path geometry to scripts: one property, pathLength, and two functions, getTotalLength
 * and getPointAtLength. Property reads go through a ValueGetter. Function calls go through a
 * MethodInvoker whose invoke casts the target to PathElement and the arguments to a ScriptValue
 * array before delegating to a private method. Object results are narrowed to EventDispatcher and
 * wrapped with the binding's context. The total length is boxed and converted with toScriptValue
 * instead.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.PathElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.shaded.web.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.shaded.web.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.web.html.scripting.wrappers.SvgValueFactory;

public class SvgGeometryElementBinding extends ElementBinding<PathElement> {
    public SvgGeometryElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGGeometryElement";
    }

    @Override
    public String getBaseName() {
        return "SVGGraphicsElement";
    }

    @Override
    protected void registerAttributes(PropertyRegistry registry) {
        registry.defineProperty("pathLength", 1, new ValueGetter() {
            public ScriptValue apply(PathElement path) {
                return SvgGeometryElementBinding.this.resolvePathLength(path);
            }

            @Override
            public Object invoke(Object o) {
                return apply((PathElement) o);
            }
        }, null);
        // Functions receive the target plus the raw argument array. The cast to ScriptValue[]
        // throws ClassCastException if the caller supplies any other array type.
        registry.defineFunction("getTotalLength", new MethodInvoker() {
            public ScriptValue apply(PathElement arg1, ScriptValue[] arg2) {
                return SvgGeometryElementBinding.this.computeTotalLength(arg1, arg2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return apply((PathElement) o, (ScriptValue[]) o1);
            }
        });
        registry.defineFunction("getPointAtLength", new MethodInvoker() {
            public ScriptValue apply(PathElement arg1, ScriptValue[] arg2) {
                return SvgGeometryElementBinding.this.computePointAtLength(arg1, arg2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return apply((PathElement) o, (ScriptValue[]) o1);
            }
        });
    }

    /**
     * Same read, narrow, wrap path as the other bindings: pathLength becomes null when tryCast
     * does not yield an EventDispatcher.
     */
    private ScriptValue resolvePathLength(PathElement path) {
        EventDispatcher value = TypeUtils.tryCast(path.getPathLength(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    /**
     * Ignores args, so any script arguments have no effect. TypeUtils.box wraps the primitive
     * result of computeLength so that toScriptValue receives an object.
     */
    private ScriptValue computeTotalLength(PathElement path, ScriptValue[] args) {
        return toScriptValue(TypeUtils.box(path.computeLength()));
    }

    /**
     * Reads only args[0], so at least one argument is required: an empty array throws
     * ArrayIndexOutOfBoundsException, and later arguments are ignored. The converted value is cast
     * and unboxed; for example, an argument that converts to 2.5 leads to getPointAtLength(2.5f),
     * whose result is then narrowed and wrapped.
     */
    private ScriptValue computePointAtLength(PathElement path, ScriptValue[] args) {
        // the first script argument is converted to a float distance along the path
        EventDispatcher value = TypeUtils.tryCast(path.getPointAtLength(
                TypeUtils.cast(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue()),
                EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }
}
