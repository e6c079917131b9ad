/*
 * Exposes createCSSStyleSheet on a DomImplementation to scripts. defineMembers registers that
 * single method. invokeMethod unwraps the receiver, checks for exactly two arguments and passes
 * both to the factory as text. It then wraps the new sheet under the CssStyleSheet type, which
 * CssStyleSheetObject reports as its wrapped type. getArgumentType reports DocumentFactory.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.html.engine.core.model.cssom.CssStyleSheet;
import com.belvovio.comparison.internal.html.engine.core.model.cssom.DomImplementation;
import com.belvovio.comparison.internal.html.engine.core.model.nodes.DocumentFactory;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptValue;
import com.belvovio.comparison.internal.html.engine.core.model.script.ScriptException;

/**
 * Script binding for the CSS part of the DOM implementation.
 */
public class DomImplementationObject extends NodeScriptable
{
		private static final com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode wrappedType = com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(DomImplementation.class);
    /**
     * A single name, so createCSSStyleSheet is case 0 and every other name takes the default
     * branch.
     */
    private static final com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet propertyNames = new com.belvovio.comparison.internal.html.engine.core.model.util.FontStyleSet("createCSSStyleSheet");

    /**
     * Initializes a new instance.
     */
    public DomImplementationObject(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer)
    {
        super(renderer);
    }

    /**
	 * Defines members.
	 */
    @Override
    public void defineMembers()
    {
        // Registered as a method, so scripts call it with arguments rather than reading it.
        this.defineMethod("createCSSStyleSheet");
    }

    /**
     * @return    Returns wrapped type.
     */
    @Override
    public com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getWrappedType() {
        return DomImplementationObject.wrappedType;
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
        // The cast runs before dispatch, so a receiver that isn't a DomImplementation throws
        // ClassCastException even for unknown names.
        final DomImplementation factory = (DomImplementation) thisObj.unwrap();

        switch (DomImplementationObject.propertyNames.indexOf(name)) {
			
            case 0: // createCSSStyleSheet
                // Both string arguments are required; one or three arguments raise a
                // ScriptException before the factory is called.
                if (args.length != 2)
                    throw new ScriptException("invalid arguments count.");
					
                // Each argument is converted with toString, and nothing here catches exceptions,
                // so anything the factory throws propagates to the caller.
                return this.wrapNative(factory.createCSSStyleSheet(args[0].toString(), args[1].toString()), 
						com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(CssStyleSheet.class));
			default:
                throw new ScriptException("unknown function");

        }
    }

    /**
     * @return   Returns argument type.
     */
    @Override
    protected com.belvovio.comparison.internal.html.engine.core.model.runtime.types.NullValueNode getArgumentType() {
        return com.belvovio.comparison.internal.html.engine.core.model.util.CssUtils.typeOf(DocumentFactory.class);
    }
}
