/*
 * Gives script code read-write x and y properties on a Translation object, registered under the
 * name SVGPathSegMovetoAbs. Reads box the float coordinate and wrap it. Writes convert the raw
 * script value to float through ValueConverter and TypeUtils.cast before calling the object's
 * setter. The x and y paths are identical apart from the coordinate they touch.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.core.engines.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engines.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Binding for the SVGPathSegMoveToAbs interface.
 */
public class SVGPathSegMovetoAbsBinding extends ElementBinding<Translation> {
    
    public SVGPathSegMovetoAbsBinding(DomDocument document) {
        super(document);
    }
    
    @Override
    public String getName() {
        return "SVGPathSegMovetoAbs";
    }
    
    /**
     * Grouped under "SVGPathSeg", the same string SVGPathSegBinding uses as its name.
     */
    @Override
    public String getCategory() {
        return "SVGPathSeg";
    }
    
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Each coordinate gets both a getter and a setter. Each delegate's invoke casts the
        // untyped target, and for writes the value, before calling the typed helper.
        registry.define("x", 3, 
            new ValueGetter() {
                public ScriptValue read(Translation target) {
                    return getX(target);
                }

                @Override
                public Object invoke(Object target) {
                    return read((Translation) target);
                }
            },
            new ValueSetter() {
                public void write(Translation target, ScriptValue value) {
                    setX(target, value);
                }

                @Override
                public void invoke(Object target, Object value) {
                    write((Translation) target, (ScriptValue) value);
                }
            });
        
        registry.define("y", 3, 
            new ValueGetter() {
                public ScriptValue read(Translation target) {
                    return getY(target);
                }

                @Override
                public Object invoke(Object target) {
                    return read((Translation) target);
                }
            },
            new ValueSetter() {
                public void write(Translation target, ScriptValue value) {
                    setY(target, value);
                }

                @Override
                public void invoke(Object target, Object value) {
                    write((Translation) target, (ScriptValue) value);
                }
            });
    }
    
    private ScriptValue getX(Translation target) {
        // The float from getX is boxed by TypeUtils.box so that wrapValue receives an object.
        return wrapValue(TypeUtils.box(target.getX()));
    }
    
    private void setX(Translation target, ScriptValue value) {
        // Conversion chain: the raw value is converted toward float, cast to the boxed float type,
        // and then unboxed with floatValue. For example, a script value 12 is stored as 12.0f.
        target.setX(TypeUtils.cast(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }
    
    private ScriptValue getY(Translation target) {
        // Reads y the same way getX reads x.
        return wrapValue(TypeUtils.box(target.getY()));
    }
    
    private void setY(Translation target, ScriptValue value) {
        // Mirrors setX for the y coordinate, with the same float conversion chain.
        target.setY(TypeUtils.cast(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }
}
