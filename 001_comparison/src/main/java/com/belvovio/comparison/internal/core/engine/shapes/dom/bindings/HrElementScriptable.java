/*
 * Binds an HrElement to scripts with four read-write properties: align, noShade, size and width.
 * invoke picks the accessor by the name's position in propertyNames; noShade travels as a boolean
 * and the other three as strings, while setters return the undefined value.
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.HrElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class HrElementScriptable extends HostScriptable {
    /**
     * Resolved once for the class and shared through getHostType.
     */
    private final static MarkupNode hostType = TypeChecks.typeOf(HrElement.class);
    /**
     * Getters sit at even positions and setters at the next odd one: 'get_noShade' is 2,
     * 'set_noShade' is 3 and 'get_width' is 6.
     */
    private final static NameIndex propertyNames = new NameIndex(
            "get_align", "set_align", "get_noShade", "set_noShade",
            "get_size", "set_size", "get_width", "set_width");

    @Override
    public void defineProperties() {
        defineProperty("align", 3);
        defineProperty("noShade", 3);
        defineProperty("size", 3);
        defineProperty("width", 3);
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
        // Throws ClassCastException if the host object is not an HrElement.
        HrElement hr = (HrElement) target.getHostObject();


        // Any index without a case goes to default and throws ScriptException.
        switch (propertyNames.indexOf(functionName)) {
            case 0:
                return wrapString(hr.getAlign());
            case 1:
                hr.setAlign(args[0].toString());
                return undefinedValue();
            case 2:
                // The getter is isNoShade, not getNoShade, and its result is wrapped as a boolean.
                return wrapBoolean(hr.isNoShade());
            case 3:
                // args[0] is converted with toBoolean; extra arguments are ignored.
                hr.setNoShade(args[0].toBoolean());
                return undefinedValue();
            case 4:
                return wrapString(hr.getSize());
            case 5:
                // size is passed as a string, unlike the boolean noShade above.
                hr.setSize(args[0].toString());
                return undefinedValue();
            case 6:
                return wrapString(hr.getWidth());
            case 7:
                hr.setWidth(args[0].toString());
                return undefinedValue();
            default:
                throw new ScriptException("unknown function");
        }
    }
}
