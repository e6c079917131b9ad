/*
 * An ApplicationException subtype, not a SystemException one, so catches on SystemException miss
 * it. The no-argument constructor uses a fixed default message, the other the caller's.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class TargetParameterCountException extends ApplicationException {
    public TargetParameterCountException() {
        super("Number of parameters specified does not match the expected number.");
    }

    public TargetParameterCountException(String message) {
        super(message);
    }
}
