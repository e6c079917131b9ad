/*
 * Models a group shape by reading its child elements, keeping them, and writing them back in a
 * fixed layout. nvGrpSpPr and grpSpPr go into single fields and extLst into a third. The seven
 * shape kinds (sp, AlternateContent, grpSp, graphicFrame, cxnSp, pic, contentPart) go into one
 * ordered list, each wrapped in a ShowSetting tagged with its element name. That tag both picks
 * the cast in writeTo and becomes the element name written. createItem and getItems let callers
 * add and see list members, and the first-child, last-child and parent accessors expose the three
 * single fields.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class GroupShape extends BaseStyleGroup {
    /**
     * writeTo writes this without a null check, so it must be set before writing.
     */
    private NonVisualProperties nonVisualProps;
    private VarIntReader groupProps;
    private ItemList<ShowSetting> children;
    /**
     * Optional: null means no extLst is written.
     */
    private ExtensionListPicture extensionList;

    public GroupShape(XmlReader reader) {
        // The list is created before parsing because the handler appends to it.
        initChildren();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // The index follows CHILD_NAMES, so reordering that table changes which branch
                // each element takes here, in writeTo and in createItem.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated nvGrpSpPr or grpSpPr replaces the earlier one, so only the
                        // last is kept.
                        nonVisualProps = new NonVisualProperties(reader);
                        break;
                    case 1:
                        groupProps = new VarIntReader(reader);
                        break;
                    case 2: {
                        final PresentationShape shape = new PresentationShape(reader);
                        children.addItem(new ShowSetting("sp", shape));
                        break;
                    }
                    case 3: {
                        final AlternateContent alternate = new AlternateContent(reader);
                        children.addItem(new ShowSetting("AlternateContent", alternate));
                        break;
                    }
                    case 4: {
                        // Nested groups are parsed by this same constructor, so the tree is built
                        // recursively to any depth.
                        final GroupShape group = new GroupShape(reader);
                        children.addItem(new ShowSetting("grpSp", group));
                        break;
                    }
                    case 5: {
                        final GraphicFrameElement frame = new GraphicFrameElement(reader);
                        children.addItem(new ShowSetting("graphicFrame", frame));
                        break;
                    }
                    case 6: {
                        final ConnectorShape2 connector = new ConnectorShape2(reader);
                        children.addItem(new ShowSetting("cxnSp", connector));
                        break;
                    }
                    case 7: {
                        final Picture picture = new Picture(reader);
                        children.addItem(new ShowSetting("pic", picture));
                        break;
                    }
                    case 8: {
                        final ContentPart contentPart = new ContentPart(reader);
                        children.addItem(new ShowSetting("contentPart", contentPart));
                        break;
                    }
                    case 9:
                        extensionList = new ExtensionListPicture(reader);
                        break;
                    default:
                        // Unrecognised children return false and are left to parseChildren.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * The two property fields are created here because writeTo writes them without a null check.
     * The list starts empty and extensionList stays null.
     */
    public GroupShape() {
        initChildren();
        nonVisualProps = new NonVisualProperties();
        groupProps = new VarIntReader();
    }

    private void initChildren() {
        children = new ItemList<ShowSetting>();
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, (String) null);
        // Output order is fixed: non-visual properties, group properties, the listed children in
        // insertion order, then the optional extension list, wherever each appeared in the input.
        nonVisualProps.writeTo("p", writer, "nvGrpSpPr");
        groupProps.writeTo("p", writer, "grpSpPr");
        Iterator<ShowSetting> localIter = children.getIterator();
        try {
            while (localIter.hasNext()) {
                ShowSetting item = localIter.next();
                // Items added by the constructor and by createItem only carry ids 2 to 8. An item
                // with any other id matches no case and is left out of the output.
                switch (CHILD_NAMES.indexOf(item.getId())) {
                    case 2:
                        ((PresentationShape) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 3:
                        ((AlternateContent) item.getValue()).writeTo("mc", writer, item.getId());
                        break;
                    case 4:
                        ((GroupShape) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 5:
                        ((GraphicFrameElement) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 6:
                        ((ConnectorShape2) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 7:
                        ((Picture) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 8:
                        ((ContentPart) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                }
            }
        } finally {
            // Disposing in finally releases the iterator even if a child's writeTo throws.
            if (TypeChecks.isInstanceOf(localIter, Disposable.class)) {
                ((Disposable) localIter).dispose();
            }
        }
        if (extensionList != null) {
            extensionList.writeTo("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public void setParentElement(ChildContainerElement element) {
        // The cast means an element of any other type throws ClassCastException. Passing null
        // removes the extension list from the output.
        extensionList = (ExtensionListPicture) element;
    }

    private static final NameIndex CHILD_NAMES = new NameIndex(
            "nvGrpSpPr",
            "grpSpPr",
            "sp",
            "AlternateContent",
            "grpSp",
            "graphicFrame",
            "cxnSp",
            "pic",
            "contentPart",
            "extLst");

    @Override
    public ShowSetting createItem(String name) {
        ShowSetting result;

        // Example: createItem("pic") gives index 7, builds ShowSetting("pic", new Picture()),
        // appends it and returns it. createItem("grpSpPr") gives index 1 and throws, since only
        // indexes 2 to 8 become list members.
        switch (CHILD_NAMES.indexOf(name)) {
            case 2:
                result = new ShowSetting("sp", new PresentationShape());
                break;
            case 3:
                result = new ShowSetting("AlternateContent", new AlternateContent());
                break;
            case 4:
                result = new ShowSetting("grpSp", new GroupShape());
                break;
            case 5:
                result = new ShowSetting("graphicFrame", new GraphicFrameElement());
                break;
            case 6:
                result = new ShowSetting("cxnSp", new ConnectorShape2());
                break;
            case 7:
                result = new ShowSetting("pic", new Picture());
                break;
            case 8:
                result = new ShowSetting("contentPart", new ContentPart());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // The new item goes at the end, so it is written after every existing child.
        children.addItem(result);
        return result;
    }

    @Override
    public ChildElement getFirstChild() {
        return nonVisualProps;
    }

    @Override
    public VarIntReader getLastChild() {
        return groupProps;
    }

    @Override
    public ItemList<ShowSetting> getItems() {
        return children;
    }

    @Override
    public ChildContainerElement getParentElement() {
        return extensionList;
    }
}
