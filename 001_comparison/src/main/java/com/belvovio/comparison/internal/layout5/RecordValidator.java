/*
 * Checks date ranges on comparison elements. validate first walks the root's children, then both
 * ends of every document link, and for each element compares seven start/end date pairs, throwing
 * a NodeException on the first pair whose start lies after its end. Each child is named by its own
 * string tag, while both ends of a link are reported under the name read from the second end.
 * Checking stops at the first failure, so later pairs and elements are not examined.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.globalization.Locales;
import com.belvovio.comparison.internal.c.a.t.b.system.DateTime;
import com.belvovio.comparison.internal.c.a.t.b.system.EmptyValues;

class RecordValidator {
    /**
     * Document whose root children and links validate checks; set once in the constructor.
     */
    private final DocumentContext document;

    RecordValidator(DocumentContext document) {
        this.document = document;
    }

    private void checkFieldNames(ContainerItemList fields) {
        for (ComparisonElement c : fields) {
            // The element's own string tag value names it in any error message.
            RecordValidator.checkFieldPairs(c, c.readAs(String.class, TypeTags.stringTag2.copy()));
        }
    }

    private void checkRecords(DocumentContext document) {
        for (NodeLink link : document.getLinks()) {
            // The name is read once from the second end and reused for the first, so an error on
            // either end cites the second end's name.
            String t = link.getSecond().readAs(String.class, TypeTags.stringTag2.copy());
            RecordValidator.checkFieldPairs(link.getSecond(), t);
            RecordValidator.checkFieldPairs(link.getFirst(), t);
        }
    }

    final void validate() {
        // Root children are checked before links; if any child fails, the links are never visited.
        this.checkFieldNames(this.document.getRoot().getChildren4());
        this.checkRecords(this.document);
    }

    // Throws when a start date of any checked pair lies after its end date.
    private static void checkFieldPairs(ComparisonElement c, String name) {
        // Pairs are tested in a fixed order and the first failing pair throws, so a call reports
        // at most one error.
        DateTime startDate = c.getDateAs(DateTime.class, TypeTags.dateTag12.copy()).getValue();
        DateTime endDate = c.getDateAs(DateTime.class, TypeTags.dateTag13.copy()).getValue();
        if (DateTime.isAfter(startDate, endDate)) {
            // The message is formatted with the element name and both dates rendered in the
            // default locale.
            throw new NodeException(c, EmptyValues.format(StringDecoder.decode(new byte[]{}), name, startDate.format(Locales.getDefault()), endDate.format(Locales.getDefault())));
        }
        startDate = c.getDateAs(DateTime.class, TypeTags.dateTag54.copy()).getValue();
        endDate = c.getDateAs(DateTime.class, TypeTags.dateTag55.copy()).getValue();
        if (DateTime.isAfter(startDate, endDate)) {
            throw new NodeException(c, EmptyValues.format(StringDecoder.decode(new byte[]{}), name, startDate.format(Locales.getDefault()), endDate.format(Locales.getDefault())));
        }
        startDate = c.getDateAs(DateTime.class, TypeTags.dateTag95.copy()).getValue();
        endDate = c.getDateAs(DateTime.class, TypeTags.dateTag96.copy()).getValue();
        if (DateTime.isAfter(startDate, endDate)) {
            throw new NodeException(c, EmptyValues.format(StringDecoder.decode(new byte[]{}), name, startDate.format(Locales.getDefault()), endDate.format(Locales.getDefault())));
        }
        startDate = c.getDateAs(DateTime.class, TypeTags.dateTag36.copy()).getValue();
        endDate = c.getDateAs(DateTime.class, TypeTags.dateTag37.copy()).getValue();
        if (DateTime.isAfter(startDate, endDate)) {
            throw new NodeException(c, EmptyValues.format(StringDecoder.decode(new byte[]{}), name, startDate.format(Locales.getDefault()), endDate.format(Locales.getDefault())));
        }
        startDate = c.getDateAs(DateTime.class, TypeTags.dateTag38.copy()).getValue();
        endDate = c.getDateAs(DateTime.class, TypeTags.dateTag39.copy()).getValue();
        if (DateTime.isAfter(startDate, endDate)) {
            throw new NodeException(c, EmptyValues.format(StringDecoder.decode(new byte[]{}), name, startDate.format(Locales.getDefault()), endDate.format(Locales.getDefault())));
        }
        startDate = c.getDateAs(DateTime.class, TypeTags.dateTag103.copy()).getValue();
        endDate = c.getDateAs(DateTime.class, TypeTags.dateTag104.copy()).getValue();
        if (DateTime.isAfter(startDate, endDate)) {
            throw new NodeException(EmptyValues.format(StringDecoder.decode(new byte[]{}), name, startDate.format(Locales.getDefault()), endDate.format(Locales.getDefault())));
        }
        startDate = c.getDateAs(DateTime.class, TypeTags.dateTag78.copy()).getValue();
        endDate = c.getDateAs(DateTime.class, TypeTags.dateTag79.copy()).getValue();
        if (DateTime.isAfter(startDate, endDate)) {
            throw new NodeException(c, EmptyValues.format(StringDecoder.decode(new byte[]{}), name, startDate.format(Locales.getDefault()), endDate.format(Locales.getDefault())));
        }
    }
}
