/*
 * Holds one point made of a track byte and a time value, both read from attributes of an XML
 * element and written back as attributes. readXml passes the attribute list to readAttributes
 * first, which parses track as a byte and time as a long run through BitOps.convert. It then skips
 * every child element, because no child name has a case. write always emits track but emits time
 * only when its converted value differs from that of zero. resetDefaults resets time alone, so
 * track keeps whatever value it already held.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class AnimationTimePoint extends FormElementBase {
    private byte track;

    private long time;

    /**
     * Index 0 is track and 1 is time; readXml switches on the same index for child names but has
     * no case for either, so these names only matter for attributes.
     */
    private static final NameIndex KEYS = new NameIndex(
            "track",
            "time"
    );

    @Override
    protected void readXml(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        // A self-closing element has no child nodes, so reading ends once its attributes are
        // stored.
        if (reader.isEmptyElement()) return;

        // Walk the child nodes up to this element's closing node.
        for (boolean readed = false; readed && !reader.atEnd() || reader.hasNext() ; ) {
            if (reader.nodeType() == 15 && StringUtil.sameName(reader.getName(), name)) {
                break;
            }
            readed = false;
            // Nodes of any type other than 1 are passed over without being matched by name.
            if (reader.nodeType() != 1) {
                continue;
            }
            switch (KEYS.indexOf(reader.getName())) {
                default:
                    reader.skipElement();
                    readed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {
            // Namespace declarations use the xmlns prefix and carry no data for this element, so
            // they are skipped.
            if ("xmlns".equals((reader.getAttributePrefix()))) {
                continue;
            }
            // An attribute whose name matches neither key falls out of the switch and is ignored.
            switch (KEYS.indexOf(getAttributeName(reader))) {
                case 0: {
                    track = ValueConverter.parseByte(reader.getAttributeValue());
                    continue;
                }
                case 1: {
                    // The stored time is the parsed long after BitOps.convert with argument 11,
                    // while write tests it with argument 10.
                    time = BitOps.convert(ValueConverter.parseLong(reader.getAttributeValue()), 11);
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }

    public AnimationTimePoint(XmlReader reader) {
        readElement(reader);
    }

    public AnimationTimePoint() {
        init();
    }

    @Override
    protected void resetDefaults() {
        time = 0L;
    }

    @Override
    protected void initLinks() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        writer.writeAttribute("track", ValueConverter.formatByte(track));
        // Time is omitted when its converted value equals the converted value of 0L, which is the
        // value resetDefaults restores.
        if (BitOps.convert(Long.valueOf(time), 10) != BitOps.convert(Long.valueOf(0L), 10)) {
            writer.writeAttribute("time", ValueConverter.formatLong(time));
        }
        writer.endElement();
    }

    public byte getTrack() {
        return track;
    }

    public void setTrack(byte track) {
        this.track = track;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
