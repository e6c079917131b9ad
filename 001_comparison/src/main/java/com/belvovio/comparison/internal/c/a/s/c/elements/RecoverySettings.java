/*
 * Reads and writes four boolean recovery flags stored as attributes. Defaults are set first, then
 * any attribute present overwrites its flag through XmlConvert.parseBoolean, so a missing
 * attribute keeps its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;

/**
 * Recovery Settings
 * <p/>
 * Holds the autoRecover, crashSave, dataExtractLoad and repairLoad flags.
 * <p/>
 * autoRecover defaults to true, the other flags default to false. Only flags that differ from their
 * default are written.
 */
public class RecoverySettings extends OdfElementBase {
    private boolean autoRecover;
    private boolean crashSave;
    private boolean dataExtractLoad;
    private boolean repairLoad;
    private static final NameIndex FLAG_NAMES;

    static {
        FLAG_NAMES = new NameIndex("autoRecover", "crashSave", "dataExtractLoad", "repairLoad");
    }

    /**
     * resetDefaults must run before readAttributes. Otherwise a missing autoRecover would stay at
     * the Java default of false instead of true.
     */
    public RecoverySettings(XmlReader reader) {
        resetDefaults();

        readAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                // The case number follows the name's position in FLAG_NAMES, so the table and the
                // cases must stay in the same order.
                switch (FLAG_NAMES.indexOf(name)) {
                    case 0:
                        autoRecover = XmlConvert.parseBoolean(value);
                        return true;

                    case 1:
                        crashSave = XmlConvert.parseBoolean(value);
                        return true;

                    case 2:
                        dataExtractLoad = XmlConvert.parseBoolean(value);
                        return true;

                    case 3:
                        repairLoad = XmlConvert.parseBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipContent(reader);
    }

    public RecoverySettings() {
        resetDefaults();
    }

    private void resetDefaults() {
        autoRecover = true;
        crashSave = false;
        dataExtractLoad = false;
        repairLoad = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // autoRecover is written only when false, so its value here is always "0". The other three
        // flags are written only when true, so they always come out as "1".
        if (!autoRecover)
            writer.writeAttribute("autoRecover", autoRecover ? "1" : "0");

        // Example: with defaults except crashSave set to true, the element carries just
        // crashSave="1".
        if (crashSave)
            writer.writeAttribute("crashSave", crashSave ? "1" : "0");

        if (dataExtractLoad)
            writer.writeAttribute("dataExtractLoad", dataExtractLoad ? "1" : "0");

        if (repairLoad)
            writer.writeAttribute("repairLoad", repairLoad ? "1" : "0");

        writer.writeEndElement();
    }
}
