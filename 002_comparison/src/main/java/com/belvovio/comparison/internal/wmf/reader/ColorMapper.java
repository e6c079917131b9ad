/*
 * Replaces colors through a Color-to-Color table, and colors without an entry come back unchanged.
 * Mappings are added one at a time or from a map, and identity mappings are dropped rather than
 * stored.
 */
package com.belvovio.comparison.internal.wmf.reader;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.hints.CompatibleHintKey;
import java.awt.Color;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ColorMapper {
    /**
     * A rendering-hint key; colorMapHint refers to the same key object, so either finds the same
     * hint.
     */
    public static RenderingHints.Key colorMapKey = new CompatibleHintKey(1, "");
    public static RenderingHints.Key colorMapHint = ColorMapper.colorMapKey;
    private HashMap colorMap;
    private HashMap fallbackMap = null;

    public ColorMapper(int capacity) {
        colorMap = new HashMap();
    }

    public ColorMapper(Map map) throws WmfException {
        this(16);
        addMappings(map);
    }

    public void addMappings(Map map) throws WmfException {
        // Entries are added in iteration order, so one bad entry throws after the earlier ones are
        // already stored.
        for (Map.Entry e : (Set<Map.Entry>) map.entrySet()) {
            if (e.getKey() instanceof Color && e.getValue() instanceof Color) {
                addMapping((Color) e.getKey(), (Color) e.getValue());
            } else {
                throw new WmfException("colorMap must contain Color to Color entries only.");
            }
        }
    }

    public void addMapping(Color key, Color value) throws WmfException {
        if (key == null)
            throw new WmfException("key can't be null");
        if (value == null)
            throw new WmfException("value can't be null");

        // Mapping a color to itself removes any earlier mapping, since mapColor already returns
        // unmapped colors unchanged. Otherwise a repeated key replaces its earlier value.
        if (key.equals(value)) {
            colorMap.remove(key);
        } else {
            colorMap.put(key, value);
        }
    }

    public Color mapColor(Color c) {
        // Color equality compares RGBA values, so any instance equal to a key is mapped.
        Color mapped = (Color) colorMap.get(c);
        if (mapped != null)
            return mapped;
        else
            return c;
    }
}
