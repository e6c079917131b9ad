/*
 * Exposes a host type T to scripts as a class whose members come from a ValueConverter. The
 * constructor checks and picks the prototype template and routes script construction to the
 * converter's constructValue. The converter then registers methods, properties and events through
 * the PropertyRegistry calls. Each one is wrapped in a Func3 adapter that unwraps the receiver's
 * host value from thisValue before calling the supplied delegate. ValueConverter.reinitialize
 * creates this object, fills it through defineMembers and only then defines it in scope. Instances
 * made through create are reported back to the converter's onCreated hook.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.EmailEntry;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.EvaluationVisitor;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.GeometrySection;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.Marker;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.MemberDefinition;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.NumberSubstitution;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ScriptContext;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ScriptObject;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.helpers.Operators;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.ParamInfo;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.StringUtils;

public class ClassBinding<T> extends ScriptObject implements ValueFactory, PropertyRegistry<T> {

    /**
     * The converter that supplies the name, scope, prototype and construction logic, and is told
     * of each created instance.
     */
    private ValueConverter<T> owner;
    /**
     * Forwards the script constructor's arguments to owner.constructValue; construct casts its
     * result to NumberSubstitution.
     */
    private ValueGetter<ScriptValue[], ScriptValue> function;

    public ClassBinding(ValueConverter<T> source) {
        super(source.getScope());

        this.owner = source;

        setName(source.getName());

        // A named prototype must already be defined in the converter's scope as a GeometrySection;
        // any other lookup result throws Marker naming the class and the prototype.
        if (!StringUtils.isNullOrEmpty(source.getPrototypeName())) {
            if (Operators.as(source.getScope().lookup(source.getPrototypeName()), GeometrySection.class) == null) {
                throw new Marker(StringUtils.format(
                        "The prototype of '{0}' - {1} is not defined.",
                        new Object[]{getName(), source.getPrototypeName()}));
            }
        }
        // With a prototype, instances start from a NumberSubstitution built over the prototype's
        // members; without one, the scope's object factory builds the template for this class.
        NumberSubstitution template = !StringUtils.isNullOrEmpty(source.getPrototypeName())
                ? new NumberSubstitution(
                ((GeometrySection) source.getScope().lookup(source.getPrototypeName()))
                        .getMembers())
                : source.getScope().getObjectFactory().create(this);

        function = new ValueGetter() {
            public ScriptValue invoke(ScriptValue[] arguments) {
                return source.constructValue(arguments);
            }

            @Override
            public Object invoke(Object arguments) {
                return invoke((ScriptValue[]) arguments);
            }
        };

        setup(CLASS_FLAGS, template, 7);
    }

    @Override
    public void defineMethod(String name, final MethodInvoker<T, ScriptValue[], ScriptValue> invoker) {
        defineMethod(name, new Func3() {
            public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
                Object value = thisValue.getValue();
                return (ScriptValue) invoker.apply(value, arguments);
            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
                return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
            }
        });
    }

    @Override
    public void defineMethod(String name, final ValueSetter<T, ScriptValue[]> invoker) {
        defineMethod(name, new Func3() {
            public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
                Object value = thisValue.getValue();
                invoker.invoke(value, arguments);
                return EmailEntry.UNDEFINED;
            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
                return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
            }
        });
    }

    /**
     * Both public overloads end here. Each method is stored in this object's member table as a
     * CustomFunction under its own name, with the same value 7 passed to setup for the class.
     */
    private void defineMethod(String methodName, Func3<String, ScriptValue, ScriptValue[], ScriptValue> method) {
        getMembers().define(methodName, new CustomFunction(methodName, getMembers(), method), 7);
    }

    @Override
    public void defineProperty(String name, int access, final ValueGetter<T, ScriptValue> getter, final ValueSetter<T, ScriptValue> setter) {
        defineProperty(name, access, new Func3() {
            public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
                Object value = thisValue.getValue();
                return (ScriptValue) getter.invoke(value);
            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
                return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
            }
        }, new Func3() {
            public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
                Object value = thisValue.getValue();
                // A setter called with no arguments receives null rather than failing on an empty
                // array.
                setter.invoke(value, arguments.length != 0 ? arguments[0] : null);
                return EmailEntry.UNDEFINED;
            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
                return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
            }
        });
    }

    /**
     * Defines the member even when no accessor is added. Access 3 gives both get_name and
     * set_name, 1 gives only the getter, 2 only the setter, and 0 leaves a member with neither.
     */
    private void defineProperty(String propertyName, int access, Func3<String, ScriptValue, ScriptValue[], ScriptValue> getter,
                                Func3<String, ScriptValue, ScriptValue[], ScriptValue> setter) {
        MemberDefinition member = new MemberDefinition(getContext(), this, propertyName);

        // access bit 1 adds a getter, bit 2 a setter
        if ((access & 1) == 1) {
            member.setGetter(new CustomFunction(StringUtils.concat("get_", propertyName), getMembers(), getter, propertyName));
        }
        if ((access & 2) == 2) {
            member.setSetter(new CustomFunction(StringUtils.concat("set_", propertyName), getMembers(), setter, propertyName));
        }

        getMembers().define(member);
    }

    @Override
    public void defineEvent(String name, final ValueSetter<T, ScriptValue> subscribe, final ValueSetter<T, ScriptValue> unsubscribe) {
        defineEvent(name, new Func3() {
            public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
                Object value = thisValue.getValue();
                // Subscribing reads arguments[0] directly, so it needs at least one argument,
                // while unsubscribing passes null when none is given.
                subscribe.invoke(value, arguments[0]);
                return EmailEntry.UNDEFINED;
            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
                return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
            }
        }, new Func3() {
            public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
                Object value = thisValue.getValue();
                unsubscribe.invoke(value, arguments.length != 0 ? arguments[0] : null);
                return EmailEntry.UNDEFINED;
            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
                return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
            }
        });
    }

    private void defineEvent(String eventName, Func3<String, ScriptValue, ScriptValue[], ScriptValue> subscribe,
                             Func3<String, ScriptValue, ScriptValue[], ScriptValue> unsubscribe) {
        MemberDefinition member = new MemberDefinition(getContext(), this, eventName);
        // The subscribe function is installed as the member's setter under add_<name>, and the
        // unsubscribe function as its getter under remove_<name>.
        member.setSetter(new CustomFunction(StringUtils.concat("add_", eventName), getMembers(), subscribe, eventName));
        member.setGetter(new CustomFunction(StringUtils.concat("remove_", eventName), getMembers(), unsubscribe, eventName));

        getMembers().define(member);
    }

    @Override
    public void set(String key, ScriptValue value) {
        put(key, value);
    }

    @Override
    public void initialize(ScriptContext ctx) {
    }

    @Override
    public NumberSubstitution construct(ScriptValue[] arguments,
                                        ParamInfo[] params, EvaluationVisitor visitor) {
        return (NumberSubstitution) function.invoke(arguments);
    }

    @Override
    public ScriptValue create(Object value) {
        ScriptValue result = instantiate(value);
        owner.onCreated(result);
        return result;
    }
}
