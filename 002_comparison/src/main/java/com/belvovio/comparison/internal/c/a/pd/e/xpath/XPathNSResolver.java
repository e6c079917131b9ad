/*
 * Exposes a wrapped NameResolver to scripts through one function, lookupNamespaceURI. The function
 * takes exactly one argument, turns it into a string, passes it to the resolver and returns the
 * resolver's answer as a script string. Any other method name raises a script error.
 */
package com.belvovio.comparison.internal.c.a.pd.e.xpath;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptValue;
import com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet;

public class XPathNSResolver extends NodeScriptable {

    private static final NullValueNode wrappedType = CssUtils.typeOf(com.belvovio.comparison.internal.xml.navigation.NameResolver.class);

    private static final FontStyleSet functionNames = new FontStyleSet("lookupNamespaceURI"
    );

    public XPathNSResolver(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineMembers(){
        // Registered as a callable function; no properties are defined on this type.
        defineFunction("lookupNamespaceURI");
    }

    @Override
    public NullValueNode getTargetType() {
        return wrappedType;
    }

    @Override
    protected ScriptValue invokeMember(String method, ScriptValue thisObj, ScriptValue[] args) {
        com.belvovio.comparison.internal.xml.navigation.NameResolver wrapped =  (com.belvovio.comparison.internal.xml.navigation.NameResolver) thisObj.getWrappedObject();

        switch (functionNames.indexOf(method)){

            case 0:
                // Exactly one argument is accepted; none or two both raise a script error.
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                // The argument is coerced with toString before lookup, so a non-string prefix is
                // resolved by its string form. The result is always returned through wrapString.
                return wrapString(wrapped.lookupNamespaceURI(args[0].toString()));

            default:
                throw new ScriptException("unknown function");
        }
    }
}
