/*
 * Exposes one script function, evaluate, on a wrapped XhtmlSource. It checks that exactly three
 * arguments are passed and converts each to the Java type that createValue expects. The resulting
 * value is wrapped with the TypedValue type descriptor, which is the type the XPathResult binding
 * wraps, so scripts receive an XPathResult object.
 */
package com.belvovio.comparison.internal.c.a.pd.e.xpath;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptValue;
import com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet;

public class XPathExpression extends NodeScriptable {

    private static final NullValueNode wrappedType = CssUtils.typeOf(com.belvovio.comparison.internal.xml.navigation.XhtmlSource.class);

    private static final FontStyleSet functionNames = new FontStyleSet("evaluate");

    public XPathExpression(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineMembers() {
        // evaluate is registered as a function, not a property, so scripts call it with arguments.
        defineFunction("evaluate");
    }

    @Override
    public NullValueNode getTargetType() {
        return wrappedType;
    }

    @Override
    protected ScriptValue invokeMember(String method, ScriptValue thisObj, ScriptValue[] args) {
        com.belvovio.comparison.internal.xml.navigation.XhtmlSource wrapped = (com.belvovio.comparison.internal.xml.navigation.XhtmlSource) thisObj.getWrappedObject();

        switch (functionNames.indexOf(method)) {
            case 0:
                // The count must be exactly three; both fewer and more arguments raise a script
                // error before any conversion.
                if (args.length != 3) {
                    throw new ScriptException("invalid arguments count.");
                }
                // args[0] must convert to a Reference and args[1] to an Integer, or the casts
                // throw ClassCastException. args[2] is passed through unconverted. The created
                // value is wrapped as TypedValue, the type XPathResult binds.
                return wrapObject(wrapped.createValue((com.belvovio.comparison.internal.c.a.pd.engine.nodes.Reference) args[0].toObject(), ((Integer) args[1].toObject()).intValue(), args[2].toObject()), CssUtils.typeOf(com.belvovio.comparison.internal.xml.navigation.TypedValue.class));

            default:
                throw new ScriptException("unknown function");
        }
    }
}
