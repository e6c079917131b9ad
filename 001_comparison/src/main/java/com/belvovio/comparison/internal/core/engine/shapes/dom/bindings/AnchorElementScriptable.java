/*
 * Exposes an AnchorElement to scripts as a host object: defineProperties registers two callable
 * functions and twelve properties, and invoke routes each get_, set_ or function name to the
 * matching anchor method. The position of a name in propertyNames is its case number in invoke, so
 * both lists must change together. Getters wrap the Java value for the script side, and setters
 * convert the first argument and return the undefined value.
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.AnchorElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class AnchorElementScriptable extends HostScriptable {
    /**
     * Resolved once when the class loads and returned by getHostType on every call, so all
     * instances share the same type node.
     */
    private final static MarkupNode hostType = TypeChecks.typeOf(AnchorElement.class);
    /**
     * Ordered lookup table for invoke: each getter sits at an even position and its setter at the
     * next odd one, so 'get_href' is 6 and 'set_href' is 7; blur and focus take 24 and 25, after
     * the 24 accessor names.
     */
    private final static NameIndex propertyNames = new NameIndex(
            "get_accessKey", "set_accessKey", "get_charset", "set_charset",
            "get_coords", "set_coords", "get_href", "set_href",
            "get_hreflang", "set_hreflang", "get_name", "set_name",
            "get_rel", "set_rel", "get_rev", "set_rev",
            "get_shape", "set_shape", "get_tabIndex", "set_tabIndex",
            "get_target", "set_target", "get_type", "set_type",
            "blur", "focus");

    @Override
    public void defineProperties() {
        // The functions are registered by bare name, matching the 'blur' and 'focus' entries in
        // propertyNames rather than a get_ or set_ form.
        defineFunction("blur");
        defineFunction("focus");

        // Each property is defined with 3 and has both a get_ and a set_ entry in propertyNames,
        // so invoke can read and assign it.
        defineProperty("accessKey", 3);
        defineProperty("charset", 3);
        defineProperty("coords", 3);
        defineProperty("href", 3);
        defineProperty("hreflang", 3);
        defineProperty("name", 3);
        defineProperty("rel", 3);
        defineProperty("rev", 3);
        defineProperty("shape", 3);
        defineProperty("tabIndex", 3);
        defineProperty("target", 3);
        defineProperty("type", 3);
    }

    @Override
    public MarkupNode getHostType() {
        return hostType;
    }

    @Override
    protected MarkupNode getPrototypeType() {
        // Unlike hostType, the prototype's type node is looked up through TypeChecks on every call
        // rather than cached.
        return TypeChecks.typeOf(StyleSheetNode.class);
    }

    @Override
    protected ScriptValue invoke(String functionName, ScriptValue target, ScriptValue[] args) {
        // The cast requires the target's host object to be an AnchorElement; any other type raises
        // ClassCastException before the name is looked up.
        AnchorElement anchor = (AnchorElement) target.getHostObject();


        // Dispatch is by position: the index from propertyNames selects the case, and any index
        // with no case goes to default and throws ScriptException.
        switch (propertyNames.indexOf(functionName)) {
            case 0:
                return wrapString(anchor.getAccessKey());
            case 1:
                // Setters read only args[0] and ignore extra arguments; string properties take its
                // toString form.
                anchor.setAccessKey(args[0].toString());
                return undefinedValue();
            case 2:
                return wrapString(anchor.getCharset());
            case 3:
                anchor.setCharset(args[0].toString());
                return undefinedValue();
            case 4:
                return wrapString(anchor.getCoords());
            case 5:
                anchor.setCoords(args[0].toString());
                return undefinedValue();
            case 6:
                return wrapString(anchor.getHref());
            case 7:
                anchor.setHref(args[0].toString());
                return undefinedValue();
            case 8:
                return wrapString(anchor.getHreflang());
            case 9:
                anchor.setHreflang(args[0].toString());
                return undefinedValue();
            case 10:
                return wrapString(anchor.getName());
            case 11:
                anchor.setName(args[0].toString());
                return undefinedValue();
            case 12:
                return wrapString(anchor.getRel());
            case 13:
                anchor.setRel(args[0].toString());
                return undefinedValue();
            case 14:
                return wrapString(anchor.getRev());
            case 15:
                anchor.setRev(args[0].toString());
                return undefinedValue();
            case 16:
                return wrapString(anchor.getShape());
            case 17:
                anchor.setShape(args[0].toString());
                return undefinedValue();
            case 18:
                // tabIndex is the only numeric property here: the getter wraps an int and the
                // setter converts with toInt instead of toString.
                return wrapInt(anchor.getTabIndex());
            case 19:
                anchor.setTabIndex(args[0].toInt());
                return undefinedValue();
            case 20:
                return wrapString(anchor.getTarget());
            case 21:
                anchor.setTarget(args[0].toString());
                return undefinedValue();
            case 22:
                return wrapString(anchor.getType());
            case 23:
                anchor.setType(args[0].toString());
                return undefinedValue();
            case 24:
                // blur and focus read nothing from args and, like the setters, give the script the
                // undefined value.
                anchor.blur();
                return undefinedValue();
            case 25:
                anchor.focus();
                return undefinedValue();
            default:
                throw new ScriptException("unknown function");
        }
    }
}
