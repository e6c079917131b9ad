/*
 * A marker record of type 8 that also owns a Section created along with it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.sections.Section;

public class TypeEightRecord extends BaseOptions implements Marker {
    private final Section section = new Section();

    public TypeEightRecord() {
        setRecordType(8);
    }
}
