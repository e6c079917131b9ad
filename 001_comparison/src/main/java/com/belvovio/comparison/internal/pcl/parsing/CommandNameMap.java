/*
 * Fills, on construction, a dictionary from integer command ids to the ASCII bytes of each
 * command's upper-case name; for example, id 10 maps to the bytes of ECHO. The ids are the numbers
 * JobCommand gives its constants, and each name matches its constant's spelling in upper case, so
 * Comment at 1 pairs with COMMENT and Set at 25 with SET. JobCommand's Undefined (0) and Uel (26)
 * get no entry.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * The mapping of command types to their string names.
 */
class CommandNameMap extends PlotModel {

    /**
     * Keys are boxed Integer ids, and each value is the byte array AsciiDecoder returns for the
     * name.
     */
    private final Dictionary2<Integer, byte[]> commandNames = new Dictionary2<Integer, byte[]>();

    /**
     * Entries are not added in id order, but each id from 1 through 25 is added exactly once, so
     * no key repeats and there are no gaps.
     */
    public CommandNameMap() {
        commandNames.addItem(Integer.valueOf(1), AsciiDecoder.getInstance().getBytes("COMMENT"));
        commandNames.addItem(Integer.valueOf(5), AsciiDecoder.getInstance().getBytes("DEFAULT"));
        commandNames.addItem(Integer.valueOf(9), AsciiDecoder.getInstance().getBytes("DINQUIRE"));
        commandNames.addItem(Integer.valueOf(10), AsciiDecoder.getInstance().getBytes("ECHO"));
        commandNames.addItem(Integer.valueOf(2), AsciiDecoder.getInstance().getBytes("ENTER"));
        commandNames.addItem(Integer.valueOf(4), AsciiDecoder.getInstance().getBytes("EOJ"));
        commandNames.addItem(Integer.valueOf(17), AsciiDecoder.getInstance().getBytes("FSAPPEND"));
        commandNames.addItem(Integer.valueOf(18), AsciiDecoder.getInstance().getBytes("FSDELETE"));
        commandNames.addItem(Integer.valueOf(19), AsciiDecoder.getInstance().getBytes("FSDIRLIST"));
        commandNames.addItem(Integer.valueOf(20), AsciiDecoder.getInstance().getBytes("FSDOWNLOAD"));
        commandNames.addItem(Integer.valueOf(21), AsciiDecoder.getInstance().getBytes("FSINIT"));
        commandNames.addItem(Integer.valueOf(22), AsciiDecoder.getInstance().getBytes("FSMKDIR"));
        commandNames.addItem(Integer.valueOf(23), AsciiDecoder.getInstance().getBytes("FSQUERY"));
        // Id 3 is added after the file-system commands, which run from 17 to 23.
        commandNames.addItem(Integer.valueOf(3), AsciiDecoder.getInstance().getBytes("JOB"));
        // Id 25 is the highest id the map holds.
        commandNames.addItem(Integer.valueOf(25), AsciiDecoder.getInstance().getBytes("SET"));
        commandNames.addItem(Integer.valueOf(6), AsciiDecoder.getInstance().getBytes("INITIALIZE"));
        commandNames.addItem(Integer.valueOf(7), AsciiDecoder.getInstance().getBytes("RESET"));
        commandNames.addItem(Integer.valueOf(8), AsciiDecoder.getInstance().getBytes("INQURE"));
        commandNames.addItem(Integer.valueOf(11), AsciiDecoder.getInstance().getBytes("INFO"));
        commandNames.addItem(Integer.valueOf(12), AsciiDecoder.getInstance().getBytes("USTATUS"));
        commandNames.addItem(Integer.valueOf(13), AsciiDecoder.getInstance().getBytes("USTATSOFF"));
        commandNames.addItem(Integer.valueOf(14), AsciiDecoder.getInstance().getBytes("RDYMSG"));
        commandNames.addItem(Integer.valueOf(15), AsciiDecoder.getInstance().getBytes("OPMSG"));
        commandNames.addItem(Integer.valueOf(16), AsciiDecoder.getInstance().getBytes("STMSG"));
        // Id 24 is added last and completes the run from 1 to 25.
        commandNames.addItem(Integer.valueOf(24), AsciiDecoder.getInstance().getBytes("FSUPLOAD"));
    }

}
