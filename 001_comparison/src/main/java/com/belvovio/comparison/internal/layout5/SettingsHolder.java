/*
 * Holds a bit-mask pattern that starts as a fresh default-constructed pattern and is replaced by a
 * copy of the map's entry for a fixed id when that entry exists; the getter hands out the result
 * of copy() rather than the field itself.
 */
package com.belvovio.comparison.internal.layout5;

final class SettingsHolder
{
    private BitMaskPattern settings;


    public SettingsHolder(IndexedRecordMap map) {
        settings = new BitMaskPattern();
        BitMaskPattern val = new BitMaskPattern();
        BitMaskPattern[] vals = new BitMaskPattern[] { val };
        boolean absent = !map.tryGetEntry(255853208, vals);
        BitMaskPattern val1 = vals[0].copy();
        if (!absent)
        {
            applySettings(val1.copy());
        }
    }


    public final BitMaskPattern getSettings() { return settings.copy(); }

    private void applySettings(final BitMaskPattern v) { settings = v.copy(); }

}
