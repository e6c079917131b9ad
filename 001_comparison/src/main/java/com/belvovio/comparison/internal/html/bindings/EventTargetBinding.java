/*
 * Exposes event-capable nodes to scripts under the type name EventTarget with three methods.
 * addEventListener and removeEventListener take the event type from the first argument. They
 * accept the second either as an existing EventListener or convert it into one through the
 * document context's resolver. They also read an optional capture flag before calling the node.
 * dispatchEvent hands a script-held DomEvent to the node's accept and returns the boxed outcome as
 * a script value.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.markup.html.context.ListenerFactory;
import com.belvovio.comparison.internal.dom.EventNode;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.core.markup.html.dom.events.EventListener;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.markup.html.script.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.markup.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class EventTargetBinding extends ElementBinding<EventNode> {
    public EventTargetBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "EventTarget";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addMethod("addEventListener", new ValueSetter() {

            public void call(EventNode obj, ScriptValue[] value) {
                addEventListener(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                call((EventNode) obj, (ScriptValue[]) value);
            }
        });
        registry.addMethod("removeEventListener", new ValueSetter() {

            public void call(EventNode obj, ScriptValue[] value) {
                removeEventListener(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                call((EventNode) obj, (ScriptValue[]) value);
            }
        });
        // MethodInvoker is used here instead of ValueSetter because its invoke returns a value, so
        // dispatchEvent can hand a result back to the caller.
        registry.addMethod("dispatchEvent", new MethodInvoker() {

            public ScriptValue call(EventNode obj, ScriptValue[] value) {
                return dispatchEvent(obj, value);
            }

            @Override
            public Object invoke(Object obj, Object value) {
                return call((EventNode) obj, (ScriptValue[]) value);
            }
        });
    }

    private void addEventListener(EventNode target, ScriptValue[] value) {
        // The first argument must hold a String, or the cast throws ClassCastException. A call
        // with fewer than two arguments fails on value[1] below.
        final String type = (String) value[0].getValue();
        EventListener listener = TypeUtils.as(value[1], EventListener.class);
        // When the second argument is not already an EventListener, the resolver is cast to
        // ListenerFactory and builds a listener from the target and the raw script value.
        if (listener == null) {
            final ListenerFactory resolver = (ListenerFactory) getDocument().getDocumentContext().getResolver();
            listener = resolver.createListener(target, value[1]);
        }
        // The capture flag is read only when exactly three arguments are given. For example,
        // addEventListener("click", f) and a four-argument call both use false.
        final boolean useCapture = value.length == 3
                ? TypeUtils.cast(ValueConverter.INSTANCE.convert(value[2].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue()
                : false;
        target.addEventListener(type, listener, useCapture);
    }

    private void removeEventListener(EventNode target, ScriptValue[] value) {
        // The listener is resolved the same way as in addEventListener, with the resolver creating
        // a new listener whenever the second argument is not already one. Here the type string is
        // cast only afterward, inside the call below.
        EventListener listener = TypeUtils.as(value[1], EventListener.class);
        if (listener == null) {
            final ListenerFactory resolver = (ListenerFactory) getDocument().getDocumentContext().getResolver();
            listener = resolver.createListener(target, value[1]);
        }
        final boolean useCapture = value.length == 3
                ? TypeUtils.cast(ValueConverter.INSTANCE.convert(value[2].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue()
                : false;
        target.removeEventListener((String) value[0].getValue(), listener, useCapture);
    }

    private ScriptValue dispatchEvent(EventNode target, ScriptValue[] value) {
        // The first argument's value must be a DomEvent, or the cast throws ClassCastException.
        // Whatever accept returns is boxed and converted for the script.
        return toScriptValue(TypeUtils.box(target.accept((DomEvent) value[0].getValue())));
    }
}
