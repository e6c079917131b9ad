/*
 * Exposes a link element to scripts as nine readable and writable properties: one boolean,
 * disabled, and eight strings. Each property maps to a get_ and set_ pair in functionNames, and
 * the pair's position selects a switch case in invokeMember. That case calls the matching accessor
 * on the wrapped LinkElement. Values pass between script and Java with wrapBoolean or wrapString
 * for reads and toBoolean or toString for writes.
 */
package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptValue;

public class HtmlLinkElement extends com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable {

    private static final com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.c.a.pd.engine.htmldom.LinkElement.class);

    /**
     * Each getter sits at an even index and its setter at the next odd one, for example get_href
     * at 4 and set_href at 5. The switch cases depend on that order.
     */
    private static final com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet functionNames = new com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet("get_disabled","set_disabled","get_charset","set_charset","get_href","set_href","get_hreflang","set_hreflang","get_media","set_media","get_rel","set_rel","get_rev","set_rev","get_target","set_target","get_type","set_type"
    );

    public HtmlLinkElement(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineMembers(){
        // Every property here has both get_ and set_ entries, so all nine use flag 3.
        defineProperty("disabled", 3);
        defineProperty("charset", 3);
        defineProperty("href", 3);
        defineProperty("hreflang", 3);
        defineProperty("media", 3);
        defineProperty("rel", 3);
        defineProperty("rev", 3);
        defineProperty("target", 3);
        defineProperty("type", 3);
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode getTargetType() {
        return wrappedType;
    }

    @Override
    protected ScriptValue invokeMember(String method, ScriptValue thisObj, ScriptValue[] args) {
        com.belvovio.comparison.internal.c.a.pd.engine.htmldom.LinkElement wrapped =  (com.belvovio.comparison.internal.c.a.pd.engine.htmldom.LinkElement) thisObj.getWrappedObject();

        // The cast above requires the wrapped object to be a LinkElement; any other class throws
        // before this lookup.
        switch (functionNames.indexOf(method)){

            case 0:
                // disabled is the only boolean property. It is read with wrapBoolean and written
                // with toBoolean, so a script value is coerced to true or false before reaching
                // the element.
                return wrapBoolean(wrapped.getDisabled());
            case 1:
                wrapped.setDisabled(args[0].toBoolean());
                break;

            case 2:
                return wrapString(wrapped.getCharset());
            case 3:
                wrapped.setCharset(args[0].toString());
                break;

            case 4:
                return wrapString(wrapped.getHref());
            case 5:
                // Stores args[0] coerced to a string. At least one argument must be passed.
                wrapped.setHref(args[0].toString());
                break;

            case 6:
                return wrapString(wrapped.getHreflang());
            case 7:
                wrapped.setHreflang(args[0].toString());
                break;

            case 8:
                return wrapString(wrapped.getMedia());
            case 9:
                wrapped.setMedia(args[0].toString());
                break;

            case 10:
                return wrapString(wrapped.getRel());
            case 11:
                wrapped.setRel(args[0].toString());
                break;

            case 12:
                return wrapString(wrapped.getRev());
            case 13:
                wrapped.setRev(args[0].toString());
                break;

            case 14:
                return wrapString(wrapped.getTarget());
            case 15:
                wrapped.setTarget(args[0].toString());
                break;

            case 16:
                return wrapString(wrapped.getType());
            case 17:
                wrapped.setType(args[0].toString());
                break;

            default:
                // Unlisted names raise a script error and are never ignored.
                throw new ScriptException("unknown function");
        }
        // Only setter cases reach this point, returning undefined after the assignment.
        return undefinedValue();
    }
    @Override
    protected com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode getParentType() {
        // Reports HtmlElement's binding type as the parent, the same parent the other element
        // bindings here use.
        return com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils.typeOf(com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement.class);
    }
}
