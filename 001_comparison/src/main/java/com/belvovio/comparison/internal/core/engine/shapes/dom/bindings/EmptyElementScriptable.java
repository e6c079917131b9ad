/*
 * Registers EmptyElement as a host type that exposes no properties or functions of its own, so
 * every call to invoke throws.
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.EmptyElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class EmptyElementScriptable extends HostScriptable {
    private final static MarkupNode hostType = TypeChecks.typeOf(EmptyElement.class);
    private final static NameIndex propertyNames = new NameIndex("");

    /**
     * Left empty, so this binding defines no names for scripts to see.
     */
    @Override
    public void defineProperties() {
    }

    @Override
    public MarkupNode getHostType() {
        return hostType;
    }

    @Override
    protected MarkupNode getPrototypeType() {
        // The prototype type node is the same StyleSheetNode type used by the other bindings here.
        return TypeChecks.typeOf(StyleSheetNode.class);
    }

    @Override
    protected ScriptValue invoke(String functionName, ScriptValue target, ScriptValue[] args) {
        // The switch has only a default branch, so whatever index is returned, the call ends in
        // ScriptException and the target is never read.
        switch (propertyNames.indexOf(functionName))
        {
            default:
                throw new ScriptException("unknown function");
        }
    }
}
