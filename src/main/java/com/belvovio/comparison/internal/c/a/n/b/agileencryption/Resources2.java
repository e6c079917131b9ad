/*
 * Opens bundled files from the classpath under one fixed resource folder. The caller owns and must
 * close each stream.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import java.io.InputStream;

public class Resources2 {

    private Resources2() {
    }

    public static InputStream openResource(String name) {
        // The name is appended to the folder path, e.g. "TagIcons.png" becomes
        // ".../resources/TagIcons.png". getResourceAsStream returns null when no such resource
        // exists.
        return Resources2.class.getResourceAsStream(String.format("/com/belvovio/comparison/internal/c/a/n/resources/%s", name));
    }

    public static InputStream openTagIcon() {
        return openResource("TagIcons.png");
    }

    public static InputStream openFontFile() {
        // The name includes a subfolder, which is resolved under the same resource folder.
        return openResource("fonts/geo_1.ttf");
    }
}
