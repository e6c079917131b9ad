/*
 * Models a group of shapes: a non-visual properties part, a group shape properties part and an
 * ordered list of child shapes, converted between XML and objects. Parsing puts the two property
 * elements in fields and wraps every child in a NamedObject whose id is its element name,
 * recursing into this constructor for nested groups. write emits the two property elements first
 * and then each child, picking its type and prefix from the stored id. createItem adds empty
 * children by name, and three accessors expose the parts to the base class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.office.formats.system.array.xml.XmlReader;

import java.util.Iterator;

public class GroupShapeElement extends BaseStyleGroup
{
    /**
     * Filled from nvGrpSpPr while parsing, or an empty GroupShape3 from the no-argument
     * constructor; write emits it as cdr:nvGrpSpPr before anything else.
     */
    private GroupShape3 nonVisualProperties;
    private ShapeProperties8 groupShapeProperties;
    /**
     * Each entry's id is one of the TAG_NAMES from sp to pic, indexes 2 to 7, and its value is the
     * matching class; write and createItem rely on that pairing when they cast.
     */
    private ItemList<NamedObject> children;
    /**
     * A name's position here is the case number in the parse switch, in write and in createItem,
     * so reordering it changes which class each tag maps to.
     */
    private static final NameIndex TAG_NAMES;
    
    public GroupShapeElement(final XmlReader reader) {
        // The list must exist before parseChildren runs, because the handler appends to it.
        this.initChildren();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Example: a child with local name pic gives index 7, is parsed as PictureShape3
                // and stored under id pic; nvGrpSpPr and grpSpPr, indexes 0 and 1, fill the two
                // fields instead of the list.
                switch (GroupShapeElement.TAG_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        GroupShapeElement.this.nonVisualProperties = new GroupShape3(reader);
                        return true;
                    }
                    case 1: {
                        GroupShapeElement.this.groupShapeProperties = new ShapeProperties8(reader);
                        return true;
                    }
                    case 2: {
                        final ShapeElement3 shapeElement3 = new ShapeElement3(reader);
                        GroupShapeElement.this.children.addItem(new NamedObject("sp", shapeElement3));
                        return true;
                    }
                    case 3: {
                        final AlternateContent alternateContent = new AlternateContent(reader);
                        GroupShapeElement.this.children.addItem(new NamedObject("AlternateContent", alternateContent));
                        return true;
                    }
                    case 4: {
                        // A nested grpSp re-enters this constructor, so groups nest as deeply as
                        // the XML does, each with its own child list.
                        final GroupShapeElement groupShapeElement = new GroupShapeElement(reader);
                        GroupShapeElement.this.children.addItem(new NamedObject("grpSp", groupShapeElement));
                        return true;
                    }
                    case 5: {
                        final GraphicFrameElement2 graphicFrameElement2 = new GraphicFrameElement2(reader);
                        GroupShapeElement.this.children.addItem(new NamedObject("graphicFrame", graphicFrameElement2));
                        return true;
                    }
                    case 6: {
                        final ConnectorShapeElement connectorShapeElement = new ConnectorShapeElement(reader);
                        GroupShapeElement.this.children.addItem(new NamedObject("cxnSp", connectorShapeElement));
                        return true;
                    }
                    case 7: {
                        final PictureShape3 pictureShape3 = new PictureShape3(reader);
                        GroupShapeElement.this.children.addItem(new NamedObject("pic", pictureShape3));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    /**
     * Creates empty property parts because write calls both of them before it writes any child.
     */
    public GroupShapeElement() {
        this.initChildren();
        this.nonVisualProperties = new GroupShape3();
        this.groupShapeProperties = new ShapeProperties8();
    }
    
    private void initChildren() {
        this.children = new ItemList<NamedObject>();
    }
    
    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        this.nonVisualProperties.write("cdr", xmlWriter, "nvGrpSpPr");
        this.groupShapeProperties.write("cdr", xmlWriter, "grpSpPr");
        final Iterator<NamedObject> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject = iterator.next();
                // Ids only come from the parser and createItem, both limited to indexes 2 to 7, so
                // the switch needs no cases for the two property names.
                switch (GroupShapeElement.TAG_NAMES.indexOf(namedObject.getId())) {
                    case 2: {
                        ((ShapeElement3)namedObject.getValue()).write("cdr", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // AlternateContent is the one child written under prefix mc; every other kind
                    // uses cdr.
                    case 3: {
                        ((AlternateContent)namedObject.getValue()).write("mc", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 4: {
                        ((GroupShapeElement)namedObject.getValue()).write("cdr", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 5: {
                        ((GraphicFrameElement2)namedObject.getValue()).write("cdr", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 6: {
                        ((ConnectorShapeElement)namedObject.getValue()).write("cdr", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 7: {
                        ((PictureShape3)namedObject.getValue()).write("cdr", xmlWriter, namedObject.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even if a child write throws, releasing the iterator when it is Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Example: createItem("pic") finds index 7, appends a NamedObject with id pic and an empty
     * PictureShape3, and returns it; nvGrpSpPr, grpSpPr or an unlisted name throw
     * DuplicateElementException with "Wrong element: " plus the name.
     */
    @Override
    public NamedObject createItem(final String s) {
        NamedObject namedObject;
        switch (GroupShapeElement.TAG_NAMES.indexOf(s)) {
            case 2: {
                namedObject = new NamedObject("sp", new ShapeElement3());
                break;
            }
            case 3: {
                namedObject = new NamedObject("AlternateContent", new AlternateContent());
                break;
            }
            case 4: {
                namedObject = new NamedObject("grpSp", new GroupShapeElement());
                break;
            }
            case 5: {
                namedObject = new NamedObject("graphicFrame", new GraphicFrameElement2());
                break;
            }
            case 6: {
                namedObject = new NamedObject("cxnSp", new ConnectorShapeElement());
                break;
            }
            case 7: {
                namedObject = new NamedObject("pic", new PictureShape3());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", s));
            }
        }
        this.children.addItem(namedObject);
        return namedObject;
    }
    
    /**
     * Hands out nonVisualProperties through its NonVisualProperties type.
     */
    @Override
    public NonVisualProperties getFirstChild() {
        return this.nonVisualProperties;
    }
    
    @Override
    public ShapeProperties8 getLastChild() {
        return this.groupShapeProperties;
    }
    
    /**
     * Returns the child list itself, so items added through it are written by write just like
     * parsed ones.
     */
    @Override
    public ItemList<NamedObject> getItems() {
        return this.children;
    }
    
    static {
        TAG_NAMES = new NameIndex("nvGrpSpPr", "grpSpPr", "sp", "AlternateContent", "grpSp", "graphicFrame", "cxnSp", "pic");
    }
}
