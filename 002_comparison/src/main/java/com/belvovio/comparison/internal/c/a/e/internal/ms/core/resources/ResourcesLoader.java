/*
 * Loads a classpath resource from a package name and a file name, and wraps it in the library's
 * Stream type. A missing resource, or a null or empty name, ends in IllegalStateException.
 */
package com.belvovio.comparison.internal.c.a.e.internal.ms.core.resources;

import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

import java.io.InputStream;

public final class ResourcesLoader
{
    public static Stream loadResource(String packageName, String fileName)
    {
        String resourcePath = resolveResourcePath(packageName, fileName);

        // With no leading slash, Class.getResourceAsStream resolves the path relative to this
        // class's own package.
        InputStream somethingStream = ResourcesLoader.class.getResourceAsStream(resourcePath);

        if (somethingStream == null)
        {
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", resourcePath));
        }

        return Stream.fromJava(somethingStream);
    }

    private static String resolveResourcePath(String packageName, String fileName)
    {
        if (packageName == null)
        {
            throw new IllegalStateException("packageName is null");
        }

        if (fileName == null)
        {
            throw new IllegalStateException("fileName is null");
        }
        else if (fileName.length() == 0)
        {
            throw new IllegalStateException("fileName is empty");
        }

        // An empty package name gives the bare file name.
        if (packageName.length() == 0)
        {
            return fileName;
        }

        // For example, package a.b and file x.txt give a/b/x.txt.
        String path = packageName.replace('.', '/');

        if (path.charAt(path.length() - 1) != '/')
        {
            path += '/';
        }

        return path + fileName;
    }
}
