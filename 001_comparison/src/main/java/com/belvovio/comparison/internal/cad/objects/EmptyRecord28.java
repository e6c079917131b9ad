/*
 * Record with code 28 that has no fields, so parsing reads no bytes.
 */
package com.belvovio.comparison.internal.cad.objects;

class EmptyRecord28 extends BinaryObjectReader {
    public EmptyRecord28(byte[] data) {
        super(data);
        setCode(28);
    }
}
