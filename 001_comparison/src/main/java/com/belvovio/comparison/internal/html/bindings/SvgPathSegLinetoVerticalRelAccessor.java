/*
 * Lets script read and assign the y of a YOffset segment under the type name
 * SVGPathSegLinetoVerticalRel, which derives from SVGPathSeg. The one registered property routes
 * through anonymous getter and setter delegates to getY and setY, which move the float between the
 * segment and a ScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.YOffset;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgPathSegLinetoVerticalRelAccessor extends ElementBinding<YOffset> {
    public SvgPathSegLinetoVerticalRelAccessor(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGPathSegLinetoVerticalRel";
    }

    @Override
    public String getParentTypeName() {
        return "SVGPathSeg";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Each delegate's invoke casts the untyped target to YOffset, and the value to
        // ScriptValue, before forwarding. Other types throw ClassCastException.
        registry.register("y", 3, new ValueGetter() {
            public ScriptValue get(YOffset arg) {
                return getY(arg);
            }

            @Override
            public Object invoke(Object arg) {
                return this.get((YOffset) arg);
            }
        }, new ValueSetter() {
            public void set(YOffset arg1, ScriptValue arg2) {
                setY(arg1, arg2);
            }

            @Override
            public void invoke(Object arg1, Object arg2) {
                this.set((YOffset) arg1, (ScriptValue) arg2);
            }
        });
    }

    private ScriptValue getY(YOffset pathSeg) {
        // Boxing turns the primitive float into an object for the inherited wrap.
        return wrap(TypeUtils.box(pathSeg.getY()));
    }

    private void setY(YOffset pathSeg, ScriptValue value) {
        // Conversion happens before the store, so if it throws, the segment's y keeps its earlier
        // value.
        float y = TypeUtils.cast(ValueConverter.Default.convert(value.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE);
        pathSeg.setY(y);
    }
}
