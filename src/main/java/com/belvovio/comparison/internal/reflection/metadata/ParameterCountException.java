/*
 * Signals a parameter-count mismatch; the no-argument form supplies a fixed default message, the
 * other passes the caller's to ApplicationException2.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.runtime.ApplicationException2;

public class ParameterCountException extends ApplicationException2 {
    public ParameterCountException(){
        super("Number of parameters specified does not match the expected number.");
    }

    public ParameterCountException(String message){
        super(message);
    }
}
