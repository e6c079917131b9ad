/*
 * Gives script code read-write x and y properties on a Scale2 object, registered under the name
 * SVGPathSegMovetoRel with SVGPathSeg as category. Its getters and setters follow the same
 * box-and-wrap and convert-to-float paths as SVGPathSegMovetoAbsBinding, differing only in the
 * target type they cast to.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.Scale2;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.core.engines.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engines.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Binding for the SVGPathSegMoveToRel interface.
 */
public class SVGPathSegMovetoRelBinding extends ElementBinding<Scale2> {

    public SVGPathSegMovetoRelBinding(DomDocument document) {
        super(document);
    }
    
    @Override
    public String getName() {
        return "SVGPathSegMovetoRel";
    }
    
    /**
     * Shares the "SVGPathSeg" category with the absolute variant above.
     */
    @Override
    public String getCategory() {
        return "SVGPathSeg";
    }
    
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // x and y are each registered with a getter and a setter. invoke casts the target to
        // Scale2, so the cast throws ClassCastException if another object type arrives.
        registry.define("x", 3, 
            new ValueGetter() {
                public ScriptValue read(Scale2 target) {
                    return getX(target);
                }

                @Override
                public Object invoke(Object target) {
                    return read((Scale2) target);
                }
            },
            new ValueSetter() {
                public void write(Scale2 target, ScriptValue value) {
                    setX(target, value);
                }

                @Override
                public void invoke(Object target, Object value) {
                    write((Scale2) target, (ScriptValue) value);
                }
            });
        
        registry.define("y", 3, 
            new ValueGetter() {
                public ScriptValue read(Scale2 target) {
                    return getY(target);
                }

                @Override
                public Object invoke(Object target) {
                    return read((Scale2) target);
                }
            },
            new ValueSetter() {
                public void write(Scale2 target, ScriptValue value) {
                    setY(target, value);
                }

                @Override
                public void invoke(Object target, Object value) {
                    write((Scale2) target, (ScriptValue) value);
                }
            });
    }
    
    private ScriptValue getX(Scale2 target) {
        // The x value is boxed with TypeUtils.box before being wrapped for the script side.
        return wrapValue(TypeUtils.box(target.getX()));
    }
    
    private void setX(Scale2 target, ScriptValue value) {
        // The raw value is converted to float, cast, and unboxed. For example, a script value 3
        // becomes 3.0f before setX is called.
        target.setX(TypeUtils.cast(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }
    
    private ScriptValue getY(Scale2 target) {
        // Reads y through the same boxing path as getX.
        return wrapValue(TypeUtils.box(target.getY()));
    }
    
    private void setY(Scale2 target, ScriptValue value) {
        // Same conversion as setX, applied to the y coordinate.
        target.setY(TypeUtils.cast(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }
}
