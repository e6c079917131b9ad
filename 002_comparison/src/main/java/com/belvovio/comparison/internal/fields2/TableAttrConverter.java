/*
 * Resolves named color references on table cell and row attributes into concrete color values
 * using the document's font table, and can blank those name strings afterwards. The convert
 * methods first handle one shading object, then each line format listed in the static id arrays.
 * The clear methods walk the same ids and the same shading object and reset every name string to
 * empty. Conversion does nothing when the document has no font table, while clearing does not
 * depend on it.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;

final class TableAttrConverter {
    /**
     * Eight cell attribute ids whose values are cast to LineFormat; each id is processed on its
     * own, so their order does not affect the result.
     */
    private static int[] cellAttrIds = new int[]{3120, 3140, 3110, 3130, 3210, 3200, 3150, 3160};
    /**
     * The six row border ids, the same ones TableProperties exposes as top, left, bottom, right,
     * inside-horizontal and inside-vertical borders.
     */
    private static int[] rowAttrIds = new int[]{4060, 4080, 4050, 4070, 4100, 4090};

    static void convertCellAttrs(TableCell cell) throws Exception {
        FontTable3 fontTable = cell.getDocument().getFontTable();
        if (fontTable != null) {
            CellProperties attrs = cell.getAttributes();
            // The cell shading under 3170 is converted only when that attribute is present on the
            // cell.
            if (attrs.contains(3170)) {
                convertBorderColors(attrs.getShading(), fontTable);
            }
            int[] ids;
            int count = (ids = cellAttrIds).length;
            for (int ind = 0; ind < count; ++ind) {
                int id = ids[ind];
                // A null value for an id is passed through and skipped inside convertShadingColor.
                convertShadingColor((LineFormat) attrs.get(id), fontTable);
            }
        }
    }

    static void convertRowAttrs(TableRow row) throws Exception {
        FontTable3 fontTable = row.getDocument().getFontTable();
        if (fontTable != null) {
            TableProperties attrs = row.getAttrs();
            if (attrs.contains(4330)) {
                convertBorderColors(attrs.getBorderAttrs(), fontTable);
            }

            int[] ids;
            int count = (ids = rowAttrIds).length;

            for (int ind = 0; ind < count; ++ind) {
                int id = ids[ind];
                convertShadingColor((LineFormat) attrs.get(id), fontTable);
            }

        }
    }

    static void clearRowStrings(TableRow row) {
        resetBorderText(row.getAttrs().getBorderAttrs());
        int[] ids;
        int count = (ids = rowAttrIds).length;
        for (int ind = 0; ind < count; ++ind) {
            int id = ids[ind];
            resetShadingText((LineFormat) row.getAttrs().get(id));
        }

    }

    static void clearCellStrings(TableCell cell) {
        resetBorderText(cell.getAttributes().getShading());
        int[] ids;
        int count = (ids = cellAttrIds).length;
        for (int ind = 0; ind < count; ++ind) {
            int id = ids[ind];
            resetShadingText((LineFormat) cell.getAttributes().get(id));
        }

    }

    /**
     * Each resolveColor call reads three name strings: the first triple sets the background
     * pattern value and the second sets the foreground one. A null result leaves the existing
     * value unchanged.
     */
    private static void convertBorderColors(Shading attrs, FontTable3 fontTable) throws Exception {
        ColorValue colorValue = BorderWriter.resolveColor(attrs.getShadowName(), attrs.getGlowName(), attrs.getEffectName(), fontTable);
        if (colorValue != null) {
            attrs.setBackgroundPatternValue(colorValue);
        }

        colorValue = BorderWriter.resolveColor(attrs.getPatternName(), attrs.getImageId(), attrs.getImageName(), fontTable);
        if (colorValue != null) {
            attrs.setForegroundPatternValue(colorValue);
        }

    }

    private static void convertShadingColor(LineFormat border, FontTable3 fontTable) throws Exception {
        // A null border or font table is skipped, so absent attribute ids cost nothing.
        if (fontTable != null && border != null) {
            ColorValue colorValue = BorderWriter.resolveColor(border.getHeadStyle(), border.getJoinStyle(), border.getTailStyle(), fontTable);
            if (colorValue != null) {
                border.setColorValue(colorValue);
            }

        }
    }

    /**
     * Empties the same six strings that convertBorderColors reads.
     */
    private static void resetBorderText(Shading attrs) {
        if (attrs != null) {
            attrs.setImageName("");
            attrs.setImageId("");
            attrs.setPatternName("");
            attrs.setEffectName("");
            attrs.setGlowName("");
            attrs.setShadowName("");
        }
    }

    /**
     * Empties the three style strings that convertShadingColor reads.
     */
    private static void resetShadingText(LineFormat shading) {
        if (shading != null) {
            shading.setTailStyle("");
            shading.setJoinStyle("");
            shading.setHeadStyle("");
        }
    }
}
