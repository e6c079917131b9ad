/*
 * Accepts a value source only when its size is exactly 2.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.Filter;

class Message2Filter extends Filter<ValueSource> {

    @Override
    public boolean accept(ValueSource message) {
        return message.size() == 2;
    }

}
