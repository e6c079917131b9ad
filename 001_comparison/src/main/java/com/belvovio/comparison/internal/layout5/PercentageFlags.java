/*
 * Sets the objectTag26 flag of an element from a percentage. Exactly 100 stores false; below 100
 * stores whether referenceTag125 matches multiplier times multiplicand; above 100 the flag is left
 * untouched.
 */
package com.belvovio.comparison.internal.layout5;

class PercentageFlags {
    static void apply(ComparisonElement element, int percent) {
        if (percent == 100) {
            element.setValue(TypeTags.objectTag26.getKey(), (Object) new BooleanPair(false));
        } else if (percent < 100) {
            // For multiplier 3 and multiplicand 4 the product is 12, so the flag is true only if
            // referenceTag125 matches 12.
            boolean matches = com.belvovio.comparison.internal.layout5.system.common.ValueOps.matches(element.getValue(TypeTags.referenceTag125),
                    com.belvovio.comparison.internal.layout5.system.common.ValueOps.valueOf(element.getProperties().get(TypeCodes.multiplierCode.getKey()).intValue()
                    * element.getProperties().get(TypeCodes.multiplicandCode.getKey()).intValue()));
            Object flag = (matches ? new BooleanPair(true) : new BooleanPair(false)).copy();
            element.setValue(TypeTags.objectTag26.getKey(), flag);
        }
    }
}
