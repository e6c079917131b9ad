/*
 * Opens a classpath resource named by a dotted package and a file name and returns it as an
 * ImageResource, failing with IllegalStateException when it cannot be found.
 */
package com.belvovio.comparison.internal.stream.container;

import com.belvovio.comparison.internal.imaging.core.streams.ImageResource;

import java.io.InputStream;

public final class ResourceLoader {
    public static ImageResource loadResource(String packageName, String fileName) {
        String resourcePath = buildResourcePath(packageName, fileName);
        InputStream resourceAsStream = ResourceLoader.class.getResourceAsStream(resourcePath);
        if (resourceAsStream == null)
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", resourcePath));
        return ImageResource.fromStream(resourceAsStream);
    }

    private static String buildResourcePath(String packageName, String fileName) {
        // Null names and an empty file name are rejected. Package "a.b" with "x.png" gives
        // "a/b/x.png", which has no leading slash and so is resolved by Class.getResourceAsStream
        // relative to ResourceLoader's own package; an empty package yields the file name alone.
        if (packageName == null) throw new IllegalStateException("packageName is null");
        if (fileName == null) throw new IllegalStateException("fileName is null");
        if (fileName.length() == 0) throw new IllegalStateException("fileName is empty");
        if (packageName.length() == 0) return fileName;
        String path = packageName.replace('.', '/');
        // A trailing dot in the package already yields a slash, so none is added twice.
        if (path.charAt(path.length() - 1) != '/') {
            path += '/';
        }
        return path + fileName;
    }
}
