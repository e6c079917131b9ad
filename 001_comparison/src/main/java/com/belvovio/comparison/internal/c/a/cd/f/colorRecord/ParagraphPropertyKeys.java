/*
 * Defines a fixed set of named paragraph property keys with integer values 0 to 35, registered
 * with EnumBase when the class is initialized. The private constructor prevents instances from
 * outside the class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ParagraphPropertyKeys extends
        EnumBase {
    static {
        // Runs on class initialization, so the constants are registered before the class is first
        // used.
        register(new ParagraphPropertyKeyRegistrar());
    }

    private ParagraphPropertyKeys() {
    }

    private static final class ParagraphPropertyKeyRegistrar extends
            EnumBase.EnumDefinition {
        ParagraphPropertyKeyRegistrar() {
            // Registers the constants as Integer-typed values of ParagraphPropertyKeys, although
            // each is passed as a long literal.
            super(ParagraphPropertyKeys.class, Integer.class);

            // Values run consecutively from 0, and each group below continues the count of the
            // previous one.
            addConstant("Justification", 0L);
            addConstant("FirstLineIndent", 1L);
            addConstant("StartIndent", 2L);
            addConstant("EndIndent", 3L);
            addConstant("SpaceBefore", 4L);
            addConstant("SpaceAfter", 5L);
            addConstant("DropCaps", 6L);
            addConstant("AutoLeading", 7L);
            addConstant("LeadingType", 8L);

            addConstant("AutoHyphenate", 9L);
            addConstant("HyphenatedWordSize", 10L);
            addConstant("PreHyphen", 11L);
            addConstant("PostHyphen", 12L);
            addConstant("ConsecutiveHyphens", 13L);
            addConstant("Zone", 14L);
            addConstant("HyphenateCapitalized", 15L);
            addConstant("HyphenationPreference", 16L);

            addConstant("WordSpacing", 17L);
            addConstant("LetterSpacing", 18L);
            addConstant("GlyphSpacing", 19L);
            addConstant("SingleWordJustification", 20L);

            addConstant("Hanging", 21L);
            // Values 22 and 27 are registered with empty names, which keeps the sequence unbroken.
            addConstant("", 22L);
            addConstant("KeepTogether", 23L);
            addConstant("BurasagariType", 24L);
            addConstant("KinsokuOrder", 25L);
            addConstant("Kinsoku", 26L);
            addConstant("", 27L);

            addConstant("MojiKumiTable", 28L);
            addConstant("EveryLineComposer", 29L);

            addConstant("TabStops", 30L);
            addConstant("DefaultTabWidth", 31L);

            addConstant("DefaultStyle", 32L);

            addConstant("ParagraphDirection", 33L);

            addConstant("JustificationMethod", 34L);
            addConstant("ComposerEngine", 35L);
        }
    }
}
