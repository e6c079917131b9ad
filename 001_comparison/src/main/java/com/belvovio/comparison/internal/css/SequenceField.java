/*
 * Field that hands evaluation to SequenceNumbers and exposes the text of argument 0 as its code.
 */
package com.belvovio.comparison.internal.css;

public class SequenceField extends FieldBase implements CodeProvider
{
    @Override
    final FieldResult buildResult() throws Exception {
        return SequenceNumbers.evaluate(this);
    }
    
    @Override
    public String getCode() {
        return this.getFieldCode().getArgumentText(0);
    }
}
