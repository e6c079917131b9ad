/*
 * Builds a fixed table from integer keys to upper-case setting names, for example 1 to PTSIZE and
 * 15 to COPIES. The constructor adds every entry to one Dictionary2 field, and no shown code
 * changes the table afterwards, so each instance holds the same 99 entries once it is built. The
 * names are stored as byte arrays made by AsciiDecoder, not as strings.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.core.shared.imaging.formats.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.collections3.Dictionary2;

class PclParameterNames extends PlotModel {
    /**
     * The key is the numeric code and the value is the encoded name. Java arrays compare by
     * identity in equals and hashCode, so checking a candidate name against an entry needs
     * Arrays.equals or a byte-by-byte loop.
     */
    private final Dictionary2<Integer, byte[]> parameterNames = new Dictionary2<>();

    /**
     * Each line calls AsciiDecoder.getInstance() again and encodes one literal. To add a setting,
     * add one more addItem line with a key that this list does not already use.
     */
    public PclParameterNames() {
        // The first block adds keys 1, 2, 12, 14, 60, 81, 94 and 95. The remaining entries then
        // run downward from 100.
        parameterNames.addItem(Integer.valueOf(1), AsciiDecoder.getInstance().getBytes("PTSIZE"));
        // LANGUAGE here and LANG at key 47 are both present, and one is a prefix of the other, so
        // any match against these arrays must compare lengths as well as leading bytes.
        parameterNames.addItem(Integer.valueOf(2), AsciiDecoder.getInstance().getBytes("LANGUAGE"));
        // Hyphens are kept in the bytes, so CLEARABLE-WARNINGS is a single 18-byte entry: 9
        // letters, the hyphen, then 8 letters.
        parameterNames.addItem(Integer.valueOf(12), AsciiDecoder.getInstance().getBytes("CLEARABLE-WARNINGS"));
        parameterNames.addItem(Integer.valueOf(14), AsciiDecoder.getInstance().getBytes("CONTEXT-SWITCH"));
        parameterNames.addItem(Integer.valueOf(60), AsciiDecoder.getInstance().getBytes("PAGELENGTH-ACCURACY"));
        // RESOURCE-SAVESIZE here and RESOURCESAVE at key 80 differ in the hyphen and the SIZE
        // tail, so the hyphen matters when matching.
        parameterNames.addItem(Integer.valueOf(81), AsciiDecoder.getInstance().getBytes("RESOURCE-SAVESIZE"));
        parameterNames.addItem(Integer.valueOf(94), AsciiDecoder.getInstance().getBytes("CARRIAGE-RETURN"));
        parameterNames.addItem(Integer.valueOf(95), AsciiDecoder.getInstance().getBytes("CHARACTER-SET"));
        // From here the keys descend from 100 to 3. The run skips 95, 94, 81, 60, 14 and 12, which
        // the first block already added, and no line adds key 49.
        parameterNames.addItem(Integer.valueOf(100), AsciiDecoder.getInstance().getBytes("OFFSET"));
        parameterNames.addItem(Integer.valueOf(99), AsciiDecoder.getInstance().getBytes("VOLUME"));
        // FONT is a prefix of FONTSOURCE at key 87 and FONTNUMBER at key 86.
        parameterNames.addItem(Integer.valueOf(98), AsciiDecoder.getInstance().getBytes("FONT"));
        parameterNames.addItem(Integer.valueOf(97), AsciiDecoder.getInstance().getBytes("ANKCONDENSE"));
        parameterNames.addItem(Integer.valueOf(96), AsciiDecoder.getInstance().getBytes("TOPMARGIN"));
        parameterNames.addItem(Integer.valueOf(93), AsciiDecoder.getInstance().getBytes("PRTPSERRS"));
        parameterNames.addItem(Integer.valueOf(92), AsciiDecoder.getInstance().getBytes("JAMRECOVERY"));
        parameterNames.addItem(Integer.valueOf(91), AsciiDecoder.getInstance().getBytes("ADOBEMBT"));
        parameterNames.addItem(Integer.valueOf(90), AsciiDecoder.getInstance().getBytes("SYMSET"));
        parameterNames.addItem(Integer.valueOf(89), AsciiDecoder.getInstance().getBytes("PITCH"));
        parameterNames.addItem(Integer.valueOf(88), AsciiDecoder.getInstance().getBytes("LINETERMINATION"));
        parameterNames.addItem(Integer.valueOf(87), AsciiDecoder.getInstance().getBytes("FONTSOURCE"));
        parameterNames.addItem(Integer.valueOf(86), AsciiDecoder.getInstance().getBytes("FONTNUMBER"));
        parameterNames.addItem(Integer.valueOf(85), AsciiDecoder.getInstance().getBytes("WIDEA4"));
        parameterNames.addItem(Integer.valueOf(84), AsciiDecoder.getInstance().getBytes("TIMEOUT"));
        parameterNames.addItem(Integer.valueOf(83), AsciiDecoder.getInstance().getBytes("USERNAME"));
        // RET and QTY at key 73 are the shortest names in the table, three letters each.
        parameterNames.addItem(Integer.valueOf(82), AsciiDecoder.getInstance().getBytes("RET"));
        parameterNames.addItem(Integer.valueOf(80), AsciiDecoder.getInstance().getBytes("RESOURCESAVE"));
        parameterNames.addItem(Integer.valueOf(79), AsciiDecoder.getInstance().getBytes("RESOLUTION"));
        parameterNames.addItem(Integer.valueOf(78), AsciiDecoder.getInstance().getBytes("REPRINT"));
        parameterNames.addItem(Integer.valueOf(77), AsciiDecoder.getInstance().getBytes("RENDERMODE"));
        parameterNames.addItem(Integer.valueOf(76), AsciiDecoder.getInstance().getBytes("REFILLTYPE"));
        parameterNames.addItem(Integer.valueOf(75), AsciiDecoder.getInstance().getBytes("REFILLTHRESHOLD"));
        parameterNames.addItem(Integer.valueOf(74), AsciiDecoder.getInstance().getBytes("REFILLDURATION"));
        parameterNames.addItem(Integer.valueOf(73), AsciiDecoder.getInstance().getBytes("QTY"));
        parameterNames.addItem(Integer.valueOf(72), AsciiDecoder.getInstance().getBytes("PRINTQUALITY"));
        parameterNames.addItem(Integer.valueOf(71), AsciiDecoder.getInstance().getBytes("PRINTAREA"));
        parameterNames.addItem(Integer.valueOf(70), AsciiDecoder.getInstance().getBytes("POWERSAVETIME"));
        // POWERSAVE and POWERSAVETIME at key 70 form another prefix pair, as PAPER does with
        // PAPERLENGTH and PAPERWIDTH just below.
        parameterNames.addItem(Integer.valueOf(69), AsciiDecoder.getInstance().getBytes("POWERSAVE"));
        parameterNames.addItem(Integer.valueOf(68), AsciiDecoder.getInstance().getBytes("PLANESINUSE"));
        parameterNames.addItem(Integer.valueOf(67), AsciiDecoder.getInstance().getBytes("PERSONALITY"));
        parameterNames.addItem(Integer.valueOf(66), AsciiDecoder.getInstance().getBytes("PARALLEL"));
        parameterNames.addItem(Integer.valueOf(65), AsciiDecoder.getInstance().getBytes("PAPERWIDTH"));
        parameterNames.addItem(Integer.valueOf(64), AsciiDecoder.getInstance().getBytes("PAPERLENGTH"));
        parameterNames.addItem(Integer.valueOf(63), AsciiDecoder.getInstance().getBytes("PAPER"));
        parameterNames.addItem(Integer.valueOf(62), AsciiDecoder.getInstance().getBytes("PALETTESOURCE"));
        parameterNames.addItem(Integer.valueOf(61), AsciiDecoder.getInstance().getBytes("PAGEPROTECT"));
        parameterNames.addItem(Integer.valueOf(59), AsciiDecoder.getInstance().getBytes("OUTTONER"));
        parameterNames.addItem(Integer.valueOf(58), AsciiDecoder.getInstance().getBytes("OUTLINEPOINTSIZE"));
        parameterNames.addItem(Integer.valueOf(57), AsciiDecoder.getInstance().getBytes("OUTBINPROCESS"));
        // OUTBIN is likewise a prefix of OUTBINPROCESS at key 57.
        parameterNames.addItem(Integer.valueOf(56), AsciiDecoder.getInstance().getBytes("OUTBIN"));
        parameterNames.addItem(Integer.valueOf(55), AsciiDecoder.getInstance().getBytes("ORIENTATION"));
        parameterNames.addItem(Integer.valueOf(54), AsciiDecoder.getInstance().getBytes("MPTRAY"));
        parameterNames.addItem(Integer.valueOf(53), AsciiDecoder.getInstance().getBytes("MIRROR"));
        parameterNames.addItem(Integer.valueOf(52), AsciiDecoder.getInstance().getBytes("MEDIATYPE"));
        parameterNames.addItem(Integer.valueOf(51), AsciiDecoder.getInstance().getBytes("MEDIASOURCE"));
        parameterNames.addItem(Integer.valueOf(50), AsciiDecoder.getInstance().getBytes("MARGINS"));
        parameterNames.addItem(Integer.valueOf(48), AsciiDecoder.getInstance().getBytes("LOWTONER"));
        // LANG and LANGUAGE have separate keys, 47 and 2, so code that means one of them has to
        // choose by key, not by the name's opening letters.
        parameterNames.addItem(Integer.valueOf(47), AsciiDecoder.getInstance().getBytes("LANG"));
        parameterNames.addItem(Integer.valueOf(46), AsciiDecoder.getInstance().getBytes("JOBOFFSET"));
        parameterNames.addItem(Integer.valueOf(45), AsciiDecoder.getInstance().getBytes("JOBNAME"));
        parameterNames.addItem(Integer.valueOf(44), AsciiDecoder.getInstance().getBytes("JOBIDVALUE"));
        // JOBID is a prefix of JOBIDVALUE at key 44.
        parameterNames.addItem(Integer.valueOf(43), AsciiDecoder.getInstance().getBytes("JOBID"));
        parameterNames.addItem(Integer.valueOf(42), AsciiDecoder.getInstance().getBytes("JOBATTR"));
        parameterNames.addItem(Integer.valueOf(41), AsciiDecoder.getInstance().getBytes("IOSIZE"));
        parameterNames.addItem(Integer.valueOf(40), AsciiDecoder.getInstance().getBytes("IOBUFFER"));
        // Keys 32 to 39 hold INTRAY1SIZE to INTRAY8SIZE in step, so the size entry for tray n sits
        // at key 31 + n; for example, INTRAY5SIZE is at 36.
        parameterNames.addItem(Integer.valueOf(39), AsciiDecoder.getInstance().getBytes("INTRAY8SIZE"));
        parameterNames.addItem(Integer.valueOf(38), AsciiDecoder.getInstance().getBytes("INTRAY7SIZE"));
        parameterNames.addItem(Integer.valueOf(37), AsciiDecoder.getInstance().getBytes("INTRAY6SIZE"));
        parameterNames.addItem(Integer.valueOf(36), AsciiDecoder.getInstance().getBytes("INTRAY5SIZE"));
        parameterNames.addItem(Integer.valueOf(35), AsciiDecoder.getInstance().getBytes("INTRAY4SIZE"));
        parameterNames.addItem(Integer.valueOf(34), AsciiDecoder.getInstance().getBytes("INTRAY3SIZE"));
        parameterNames.addItem(Integer.valueOf(33), AsciiDecoder.getInstance().getBytes("INTRAY2SIZE"));
        parameterNames.addItem(Integer.valueOf(32), AsciiDecoder.getInstance().getBytes("INTRAY1SIZE"));
        // INTRAY1 to INTRAY3 sit at keys 29 to 31, so tray n is at key 28 + n. Each of these names
        // is a prefix of the matching INTRAYnSIZE name.
        parameterNames.addItem(Integer.valueOf(31), AsciiDecoder.getInstance().getBytes("INTRAY3"));
        parameterNames.addItem(Integer.valueOf(30), AsciiDecoder.getInstance().getBytes("INTRAY2"));
        parameterNames.addItem(Integer.valueOf(29), AsciiDecoder.getInstance().getBytes("INTRAY1"));
        parameterNames.addItem(Integer.valueOf(28), AsciiDecoder.getInstance().getBytes("IMAGELOCATION"));
        parameterNames.addItem(Integer.valueOf(27), AsciiDecoder.getInstance().getBytes("IMAGEADAPT"));
        parameterNames.addItem(Integer.valueOf(26), AsciiDecoder.getInstance().getBytes("HOLDTYPE"));
        parameterNames.addItem(Integer.valueOf(25), AsciiDecoder.getInstance().getBytes("HOLDKEY"));
        // HOLD is a prefix of both HOLDKEY at key 25 and HOLDTYPE at key 26.
        parameterNames.addItem(Integer.valueOf(24), AsciiDecoder.getInstance().getBytes("HOLD"));
        parameterNames.addItem(Integer.valueOf(23), AsciiDecoder.getInstance().getBytes("FORMLINES"));
        parameterNames.addItem(Integer.valueOf(22), AsciiDecoder.getInstance().getBytes("FINISH"));
        parameterNames.addItem(Integer.valueOf(21), AsciiDecoder.getInstance().getBytes("ECONOMODE"));
        parameterNames.addItem(Integer.valueOf(20), AsciiDecoder.getInstance().getBytes("DUPLEX"));
        parameterNames.addItem(Integer.valueOf(19), AsciiDecoder.getInstance().getBytes("DISKLOCK"));
        parameterNames.addItem(Integer.valueOf(18), AsciiDecoder.getInstance().getBytes("DENSITY"));
        parameterNames.addItem(Integer.valueOf(17), AsciiDecoder.getInstance().getBytes("CPLOCK"));
        parameterNames.addItem(Integer.valueOf(16), AsciiDecoder.getInstance().getBytes("COURIER"));
        parameterNames.addItem(Integer.valueOf(15), AsciiDecoder.getInstance().getBytes("COPIES"));
        // Key 13 comes straight after 15 because the first block already added 14, and 12 is
        // skipped the same way just below.
        parameterNames.addItem(Integer.valueOf(13), AsciiDecoder.getInstance().getBytes("COMPRESSRASTERSTORAGE"));
        parameterNames.addItem(Integer.valueOf(11), AsciiDecoder.getInstance().getBytes("BITSPERPIXEL"));
        parameterNames.addItem(Integer.valueOf(10), AsciiDecoder.getInstance().getBytes("BINDING"));
        parameterNames.addItem(Integer.valueOf(9), AsciiDecoder.getInstance().getBytes("AUTOSELECT"));
        parameterNames.addItem(Integer.valueOf(8), AsciiDecoder.getInstance().getBytes("AUTOCONT"));
        parameterNames.addItem(Integer.valueOf(7), AsciiDecoder.getInstance().getBytes("DISPLAY"));
        parameterNames.addItem(Integer.valueOf(6), AsciiDecoder.getInstance().getBytes("PASSWORD"));
        parameterNames.addItem(Integer.valueOf(5), AsciiDecoder.getInstance().getBytes("END"));
        parameterNames.addItem(Integer.valueOf(4), AsciiDecoder.getInstance().getBytes("START"));
        // NAME at key 3 ends the descending run. With keys 1 and 2 added first, the table covers
        // every key from 1 to 100 except 49.
        parameterNames.addItem(Integer.valueOf(3), AsciiDecoder.getInstance().getBytes("NAME"));
    }
}
