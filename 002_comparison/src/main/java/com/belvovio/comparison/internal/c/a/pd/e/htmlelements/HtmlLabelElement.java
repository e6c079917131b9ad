/*
 * Exposes a label element to scripts through three properties: a read-only form and the readable
 * and writable accessKey and htmlFor. invokeMember looks up the requested name in functionNames
 * and uses its position to choose a getter or setter on the wrapped LabelElement. Results are
 * wrapped back into script values.
 */
package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptValue;

public class HtmlLabelElement extends com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable {

    private static final com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.c.a.s.c.elements.LabelElement.class);

    private static final com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet functionNames = new com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet("get_form","get_accessKey","set_accessKey","get_htmlFor","set_htmlFor"
    );

    public HtmlLabelElement(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineMembers(){
        // form gets flag 1 because functionNames lists get_form but no set_form. The other two
        // properties have both entries and get flag 3.
        defineProperty("form", 1);
        defineProperty("accessKey", 3);
        defineProperty("htmlFor", 3);
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode getTargetType() {
        return wrappedType;
    }

    @Override
    protected ScriptValue invokeMember(String method, ScriptValue thisObj, ScriptValue[] args) {
        com.belvovio.comparison.internal.c.a.s.c.elements.LabelElement wrapped =  (com.belvovio.comparison.internal.c.a.s.c.elements.LabelElement) thisObj.getWrappedObject();

        // Case numbers follow the list order, so "get_form" is 0 and "set_htmlFor" is 4. The cases
        // must be renumbered whenever the list changes.
        switch (functionNames.indexOf(method)){

            case 0:
                // The form is wrapped with the HtmlFormElement type descriptor, so scripts see it
                // through that element's binding and not this one.
                return wrapObject(wrapped.getForm(), com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlFormElement.class));

            case 1:
                return wrapString(wrapped.getAccessKey());
            case 2:
                // Converts the first argument with toString, so a script assigning a number stores
                // its string form. At least one argument is required.
                wrapped.setAccessKey(args[0].toString());
                break;

            case 3:
                return wrapString(wrapped.getHtmlFor());
            case 4:
                wrapped.setHtmlFor(args[0].toString());
                break;

            default:
                throw new ScriptException("unknown function");
        }
        // Reached only after a setter, so an assignment returns undefined to the script.
        return undefinedValue();
    }
    @Override
    protected com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode getParentType() {
        return com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement.class);
    }
}
