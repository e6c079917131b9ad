/*
 * Makes label properties available to scripts under the type name HTMLLabelElement, whose base
 * type is HTMLElement. Three properties are registered. form has only a getter and returns the
 * owning form wrapped for scripts. accessKey and htmlFor are string properties with both a getter
 * and a setter. Each registered lambda casts the untyped target to HtmlLabelElement and calls the
 * matching private helper.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlLabelElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.modules.html.scripting.wrappers.SvgValueFactory;

public class HTMLLabelElementBinding extends ElementBinding<HtmlLabelElement> {
    public HTMLLabelElementBinding(DomDocument dom) {
        super(dom);
    }

    @Override
    public String getName() { return "HTMLLabelElement"; }

    @Override
    public String getBaseTypeName() { return "HTMLElement"; }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // The null passed in the setter position means no setter is wired for form.
        registry.register("form", 1, (ValueGetter) target -> getForm((HtmlLabelElement) target), null);
        registry.register("accessKey", 3, (ValueGetter) target -> getAccessKey((HtmlLabelElement) target), (ValueSetter) (target, value) -> setAccessKey((HtmlLabelElement) target, (ScriptValue) value));
        // accessKey and htmlFor follow the same string round trip. The getter hands the element's
        // string to toScriptValue, and the setter unwraps the script value and converts it to
        // String.
        registry.register("htmlFor", 3, (ValueGetter) target -> getHtmlFor((HtmlLabelElement) target), (ValueSetter) (target, value) -> setHtmlFor((HtmlLabelElement) target, (ScriptValue) value));
    }

    private ScriptValue getForm(HtmlLabelElement element) {
        // Only a form that tryCast can treat as an EventDispatcher is wrapped through
        // SvgValueFactory with this binding's document. Otherwise the getter returns Java null.
        EventDispatcher form = TypeUtils.tryCast(element.getForm(), EventDispatcher.class);
        return (form != null) ? SvgValueFactory.create(form, getDomDocument()).getScriptValue() : null;
    }

    private ScriptValue getAccessKey(HtmlLabelElement element) {
        return this.toScriptValue(element.getAccessKey());
    }

    private void setAccessKey(HtmlLabelElement element, ScriptValue value) {
        // toJava unwraps the script value before ValueConverter receives it. The converter gets
        // the type descriptor from TypeUtils.typeOf(String.class), and its result is cast to
        // String.
        element.setAccessKey((String) ValueConverter.convert(value.toJava(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHtmlFor(HtmlLabelElement element) {
        return this.toScriptValue(element.getHtmlFor());
    }

    private void setHtmlFor(HtmlLabelElement element, ScriptValue value) {
        // Same conversion path as setAccessKey, so both string setters accept whatever
        // ValueConverter can turn into a String.
        element.setHtmlFor((String) ValueConverter.convert(value.toJava(), TypeUtils.typeOf(String.class)));
    }
}
