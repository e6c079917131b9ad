/*
 * Record with code 31 that has no fields; parseFields keeps the base no-op.
 */
package com.belvovio.comparison.internal.cad.objects;

class EmptyRecord31 extends BinaryObjectReader {
    public EmptyRecord31(byte[] data) {
        super(data);
        setCode(31);
    }
}
