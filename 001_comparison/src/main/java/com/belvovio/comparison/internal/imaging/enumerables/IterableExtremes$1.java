/*
 * Identity ValueConverter: convert hands back its argument unchanged, with no cast or copy.
 */
package com.belvovio.comparison.internal.imaging.enumerables;

import com.belvovio.comparison.internal.core.engine.imaging.system.functional.delegates.ValueConverter;

final class IterableExtremes$1 extends ValueConverter {
    @Override
    public Object convert(final Object arg) {
        return arg;
    }
}
