/*
 * Measures the average character width and the line height of a font, in points, by laying out a
 * fixed sample string on one off-screen bitmap shared through a lazily created single instance.
 * Each measurement opens and disposes its own Graphics and Font, so only the bitmap persists
 * between calls, and disposing the instance releases that bitmap for every caller.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.ArgumentException;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.Disposable;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.GarbageCollector;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.drawing.Bitmap;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.drawing.Font;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.drawing.Graphics;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.drawing.SizeF;

public final class FontMeasurer implements Disposable {
    private final Bitmap bitmap = new Bitmap(400, 600);
    private boolean disposed;

    private FontMeasurer() {
    }

    public static FontMeasurer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Throws ArgumentException for a null or empty family name. The sample is the 26 capital
     * letters plus a space; width and height come back in pixels and are scaled by the fixed 0.75
     * factor of pixelsToPoints.
     */
    public final SizeF measureFont(String familyName, float size, int style) {
        if (RangeOptions.isNullOrEmpty(familyName)) {
            throw new ArgumentException("familyName");
        }
        SizeF measured = new SizeF();
        Graphics graphics = Graphics.fromImage(this.bitmap);
        try {
            Font font = new Font(familyName, size, style, 3);
            try {
                graphics.measureString("QWERTYUIOPASDFGHJKLZXCVBNM ", font).copyTo(measured);
            } finally {
                font.dispose();
            }
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
        // Average width over the 27 sample characters.
        float width = LengthParser.pixelsToPoints(measured.getWidth() / 27);
        float height = LengthParser.pixelsToPoints(measured.getHeight());
        return new SizeF(width, height);
    }

    @Override
    public final void dispose() {
        // The flag makes repeated calls harmless, because the bitmap is released only once.
        if (!disposed) {
            bitmap.dispose();
            disposed = true;
        }
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * The JVM initializes this holder on first access to INSTANCE, so getInstance creates the
     * measurer lazily and exactly once.
     */
    static final class InstanceHolder {
        public static final FontMeasurer INSTANCE;

        static {
            INSTANCE = new FontMeasurer();
        }
    }
}
