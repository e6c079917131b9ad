/*
 * Loads classpath resources into memory. A path and name are resolved first against this class's
 * package and then against a fixed absolute root, and the stream found is turned into a
 * DataStream. Helpers drain that DataStream into a byte array or wrap the bytes in a ResourceLock.
 * The one-argument overload uses the path "resources".
 */
package com.belvovio.comparison.internal.c.a.s.internal;

import com.belvovio.comparison.internal.c.a.s.internal.Entities.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.Entities.MemoryStream2;
import com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class DOMResourcesUtils {

    public static DataStream getResourceStream(String resourceName) {
        return getResourceStream("resources", resourceName);
    }

    public static DataStream getResourceStream(String resourcePath, String resourceName) {
        InputStream inputStream = null;
        try {
            // Dots in resourcePath become slashes; for path "resources.fonts" and name "a.bin",
            // the first lookup is resources/fonts/a.bin relative to this class's package, and the
            // absolute root is tried only if that fails.
            inputStream = DOMResourcesUtils.class.getResourceAsStream(resourcePath.replace('.', '/') + '/' + resourceName);
            if (inputStream == null) {
                inputStream = DOMResourcesUtils.class.getResourceAsStream("/com/belvovio/comparison/internal/c/a/s/" + resourcePath.replace('.', '/') + '/' + resourceName);
                if (inputStream == null) {
                    // When both lookups fail, an IllegalStateException naming the resource is
                    // thrown.
                    throw new IllegalStateException(StringUtil.format("Resource file {0} not found in assembly.", resourceName));
                }
            }
            return DataStream.fromJava(inputStream);
        } finally {
            // The raw stream is closed once fromJava returns, so any reading of it has to happen
            // inside fromJava; a failure while closing is passed to EqualityHelper.handleException
            // rather than thrown.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                EqualityHelper.handleException(e);
            }
        }
    }

    public static byte[] getResourceBytes(String resourcePath, String resourceName) {
        return readFully(getResourceStream(resourcePath, resourceName));
    }

    public static ResourceLock getResourceGuid(String resourcePath, String resourceName) {
        return new ResourceLock(getResourceBytes(resourcePath, resourceName));
    }

    private static byte[] readFully(DataStream dataStream) {
        // Reads 16384-byte chunks until read returns zero or less, appending each chunk to a
        // memory stream whose array is returned and which is disposed in finally.
        byte[] buffer = new byte[16384];
        MemoryStream2 memoryStream = new MemoryStream2();
        try {
            while (true) {
                int read = dataStream.read(buffer, 0, buffer.length);
                if (read > 0) {
                    memoryStream.write(buffer, 0, read);
                } else {
                    return memoryStream.toArray();
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }
}
