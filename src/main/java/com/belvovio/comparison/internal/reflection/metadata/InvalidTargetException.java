/*
 * Signals an invalid invocation target, with a fixed default message or a caller's message passed
 * to ApplicationException2.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.runtime.ApplicationException2;

public class InvalidTargetException extends ApplicationException2{
    public InvalidTargetException(){
        super("attempt to invoke an invalid target");
    }
    public InvalidTargetException(String message){
        super(message);
    }
}
