/*
 * Exposes a Detail object to scripts as the "TimeEvent" interface, declared as extending "Event".
 * defineMembers registers two read-only properties, view and detail, and one procedure,
 * initTimeEvent. Each is an anonymous delegate that casts the untyped instance to Detail and
 * forwards to a private helper. view wraps the event source through SvgValueFactory, or gives null
 * when it is not an HTMLElement. detail boxes the number for wrapValue. initTimeEvent writes the
 * type, view and detail back onto the object through Detail.configure, so the values read
 * afterwards come from that call.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.dom.HTMLElement;
import com.belvovio.comparison.internal.core.engine.html.dom.nodes.EventListener;
import com.belvovio.comparison.internal.c.a.h.c.f.scaling.Detail;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.converters.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.values.SvgValueFactory;

/**
 * JavaScript binding for the "TimeEvent" interface.
 */
public class TimeEventBinding extends ElementBinding<Detail> {
    /**
     * Initializes new instance of {@link ElementBinding}.
     *
     * @param document The document to reference.
     */
    public TimeEventBinding(DomDocument document) {
        super(document);
    }

    /**
     * Gets the interface name (same as DOM).
     *
     * @return the name.
     */
    @Override
    public String getName() {
        return "TimeEvent";
    }

    /**
     * Reports "Event" as the parent interface, so TimeEvent is declared as extending it.
     */
    @Override
    public String getParentTypeName() {
        return "Event";
    }

    /**
     * Sets up the members to use.
     *
     * @param registry The registry of permitted functions.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry) {
        // view is backed by the event's source object rather than a separately stored view.
        registry
                .defineProperty("view", 1, new ValueGetter() {
                    public ScriptValue evaluateView(Detail timeEvent) {
                        return TimeEventBinding.this.getView(timeEvent);
                    }

                    @Override
                    public Object invoke(Object instance) {
                        // The cast assumes the getter is only called on Detail instances; anything
                        // else throws ClassCastException.
                        return evaluateView((Detail) instance);
                    }
                }, null);

        registry
                .defineProperty("detail", 1, new ValueGetter() {
                    public ScriptValue evaluateDetail(Detail timeEvent) {
                        return TimeEventBinding.this.getDetail(timeEvent);
                    }

                    @Override
                    public Object invoke(Object instance) {
                        return evaluateDetail((Detail) instance);
                    }
                }, null);

        // Registered as a procedure through ValueSetter, so the call yields no value to the
        // script; the arguments arrive as an Object cast to ScriptValue[].
        registry
                .defineProcedure("initTimeEvent", new ValueSetter() {
                    public void invokeInitTimeEvent(Detail timeEvent,
                            ScriptValue[] args) {
                        TimeEventBinding.this.initTimeEvent(timeEvent, args);
                    }

                    @Override
                    public void invoke(Object instance, Object args) {
                        invokeInitTimeEvent((Detail) instance,
                                (ScriptValue[]) args);
                    }
                });
    }

    /**
     * A source that castAs does not yield as an HTMLElement reads as null on the script side.
     */
    private ScriptValue getView(Detail thisValue) {
        HTMLElement result = TypeUtils.castAs(thisValue.getSource(),
                HTMLElement.class);
        return (result != null) ? SvgValueFactory.create(result, getContext())
                .toScriptValue() : null;
    }

    /**
     * The detail number is boxed so wrapValue receives an object.
     */
    private ScriptValue getDetail(Detail thisValue) {
        return wrapValue(TypeUtils.box(thisValue.getDetail()));
    }

    /**
     * At least three arguments are required, or the array access throws. The first two are plain
     * casts with no conversion, so a non-string type or a view that is not an EventListener throws
     * ClassCastException. Only the third goes through ValueConverter: a script value 5 becomes the
     * long 5 passed to configure.
     */
    private void initTimeEvent(Detail thisValue, ScriptValue[] arguments) {
        // Arguments: event type, view and the detail value converted to long.
        thisValue.configure((String) arguments[0].getValue(),
                (EventListener) arguments[1].getValue(),
                TypeUtils.unbox(ValueConverter.convert(arguments[2].getValue(), TypeUtils.typeOf(long.class)), long.class).longValue());
    }
}
