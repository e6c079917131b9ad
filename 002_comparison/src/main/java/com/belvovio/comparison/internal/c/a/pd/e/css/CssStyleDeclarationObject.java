/*
 * Binds a CssStyleDeclaration to scripts. It lets scripts read and replace the whole cssText,
 * read, remove and set single properties, read a property's priority, index entries by position,
 * and read length and parentRule. defineMembers registers six methods and three properties. Every
 * call lands in invokeMethod as a name whose position in propertyNames selects a case. Getters
 * return the wrapped result at once, while set_cssText and setProperty break out of the switch and
 * share the final returnUndefined. Each case that takes input first checks the exact argument
 * count, then converts arguments with toString or toInt.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for a CSS style declaration.
 */
public class CssStyleDeclarationObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleDeclaration.class);
    /**
     * The ten names occupy positions 0 to 9, and each case label in invokeMethod is one of those
     * positions; inserting a name in the middle would shift every later case onto the wrong
     * operation.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("get_cssText", "set_cssText", "getPropertyValue", "getPropertyCSSValue", "removeProperty", "getPropertyPriority", "setProperty", "get_length", "item", "get_parentRule");

    /**
     * Initializes a new instance.
     */
    public CssStyleDeclarationObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

	/**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        this.defineMethod("getPropertyValue");
        this.defineMethod("getPropertyCSSValue");
        this.defineMethod("removeProperty");
        this.defineMethod("getPropertyPriority");
        this.defineMethod("setProperty");
        this.defineMethod("item");
        // cssText uses flag 3 and has both get_ and set_ entries, while length and parentRule use
        // flag 1 and have only get_ entries.
        this.defineProperty("cssText", 3);
        this.defineProperty("length", 1);
        this.defineProperty("parentRule", 1);
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssStyleDeclarationObject.wrappedType;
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
        final com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleDeclaration css = (com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleDeclaration) thisObj.unwrap();

        switch (CssStyleDeclarationObject.propertyNames.indexOf(name)) {
			
            case 0: // get_cssText
                return this.wrapPrimitive(css.getCssText());
            case 1: // set_cssText
                // set_cssText takes exactly one argument, the new text.
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                css.setCssText(args[0].toString());
                // Leaves the switch so the shared returnUndefined after it supplies the result.
                break;
            case 2: // getPropertyValue
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                return this.wrapPrimitive(css.getPropertyValue(args[0].toString()));
            case 3: // getPropertyCSSValue
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                // The property's value object is wrapped under the CssNode type, not returned as a
                // primitive like getPropertyValue's result.
                return this.wrapNative(css.getPropertyCSSValue(args[0].toString()), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssNode.class));
            case 4: // removeProperty
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                // Whatever removeProperty returns is handed back to the script as a primitive.
                return this.wrapPrimitive(css.removeProperty(args[0].toString()));
            case 5: // getPropertyPriority
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                return this.wrapPrimitive(css.getPropertyPriority(args[0].toString()));
            case 6: // setProperty
                // setProperty needs exactly three arguments, all passed as text in order, so a
                // call with only a name and a value fails here rather than getting a default third
                // argument.
                if (args.length != 3)
                    throw new ScriptException("invalid arguments count.");
				
                css.setProperty(args[0].toString(), args[1].toString(), args[2].toString());
                // Like set_cssText, leaves the switch and ends at the shared returnUndefined.
                break;
            case 7: // get_length
                // The count goes through createValue and wrapObject, not wrapPrimitive.
                return this.wrapObject(
					com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.createValue(css.getLength(), 9));
            case 8: // item
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
				
                // The index is converted with toInt, and the entry comes back as a primitive,
                // unlike CssRuleListObject's item, which wraps a native object.
                return this.wrapPrimitive(css.item(args[0].toInt()));
            case 9: // get_parentRule
                // The parent rule is wrapped under the CssObject type.
                return this.wrapNative(css.getParentRule(), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssObject.class));
			default:
                throw new ScriptException("unknown function");
        }

        // Reached only from the two setter cases, because every other case returns or throws.
        return this.returnUndefined();
    }

    /**
     * @return    Returns argument type.
     */
    @Override
    protected com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getArgumentType() {
        return com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(com.belvovio.comparison.internal.html.engine.core.model.cssom.CssDeclaration.class);
    }
}
