/*
 * Maps each color to an index in the colors palette and caches the answer by ARGB value, so each
 * distinct color is matched only once. Fully transparent colors go to the first entry whose alpha
 * is 0, and all others go to the entry nearest by squared RGB distance. wrapBuffer copies colors
 * into the given palette in the same order, so the indices that predictByte returns point into
 * that palette. colors must be set before either method runs.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.palettes.Palette;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 Intermediate storage to optimize color calculations based on cached values.
 */
public class HeaderOnlyRecordData extends RowFilter {
    /**
     * Keyed by ARGB, so colors with the same RGB but different alpha are cached separately.
     */
    private Dictionary2<Integer, Byte> cache = new Dictionary2<Integer, Byte>();
    protected CadColor[] colors;

    @Override
    protected byte predictByte(CadColor c) {
        byte result = 0;

        int key = c.toArgb();
        if (cache.containsKey(key)) {
            result = (byte) cache.get_Item(key);
        } else {
            // If no palette entry has alpha 0, the result stays 0.
            if (0 == (c.getA() & 0xFF)) {
                for (int i = 0; i < colors.length; i++) {
                    if (0 == (colors[i].getA() & 0xFF)) {
                        result = (byte) i;
                        break;
                    }
                }
            } else {
                // Only a strictly smaller distance replaces the best match, so ties keep the lower
                // index, and a distance of 0 ends the search. For c = (10, 20, 30) and an entry
                // (12, 20, 27), the distance is 4 + 0 + 9 = 13.
                int minDistance = Integer.MAX_VALUE;
                int cRed = (c.getR() & 0xFF);
                int cGreen = (c.getG() & 0xFF);
                int cBlue = (c.getB() & 0xFF);

                for (int i = 0; i < colors.length; i++) {
                    CadColor aColor = colors[i].copy();

                    int distance = (aColor.getR() & 0xFF) - cRed;
                    int dr = distance * distance;
                    distance = (aColor.getG() & 0xFF) - cGreen;
                    int dg = distance * distance;
                    distance = (aColor.getB() & 0xFF) - cBlue;
                    int db = distance * distance;
                    distance = dr + dg + db;
                    if (distance < minDistance) {
                        result = (byte) i;
                        minDistance = distance;

                        if (0 == distance) {
                            break;
                        }
                    }
                }
            }

            cache.addItem(key, result);
        }

        return result;
    }

    @Override
    protected Palette wrapBuffer(Palette q) {
        // Entry i of q gets colors[i], so q must have at least colors.length entries.
        for (int i = 0; i < colors.length; i++) {
            colors[i].copyTo(q.getEntries()[i]);
        }

        return q;
    }
}
