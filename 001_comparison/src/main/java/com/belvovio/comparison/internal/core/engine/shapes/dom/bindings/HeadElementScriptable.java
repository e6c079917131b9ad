/*
 * Exposes a HeadElement's profile to scripts as one read-write property, mapping 'get_profile' at
 * index 0 and 'set_profile' at index 1 of propertyNames onto the element's accessors in invoke.
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.HeadElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class HeadElementScriptable extends HostScriptable {
    /**
     * Cached in a static field at class load and returned unchanged by getHostType.
     */
    private final static MarkupNode hostType = TypeChecks.typeOf(HeadElement.class);
    private final static NameIndex propertyNames = new NameIndex("get_profile", "set_profile");

    @Override
    public void defineProperties() {
        // Defined with 3, like the other properties that have both a getter and a setter entry.
        defineProperty("profile", 3);
    }

    @Override
    public MarkupNode getHostType() {
        return hostType;
    }

    @Override
    protected MarkupNode getPrototypeType() {
        return TypeChecks.typeOf(StyleSheetNode.class);
    }

    @Override
    protected ScriptValue invoke(String functionName, ScriptValue target, ScriptValue[] args){
        // The cast fails with ClassCastException when the host object is not a HeadElement.
        HeadElement head = (HeadElement) target.getHostObject();


        // Indexes other than 0 and 1 reach default and throw ScriptException.
        switch (propertyNames.indexOf(functionName)) {
            case 0:
                return wrapString(head.getProfile());
            case 1:
                // Only args[0] is used, converted with toString, and the call returns the
                // undefined value.
                head.setProfile(args[0].toString());
                return undefinedValue();
            default:
                throw new ScriptException("unknown function");
        }
    }
}
