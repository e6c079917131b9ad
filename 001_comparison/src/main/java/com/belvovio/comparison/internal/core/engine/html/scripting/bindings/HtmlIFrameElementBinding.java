/*
 * Publishes ten attributes of an inline frame element to scripts, each as a read-write property
 * backed by a getter and setter pair. registerProperties builds one anonymous ValueGetter and one
 * anonymous ValueSetter per property. The registry calls their untyped invoke methods, which cast
 * the target back to HtmlIFrameElement and hand off to a private accessor. Each read wraps the
 * element's current value with the inherited toScriptValue. Each write coerces the incoming script
 * value to String before storing it, so dimension and margin values are kept as strings too.
 * getName and getParentTypeName supply the script type name and its parent type.
 */
package com.belvovio.comparison.internal.core.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlIFrameElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * DOM binding for HTMLIFrameElement.
 */
public class HtmlIFrameElementBinding extends ElementBinding<HtmlIFrameElement> {

    /**
     * The document goes straight to ElementBinding. This class declares no fields of its own, so
     * each accessor works only on the element it is handed.
     */
    public HtmlIFrameElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLIFrameElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    /**
     * Every call below has the same shape: property name, the number 3, a getter and a setter. To
     * add an attribute, copy one block, change the name and both delegate calls, and add the
     * matching private accessor pair. A slip in a delegate call would wire one script property to
     * a different attribute without any error.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("align",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getAlign(e);
                    }

                    // The registry reaches the typed get only through this invoke, so passing a
                    // target of another element type fails the cast with ClassCastException.
                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    // The typed set is reached only through invoke after the casts. It forwards to
                    // setAlign, which keeps the conversion logic in one place per attribute.
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setAlign(e, value);
                    }

                    // The value must already be a ScriptValue; a raw Java value fails this cast
                    // before setAlign runs.
                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        // The camel-case string is the name scripts use. The element side is reached through
        // getFrameBorder and setFrameBorder.
        registry.addProperty("frameBorder",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getFrameBorder(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setFrameBorder(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        // Height, like width further down, is read and written as a String rather than a number. A
        // script assigning a number has it coerced to String by setHeight.
        registry.addProperty("height",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getHeight(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setHeight(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        registry.addProperty("longDesc",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getLongDesc(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setLongDesc(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        // marginHeight and marginWidth are separate properties with separate accessors, so setting
        // one never touches the other.
        registry.addProperty("marginHeight",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getMarginHeight(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setMarginHeight(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        registry.addProperty("marginWidth",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getMarginWidth(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setMarginWidth(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        // These delegates call the private one-argument getName, which reads the element's name
        // attribute. It is not the public no-argument getName, which returns the script type name.
        registry.addProperty("name",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getName(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setName(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        // Scrolling is passed through as a coerced String as well, and this binding enforces no
        // set of allowed values.
        registry.addProperty("scrolling",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getScrolling(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setScrolling(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        // src is stored exactly as the coerced String; nothing in this binding resolves or
        // validates it against the document.
        registry.addProperty("src",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getSrc(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setSrc(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
        registry.addProperty("width",
                3,
                new ValueGetter() {
                    // Width is the last property registered. With it the binding exposes ten
                    // properties, all readable and writable.
                    public ScriptValue get(HtmlIFrameElement e) {
                        return getWidth(e);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlIFrameElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlIFrameElement e, ScriptValue value) {
                        setWidth(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlIFrameElement) o, (ScriptValue) value);
                    }
                });
    }

    /**
     * Every getter below follows this form: read the element's value and pass it through the
     * inherited toScriptValue. What a script sees, including for a null value, therefore depends
     * on that helper.
     */
    private ScriptValue getAlign(HtmlIFrameElement element) {
        return toScriptValue(element.getAlign());
    }

    private void setAlign(HtmlIFrameElement element, ScriptValue value) {
        // Every setter below repeats this conversion: unwrap with getValue, coerce toward String,
        // then cast. A null ScriptValue throws NullPointerException at getValue, and a convert
        // result that is not a String throws ClassCastException.
        element.setAlign((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFrameBorder(HtmlIFrameElement element) {
        return toScriptValue(element.getFrameBorder());
    }

    private void setFrameBorder(HtmlIFrameElement element, ScriptValue value) {
        element.setFrameBorder((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHeight(HtmlIFrameElement element) {
        return toScriptValue(element.getHeight());
    }

    private void setHeight(HtmlIFrameElement element, ScriptValue value) {
        element.setHeight((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getLongDesc(HtmlIFrameElement element) {
        return toScriptValue(element.getLongDesc());
    }

    private void setLongDesc(HtmlIFrameElement element, ScriptValue value) {
        element.setLongDesc((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getMarginHeight(HtmlIFrameElement element) {
        return toScriptValue(element.getMarginHeight());
    }

    private void setMarginHeight(HtmlIFrameElement element, ScriptValue value) {
        element.setMarginHeight((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getMarginWidth(HtmlIFrameElement element) {
        return toScriptValue(element.getMarginWidth());
    }

    private void setMarginWidth(HtmlIFrameElement element, ScriptValue value) {
        element.setMarginWidth((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Overloads the public getName() by parameter list. Renaming either one needs care so the
     * delegate in registerProperties still resolves to this accessor.
     */
    private ScriptValue getName(HtmlIFrameElement element) {
        return toScriptValue(element.getName());
    }

    private void setName(HtmlIFrameElement element, ScriptValue value) {
        element.setName((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getScrolling(HtmlIFrameElement element) {
        return toScriptValue(element.getScrolling());
    }

    private void setScrolling(HtmlIFrameElement element, ScriptValue value) {
        element.setScrolling((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSrc(HtmlIFrameElement element) {
        return toScriptValue(element.getSrc());
    }

    private void setSrc(HtmlIFrameElement element, ScriptValue value) {
        element.setSrc((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getWidth(HtmlIFrameElement element) {
        return toScriptValue(element.getWidth());
    }

    /**
     * Width uses the same String coercion as height, so both dimensions stay textual on the
     * element.
     */
    private void setWidth(HtmlIFrameElement element, ScriptValue value) {
        element.setWidth((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
