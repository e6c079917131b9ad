/*
 * Makes an OlElement's compact, start and type attributes scriptable, each readable and writable.
 * invoke maps the name's index in propertyNames onto the matching accessor and converts values by
 * kind: boolean for compact, int for start and string for type.
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.OlElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class OlElementScriptable extends HostScriptable {
    /**
     * Computed once per class load and shared through getHostType.
     */
    private final static MarkupNode hostType = TypeChecks.typeOf(OlElement.class);
    /**
     * Pairs in get/set order, so 'get_start' is 2 and 'set_start' is 3, matching the cases in
     * invoke.
     */
    private final static NameIndex propertyNames = new NameIndex("get_compact", "set_compact", "get_start", "set_start", "get_type", "set_type");

    @Override
    public void defineProperties() {
        defineProperty("compact", 3);
        defineProperty("start", 3);
        defineProperty("type", 3);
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
    protected ScriptValue invoke(String functionName, ScriptValue target, ScriptValue[] args) {
        // Throws ClassCastException if the host object is not an OlElement.
        OlElement olElement = (OlElement) target.getHostObject();


        // Indexes 0 through 5 have cases; anything else throws ScriptException.
        switch (propertyNames.indexOf(functionName))
        {
            case 0:
                return wrapBoolean(olElement.isCompact());
            case 1:
                olElement.setCompact(args[0].toBoolean());
                return undefinedValue();
            case 2:
                return wrapInt(olElement.getStart());
            case 3:
                // args[0] is converted with toInt before it reaches setStart, and the script gets
                // the undefined value.
                olElement.setStart(args[0].toInt());
                return undefinedValue();
            case 4:
                return wrapString(olElement.getType());
            case 5:
                olElement.setType(args[0].toString());
                return undefinedValue();
            default:
                throw new ScriptException("unknown function");
        }
    }
}
