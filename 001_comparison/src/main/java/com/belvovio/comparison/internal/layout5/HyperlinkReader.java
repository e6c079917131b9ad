/*
 * Reads three strings from a binary record (a link, a target frame and a tooltip) and stores all
 * three on a HyperlinkTarget.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ParseException;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;

class HyperlinkReader {

    static void readHyperlink(HyperlinkTarget target, ByteSlice source) {
        // An empty source leaves the target untouched.
        if (!source.isNonEmpty())
            return;

        // Reading starts 24 bytes in, and 12 more bytes are skipped before each later string.
        int pos = 12;
        pos += 12;

        String link;

        try {
            link = BinaryValueConverter.readString(source.copy(), pos, source.size());
            // A string takes two bytes per character plus two more, so "abc" moves pos by 8; a
            // string that fails to parse becomes null and adds nothing to pos.
            pos += (link.length() + 1) * 2;
        } catch (ParseException e) {
            link = null;
        }

        pos += 12;

        String targetFrame;


        try {
            var tmpHyperlink = BinaryValueConverter.readString(source.copy(), pos, source.size());
            // Only the target frame turns a null read into EmptyValues.EMPTY; the link and tooltip
            // keep null.
            if (tmpHyperlink == null) {
                tmpHyperlink = EmptyValues.EMPTY;
            }
            targetFrame = tmpHyperlink;
            pos += (targetFrame.length() + 1) * 2;
        } catch (ParseException e) {
            targetFrame = null;
        }

        pos += 12;

        String toolTip;
        try {
            toolTip = BinaryValueConverter.readString(source.copy(), pos, source.size());
        } catch (ParseException e) {
            toolTip = null;
        }

        target.setHyperlink(link);
        target.setTarget(targetFrame);
        target.setTooltip(toolTip);
    }

}
