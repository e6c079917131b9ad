/*
 * Record with code 29 whose payload is one 4x4 matrix of 16 doubles (128 bytes); getMatrix returns
 * null until parseFields has run.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.core.geometry.Transform2;

public class MatrixRecord extends BinaryObjectReader {
    private Transform2 matrix;

    public MatrixRecord(byte[] data) {
        super(data);
        setCode(29);
    }

    public final Transform2 getMatrix() {
        return matrix;
    }

    @Override
    public void parseFields() {
        matrix = readMatrix4x4();
    }
}
