/*
 * Function expression whose compute ignores its argument and returns, boxed, the milliseconds
 * between the current time and the getStart() value of the current time.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.operators.Operators;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;

class DateAdapter extends FunctionBase
{
    public DateAdapter() {
        super(StringDecoder.decode(new byte[]{}));
    }
    
    @Override
    public Expression copy() {
        return new DateAdapter();
    }
    
    @Override
    public Object compute(final Object o) {
        // now() is called twice, so the two operands come from separate clock reads.
        return Operators.box(DateTime.subtract(DateTime.now(), DateTime.now().getStart()).getTotalMilliseconds());
    }
}
