/*
 * Holds at most one build option: either a bldDgm child read as BuildDiagramProperties, or a
 * bldChart child read as BuildOptions. The option is wrapped in a ChildElement that keeps its tag
 * name. readXml replaces child whenever one of the two tags appears and skips other children.
 * write chooses its cast from the stored name and writes the child with the a prefix. For an
 * instance made empty, the factory built in initLinks routes to createChild, which accepts only
 * the first request and only the two known names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class GraphicalObjectBuildProperties extends FormElementBase {
    /**
     * Null until a child is read or created, and while it is null the written element is empty.
     */
    private ChildElement child;

    private ChildElement.ActionFactory factory;

    /**
     * Index 0 is bldDgm and 1 is bldChart, and all three switches in this class rely on that
     * order.
     */
    private static final NameIndex CHILD_KEYS = new NameIndex(
            "bldDgm",
            "bldChart"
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
            switch (CHILD_KEYS.indexOf(reader.getName())) {
                case 0: {
                    // A later recognised child replaces this one while reading; only createChild
                    // enforces a single child.
                    child = ChildElement.wrap("bldDgm", new BuildDiagramProperties(reader));
                    continue;
                }
                case 1: {
                    child = ChildElement.wrap("bldChart", new BuildOptions(reader));
                    continue;
                }
                default:
                    reader.skipElement();
                    readed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public GraphicalObjectBuildProperties(XmlReader reader) {
        readElement(reader);
    }

    public GraphicalObjectBuildProperties() {
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initLinks() {
        // Forwarding to the private createChild keeps the single-child check as the only way this
        // factory adds a child.
        factory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createChild(String nodeName) {
                return GraphicalObjectBuildProperties.this.createChild(nodeName);
            }
        };
    }

    @Override
    protected void initChildren() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        if (child != null) {
            // The wrapper name chosen when the child was stored decides the cast, so the name and
            // the element class must correspond.
            switch (CHILD_KEYS.indexOf(child.name())) {
                case 0: {
                    ((BuildDiagramProperties) child.getElement()).write("a", writer, child.name());
                    break;
                }
                case 1: {
                    ((BuildOptions) child.getElement()).write("a", writer, child.name());
                    break;
                }
            }
        }
        writer.endElement();
    }

    private ChildElement createChild(String nodeName) {
        // A second request throws whether the existing child came from reading or from an earlier
        // call.
        if (child != null) {
            throw new InvalidElementException("AnimationGraphicalObjectBuildProperties already is initialized.");
        }

        switch (CHILD_KEYS.indexOf(nodeName)) {
            case 0: {
                child = ChildElement.wrap("bldDgm", new BuildDiagramProperties());
                break;
            }
            case 1: {
                child = ChildElement.wrap("bldChart", new BuildOptions());
                break;
            }
            default: {
                // An unknown name, for example "dgm", throws "Wrong element: dgm" and leaves child
                // unchanged.
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", nodeName));
            }
        }
        return child;
    }
}
