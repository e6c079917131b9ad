/*
 * Represents a data model made of a point list and an optional connection list, background,
 * whole-shape line style and extension list, each read from its own child element and written back
 * in a fixed order. readContent dispatches each known child to the matching constructor. write
 * always writes the point list and writes the other parts only when set. The factories built in
 * initChildren let callers create each optional part once through the create methods, which throw
 * if that part already exists.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.ElementBase;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.InvalidElementException;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.StringUtil;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlWriter;

public class DataModel extends FormElementBase {
    // Child node
    private PointList pointList;
    private ConnectionList connectionList;
    private Background2 background;
    private ShapeLineStyle whole;

    private ExtensionList3 extLst;

    private ConnectionList.ConnectionListFactory connectionListFactory;
    private ConnectionList.ConnectionListSetter connectionListSetter;
    private Background2.BackgroundFactory backgroundFactory;
    private Background2.BackgroundSetter backgroundSetter;
    private ShapeLineStyle.LineStyleFactory wholeFactory;
    private ShapeLineStyle.LineStyleBase wholeSetter;
    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstSetter;

    /**
     * Indices 0 to 4 map to ptLst, cxnLst, bg, whole and extLst in the switch in readContent;
     * reordering the names would change which constructor handles which child.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("ptLst", "cxnLst", "bg", "whole", "extLst");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child elements up to the matching end element; after a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // On this read path a repeated child replaces the earlier object; the
                        // one-only rule applies only to the create methods.
                        this.pointList = new PointList(reader);
                        break;
                    case 1:
                        this.connectionList = new ConnectionList(reader);
                        break;
                    case 2:
                        this.background = new Background2(reader);
                        break;
                    case 3:
                        this.whole = new ShapeLineStyle(reader);
                        break;
                    case 4:
                        this.extLst = new ExtensionList3(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * No attributes of the model element are kept.
     */
    private void readAttributes(XmlReader reader) {
    }

    public DataModel(XmlReader reader) {
        this.readElement(reader);
    }

    public DataModel() {
        this.init();
    }

    /**
     * Nothing to reset: the optional parts start as null and initLinks supplies the point list.
     */
    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
        this.connectionListFactory = new ConnectionList.ConnectionListFactory() {
            @Override
            public ConnectionList createConnectionList() {
                return DataModel.this.createConnectionList();
            }
        };
        // The setters for the connection list, background and whole have no members, so only the
        // factories and the extLst setter call back into this model.
        this.connectionListSetter = new ConnectionList.ConnectionListSetter() {
        };
        this.backgroundFactory = new Background2.BackgroundFactory() {
            @Override
            public Background2 createBackground() {
                return DataModel.this.createBackground();
            }
        };
        this.backgroundSetter = new Background2.BackgroundSetter() {
        };
        this.wholeFactory = new ShapeLineStyle.LineStyleFactory() {
            @Override
            public ShapeLineStyle createLineStyle() {
                return DataModel.this.createWhole();
            }
        };
        this.wholeSetter = new ShapeLineStyle.LineStyleBase() {
        };
        this.extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return DataModel.this.createExtLst();
            }
        };
        this.extLstSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer containerFrom) {
                DataModel.this.setExtLst(containerFrom);
            }
        };
    }

    @Override
    protected void initLinks() {
        // write calls pointList.write without a null check, so the point list has to be set here
        // or by a ptLst child before write runs.
        this.pointList = new PointList();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        // Children are written as ptLst, cxnLst, bg, whole and extLst, all with the dgm prefix,
        // and an unset optional part leaves no element. Example: a model read with only ptLst and
        // bg is written back with just those two children.
        this.pointList.write("dgm", writer, "ptLst");
        if (this.connectionList != null) {
            this.connectionList.write("dgm", writer, "cxnLst");
        }
        if (this.background != null) {
            this.background.write("dgm", writer, "bg");
        }
        if (this.whole != null) {
            this.whole.write("dgm", writer, "whole");
        }
        if (this.extLst != null) {
            this.extLst.write("dgm", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Like the other create methods, this allows one instance: the first call stores and returns a
     * new empty ConnectionList, and a second call throws InvalidElementException.
     */
    private ConnectionList createConnectionList() {
        if (this.connectionList != null) {
            throw new InvalidElementException("Only one <cxnLst> element can be added.");
        } else {
            this.connectionList = new ConnectionList();
            return this.connectionList;
        }
    }

    private Background2 createBackground() {
        if (this.background != null) {
            throw new InvalidElementException("Only one <bg> element can be added.");
        } else {
            this.background = new Background2();
            return this.background;
        }
    }

    private ShapeLineStyle createWhole() {
        if (this.whole != null) {
            throw new InvalidElementException("Only one <whole> element can be added.");
        } else {
            this.whole = new ShapeLineStyle();
            return this.whole;
        }
    }

    private EffectContainer createExtLst() {
        if (this.extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        } else {
            this.extLst = new ExtensionList3();
            return this.extLst;
        }
    }

    /**
     * Replaces any existing list without the one-only check; a container that is not an
     * ExtensionList3 makes the cast throw ClassCastException.
     */
    private void setExtLst(EffectContainer containerFrom) {
        this.extLst = (ExtensionList3) containerFrom;
    }

    public abstract static class DataModelFactory extends ElementBase {
    }

    public abstract static class DataModelSetter extends ElementBase {
    }
}
