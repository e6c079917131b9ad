/*
 * Exposes a CssStyleDeclaration to scripts by registering named properties and methods whose
 * delegates cast the untyped receiver and arguments, then forward to private helpers that call the
 * declaration. Plain results are wrapped through toScriptValue. Object results such as the parent
 * rule or a property's CSS value are wrapped through SvgValueFactory only when they are
 * EventDispatchers, and are null otherwise. The method helpers read their arguments by position,
 * so a script call must supply at least as many arguments as each helper indexes. initInstance
 * runs base initialization and then attaches a template from the ElementFactory service.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.jsmap.ElementFactory;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Binds CssStyleDeclaration objects for a given DomDocument, and publishes them to scripts under
 * both the real name and the alias name.
 */
public class CSSStyleDeclarationBinding extends ElementBinding<CssStyleDeclaration> {
    public CSSStyleDeclarationBinding(DomDocument DocumentContext) {
        super(DocumentContext);
    }

    /**
     * Gets actual name of the class.
     */
    @Override
    public String getName() {
        return "CSSStyleDeclaration";
    }

    /**
     * Gets alias name of the class.
     */
    @Override
    public String getAliasName() {
        return "CSS2Properties";
    }

    /**
     * cssText gets a getter and a setter, while length and parentRule pass null as the setter, so
     * scripts can only read them. setProperty is registered through a ValueSetter rather than a
     * MethodInvoker, so it returns nothing to the script and receives the whole argument array as
     * its value.
     */
    @Override
    protected void registerProperties(PropertyRegistry Members) {
        // Each anonymous delegate's invoke casts the Object receiver to CssStyleDeclaration, so a
        // receiver of another type throws ClassCastException before any helper runs.
        Members.addMember("cssText", 3, new ValueGetter() { public ScriptValue readCssText(CssStyleDeclaration This) { return getCssText(This); } @Override public Object invoke(Object This) { return readCssText((CssStyleDeclaration)This); } }, new ValueSetter() { public void writeCssText(CssStyleDeclaration This, ScriptValue Value) { setCssText(This, Value); } @Override public void invoke(Object This, Object Value) { writeCssText((CssStyleDeclaration)This, (ScriptValue)Value); } });
        Members.addMember("length", 1, new ValueGetter() { public ScriptValue readLength(CssStyleDeclaration This) { return getLength(This); } @Override public Object invoke(Object This) { return readLength((CssStyleDeclaration)This); } }, null);
        Members.addMember("parentRule", 1, new ValueGetter() { public ScriptValue readParentRule(CssStyleDeclaration This) { return getParentRule(This); } @Override public Object invoke(Object This) { return readParentRule((CssStyleDeclaration)This); } }, null);
        Members.addMember("item", new MethodInvoker() { public ScriptValue invokeItem(CssStyleDeclaration This, ScriptValue[] Arguments) { return item(This, Arguments); } @Override public Object invoke(Object This, Object Arguments) { return invokeItem((CssStyleDeclaration)This, (ScriptValue[])Arguments); } });
        Members.addMember("getPropertyValue", new MethodInvoker() { public ScriptValue invokeGetPropertyValue(CssStyleDeclaration This, ScriptValue[] Arguments) { return getPropertyValue(This, Arguments); } @Override public Object invoke(Object This, Object Arguments) { return invokeGetPropertyValue((CssStyleDeclaration)This, (ScriptValue[])Arguments); } });
        Members.addMember("getPropertyCSSValue", new MethodInvoker() { public ScriptValue invokeGetPropertyCssValue(CssStyleDeclaration This, ScriptValue[] Arguments) { return getPropertyCSSValue(This, Arguments); } @Override public Object invoke(Object This, Object Arguments) { return invokeGetPropertyCssValue((CssStyleDeclaration)This, (ScriptValue[])Arguments); } });
        Members.addMember("removeProperty", new MethodInvoker() { public ScriptValue invokeRemoveProperty(CssStyleDeclaration This, ScriptValue[] Arguments) { return removeProperty(This, Arguments); } @Override public Object invoke(Object This, Object Arguments) { return invokeRemoveProperty((CssStyleDeclaration)This, (ScriptValue[])Arguments); } });
        Members.addMember("getPropertyPriority", new MethodInvoker() { public ScriptValue invokeGetPropertyPriority(CssStyleDeclaration This, ScriptValue[] Arguments) { return getPropertyPriority(This, Arguments); } @Override public Object invoke(Object This, Object Arguments) { return invokeGetPropertyPriority((CssStyleDeclaration)This, (ScriptValue[])Arguments); } });
        Members.addMember("setProperty", new ValueSetter() { public void applySetProperty(CssStyleDeclaration This, ScriptValue[] Arguments) { setProperty(This, Arguments); } @Override public void invoke(Object This, Object Arguments) { applySetProperty((CssStyleDeclaration)This, (ScriptValue[])Arguments); } });
    }

