/*
 * Makes list-item properties available to scripts under the type name HTMLLIElement, whose base
 * type is HTMLElement. Two read-write properties, type and value, are registered as lambdas that
 * cast the untyped target to HtmlLiElement and call private helpers. type is moved as a String in
 * both directions. value is an int on the element, so it is boxed on the way out and converted and
 * unboxed on the way in.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlLiElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class HTMLLIElementBinding extends ElementBinding<HtmlLiElement> {
    public HTMLLIElementBinding(DomDocument dom) {
        super(dom);
    }

    @Override
    public String getName() { return "HTMLLIElement"; }

    @Override
    public String getBaseTypeName() { return "HTMLElement"; }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Both properties here have a getter and a setter, unlike the form properties registered
        // with a null setter in the sibling bindings.
        registry.register("type", 3, (ValueGetter) target -> getType((HtmlLiElement) target), (ValueSetter) (target, value) -> setType((HtmlLiElement) target, (ScriptValue) value));
        registry.register("value", 3, (ValueGetter) target -> getValue((HtmlLiElement) target), (ValueSetter) (target, value) -> setValue((HtmlLiElement) target, (ScriptValue) value));
    }

    private ScriptValue getType(HtmlLiElement element) {
        return this.toScriptValue(element.getType());
    }

    private void setType(HtmlLiElement element, ScriptValue value) {
        element.setType((String) ValueConverter.convert(value.toJava(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getValue(HtmlLiElement element) {
        // The element's value is a primitive, so TypeUtils.box wraps it into an object before
        // toScriptValue builds the script value.
        return this.toScriptValue(TypeUtils.box(element.getValue()));
    }

    private void setValue(HtmlLiElement element, ScriptValue value) {
        // Unwrap the script value, convert it toward int with ValueConverter, cast the result via
        // TypeUtils.cast, then take intValue. For example, a conversion result holding 3 ends up
        // as setValue(3).
        element.setValue(TypeUtils.cast(ValueConverter.convert(value.toJava(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }
}
