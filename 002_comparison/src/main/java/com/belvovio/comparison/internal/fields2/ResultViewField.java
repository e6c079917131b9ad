/*
 * Field whose range is computed by ResultRangeSupport; all other behavior comes from Field.
 */
package com.belvovio.comparison.internal.fields2;

public class ResultViewField extends Field {
    @Override
    final Range createRange() throws Exception {
        return ResultRangeSupport.computeRange(this);
    }
}
