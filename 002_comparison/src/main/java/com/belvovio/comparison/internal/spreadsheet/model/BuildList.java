/*
 * Holds an ordered list of build entries, each one of the four kinds bldP, bldDgm, bldOleChart or
 * bldGraphic, paired with its element name, and reads and writes them as XML. readContent walks
 * the child elements, appends each known one to builds in document order and skips the rest. write
 * emits the entries in that same order under the "p" prefix, using the stored name to pick the
 * cast. New entries can also come from addBuild, or from the factory, which creates an empty child
 * for a given name and appends it to the same builds list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shaded.office.presentation.base.system.ElementBase;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.InvalidElementException;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.StringUtil;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.shaded.office.presentation.base.util.NameIndex;
import com.belvovio.comparison.internal.shaded.office.presentation.common.collections.ItemList;

public class BuildList extends FormElementBase {
    /**
     * Abstract callback type whose create produces a BuildList.
     */
    public static abstract class BuildListFactory extends ElementBase {
        public abstract BuildList create();
    }


    /**
     * Abstract callback type that is handed a BuildList through visit.
     */
    public static abstract class BuildListVisitor extends ElementBase {
        public abstract void visit(BuildList element);
    }


    /**
     * Builds the list from the element node the reader currently stands on.
     */
    public BuildList(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Creates a list in code instead of from XML.
     */
    public BuildList() {
        init();
    }

    @Override
    protected void readContent(XmlReader reader) {
        // Remembered so the loop can stop at this element's own end tag rather than at the end tag
        // of a child.
        String elementName = reader.getLocalName();

        readAttributes(reader);

        // A self-closing element has no children, so nothing more is read.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // Calls read unless a skip has already moved the reader onward. The loop stops when read
        // returns false or when the reader reaches an end tag (type 15) that has this element's
        // name.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;

            if (reader.getNodeType() != 1) {
                // Only element nodes are read
                continue;
            }

            // The name's position in ELEMENT_NAMES picks the child type. For example, bldDgm gives
            // index 1, so a DiagramShape is read and appended under that name. Repeated children
            // of any kind are all kept, in the order they are met.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // bldP
                    BuildOptions2 child = new BuildOptions2(reader);
                    builds.addItem(ChildElement.of("bldP", child));
                    break;
                }
                case 1: {
                    // bldDgm
                    DiagramShape child = new DiagramShape(reader);
                    builds.addItem(ChildElement.of("bldDgm", child));
                    break;
                }
                case 2: {
                    // bldOleChart
                    BuildShape child = new BuildShape(reader);
                    builds.addItem(ChildElement.of("bldOleChart", child));
                    break;
                }
                case 3: {
                    // bldGraphic
                    BuildList2 child = new BuildList2(reader);
                    builds.addItem(ChildElement.of("bldGraphic", child));
                    break;
                }


                // An unknown element is skipped whole, together with its content. The flag then
                // stops the next pass from reading past the node that the skip landed on.
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    @Override
    protected void resetDefaults() {
        builds = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {
        // The factory delegates to createBuild, so every entry it creates is also appended to
        // builds.
        factory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return createBuild(name);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * Writes the start tag, then each build in list order with prefix "p" and its stored name as
     * the tag, then the end tag. An entry whose name is not one of the four known names matches no
     * case and is left out of the output.
     */
    @Override
    public void write(String prefix, XmlWriter writer,
                      String localName) {
        writer.writeStartElement(prefix, localName,
                null);

        for (ChildElement build : builds) {
            switch (ELEMENT_NAMES.indexOf(build.getName())) {
                case 0: {
                    // BuildOptions2
                    BuildOptions2 child = (BuildOptions2) build.getValue();
                    child.write("p", writer, build.getName());
                    break;
                }
                case 1: {
                    // DiagramShape
                    DiagramShape child = (DiagramShape) build.getValue();
                    child.write("p", writer, build.getName());
                    break;
                }
                case 2: {
                    // BuildShape
                    BuildShape child = (BuildShape) build.getValue();
                    child.write("p", writer, build.getName());
                    break;
                }
                case 3: {
                    // BuildList2
                    BuildList2 child = (BuildList2) build.getValue();
                    child.write("p", writer, build.getName());
                    break;
                }


            }
        }

        writer.writeEndElement();
    }


    private ChildElement.ActionFactory factory;

    public ChildElement.ActionFactory getFactory() {
        return factory;
    }

    /**
     * Creates an empty child of the named kind, wraps it with that name, appends it to builds and
     * returns the wrapper so the caller can fill it in. Any name outside the four known ones
     * throws InvalidElementException with the name in the message, and nothing is appended.
     */
    private ChildElement createBuild(String name) {
        ChildElement element;

        switch (ELEMENT_NAMES.indexOf(name)) {
            case 0: // bldP
                element = ChildElement.of("bldP", new BuildOptions2());
                break;
            case 1: // bldDgm
                element = ChildElement.of("bldDgm", new DiagramShape());
                break;
            case 2: // bldOleChart
                element = ChildElement.of("bldOleChart", new BuildShape());
                break;
            case 3: // bldGraphic
                element = ChildElement.of("bldGraphic", new BuildList2());
                break;


            default:
                throw new InvalidElementException(StringUtil.concatAll("Wrong element: ", name));
        }

        builds.addItem(element);
        return element;
    }

    /**
     * Appends the element as given, without checking its name. Only entries whose names write
     * knows are written back.
     */
    public void addBuild(ChildElement element) {
        builds.addItem(element);
    }


    private ItemList<ChildElement> builds;

    /**
     * Returns the entries as an array in list order.
     */
    public ChildElement[] getBuilds() {
        return builds.toArray(new ChildElement[0]);
    }

    // #region Names
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "bldP",
            "bldDgm",
            "bldOleChart",
            "bldGraphic"
    );
    // #endregion
}
