/*
 * Reports access to a method that does not exist, using the class and member names inherited from
 * MissingMemberException.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.runtime.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>Thrown when a missing method is accessed.</summary>
public class MissingMethodException extends MissingMemberException {
    public MissingMethodException() {
        super("Attempted to access a missing method.");
    }

    @Override
    public String getMessage() {
        // For example, "Foo" and "run" yield "Method 'Foo.run' not found.". A null className keeps
        // the default text.
        return (className == null) ? super.getMessage() : StringUtil.format(FontStyleFlags.currentCulture(), "Method '{0}' not found.",
                (className != null && memberName != null) ? new Object[]{className + "." + memberName} : new Object[]{});
    }
}
