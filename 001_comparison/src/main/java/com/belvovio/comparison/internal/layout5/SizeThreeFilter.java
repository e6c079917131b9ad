/*
 * A predicate that accepts a Message2 only when its size is exactly 3.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.modules.layout.system.types.Predicate;

class SizeThreeFilter extends Predicate<Message2> {
    @Override
    public boolean accept(Message2 message2) {
        return message2.size() == 3;
    }
}
