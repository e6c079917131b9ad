/*
 * An option type whose isEnabled always returns true and whose getKind always returns 9.
 */
package com.belvovio.comparison.internal.css;

final class AlwaysOnOption extends OptionBase {
    @Override
    final boolean isEnabled() {
        return true;
    }

    @Override
    final int getKind() {
        return 9;
    }
}
