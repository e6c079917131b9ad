/*
 * Models a time range made of a start point and an end point, each an AnimationTimePoint, plus an
 * optional extension list. Reading builds a new point for each st or end child and an
 * ExtensionList3 for extLst, and skips any other child; the element itself has no attributes.
 * initChildren gives start and end blank points. initLinks wires a factory and a listener so
 * container code can create or replace the extension list through createExtLst and setExtLst.
 * write emits st and end in that order, then extLst only when one exists.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class AnimationTimeRange extends FormElementBase {
    private AnimationTimePoint start;

    private AnimationTimePoint end;

    /**
     * Stays null until an extLst child is read or createExtLst runs; write leaves extLst out while
     * it is null.
     */
    private ExtensionList3 extensions;

    private ContainerBase.ContainerFactory extFactory;

    private ContainerBase.Listener extListener;

    private static final NameIndex KEYS = new NameIndex(
            "st",
            "end",
            "extLst"
    );

    @Override
    protected void readXml(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        // Walk the child nodes up to this element's closing node.
        for (boolean readed = false; readed && !reader.atEnd() || reader.hasNext() ; ) {
            if (reader.nodeType() == 15 && StringUtil.sameName(reader.getName(), name)) {
                break;
            }
            readed = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            switch (KEYS.indexOf(reader.getName())) {
                case 0: {
                    // A repeated st child replaces the earlier point, so only the last one read
                    // survives.
                    start = new AnimationTimePoint(reader);
                    // continue leaves readed false, so the next pass calls hasNext to move on from
                    // the child just read.
                    continue;
                }
                case 1: {
                    end = new AnimationTimePoint(reader);
                    continue;
                }
                case 2: {
                    extensions = new ExtensionList3(reader);
                    continue;
                }
                default:
                    reader.skipElement();
                    readed = true;
                    break;
            }
        }
    }

    /**
     * The element has no attributes of its own, so there is nothing to read here.
     */
    private void readAttributes(XmlReader reader) {
    }

    public AnimationTimeRange(XmlReader reader) {
        readElement(reader);
    }

    public AnimationTimeRange() {
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initLinks() {
        // Each anonymous class forwards to a private method, so container code can create or swap
        // the extension list without any public setter.
        extFactory = new ContainerBase.ContainerFactory() {
            @Override
            public ContainerBase create() {
                return AnimationTimeRange.this.createExtLst();
            }
        };
        extListener = new ContainerBase.Listener() {
            @Override
            public void copyFrom(ContainerBase newObj) {
                AnimationTimeRange.this.setExtLst(newObj);
            }
        };
    }

    @Override
    protected void initChildren() {
        start = new AnimationTimePoint();
        end = new AnimationTimePoint();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // start and end are written without a null check, so both must already be set by reading
        // or by initChildren; children always use the a prefix, whatever prefix this element was
        // given.
        start.write("a", writer, "st");
        end.write("a", writer, "end");
        if (extensions != null) {
            extensions.write("a", writer, "extLst");
        }
        writer.endElement();
    }

    private ContainerBase createExtLst() {
        // Only one extension list may exist, so a second request throws InvalidElementException
        // instead of replacing the first.
        if (extensions != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        extensions = new ExtensionList3();
        return extensions;
    }

    private void setExtLst(ContainerBase el) {
        // The cast means the container passed in must be an ExtensionList3, or a
        // ClassCastException is thrown.
        extensions = (ExtensionList3) el;
    }

    public AnimationTimePoint getStart() {
        return start;
    }

    public AnimationTimePoint getEnd() {
        return end;
    }
}
