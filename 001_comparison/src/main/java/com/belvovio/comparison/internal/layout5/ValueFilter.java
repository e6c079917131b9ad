/*
 * Accepts a source only when its size is exactly four.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.system.FilterBase;

class ValueFilter extends FilterBase<ValueSource> {
    @Override
    public boolean matches(final ValueSource source) {
        return source.size() == 4;
    }
}
