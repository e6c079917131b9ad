/*
 * A marker record that only sets its record type to 9.
 */
package com.belvovio.comparison.internal.layout5;

public class TypeNineRecord extends BaseOptions implements Marker {
    public TypeNineRecord() {
        setRecordType(9);
    }
}
