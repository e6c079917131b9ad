/*
 * Builds the field's block from its argument value at index 1.
 */
package com.belvovio.comparison.internal.css;

public class ReturnValueField extends FieldBase
{
    @Override
    final ChartNode buildBlock() throws Exception {
        return BlockFactory.fromArgument(this.getFieldCode().getArgumentValue(1));
    }
}
