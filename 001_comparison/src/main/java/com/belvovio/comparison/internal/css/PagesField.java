/*
 * Produces the document's page count from its doc properties as an integer value. buildResult
 * wraps that value in a result for this field, while the static valueFactory builds the same value
 * straight from a document and ignores its switches argument.
 */
package com.belvovio.comparison.internal.css;

public class PagesField extends FieldBase
{
    static FieldValueFactory valueFactory = new ValueFactory();
    
    @Override
    final FieldResult buildResult() {
        final IntegerValue value = createValue(this.getContext().getDocument());
        return new FieldValueResult(this, value);
    }
    
    private static IntegerValue createValue(final Document2 document) {
        return new IntegerValue(document.getDocProperties().getPageCount());
    }
    
    static final class ValueFactory implements FieldValueFactory
    {
        private ValueFactory() {
        }
        
        @Override
        public final DocumentNode create(final Document2 document, final SwitchSource switches) {
            return PagesField.createValue(document);
        }
    }
}
