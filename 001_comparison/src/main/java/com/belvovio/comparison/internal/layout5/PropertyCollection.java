/*
 * A read-only list that fills itself on construction with nine string properties bound to one
 * DocumentContext, one for each of TypeCodes.KEY_1 to KEY_9 in that order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;

public final class PropertyCollection extends ObservableList<ByteKeyedStringProperty> {
    private final DocumentContext source;

    PropertyCollection(DocumentContext documentContext) {
        // A null context is rejected before any property is created.
        if (documentContext == null) throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        this.source = documentContext;
        this.addDefaults();
    }

    private void addProperty(TypedKey<String, Byte> key) {
        // Each key arrives as a copy and is converted with asRaw, and every property shares the
        // same source context.
        this.add(new ByteKeyedStringProperty(this.source, key.asRaw()));
    }

    private void addDefaults() {
        this.addProperty(TypeCodes.KEY_1.copy());
        this.addProperty(TypeCodes.KEY_2.copy());
        this.addProperty(TypeCodes.KEY_3.copy());
        this.addProperty(TypeCodes.KEY_4.copy());
        this.addProperty(TypeCodes.KEY_5.copy());
        this.addProperty(TypeCodes.KEY_6.copy());
        this.addProperty(TypeCodes.KEY_7.copy());
        this.addProperty(TypeCodes.KEY_8.copy());
        this.addProperty(TypeCodes.KEY_9.copy());
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
