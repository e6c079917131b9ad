/*
 * Models a tracked table deletion: its attributes are decoded into typed fields, and its four
 * optional children are read into their own model objects. One NameIndex serves both steps, with
 * indexes 0 to 3 naming child elements for readContent and 4 to 10 naming attributes for
 * readAttributes. write emits the attributes, leaving several out when they hold their defaults,
 * then the children in a fixed order: change-info, dependencies, deletions, cut-offs.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlWriter;

public class TableDeletion extends FormElementBase {
    /**
     * Numeric code produced by ChangeTypeConverter from the table:type text and turned back into
     * text by the same converter on write.
     */
    private int type;
    private int position;
    private int table;
    private int multiDeletionSpanned;
    private String id;
    private int acceptanceState;
    private String rejectingChangeId;
    private ChangeInfo changeInfo;
    private Dependencies dependencies;
    private Deletions deletions;
    private TableCutOffs cutOffs;
    private Dependencies.DependencyFactory dependencyFactory;
    private Dependencies.DependencyHandler dependencyHandler;
    private Deletions.DeletionFactory deletionFactory;
    private Deletions.DeletionHandler deletionHandler;
    private TableCutOffs.CutOffFactory cutOffFactory;
    private TableCutOffs.CutOffBase cutOffBase;
    /**
     * Parsed once from the pending keyword, so that resetDefaults and write compare against the
     * same value the codec produces.
     */
    public static final int PENDING_STATE = ChangeStatusCodec.parse("pending");
    /**
     * The split matters: an attribute named dependencies or a child element named table:id finds
     * an index that has no case in that method and is ignored.
     */
    private static final com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex ATTRIBUTE_KEYS = new NameIndex("change-info", "dependencies", "deletions",
            "cut-offs", "table:type", "table:position", "table:table",
            "table:multi-deletion-spanned", "table:id", "table:acceptance-state",
            "table:rejecting-change-id");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after skip() the reader already stands on the next node, so it is not read again
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), elementName))) {
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                switch (ATTRIBUTE_KEYS.indexOf(xmlReader.getName())) {
                    case 0:
                        // A later change-info child replaces an earlier one, and the other three
                        // children behave the same way.
                        this.changeInfo = new ChangeInfo(xmlReader);
                        break;
                    case 1:
                        this.dependencies = new Dependencies(xmlReader);
                        break;
                    case 2:
                        this.deletions = new Deletions(xmlReader);
                        break;
                    case 3:
                        this.cutOffs = new TableCutOffs(xmlReader);
                        break;
                    default:
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTE_KEYS.indexOf(getAttributeName(xmlReader))) {
                case 4:
                   type = ChangeTypeConverter.parse(xmlReader.getValue());
                    break;
                case 5:
                    // position is written on every output, even when no attribute set it.
                    this.position = ValueConverter.parseInt(xmlReader.getValue());
                    break;
                case 6:
                    this.table = ValueConverter.parseInt(xmlReader.getValue());
                    break;
                case 7:
                    this.multiDeletionSpanned = ValueConverter.parseInt(xmlReader.getValue());
                    break;
                case 8:
                    this.id = xmlReader.getValue();
                    break;
                case 9:
                    // The text goes through the same codec as PENDING_STATE, so a "pending"
                    // attribute yields a state that write later leaves out.
                    this.acceptanceState = ChangeStatusCodec.parse(xmlReader.getValue());
                    break;
                case 10:
                    this.rejectingChangeId = xmlReader.getValue();
                    break;
            }
        }
        xmlReader.moveToElement();
    }

    public TableDeletion(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public TableDeletion() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Zero is what write treats as absent for table and multi-deletion-spanned, so these
        // defaults are not written back.
        this.type = 0;
        this.table = 0;
        this.multiDeletionSpanned = 0;
        this.acceptanceState = PENDING_STATE;
    }

    @Override
    protected void initChildren() {
        this.dependencyFactory = new Dependencies.DependencyFactory() {  };
        this.dependencyHandler = new Dependencies.DependencyHandler() {      };
        this.deletionFactory = new Deletions.DeletionFactory() {              };
        this.deletionHandler = new Deletions.DeletionHandler() {                  };
        this.cutOffFactory = new TableCutOffs.CutOffFactory() {                      };
        this.cutOffBase = new TableCutOffs.CutOffBase() {                          };
    }

    @Override
    protected void initLinks() {
        // Gives write a ChangeInfo to work with when no change-info child was read, because write
        // calls it without a null check.
        this.changeInfo = new ChangeInfo();
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        xmlWriter.writeAttribute(
                "table:type",
                ChangeTypeConverter.format(this.type));
        xmlWriter.writeAttribute("table:position",
                ValueConverter.formatInt(this.position));
        // For example, table:table="0" parses to 0 and is dropped on write, while "3" comes back
        // as table:table="3".
        if (this.table != 0) {
            xmlWriter.writeAttribute("table:table",
                    ValueConverter.formatInt(this.table));
        }
        if (this.multiDeletionSpanned != 0) {
            xmlWriter.writeAttribute(
                    "table:multi-deletion-spanned",
                    ValueConverter.formatInt(this.multiDeletionSpanned));
        }
        xmlWriter.writeAttribute("table:id", this.id);
        // Pending is the default, so only a state that parses to something else is written.
        if (this.acceptanceState != PENDING_STATE) {
            xmlWriter.writeAttribute(
                    "table:acceptance-state",
                    ChangeStatusCodec.format(this.acceptanceState));
        }
        if (this.rejectingChangeId != null) {
            xmlWriter.writeAttribute(
                    "table:rejecting-change-id",
                    this.rejectingChangeId);
        }
        // Change info is written under the office prefix; the other three children use the table
        // prefix.
        this.changeInfo.write("office", xmlWriter, "change-info");
        // Children that were absent from the input stay null and are left out of the output.
        if (this.dependencies != null) {
            this.dependencies.write("table", xmlWriter, "dependencies");
        }
        if (this.deletions != null) {
            this.deletions.write("table", xmlWriter, "deletions");
        }
        if (this.cutOffs != null) {
            this.cutOffs.write("table", xmlWriter, "cut-offs");
        }
        xmlWriter.writeEndElement();
    }
}
