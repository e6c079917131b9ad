package com.belvovio.comparison.internal.css;

/**
 * Builds its result block from the form field data stored in the document model.
 */
public class FieldBlockField extends FieldBase
{
    @Override
    final ChartNode buildBlock() throws Exception {
        final FormFieldData formField = this.getContext().getFormFieldData();
        // Without form field data there is nothing to build from, so no block is returned.
        if (formField == null) {
            return null;
        }
        final Document2 document = this.getContext().getDocument();
        final FieldScope scope = new FieldScope(this);
        return BlockBuilder.createBlock(formField.getContent(), document, scope, false);
    }
}
