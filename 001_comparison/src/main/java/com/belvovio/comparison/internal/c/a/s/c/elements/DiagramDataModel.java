/*
 * Holds the data-model element of a DrawingML diagram and converts it between XML and objects. The
 * reading constructor fills two attribute fields and a group of child elements from one XmlReader.
 * It looks each name up in the shared ATTRIBUTES table, where positions 0 and 1 are attributes and
 * 2 to 7 are child elements. writeXml emits the same content in a fixed order and skips values
 * still at their defaults, so interleaved children come out regrouped. Both constructors run
 * initDefaults first, so the three lists exist on either path.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.bundled.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.XmlReader;

import java.util.Iterator;

/// <summary>
/// Element of the drawingml diagram namespace.
/// </summary>
public class DiagramDataModel extends OdfElementBase {
    private String uniqueId;
    /**
     * The default equals the diagram namespace URI, and writeXml leaves out minVer whenever the
     * value still matches it.
     */
    private String minVersion;
    /**
     * Repeatable children such as title keep every occurrence, in read order.
     */
    private ItemList<LanguageValue> titles;
    private ItemList<LanguageElement2> descriptions;
    /**
     * categoryList, scene3d and extensionList stay null unless their child is read; a repeated
     * child replaces the earlier one, and null fields are skipped on write.
     */
    private DiagramData categoryList;
    private Scene3DElement scene3d;
    private ItemList<DiagramShapeElement> styleLabels;
    private ExtensionList4 extensionList;

    /// <summary>
    /// Reads the element.
    /// </summary>
    /// <param name="reader">An XmlReader instance.</param>
    public DiagramDataModel(final XmlReader reader) {
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // A child name arriving as an attribute, such as title at index 2, falls to the
                // default and returns false.
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0:
                        uniqueId = value;
                        return true;
                    case 1:
                        minVersion = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Looks up the reader's current local name; only indices 2 to 7 are child
                // elements, so uniqueId at index 0 returns false here.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 2: {
                        LanguageValue language = new LanguageValue(reader);
                        titles.addItem(language);
                        break;
                    }
                    case 3: {
                        LanguageElement2 descElement = new LanguageElement2(reader);
                        descriptions.addItem(descElement);
                        break;
                    }
                    case 4: {
                        categoryList = new DiagramData(reader);
                        break;
                    }
                    case 5: {
                        scene3d = new Scene3DElement(reader);
                        break;
                    }
                    case 6: {
                        DiagramShapeElement styleLabel = new DiagramShapeElement(reader);
                        styleLabels.addItem(styleLabel);
                        break;
                    }
                    case 7: {
                        extensionList = new ExtensionList4(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DiagramDataModel() {
        this.initDefaults();
    }

    /**
     * writeXml compares uniqueId and minVersion with these values, so changing a default here also
     * changes which attributes are omitted.
     */
    private void initDefaults() {
        uniqueId = "";
        minVersion = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        titles = new ItemList<LanguageValue>();
        descriptions = new ItemList<LanguageElement2>();
        styleLabels = new ItemList<DiagramShapeElement>();
    }

    /// <summary>
    /// Writes the element.
    /// </summary>
    /// <param name="prefix">The prefix of this element.</param>
    /// <param name="writer">The XmlWriter to write to.</param>
    /// <param name="localName">The local name of this element.</param>
    @Override
    public void writeXml(String prefix, XmlWriter writer, String localName) {
        // The element always uses the dgm prefix and the diagram namespace, whatever prefix is
        // passed in; its children are also written with dgm.
        writer.writeStartElement("dgm", localName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        // Declares the a prefix for the DrawingML main namespace only when the writer reports no
        // prefix bound to it yet.
        if (writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeNamespace("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (!"".equals(uniqueId))
            writer.writeAttribute("uniqueId", uniqueId);
        if (!("http://schemas.openxmlformats.org/drawingml/2006/diagram").equals(minVersion))
            writer.writeAttribute("minVer", minVersion);
        {
            // The finally block disposes the iterator only if it is Disposable, so an exception
            // while writing a title still releases it.
            Iterator<LanguageValue> iterator = titles.iterator();
            try {
                while (iterator.hasNext()) {
                    LanguageValue title = iterator.next();
                    title.writeXml("dgm", writer, "title");
                }
            } finally {
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        {
            Iterator<LanguageElement2> iterator = descriptions.iterator();
            try {
                while (iterator.hasNext()) {
                    LanguageElement2 desc = iterator.next();
                    desc.writeXml("dgm", writer, "desc");
                }
            } finally {
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // Output order is title, desc, catLst, scene3d, styleLbl, extLst, independent of the order
        // in which children were read.
        if (categoryList != null)
            categoryList.writeXml("dgm", writer, "catLst");
        if (scene3d != null)
            scene3d.writeXml("dgm", writer, "scene3d");
        {
            Iterator<DiagramShapeElement> iterator = styleLabels.iterator();
            try {
                while (iterator.hasNext()) {
                    DiagramShapeElement styleLabel = iterator.next();
                    styleLabel.writeXml("dgm", writer, "styleLbl");
                }
            } finally {
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        if (extensionList != null)
            extensionList.writeXml("dgm", writer, "extLst");
        writer.writeEndElement();
    }

    /// <summary>
    /// Gets the 3D scene description.
    /// </summary>
    public final Scene3DElement getScene3d() {
        return this.scene3d;
    }

    /// <summary>
    /// Gets the style labels.
    /// </summary>
    public final DiagramShapeElement[] getStyleLabels() {
        // Builds a new array from the list on each call.
        return this.styleLabels.toArray(new DiagramShapeElement[0]);
    }

    /**
     * Both switches depend on these positions, so inserting or reordering a name shifts every case
     * number after it, and the cases must be changed to match.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex
            (
                    "uniqueId",
                    "minVer",
                    "title",
                    "desc",
                    "catLst",
                    "scene3d",
                    "styleLbl",
                    "extLst"
            );
}
