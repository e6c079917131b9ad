/*
 * Fills one dictionary from integer keys to two-character byte codes when the table is
 * constructed; the class declares no other methods, so what the constructor adds is all it holds.
 * Keys run without gaps from 1 to 91. Keys 1 to 90 each take a lowercase two-letter string encoded
 * through AsciiDecoder, and key 91 takes two literal bytes. Because the field is final and only
 * the constructor fills it, every instance holds the same mapping.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.core.lib.imaging.formats.text.AsciiDecoder;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

/**
 * Package-private, so only code in this package can create the table.
 */
class FormatCodeTable extends PlotModel {
    /**
     * Two-letter ASCII codes keyed by number; the last entry is the ESC % sequence.
     */
    private final Dictionary2<Integer, byte[]> codes = new Dictionary2<Integer, byte[]>();

    /**
     * Entries are added in key order, but the codes themselves are not sorted: key 1 is "at", key
     * 2 is "si", key 3 is "di". A lookup therefore goes by number, and finding the key for a given
     * code is not a direct lookup.
     */
    public FormatCodeTable() {
        // Each entry calls AsciiDecoder.getInstance().encode on its own string, so every value is
        // the byte form of exactly the text written beside its key.
        codes.addItem(1, AsciiDecoder.getInstance().encode("at"));
        codes.addItem(2, AsciiDecoder.getInstance().encode("si"));
        codes.addItem(3, AsciiDecoder.getInstance().encode("di"));
        codes.addItem(4, AsciiDecoder.getInstance().encode("pg"));
        codes.addItem(5, AsciiDecoder.getInstance().encode("ad"));
        codes.addItem(6, AsciiDecoder.getInstance().encode("ac"));
        codes.addItem(7, AsciiDecoder.getInstance().encode("aa"));
        codes.addItem(8, AsciiDecoder.getInstance().encode("ar"));
        codes.addItem(9, AsciiDecoder.getInstance().encode("bp"));
        // Keys 9 to 11 hold "bp", "bz" and "br", so codes that share a first letter are often kept
        // next to each other even where their second letters are out of order.
        codes.addItem(10, AsciiDecoder.getInstance().encode("bz"));
        codes.addItem(11, AsciiDecoder.getInstance().encode("br"));
        codes.addItem(12, AsciiDecoder.getInstance().encode("cf"));
        codes.addItem(13, AsciiDecoder.getInstance().encode("cp"));
        codes.addItem(14, AsciiDecoder.getInstance().encode("sl"));
        codes.addItem(15, AsciiDecoder.getInstance().encode("ct"));
        codes.addItem(16, AsciiDecoder.getInstance().encode("ci"));
        codes.addItem(17, AsciiDecoder.getInstance().encode("co"));
        codes.addItem(18, AsciiDecoder.getInstance().encode("df"));
        codes.addItem(19, AsciiDecoder.getInstance().encode("dt"));
        codes.addItem(20, AsciiDecoder.getInstance().encode("dv"));
        codes.addItem(21, AsciiDecoder.getInstance().encode("dc"));
        codes.addItem(22, AsciiDecoder.getInstance().encode("dp"));
        codes.addItem(23, AsciiDecoder.getInstance().encode("dl"));
        codes.addItem(24, AsciiDecoder.getInstance().encode("ep"));
        codes.addItem(25, AsciiDecoder.getInstance().encode("ea"));
        codes.addItem(26, AsciiDecoder.getInstance().encode("er"));
        codes.addItem(27, AsciiDecoder.getInstance().encode("ew"));
        codes.addItem(28, AsciiDecoder.getInstance().encode("ec"));
        codes.addItem(29, AsciiDecoder.getInstance().encode("es"));
        codes.addItem(30, AsciiDecoder.getInstance().encode("fp"));
        codes.addItem(31, AsciiDecoder.getInstance().encode("ra"));
        codes.addItem(32, AsciiDecoder.getInstance().encode("rr"));
        codes.addItem(33, AsciiDecoder.getInstance().encode("ft"));
        codes.addItem(34, AsciiDecoder.getInstance().encode("wg"));
        codes.addItem(35, AsciiDecoder.getInstance().encode("fr"));
        // Worked example: looking up 36 returns the encoded bytes of "in", and 37, 38 and 39 give
        // "ip", "ir" and "iw", the run of codes starting with i.
        codes.addItem(36, AsciiDecoder.getInstance().encode("in"));
        codes.addItem(37, AsciiDecoder.getInstance().encode("ip"));
        codes.addItem(38, AsciiDecoder.getInstance().encode("ir"));
        codes.addItem(39, AsciiDecoder.getInstance().encode("iw"));
        codes.addItem(40, AsciiDecoder.getInstance().encode("lb"));
        codes.addItem(41, AsciiDecoder.getInstance().encode("lm"));
        codes.addItem(42, AsciiDecoder.getInstance().encode("lo"));
        codes.addItem(43, AsciiDecoder.getInstance().encode("la"));
        codes.addItem(44, AsciiDecoder.getInstance().encode("lt"));
        codes.addItem(45, AsciiDecoder.getInstance().encode("mt"));
        codes.addItem(46, AsciiDecoder.getInstance().encode("mc"));
        codes.addItem(47, AsciiDecoder.getInstance().encode("mg"));
        codes.addItem(48, AsciiDecoder.getInstance().encode("nr"));
        codes.addItem(49, AsciiDecoder.getInstance().encode("np"));
        codes.addItem(50, AsciiDecoder.getInstance().encode("od"));
        codes.addItem(51, AsciiDecoder.getInstance().encode("oe"));
        codes.addItem(52, AsciiDecoder.getInstance().encode("oh"));
        codes.addItem(53, AsciiDecoder.getInstance().encode("oi"));
        codes.addItem(54, AsciiDecoder.getInstance().encode("op"));
        codes.addItem(55, AsciiDecoder.getInstance().encode("os"));
        codes.addItem(56, AsciiDecoder.getInstance().encode("pc"));
        codes.addItem(57, AsciiDecoder.getInstance().encode("pd"));
        codes.addItem(58, AsciiDecoder.getInstance().encode("pu"));
        codes.addItem(59, AsciiDecoder.getInstance().encode("pw"));
        codes.addItem(60, AsciiDecoder.getInstance().encode("pt"));
        // Keys are not strictly grouped by first letter: "wu" sits at 61 between "pt" and "pp",
        // and "wg" sits at 34 among the f codes.
        codes.addItem(61, AsciiDecoder.getInstance().encode("wu"));
        codes.addItem(62, AsciiDecoder.getInstance().encode("pp"));
        codes.addItem(63, AsciiDecoder.getInstance().encode("pa"));
        codes.addItem(64, AsciiDecoder.getInstance().encode("pr"));
        codes.addItem(65, AsciiDecoder.getInstance().encode("ps"));
        codes.addItem(66, AsciiDecoder.getInstance().encode("pm"));
        codes.addItem(67, AsciiDecoder.getInstance().encode("pe"));
        codes.addItem(68, AsciiDecoder.getInstance().encode("fi"));
        codes.addItem(69, AsciiDecoder.getInstance().encode("ql"));
        codes.addItem(70, AsciiDecoder.getInstance().encode("rf"));
        codes.addItem(71, AsciiDecoder.getInstance().encode("rt"));
        codes.addItem(72, AsciiDecoder.getInstance().encode("sr"));
        codes.addItem(73, AsciiDecoder.getInstance().encode("dr"));
        codes.addItem(74, AsciiDecoder.getInstance().encode("rp"));
        codes.addItem(75, AsciiDecoder.getInstance().encode("ro"));
        codes.addItem(76, AsciiDecoder.getInstance().encode("sb"));
        codes.addItem(77, AsciiDecoder.getInstance().encode("sc"));
        codes.addItem(78, AsciiDecoder.getInstance().encode("sv"));
        codes.addItem(79, AsciiDecoder.getInstance().encode("fn"));
        // Keys 80 to 82 are "sa", "sp" and "ss", while "sr", "sb" and "sc" sit at 72, 76 and 77,
        // so the s codes are spread across the upper range.
        codes.addItem(80, AsciiDecoder.getInstance().encode("sa"));
        codes.addItem(81, AsciiDecoder.getInstance().encode("sp"));
        codes.addItem(82, AsciiDecoder.getInstance().encode("ss"));
        codes.addItem(83, AsciiDecoder.getInstance().encode("cr"));
        codes.addItem(84, AsciiDecoder.getInstance().encode("st"));
        codes.addItem(85, AsciiDecoder.getInstance().encode("sd"));
        codes.addItem(86, AsciiDecoder.getInstance().encode("sm"));
        codes.addItem(87, AsciiDecoder.getInstance().encode("tr"));
        codes.addItem(88, AsciiDecoder.getInstance().encode("td"));
        codes.addItem(89, AsciiDecoder.getInstance().encode("ul"));
        // The 90 text codes are all distinct, so no two keys share a value; adding a code that
        // repeats one of them would end that.
        codes.addItem(90, AsciiDecoder.getInstance().encode("vs"));
        // Key 91 is written as two raw bytes instead of going through the encoder; neither byte
        // falls in the lowercase range 0x61 to 0x7a, so it cannot equal any of the 90 letter pairs
        // above.
        codes.addItem(91, new byte[]{0x1b, 0x25});
    }
}
