/*
 * SectionItem whose constructor only sets the header record type to 11012.
 */
package com.belvovio.comparison.internal.ppt.records;

class PlaceholderRecord extends SectionItem
{
    PlaceholderRecord() {
        this.getHeader().setRecordType(11012);
    }
}
