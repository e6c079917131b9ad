/*
 * Registers the standard paper kinds as named integer constants with the shared Enum registry when
 * the class loads. The constants are listed by name, not by value. By value they cover every
 * integer from 0 to 118 except 48 and 49. PaperSize.getKind matches this range by reporting any
 * stored kind above 118 as 0, the value of Custom. The fallback paper in
 * DefaultPageSettingsBuilder uses kind 9, the value of A4 here.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Specifies the standard paper sizes.
 */
@SerializableAttribute
public final class PaperKind extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    static {
        // The constants are added in the anonymous subclass's instance initializer, which runs
        // before register receives the object.
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(PaperKind.class, Integer.class) {
            {
                // A2 is 66, above A3 at 8 and A4 at 9, so the values do not follow sheet size.
                addConstant("A2", 66L);
                addConstant("A3", 8L);
                addConstant("A3Extra", 63L);
                // Rotated and transverse forms have their own values: A3 8, A3Transverse 67,
                // A3ExtraTransverse 68, A3Rotated 76.
                addConstant("A3ExtraTransverse", 68L);
                addConstant("A3Rotated", 76L);
                addConstant("A3Transverse", 67L);
                // 9 is the kind given to the A4 fallback in DefaultPageSettingsBuilder's
                // selectPaperSize.
                addConstant("A4", 9L);
                addConstant("A4Extra", 53L);
                addConstant("A4Plus", 60L);
                // A4Rotated 77 and A5Rotated 78 follow A3Rotated 76 in sequence; A6Rotated is 83.
                addConstant("A4Rotated", 77L);
                addConstant("A4Small", 10L);
                addConstant("A4Transverse", 55L);
                addConstant("A5", 11L);
                addConstant("A5Extra", 64L);
                addConstant("A5Rotated", 78L);
                addConstant("A5Transverse", 61L);
                addConstant("A6", 70L);
                addConstant("A6Rotated", 83L);
                addConstant("APlus", 57L);
                addConstant("B4", 12L);
                addConstant("B4Envelope", 33L);
                // B4JisRotated 79 and B5JisRotated 80 continue the same run of rotated values
                // after A5Rotated 78.
                addConstant("B4JisRotated", 79L);
                addConstant("B5", 13L);
                addConstant("B5Envelope", 34L);
                addConstant("B5Extra", 65L);
                addConstant("B5JisRotated", 80L);
                addConstant("B5Transverse", 62L);
                addConstant("B6Envelope", 35L);
                // B6Jis 88 and B6JisRotated 89 are consecutive.
                addConstant("B6Jis", 88L);
                addConstant("B6JisRotated", 89L);
                addConstant("BPlus", 58L);
                addConstant("C3Envelope", 29L);
                addConstant("C4Envelope", 30L);
                addConstant("C5Envelope", 28L);
                addConstant("C65Envelope", 32L);
                addConstant("C6Envelope", 31L);
                addConstant("CSheet", 24L);
                // Custom is 0. PaperSize.getKind reports every kind above 118 as this value. A
                // PaperSize built with the three-argument constructor also reads as 0, because its
                // int kind field is never set.
                addConstant("Custom", 0L);
                addConstant("DLEnvelope", 27L);
                addConstant("DSheet", 25L);
                addConstant("ESheet", 26L);
                addConstant("Executive", 7L);
                addConstant("Folio", 14L);
                addConstant("GermanLegalFanfold", 41L);
                addConstant("GermanStandardFanfold", 40L);
                // InviteEnvelope 47 is followed in value by LetterExtra 50, so 48 and 49 have no
                // name, though PaperSize.getKind still returns them unchanged.
                addConstant("InviteEnvelope", 47L);
                addConstant("IsoB4", 42L);
                addConstant("ItalyEnvelope", 36L);
                addConstant("JapaneseDoublePostcard", 69L);
                addConstant("JapaneseDoublePostcardRotated", 82L);
                // Each Chou and Kaku envelope's rotated form is 13 higher: Chou3 is 73 and 86,
                // Kaku2 is 71 and 84.
                addConstant("JapaneseEnvelopeChouNumber3", 73L);
                addConstant("JapaneseEnvelopeChouNumber3Rotated", 86L);
                addConstant("JapaneseEnvelopeChouNumber4", 74L);
                addConstant("JapaneseEnvelopeChouNumber4Rotated", 87L);
                addConstant("JapaneseEnvelopeKakuNumber2", 71L);
                addConstant("JapaneseEnvelopeKakuNumber2Rotated", 84L);
                addConstant("JapaneseEnvelopeKakuNumber3", 72L);
                addConstant("JapaneseEnvelopeKakuNumber3Rotated", 85L);
                // You4 differs, with its rotated form only one higher: 91 and 92.
                addConstant("JapaneseEnvelopeYouNumber4", 91L);
                addConstant("JapaneseEnvelopeYouNumber4Rotated", 92L);
                // JapanesePostcard is 43 and its rotated form 81; unlike the envelope pairs, the
                // gap is not 13.
                addConstant("JapanesePostcard", 43L);
                addConstant("JapanesePostcardRotated", 81L);
                addConstant("Ledger", 4L);
                addConstant("Legal", 5L);
                addConstant("LegalExtra", 51L);
                // Letter is 1, the lowest nonzero value. LetterSmall 2, Tabloid 3, Ledger 4 and
                // Legal 5 follow it.
                addConstant("Letter", 1L);
                addConstant("LetterExtra", 50L);
                addConstant("LetterExtraTransverse", 56L);
                addConstant("LetterPlus", 59L);
                addConstant("LetterRotated", 75L);
                addConstant("LetterSmall", 2L);
                addConstant("LetterTransverse", 54L);
                addConstant("MonarchEnvelope", 37L);
                addConstant("Note", 18L);
                addConstant("Number10Envelope", 20L);
                addConstant("Number11Envelope", 21L);
                addConstant("Number12Envelope", 22L);
                addConstant("Number14Envelope", 23L);
                addConstant("Number9Envelope", 19L);
                addConstant("PersonalEnvelope", 38L);
                // The Prc kinds fill 93 to 118, each rotated form 13 above its base: Prc16K is 93
                // and 106, Prc32KBig is 95 and 108.
                addConstant("Prc16K", 93L);
                addConstant("Prc16KRotated", 106L);
                addConstant("Prc32K", 94L);
                addConstant("Prc32KBig", 95L);
                addConstant("Prc32KBigRotated", 108L);
                addConstant("Prc32KRotated", 107L);
                // PrcEnvelopeNumberN is 95 plus N, so Number1 is 96 and Number10 is 105. Each
                // rotated form is 108 plus N.
                addConstant("PrcEnvelopeNumber1", 96L);
                addConstant("PrcEnvelopeNumber10", 105L);
                // 118 is the highest registered value and the cutoff above which PaperSize.getKind
                // returns Custom.
                addConstant("PrcEnvelopeNumber10Rotated", 118L);
                addConstant("PrcEnvelopeNumber1Rotated", 109L);
                addConstant("PrcEnvelopeNumber2", 97L);
                addConstant("PrcEnvelopeNumber2Rotated", 110L);
                addConstant("PrcEnvelopeNumber3", 98L);
                addConstant("PrcEnvelopeNumber3Rotated", 111L);
                addConstant("PrcEnvelopeNumber4", 99L);
                addConstant("PrcEnvelopeNumber4Rotated", 112L);
                addConstant("PrcEnvelopeNumber5", 100L);
                addConstant("PrcEnvelopeNumber5Rotated", 113L);
                addConstant("PrcEnvelopeNumber6", 101L);
                addConstant("PrcEnvelopeNumber6Rotated", 114L);
                addConstant("PrcEnvelopeNumber7", 102L);
                addConstant("PrcEnvelopeNumber7Rotated", 115L);
                addConstant("PrcEnvelopeNumber8", 103L);
                addConstant("PrcEnvelopeNumber8Rotated", 116L);
                addConstant("PrcEnvelopeNumber9", 104L);
                addConstant("PrcEnvelopeNumber9Rotated", 117L);
                addConstant("Quarto", 15L);
                // The StandardWxH kinds are spread out: 10x14 is 16, 11x17 17, 9x11 44, 10x11 45,
                // 15x11 46, 12x11 90.
                addConstant("Standard10x11", 45L);
                addConstant("Standard10x14", 16L);
                addConstant("Standard11x17", 17L);
                addConstant("Standard12x11", 90L);
                addConstant("Standard15x11", 46L);
                addConstant("Standard9x11", 44L);
                addConstant("Statement", 6L);
                addConstant("Tabloid", 3L);
                addConstant("TabloidExtra", 52L);
                // USStandardFanfold 39 and the German fanfolds at 40 and 41 sit in the unbroken
                // run from 0 that ends at InviteEnvelope 47.
                addConstant("USStandardFanfold", 39L);
            }
        });
    }
}
