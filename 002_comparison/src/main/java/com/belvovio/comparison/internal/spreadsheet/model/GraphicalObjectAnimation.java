/*
 * Holds at most one animation target: either a dgm child read as a ShapeBuildTarget, or a chart
 * child read as ChartBuildProperties. The target is wrapped in a ChildElement that keeps its tag
 * name. Reading replaces child each time one of those tags appears and skips anything else. write
 * looks up the stored name in CHILD_KEYS to choose the cast, then writes that one child with the a
 * prefix. An empty instance gets its child later through the factory from getFactory, which routes
 * to createChild; createChild refuses a second child or an unknown name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class GraphicalObjectAnimation extends FormElementBase {
    /**
     * Null until a child is read or created, and while it is null write emits an empty element.
     */
    private ChildElement child;

    private ChildElement.ActionFactory factory;

    /**
     * Index 0 is dgm and 1 is chart; readXml, write and createChild all switch on these indexes,
     * so their order must stay in step with those cases.
     */
    private static final NameIndex CHILD_KEYS = new NameIndex(
            "dgm",
            "chart"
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
                    // While reading, a second recognised child overwrites the first without error,
                    // unlike createChild, which throws.
                    child = ChildElement.wrap("dgm", new ShapeBuildTarget(reader));
                    continue;
                }
                case 1: {
                    child = ChildElement.wrap("chart", new ChartBuildProperties(reader));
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

    public GraphicalObjectAnimation(XmlReader reader) {
        readElement(reader);
    }

    public GraphicalObjectAnimation() {
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initLinks() {
        // The factory is built in initLinks and forwards to the private createChild, so outside
        // code can add the child only through getFactory.
        factory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createChild(String nodeName) {
                return GraphicalObjectAnimation.this.createChild(nodeName);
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
            // The name stored in the wrapper picks the cast, so it must match the element type; a
            // name outside the keys writes nothing inside the element.
            switch (CHILD_KEYS.indexOf(child.name())) {
                case 0: {
                    ((ShapeBuildTarget) child.getElement()).write("a", writer, child.name());
                    break;
                }
                case 1: {
                    ((ChartBuildProperties) child.getElement()).write("a", writer, child.name());
                    break;
                }
            }
        }
        writer.endElement();
    }

    public ChildElement.ActionFactory getFactory() {
        return factory;
    }

    private ChildElement createChild(String nodeName) {
        // Only one child is allowed, so any call after one exists, whether it was read or created,
        // throws.
        if (child != null) {
            throw new InvalidElementException("Animation already is initialized.");
        }

        switch (CHILD_KEYS.indexOf(nodeName)) {
            case 0: {
                child = ChildElement.wrap("dgm", new ShapeBuildTarget());
                break;
            }
            case 1: {
                child = ChildElement.wrap("chart", new ChartBuildProperties());
                break;
            }
            default: {
                // Names outside CHILD_KEYS are rejected; for example, "bldChart" throws with the
                // message "Wrong element: bldChart".
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", nodeName));
            }
        }
        return child;
    }
}
