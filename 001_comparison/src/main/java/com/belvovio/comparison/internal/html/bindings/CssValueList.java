/*
 * Exposes a CssValueCollection to scripts under the name "CSSValueList", with a "length" property
 * and an "item" method. Both registrations delegate to private helpers that turn engine values
 * into ScriptValue objects. The length getter boxes the collection's count. The item method
 * converts the script index to an int, fetches that entry and wraps it through SvgValueFactory
 * when it is an EventDispatcher.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueCollection;
import com.belvovio.comparison.internal.jsmap.ElementFactory;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.conversions.ValueConversions;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class CssValueList extends ElementBinding<CssValueCollection> {
    public CssValueList(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CSSValueList";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The anonymous getter pairs a typed get with an untyped invoke; invoke casts its
        // argument, so anything other than a CssValueCollection raises ClassCastException.
        registry.addProperty("length", 1, new ValueGetter() {
            public ScriptValue get(CssValueCollection instance) {
                return computeLength(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((CssValueCollection) o);
            }
        }, null);

        registry.addMethod("item", new MethodInvoker() {
            public ScriptValue item(CssValueCollection instance, ScriptValue[] arguments) {
                return computeItem(instance, arguments);
            }

            @Override
            public Object call(Object o, Object o1) {
                return item((CssValueCollection) o, (ScriptValue[]) o1);
            }
        });
    }

    private ScriptValue computeLength(CssValueCollection instance) {
        // The int from getLength is boxed before wrapValue turns it into a script value.
        return wrapValue(TypeUtils.box(instance.getLength()));
    }

    private ScriptValue computeItem(CssValueCollection instance, ScriptValue[] arguments) {
        // Expects at least one argument, since arguments[0] is read directly. The raw value is
        // converted to the boxed int type and then unboxed, so a script call item(2) looks up
        // index 2.
        int value = TypeUtils.convertTo(
                ValueConversions.convert(arguments[0].getValue(), TypeUtils.boxedType(int.class)), int.class);

        // If castTo does not yield an EventDispatcher for the entry, item returns null instead of
        // a wrapper.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getValue(value), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    @Override
    protected void applyDefaults(ScriptValue value) {
        // Base defaults are applied first, and only then is the template from the ElementFactory
        // service set on the value.
        super.applyDefaults(value);

        value.setTemplate(getServiceLocator().getService(ElementFactory.class).createTemplate());
    }
}
