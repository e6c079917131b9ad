/*
 * Exposes event objects to scripts under the type name Event. It registers four named numeric
 * constants, nine properties read through getters, and four methods, each backed by a private
 * helper that reads or acts on the underlying DomEvent. Primitive values are boxed with
 * TypeUtils.box and then converted with toScriptValue. Targets are wrapped through SvgValueFactory
 * against this binding's document. construct builds a new event from script arguments and returns
 * it wrapped the same way as a target.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.markup.html.script.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.markup.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.markup.html.script.wrappers.SvgValueFactory;

public class EventBinding extends ElementBinding<DomEvent> {
    public EventBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "Event";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // The four constants differ only in the first value given to TypeUtils.number (0, 1, 2 or
        // 3) and share the same second argument.
        registry.addConstant("NONE", wrapValue(TypeUtils.number(0, 8)));
        registry.addConstant("CAPTURING_PHASE", wrapValue(TypeUtils.number(1, 8)));
        registry.addConstant("AT_TARGET", wrapValue(TypeUtils.number(2, 8)));
        registry.addConstant("BUBBLING_PHASE", wrapValue(TypeUtils.number(3, 8)));
        // Each adapter pairs a typed get, which calls the private helper, with an untyped invoke
        // that casts its Object to DomEvent and delegates. A receiver of another type fails that
        // cast with ClassCastException before any helper runs.
        registry.addProperty("bubbles", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return getBubbles(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        registry.addProperty("cancelable", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return getCancelable(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        registry.addProperty("currentTarget", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return getCurrentTarget(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        registry.addProperty("eventPhase", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return getEventPhase(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        registry.addProperty("target", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return getTarget(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        registry.addProperty("timeStamp", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return getTimeStamp(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        registry.addProperty("type", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return getType(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        registry.addProperty("defaultPrevented", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return isDefaultPrevented(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        registry.addProperty("isTrusted", 1, new ValueGetter() {

            public ScriptValue get(DomEvent obj) {
                return isTrusted(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((DomEvent) obj);
            }
        }, null);
        // Methods use ValueSetter adapters, whose invoke is void, unlike the MethodInvoker that
        // dispatchEvent uses in EventTargetBinding. The whole script argument array is passed
        // through to the helper uncast.
        registry.addMethod("initEvent", new ValueSetter() {

            public void call(DomEvent obj, ScriptValue[] value) {
                initEvent(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                call((DomEvent) obj, (ScriptValue[]) value);
            }
        });
        registry.addMethod("preventDefault", new ValueSetter() {

            public void call(DomEvent obj, ScriptValue[] value) {
                preventDefault(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                call((DomEvent) obj, (ScriptValue[]) value);
            }
        });
        registry.addMethod("stopPropagation", new ValueSetter() {

            public void call(DomEvent obj, ScriptValue[] value) {
                stopPropagation(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                call((DomEvent) obj, (ScriptValue[]) value);
            }
        });
        registry.addMethod("stopImmediatePropagation", new ValueSetter() {

            public void call(DomEvent obj, ScriptValue[] value) {
                stopImmediatePropagation(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value) {
                call((DomEvent) obj, (ScriptValue[]) value);
            }
        });
    }

    private ScriptValue getBubbles(DomEvent actualObject) {
        return toScriptValue(TypeUtils.box(actualObject.isBubbles()));
    }

    private ScriptValue getCancelable(DomEvent actualObject) {
        return toScriptValue(TypeUtils.box(actualObject.isCancelable()));
    }

    private ScriptValue getCurrentTarget(DomEvent actualObject) {
        // If TypeUtils.as gives null, the property value is null rather than a wrapped object.
        // Otherwise the dispatcher is wrapped for this binding's document so that scripts receive
        // a script value, not the raw Java object.
        EventDispatcher currentTarget = TypeUtils.as(actualObject.getCurrentTarget(), EventDispatcher.class);
        return currentTarget != null ? SvgValueFactory.wrap(currentTarget, getDocument()).getScriptValue() : null;
    }

    private ScriptValue getEventPhase(DomEvent actualObject) {
        return toScriptValue(TypeUtils.box(actualObject.getEventPhase()));
    }

    private ScriptValue getTarget(DomEvent actualObject) {
        EventDispatcher target = TypeUtils.as(actualObject.getTarget(), EventDispatcher.class);
        return target != null ? SvgValueFactory.wrap(target, getDocument()).getScriptValue() : null;
    }

    private ScriptValue getTimeStamp(DomEvent actualObject) {
        return toScriptValue(TypeUtils.box(actualObject.getTimeStamp()));
    }

    private ScriptValue getType(DomEvent actualObject) {
        // The type is already an object value, so it goes to toScriptValue without the boxing step
        // the boolean and numeric getters use.
        return toScriptValue(actualObject.getType());
    }

    private ScriptValue isDefaultPrevented(DomEvent actualObject) {
        return toScriptValue(TypeUtils.box(actualObject.isDefaultPrevented()));
    }

    private ScriptValue isTrusted(DomEvent actualObject) {
        return toScriptValue(TypeUtils.box(actualObject.isTrusted()));
    }

    @Override
    protected ScriptValue construct(ScriptValue[] value) {
        final DomEvent event;
        // Only two cases exist: no arguments at all, or one or more, where anything past the first
        // is ignored.
        switch (value.length) {
        case 0:
            // Without arguments the document context supplies a default event
            event = getDocument().getDocumentContext().createNamed("EVENT");
            break;
        default:
            // For example, new Event("click", x) creates DomEvent("click") and never reads x. A
            // first argument whose value is not a String fails the cast with ClassCastException.
            final String name = (String) value[0].getValue();
            event = new DomEvent(name);
            break;
        }
        // The constructed event is returned only when TypeUtils.as gives it as an EventDispatcher;
        // otherwise construct returns null and no wrapper is made.
        EventDispatcher target = TypeUtils.as(event, EventDispatcher.class);
        return target != null ? SvgValueFactory.wrap(target, getDocument()).getScriptValue() : null;
    }

    private void initEvent(DomEvent actualObject, ScriptValue[] value) {
        // This needs at least three arguments, and fewer throw ArrayIndexOutOfBoundsException. The
        // first must hold a String. The second and third go through ValueConverter to boolean and
        // are unboxed, so their script values need not be booleans already.
        actualObject.initEvent((String) value[0].getValue(),
                TypeUtils
                        .cast(ValueConverter.INSTANCE.convert(value[1].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class)
                        .booleanValue(),
                TypeUtils
                        .cast(ValueConverter.INSTANCE.convert(value[2].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class)
                        .booleanValue());
    }

    /**
     * The script arguments are accepted but never read, here and in both stop methods below.
     */
    private void preventDefault(DomEvent actualObject, ScriptValue[] value) {
        actualObject.preventDefault();
    }

    private void stopPropagation(DomEvent actualObject, ScriptValue[] value) {
        actualObject.stopPropagation();
    }

    private void stopImmediatePropagation(DomEvent actualObject, ScriptValue[] value) {
        actualObject.stopImmediatePropagation();
    }
}
