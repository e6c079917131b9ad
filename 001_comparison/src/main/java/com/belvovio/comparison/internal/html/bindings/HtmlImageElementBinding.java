/*
 * Publishes an image element to scripts as HTMLImageElement, with HTMLElement as its parent,
 * through twelve read-write properties. registerAttributes pairs each property name with a getter
 * adapter and a setter adapter. Both adapters cast the untyped receiver to HtmlImageElement and
 * delegate to a matching private getAttr/setAttr pair. Getters hand the element's value to
 * toScriptValue, boxing primitives first. Setters pass the script value's internal value through
 * ValueConverter.DEFAULT to the Java type the element's setter takes. Adding a property therefore
 * means one registration block plus one getter and one setter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.components.web.html.scripting.interop.ValueConverter;
import com.belvovio.comparison.internal.components.web.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class HtmlImageElementBinding extends ElementBinding<HtmlImageElement> {
    public HtmlImageElementBinding(DomDocument domDocument) { super(domDocument); }

    @Override public String getName() { return "HTMLImageElement"; }

    @Override public String getParentName() { return "HTMLElement"; }

    @Override
    protected void registerAttributes(final PropertyRegistry registry) {
        // The typed read method is a convenience; the registry reaches the getter through invoke,
        // which performs the unchecked cast. A receiver of another class therefore fails there
        // with ClassCastException.
        registry.defineProperty("name", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrName(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrName(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                // The value arrives as Object and is cast to ScriptValue before write, so the
                // registry must pass a ScriptValue here.
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        registry.defineProperty("align", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrAlign(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrAlign(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        registry.defineProperty("alt", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrAlt(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrAlt(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        // border is typed as a String on the element, so its setter converts to String, although
        // hspace and vspace use int.
        registry.defineProperty("border", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrBorder(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrBorder(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        // height and width are float-typed on the element, so their setters target float, not int.
        registry.defineProperty("height", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrHeight(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrHeight(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        // hspace and vspace use int, so a script value is converted to an integer type rather than
        // a float.
        registry.defineProperty("hspace", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrHspace(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrHspace(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        // The script name isMap maps onto the element's isMap and setMap pair, so the Java
        // accessor names differ from the property name.
        registry.defineProperty("isMap", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrIsMap(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrIsMap(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        registry.defineProperty("longDesc", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrLongDesc(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrLongDesc(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        // src is handled as a plain String in both directions; the setter does no URL processing
        // of its own.
        registry.defineProperty("src", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrSrc(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrSrc(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        registry.defineProperty("useMap", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrUseMap(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrUseMap(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        registry.defineProperty("vspace", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrVspace(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrVspace(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
        registry.defineProperty("width", 3, new ValueGetter() {
            public ScriptValue read(HtmlImageElement element) {
                return HtmlImageElementBinding.this.getAttrWidth(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlImageElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlImageElement element, ScriptValue value) {
                HtmlImageElementBinding.this.setAttrWidth(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlImageElement) element, (ScriptValue) value);
            }
        });
    }

    /**
     * String-typed getters pass the element's value straight to toScriptValue without boxing.
     */
    private ScriptValue getAttrName(HtmlImageElement value) { return toScriptValue(value.getName()); }

    /**
     * Sends scriptValue.getInternalValue() to ValueConverter.DEFAULT with String as the target
     * type. The (String) cast assumes the converter returns a String for that target. The other
     * String setters (align, alt, border, longDesc, src, useMap) repeat this pattern.
     */
    private void setAttrName(HtmlImageElement value, ScriptValue scriptValue) { value.setName((String) ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(String.class))); }

    private ScriptValue getAttrAlign(HtmlImageElement value) { return toScriptValue(value.getAlign()); }

    private void setAttrAlign(HtmlImageElement value, ScriptValue scriptValue) { value.setAlign((String) ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(String.class))); }

    private ScriptValue getAttrAlt(HtmlImageElement value) { return toScriptValue(value.getAlt()); }

    private void setAttrAlt(HtmlImageElement value, ScriptValue scriptValue) { value.setAlt((String) ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(String.class))); }

    /**
     * border is read back as the element's String, unchanged.
     */
    private ScriptValue getAttrBorder(HtmlImageElement value) { return toScriptValue(value.getBorder()); }

    private void setAttrBorder(HtmlImageElement value, ScriptValue scriptValue) { value.setBorder((String) ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(String.class))); }

    /**
     * getHeight yields a primitive float; TypeUtils.box turns it into an object before
     * toScriptValue wraps it.
     */
    private ScriptValue getAttrHeight(HtmlImageElement value) { return toScriptValue(TypeUtils.box(value.getHeight())); }

    /**
     * Conversion takes two steps. ValueConverter.DEFAULT turns the internal value into a value of
     * the float type. TypeUtils.castValue then yields the primitive float that setHeight requires.
     * setWidth repeats the same two steps.
     */
    private void setAttrHeight(HtmlImageElement value, ScriptValue scriptValue) { value.setHeight(TypeUtils.castValue(ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(float.class)), float.class)); }

    /**
     * The int from getHspace is boxed before wrapping, in the same way as height.
     */
    private ScriptValue getAttrHspace(HtmlImageElement value) { return toScriptValue(TypeUtils.box(value.getHspace())); }

    /**
     * Targets int in both the conversion and the cast. A script number therefore reaches setHspace
     * only as an int, whatever form the converter produces it from.
     */
    private void setAttrHspace(HtmlImageElement value, ScriptValue scriptValue) { value.setHspace(TypeUtils.castValue(ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(int.class)), int.class)); }

    /**
     * The boolean from isMap is boxed the same way as the numeric getters.
     */
    private ScriptValue getAttrIsMap(HtmlImageElement value) { return toScriptValue(TypeUtils.box(value.isMap())); }

    /**
     * Converts the internal value to boolean, so whatever script value is assigned reaches the
     * element as true or false through ValueConverter.DEFAULT.
     */
    private void setAttrIsMap(HtmlImageElement value, ScriptValue scriptValue) { value.setMap(TypeUtils.castValue(ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(boolean.class)), boolean.class)); }

    /**
     * longDesc, src and useMap below share the plain String getter and setter shape used by name.
     */
    private ScriptValue getAttrLongDesc(HtmlImageElement value) { return toScriptValue(value.getLongDesc()); }

    private void setAttrLongDesc(HtmlImageElement value, ScriptValue scriptValue) { value.setLongDesc((String) ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(String.class))); }

    private ScriptValue getAttrSrc(HtmlImageElement value) { return toScriptValue(value.getSrc()); }

    private void setAttrSrc(HtmlImageElement value, ScriptValue scriptValue) { value.setSrc((String) ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(String.class))); }

    private ScriptValue getAttrUseMap(HtmlImageElement value) { return toScriptValue(value.getUseMap()); }

    private void setAttrUseMap(HtmlImageElement value, ScriptValue scriptValue) { value.setUseMap((String) ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(String.class))); }

    /**
     * The int result of getVspace is boxed before wrapping, mirroring hspace.
     */
    private ScriptValue getAttrVspace(HtmlImageElement value) { return toScriptValue(TypeUtils.box(value.getVspace())); }

    /**
     * Same int conversion as setHspace, applied to the vertical spacing.
     */
    private void setAttrVspace(HtmlImageElement value, ScriptValue scriptValue) { value.setVspace(TypeUtils.castValue(ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(int.class)), int.class)); }

    /**
     * getWidth yields a float, boxed before toScriptValue, in the same way as height.
     */
    private ScriptValue getAttrWidth(HtmlImageElement value) { return toScriptValue(TypeUtils.box(value.getWidth())); }

    /**
     * Mirrors setHeight: the value is converted to the float type and then cast to the primitive
     * float for setWidth.
     */
    private void setAttrWidth(HtmlImageElement value, ScriptValue scriptValue) { value.setWidth(TypeUtils.castValue(ValueConverter.DEFAULT.convert(scriptValue.getInternalValue(), TypeUtils.typeOf(float.class)), float.class)); }
}
