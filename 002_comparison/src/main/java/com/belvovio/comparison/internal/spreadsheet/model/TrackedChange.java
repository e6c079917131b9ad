/*
 * Models one tracked change as a set of scalar attributes plus up to three child parts: change
 * info, dependencies and deletions. One name table serves both reading passes. readContent matches
 * child local names against entries 0–2, readAttributes matches attribute names against entries
 * 3–9, and each pass ignores the other range. resetDefaults sets type 0, count 1, table 0 and
 * PENDING. write omits count, table, acceptance state and rejecting change id when they hold their
 * default or null, but always writes type, position and id. Change info is always written, while
 * dependencies and deletions are written only when present.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;

public class TrackedChange extends FormElementBase {
    private int type;
    private int position;
    private long count;
    private int table;
    private String id;
    private int acceptanceState;
    private String rejectingChangeId;
    /**
     * Read from a change-info child or set by initLinks. write calls it with no null check, so it
     * must be set before write runs.
     */
    private ChangeInfo2 changeInfo;
    private Dependencies dependencies;
    private Deletions deletions;

    private Dependencies.DependencyFactory dependencyBuilder;
    private Dependencies.DependencyHandler dependencyReader;
    private Deletions.DeletionFactory deletionBuilder;
    private Deletions.DeletionHandler deletionReader;

    /**
     * Parsed once when the class loads. It is the default acceptance state and the value write
     * checks before omitting table:acceptance-state.
     */
    public static final int PENDING = ChangeStatusCodec.parse("pending");

    /**
     * Indices 0–2 are child element names and 3–9 are qualified attribute names. Reordering the
     * entries changes the case numbers in both switches.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "change-info",
            "dependencies",
            "deletions",
            "table:type",
            "table:position",
            "table:count",
            "table:table",
            "table:id",
            "table:acceptance-state",
            "table:rejecting-change-id"
    );

    @Override
    protected void readContent(XmlReader r) {
        String name = r.getLocalName();
        readAttributes(r);
        if (r.isEmptyElement())
            return;
        boolean more = false;
        // after a skip the reader already stands on the next node, so no read is needed then;
        // node type 15 is an end element
        while (((more && !r.isEof()) || r.read())
                && !(r.getNodeType() == 15 && StringUtil.areEqual(r.getLocalName(), name))) {
            more = false;
            int state = r.getNodeType();
            switch(state) {
                case 1: // element node
                    switch(ATTRIBUTE_NAMES.indexOf(r.getLocalName())) {
                        case 0:
                            // If the same child appears twice, the later one replaces the earlier.
                            // The same holds for dependencies and deletions, so only the last of
                            // each is kept.
                            this.changeInfo = new ChangeInfo2(r);
                            continue;
                        case 1:
                            this.dependencies = new Dependencies(r);
                            continue;
                        case 2:
                            this.deletions = new Deletions(r);
                            continue;
                        default:
                            r.skip();
                            more = true;
                    }
            }
        }
    }

    private void readAttributes(XmlReader r) {
        String name;
        while (r.moveToNextAttribute()) {
            name = r.getPrefix();
            if ("xmlns".equals(name)) {
                continue;
            }
            // There are no cases for 0–2, so an attribute that shares a name with a child element
            // is ignored.
            switch(ATTRIBUTE_NAMES.indexOf(getAttributeName(r))) {
                case 3:
                    this.type = ChangeTypeConverter.parse(r.getValue());
                    continue;
                case 4:
                    this.position = ValueConverter.parseInt(r.getValue());
                    continue;
                case 5:
                    // The parsed number goes through BitOps.convert before it is stored. write
                    // applies the matching conversion when it compares against the default of 1.
                    this.count = BitOps.convert(ValueConverter.parseNumber(r.getValue()), 11);
                    continue;
                case 6:
                    this.table = ValueConverter.parseInt(r.getValue());
                    continue;
                case 7:
                    this.id = r.getValue();
                    continue;
                case 8:
                    this.acceptanceState = ChangeStatusCodec.parse(r.getValue());
                    continue;
                case 9:
                    this.rejectingChangeId = r.getValue();
                    continue;
            }
        }
        // Returns the reader to the element node so that the emptiness test and the child loop in
        // readContent start from the element.
        r.moveToElement();
    }

    public TrackedChange(XmlReader r) {
        readElement(r);
    }

    public TrackedChange() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.type = 0;
        // A change that has no table:count is treated as a count of 1, and write then omits the
        // attribute.
        this.count = 1L;
        this.table = 0;
        this.acceptanceState = PENDING;
    }

    @Override
    protected void initChildren() {
        this.dependencyBuilder = new Dependencies.DependencyFactory() {
        };
        this.dependencyReader = new Dependencies.DependencyHandler() {
        };
        this.deletionBuilder = new Deletions.DeletionFactory() {
        };
        this.deletionReader = new Deletions.DeletionHandler() {
        };
    }

    @Override
    protected void initLinks() {
        // Provides an empty change info so that write has an object to call even when no
        // change-info child was read into this field.
        this.changeInfo = new ChangeInfo2();
    }

    @Override
    public void write(String namespacePrefix, XmlWriter w, String localName) {
        w.writeStartElement(namespacePrefix, localName, null);
        w.writeAttribute("table:type", ChangeTypeConverter.format(this.type));
        w.writeAttribute("table:position", ValueConverter.formatInt(this.position));
        // The count and the default of 1 are both passed through BitOps.convert. table:count is
        // written only when the two results differ.
        if (BitOps.convert(Long.valueOf(this.count), 10) != BitOps.convert(Long.valueOf(1L), 10))
            w.writeAttribute("table:count", ValueConverter.formatLong(this.count));
        if (0 != this.table)
            w.writeAttribute("table:table", ValueConverter.formatInt(this.table));
        w.writeAttribute("table:id", this.id);
        if (PENDING != this.acceptanceState)
            w.writeAttribute("table:acceptance-state", ChangeStatusCodec.format(this.acceptanceState));
        if (null != this.rejectingChangeId)
            w.writeAttribute("table:rejecting-change-id", this.rejectingChangeId);
        // Children are always written in the order change-info, dependencies, deletions, whatever
        // order they had in the input.
        this.changeInfo.write("office", w, "change-info");
        if (null != this.dependencies)
            this.dependencies.write("table", w, "dependencies");
        if (null != this.deletions)
            this.deletions.write("table", w, "deletions");
        w.writeEndElement();
    }
}
