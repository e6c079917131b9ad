/*
 * A predicate over value sources that matches exactly those whose size is zero.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.engine.layout.base.primitives.Predicate;

class SizeZeroFilter extends Predicate<ValueSource>
{
    @Override
    public boolean matches(ValueSource value)
    {
        return value.size() == 0;
    }
}
