/*
 * Exposes a CssStyleRule's selector text and style declaration to scripts. defineMembers registers
 * selectorText and style, and invokeMethod picks a case from the name's position in propertyNames.
 * Reading selectorText yields a primitive. Reading style yields the rule's declaration wrapped
 * under the CssStyleDeclaration type, the same type CssStyleDeclarationObject reports as its
 * wrapped type. A call named set_selectorText always raises a ScriptException.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a CSS style rule.
 */
public class CssStyleRuleObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleRule.class);
    /**
     * Positions 0, 1 and 2 match the three cases in invokeMethod.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("get_selectorText", "set_selectorText", "get_style");

    /**
     * Initializes a new instance.
     */
    public CssStyleRuleObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

	/**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        // selectorText is registered with flag 3 and has a set_ entry in propertyNames, yet that
        // entry's case only throws.
        this.defineProperty("selectorText", 3);
        this.defineProperty("style", 1);
    }

    /**
     * @return     Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssStyleRuleObject.wrappedType;
    }

    /**
     * Invokes a method.
     * @param name    Name of the method.
	 * @param thisObj This object.
     * @param args    Method arguments.
     * @return        ScriptValue Return value.
     */
    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args)
    {
        // The cast runs before dispatch, so a receiver that isn't a CssStyleRule throws
        // ClassCastException for any name.
        final com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleRule cssStyleRule = (com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleRule) thisObj.unwrap();

        switch (CssStyleRuleObject.propertyNames.indexOf(name)) {
			
            case 0: // get_selectorText
                // Neither getter reads args, so extra arguments pass without error.
                return this.wrapPrimitive(cssStyleRule.getSelectorText());
            case 1: // set_selectorText
                // No arguments are examined and the rule is left unchanged; every call by this
                // name fails.
                throw new ScriptException("Setting selectorText is not allowed.");
            case 2: // get_style
                return this.wrapNative(cssStyleRule.getStyle(), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleDeclaration.class));
			default:
                throw new ScriptException("unknown function");
        }
    }

    /**
     * @return    Returns argument type.
     */
    @Override
    protected com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getArgumentType() {
        return com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssObject.class);
    }
}
