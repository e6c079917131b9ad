/*
 * Parsed exactly like MatrixRecord, one 4x4 matrix, but tagged with code 30.
 */
package com.belvovio.comparison.internal.cad.objects;

class ExtendedMatrixRecord extends MatrixRecord {
    public ExtendedMatrixRecord(byte[] data) {
        super(data);
        setCode(30);
    }
}