    private ScriptValue getCssText(CssStyleDeclaration This) {
        return toScriptValue(This.getCSSText());
    }

    private void setCssText(CssStyleDeclaration This, ScriptValue Value) {
        // Converts the raw value to String through ValueConverter. The method helpers below
        // instead cast getValue() straight to String, so a non-String argument there throws
        // ClassCastException.
        This.setCSSText((String)ValueConverter.convert(Value.getRawValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getLength(CssStyleDeclaration This) {
        // The int length is boxed before wrapping, because toScriptValue receives an object.
        return toScriptValue(TypeUtils.box(This.getLength()));
    }

    private ScriptValue getParentRule(CssStyleDeclaration This) {
        // parentRule is taken from the declaration's parent element, and the script sees a wrapper
        // only when that element is an EventDispatcher.
        EventDispatcher T = TypeUtils.as(This.getParentElement(), EventDispatcher.class);
        return T != null ? SvgValueFactory.createFor(T, getServiceLocator()).getScriptValue() : null;
    }

    private ScriptValue getPropertyValue(CssStyleDeclaration This, ScriptValue[] Arguments) {
        // Needs at least one argument, and its value must already be a String.
        return toScriptValue(This.getPropertyValue((String)(Arguments[0].getValue())));
    }

    private ScriptValue getPropertyCSSValue(CssStyleDeclaration This, ScriptValue[] Arguments) {
        EventDispatcher T = TypeUtils.as(This.getPropertyCss((String)(Arguments[0].getValue())), EventDispatcher.class);
        return T != null ? SvgValueFactory.createFor(T, getServiceLocator()).getScriptValue() : null;
    }

    private ScriptValue removeProperty(CssStyleDeclaration This, ScriptValue[] Arguments) {
        return toScriptValue(This.removeProperty((String)(Arguments[0].getValue())));
    }

    private ScriptValue getPropertyPriority(CssStyleDeclaration This, ScriptValue[] Arguments) {
        return toScriptValue(This.getPropertyPriority((String)(Arguments[0].getValue())));
    }

    private void setProperty(CssStyleDeclaration This, ScriptValue[] Arguments) {
        // Needs three String arguments in the order name, value, priority. With fewer than three,
        // the array access throws ArrayIndexOutOfBoundsException.
        This.setProperty((String)(Arguments[0].getValue()), (String)(Arguments[1].getValue()), (String)(Arguments[2].getValue()));
    }

    private ScriptValue item(CssStyleDeclaration This, ScriptValue[] Arguments) {
        // Converts the index through ValueConverter to int, then TypeUtils.convertTo, then
        // intValue. A script call item(2) therefore reaches get_Item(2).
        return toScriptValue(This.get_Item(TypeUtils.convertTo(ValueConverter.convert(Arguments[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue()));
    }


    @Override
    protected void initInstance(ScriptValue NewObject) {
        // Base initialization runs first, so the template set on the next line is applied after
        // it.
        super.initInstance(NewObject);
        // createTemplate is called once for each new object.
        NewObject.setTemplate(getServiceLocator().getService(ElementFactory.class).createTemplate());
    }
}
