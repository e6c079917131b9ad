/*
 * Holds a fixed table of arrow-head outlines and resolves it in both directions: from a shape
 * type, variant and size class to a path string and its view box, and from a path string back to
 * those three codes. A static block fills two parallel 45-slot arrays and a dictionary keyed by
 * path. The first registration for a slot wins, so later entries only add dictionary keys.
 * fillPresetDefaults uses the dictionary and a length check to accept a known preset; otherwise it
 * derives a size class from two lengths and a variant from the path's bounding box. Its results
 * come back through one-element byte arrays.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.geometry.PathGeometry;
import com.belvovio.comparison.internal.shapes.runtime.core.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.shapes.system.collections.Dictionary;

class ArrowPresets {

    // path data and view boxes, indexed by shape type, variant and size class
    private static final String[] presetPaths = new String[45];
    /**
     * Parallel to presetPaths: the view box string for each slot, such as "0 0 352 528" for shape
     * type 1, variant 1, size 0.
     */
    private static final String[] presetLabels = new String[45];
    /**
     * Maps every registered path string to the shape type, variant and size class it was
     * registered with. This includes the extra paths whose slot was already taken.
     */
    private static final Dictionary<String, PresetKey> presetMap = new Dictionary();
    /**
     * Indexed by marker code minus one, so codes 1 to 5 select these five names.
     */
    private static final String[] markerNames = new String[]{"msArrowEnd_", "msArrowOpenEnd_", "msArrowStealthEnd_", "msArrowDiamondEnd_", "msArrowOvalEnd_"};

    static {
        // These 45 calls cover shape types 1 to 5, each with variants 0 to 2 and sizes 0 to 2.
        // Every array slot is therefore filled before the entries with -1 below run.
        registerPreset((byte) 1, (byte) 0, (byte) 0, "0 0 352 352", "m176 0 176 352h-352z");
        registerPreset((byte) 1, (byte) 1, (byte) 0, "0 0 352 528", "m176 0 176 528h-352z");
        registerPreset((byte) 1, (byte) 2, (byte) 0, "0 0 352 880", "m176 0 176 880h-352z");
        registerPreset((byte) 1, (byte) 0, (byte) 1, "0 0 528 352", "m264 0 264 352h-528z");
        registerPreset((byte) 1, (byte) 1, (byte) 1, "0 0 528 528", "m264 0 264 528h-528z");
        registerPreset((byte) 1, (byte) 2, (byte) 1, "0 0 528 880", "m264 0 264 880h-528z");
        registerPreset((byte) 1, (byte) 0, (byte) 2, "0 0 880 352", "m440 0 440 352h-880z");
        registerPreset((byte) 1, (byte) 1, (byte) 2, "0 0 880 528", "m440 0 440 528h-880z");
        registerPreset((byte) 1, (byte) 2, (byte) 2, "0 0 880 880", "m440 0 440 880h-880z");
        registerPreset((byte) 5, (byte) 0, (byte) 0, "0 0 616 616", "m308 0 308 561-92 55-216-394-216 394-92-55z");
        registerPreset((byte) 5, (byte) 1, (byte) 0, "0 0 616 792", "m308 0 308 721-92 71-216-507-216 507-92-71z");
        registerPreset((byte) 5, (byte) 2, (byte) 0, "0 0 616 1056", "m308 0 308 961-92 95-216-676-216 676-92-95z");
        registerPreset((byte) 5, (byte) 0, (byte) 1, "0 0 792 616", "m396 0 396 561-119 55-277-394-277 394-119-55z");
        registerPreset((byte) 5, (byte) 1, (byte) 1, "0 0 792 792", "m396 0 396 721-119 71-277-507-277 507-119-71z");
        registerPreset((byte) 5, (byte) 2, (byte) 1, "0 0 792 1056", "m396 0 396 961-119 95-277-676-277 676-119-95z");
        registerPreset((byte) 5, (byte) 0, (byte) 2, "0 0 1056 616", "m528 0 528 561-158 55-370-394-370 394-158-55z");
        registerPreset((byte) 5, (byte) 1, (byte) 2, "0 0 1056 792", "m528 0 528 721-158 71-370-507-370 507-158-71z");
        registerPreset((byte) 5, (byte) 2, (byte) 2, "0 0 1056 1056", "m528 0 528 961-158 95-370-676-370 676-158-95z");
        registerPreset((byte) 2, (byte) 0, (byte) 0, "0 0 352 352", "m176 0 176 352-176-141-176 141z");
        registerPreset((byte) 2, (byte) 1, (byte) 0, "0 0 352 528", "m176 0 176 528-176-211-176 211z");
        registerPreset((byte) 2, (byte) 2, (byte) 0, "0 0 352 880", "m176 0 176 880-176-352-176 352z");
        registerPreset((byte) 2, (byte) 0, (byte) 1, "0 0 528 352", "m264 0 264 352-264-141-264 141z");
        registerPreset((byte) 2, (byte) 1, (byte) 1, "0 0 528 528", "m264 0 264 528-264-211-264 211z");
        registerPreset((byte) 2, (byte) 2, (byte) 1, "0 0 528 880", "m264 0 264 880-264-352-264 352z");
        registerPreset((byte) 2, (byte) 0, (byte) 2, "0 0 880 352", "m440 0 440 352-440-141-440 141z");
        registerPreset((byte) 2, (byte) 1, (byte) 2, "0 0 880 528", "m440 0 440 528-440-211-440 211z");
        registerPreset((byte) 2, (byte) 2, (byte) 2, "0 0 880 880", "m440 0 440 880-440-352-440 352z");
        registerPreset((byte) 3, (byte) 0, (byte) 0, "0 0 352 352", "m176 0 176 176-176 176-176-176z");
        registerPreset((byte) 3, (byte) 1, (byte) 0, "0 0 352 528", "m176 0 176 264-176 264-176-264z");
        registerPreset((byte) 3, (byte) 2, (byte) 0, "0 0 352 880", "m176 0 176 440-176 440-176-440z");
        registerPreset((byte) 3, (byte) 0, (byte) 1, "0 0 528 352", "m264 0 264 176-264 176-264-176z");
        registerPreset((byte) 3, (byte) 1, (byte) 1, "0 0 528 528", "m264 0 264 264-264 264-264-264z");
        registerPreset((byte) 3, (byte) 2, (byte) 1, "0 0 528 880", "m264 0 264 440-264 440-264-440z");
        registerPreset((byte) 3, (byte) 0, (byte) 2, "0 0 880 352", "m440 0 440 176-440 176-440-176z");
        registerPreset((byte) 3, (byte) 1, (byte) 2, "0 0 880 528", "m440 0 440 264-440 264-440-264z");
        registerPreset((byte) 3, (byte) 2, (byte) 2, "0 0 880 880", "m440 0 440 440-440 440-440-440z");
        registerPreset((byte) 4, (byte) 0, (byte) 0, "0 0 352 352", "m352 0c0-97-79-176-176-176s-176 79-176 176 79 176 176 176 176-79 176-176z");
        registerPreset((byte) 4, (byte) 1, (byte) 0, "0 0 352 528", "m352 0c0-145-79-264-176-264s-176 119-176 264 79 264 176 264 176-119 176-264z");
        registerPreset((byte) 4, (byte) 2, (byte) 0, "0 0 352 880", "m352 0c0-243-79-440-176-440s-176 197-176 440 79 440 176 440 176-197 176-440z");
        registerPreset((byte) 4, (byte) 0, (byte) 1, "0 0 528 352", "m528 0c0-97-119-176-264-176s-264 79-264 176 119 176 264 176 264-79 264-176z");
        registerPreset((byte) 4, (byte) 1, (byte) 1, "0 0 528 528", "m528 0c0-145-119-264-264-264s-264 119-264 264 119 264 264 264 264-119 264-264z");
        registerPreset((byte) 4, (byte) 2, (byte) 1, "0 0 528 880", "m528 0c0-243-119-440-264-440s-264 197-264 440 119 440 264 440 264-197 264-440z");
        registerPreset((byte) 4, (byte) 0, (byte) 2, "0 0 880 352", "m880 0c0-97-197-176-440-176s-440 79-440 176 197 176 440 176 440-79 440-176z");
        registerPreset((byte) 4, (byte) 1, (byte) 2, "0 0 880 528", "m880 0c0-145-197-264-440-264s-440 119-440 264 197 264 440 264 440-119 440-264z");
        registerPreset((byte) 4, (byte) 2, (byte) 2, "0 0 880 880", "m880 0c0-243-197-440-440-440s-440 197-440 440 197 440 440 440 440-197 440-440z");
        // Each -1 pair resolves to the middle slot of its shape type, which is already occupied,
        // so these calls only add dictionary keys. Their keys keep variant and size -1.
        registerPreset((byte) 1, (byte) -1, (byte) -1, null, "m10 0-10 30h20z");
        registerPreset((byte) 1, (byte) -1, (byte) -1, null, "m1321 3493h-1321l702-3493z");
        registerPreset((byte) 1, (byte) -1, (byte) -1, null, "m737 1131h394l-564-1131-567 1131h398l-398 787h1131z");
        registerPreset((byte) 1, (byte) -1, (byte) -1, null, "m1009 1050-449-1008-22-30-29-12-34 12-21 26-449 1012-5 13v8l5 21 12 21 17 13 21 4h903l21-4 21-13 9-21 4-21v-8z");
        registerPreset((byte) 1, (byte) -1, (byte) -1, null, "m564 0-564 902h1131z");
        registerPreset((byte) 1, (byte) -1, (byte) -1, null, "m1127 2120-449-2006-9-42-25-39-38-25-38-8-43 8-38 25-25 39-9 42-449 2006v13l-4 9 9 42 25 38 38 25 42 9h903l42-9 38-25 26-38 8-42v-9z");
        registerPreset((byte) 3, (byte) -1, (byte) -1, null, "m0 0h10v10h-10z");
        registerPreset((byte) 3, (byte) -1, (byte) -1, null, "m0 564 564 567 567-567-567-564z");
        registerPreset((byte) 5, (byte) -1, (byte) -1, null, "m0 2108v17 17l12 42 30 34 38 21 43 4 29-8 30-21 25-26 13-34 343-1532 339 1520 13 42 29 34 39 21 42 4 42-12 34-30 21-42v-39-12l-4 4-440-1998-9-42-25-39-38-25-43-8-42 8-38 25-26 39-8 42z");
        registerPreset((byte) 4, (byte) -1, (byte) -1, null, "m462 1118-102-29-102-51-93-72-72-93-51-102-29-102-13-105 13-102 29-106 51-102 72-89 93-72 102-50 102-34 106-9 101 9 106 34 98 50 93 72 72 89 51 102 29 106 13 102-13 105-29 102-51 102-72 93-93 72-98 51-106 29-101 13z");
        registerPreset((byte) 2, (byte) -1, (byte) -1, null, "m1013 1491 118 89-567-1580-564 1580 114-85 136-68 148-46 161-17 161 13 153 46z");
    }

    // negative variant or size falls back to the middle entry
    private static int presetIndex(byte shapeType, byte variant, byte size) {
        if (size < 0) {
            size = (byte) 1;
        }
        if (variant < 0) {
            variant = (byte) 1;
        }
        // Each shape type takes nine slots and each variant three. Shape 5, variant 2, size 1
        // gives 4*9+2*3+1 = 43; shape 1 with -1, -1 gives 0+3+1 = 4. Shape type must be 1 to 5 and
        // variant and size at most 2; otherwise the index leaves the array or lands in another
        // shape type's slots.
        return (shapeType - 1) * 9 + variant * 3 + size;
    }

    /**
     * Stores v as the path and k as its view box only if the slot is empty, so the first call for
     * a slot wins. The dictionary entry is added on every call.
     */
    private static void registerPreset(byte shapeType, byte variant, byte size, String k, String v) {
        int index = presetIndex(shapeType, variant, size);
        if (ArrowPresets.presetPaths[index] == null) {
            ArrowPresets.presetPaths[index] = v;
            ArrowPresets.presetLabels[index] = k;
        }
        // The key holds the arguments as passed, not the normalized ones, because presetIndex only
        // changes its own parameter copies.
        ArrowPresets.presetMap.addItem(v, new ArrowPresets.PresetKey(shapeType, variant, size));
    }

    /**
     * Uses the same index rule as registration, so a negative variant or size returns the middle
     * entry's path. Codes outside the table throw ArrayIndexOutOfBoundsException.
     */
    public static String getPresetPath(byte b, byte b1, byte b2) {
        return ArrowPresets.presetPaths[ArrowPresets.presetIndex(b, b1, b2)];
    }

    /**
     * Code 3 gives "msArrowStealthEnd_"; 0, negatives and anything above 5 give the generic
     * "Marker_".
     */
    public static String getMarkerName(byte b) {
        int num = (int) (b - 1);
        if (num >= 0 && num < ArrowPresets.markerNames.length) {
            return ArrowPresets.markerNames[num];
        } else {
            return "Marker_";
        }
    }

    /**
     * Returns the view box that was registered together with the path in the same slot.
     */
    public static String getPresetLabel(byte b, byte b1, byte b2) {
        return ArrowPresets.presetLabels[ArrowPresets.presetIndex(b, b1, b2)];
    }

    /**
     * Writes the shape type, variant and size class into b[0], b1[0] and b2[0], so each array
     * needs at least one element. k is looked up among the registered paths and d1 is measured
     * against multiples of d. When the preset is not kept, the bounds of path v steer the variant.
     */
    public static void fillPresetDefaults(String k, String v, double d, double d1, byte[] b, byte[] b1, byte[] b2) {
        b[0] = -1;
        ArrowPresets.PresetKey[] arrKey = new ArrowPresets.PresetKey[]{null};
        boolean missing = !ArrowPresets.presetMap.tryGetValue(k, arrKey);
        ArrowPresets.PresetKey key = arrKey[0];
        if (!missing) {
            b[0] = key.getShapeType();
            b1[0] = key.getVariant();
            b2[0] = key.getSizeClass();
            // a known preset is kept when its length lies within 3% of the expected one
            double expected = (1 + (1 << MathHelper.max(0, b2[0]))) * d * 1.2;
            // The expected value is (1 + 2^sizeClass) * d * 1.2, with a -1 size class treated as
            // 0. For size class 1 and d = 10 it is 36, so any d1 between 34.92 and 37.08 keeps the
            // registered codes and returns.
            if (d1 > expected * 0.97 && d1 < expected * 1.03) {
                return;
            }
        }
        // An unknown k falls back to shape type 1. A known key that failed the length check keeps
        // its own shape type.
        if (b[0] == -1) {
            b[0] = (byte) 1;
        }
        // The size class is recomputed from the ratio d1/d and also seeds the variant before the
        // aspect adjustment.
        b2[0] = ArrowPresets.computeSizeClass(d, d1);
        b1[0] = b2[0];
        Rect rect = PathGeometry.getBounds(v).copy();
        // Wide bounds lower the variant and tall bounds raise it: by 2 past a 1.8 ratio and by 1
        // past 1.2. Bounds of 200 by 100 with size class 1 give 1 - 2 = -1, which is clamped to 0
        // below.
        if (rect.getWidth() > rect.getHeight() * 1.8) {
            b1[0] += -2;
        } else if (rect.getWidth() > rect.getHeight() * 1.2) {
            b1[0] += -1;
        } else if (rect.getHeight() > rect.getWidth() * 1.8) {
            b1[0] += 2;
        } else if (rect.getHeight() > rect.getWidth() * 1.2) {
            b1[0] += 1;
        }
        // Clamps the variant into the 0 to 2 range that presetIndex expects.
        if (b1[0] < 0) {
            b1[0] = 0;
        }
        if (b1[0] > 2) {
            b1[0] = 2;
        }
    }

    /**
     * A ratio below 2.5 gives 0, above 4.5 gives 2, otherwise 1; d = 10 and d1 = 30 give 3.0 and
     * size class 1. With d = 0, a positive d1 yields infinity and class 2, while d1 = 0 yields
     * NaN, which fails both tests and gives 1.
     */
    public static byte computeSizeClass(double d, double d1) {
        double aspect = d1 / d;
        return aspect < 2.5 ? (byte) 0 : (aspect > 4.5 ? (byte) 2 : (byte) 1);
    }

    /**
     * Immutable triple stored as the dictionary value for each registered path.
     */
    private static class PresetKey {

        private byte shapeType;
        private byte variant;
        private byte sizeClass;

        public PresetKey(byte shapeType, byte variant, byte sizeClass) {
            super();
            this.shapeType = shapeType;
            this.variant = variant;
            this.sizeClass = sizeClass;
        }

        public byte getShapeType() { return this.shapeType; }

        public byte getVariant() { return this.variant; }

        public byte getSizeClass() { return this.sizeClass; }
    }
}
