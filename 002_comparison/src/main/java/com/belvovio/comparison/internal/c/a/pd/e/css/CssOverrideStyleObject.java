/*
 * Lets scripts call getOverrideStyle on a CssOverrideStyle and receive the result wrapped under
 * the CssStyleDeclaration type. defineMembers registers that single method. invokeMethod unwraps
 * the receiver and checks for exactly two arguments. It then converts the first argument to an
 * HtmlElement and the second to text, and wraps whatever the style object returns. getWrappedType
 * and getArgumentType tell the base class which types this binding belongs to.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.cssom.CssOverrideStyle;
import com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleDeclaration;
import com.belvovio.comparison.internal.html.engine.core.model.cssom.StyleSheetList;
import com.belvovio.comparison.internal.html.engine.core.model.nodes.HtmlElement;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding that exposes override styles of elements.
 */
public class CssOverrideStyleObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(CssOverrideStyle.class);
    /**
     * Holds one name, so getOverrideStyle maps to case 0 and every other name goes to the default
     * branch.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("getOverrideStyle");

    /**
     * Initializes a new instance.
     */
    public CssOverrideStyleObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

    /**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        // Registered as a method rather than a property, so scripts pass arguments to it.
        this.defineMethod("getOverrideStyle");
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return CssOverrideStyleObject.wrappedType;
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
        // The cast runs before dispatch, so a receiver that isn't a CssOverrideStyle throws
        // ClassCastException even for unknown names.
        final CssOverrideStyle style = (CssOverrideStyle) thisObj.unwrap();

        switch (CssOverrideStyleObject.propertyNames.indexOf(name)) {
			
            case 0: // getOverrideStyle
                // Both the element and the string are required; a call with one or three arguments
                // raises a ScriptException before the style object is touched.
                if (args.length != 2)
                    throw new ScriptException("invalid arguments count.");
				
                // The result of unwrapObject is cast to HtmlElement, so a first argument that
                // wraps something other than an element fails with ClassCastException. The second
                // argument is passed as its toString text.
                return this.wrapNative(style.getOverrideStyle((HtmlElement) args[0].unwrapObject(), args[1].toString()), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(CssStyleDeclaration.class));
			default:
                throw new ScriptException("unknown function");
        }
    }

    /**
     * @return    Returns argument type.
     */
    @Override
    protected com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getArgumentType() {
        return com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(StyleSheetList.class);
    }
}
