/*
 * Exposes the x, y, width, height, rx and ry values of an SvgRect to scripts under the name
 * SVGRectElement, with SVGGeometryElement given as the parent name. defineProperties registers one
 * getter per value and passes null as every setter. Each getter reads the matching value from the
 * SvgRect and checks that it is a DomObject. It then wraps that value with this binding's context
 * and returns the wrapper's script value.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.engine.html.DocumentContext;
import com.belvovio.comparison.internal.core.engine.html.dom.DomObject;
import com.belvovio.comparison.internal.svg.elements.SvgRect;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.WrapperFactory;

public class SvgRectElementMapper extends ElementBinding<SvgRect>
{
    public SvgRectElementMapper(DocumentContext document)
    {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGRectElement";
    }

    @Override
    public String getParentName() {
        return "SVGGeometryElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Each lambda gets the target untyped and casts it to SvgRect before delegating, so a
        // target of another type fails with ClassCastException; the null last argument means no
        // setter is supplied for any of the six names.
        registry.defineProperty("x", 1, target -> resolveX((SvgRect) target), null);
        registry.defineProperty("y", 1, target -> resolveY((SvgRect) target), null);
        registry.defineProperty("width", 1, target -> resolveWidth((SvgRect) target), null);
        registry.defineProperty("height", 1, target -> resolveHeight((SvgRect) target), null);
        registry.defineProperty("rx", 1, target -> resolveRx((SvgRect) target), null);
        registry.defineProperty("ry", 1, target -> resolveRy((SvgRect) target), null);
    }

    /**
     * When the x value is not a DomObject the property reads as null; otherwise a wrapper is built
     * with getContext() and its script value is returned, so scripts receive an object rather than
     * a plain number.
     */
    private ScriptValue resolveX(SvgRect target) {
        DomObject length = TypeUtils.asType(target.getX4(), DomObject.class);
        return length != null ? WrapperFactory.wrap(length, this.getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveY(SvgRect target) {
        DomObject length = TypeUtils.asType(target.getY4(), DomObject.class);
        return length != null ? WrapperFactory.wrap(length, this.getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveWidth(SvgRect target) {
        DomObject length = TypeUtils.asType(target.getWidth3(), DomObject.class);
        return length != null ? WrapperFactory.wrap(length, this.getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveHeight(SvgRect target) {
        DomObject length = TypeUtils.asType(target.getHeight3(), DomObject.class);
        return length != null ? WrapperFactory.wrap(length, this.getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveRx(SvgRect target) {
        // rx and ry are read through getRx and getRy and follow the same steps as x, so a rect
        // whose radius value is absent or not a DomObject gives null to scripts.
        DomObject length = TypeUtils.asType(target.getRx(), DomObject.class);
        return length != null ? WrapperFactory.wrap(length, this.getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveRy(SvgRect target) {
        DomObject length = TypeUtils.asType(target.getRy(), DomObject.class);
        return length != null ? WrapperFactory.wrap(length, this.getContext()).getScriptValue() : null;
    }
}
