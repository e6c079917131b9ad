/*
 * Exposes an applet element to scripts as eleven string or number properties, each read and
 * written through one get_/set_ function on the wrapped element. When a script touches a property,
 * the runtime calls invokeMember with a name from functionNames. That name's position in the list
 * picks the switch case, which calls the matching getter or setter on the wrapped element. Getters
 * wrap the Java value into a script value, and setters convert the first argument first. The class
 * holds no per-instance state beyond the renderer passed to the base class.
 */
package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptValue;

public class HtmlAppletElement extends com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable {

    /**
     * Type descriptor of the wrapped element class, built once and shared by every instance.
     * getTargetType reports it, and invokeMember casts each wrapped object to that same class.
     */
    private static final com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.c.a.pd.engine.htmldom.AppletElement.class);

    /**
     * The position of each name here is the case number it reaches in invokeMember, so "get_align"
     * is case 0 and "set_width" is case 21. Inserting or reordering entries without renumbering
     * the cases sends calls to the wrong accessor.
     */
    private static final com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet functionNames = new com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet("get_align","set_align","get_alt","set_alt","get_archive","set_archive","get_code","set_code","get_codeBase","set_codeBase","get_height","set_height","get_hspace","set_hspace","get_name","set_name","get_object","set_object","get_vspace","set_vspace","get_width","set_width"
    );

    public HtmlAppletElement(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineMembers(){
        // Flag 3 is given to every property that has both a get_ and a set_ entry in
        // functionNames.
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
    public com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode getTargetType() {
        return wrappedType;
    }

    @Override
    protected ScriptValue invokeMember(String method, ScriptValue thisObj, ScriptValue[] args) {
        // The wrapped object must be an AppletElement, or this cast throws ClassCastException
        // before any dispatch.
        com.belvovio.comparison.internal.c.a.pd.engine.htmldom.AppletElement wrapped =  (com.belvovio.comparison.internal.c.a.pd.engine.htmldom.AppletElement) thisObj.getWrappedObject();

        // A name that is not in functionNames matches no numbered case and falls to the default
        // branch.
        switch (functionNames.indexOf(method)){

            case 0:
                return wrapString(wrapped.getAlign());
            case 1:
                // Setters read args[0] without checking the count, so each one needs at least one
                // argument. After the call they break and fall through to the undefined return at
                // the end.
                wrapped.setAlign(args[0].toString());
                break;

            case 2:
                return wrapString(wrapped.getAlt());
            case 3:
                wrapped.setAlt(args[0].toString());
                break;

            case 4:
                return wrapString(wrapped.getArchive());
            case 5:
                wrapped.setArchive(args[0].toString());
                break;

            case 6:
                return wrapString(wrapped.getCode());
            case 7:
                wrapped.setCode(args[0].toString());
                break;

            case 8:
                return wrapString(wrapped.getCodeBase());
            case 9:
                wrapped.setCodeBase(args[0].toString());
                break;

            case 10:
                return wrapString(wrapped.getHeight());
            case 11:
                wrapped.setHeight(args[0].toString());
                break;

            case 12:
                // hspace and vspace are the only numeric pair here: they are read with wrapNumber
                // and written with toInt32. The other nine properties, height and width included,
                // stay strings.
                return wrapNumber(wrapped.getHspace());
            case 13:
                wrapped.setHspace(args[0].toInt32());
                break;

            case 14:
                return wrapString(wrapped.getName());
            case 15:
                wrapped.setName(args[0].toString());
                break;

            case 16:
                return wrapString(wrapped.getObject());
            case 17:
                wrapped.setObject(args[0].toString());
                break;

            case 18:
                return wrapNumber(wrapped.getVspace());
            case 19:
                wrapped.setVspace(args[0].toInt32());
                break;

            case 20:
                return wrapString(wrapped.getWidth());
            case 21:
                wrapped.setWidth(args[0].toString());
                break;

            default:
                // A method name outside the list fails as a script error instead of returning
                // undefined.
                throw new ScriptException("unknown function");
        }
        // Only setter cases reach this line, so a property assignment always yields undefined.
        return undefinedValue();
    }
    @Override
    protected com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode getParentType() {
        // Names the HtmlElement binding type as this type's parent, built anew on each call.
        return com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement.class);
    }
}
