/*
 * Base for descriptor values that carry a non-null key. write emits the key followed by the
 * subclass content, while writeBody emits only the content.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.imaging.cad.format.exceptions.ArgumentNullException2;

public abstract class DescriptorValue {
    private ClassId keyName;

    /**
     * Rejects a null key, so write always has a key to emit.
     */
    public DescriptorValue(ClassId keyName) {
        if (keyName == null)
            throw new ArgumentNullException2("keyName");

        this.keyName = keyName;
    }

    public ClassId getKeyName() {
        return this.keyName;
    }

    abstract public int getDataSize();

    public void write(BinaryStream stream) {
        keyName.write(stream);
        this.writeContent(stream);
    }

    public final void writeBody(BinaryStream stream) {
        this.writeContent(stream);
    }

    protected abstract void writeContent(BinaryStream stream);

    /**
     * Counts the key plus a fixed 4-byte signature; a key encoding to 8 bytes gives 12.
     */
    public int getTotalSize() {
        final int keySignatureSize = 4;
        int keySize = 0;
        if (this.keyName != null) {
            keySize = this.keyName.encodedSize();
        }

        return keySignatureSize + keySize;
    }
}
