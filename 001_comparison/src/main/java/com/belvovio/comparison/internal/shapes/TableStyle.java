/*
 * Registers with EnumBase, when the class is initialized, an Integer-backed enumeration of
 * predefined table style names, with Custom at -1, None at 0 and the named styles numbered from 1
 * to 74. The private constructor blocks instances, so the names and numbers exist only through
 * this registration.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.system.array.EnumBase;

/**
 * Predefined table styles.
 */
public final class TableStyle extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumInitializer(TableStyle.class, Integer.class)
        {
            {
                // Custom at -1 and None at 0 stand apart from the predefined looks, which start at
                // 1.
                addValue("Custom", -1L);
                addValue("None", 0L);
                // Numbers are not grouped by style family: MediumStyle2Accent1 is 1 and
                // MediumStyle2 is 2, but the other MediumStyle2 accents are 28 to 30, 35 and 48. A
                // mapping from a family and accent to a number has to read this table rather than
                // add an offset.
                addValue("MediumStyle2Accent1", 1L);
                addValue("MediumStyle2", 2L);
                addValue("NoStyleNoGrid", 3L);
                addValue("ThemedStyle1Accent1", 4L);
                addValue("ThemedStyle1Accent2", 5L);
                addValue("ThemedStyle1Accent3", 6L);
                addValue("ThemedStyle1Accent4", 7L);
                addValue("ThemedStyle1Accent5", 8L);
                addValue("ThemedStyle1Accent6", 9L);
                addValue("NoStyleTableGrid", 10L);
                addValue("ThemedStyle2Accent1", 11L);
                addValue("ThemedStyle2Accent2", 12L);
                addValue("ThemedStyle2Accent3", 13L);
                addValue("ThemedStyle2Accent4", 14L);
                addValue("ThemedStyle2Accent5", 15L);
                addValue("ThemedStyle2Accent6", 16L);
                addValue("LightStyle1", 17L);
                addValue("LightStyle1Accent1", 18L);
                addValue("LightStyle1Accent2", 19L);
                addValue("LightStyle1Accent3", 20L);
                addValue("LightStyle1Accent4", 21L);
                // The value 22 carries a LightStyle2 name between LightStyle1 accents, and
                // LightStyle1Accent5 appears only at 74, so the LightStyle1 family does not hold a
                // contiguous run of numbers.
                addValue("LightStyle2Accent5", 22L);
                addValue("LightStyle1Accent6", 23L);
                addValue("LightStyle2", 24L);
                addValue("LightStyle2Accent1", 25L);
                addValue("LightStyle2Accent2", 26L);
                addValue("LightStyle2Accent3", 27L);
                addValue("MediumStyle2Accent3", 28L);
                addValue("MediumStyle2Accent4", 29L);
                addValue("MediumStyle2Accent5", 30L);
                addValue("LightStyle2Accent6", 31L);
                addValue("LightStyle2Accent4", 32L);
                addValue("LightStyle3", 33L);
                addValue("LightStyle3Accent1", 34L);
                addValue("MediumStyle2Accent2", 35L);
                addValue("LightStyle3Accent2", 36L);
                addValue("LightStyle3Accent3", 37L);
                addValue("LightStyle3Accent4", 38L);
                addValue("LightStyle3Accent5", 39L);
                addValue("LightStyle3Accent6", 40L);
                addValue("MediumStyle1", 41L);
                addValue("MediumStyle1Accent1", 42L);
                addValue("MediumStyle1Accent2", 43L);
                addValue("MediumStyle1Accent3", 44L);
                addValue("MediumStyle1Accent4", 45L);
                addValue("MediumStyle1Accent5", 46L);
                addValue("MediumStyle1Accent6", 47L);
                addValue("MediumStyle2Accent6", 48L);
                addValue("MediumStyle3", 49L);
                addValue("MediumStyle3Accent1", 50L);
                addValue("MediumStyle3Accent2", 51L);
                addValue("MediumStyle3Accent3", 52L);
                addValue("MediumStyle3Accent4", 53L);
                addValue("MediumStyle3Accent5", 54L);
                addValue("MediumStyle3Accent6", 55L);
                addValue("MediumStyle4", 56L);
                addValue("MediumStyle4Accent1", 57L);
                addValue("MediumStyle4Accent2", 58L);
                addValue("MediumStyle4Accent3", 59L);
                addValue("MediumStyle4Accent4", 60L);
                addValue("MediumStyle4Accent5", 61L);
                addValue("MediumStyle4Accent6", 62L);
                addValue("DarkStyle1", 63L);
                addValue("DarkStyle1Accent1", 64L);
                addValue("DarkStyle1Accent2", 65L);
                addValue("DarkStyle1Accent3", 66L);
                addValue("DarkStyle1Accent4", 67L);
                addValue("DarkStyle1Accent5", 68L);
                addValue("DarkStyle1Accent6", 69L);
                addValue("DarkStyle2", 70L);
                // The last three DarkStyle2 names each pair two accents, one value per pair, from
                // 71 to 73.
                addValue("DarkStyle2Accent1Accent2", 71L);
                addValue("DarkStyle2Accent3Accent4", 72L);
                addValue("DarkStyle2Accent5Accent6", 73L);
                // At 74 this is the highest value in the table, well apart from LightStyle1Accent4
                // at 21 and LightStyle1Accent6 at 23.
                addValue("LightStyle1Accent5", 74L);
            }
        });
    }

    private TableStyle()
    {
    }
}
