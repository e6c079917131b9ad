/*
 * Func3 adapter that runs a ValueSetter on the receiver's host value for its effect.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.EmailEntry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.delegates.ValueSetter;

class ClassBindingSetter extends Func3 {
    /**
     * The setter gets the first argument, or null when none is given, and the call always yields
     * EmailEntry.UNDEFINED.
     */
    ValueSetter setter; public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
        Object value = thisValue.getValue();
        setter.invoke(value, arguments.length != 0 ? arguments[0] : null);
        return EmailEntry.UNDEFINED;
    } @Override public Object invoke(Object p1, Object p2, Object p3) {
        return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
    } }
