/*
 * Opens a resource bundled on the classpath as a DataStream: a dotted package name and a file name
 * are joined into a slash path, which is looked up through this class, and a missing resource
 * raises IllegalStateException.
 */
package com.belvovio.comparison.internal.libs.formats.shared.ms.core.resources;

import com.belvovio.comparison.internal.c.a.s.internal.Entities.DataStream;

import java.io.InputStream;

/**
 * Loads resources from internal jar.
 */
public final class ResourcesLoader {
    public static DataStream loadResource(String packageName, String fileName) {
        String pathForResource = buildResourcePath(packageName, fileName);
        // A path without a leading slash is resolved relative to this class's own package by
        // Class.getResourceAsStream.
        InputStream inputStream = ResourcesLoader.class.getResourceAsStream(pathForResource);
        if (inputStream == null) {
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", pathForResource));
        }
        return DataStream.fromJava(inputStream);
    }

    private static String buildResourcePath(String packageName, String resourceName) {
        if (packageName == null) {
            throw new IllegalStateException("packageName is null");
        }
        if (resourceName == null) {
            throw new IllegalStateException("fileName is null");
        }
        if (resourceName.length() == 0) {
            throw new IllegalStateException("fileName is empty");
        }
        // With an empty package the file name is used unchanged.
        if (packageName.length() == 0) {
            return resourceName;
        }
        int delimiter = '/';
        String pathForResource = packageName.replace('.', (char) delimiter);
        // Example: package "com.x.res" and file "a.png" give "com/x/res/a.png"; a package already
        // ending in a slash gets no second one.
        if (pathForResource.charAt(pathForResource.length() - 1) != delimiter) {
            pathForResource += (char) delimiter;
        }

        return pathForResource + resourceName;
    }
}
