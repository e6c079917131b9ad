/*
 * Resizes the device context's color palette to the entry count given in a palette-resize record.
 * Counts outside the allowed range leave the palette untouched. Otherwise the entry array is
 * copied to the new length, and any positions added beyond the old length receive a fixed color
 * value. When the lengths already match, nothing changes.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

import java.util.Arrays;

public class PaletteResizeRecord extends WmfRecord {
    // the record stores the entry count as a 16-bit value
    private static final int MAX_PALETTE_ENTRIES = 0xFFFF;

    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {

        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PaletteResizeData resizeData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PaletteResizeData.class);
        if (resizeData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }

        com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.context.objects.ColorPalette colorPalette = renderContext.getRenderer().getDeviceContext().getPalette();
        // The old length is saved before resizing so the fill loop below knows where the new
        // positions begin.
        int count = colorPalette.getEntries().length;
        int entryCount = resizeData.getEntryCount();
        // A negative count, or one above the limit, returns before the palette is read for
        // resizing or changed.
        if (entryCount < 0 || entryCount > MAX_PALETTE_ENTRIES) {
            return;
        }

        if (colorPalette.getEntries().length != entryCount) {
            colorPalette.setEntries(Arrays.copyOf(colorPalette.getEntries(), entryCount));
            // Example: 4 entries resized to 6 keeps the first 4 values and fills positions 4 and
            // 5. Resizing to 2 drops the tail, and this test skips the loop.
            if (count < colorPalette.getEntries().length) {
                for (int x = count; x < colorPalette.getEntries().length; x++) {
                    colorPalette.getEntries()[x] = 0xFF000000; // opaque black
                }
            }
        }
    }
}
