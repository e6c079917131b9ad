/*
 * Represents a tracked table change record with a type, position, id, acceptance state and the
 * children change-info, dependencies, deletions and cut-offs. The reader constructor maps
 * attributes through TableDirectionNames, XmlConvertUtil and RevisionStatus into ints and strings
 * and builds the child objects, and writeTo reverses each mapping. Several fields have a default,
 * 0 or PENDING_STATE, that writeTo treats as "leave the attribute out", so a value equal to the
 * default never reaches the output. change-info is always written, so both constructors create it
 * before anything else.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlConvertUtil;

public class TrackedTableChangeElement extends OdfElementBase
{
    /**
     * Holds a direction code from TableDirectionNames. The default is 0, and the value is always
     * written through formatDirection.
     */
    private int type;
    /**
     * Has no explicit default, so it stays 0 until read, and it is always written.
     */
    private int position;
    private int table;
    private int multiDeletionSpanned;
    private String id;
    private int acceptanceState;
    private String rejectingChangeId;
    private CoreProperties2 changeInfo;
    private Dependencies dependencies;
    private DeletionList deletions;
    private CutOffList cutOffs;
    /**
     * Resolved once in the static block from the name "pending", and used as the default
     * acceptance state.
     */
    public static final int PENDING_STATE;
    private static final NameIndex ATTRIBUTE_NAMES;

    public TrackedTableChangeElement(final XmlReader reader) {
        this.initDefaults();
        // Created before parsing so that writeTo has a change-info to write even when the input
        // lacks that child. A change-info child in the input replaces it.
        this.changeInfo = new CoreProperties2();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String value) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        TrackedTableChangeElement.this.type = TableDirectionNames.parseDirection(value);
                        return true;
                    }
                    case 1: {
                        TrackedTableChangeElement.this.position = XmlConvertUtil.parseInt(value);
                        return true;
                    }
                    case 2: {
                        TrackedTableChangeElement.this.table = XmlConvertUtil.parseInt(value);
                        return true;
                    }
                    case 3: {
                        TrackedTableChangeElement.this.multiDeletionSpanned = XmlConvertUtil.parseInt(value);
                        return true;
                    }
                    case 4: {
                        TrackedTableChangeElement.this.id = value;
                        return true;
                    }
                    case 5: {
                        // fromName turns the attribute text into the int code that writeTo
                        // compares against PENDING_STATE.
                        TrackedTableChangeElement.this.acceptanceState = RevisionStatus.fromName(value);
                        return true;
                    }
                    case 6: {
                        TrackedTableChangeElement.this.rejectingChangeId = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 7: {
                        TrackedTableChangeElement.this.changeInfo = new CoreProperties2(reader);
                        break;
                    }
                    case 8: {
                        TrackedTableChangeElement.this.dependencies = new Dependencies(reader);
                        break;
                    }
                    case 9: {
                        TrackedTableChangeElement.this.deletions = new DeletionList(reader);
                        break;
                    }
                    case 10: {
                        TrackedTableChangeElement.this.cutOffs = new CutOffList(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public TrackedTableChangeElement() {
        this.initDefaults();
        this.changeInfo = new CoreProperties2();
    }

    private void initDefaults() {
        this.type = 0;
        this.table = 0;
        this.multiDeletionSpanned = 0;
        // Starting at PENDING_STATE means both an unset state and an explicit "pending" state are
        // left out on write.
        this.acceptanceState = TrackedTableChangeElement.PENDING_STATE;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttributeString("table:type", TableDirectionNames.formatDirection(this.type));
        writer.writeAttributeString("table:position", XmlConvertUtil.formatInt(this.position));
        // 0 counts as absent. A table:table="0" read from input is dropped on output, while
        // table="2" is written as "2".
        if (this.table != 0) {
            writer.writeAttributeString("table:table", XmlConvertUtil.formatInt(this.table));
        }
        if (this.multiDeletionSpanned != 0) {
            writer.writeAttributeString("table:multi-deletion-spanned", XmlConvertUtil.formatInt(this.multiDeletionSpanned));
        }
        // id is written unconditionally, as are type and position above.
        writer.writeAttributeString("table:id", this.id);
        if (this.acceptanceState != TrackedTableChangeElement.PENDING_STATE) {
            writer.writeAttributeString("table:acceptance-state", RevisionStatus.toName(this.acceptanceState));
        }
        if (this.rejectingChangeId != null) {
            writer.writeAttributeString("table:rejecting-change-id", this.rejectingChangeId);
        }
        // Written without a null check, because both constructors make sure changeInfo exists.
        this.changeInfo.writeTo("office", writer, "change-info");
        if (this.dependencies != null) {
            this.dependencies.writeTo("table", writer, "dependencies");
        }
        if (this.deletions != null) {
            this.deletions.writeTo("table", writer, "deletions");
        }
        if (this.cutOffs != null) {
            this.cutOffs.writeTo("table", writer, "cut-offs");
        }
        writer.writeEndElement();
    }

    static {
        // PENDING_STATE is assigned in the same static block as the name table. Instances read it
        // in initDefaults, which runs only after class initialisation has finished.
        PENDING_STATE = RevisionStatus.fromName("pending");
        ATTRIBUTE_NAMES = new NameIndex("table:type", "table:position", "table:table", "table:multi-deletion-spanned", "table:id", "table:acceptance-state", "table:rejecting-change-id", "change-info", "dependencies", "deletions", "cut-offs");
    }
}
