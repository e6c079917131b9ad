/*
 * Copies compatibility options inside a property table to the keys the rest of the table reads,
 * choosing the target key by a flag read from key 1560. applyToTree runs applyCompatOptions on
 * every entry of type 1. Each of those calls builds a fresh mapper, so the flag is read at most
 * once per table. fixShapeProperties does a similar mapping on shape attributes, keyed on compat
 * mode instead of that flag.
 */
package com.belvovio.comparison.internal.css;

final class CompatPropertyMapper {

    private PropertyTable table;
    private boolean legacyMode;
    /**
     * Set once isLegacyMode has read key 1560; legacyMode means nothing before that.
     */
    private boolean legacyLoaded;

    private CompatPropertyMapper(PropertyTable table) {
        this.table = table;
    }

    static void applyToTree(PropertyCollection entries) {
        for (ParentLink entry : entries) {
            if (entry.getType() == 1) {
                applyCompatOptions(entry);
            }
        }
    }

    static void applyCompatOptions(PropertyTable table) {
        final CompatPropertyMapper mapper = new CompatPropertyMapper(table);
        mapper.mapProperty(1620, 1160, 1150);
        mapper.mapProperty(1630, 1150, 1160);
        mapper.mapProperty(1640, 1170, 1170);
        mapper.mapLegacyProperty();
    }

    private void mapProperty(int srcKey, int legacyKey, int modernKey) {
        Object value = table.getValue(srcKey);
        if (value == null) {
            return;
        }

        // When flag 1560 is true the third argument is the target, otherwise the second: with the
        // flag true the value of 1620 lands in 1150, with it false in 1160.
        int targetKey = isLegacyMode() ? modernKey : legacyKey;
        table.putValue(targetKey, value);
    }

    private void mapLegacyProperty() {
        Object value = table.getValue(1610);
        if (value == null) {
            return;
        }
        if (isLegacyMode()) {
            value = StyleSink.toStyleValue((Integer) value);
        }
        table.putValue(1020, value);
    }

    static void fixShapeProperties(AttrCollection attrs) {
        // An existing 4010 is never overwritten.
        if (attrs.get(4010) != null) {
            return;
        }

        Object org = attrs.get(5101);
        Object lockRatio = attrs.get(5111);
        if (lockRatio != null) {
            attrs.setProp(4380, (Boolean) lockRatio);
            // In compat mode a lock-ratio value with no 5101 falls back to the default for 4010.
            if (org == null && attrs.isCompatMode()) {
                org = AttrCollection.defaultValue(4010);
            }
        }
        if (org == null) {
            return;
        }

        if (attrs.isCompatMode()) {
            org = AttrCollection.toStyleValue((Integer) org);
        }
        attrs.setProp(4010, org);
    }

    private boolean isLegacyMode() {
        if (!legacyLoaded) {
            legacyMode = (Boolean) table.getFlagValue(1560);
            legacyLoaded = true;
        }
        return legacyMode;
    }
}
