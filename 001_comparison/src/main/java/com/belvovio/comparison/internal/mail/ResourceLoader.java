/*
 * Opens and reads named resources that ResourceLocator resolves relative to the type of
 * ResourceLoader; two keys are fixed here. readResourceBytes reads the whole resource in one call
 * and disposes the reader in finally, even when the read throws.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.system.io.BitReader;
import com.belvovio.comparison.internal.mail.system.reflection.BitMask;
import com.belvovio.comparison.internal.mail.system.resources.ResourceLocator;

class ResourceLoader {
    public static final String resourceKeyA = StringDecoder.decode(new byte[]{});
    public static final String resourceKeyB = StringDecoder.decode(new byte[]{});

    public static RandomAccessSource openResource(String key) {
        return ResourceLocator.getInstance().openStream(BitMask.getType(ResourceLoader.class), key);
    }

    public static byte[] readResourceBytes(String key) {
        RandomAccessSource resource = openResource(key);
        BitReader reader = new BitReader(resource);
        try {
            // The length is cast to int, so a resource must fit into a single array.
            return reader.readBytes((int) resource.getLength());
        }
        finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }
}
