/*
 * Load options with a font and a visibility flag. Each instance builds its own Font with size 16
 * and style 0, and starts out not visible.
 */
package com.belvovio.comparison.internal.core.media.imaging.loading;

import com.belvovio.comparison.internal.core.media.imaging.Font;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;

public class TextStyle extends LoadOptions2 {
    private Font font = new Font("Arial", 16.0f, 0);
    private boolean visible;

    public final Font getFont() {
        return this.font;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
