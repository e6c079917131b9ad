// Stand-in for the engine runtime's .NET-style ArgumentOutOfRangeException as imported from
// internal.core.ported.dotnet.system, where it stands nowhere: the runtime's
// ArgumentOutOfRangeException2.
package com.belvovio.comparison.internal.core.ported.dotnet.system;

import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;

public class ArgumentOutOfRangeException extends ArgumentOutOfRangeException2 {

    public ArgumentOutOfRangeException() {
    }

    public ArgumentOutOfRangeException(String paramName) {
        super(paramName);
    }

    public ArgumentOutOfRangeException(String paramName, String message) {
        super(paramName, message);
    }

    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(paramName, actualValue, message);
    }
}
