/*
 * Makes an is-index element's properties available to scripts under the type name
 * HTMLIsIndexElement, whose base type is HTMLElement. registerProperties pairs each script
 * property name with getter and setter lambdas. Each lambda casts the registry's untyped target
 * back to HtmlIsIndexElement and calls a private helper. Getters turn element values into
 * ScriptValue objects. The prompt setter converts the incoming script value to a Java String
 * before storing it.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlIsIndexElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.modules.html.scripting.wrappers.SvgValueFactory;

public class HTMLIsIndexElementBinding extends ElementBinding<HtmlIsIndexElement> {
    public HTMLIsIndexElementBinding(DomDocument dom) {
        super(dom);
    }

    @Override
    public String getName() { return "HTMLIsIndexElement"; }

    @Override
    public String getBaseTypeName() { return "HTMLElement"; }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // form is registered with a null setter, so only a getter is wired for it. prompt gets
        // both a getter and a setter.
        registry.register("form", 1, (ValueGetter) target -> getForm((HtmlIsIndexElement) target), null);
        registry.register("prompt", 3, (ValueGetter) target -> getPrompt((HtmlIsIndexElement) target), (ValueSetter) (target, value) -> setPrompt((HtmlIsIndexElement) target, (ScriptValue) value));
    }

    private ScriptValue getForm(HtmlIsIndexElement element) {
        // The form is wrapped only when tryCast yields an EventDispatcher. Otherwise the getter
        // returns a plain Java null instead of a wrapped script value.
        EventDispatcher form = TypeUtils.tryCast(element.getForm(), EventDispatcher.class);
        // The wrapper is built with this binding's DomDocument, so the form object handed to
        // scripts belongs to the same document as the element.
        return (form != null) ? SvgValueFactory.create(form, getDomDocument()).getScriptValue() : null;
    }

    private ScriptValue getPrompt(HtmlIsIndexElement element) {
        return this.toScriptValue(element.getPrompt());
    }

    private void setPrompt(HtmlIsIndexElement element, ScriptValue value) {
        // The script value is first unwrapped with toJava. ValueConverter then converts it toward
        // String, using the type descriptor from TypeUtils.typeOf, and the result is cast to
        // String.
        element.setPrompt((String) ValueConverter.convert(value.toJava(), TypeUtils.typeOf(String.class)));
    }
}
