/*
 * Reads and writes a footnote configuration element: twelve attributes parsed into typed fields,
 * plus two kinds of continuation-notice children collected in order. Both constructors call
 * initDefaults first. That gives the unset numeric fields sentinel values that writeElement
 * recognises and leaves out, and it creates the notice list before any child is added.
 * ELEMENT_NAMES serves both passes: indices 0 to 11 are attribute names and 12 and 13 are child
 * local names. Attributes are parsed and written before children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

import java.util.Iterator;

public class FootnoteConfig extends OdfElementBase {
    /**
     * A code from NoteClassEnum, defaulting to 0 in initDefaults; it is always written.
     */
    private int noteClass;
    private String citationStyleName;
    private String citationBodyStyleName;
    private String defaultStyleName;
    private String masterPageName;
    private int startNumberingAt;
    /**
     * Held as a long so the full unsigned 32-bit range fits; 0xFFFFFFFF marks the value as unset.
     */
    private long startValue;
    private String numPrefix;
    private String numSuffix;
    private String numFormat;
    /**
     * A three-state flag: 0xFF means unset, 1 is written as "true", and any other value as
     * "false".
     */
    private byte numLetterSync;
    private int footnotesPosition;
    /**
     * Stored as id and text pairs so forward and backward notices keep their document order.
     */
    private ItemList<NamedObject> continuationNotices;
    /**
     * Indices 0 to 11 carry prefixes and are matched against attribute names. Indices 12 and 13
     * are matched against a child's getLocalName, so the two ranges must not be reordered.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "text:note-class",
            "text:citation-style-name",
            "text:citation-body-style-name",
            "text:default-style-name",
            "text:master-page-name",
            "text:start-value",
            "style:num-prefix",
            "style:num-suffix",
            "style:num-format",
            "style:num-letter-sync",
            "text:start-numbering-at",
            "text:footnotes-position",
            "note-continuation-notice-forward",
            "note-continuation-notice-backward");

    public FootnoteConfig(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String text) {
                // An unknown attribute makes the handler return false, which leaves it to
                // parseAttributes.
                switch (FootnoteConfig.ELEMENT_NAMES.indexOf(name)) {
                    case 0:
                        FootnoteConfig.this.noteClass = NoteClassEnum.parseNoteClass(text);
                        return true;
                    case 1:
                        FootnoteConfig.this.citationStyleName = text;
                        return true;
                    case 2:
                        FootnoteConfig.this.citationBodyStyleName = text;
                        return true;
                    case 3:
                        FootnoteConfig.this.defaultStyleName = text;
                        return true;
                    case 4:
                        FootnoteConfig.this.masterPageName = text;
                        return true;
                    case 5:
                        // A parsed start-value equal to 4294967295 matches the sentinel, so it is
                        // read but not written back.
                        FootnoteConfig.this.startValue = parseUnsignedLong(text);
                        return true;
                    case 6:
                        FootnoteConfig.this.numPrefix = text;
                        return true;
                    case 7:
                        FootnoteConfig.this.numSuffix = text;
                        return true;
                    case 8:
                        FootnoteConfig.this.numFormat = text;
                        return true;
                    case 9:
                        FootnoteConfig.this.numLetterSync = parseBoolean(text);
                        return true;
                    case 10:
                        // For both numbering scope and footnote position, 0 is the default and is
                        // omitted on write.
                        FootnoteConfig.this.startNumberingAt = IndexScopes.indexOfScope(text);
                        return true;
                    case 11:
                        FootnoteConfig.this.footnotesPosition = SortOrderCodec.parseOrder(text);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader source) {
                switch (FootnoteConfig.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 12:
                        // Moves from the child's start tag onto its content node and takes that
                        // node's value as the notice text.
                        reader.read();
                        String text = reader.getValue();
                        FootnoteConfig.this.continuationNotices.addItem(new NamedObject("note-continuation-notice-forward", text));
                        return true;
                    case 13:
                        reader.read();
                        text = reader.getValue();
                        FootnoteConfig.this.continuationNotices.addItem(new NamedObject("note-continuation-notice-backward", text));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public FootnoteConfig() {
        initDefaults();
    }

    private void initDefaults() {
        noteClass = 0;
        // These sentinels let writeElement tell an unset value apart from a parsed one.
        startValue = 0xFFFFFFFFL;
        numLetterSync = (byte) 0xFF;
        startNumberingAt = 0;
        footnotesPosition = 0;
        continuationNotices = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // note-class is the only attribute written unconditionally.
        writer.writeAttributeString("text:note-class", NoteClassEnum.formatNoteClass(noteClass));
        if (citationStyleName != null) {
            writer.writeAttributeString("text:citation-style-name", citationStyleName);
        }

        if (citationBodyStyleName != null) {
            writer.writeAttributeString("text:citation-body-style-name", citationBodyStyleName);
        }

        if (defaultStyleName != null) {
            writer.writeAttributeString("text:default-style-name", defaultStyleName);
        }

        if (masterPageName != null) {
            writer.writeAttributeString("text:master-page-name", masterPageName);
        }

        // Only the low 32 bits are compared, so any long whose low word is all ones counts as
        // unset. For example, 5 is written as "5" and 0xFFFFFFFF is left out.
        if ((startValue & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("text:start-value", ValueConverter.formatUInt(startValue));
        }

        if (numPrefix != null) {
            writer.writeAttributeString("style:num-prefix", numPrefix);
        }

        if (numSuffix != null) {
            writer.writeAttributeString("style:num-suffix", numSuffix);
        }

        if (numFormat != null) {
            writer.writeAttributeString("style:num-format", numFormat);
        }

        if (numLetterSync != ((byte) 0xFF)) {
            writer.writeAttributeString("style:num-letter-sync", (numLetterSync == 1) ? "true" : "false");
        }

        if (startNumberingAt != 0) {
            writer.writeAttributeString("text:start-numbering-at", IndexScopes.scopeName(startNumberingAt));
        }

        if (footnotesPosition != 0) {
            writer.writeAttributeString("text:footnotes-position", SortOrderCodec.formatOrder(footnotesPosition));
        }

        // The finally block disposes the iterator when it supports Disposable, even if writing a
        // notice throws.
        Iterator iterator = continuationNotices.createIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // Items with any id other than the two notice names are skipped. Notices are
                // written as text elements with the "text" prefix.
                switch (ELEMENT_NAMES.indexOf(item.getId())) {
                    case 12:
                        writeText("text", writer, "note-continuation-notice-forward", (String) item.getValue(), false);
                        break;
                    case 13:
                        writeText("text", writer, "note-continuation-notice-backward", (String) item.getValue(), false);
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

}
