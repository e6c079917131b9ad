/*
 * Subclass of RegistryException that adds no behaviour; the message constructor passes through to
 * the parent.
 */
package com.belvovio.comparison.internal.registry;

public class RegistryLoadException extends RegistryException {
    public RegistryLoadException() {
    }

    public RegistryLoadException(String msg) {
        super(msg);
    }
}
