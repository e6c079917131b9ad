/*
 * Reads and writes a dependencies container whose children are dependency elements, each kept as a
 * Dependency in the order it appears. readContent consumes children up to this element's own
 * closing node. write emits them back inside a new start and end tag under the table prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.shared.collections.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlWriter;

public class Dependencies extends FormElementBase {
    private ItemList<Dependency> dependencies;
    private Dependency.DependencyFactory dependencyFactory;
    private Dependency.DependencyHandler dependencyHandler;
    /**
     * Only dependency maps to index 0; every other child name falls to the skip branch.
     */
    private static final NameIndex ELEMENT_KEYS = new NameIndex("dependency");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getName();
        readAttributes(xmlReader);
        // A self-closing container has no end node to stop at, so returning here keeps the loop
        // from reading into the siblings that follow.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after skip() the reader already stands on the next node, so it is not read again
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), elementName))) {
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                switch (ELEMENT_KEYS.indexOf(xmlReader.getName())) {
                    case 0:
                        // The Dependency constructor reads the child, including its attributes,
                        // from the current reader position, and the loop then continues from
                        // there.
                        this.dependencies.addItem(new Dependency(xmlReader));
                        break;
                    default:
                        // A child with any other name is dropped together with its subtree.
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
    }

    public Dependencies(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Dependencies() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.dependencies = new ItemList<>();
    }

    @Override
    protected void initChildren() {
        this.dependencyFactory = new Dependency.DependencyFactory() {                   };
        this.dependencyHandler = new Dependency.DependencyHandler() {                       };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // An empty list writes only the container's open and close tags.
        for (Dependency table : this.dependencies) {
            table.write("table", xmlWriter, "dependency");
        }
        xmlWriter.writeEndElement();
    }

    public static abstract class DependencyHandler extends ElementBase {
    }

    public static abstract class DependencyFactory extends ElementBase {
    }
}
