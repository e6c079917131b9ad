/*
 * Binds an AppletElement to the scripting layer, exposing eleven read-write properties and no
 * functions. defineProperties declares the names scripts see, while invoke maps each get_ or set_
 * name, by its position in propertyNames, onto the applet's accessor of the same name. Reads are
 * wrapped back as script strings or ints, and writes return the undefined value.
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.AppletElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class AppletScriptable extends HostScriptable {
    /**
     * Looked up once per class load and shared by all instances through getHostType.
     */
    private final static MarkupNode hostType = TypeChecks.typeOf(AppletElement.class);
    /**
     * Names come in get/set pairs whose positions equal the case numbers in invoke: 'get_codeBase'
     * is 8 and 'set_codeBase' is 9, so inserting a name shifts every later case.
     */
    private final static NameIndex propertyNames = new NameIndex(
            "get_align", "set_align", "get_alt", "set_alt",
            "get_archive", "set_archive", "get_code", "set_code",
            "get_codeBase", "set_codeBase", "get_height", "set_height",
            "get_hspace", "set_hspace", "get_name", "set_name",
            "get_object", "set_object", "get_vspace", "set_vspace",
            "get_width", "set_width");

    @Override
    public void defineProperties() {
        // Every property is defined with 3 and has both accessors listed in propertyNames.
        defineProperty("align", 3);
        defineProperty("alt", 3);
        defineProperty("archive", 3);
        defineProperty("code", 3);
        defineProperty("codeBase", 3);
        defineProperty("height", 3);
        defineProperty("hspace", 3);
        defineProperty("name", 3);
        defineProperty("object", 3);
        defineProperty("vspace", 3);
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
        // Throws ClassCastException if the target's host object is not an AppletElement.
        AppletElement applet = (AppletElement) target.getHostObject();


        // An index without a matching case falls to default and throws ScriptException.
        switch (propertyNames.indexOf(functionName))
        {
            case 0:
                return wrapString(applet.getAlign());
            case 1:
                applet.setAlign(args[0].toString());
                return undefinedValue();
            case 2:
                return wrapString(applet.getAlt());
            case 3:
                applet.setAlt(args[0].toString());
                return undefinedValue();
            case 4:
                return wrapString(applet.getArchive());
            case 5:
                applet.setArchive(args[0].toString());
                return undefinedValue();
            case 6:
                return wrapString(applet.getCode());
            case 7:
                applet.setCode(args[0].toString());
                return undefinedValue();
            case 8:
                return wrapString(applet.getCodeBase());
            case 9:
                applet.setCodeBase(args[0].toString());
                return undefinedValue();
            case 10:
                // height and width stay strings here, while hspace and vspace below are handled as
                // ints.
                return wrapString(applet.getHeight());
            case 11:
                applet.setHeight(args[0].toString());
                return undefinedValue();
            case 12:
                return wrapInt(applet.getHspace());
            case 13:
                // The setter converts only args[0] with toInt; further arguments are ignored.
                applet.setHspace(args[0].toInt());
                return undefinedValue();
            case 14:
                return wrapString(applet.getName());
            case 15:
                applet.setName(args[0].toString());
                return undefinedValue();
            case 16:
                return wrapString(applet.getObject());
            case 17:
                applet.setObject(args[0].toString());
                return undefinedValue();
            case 18:
                return wrapInt(applet.getVspace());
            case 19:
                applet.setVspace(args[0].toInt());
                return undefinedValue();
            case 20:
                return wrapString(applet.getWidth());
            case 21:
                applet.setWidth(args[0].toString());
                return undefinedValue();
            default:
                throw new ScriptException("unknown function");
        }
    }
}
