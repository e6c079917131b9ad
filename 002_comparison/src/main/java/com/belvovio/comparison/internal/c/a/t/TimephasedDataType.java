/*
 * Builds a fixed table for TimephasedDataType once, when the class is initialized. The static
 * block creates an anonymous aa.e tied to this class and Integer.class, fills it through its
 * instance initializer, and passes it to register, which is inherited from aa. The private
 * constructor keeps other code from creating instances, so the class serves as the key of that
 * registration.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.aa;

    public final class TimephasedDataType extends aa
{
    static
    {
        // Java runs the anonymous class's instance initializer while the object is being
        // constructed, so every a call below has finished before register receives the object.
        // Moving those calls after register would hand over an object that had not yet received
        // them.
        register(new aa.e(TimephasedDataType.class, Integer.class)
        {
            {
                // Each call pairs a string from dbp.a with a long code. The codes are -1, 1
                // through 11 and 16 through 82, seventy-nine calls in all, with 0 and 12 through
                // 15 left out. Adding a code in that gap means adding a line here.
                a(dbp.a(new byte[]{}), -1L);
                a(dbp.a(new byte[]{}), 1L);
                a(dbp.a(new byte[]{}), 2L);
                a(dbp.a(new byte[]{}), 3L);
                a(dbp.a(new byte[]{}), 4L);
                a(dbp.a(new byte[]{}), 5L);
                a(dbp.a(new byte[]{}), 6L);
                a(dbp.a(new byte[]{}), 7L);
                a(dbp.a(new byte[]{}), 8L);
                a(dbp.a(new byte[]{}), 9L);
                a(dbp.a(new byte[]{}), 10L);
                a(dbp.a(new byte[]{}), 11L);
                a(dbp.a(new byte[]{}), 16L);
                a(dbp.a(new byte[]{}), 17L);
                a(dbp.a(new byte[]{}), 18L);
                a(dbp.a(new byte[]{}), 19L);
                a(dbp.a(new byte[]{}), 20L);
                a(dbp.a(new byte[]{}), 21L);
                a(dbp.a(new byte[]{}), 22L);
                a(dbp.a(new byte[]{}), 23L);
                a(dbp.a(new byte[]{}), 24L);
                a(dbp.a(new byte[]{}), 25L);
                a(dbp.a(new byte[]{}), 26L);
                a(dbp.a(new byte[]{}), 27L);
                a(dbp.a(new byte[]{}), 28L);
                a(dbp.a(new byte[]{}), 29L);
                a(dbp.a(new byte[]{}), 30L);
                a(dbp.a(new byte[]{}), 31L);
                a(dbp.a(new byte[]{}), 32L);
                a(dbp.a(new byte[]{}), 33L);
                a(dbp.a(new byte[]{}), 34L);
                a(dbp.a(new byte[]{}), 35L);
                a(dbp.a(new byte[]{}), 36L);
                a(dbp.a(new byte[]{}), 37L);
                a(dbp.a(new byte[]{}), 38L);
                a(dbp.a(new byte[]{}), 39L);
                a(dbp.a(new byte[]{}), 40L);
                a(dbp.a(new byte[]{}), 41L);
                a(dbp.a(new byte[]{}), 42L);
                a(dbp.a(new byte[]{}), 43L);
                a(dbp.a(new byte[]{}), 44L);
                a(dbp.a(new byte[]{}), 45L);
                a(dbp.a(new byte[]{}), 46L);
                a(dbp.a(new byte[]{}), 47L);
                a(dbp.a(new byte[]{}), 48L);
                a(dbp.a(new byte[]{}), 49L);
                a(dbp.a(new byte[]{}), 50L);
                a(dbp.a(new byte[]{}), 51L);
                a(dbp.a(new byte[]{}), 52L);
                a(dbp.a(new byte[]{}), 53L);
                a(dbp.a(new byte[]{}), 54L);
                a(dbp.a(new byte[]{}), 55L);
                a(dbp.a(new byte[]{}), 56L);
                a(dbp.a(new byte[]{}), 57L);
                a(dbp.a(new byte[]{}), 58L);
                a(dbp.a(new byte[]{}), 59L);
                a(dbp.a(new byte[]{}), 60L);
                a(dbp.a(new byte[]{}), 61L);
                a(dbp.a(new byte[]{}), 62L);
                a(dbp.a(new byte[]{}), 63L);
                a(dbp.a(new byte[]{}), 64L);
                a(dbp.a(new byte[]{}), 65L);
                a(dbp.a(new byte[]{}), 66L);
                a(dbp.a(new byte[]{}), 67L);
                a(dbp.a(new byte[]{}), 68L);
                a(dbp.a(new byte[]{}), 69L);
                a(dbp.a(new byte[]{}), 70L);
                a(dbp.a(new byte[]{}), 71L);
                a(dbp.a(new byte[]{}), 72L);
                a(dbp.a(new byte[]{}), 73L);
                a(dbp.a(new byte[]{}), 74L);
                a(dbp.a(new byte[]{}), 75L);
                a(dbp.a(new byte[]{}), 76L);
                a(dbp.a(new byte[]{}), 77L);
                a(dbp.a(new byte[]{}), 78L);
                a(dbp.a(new byte[]{}), 79L);
                a(dbp.a(new byte[]{}), 80L);
                a(dbp.a(new byte[]{}), 81L);
                a(dbp.a(new byte[]{}), 82L);
            }
        });
    }

    /**
     * Private and empty, so no instance can be made outside the class; the class is used only
     * through the static registration above.
     */
    private TimephasedDataType()
    {
    }

}
