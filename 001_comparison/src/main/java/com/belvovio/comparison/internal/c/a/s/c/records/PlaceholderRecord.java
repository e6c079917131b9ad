/*
 * Adds no fields or behaviour to FontSettings; the constructor only forwards the record.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

public class PlaceholderRecord extends FontSettings {
    public PlaceholderRecord(MetafileRecord document) {
        super(document);
    }

}
