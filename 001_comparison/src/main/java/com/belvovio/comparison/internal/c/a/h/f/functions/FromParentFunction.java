/*
 * Implements from-parent. The single argument is read as a property name and mapped to a property
 * id, and that property's value is fetched from the parent of the current property list held in
 * the FunctionContext. An unknown name and a non-string argument both end in a PropertyException,
 * with different messages.
 */
package com.belvovio.comparison.internal.c.a.h.f.functions;

import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.FunctionContext;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.PropertyException;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.PropertyNames;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.values.StyleNode;

public class FromParentFunction extends FunctionBase {
    @Override
    public int getRequiredArgumentCount() {
        return 1;
    }

    @Override
    public boolean isPropertyDependent() {
        // Returning true marks this function's result as depending on the property being computed.
        return true;
    }

    @Override
    public StyleNode evaluate(StyleNode[] args, FunctionContext context) {
        String ident = args[0].getString();
        if (ident != null) {
            int pno = PropertyNames.toPropertyId(ident);
            // A negative id marks a name that PropertyNames does not know, and the error message
            // includes that name.
            if (pno >= 0) {
                return context.getPropertyList().getFromParent(pno);
            } else
                throw new PropertyException(StringUtils.concat("Unknown property name used with inherited-property-value function: ", ident));
        }
        throw new PropertyException("Incorrect parameter to from-parent function");
    }
}
