package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a CSS media rule; it exposes no members of its own.
 */
public class CssRuleObject extends NodeScriptable
{
		/**
		 * The wrapped type is CssMediaRule. The class has no name list and no members, so every
		 * call reaches the throw in invokeMethod.
		 */
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssMediaRule.class);

    /**
     * Initializes a new instance.
     */
    public CssRuleObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

    /**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssRuleObject.wrappedType;
    }

    /**
     * Invokes a method.
     * @param name    Name of the method.
	 * @param thisObj This object.
     * @param args    Method arguments.
     * @return        ScriptValue Return value.
     */
    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args) {
        // Every name is rejected here, and the receiver is never unwrapped.
        throw new ScriptException("unknown function");
    }

    /**
     * @return    Returns argument type.
     */
    @Override
    protected com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getArgumentType() {
        // The argument type is the general CssObject, as in the style rule and charset rule
        // bindings.
        return com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssObject.class);
    }
}
