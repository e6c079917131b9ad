// Stand-in for the engine runtime's .NET-style I/O exception (internal.io.IOException2), which stands
// nowhere in that package. Unchecked, as the engine's exceptions are.
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.runtime.SystemException;

public class IOException2 extends SystemException {

    public IOException2() {
        super("I/O error occurred.");
    }

    public IOException2(String message) {
        super(message);
    }

    public IOException2(String message, Throwable cause) {
        super(message, cause);
    }
}
