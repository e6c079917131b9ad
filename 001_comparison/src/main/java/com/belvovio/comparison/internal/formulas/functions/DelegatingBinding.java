/*
 * Base binding that creates instances through an ArrayBinding delegate and lets subclasses adjust
 * each one in onCreated. By default a member call returns the empty value, and a direct call
 * returns a new empty instance that also passes through the delegate and the hook.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public abstract class DelegatingBinding extends FormulaElement {

    private ArrayBinding delegate;

    protected ScriptValue invokeMember(String propertyName, ScriptValue parent,
                                       ScriptValue[] arguments) {
        return getEmptyValue();
    }

    protected ScriptValue invoke(ScriptValue[] arguments) {
        return createEmpty();
    }


    public ScriptValue createInstance(Object value) {
        ScriptValue result = delegate.createInstance(value);
        onCreated(result);
        return result;
    }

    public ScriptValue createEmpty() {
        ScriptValue result = delegate.createEmpty();
        onCreated(result);
        return result;
    }

    protected void onCreated(ScriptValue value) {

    }
}
