/*
 * Reads the attributes of an OLE object element (progId, dvAspect, link, oleUpdate, autoLoad,
 * shapeId and r:id) and writes them back; child elements are skipped on read. initDefaults runs
 * before parsing, so writeElement can leave out the aspect, update mode and autoLoad when they
 * hold their defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.core.lib.system.array.text.NumberConverter;
import com.belvovio.comparison.internal.engine.core.lib.system.array.text.XmlReader;

public class OleObject3 extends OdfElementBase {
    private String progId;
    private int dvAspect;
    private String link;
    private int oleUpdate;
    private boolean autoLoad;
    private long shapeId;
    private String relationId;
    /**
     * Computed once by parsing the name DVASPECT_CONTENT, so the default is whatever
     * OleDvAspectMap assigns to that name; a dvAspect equal to it is not written.
     */
    public static final int DEFAULT_ASPECT = OleDvAspectMap.parseAspect("DVASPECT_CONTENT");

    /**
     * Each entry's position is its case number in the attribute handler; r:id is matched with its
     * prefix.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("progId", "dvAspect", "link", "oleUpdate", "autoLoad", "shapeId", "r:id");

    public OleObject3(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String uri, String value) {
                switch (ATTRIBUTES.indexOf(uri)) {
                    case 0:
                        OleObject3.this.progId = value;
                        return true;
                    case 1:
                        OleObject3.this.dvAspect = OleDvAspectMap.parseAspect(value);
                        return true;
                    case 2:
                        OleObject3.this.link = value;
                        return true;
                    case 3:
                        OleObject3.this.oleUpdate = OleUpdateMode.parse(value);
                        return true;
                    case 4:
                        OleObject3.this.autoLoad = NumberConverter.parseBool(value);
                        return true;
                    case 5:
                        OleObject3.this.shapeId = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 6:
                        OleObject3.this.relationId = value;
                        return true;
                }
                return false;
            }
        });
        // Child elements are not parsed, so the object keeps only its attributes.
        skipChildren(reader);
    }

    public OleObject3() {
        initDefaults();
    }

    /**
     * shapeId and the string fields keep their Java defaults of 0 and null.
     */
    private void initDefaults() {
        dvAspect = DEFAULT_ASPECT;
        oleUpdate = 0;
        autoLoad = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String formatName) {
        writer.writeStartElement(prefix, formatName, null);
        if (progId != null) {
            writer.writeAttribute("progId", progId);
        }
        if (dvAspect != DEFAULT_ASPECT) {
            writer.writeAttribute("dvAspect", OleDvAspectMap.formatAspect(dvAspect));
        }
        if (link != null) {
            writer.writeAttribute("link", link);
        }
        if (oleUpdate != 0) {
            writer.writeAttribute("oleUpdate", OleUpdateMode.format(oleUpdate));
        }
        // The attribute is written only when autoLoad is true, so it always reads "1" when
        // present.
        if (autoLoad) {
            writer.writeAttribute("autoLoad", autoLoad ? "1" : "0");
        }
        // Written even when no shapeId was read; in that case the formatted value is that of 0.
        writer.writeAttribute("shapeId", NumberConverter.formatUnsignedLong(shapeId));
        if (relationId != null) {
            // declare the relationships namespace once before using the r: prefix
            if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:id", relationId);
        }
        writer.writeEndElement();
    }

}
