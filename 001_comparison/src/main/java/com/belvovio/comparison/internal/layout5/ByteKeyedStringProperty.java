/*
 * Exposes one byte-keyed string entry of a DocumentContext as a ValueBase, registering a type code
 * built from KeyedValue and the key's byte and passing every read and write to the document under
 * that same key.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.system.TypeCodes;

public final class ByteKeyedStringProperty extends ValueBase {
    private final TypeKey<String, Byte, String> key;
    private final DocumentContext document;

    ByteKeyedStringProperty(DocumentContext document, TypeKey<String, Byte, String> key) {
        super(TypeCodes.codeOf(KeyedValue.class, key.getKey().byteValue()));
        this.document = document;
        this.key = key;
    }

    @Override
    Object read() {
        return this.document.read(this.key);
    }

    @Override
    void write(Object value) {
        this.document.write(this.key, (String)value);
    }
}
