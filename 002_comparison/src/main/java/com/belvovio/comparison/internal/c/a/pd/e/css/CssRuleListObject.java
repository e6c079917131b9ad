/*
 * Exposes a CssRuleList to scripts through an item method and a length property that has no set_
 * entry. invokeMethod unwraps the receiver and picks a case from the name's position in
 * propertyNames. It then either fetches one entry by index or reports the list's length. item
 * results are wrapped with wrapNative under a type from CssUtils.typeOf, while length goes through
 * CssUtils.createValue and wrapObject.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.cssom.CssRuleList;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a list of style sheets.
 */
public class CssRuleListObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssRuleList.class);
    /**
     * item must stay first and get_length second so they line up with cases 0 and 1.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("item", "get_length");

    /**
     * Initializes a new instance.
     */
    public CssRuleListObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

	/**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        this.defineMethod("item");
        // length uses flag 1 and has only a get_ entry in propertyNames, while item is registered
        // as a method.
        this.defineProperty("length", 1);
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssRuleListObject.wrappedType;
    }

    /**
     * Invokes a method.
     * @param name       Name of the method.
	 * @param thisObj    This object.
     * @param args       Method arguments.
     * @return           Return value.
     */
    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args)
    {
        // The cast runs before dispatch, so a receiver of another type throws ClassCastException
        // for any name.
        final CssRuleList cssRuleList = (CssRuleList) thisObj.unwrap();

        switch (CssRuleListObject.propertyNames.indexOf(name)) {
			
            case 0: // item
                // item needs exactly one argument, the index; zero or two arguments raise a
                // ScriptException.
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                // The index comes from args[0].toInt(), and whatever the list returns for it goes
                // to wrapNative without any check here.
                return this.wrapNative(cssRuleList.item(args[0].toInt()), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleSheet.class));
            case 1: // get_length
                // Unlike item, the count is built as a value object through createValue and handed
                // to wrapObject rather than wrapNative.
                return this.wrapObject(
					com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(cssRuleList.getLength(), 11));
            default:
                throw new ScriptException("unknown function");
        }
    }
}
