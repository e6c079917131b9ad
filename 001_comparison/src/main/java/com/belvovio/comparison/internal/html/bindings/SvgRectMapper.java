/*
 * Lets scripts read and write the four float fields of a Rect under the name SVGRect. Each
 * property pairs a getter with a setter. The getter boxes the float and passes it to
 * toScriptValue. The setter takes the script value's host value, converts it toward float with
 * TypeConverter, casts the result to float and stores it on the Rect.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.engine.html.DocumentContext;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.TypeConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;

public class SvgRectMapper extends ElementBinding<Rect>
{
    public SvgRectMapper(DocumentContext document) {
        super(document);
    }

    @Override
    public String getName()
    {
        return "SVGRect";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry)
    {
        // Both lambdas cast the target to Rect, and the setter also casts the incoming value to
        // ScriptValue, so a value of any other type fails with ClassCastException before setX
        // runs.
        registry.defineProperty("x", 3, target -> getX((Rect) target), (target, value) -> setX((Rect) target,
                (ScriptValue) value));

        registry.defineProperty("y", 3, target -> getY((Rect) target), (target, value) -> setY((Rect) target,
                (ScriptValue) value));

        registry.defineProperty("width", 3, target -> getWidth((Rect) target), (target, value) -> setWidth(
                (Rect) target, (ScriptValue) value));

        registry.defineProperty("height", 3, target -> getHeight((Rect) target), (target, value) -> setHeight(
                (Rect) target, (ScriptValue) value));
    }

    private ScriptValue getX(Rect target)
    {
        return toScriptValue(TypeUtils.box(target.getX()));
    }

    private void setX(Rect target, ScriptValue value)
    {
        // Conversion runs in two steps: TypeConverter.convert coerces the host value toward the
        // float type, and castTo turns the converted object into the float the setter needs. value
        // must not be null, because getHostValue is called on it directly.
        target.setX(TypeUtils.castTo(TypeConverter.convert(value.getHostValue(),
                TypeUtils.typeOf(float.class)), float.class));
    }

    private ScriptValue getY(Rect target)
    {
        return toScriptValue(TypeUtils.box(target.getY()));
    }

    private void setY(Rect target, ScriptValue value)
    {
        target.setY(TypeUtils.castTo(TypeConverter.convert(value.getHostValue(),
                TypeUtils.typeOf(float.class)), float.class));
    }

    private ScriptValue getWidth(Rect target)
    {
        return toScriptValue(TypeUtils.box(target.getWidth()));
    }

    private void setWidth(Rect target, ScriptValue value)
    {
        target.setWidth(TypeUtils.castTo(TypeConverter.convert(value.getHostValue(),
                TypeUtils.typeOf(float.class)), float.class));
    }

    private ScriptValue getHeight(Rect target)
    {
        // The height getter and setter repeat the x, y and width logic exactly, so any change to
        // how values are boxed or converted has to be made in all four pairs.
        return toScriptValue(TypeUtils.box(target.getHeight()));
    }

    private void setHeight(Rect target, ScriptValue value)
    {
        target.setHeight(TypeUtils.castTo(TypeConverter.convert(value.getHostValue(),
                TypeUtils.typeOf(float.class)), float.class));
    }
}
