/*
 * Holds the bytes and file extension of an embedded file and exposes them through
 * EmbeddedDataSource. Its package-private setters let code in the same package fill or change them
 * after construction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.exceptions.ArgumentNullException;

public class EmbeddedFileData implements EmbeddedDataSource {

    private byte[] data;
    private String fileExtension;

    public EmbeddedFileData() {
    }

    @Override
    public final byte[] getData() {
        return data;
    }

    final void setData(byte[] value) {
        data = value;
    }

    @Override
    public final String getFileExtension() {
        return fileExtension;
    }

    final void setFileExtension(String value) {
        fileExtension = value;
    }

    /**
     * Rejects null bytes but accepts a null extension. The array reference is stored as passed in.
     */
    public EmbeddedFileData(byte[] embeddedFileData, String fileExtension) {
        if (embeddedFileData == null) {
            throw new ArgumentNullException("embeddedFileData");
        }

        setData(embeddedFileData);
        setFileExtension(fileExtension);
    }
}
