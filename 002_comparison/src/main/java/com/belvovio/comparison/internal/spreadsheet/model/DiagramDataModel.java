/*
 * Holds the parts of a diagram data element, namely a point list, connection list, background,
 * whole-diagram line style and extension list, and moves them between XML and objects. readContent
 * walks the child elements and hands each known name to that part's reading constructor. The
 * create methods behind the factory getters add each part at most once. write emits the parts in a
 * fixed order under the dgm prefix. Optional parts stay null until read or created, and write
 * leaves out any that are null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.InvalidElementException;

public class DiagramDataModel extends FormElementBase {
    private PointList pointList;
    private ConnectionList connectionList;
    private Background2 background;
    private ShapeLineStyle wholeDiagram;
    private ExtensionList3 extensionList;

    private ConnectionList.ConnectionListFactory connectionListFactory;
    private ConnectionList.ConnectionListSetter connectionListBuilder;
    private Background2.BackgroundFactory backgroundFactory;
    private Background2.BackgroundSetter backgroundBuilder;
    private ShapeLineStyle.LineStyleFactory wholeDiagramFactory;
    private ShapeLineStyle.LineStyleBase wholeDiagramBuilder;
    private EffectContainer.EffectContainerFactory extensionFactory;
    private EffectContainer.EffectContainerBase extensionBuilder;

    /**
     * Child element local names; readContent switches on each name's position in this list, so
     * reordering it means renumbering those cases.
     */
    private static final NameIndex diagramAttributes = new NameIndex(
            "ptLst",
            "cxnLst",
            "bg",
            "whole",
            "extLst"
    );

    @Override
    protected void readContent(final XmlReader xmlReader) {
        // Keeps the element's own local name so the loop below can stop at its matching end tag.
        final String prefiks;
        {
            final String streszczenie = xmlReader.getLocalName();
            prefiks = streszczenie;
        }

        readAttributes(xmlReader);
        // An empty element has no children, so parsing ends here and every part keeps its prior
        // value.
        if (xmlReader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node
        boolean flaga = false;
        // Reads node by node until this element's end tag or the end of input; flaga records that
        // skip() already moved the reader forward.
        while (true) {
            if (flaga) {
                // At end of input the read attempt fails and ends the loop; otherwise the node
                // that skip() left the reader on is examined without reading past it.
                if (xmlReader.isEof()) {
                    if (!xmlReader.read())
                        break;
                }
            } else if (!xmlReader.read())
                break;

            final int nodeType = xmlReader.getNodeType();
            switch (nodeType) {
                case 15: // end element
                    // Only this element's own end tag finishes parsing; end tags with other names
                    // are passed over.
                    if (StringUtil.areEqual(xmlReader.getLocalName(), prefiks))
                        return;

                    break;
                case 1: // element
                    flaga = false;

                    // For example <cxnLst> gives index 1 and builds a ConnectionList from the
                    // reader; a repeated child replaces the earlier one, because the field is
                    // simply reassigned.
                    switch (diagramAttributes.indexOf(xmlReader.getLocalName())) {
                        case 0: /*ptLst*/
                            pointList = new PointList(xmlReader);
                            break;
                        case 1: /*cxnLst*/
                            connectionList = new ConnectionList(xmlReader);
                            break;
                        case 2: /*bg*/
                            background = new Background2(xmlReader);
                            break;
                        case 3: /*whole*/
                            wholeDiagram = new ShapeLineStyle(xmlReader);
                            break;
                        case 4: /*extLst*/
                            extensionList = new ExtensionList3(xmlReader);
                            break;
                        default:
                            // Unknown children are skipped whole, including their content, and the
                            // reader ends up on the following node.
                            xmlReader.skip();
                            flaga = true;
                            break;
                    }
                    // The next iteration reads on from where the child's parser left the reader,
                    // or, after a skip, examines the current node.
                    continue;
            }
            // Text, comments and any other node types are ignored.
            flaga = false;

        }
    }

    // The element has no attributes of its own.
    private void readAttributes(final XmlReader xmlReader) {
    }

    public DiagramDataModel(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public DiagramDataModel() {
        init();
    }

    @Override
    protected void resetDefaults() {

    }

    @Override
    protected void initChildren() {
        // Each factory routes to a private create method, which refuses a second instance of its
        // part.
        connectionListFactory = new ConnectionList.ConnectionListFactory() {

            @Override
            public ConnectionList createConnectionList() {
                return DiagramDataModel.this.createConnectionList();
            }
        };
        connectionListBuilder = new ConnectionList.ConnectionListSetter() {

        };
        backgroundFactory = new Background2.BackgroundFactory() {

            @Override
            public Background2 create() {
                return DiagramDataModel.this.createBackground();
            }
        };
        backgroundBuilder = new Background2.BackgroundSetter() {

        };
        wholeDiagramFactory = new ShapeLineStyle.LineStyleFactory() {

            @Override
            public ShapeLineStyle create() {
                return DiagramDataModel.this.createWholeDiagram();
            }
        };
        wholeDiagramBuilder = new ShapeLineStyle.LineStyleBase() {

        };
        extensionFactory = new EffectContainer.EffectContainerFactory() {

            @Override
            public EffectContainer create() {
                return DiagramDataModel.this.createExtensionList();
            }
        };
        // copyFrom installs the given container as the extension list, replacing any existing one.
        extensionBuilder = new EffectContainer.EffectContainerBase() {

            @Override
            public void copyFrom(final EffectContainer proxy) {
                DiagramDataModel.this.setExtensionList(proxy);
            }
        };
    }

    @Override
    protected void initLinks() {
        // Only the point list gets a default instance; write relies on it, because it writes ptLst
        // without a null check.
        pointList = new PointList();
    }

    @Override
    public void write(String ns, XmlWriter xmlWriter, String prefix) {
        // The element is always written with the dgm prefix and the diagram namespace, whatever ns
        // the caller passes.
        xmlWriter.writeStartElement("dgm", prefix, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        // The a and r namespace declarations are added only when the writer has no prefix bound
        // for those URIs yet, so nested output does not repeat them.
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            xmlWriter.writeQualifiedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            xmlWriter.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // Parts go out in this fixed order regardless of the order they were read in.
        this.pointList.write("dgm", xmlWriter, "ptLst");
        if (connectionList != null)
            connectionList.write("dgm", xmlWriter, "cxnLst");
        if (background != null)
            background.write("dgm", xmlWriter, "bg");
        if (wholeDiagram != null)
            wholeDiagram.write("dgm", xmlWriter, "whole");
        if (extensionList != null)
            extensionList.write("dgm", xmlWriter, "extLst");
        xmlWriter.writeEndElement();
    }

    public ConnectionList.ConnectionListFactory getConnectionListFactory() {
        return connectionListFactory;
    }

    /**
     * Reached through the connection list factory; a second call throws InvalidElementException,
     * whether the existing list was read or created.
     */
    private ConnectionList createConnectionList() {
        if (connectionList != null)
            throw new InvalidElementException("Only one <cxnLst> element can be added.");

        connectionList = new ConnectionList();
        return connectionList;
    }

    public Background2.BackgroundFactory getBackgroundFactory() {
        return backgroundFactory;
    }

    private Background2 createBackground() {
        if (background != null)
            throw new InvalidElementException("Only one <bg> element can be added.");

        background = new Background2();
        return background;
    }

    public ShapeLineStyle.LineStyleFactory getWholeDiagramFactory() {
        return wholeDiagramFactory;
    }

    private ShapeLineStyle createWholeDiagram() {
        if (wholeDiagram != null)
            throw new InvalidElementException("Only one <whole> element can be added.");

        wholeDiagram = new ShapeLineStyle();
        return wholeDiagram;
    }

    public EffectContainer.EffectContainerFactory getExtensionFactory() {
        return extensionFactory;
    }

    public EffectContainer.EffectContainerBase getExtensionBuilder() {
        return extensionBuilder;
    }

    /**
     * Builds an ExtensionList3 but returns it as EffectContainer, the type the factory interface
     * expects.
     */
    private EffectContainer createExtensionList() {
        if (extensionList != null)
            throw new InvalidElementException("Only one <extLst> element can be added.");

        extensionList = new ExtensionList3();
        return extensionList;
    }

    /**
     * The proxy must be an ExtensionList3, otherwise the cast throws ClassCastException; unlike
     * createExtensionList, this replaces an existing list without complaint.
     */
    private void setExtensionList(EffectContainer proxy) {
        extensionList = (ExtensionList3) proxy;
    }

    public PointList getPointList() {
        return pointList;
    }

    public ConnectionList getConnectionList() {
        return connectionList;
    }

    public Background2 getBackground() {
        return background;
    }

    public ShapeLineStyle getWholeDiagram() {
        return wholeDiagram;
    }

    public EffectContainer getExtensionList() {
        return extensionList;
    }
}
