/*
 * Gives scripts indexed access to a list of CSS values held as an IntParameter: item returns one
 * entry and length reports the count. invokeMethod unwraps the receiver and selects a case from
 * the name's position in propertyNames. Each entry is wrapped under the CssNode type, which
 * getArgumentType also reports. length is built through CssUtils.createValue and wrapObject.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNode;
import com.belvovio.comparison.internal.html.engine.core.model.cssom.IntParameter;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a list of CSS values.
 */
public class CssValueListObject extends NodeScriptable
{
		/**
		 * Computed once and shared by all instances; it names IntParameter, the type that
		 * invokeMethod casts the receiver to.
		 */
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.IntParameter.class);
    /**
     * item must stay at position 0 and get_length at 1 to match the cases.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("item", "get_length");

    /**
     * Initializes a new instance.
     */
    public CssValueListObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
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
        // length uses flag 1 and has only a get_ entry, and no case writes it.
        this.defineProperty("length", 1);
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssValueListObject.wrappedType;
    }

    /**
     * Invokes a method.
     * @param name     Name of the method.
	 * @param thisObj  This object.
     * @param args     Method arguments.
     * @return         Return value.
     */
    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args)
    {
        // The cast runs before dispatch, so a receiver that isn't an IntParameter throws
        // ClassCastException for any name.
        final IntParameter cssValue = (IntParameter) thisObj.unwrap();

        switch (CssValueListObject.propertyNames.indexOf(name)) {
			
            case 0: // item
                // item requires exactly one argument, the index.
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                // The index comes from toInt, and the entry is wrapped under CssNode, the same
                // type getArgumentType returns.
                return this.wrapNative(cssValue.item(args[0].toInt()), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(CssNode.class));
            case 1: // get_length
                // The count is wrapped as a value object rather than a primitive, and any
                // arguments are ignored.
                return this.wrapObject(
					com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(cssValue.getLength(), 9));
			default:
                throw new ScriptException("unknown function");
        }
    }

    /**
     * @return    Returns argument type.
     */
    @Override
    protected com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getArgumentType() {
        return com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(CssNode.class);
    }
}
