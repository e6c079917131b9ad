/*
 * Runtime exception for application-level failures, built on BaseRuntimeException; the no-argument
 * form uses the fixed text "ApplicationException".
 */
package com.belvovio.comparison.internal.exceptions;

public class ApplicationException2 extends BaseRuntimeException
{
    public ApplicationException2() {
        super("ApplicationException");
    }
    
    public ApplicationException2(final String s) {
        super(s);
    }
    
    public ApplicationException2(final String s, final Throwable t) {
        super(s, t);
    }
}
