/*
 * Stores Pattern objects in an ObjectMap keyed by each pattern's id, and looks up a stored
 * pattern's float values by that id.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.patterns;

public class PatternCache {
    private com.belvovio.comparison.internal.c.a.pd.internal.collections.ObjectMap patterns = new com.belvovio.comparison.internal.c.a.pd.internal.collections.ObjectMap();

    public int addPattern(Pattern pattern) {
        com.belvovio.comparison.internal.c.a.pd.internal.validation.Guard.notNull(pattern, "pattern");
        patterns.setItem(pattern.getId(), pattern);
        return pattern.getId();
    }

    public boolean containsPattern(int id) {
        return this.patterns.containsKey(id);
    }

    public float[] getValues(int id) {
        // The stored item is cast to Pattern; addPattern stores only Pattern values.
        return ((Pattern) patterns.getItem(id)).getValues();
    }
}
