/*
 * Exception for type-load failures, whose message is built from the type name and assembly name
 * whenever a type name is present.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>The exception that is thrown when type loading failures occur.</summary>
public class TypeLoadException extends MarkerC {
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
        // With typeName "A" and assemblyName "B", the result is "Could not load type 'A' from
        // assembly 'B'.". A null or empty assembly name drops the assembly part. A null typeName
        // falls back to the stored message.
        if (typeName != null) {
            if (assemblyName != null && !StringUtil.equals(assemblyName, StringUtil.EMPTY)) {
                return StringUtil.format("Could not load type '{0}' from assembly '{1}'.", new Object[]{typeName, assemblyName});
            }
            return StringUtil.format("Could not load type '{0}'.", typeName);
        }
        return super.getMessage();
    }
}
