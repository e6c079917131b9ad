/*
 * Holds an in-memory map from string keys to byte arrays; the getter hands out the map itself, so
 * callers read and change it in place.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

/**
 * Internal storage.
 */
public final class CustomAttachmentStorage
{

    private final Dictionary2<String, byte[]> dataSet = new Dictionary2<String, byte[]>();

    /**
     * Internal data.
     * 
     * @return Returns the data.
     */
    public final Dictionary2<String, byte[]> getDataSet()
    {
        return dataSet;
    }
}
