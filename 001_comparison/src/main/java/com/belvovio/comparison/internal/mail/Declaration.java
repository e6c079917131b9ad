/*
 * An operation whose base is built from a new ApiContext and the single declaration value type.
 */
package com.belvovio.comparison.internal.mail;

public class Declaration extends OperationBase {
    final static String defaultValue = Jf.a(new byte[]{});
    public Declaration()
    {
        super(new ApiContext(), new ValueType[] { PropertyKeys.DECLARATION_TYPE });
    }
}
