/*
 * Exposes a legend element to scripts, with a read-only form property and readable and writable
 * accessKey and align. invokeMember finds the requested name in functionNames, casts the wrapped
 * object to LegendElement and calls the matching getter or setter. Getters return wrapped values
 * directly, while setters break out and return undefined.
 */
package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptValue;

public class HtmlLegendElement extends com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable {

    private static final com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.c.a.pd.engine.htmldom.LegendElement.class);

    private static final com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet functionNames = new com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet("get_form","get_accessKey","set_accessKey","get_align","set_align"
    );

    public HtmlLegendElement(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineMembers(){
        // Flag 1 matches form having only a get_ entry in functionNames; accessKey and align have
        // get_ and set_ entries and use flag 3.
        defineProperty("form", 1);
        defineProperty("accessKey", 3);
        defineProperty("align", 3);
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode getTargetType() {
        return wrappedType;
    }

    @Override
    protected ScriptValue invokeMember(String method, ScriptValue thisObj, ScriptValue[] args) {
        com.belvovio.comparison.internal.c.a.pd.engine.htmldom.LegendElement wrapped =  (com.belvovio.comparison.internal.c.a.pd.engine.htmldom.LegendElement) thisObj.getWrappedObject();

        // The switch relies on list position: "get_form" is 0 through "set_align" at 4, and
        // unknown names hit default.
        switch (functionNames.indexOf(method)){

            case 0:
                // The owning form is handed back under the HtmlFormElement type descriptor, the
                // same one the label binding uses for its form.
                return wrapObject(wrapped.getForm(), com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlFormElement.class));

            case 1:
                return wrapString(wrapped.getAccessKey());
            case 2:
                wrapped.setAccessKey(args[0].toString());
                break;

            case 3:
                return wrapString(wrapped.getAlign());
            case 4:
                // The setter takes args[0] as a string, so a call with no arguments fails on the
                // array access.
                wrapped.setAlign(args[0].toString());
                break;

            default:
                throw new ScriptException("unknown function");
        }
        // Getter cases return early, so only the two setters reach here and yield undefined.
        return undefinedValue();
    }
    @Override
    protected com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode getParentType() {
        return com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement.class);
    }
}
