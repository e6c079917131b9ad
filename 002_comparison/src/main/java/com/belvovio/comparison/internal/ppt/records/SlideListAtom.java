/*
 * SectionItem whose constructor sets its header record type to 11014.
 */
package com.belvovio.comparison.internal.ppt.records;

class SlideListAtom extends SectionItem {
    SlideListAtom() {
        getHeader().setRecordType(11014);
    }
}
