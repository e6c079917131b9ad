/*
 * Implements DictionaryAccess as switched off: isEnabled reports false, and the name and value
 * callbacks ignore their input.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

// No-op implementation.
class NullDictionaryAccess implements DictionaryAccess {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void onName(String name) {
    }

    @Override
    public final void onValue(String value) {
    }
}
