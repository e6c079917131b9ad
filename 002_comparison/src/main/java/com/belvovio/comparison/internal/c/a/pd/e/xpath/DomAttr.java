/*
 * Exposes the owner element of a navigation node to scripts as a single read-only property,
 * ownerElement. invokeMember casts the wrapped object to NodeBase and, for the one listed name,
 * wraps that node's getNode result under the ElementNode type descriptor. Any other name throws a
 * script error.
 */
package com.belvovio.comparison.internal.c.a.pd.e.xpath;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptValue;
import com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet;

public class DomAttr extends NodeScriptable {

    /**
     * Type descriptor for NodeBase, shared by all instances and returned by getTargetType.
     */
    private static final NullValueNode wrappedType = CssUtils.typeOf(com.belvovio.comparison.internal.xml.navigation.NodeBase.class);

    private static final FontStyleSet functionNames = new FontStyleSet("getOwnerElement"
    );

    public DomAttr(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineMembers(){
        // Flag 1, used as for the other read-only properties, since functionNames has only a
        // getter entry.
        defineProperty("ownerElement", 1);
    }

    @Override
    public NullValueNode getTargetType() {
        return wrappedType;
    }

    @Override
    protected ScriptValue invokeMember(String method, ScriptValue thisObj, ScriptValue[] args) {
        com.belvovio.comparison.internal.xml.navigation.NodeBase wrapped =  (com.belvovio.comparison.internal.xml.navigation.NodeBase) thisObj.getWrappedObject();

        switch (functionNames.indexOf(method)){

            case 0:
                // The result of getNode is wrapped as an ElementNode, so the returned object uses
                // that type's binding and not this one.
                return wrapObject(wrapped.getNode(), CssUtils.typeOf(com.belvovio.comparison.internal.c.a.pd.engine.html.ElementNode.class));

            default:
                throw new ScriptException("unknown function");
        }
    }
    @Override
    protected NullValueNode getParentType() {
        // Parent type is AbstractNode, unlike the element bindings, which name HtmlElement.
        return CssUtils.typeOf(com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode.class);
    }
}
