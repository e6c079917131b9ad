/*
 * Exposes a paragraph element's align value to scripts as one read-write property.
 * registerProperties hands the registry a getter and setter whose untyped invoke methods cast back
 * to HtmlParagraphElement and forward to getAlign and setAlign. Reads pass the element's value
 * through the inherited toScriptValue, and writes coerce the script value to String first. The
 * script type name returned is HTMLHeadingElement, with HTMLElement as its parent.
 */
package com.belvovio.comparison.internal.core.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlParagraphElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * DOM binding for HTMLHeadingElement.
 */
public class HtmlParagraphElementBinding extends ElementBinding<HtmlParagraphElement> {

    public HtmlParagraphElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLHeadingElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("align",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlParagraphElement e) {
                        return getAlign(e);
                    }

                    // A target of any other class fails this cast with ClassCastException before
                    // getAlign is reached.
                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlParagraphElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlParagraphElement e, ScriptValue value) {
                        setAlign(e, value);
                    }

                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlParagraphElement) o, (ScriptValue) value);
                    }
                });
    }

    private ScriptValue getAlign(HtmlParagraphElement element) {
        return toScriptValue(element.getAlign());
    }

    private void setAlign(HtmlParagraphElement element, ScriptValue value) {
        // A null ScriptValue throws NullPointerException at getValue, and a conversion result that
        // is not a String fails the cast.
        element.setAlign((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
