// Stand-in for the drawing engine's font registry (internal.vendor.formats.drawing.FontRegistry),
// which stands nowhere in the tree: addFontFolders registers the TrueType and OpenType fonts found in
// the folders with Java2D, which draws the page images of the stand-in renderers.
package com.belvovio.comparison.internal.vendor.formats.drawing;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;

public final class FontRegistry {

    private FontRegistry() {
    }

    public static void addFontFolders(String[] folders) {
        for (String folder : folders) {
            File[] files = folder == null ? null : new File(folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String name = file.getName().toLowerCase(java.util.Locale.ROOT);
                if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                    try {
                        GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(Font.createFont(Font.TRUETYPE_FONT, file));
                    } catch (Exception e) {
                        // A file that is no readable font is skipped, as a font folder may hold others.
                    }
                }
            }
        }
    }
}
