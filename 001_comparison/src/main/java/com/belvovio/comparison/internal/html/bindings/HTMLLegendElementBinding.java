/*
 * Makes legend properties available to scripts under the type name HTMLLegendElement, whose base
 * type is HTMLElement. registerProperties binds form with only a getter, and binds accessKey and
 * align with both a getter and a setter. Every lambda casts the generic target to
 * HtmlLegendElement before calling a private helper. String getters pass the element's value to
 * toScriptValue. Setters unwrap and convert the script value to String.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlLegendElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.modules.html.scripting.wrappers.SvgValueFactory;

public class HTMLLegendElementBinding extends ElementBinding<HtmlLegendElement> {
    public HTMLLegendElementBinding(DomDocument dom) {
        super(dom);
    }

    @Override
    public String getName() { return "HTMLLegendElement"; }

    @Override
    public String getBaseTypeName() { return "HTMLElement"; }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // form is registered with a null setter, so scripts are given only a getter for it.
        registry.register("form", 1, (ValueGetter) target -> getForm((HtmlLegendElement)target), null);
        registry.register("accessKey", 3, (ValueGetter) target -> getAccessKey((HtmlLegendElement)target), (ValueSetter) (target, value) -> setAccessKey((HtmlLegendElement)target, (ScriptValue) value));
        registry.register("align", 3, (ValueGetter) target -> getAlign((HtmlLegendElement)target), (ValueSetter) (target, value) -> setAlign((HtmlLegendElement)target, (ScriptValue) value));
    }

    private ScriptValue getForm(HtmlLegendElement element) {
        // tryCast is used instead of a direct cast. When the form is not an EventDispatcher, the
        // getter returns null instead of failing.
        EventDispatcher form = TypeUtils.tryCast(element.getForm(), EventDispatcher.class);
        // The wrapper comes from SvgValueFactory with the binding's DomDocument, and its
        // getScriptValue result is what scripts see.
        return (form != null) ? SvgValueFactory.create(form, getDomDocument()).getScriptValue() : null;
    }

    private ScriptValue getAccessKey(HtmlLegendElement element) {
        return this.toScriptValue(element.getAccessKey());
    }

    private void setAccessKey(HtmlLegendElement element, ScriptValue value) {
        // The incoming value is unwrapped with toJava, converted toward String by ValueConverter,
        // then cast to String before being stored on the element.
        element.setAccessKey((String) ValueConverter.convert(value.toJava(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getAlign(HtmlLegendElement element) {
        return this.toScriptValue(element.getAlign());
    }

    private void setAlign(HtmlLegendElement element, ScriptValue value) {
        // align uses the same conversion path as accessKey, so both setters store whatever String
        // ValueConverter produces from the script value.
        element.setAlign((String) ValueConverter.convert(value.toJava(), TypeUtils.typeOf(String.class)));
    }
}
