/*
 * Makes a GeometrySection scriptable with a single read-write property, align, reached through
 * invoke as 'get_align' (index 0) or 'set_align' (index 1).
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.GeometrySection;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class DivElementScriptable extends HostScriptable {
    /**
     * Static and resolved once, so getHostType returns the same node for every instance.
     */
    private final static MarkupNode hostType = TypeChecks.typeOf(GeometrySection.class);
    private final static NameIndex propertyNames = new NameIndex("get_align", "set_align");

    @Override
    public void defineProperties() {
        // Defined with 3, matching the getter and setter pair in propertyNames.
        defineProperty("align", 3);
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
        // A host object that is not a GeometrySection makes this cast throw ClassCastException.
        GeometrySection geometrySection = (GeometrySection) target.getHostObject();


        // Only indexes 0 and 1 have cases; any other index throws ScriptException.
        switch (propertyNames.indexOf(functionName)) {
            case 0:
                return wrapString(geometrySection.getAlign());
            case 1:
                // The new alignment is args[0] converted with toString, and the script receives
                // the undefined value.
                geometrySection.setAlign(args[0].toString());
                return undefinedValue();
            default:
                throw new ScriptException("unknown function");
        }
    }
}
