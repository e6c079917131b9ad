/*
 * Copies six date fields of a ComparisonElement, each read by its type tag, into the writers held
 * in an IndexMap, one writer slot per field.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Date;

final class DateFieldWriter extends ArgVisitor {
    private IndexMap writers;

    private void writeField(final ComparisonElement element, TypedKey<Date, Byte> field, int writerIndex) {
        this.writers.getItemAt(writerIndex).forElement(element).setValue(element.getDate(field.asDate()).copy());
    }

    public void writeAllFields(ComparisonElement element, int args) {
        // Slot order is fixed: tags 12, 13, 36, 37, 38 and 39 go to writers 0 through 5, so
        // reordering these calls changes which writer gets which date.
        writeField(element, TypeTags.dateTag12.copy(), 0);
        writeField(element, TypeTags.dateTag13.copy(), 1);
        writeField(element, TypeTags.dateTag36.copy(), 2);
        writeField(element, TypeTags.dateTag37.copy(), 3);
        writeField(element, TypeTags.dateTag38.copy(), 4);
        writeField(element, TypeTags.dateTag39.copy(), 5);
    }

    @Override
    public void writeObject(Object object, int args) {
        writeAllFields((ComparisonElement) object, args);
    }
}
