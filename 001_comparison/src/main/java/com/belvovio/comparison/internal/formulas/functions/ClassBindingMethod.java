/*
 * Func3 adapter that calls a MethodInvoker with the receiver's host value.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.delegates.MethodInvoker;

class ClassBindingMethod extends Func3 {
    /**
     * Passes only arguments[0], not the whole array, so a call needs at least one argument; the
     * invoker's result is cast to ScriptValue.
     */
    MethodInvoker method; public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
        Object value = thisValue.getValue();
        return (ScriptValue) method.apply(value, arguments[0]);
    } @Override public Object invoke(Object p1, Object p2, Object p3) {
        return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
    } }
