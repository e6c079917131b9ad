/*
 * Gives scripts read access to the style sheets held by a StyleSheetList through a single
 * stylesheets property. defineMembers registers the property with flag 1, and reads arrive at
 * invokeMethod as get_stylesheets. The result of getStyleSheets is wrapped under the CssRuleList
 * type, the type CssRuleListObject reports as its wrapped type.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding that exposes the style sheets of a document.
 */
public class StyleSheetListObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.StyleSheetList.class);
    /**
     * Only get_stylesheets is listed, so it is case 0 and no set_ name is accepted.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("get_stylesheets");

    /**
     * Initializes a new instance.
     */
    public StyleSheetListObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

    /**
     * Defines members.
     */
    @Override
    public void defineMembers()
    {
        // propertyNames holds no set_ entry for this property, so only reads are dispatched.
        this.defineProperty("stylesheets", 1);
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return StyleSheetListObject.wrappedType;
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
        final com.belvovio.comparison.internal.html.engine.core.model.cssom.StyleSheetList list = (com.belvovio.comparison.internal.html.engine.core.model.cssom.StyleSheetList) thisObj.unwrap();

        switch (StyleSheetListObject.propertyNames.indexOf(name)) {
			
            case 0: // get_stylesheets
                // args is never read, so any number of arguments is accepted for this getter.
                return this.wrapNative(list.getStyleSheets(), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssRuleList.class));
			default:
                // Any other name, such as set_stylesheets, raises a ScriptException.
                throw new ScriptException("unknown function");

        }
    }
}
