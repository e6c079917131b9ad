/*
 * Holds an unrecognized record's bytes under code 0, adding no parsing.
 */
package com.belvovio.comparison.internal.cad.objects;

/**
 * Unknown binary object.
 */
class UnknownEntity extends BinaryObjectReader {

    public UnknownEntity(byte[] data) {
        super(data);
        setCode(0);
    }
}
