/*
 * Exposes an image style object to scripts as SVGColorProfileRule, a child of SVGCSSRule.
 * registerProperties registers three read-write properties, src, name and renderingIntent, each
 * with a ValueGetter and a ValueSetter whose invoke casts the receiver to ImageStyle and forwards
 * to a private helper. Getters wrap the style's values as script strings, and setters unwrap the
 * incoming ScriptValue and convert it with ValueConverter before storing it.
 */
package com.belvovio.comparison.internal.external.rendering.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.f.cssom2.ImageStyle;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.external.rendering.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.external.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class ColorProfileRuleBinding extends ElementBinding<ImageStyle> {
    public ColorProfileRuleBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGColorProfileRule";
    }

    @Override
    public String getParentTypeName() {
        return "SVGCSSRule";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Each property here is registered with 3 and both a getter and a setter, the same shape
        // as the read-write cssText entry in ColorBinding.
        registry.register("src", 3, new ValueGetter() {
            public ScriptValue get(ImageStyle self) {
                return getSrcValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ImageStyle) arg);
            }
        }, new ValueSetter() {
            public void set(ImageStyle self, ScriptValue value) {
                setSrcValue(self, value);
            }

            @Override
            public void invoke(Object arg, Object arg1) {
                set((ImageStyle) arg, (ScriptValue) arg1);
            }
        });
        registry.register("name", 3, new ValueGetter() {
            public ScriptValue get(ImageStyle self) {
                return getNameValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ImageStyle) arg);
            }
        }, new ValueSetter() {
            public void set(ImageStyle self, ScriptValue value) {
                setNameValue(self, value);
            }

            @Override
            public void invoke(Object arg, Object arg1) {
                set((ImageStyle) arg, (ScriptValue) arg1);
            }
        });
        registry.register("renderingIntent", 3, new ValueGetter() {
            public ScriptValue get(ImageStyle self) {
                return getRenderingIntentValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ImageStyle) arg);
            }
        }, new ValueSetter() {
            public void set(ImageStyle self, ScriptValue value) {
                setRenderingIntentValue(self, value);
            }

            @Override
            public void invoke(Object arg, Object arg1) {
                set((ImageStyle) arg, (ScriptValue) arg1);
            }
        });
    }

    private ScriptValue getSrcValue(ImageStyle self) {
        return wrapString(self.getSrc());
    }

    private void setSrcValue(ImageStyle self, ScriptValue value) {
        // Whatever script value is assigned is unwrapped and converted to a String before setSrc;
        // a null ScriptValue would fail at unwrap.
        self.setSrc((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getNameValue(ImageStyle self) {
        return wrapString(self.getName());
    }

    private void setNameValue(ImageStyle self, ScriptValue value) {
        // Same unwrap-and-convert path as src, storing through setName.
        self.setName((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getRenderingIntentValue(ImageStyle self) {
        // The stored index is read back through TypeUtils.nameOf, so scripts see a string here
        // while assignments below go in as an int.
        return wrapString(TypeUtils.nameOf(self.getIndex()));
    }

    private void setRenderingIntentValue(ImageStyle self, ScriptValue value) {
        // ValueConverter turns the unwrapped script value into an int-typed object, castTo narrows
        // it and intValue yields the primitive passed to setIndex.
        self.setIndex(TypeUtils.castTo(ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }
}
