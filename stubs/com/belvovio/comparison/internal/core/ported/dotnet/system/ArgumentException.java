// Stand-in for the engine runtime's .NET-style ArgumentException as imported from
// internal.core.ported.dotnet.system, where it stands nowhere: the runtime's ArgumentException2.
package com.belvovio.comparison.internal.core.ported.dotnet.system;

import com.belvovio.comparison.internal.runtime.ArgumentException2;

public class ArgumentException extends ArgumentException2 {

    public ArgumentException(String message) {
        super(message);
    }
}
