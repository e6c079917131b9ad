/*
 * Defines the named integer codes for plot commands: a private constructor stops instantiation,
 * and a static initializer registers one constants table with b_2 when the class is first
 * initialized. The table pairs each name with a long value, running without gaps from Undefined at
 * 0, through the two-letter command codes, to EnterCommand at 91.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.common.core.imaging.events.b_2;

/**
 * HPGL plot commands.
 *
 */
public final class PltCommandCode extends b_2
{
    /**
     * Private, so the type is reached only through its registered constants and never as an
     * instance.
     */
    private PltCommandCode()
    {
    }

    static
    {
        // Runs once, when the JVM first initializes this class, so the table is built and
        // registered a single time.
        b_2.register(new CommandCodeConstants());
    }

    /**
     * Private, static and final: only this class creates it, and it needs no outer instance.
     */
    private final static class CommandCodeConstants extends b_2.e
    {
        CommandCodeConstants()
        {
            // Names PltCommandCode as the owner of the table and Integer as its value type; every
            // long literal below is small enough to fit in an int.
            super(PltCommandCode.class, Integer.class);

            // Undefined takes 0, so the real command codes start at 1: At is 1, and Vs, the last
            // two-letter code, is 90.
            addConstant("Undefined", 0L);
            addConstant("At", 1L);
            addConstant("Si", 2L);
            addConstant("Di", 3L);
            addConstant("Pg", 4L);
            addConstant("Ad", 5L);
            addConstant("Ac", 6L);
            addConstant("Aa", 7L);
            addConstant("Ar", 8L);
            addConstant("Bp", 9L);
            addConstant("Bz", 10L);
            addConstant("Br", 11L);
            addConstant("Cf", 12L);
            addConstant("Cp", 13L);
            addConstant("Sl", 14L);
            addConstant("Ct", 15L);
            addConstant("Ci", 16L);
            addConstant("Co", 17L);
            addConstant("Df", 18L);
            addConstant("Dt", 19L);
            addConstant("Dv", 20L);
            addConstant("Dc", 21L);
            addConstant("Dp", 22L);
            addConstant("Dl", 23L);
            addConstant("Ep", 24L);
            addConstant("Ea", 25L);
            addConstant("Er", 26L);
            addConstant("Ew", 27L);
            addConstant("Ec", 28L);
            addConstant("Es", 29L);
            addConstant("Fp", 30L);
            addConstant("Ra", 31L);
            addConstant("Rr", 32L);
            addConstant("Ft", 33L);
            addConstant("Wg", 34L);
            addConstant("Fr", 35L);
            addConstant("In", 36L);
            addConstant("Ip", 37L);
            addConstant("Ir", 38L);
            addConstant("Iw", 39L);
            addConstant("Lb", 40L);
            addConstant("Lm", 41L);
            addConstant("Lo", 42L);
            addConstant("La", 43L);
            addConstant("Lt", 44L);
            addConstant("Mt", 45L);
            addConstant("Mc", 46L);
            addConstant("Mg", 47L);
            addConstant("Nr", 48L);
            addConstant("Np", 49L);
            addConstant("Od", 50L);
            addConstant("Oe", 51L);
            addConstant("Oh", 52L);
            addConstant("Oi", 53L);
            addConstant("Op", 54L);
            addConstant("Os", 55L);
            addConstant("Pc", 56L);
            addConstant("Pd", 57L);
            addConstant("Pu", 58L);
            addConstant("Pw", 59L);
            addConstant("Pt", 60L);
            addConstant("Wu", 61L);
            addConstant("Pp", 62L);
            addConstant("Pa", 63L);
            addConstant("Pr", 64L);
            addConstant("Ps", 65L);
            addConstant("Pm", 66L);
            addConstant("Pe", 67L);
            addConstant("Fi", 68L);
            addConstant("Ql", 69L);
            addConstant("Rf", 70L);
            addConstant("Rt", 71L);
            addConstant("Sr", 72L);
            addConstant("Dr", 73L);
            addConstant("Rp", 74L);
            addConstant("Ro", 75L);
            addConstant("Sb", 76L);
            addConstant("Sc", 77L);
            addConstant("Sv", 78L);
            addConstant("Fn", 79L);
            addConstant("Sa", 80L);
            addConstant("Sp", 81L);
            addConstant("Ss", 82L);
            addConstant("Cr", 83L);
            addConstant("St", 84L);
            addConstant("Sd", 85L);
            addConstant("Sm", 86L);
            addConstant("Tr", 87L);
            addConstant("Td", 88L);
            addConstant("Ul", 89L);
            addConstant("Vs", 90L);

            // Kept apart from the two-letter codes and given the value right after Vs; the list
            // has 92 entries, so a code appended after this one would take 92 to keep the values
            // gap-free.
            addConstant("EnterCommand", 91L);
        }
    }
}
