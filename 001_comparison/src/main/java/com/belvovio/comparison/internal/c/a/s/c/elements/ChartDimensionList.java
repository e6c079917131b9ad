/*
 * Models an element holding an id attribute, an ordered mix of numeric and string dimension
 * children, and an optional extension list. Reading parses the id first, then each child: numDim
 * and strDim are wrapped in NamedObject pairs tagged with their name, so their original
 * interleaving survives, while extLst goes to its own field. writeContent replays the list and
 * uses each pair's tag to choose the cast, then writes extLst last, so it always follows the
 * dimensions whatever its position in the source. addDimension creates new empty dimensions from
 * the same names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class ChartDimensionList extends OdfElementBase {
    /**
     * Stays 0 unless read or set, and is written either way.
     */
    private long dimensionId;
    private ItemList<NamedObject> dimensions;
    private ExtensionListElement2 extList;

    public ChartDimensionList(XmlReader reader) {
        initDimensions();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // The attribute handler accepts only index 0, so an attribute named numDim or
                // extLst is reported as unhandled.
                switch (DIMENSION_CHILD_NAMES.indexOf(localName)) {
                    case 0:
                        dimensionId = parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // The child handler accepts only indexes 1 to 3; a child named id matches index 0,
                // falls through and is reported as unhandled.
                switch (DIMENSION_CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        NumberingElement2 numDimElement = new NumberingElement2(reader);
                        dimensions.addItem(new NamedObject("numDim", numDimElement));
                        return true;
                    case 2:
                        NumberingLevelElement strDimElement = new NumberingLevelElement(reader);
                        dimensions.addItem(new NamedObject("strDim", strDimElement));
                        return true;
                    case 3:
                        extList = new ExtensionListElement2(reader);
                        return true;
                }

                return false;
            }
        });
    }

    public ChartDimensionList() {
        initDimensions();
    }

    private void initDimensions() {
        dimensions = new ItemList<NamedObject>();
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("id", ValueConverter.toXmlString(dimensionId));
        Iterator<NamedObject> enumerator = dimensions.getIterator();
        try {
            while (enumerator.hasNext()) {
                NamedObject item = enumerator.next();
                // The stored tag decides the cast. A pair with any other tag can only come from
                // editing the list returned by getDimensions, and is skipped without output.
                switch (DIMENSION_CHILD_NAMES.indexOf(item.getId())) {
                    case 1:
                        ((NumberingElement2) item.getValue()).writeContent("cx", writer, item.getId());
                        break;
                    case 2:
                        ((NumberingLevelElement) item.getValue()).writeContent("cx", writer, item.getId());
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        // The extension list is optional and is written after every dimension.
        if (extList != null) {
            extList.writeContent("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final NamedObject addDimension(String name) {
        NamedObject item;
        // Example: "strDim" maps to index 2 and creates an empty NumberingLevelElement; "id",
        // "extLst" or an unknown name reaches the default branch and throws with "Wrong element: "
        // followed by the name.
        switch (DIMENSION_CHILD_NAMES.indexOf(name)) {
            case 1:
                item = new NamedObject("numDim", new NumberingElement2());
                break;
            case 2:
                item = new NamedObject("strDim", new NumberingLevelElement());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        // The new pair goes to the end of the list, so it is written after every existing
        // dimension.
        dimensions.addItem(item);

        return item;
    }

    public final long getDimensionId() {
        return dimensionId;
    }

    public final void setDimensionId(long value) {
        dimensionId = value;
    }

    /**
     * Returns the field itself, so changes made through it change what writeContent writes.
     */
    public final ItemList<NamedObject> getDimensions() {
        return dimensions;
    }

    private static final NameIndex DIMENSION_CHILD_NAMES = new NameIndex(
        "id",     // Series index (attribute).
        "numDim", // Numeric dimension.
        "strDim", // String dimension.
        "extLst"  // Extension list.
    );

}
