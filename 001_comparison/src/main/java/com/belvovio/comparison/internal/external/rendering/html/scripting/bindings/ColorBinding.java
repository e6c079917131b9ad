/*
 * Exposes a color style object to scripts as the type SVGColor, whose parent type is CSSValue.
 * registerProperties fills a PropertyRegistry with four numeric constants, three read-only
 * properties, one read-write property and three methods. Each entry is an anonymous ValueGetter or
 * ValueSetter whose untyped invoke casts its arguments and forwards to a typed get or set, which
 * calls a private helper here. The helpers read or write the ColorStyle, converting between its
 * values and ScriptValue wrappers, and wrap object values through SvgValueFactory with the
 * binding's document.
 */
package com.belvovio.comparison.internal.external.rendering.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.f.cssom2.ColorStyle;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.external.rendering.html.scripting.factories.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.external.rendering.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.external.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class ColorBinding extends ElementBinding<ColorStyle> {
    /**
     * The document goes to ElementBinding and comes back through getDocument when the rgbColor and
     * iccColor getters wrap nested objects.
     */
    public ColorBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGColor";
    }

    @Override
    public String getParentTypeName() {
        return "CSSValue";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Constants are registered ahead of the properties; each is built by TypeUtils.constantOf
        // from its ordinal 0 to 3 and the second argument 8, then wrapped with wrapValue.
        registry.registerConstant("SVG_COLORTYPE_UNKNOWN", wrapValue(TypeUtils.constantOf(0, 8)));
        registry.registerConstant("SVG_COLORTYPE_RGBCOLOR", wrapValue(TypeUtils.constantOf(1, 8)));
        registry.registerConstant("SVG_COLORTYPE_RGBCOLOR_ICCCOLOR", wrapValue(TypeUtils.constantOf(2, 8)));
        registry.registerConstant("SVG_COLORTYPE_CURRENTCOLOR", wrapValue(TypeUtils.constantOf(3, 8)));
        // Read-only properties pass 1 and a null setter, while cssText, the only entry here with a
        // setter, passes 3; invoke casts its argument to ColorStyle, so a receiver of another type
        // throws ClassCastException.
        registry.register("colorType", 1, new ValueGetter() {
            public ScriptValue get(ColorStyle self) {
                return getColorTypeValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ColorStyle) arg);
            }
        }, null);
        registry.register("rgbColor", 1, new ValueGetter() {
            public ScriptValue get(ColorStyle self) {
                return getRgbColorValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ColorStyle) arg);
            }
        }, null);
        registry.register("iccColor", 1, new ValueGetter() {
            public ScriptValue get(ColorStyle self) {
                return getIccColorValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ColorStyle) arg);
            }
        }, null);
        registry.register("cssText", 3, new ValueGetter() {
            public ScriptValue get(ColorStyle self) {
                return getCssTextValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ColorStyle) arg);
            }
        }, new ValueSetter() {
            public void set(ColorStyle self, ScriptValue value) {
                setCssTextValue(self, value);
            }

            @Override
            public void invoke(Object arg, Object arg1) {
                set((ColorStyle) arg, (ScriptValue) arg1);
            }
        });
        // Methods take their arguments as one ScriptValue array; invoke casts the second argument
        // to ScriptValue[], so the caller must pass the whole argument list rather than a single
        // value.
        registry.registerMethod("setRGBColor", new ValueSetter() {
            public void set(ColorStyle self, ScriptValue[] value) {
                applySetRGBColor(self, value);
            }

            @Override
            public void invoke(Object arg, Object arg1) {
                set((ColorStyle) arg, (ScriptValue[]) arg1);
            }
        });
        registry.registerMethod("setRGBColorICCColor", new ValueSetter() {
            public void set(ColorStyle self, ScriptValue[] value) {
                applySetRGBColorICCColor(self, value);
            }

            @Override
            public void invoke(Object arg, Object arg1) {
                set((ColorStyle) arg, (ScriptValue[]) arg1);
            }
        });
        registry.registerMethod("setColor", new ValueSetter() {
            public void set(ColorStyle self, ScriptValue[] value) {
                applySetColor(self, value);
            }

            @Override
            public void invoke(Object arg, Object arg1) {
                set((ColorStyle) arg, (ScriptValue[]) arg1);
            }
        });
    }

    private ScriptValue getColorTypeValue(ColorStyle self) {
        // Reads as a string built by TypeUtils.nameOf from the style's color type, not as a
        // wrapped number.
        return wrapString(TypeUtils.nameOf(self.getColorType()));
    }

    private ScriptValue getRgbColorValue(ColorStyle self) {
        // asInstance narrows the color value to EventDispatcher; when that yields null the
        // property reads as null, otherwise SvgValueFactory wraps it for this document and the
        // wrapper's script value is returned.
        EventDispatcher val = TypeUtils.asInstance(self.getColorValue(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }

    private ScriptValue getIccColorValue(ColorStyle self) {
        // Same path as rgbColor, but the source object comes from getGradient.
        EventDispatcher val = TypeUtils.asInstance(self.getGradient(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }

    private ScriptValue getCssTextValue(ColorStyle self) {
        return wrapString(self.getCSSText());
    }

    private void setCssTextValue(ColorStyle self, ScriptValue value) {
        // The assigned value is unwrapped and converted to a Java String by ValueConverter before
        // it reaches setCSSText; a null ScriptValue would fail at unwrap.
        self.setCSSText((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private void applySetRGBColor(ColorStyle self, ScriptValue[] p) {
        // Uses only the first argument, which must hold a String or the cast throws
        // ClassCastException; an empty argument array throws ArrayIndexOutOfBoundsException.
        self.setFontFamily((String) p[0].getValue());
    }

    private void applySetRGBColorICCColor(ColorStyle self, ScriptValue[] p) {
        // Needs at least two arguments, both holding Strings, passed in order.
        self.setFontStyle((String) p[0].getValue(), (String) p[1].getValue());
    }

    private void applySetColor(ColorStyle self, ScriptValue[] p) {
        // The first of three arguments goes through ValueConverter to an int-typed object, castTo
        // narrows it and intValue unboxes it, so any script value the converter accepts as a
        // number works; the second and third must already hold Strings.
        self.setBorder(TypeUtils.castTo(ValueConverter.convert(p[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue(), (String) p[1].getValue(), (String) p[2].getValue());
    }
}
