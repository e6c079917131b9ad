/*
 * Exposes an ElementListBase to scripts as a NodeList with a length getter and an item function.
 * Each member is registered through an anonymous delegate that casts the untyped target and
 * arguments before forwarding to a private method. length boxes the list's count for wrapValue.
 * item converts its argument to an int, fetches that element, and returns it wrapped by
 * SvgValueFactory as an EventDispatcher, or as null. initPrototype links the prototype to an
 * ElementFactory template after the inherited setup.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.jsmap.ElementFactory;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class NodeListHost extends ElementBinding<ElementListBase> {
    public NodeListHost(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "NodeList";
    }

    @Override
    protected void defineMembers(PropertyRegistry registry) {
        // Null is passed after the getter, so the property is given only this delegate. A target
        // that is not an ElementListBase fails the cast in invoke.
        registry.defineProperty("length", 1, new ValueGetter() {
            public ScriptValue apply(ElementListBase list) {
                return NodeListHost.this.getLength(list);
            }

            @Override
            public Object invoke(Object target) {
                return this.apply((ElementListBase) target);
            }
        }, null);
        registry.defineFunction("item", new MethodInvoker() {
            public ScriptValue apply(ElementListBase list, ScriptValue[] args) {
                return NodeListHost.this.item(list, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((ElementListBase) target, (ScriptValue[]) arguments);
            }
        });
    }

    /**
     * The count comes from getLength and is boxed for wrapValue.
     */
    private ScriptValue getLength(ElementListBase list) {
        return wrapValue(TypeUtils.box(list.getLength()));
    }

    /**
     * The converted index goes to elementAt, and whatever that returns is narrowed to
     * EventDispatcher. A null from tryCast reaches script as null. With no arguments, args[0]
     * throws ArrayIndexOutOfBoundsException.
     */
    private ScriptValue item(ElementListBase list, ScriptValue[] args) {
        // The script argument is converted to an int index before the lookup.
        EventDispatcher node = TypeUtils.tryCast(list.elementAt(TypeUtils.castTo(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(Integer.TYPE)),
                Integer.TYPE).intValue()), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    @Override
    protected void initPrototype(ScriptValue prototype) {
        // The inherited setup runs first, so the ElementFactory template assigned next is the
        // final parent prototype.
        super.initPrototype(prototype);
        // Chains the prototype to the template supplied by the ElementFactory service.
        prototype.setParentPrototype(this.getContext().getService(ElementFactory.class).createTemplate());

    }
}
