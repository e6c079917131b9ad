/*
 * Stand-in for the spreadsheet engine's text box shape.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class na extends DrawingShape {
    public na() {
        type = 202;
    }

    /** Renders the text box to an image file (PNG). */
    public void a(String path, fE options) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            a(out, fD.yV());
        }
    }
}
