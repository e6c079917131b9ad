/*
 * Provides a fixed catalogue of PaperSize2 constants, each built once when the class is first
 * initialized, from an id, a display name, and a width and height in that order. Most entries list
 * the shorter side first. Entries named Rotated, and a few others such as LEDGER, list the longer
 * side first. PaperSize2 has no equals override, so two constants with identical measurements,
 * such as LETTER and NOTE, are unequal; compare by reference, or by getWidth and getHeight.
 */
package com.belvovio.comparison.internal.c.a.pd.pagesetup;

// Sizes are given in hundredths of an inch.
public class PaperSizes {
    /**
     * 850 / 100 = 8.5 inches wide and 1100 / 100 = 11 inches tall. Every caller shares this one
     * instance. Its dimensions field is package-visible and not final, so code in this package
     * that reassigns it changes the size for all users.
     */
    public static final PaperSize2 LETTER = new PaperSize2(1, "Letter", 850, 1100);
    /**
     * Same 850 by 1100 as LETTER but a separate object, so LETTER_SMALL.equals(LETTER) is false.
     */
    public static final PaperSize2 LETTER_SMALL = new PaperSize2(2, "Letter Small", 850, 1100);
    public static final PaperSize2 TABLOID = new PaperSize2(3, "Tabloid", 1100, 1700);
    /**
     * Tabloid's two sides swapped: 1700 wide by 1100 tall, so getWidth returns the longer side
     * here.
     */
    public static final PaperSize2 LEDGER = new PaperSize2(4, "Ledger", 1700, 1100);
    public static final PaperSize2 LEGAL = new PaperSize2(5, "Legal", 850, 1400);
    /**
     * Letter halved across its long side: 1100 / 2 = 550 wide, with Letter's 850 width as the
     * height.
     */
    public static final PaperSize2 STATEMENT = new PaperSize2(6, "Statement", 550, 850);
    public static final PaperSize2 EXECUTIVE = new PaperSize2(7, "Executive", 725, 1050);
    /**
     * Values are whole hundredths, so A3 reads as 11.69 by 16.54 inches. Any conversion to other
     * units inherits that rounding.
     */
    public static final PaperSize2 A3 = new PaperSize2(8, "A3", 1169, 1654);
    /**
     * A4's width is A3's height halved (1654 / 2 = 827), and its height is A3's width (1169).
     */
    public static final PaperSize2 A4 = new PaperSize2(9, "A4", 827, 1169);
    public static final PaperSize2 A4_SMALL = new PaperSize2(10, "A4 Small", 827, 1169);
    public static final PaperSize2 A5 = new PaperSize2(11, "A5", 583, 827);
    public static final PaperSize2 B4_JIS = new PaperSize2(12, "B4 (JIS)", 1012, 1433);
    /**
     * B5 (JIS) takes B4 (JIS)'s width, 1012, as its height.
     */
    public static final PaperSize2 B5_JIS = new PaperSize2(13, "B5 (JIS)", 717, 1012);
    public static final PaperSize2 FOLIO = new PaperSize2(14, "Folio", 850, 1300);
    public static final PaperSize2 QUARTO = new PaperSize2(15, "Quarto", 846, 1083);
    /**
     * The name uses the Unicode multiplication sign U+00D7, not the letter x, so lookups by name
     * must use that character.
     */
    public static final PaperSize2 TEN_BY_FOURTEEN = new PaperSize2(16, "10 \u00D7 14", 1000, 1400);
    public static final PaperSize2 ELEVEN_BY_SEVENTEEN = new PaperSize2(17, "11 \u00D7 17", 1100, 1700);
    public static final PaperSize2 NOTE = new PaperSize2(18, "Note", 850, 1100);
    public static final PaperSize2 ENVELOPE_9 = new PaperSize2(19, "Envelope #9", 387, 887);
    public static final PaperSize2 ENVELOPE_10 = new PaperSize2(20, "Envelope #10", 412, 950);
    public static final PaperSize2 ENVELOPE_1 = new PaperSize2(21, "Envelope #1", 450, 1037);
    public static final PaperSize2 ENVELOPE_12 = new PaperSize2(22, "Envelope #12", 475, 1100);
    public static final PaperSize2 ENVELOPE_14 = new PaperSize2(23, "Envelope #14", 500, 1150);
    /**
     * C, D and E each take the previous sheet's long side as their short side: 1700 by 2200, then
     * 2200 by 3400, then 3400 by 4400, the largest values in the table.
     */
    public static final PaperSize2 C_SIZE_SHEET = new PaperSize2(24, "C Size Sheet", 1700, 2200);
    public static final PaperSize2 D_SIZE_SHEET = new PaperSize2(25, "D Size Sheet", 2200, 3400);
    public static final PaperSize2 E_SIZE_SHEET = new PaperSize2(26, "E Size Sheet", 3400, 4400);
    public static final PaperSize2 ENVELOPE_DL = new PaperSize2(27, "Envelope DL", 433, 866);
    public static final PaperSize2 ENVELOPE_C5 = new PaperSize2(28, "Envelope C5", 638, 902);
    public static final PaperSize2 ENVELOPE_C3 = new PaperSize2(29, "Envelope C3", 1276, 1803);
    public static final PaperSize2 ENVELOPE_C4 = new PaperSize2(30, "Envelope C4", 902, 1276);
    public static final PaperSize2 ENVELOPE_C6 = new PaperSize2(31, "Envelope C6", 449, 638);
    public static final PaperSize2 ENVELOPE_C65 = new PaperSize2(32, "Envelope C65", 449, 902);
    public static final PaperSize2 ENVELOPE_B4 = new PaperSize2(33, "Envelope B4", 984, 1390);
    public static final PaperSize2 ENVELOPE_B5 = new PaperSize2(34, "Envelope B5", 693, 984);
    /**
     * Listed wider than tall, 693 by 492. 492 is ENVELOPE_B5's height of 984 halved.
     */
    public static final PaperSize2 ENVELOPE_B6 = new PaperSize2(35, "Envelope B6", 693, 492);
    public static final PaperSize2 ENVELOPE = new PaperSize2(36, "Envelope", 433, 906);
    public static final PaperSize2 ENVELOPE_MONARCH = new PaperSize2(37, "Envelope Monarch", 387, 750);
    public static final PaperSize2 ENVELOPE_6_3_4 = new PaperSize2(38, "Envelope 6 3/4", 362, 650);
    /**
     * Another entry with the long side first: 1487 wide by 1100 tall.
     */
    public static final PaperSize2 US_STANDARD_FANFOLD = new PaperSize2(39, "U.S. Standard Fanfold", 1487, 1100);
    public static final PaperSize2 GERMAN_STANDARD_FANFOLD = new PaperSize2(40, "German Standard Fanfold", 850, 1200);
    public static final PaperSize2 GERMAN_LEGAL_FANFOLD = new PaperSize2(41, "German Legal Fanfold", 850, 1300);
    /**
     * Same 984 by 1390 as ENVELOPE_B4, yet a distinct constant.
     */
    public static final PaperSize2 B4_ISO = new PaperSize2(42, "B4 (ISO)", 984, 1390);
    public static final PaperSize2 JAPANESE_POSTCARD = new PaperSize2(43, "Japanese Postcard", 394, 583);
    /**
     * In the N × 11 entries the width is N times 100 and the height is always 1100. For example, 9
     * × 11 gives 900 by 1100, and TWELVE_BY_ELEVEN further down gives 1200 by 1100.
     */
    public static final PaperSize2 NINE_BY_ELEVEN = new PaperSize2(44, "9 \u00D7 11", 900, 1100);
    public static final PaperSize2 TEN_BY_ELEVEN = new PaperSize2(45, "10 \u00D7 11", 1000, 1100);
    public static final PaperSize2 FIFTEEN_BY_ELEVEN = new PaperSize2(46, "15 \u00D7 11", 1500, 1100);
    /**
     * Square, 866 by 866, so a check that compares width with height finds neither side larger.
     */
    public static final PaperSize2 ENVELOPE_INVITE = new PaperSize2(47, "Envelope Invite", 866, 866);
    /**
     * Ids jump from 47 to 50 here, so 48 and 49 belong to no constant in this class.
     */
    public static final PaperSize2 LETTER_EXTRA = new PaperSize2(50, "Letter Extra", 950, 1200);
    public static final PaperSize2 LEGAL_EXTRA = new PaperSize2(51, "Legal Extra", 950, 1500);
    public static final PaperSize2 TABLOID_EXTRA = new PaperSize2(52, "Tabloid Extra", 1169, 1800);
    public static final PaperSize2 A4_EXTRA = new PaperSize2(53, "A4 Extra", 927, 1269);
    /**
     * Its measurements equal LETTER's, so code that must tell these two apart has to compare the
     * constants themselves, not the sizes.
     */
    public static final PaperSize2 LETTER_TRANSVERSE = new PaperSize2(54, "Letter Transverse", 850, 1100);
    public static final PaperSize2 A4_TRANSVERSE = new PaperSize2(55, "A4 Transverse", 827, 1169);
    public static final PaperSize2 LETTER_EXTRA_TRANSVERSE = new PaperSize2(56, "Letter Extra Transverse", 950, 1200);
    public static final PaperSize2 SUPER_A = new PaperSize2(57, "Super A", 894, 1402);
    public static final PaperSize2 SUPER_B = new PaperSize2(58, "Super B", 1201, 1917);
    public static final PaperSize2 LETTER_PLUS = new PaperSize2(59, "Letter Plus", 850, 1269);
    public static final PaperSize2 A4_PLUS = new PaperSize2(60, "A4 Plus", 827, 1299);
    /**
     * Stored wider than tall, 827 by 583, which is A5's pair in reverse order.
     */
    public static final PaperSize2 A5_TRANSVERSE = new PaperSize2(61, "A5 Transverse", 827, 583);
    public static final PaperSize2 B5_JIS_TRANSVERSE = new PaperSize2(62, "B5 (JIS) Transverse", 717, 1012);
    public static final PaperSize2 A3_EXTRA = new PaperSize2(63, "A3 Extra", 1268, 1752);
    public static final PaperSize2 A5_EXTRA = new PaperSize2(64, "A5 Extra", 685, 925);
    public static final PaperSize2 B5_ISO_EXTRA = new PaperSize2(65, "B5 (ISO) Extra", 791, 1087);
    public static final PaperSize2 A2 = new PaperSize2(66, "A2", 1654, 2339);
    public static final PaperSize2 A3_TRANSVERSE = new PaperSize2(67, "A3 Transverse", 1169, 1654);
    public static final PaperSize2 A3_EXTRA_TRANSVERSE = new PaperSize2(68, "A3 Extra Transverse", 1268, 1752);
    /**
     * Already wider than tall, 787 by 583, unlike JAPANESE_POSTCARD's 394 by 583.
     */
    public static final PaperSize2 JAPANESE_DOUBLE_POSTCARD = new PaperSize2(69, "Japanese Double Postcard", 787, 583);
    public static final PaperSize2 A6 = new PaperSize2(70, "A6", 413, 583);
    public static final PaperSize2 JAPANESE_ENVELOPE_KAKU_2 = new PaperSize2(71, "Japanese Envelope Kaku #2", 945, 1307);
    public static final PaperSize2 JAPANESE_ENVELOPE_KAKU_3 = new PaperSize2(72, "Japanese Envelope Kaku #3", 850, 1091);
    public static final PaperSize2 JAPANESE_ENVELOPE_CHOU_3 = new PaperSize2(73, "Japanese Envelope Chou #3", 472, 925);
    public static final PaperSize2 JAPANESE_ENVELOPE_CHOU_4 = new PaperSize2(74, "Japanese Envelope Chou #4", 354, 807);
    /**
     * Rotated entries reverse their base pair: LETTER is 850 by 1100, and LETTER_ROTATED is 1100
     * by 850.
     */
    public static final PaperSize2 LETTER_ROTATED = new PaperSize2(75, "Letter Rotated", 1100, 850);
    public static final PaperSize2 A3_ROTATED = new PaperSize2(76, "A3 Rotated", 1654, 1169);
    public static final PaperSize2 A4_ROTATED = new PaperSize2(77, "A4 Rotated", 1169, 827);
    public static final PaperSize2 A5_ROTATED = new PaperSize2(78, "A5 Rotated", 827, 583);
    public static final PaperSize2 B4_JIS_ROTATED = new PaperSize2(79, "B4 (JIS) Rotated", 1433, 1012);
    public static final PaperSize2 B5_JIS_ROTATED = new PaperSize2(80, "B5 (JIS) Rotated", 1012, 717);
    public static final PaperSize2 JAPANESE_POSTCARD_ROTATED = new PaperSize2(81, "Japanese Postcard Rotated", 583, 394);
    /**
     * Because the base double postcard is already 787 by 583, this rotated form is the taller one,
     * 583 by 787.
     */
    public static final PaperSize2 DOUBLE_JAPANESE_POSTCARD_ROTATED = new PaperSize2(82, "Double Japanese Postcard Rotated", 583, 787);
    public static final PaperSize2 A6_ROTATED = new PaperSize2(83, "A6 Rotated", 583, 413);
    public static final PaperSize2 JAPANESE_ENVELOPE_KAKU_2_ROTATED = new PaperSize2(84, "Japanese Envelope Kaku #2 Rotated", 1307, 945);
    public static final PaperSize2 JAPANESE_ENVELOPE_KAKU_3_ROTATED = new PaperSize2(85, "Japanese Envelope Kaku #3 Rotated", 1091, 850);
    public static final PaperSize2 JAPANESE_ENVELOPE_CHOU_3_ROTATED = new PaperSize2(86, "Japanese Envelope Chou #3 Rotated", 925, 472);
    public static final PaperSize2 JAPANESE_ENVELOPE_CHOU_4_ROTATED = new PaperSize2(87, "Japanese Envelope Chou #4 Rotated", 807, 354);
    public static final PaperSize2 B6_JIS = new PaperSize2(88, "B6 (JIS)", 504, 717);
    public static final PaperSize2 B6_JIS_ROTATED = new PaperSize2(89, "B6 (JIS) Rotated", 717, 504);
    public static final PaperSize2 TWELVE_BY_ELEVEN = new PaperSize2(90, "12 \u00D7 11", 1200, 1100);
    public static final PaperSize2 JAPANESE_ENVELOPE_YOU_4 = new PaperSize2(91, "Japanese Envelope You #4", 413, 925);
    public static final PaperSize2 JAPANESE_ENVELOPE_YOU_4_ROTATED = new PaperSize2(92, "Japanese Envelope You #4 Rotated", 925, 413);
    /**
     * 574 by 846 gives 5.74 by 8.46 inches under the hundredths rule.
     */
    public static final PaperSize2 PRC_16K = new PaperSize2(93, "PRC 16K", 574, 846);
    public static final PaperSize2 PRC_32K = new PaperSize2(94, "PRC 32K", 381, 594);
    /**
     * Same 381 by 594 as PRC_32K, yet a distinct constant.
     */
    public static final PaperSize2 PRC_32K_BIG = new PaperSize2(95, "PRC 32K Big", 381, 594);
    public static final PaperSize2 PRC_ENVELOPE_1 = new PaperSize2(96, "PRC Envelope #1", 402, 650);
    public static final PaperSize2 PRC_ENVELOPE_2 = new PaperSize2(97, "PRC Envelope #2", 402, 693);
    public static final PaperSize2 PRC_ENVELOPE_3 = new PaperSize2(98, "PRC Envelope #3", 492, 693);
    public static final PaperSize2 PRC_ENVELOPE_4 = new PaperSize2(99, "PRC Envelope #4", 433, 819);
    /**
     * Same 433 by 866 as ENVELOPE_DL, so the two can be told apart only by reference.
     */
    public static final PaperSize2 PRC_ENVELOPE_5 = new PaperSize2(100, "PRC Envelope #5", 433, 866);
    public static final PaperSize2 PRC_ENVELOPE_6 = new PaperSize2(101, "PRC Envelope #6", 472, 906);
    public static final PaperSize2 PRC_ENVELOPE_7 = new PaperSize2(102, "PRC Envelope #7", 630, 906);
    public static final PaperSize2 PRC_ENVELOPE_8 = new PaperSize2(103, "PRC Envelope #8", 472, 1217);
    /**
     * Same 902 by 1276 as ENVELOPE_C4, and the next entry matches ENVELOPE_C3's 1276 by 1803.
     */
    public static final PaperSize2 PRC_ENVELOPE_9 = new PaperSize2(104, "PRC Envelope #9", 902, 1276);
    public static final PaperSize2 PRC_ENVELOPE_10 = new PaperSize2(105, "PRC Envelope #10", 1276, 1803);
    public static final PaperSize2 PRC_16K_ROTATED = new PaperSize2(106, "PRC 16K Rotated", 846, 574);
    public static final PaperSize2 PRC_32K_ROTATED = new PaperSize2(107, "PRC 32K Rotated", 594, 381);
    public static final PaperSize2 PRC_32K_BIG_ROTATED = new PaperSize2(108, "PRC 32K Big Rotated", 594, 381);
    public static final PaperSize2 PRC_ENVELOPE_1_ROTATED = new PaperSize2(109, "PRC Envelope #1 Rotated", 650, 402);
    public static final PaperSize2 PRC_ENVELOPE_2_ROTATED = new PaperSize2(110, "PRC Envelope #2 Rotated", 693, 402);
    public static final PaperSize2 PRC_ENVELOPE_3_ROTATED = new PaperSize2(111, "PRC Envelope #3 Rotated", 693, 492);
    public static final PaperSize2 PRC_ENVELOPE_4_ROTATED = new PaperSize2(112, "PRC Envelope #4 Rotated", 819, 433);
    public static final PaperSize2 PRC_ENVELOPE_5_ROTATED = new PaperSize2(113, "PRC Envelope #5 Rotated", 866, 433);
    public static final PaperSize2 PRC_ENVELOPE_6_ROTATED = new PaperSize2(114, "PRC Envelope #6 Rotated", 906, 472);
    public static final PaperSize2 PRC_ENVELOPE_7_ROTATED = new PaperSize2(115, "PRC Envelope #7 Rotated", 906, 630);
    public static final PaperSize2 PRC_ENVELOPE_8_ROTATED = new PaperSize2(116, "PRC Envelope #8 Rotated", 1217, 472);
    public static final PaperSize2 PRC_ENVELOPE_9_ROTATED = new PaperSize2(117, "PRC Envelope #9 Rotated", 1276, 902);
    /**
     * Holds PRC_ENVELOPE_10's pair in reverse order, 1803 by 1276.
     */
    public static final PaperSize2 PRC_ENVELOPE_10_ROTATED = new PaperSize2(105, "PRC Envelope #10", 1803, 1276);
}
