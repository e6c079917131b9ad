package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.PatternAttrs;

class PatternFillMapper {
    /**
     * A null patternAttrs leaves target unchanged.
     */
    public static void loadPatternFill(PatternFillStyle target, PatternAttrs patternAttrs) {
        if (patternAttrs == null) {
            return;
        }
        target.setDirection(patternAttrs.getDirection());
        target.setPattern(patternAttrs.getPattern());
    }

    /**
     * Neither argument is checked for null.
     */
    public static void savePatternFill(PatternFillStyle sourceObject, PatternAttrs cellStyle) {
        cellStyle.setDirection(sourceObject.getDirection());
        cellStyle.setPattern(sourceObject.getPattern());
    }
}
