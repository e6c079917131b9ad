/*
 * Binds a CssStyleSheet to scripts, with insertRule and deleteRule as methods and ownerRule and
 * cssRules as properties that have only get_ entries. invokeMethod unwraps the receiver and
 * selects a case by the name's position in propertyNames. It checks exact argument counts for the
 * two methods and converts arguments with toString and toInt. insertRule's result comes back as a
 * value built by CssUtils.createValue. ownerRule and cssRules come back as wrapped native objects
 * typed through CssUtils.typeOf.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a CSS style sheet.
 */
public class CssStyleSheetObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleSheet.class);
    /**
     * insertRule, deleteRule, get_ownerRule and get_cssRules take positions 0 to 3, matching the
     * case labels below.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("insertRule", "deleteRule", "get_ownerRule", "get_cssRules");

    /**
     * Initializes a new instance.
     */
    public CssStyleSheetObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

	/**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        // Registered as methods so scripts can pass arguments; the two properties use flag 1.
        this.defineMethod("insertRule");
        this.defineMethod("deleteRule");
        this.defineProperty("ownerRule", 1);
        this.defineProperty("cssRules", 1);
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssStyleSheetObject.wrappedType;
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
        // The cast runs before dispatch, so a receiver of another type throws ClassCastException
        // whatever the name.
        final com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleSheet cssStyleSheet = (com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleSheet) thisObj.unwrap();

        switch (CssStyleSheetObject.propertyNames.indexOf(name)) {
			
            case 0: // insertRule
                // insertRule needs both the rule text and an index; any other count raises a
                // ScriptException.
                if (args.length != 2)
                    throw new ScriptException("invalid arguments count.");
				
                // Nothing here catches exceptions, so anything the sheet throws for bad rule text
                // or a bad index propagates to the caller unchanged.
                return this.wrapObject(com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(cssStyleSheet.insertRule(args[0].toString(), args[1].toInt()), 11));
            case 1: // deleteRule
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                // The index comes from toInt, and the script receives undefined rather than any
                // result from the sheet.
                cssStyleSheet.deleteRule(args[0].toInt());

                return this.returnUndefined();
            case 2: // get_ownerRule
                // The owner rule is wrapped under the CssObject type, the type that several of
                // these bindings give as their argument type.
                return this.wrapNative(cssStyleSheet.getOwnerRule(), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssObject.class));
            case 3: // get_cssRules
                return this.wrapNative(cssStyleSheet.getCssRules(), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssRuleCollection.class));
			default:
                throw new ScriptException("unknown function");
        }
    }
}
