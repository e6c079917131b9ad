/*
 * Returns a resource key's path, dropping a leading slash only when the platform id is 0. The path
 * must be non-empty, since its first character is read.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.imaging.bitmap.Platform;

public class PathHelper {
    public static String stripLeadingSlash(ResourceKey key) {
        if (key.getPath().charAt(0) == '/' && Platform.getPlatformId() == 0)
            return StringUtils.substring(key.getPath(), 1);
        return key.getPath();
    }
}
