/*
 * Binds a CssNode value to scripts. It has a cssText property with get_ and set_ entries, a
 * cssValueType property with only a get_ entry, and four numeric type constants. defineMembers
 * registers the two properties. invokeMethod unwraps the receiver, selects a case by the name's
 * position in propertyNames, and reads or writes the value. defineConstants attaches CSS_INHERIT,
 * CSS_PRIMITIVE_VALUE, CSS_VALUE_LIST and CSS_CUSTOM to the script object before handing on to the
 * base class, building them with the same createValue call form as cssValueType's result.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a CSS value.
 */
public class CssValueObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssNode.class);
    /**
     * get_cssText, set_cssText and get_cssValueType sit at positions 0, 1 and 2, the case labels
     * used in invokeMethod.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("get_cssText", "set_cssText", "get_cssValueType");

    /**
     * Initializes a new instance.
     */
    public CssValueObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

	/**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        // cssText uses flag 3 with both get_ and set_ entries, while cssValueType uses flag 1 with
        // a get_ entry only.
        this.defineProperty("cssText", 3);
        this.defineProperty("cssValueType", 1);
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssValueObject.wrappedType;
    }

    /**
     * Invokes a method.
     * @param name     Name of the method.
	 * @param thisObj  This object.
     * @param args     Method arguments.
     * @return         ScriptValue Return value.
     */
    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args)
    {
        // The cast runs before dispatch, so a receiver that isn't a CssNode throws
        // ClassCastException for any name.
        final com.belvovio.comparison.internal.html.engine.core.model.cssom.CssNode cssValue = (com.belvovio.comparison.internal.html.engine.core.model.cssom.CssNode) thisObj.unwrap();

        switch (CssValueObject.propertyNames.indexOf(name)) {
			
            case 0:  // get_cssText
                return this.wrapPrimitive(cssValue.getCssText());
            case 1:  // set_cssText
                // Setting cssText needs exactly one argument, which is passed on as its toString
                // text.
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                cssValue.setCssText(args[0].toString());

                return this.returnUndefined();
            case 2:  // get_cssValueType
                return this.wrapObject(
                        com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(cssValue.getCssValueType(), 7));
			default:
                throw new ScriptException("unknown function");
        }
    }

	/**
	 * Defines constants.
	 * @param thisObj This object.
     */
    @Override
    protected void defineConstants(ScriptValue thisObj)
    {
        // The four constants hold the shorts 0, 1, 2 and 3 in this order, each built and wrapped
        // like cssValueType's result.
        this.defineConstant(thisObj, "CSS_INHERIT", this.wrapObject(
        com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(Short.valueOf((short) 0), 7)));
        this.defineConstant(thisObj, "CSS_PRIMITIVE_VALUE", this.wrapObject(
        com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(Short.valueOf((short) 1), 7)));
        this.defineConstant(thisObj, "CSS_VALUE_LIST", this.wrapObject(
        com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(Short.valueOf((short) 2), 7)));
        this.defineConstant(thisObj, "CSS_CUSTOM", this.wrapObject(
        com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(Short.valueOf((short) 3), 7)));
        // The base class adds its own constants after these four, on the same thisObj.
        super.defineConstants(thisObj);
    }
}
