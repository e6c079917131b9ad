/*
 * Adapts a DelegatingBinding to Func3, casting the untyped parameters and forwarding the member
 * name, receiver and arguments unchanged to the owner's invokeMember.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.Func3;

class DelegatingBindingInvoker extends Func3 {
    DelegatingBinding owner; public ScriptValue invoke(String memberName, ScriptValue thisValue, ScriptValue[] arguments) {
        return owner.invokeMember(memberName, thisValue, arguments);
    } @Override public Object invoke(Object p1, Object p2, Object p3) {
        return invoke((String) p1, (ScriptValue) p2, (ScriptValue[]) p3);
    } }
