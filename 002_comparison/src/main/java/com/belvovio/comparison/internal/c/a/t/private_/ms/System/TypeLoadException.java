/*
 * Type-load exception whose message is built from the type and assembly names when typeName is
 * set.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * Exception thrown when a type fails to load.
 */

public class TypeLoadException extends SystemException {

    private String typeName;
    private String assemblyName;

    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    public TypeLoadException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        // A null typeName keeps the stored message. If assemblyName is non-null and fails the L.e
        // check against L.a, the text names both; otherwise it names only the type.
        if (typeName != null) {
            if (assemblyName != null && !L.e(assemblyName, L.a)) {
                return L.a("Could not load type '{0}' from assembly '{1}'.", new Object[]{typeName, assemblyName});
            }
            return L.a("Could not load type '{0}'.", new Object[]{typeName});
        }
        return super.getMessage();
    }
}
