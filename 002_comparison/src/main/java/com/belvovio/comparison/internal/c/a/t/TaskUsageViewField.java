/*
 * Registers 74 named integer values under TaskUsageViewField.class with EnumBase, running without
 * gaps from -1 to 72. The work happens in a static initializer, so it runs once, when the class is
 * first initialized. The private constructor leaves the class with no instances of its own. Names
 * come from StringExtensions.getRAW, and the numbers are the registered values.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 * Registers the names and values of the fields shown in a task usage view.
 */
public final class TaskUsageViewField extends EnumBase {
    static {
        // The anonymous SimpleValues subclass uses an instance initializer block, so every
        // addValue call below runs while the object is being constructed, before register receives
        // it. Integer.class names the value type, so each long literal here has to fit in an int,
        // which every value from -1 to 72 does.
        EnumBase.register(new EnumBase.SimpleValues(TaskUsageViewField.class, Integer.class) {
            {
                // The first entry, -1, is the only negative value. Because the list is
                // consecutive, an entry's position from the top equals its value plus one; for
                // example, 0 is second and 72 is 74th.
                addValue(StringExtensions.getRAW(new byte[]{}), -1L);
                // Value 0 is also the single integer id that TaskUsageView.applyDefaults puts into
                // a new view's field collection.
                addValue(StringExtensions.getRAW(new byte[]{}), 0L);
                addValue(StringExtensions.getRAW(new byte[]{}), 1L);
                addValue(StringExtensions.getRAW(new byte[]{}), 2L);
                addValue(StringExtensions.getRAW(new byte[]{}), 3L);
                addValue(StringExtensions.getRAW(new byte[]{}), 4L);
                addValue(StringExtensions.getRAW(new byte[]{}), 5L);
                addValue(StringExtensions.getRAW(new byte[]{}), 6L);
                addValue(StringExtensions.getRAW(new byte[]{}), 7L);
                addValue(StringExtensions.getRAW(new byte[]{}), 8L);
                addValue(StringExtensions.getRAW(new byte[]{}), 9L);
                addValue(StringExtensions.getRAW(new byte[]{}), 10L);
                addValue(StringExtensions.getRAW(new byte[]{}), 11L);
                addValue(StringExtensions.getRAW(new byte[]{}), 12L);
                addValue(StringExtensions.getRAW(new byte[]{}), 13L);
                addValue(StringExtensions.getRAW(new byte[]{}), 14L);
                addValue(StringExtensions.getRAW(new byte[]{}), 15L);
                addValue(StringExtensions.getRAW(new byte[]{}), 16L);
                addValue(StringExtensions.getRAW(new byte[]{}), 17L);
                addValue(StringExtensions.getRAW(new byte[]{}), 18L);
                addValue(StringExtensions.getRAW(new byte[]{}), 19L);
                addValue(StringExtensions.getRAW(new byte[]{}), 20L);
                addValue(StringExtensions.getRAW(new byte[]{}), 21L);
                addValue(StringExtensions.getRAW(new byte[]{}), 22L);
                addValue(StringExtensions.getRAW(new byte[]{}), 23L);
                addValue(StringExtensions.getRAW(new byte[]{}), 24L);
                addValue(StringExtensions.getRAW(new byte[]{}), 25L);
                addValue(StringExtensions.getRAW(new byte[]{}), 26L);
                addValue(StringExtensions.getRAW(new byte[]{}), 27L);
                addValue(StringExtensions.getRAW(new byte[]{}), 28L);
                addValue(StringExtensions.getRAW(new byte[]{}), 29L);
                addValue(StringExtensions.getRAW(new byte[]{}), 30L);
                addValue(StringExtensions.getRAW(new byte[]{}), 31L);
                addValue(StringExtensions.getRAW(new byte[]{}), 32L);
                addValue(StringExtensions.getRAW(new byte[]{}), 33L);
                addValue(StringExtensions.getRAW(new byte[]{}), 34L);
                // Entries are added in ascending order. Putting new ones at the end, after 72,
                // keeps the position-equals-value-plus-one relation intact.
                addValue(StringExtensions.getRAW(new byte[]{}), 35L);
                addValue(StringExtensions.getRAW(new byte[]{}), 36L);
                addValue(StringExtensions.getRAW(new byte[]{}), 37L);
                addValue(StringExtensions.getRAW(new byte[]{}), 38L);
                addValue(StringExtensions.getRAW(new byte[]{}), 39L);
                addValue(StringExtensions.getRAW(new byte[]{}), 40L);
                addValue(StringExtensions.getRAW(new byte[]{}), 41L);
                addValue(StringExtensions.getRAW(new byte[]{}), 42L);
                addValue(StringExtensions.getRAW(new byte[]{}), 43L);
                addValue(StringExtensions.getRAW(new byte[]{}), 44L);
                addValue(StringExtensions.getRAW(new byte[]{}), 45L);
                addValue(StringExtensions.getRAW(new byte[]{}), 46L);
                addValue(StringExtensions.getRAW(new byte[]{}), 47L);
                addValue(StringExtensions.getRAW(new byte[]{}), 48L);
                addValue(StringExtensions.getRAW(new byte[]{}), 49L);
                addValue(StringExtensions.getRAW(new byte[]{}), 50L);
                addValue(StringExtensions.getRAW(new byte[]{}), 51L);
                addValue(StringExtensions.getRAW(new byte[]{}), 52L);
                addValue(StringExtensions.getRAW(new byte[]{}), 53L);
                addValue(StringExtensions.getRAW(new byte[]{}), 54L);
                addValue(StringExtensions.getRAW(new byte[]{}), 55L);
                addValue(StringExtensions.getRAW(new byte[]{}), 56L);
                addValue(StringExtensions.getRAW(new byte[]{}), 57L);
                addValue(StringExtensions.getRAW(new byte[]{}), 58L);
                addValue(StringExtensions.getRAW(new byte[]{}), 59L);
                addValue(StringExtensions.getRAW(new byte[]{}), 60L);
                addValue(StringExtensions.getRAW(new byte[]{}), 61L);
                addValue(StringExtensions.getRAW(new byte[]{}), 62L);
                addValue(StringExtensions.getRAW(new byte[]{}), 63L);
                addValue(StringExtensions.getRAW(new byte[]{}), 64L);
                addValue(StringExtensions.getRAW(new byte[]{}), 65L);
                addValue(StringExtensions.getRAW(new byte[]{}), 66L);
                addValue(StringExtensions.getRAW(new byte[]{}), 67L);
                addValue(StringExtensions.getRAW(new byte[]{}), 68L);
                addValue(StringExtensions.getRAW(new byte[]{}), 69L);
                addValue(StringExtensions.getRAW(new byte[]{}), 70L);
                addValue(StringExtensions.getRAW(new byte[]{}), 71L);
                // 72 is the highest registered value. Any value beyond it needs its own addValue
                // line here, since nothing else in this class enumerates the range.
                addValue(StringExtensions.getRAW(new byte[]{}), 72L);
            }
        });
    }

    /**
     * Private and only calling super(), so no code outside the class can create a
     * TaskUsageViewField; callers work with the integer values registered above rather than with
     * objects of this class.
     */
    private TaskUsageViewField() {
        super();
    }
}
