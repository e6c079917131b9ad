/*
 * Joins path parts with the platform separator, collapses any doubled slash or backslash pair into
 * one separator, and drops a leading separator from a drive-style path; getFileName and
 * changeExtension just pass their arguments on to Path2.
 */
package com.belvovio.comparison.utils.common;

import com.belvovio.comparison.internal.io.Path2;

import java.io.File;

public class Path
{
    private Path()
    {
    }

    @InternalApi
    public static String combine(String... parts)
    {
        final StringBuilder pathBuilder = new StringBuilder();
        boolean first = true;
        for (final String part : parts)
        {
            // No separator goes before the first part, so on Unix combine("a", "b") gives "a/b".
            if (!first)
            {
                pathBuilder.append(File.separator);
            }
            first = false;
            pathBuilder.append(part);
        }

        String path = pathBuilder.toString();
        // Mixed pairs reduce too; on Windows, combining "C:\" and "x" first gives "C:\\x", which
        // becomes "C:\x".
        String[] forbiddenSubstrings = { "//", "\\\\", "/\\", "\\/", File.separator + File.separator };
        for (String substr : forbiddenSubstrings)
        {
            // This repeats because one pass over "///" leaves "//".
            while (path.contains(substr))
            {
                path = path.replace(substr, File.separator);
            }
        }
        // remove a leading separator at the beginning of a windows path, e.g. /C:/Temp => C:/Temp
        if (path.startsWith(File.separator) && path.contains(":"))
        {
            // One character is enough here, because the loop above has already collapsed repeated
            // separators.
            path = path.substring(1);
        }
        return path;
    }

    public static String getFileName(String filePath)
    {
        return Path2.getFileName(filePath);
    }

    public static String changeExtension(String path, String extension)
    {
        return Path2.changeExtension(path, extension);
    }
}
