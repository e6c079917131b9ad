/*
 * Adapts a DelegatingBinding to ValueGetter: the untyped invoke casts its argument to a
 * ScriptValue array and forwards it to the owner's invoke.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;

class DelegatingBindingGetter extends ValueGetter {
    DelegatingBinding owner; public ScriptValue invoke(ScriptValue[] arguments) {
        return owner.invoke(arguments);
    } @Override public Object invoke(Object p1) {
        return invoke((ScriptValue[]) p1);
    } }
