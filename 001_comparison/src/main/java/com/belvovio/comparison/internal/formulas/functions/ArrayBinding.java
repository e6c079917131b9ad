/*
 * Script object that builds instances sharing its member table and hands construction from script
 * to a stored function.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.EvaluationVisitor;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.NumberSubstitution;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ScriptContext;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ScriptObject;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.ParamInfo;

public class ArrayBinding extends ScriptObject {

    @Override
    public void initialize(ScriptContext ctx) {

    }

    /**
     * Maps the constructor call's argument array to the new instance; construct casts its result
     * to NumberSubstitution.
     */
    private ValueGetter<ScriptValue[], ScriptValue> function;

    /**
     * Wraps the given value in a NumberSubstitution backed by this object's members; createEmpty
     * does the same without a value.
     */
    public ScriptValue createInstance(Object value) {
        return new NumberSubstitution(value, getMembers());
    }

    public ScriptValue createEmpty() {
        return new NumberSubstitution(getMembers());
    }

    @Override
    public NumberSubstitution construct(ScriptValue[] arguments,
                                        ParamInfo[] params, EvaluationVisitor visitor) {
        return (NumberSubstitution) function.invoke(arguments);
    }

}
