// Stand-in for the engine runtime's .NET-style ArgumentNullException as imported from
// internal.core.ported.dotnet.system, where it stands nowhere: the runtime's ArgumentNullException2.
package com.belvovio.comparison.internal.core.ported.dotnet.system;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;

public class ArgumentNullException extends ArgumentNullException2 {

    public ArgumentNullException(String paramName) {
        super(paramName);
    }
}
