/*
 * Registers a fixed set of named numeric constants with EnumBase once, when the class is first
 * initialized. The static block builds one SimpleValues table holding 130 name/value pairs and
 * hands it to EnumBase.register. The class holds no state of its own, and the private constructor
 * keeps other classes from creating instances.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.formats.projects.private_.Exceptions.EnumBase;

/**
 * Declared final so no subclass can extend this set of constants; all of its content comes from
 * the static registration below.
 */
public final class ExtendedAttributeResource extends EnumBase
{
    // Registers the named constants of this enumeration.
    static
    {
        // The anonymous SimpleValues subclass fills itself in an instance initializer, so every
        // addValue call finishes while the object is being constructed, before register receives
        // it. The underlying type is given as Integer even though each value is written as a long
        // literal; all of the literals lie between 205520904 and 205521192, well under the int
        // maximum of 2147483647. Any value added later should also stay within that range.
        EnumBase.register(new EnumBase.SimpleValues(ExtendedAttributeResource.class, Integer.class) {
            {
                // Each name is produced by StringDecoder.decode while the class is being
                // initialized, so a failure there would surface as a failure to initialize this
                // class. Entries are added in the order they are listed here, and that order is
                // not numeric. The first block runs from 205521019 to 205521021 and then jumps to
                // 205521062.
                this.addValue(StringDecoder.decode(new byte[]{}), 205521019L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521020L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521021L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521062L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521063L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521064L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521065L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521066L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521067L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521068L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521069L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521070L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521071L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521072L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521073L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521074L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521075L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521076L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521077L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521078L);
                // The listing drops back from 205521078 to 205521013 here, so the values cannot be
                // read as a sorted sequence. Before adding a constant, check the whole list for
                // the value rather than only its neighbours.
                this.addValue(StringDecoder.decode(new byte[]{}), 205521013L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521014L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521015L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521079L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521080L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521081L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521082L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521083L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521084L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521085L);
                // Another drop back, to the run from 205521003 to 205521007, which sits between
                // the runs above and below it in numeric terms.
                this.addValue(StringDecoder.decode(new byte[]{}), 205521003L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521004L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521005L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521006L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521007L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521086L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521087L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521088L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521089L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521090L);
                // The run from 205521023 to 205521031 is followed by 205521022, so a value can
                // appear after larger ones within a single block.
                this.addValue(StringDecoder.decode(new byte[]{}), 205521023L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521024L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521025L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521026L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521027L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521028L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521029L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521030L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521031L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521022L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521091L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521092L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521093L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521094L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521095L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521096L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521097L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521098L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521099L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521100L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521008L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521009L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521010L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521011L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521012L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521101L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521102L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521103L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521104L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521105L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521106L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521107L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521108L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521109L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521110L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521111L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521112L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521113L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521114L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521115L);
                // The run from 205520998 to 205521002 is below every value registered so far,
                // which is another reason numeric order cannot be assumed.
                this.addValue(StringDecoder.decode(new byte[]{}), 205520998L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520999L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521000L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521001L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521002L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521116L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521117L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521118L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521119L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521120L);
                // This block holds the smallest values in the table. It starts at 205520904 and
                // 205520905 and then skips to 205520926, so the gaps between neighbouring values
                // are not uniform either.
                this.addValue(StringDecoder.decode(new byte[]{}), 205520904L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520905L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520926L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520927L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520928L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520993L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520994L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520995L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520996L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205520997L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521121L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521122L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521123L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521124L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521125L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521126L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521127L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521128L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521129L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521130L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521131L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521132L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521133L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521134L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521135L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521136L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521137L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521138L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521139L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521140L);
                // From here to the end the values rise in steps of two, from 205521174 to
                // 205521192. The odd numbers in between, such as 205521175, are not registered.
                this.addValue(StringDecoder.decode(new byte[]{}), 205521174L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521176L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521178L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521180L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521182L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521184L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521186L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521188L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521190L);
                this.addValue(StringDecoder.decode(new byte[]{}), 205521192L);
            }
        });
    }

    /**
     * Empty and private. Callers reach the constants through what EnumBase.register recorded in
     * the static block above, not through instances of this class.
     */
    private ExtendedAttributeResource()
    {
    }
}
