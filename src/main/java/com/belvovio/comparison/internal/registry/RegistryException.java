/*
 * Registry exception that extends InvalidOperationException2, with a no-argument constructor and a
 * message constructor.
 */
package com.belvovio.comparison.internal.registry;

import com.belvovio.comparison.internal.runtime.InvalidOperationException2;

public class RegistryException extends InvalidOperationException2 {
    public RegistryException() {
    }

    public RegistryException(String msg) {
        super(msg);
    }
}
