/*
 * Exposes a CssCharsetRule's encoding to scripts through the NodeScriptable base. defineMembers
 * registers an "encoding" property. Each script access then reaches invokeMethod as a name such as
 * get_encoding or set_encoding. invokeMethod unwraps the receiver, turns the name into an index
 * through propertyNames, and reads or writes the rule's encoding. getWrappedType and
 * getArgumentType report the types tied to this binding, both obtained through CssUtils.typeOf.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.cssom.CssCharsetRule;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a CSS charset rule.
 */
public class CssCharsetRuleObject extends NodeScriptable
{
		/**
		 * Computed once when the class loads and shared by every instance; getWrappedType returns
		 * it as is.
		 */
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(CssCharsetRule.class);
    /**
     * invokeMethod switches on the index of a name within this set, so get_encoding must stay
     * first to match case 0 and set_encoding second to match case 1.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("get_encoding", "set_encoding");

    /**
     * Initializes a new instance.
     */
    public CssCharsetRuleObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

	/**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        // The property is registered with flag 3, and propertyNames holds both a get_ and a set_
        // entry for it.
        this.defineProperty("encoding", 3);
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssCharsetRuleObject.wrappedType;
    }

    /**
     * Invokes a method.
     * @param name    Name of the method.
	 * @param thisObj This object.
     * @param args    Method arguments.
     * @return        Return value.
     */
    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args)
    {
        // The cast runs before the name is looked up, so a receiver that doesn't unwrap to a
        // CssCharsetRule throws ClassCastException even when the name is unknown.
        final CssCharsetRule cssCharsetRule = (CssCharsetRule) thisObj.unwrap();

        switch (CssCharsetRuleObject.propertyNames.indexOf(name)) {
			
            case 0: // get_encoding
                return this.wrapPrimitive(cssCharsetRule.getEncoding());
            case 1: // set_encoding
                // Exactly one argument is required; extra arguments are rejected here, not
                // ignored.
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                // The argument is stored as its toString text, and no check of the encoding name
                // is made in this binding.
                cssCharsetRule.setEncoding(args[0].toString());

                return this.returnUndefined();
			// Any index without a case of its own ends here, including the index for a name that
			// is not in propertyNames.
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
