/*
 * Gives scripts read access to a CssCounter's identifier, list style and separator. defineMembers
 * registers three properties. Reads reach invokeMethod as get_ names, and each name's position in
 * propertyNames picks the case. Each case wraps the counter's value with wrapPrimitive. Because
 * the table holds no set_ names, invokeMethod accepts only the three getters, and it never reads
 * args.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.c.a.h.c.events.CssCounter;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a CSS counter.
 */
public class CssCounterObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(CssCounter.class);
    /**
     * The order of these three names must match cases 0, 1 and 2 in invokeMethod; reordering them
     * would make each property return another one's value.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("get_identifier", "get_listStyle", "get_separator");

    /**
     * Initializes a new instance.
     */
    public CssCounterObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

	/**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        // All three properties use flag 1, and propertyNames holds only get_ entries for them.
        this.defineProperty("identifier", 1);
        this.defineProperty("listStyle", 1);
        this.defineProperty("separator", 1);
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssCounterObject.wrappedType;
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
        final CssCounter css = (CssCounter) thisObj.unwrap();

        switch (CssCounterObject.propertyNames.indexOf(name)) {
			
            case 0: // get_identifier
                return this.wrapPrimitive(css.getIdentifier());
            case 1: // get_listStyle
                return this.wrapPrimitive(css.getListStyle());
            case 2: // get_separator
                return this.wrapPrimitive(css.getSeparator());
			// A name outside the three entries, such as set_separator, ends here with a
			// ScriptException.
			default:
                throw new ScriptException("unknown function");
        }
    }
}
