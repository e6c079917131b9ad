package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shapes.markup.media.NamespaceRegistry;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.XmlReader;

/// <summary>
/// Odf element for &lt;p:oleObj&gt; element.
/// </summary>
public class OleObjectContainer extends OdfElementBase {
    /**
     * The reading constructor sets at most one of these two objects; the create methods can set
     * both.
     */
    private OleObject2 oleObject;
    private OleObject2 choiceOleObject;

    /// <summary>
    /// Initializes a new instance of the <see cref="OleObjectContainer"/> class by reading the attributes.
    /// </summary>
    /// <param name="reader">The attribute reader for the node.</param>
    OleObjectContainer(XmlReader reader) {
        // An element read with the v prefix while the VML namespace is supported goes to the
        // mc:Choice branch. Everything else becomes the plain object.
        if ((NamespaceRegistry.INSTANCE.isSupported("urn:schemas-microsoft-com:vml") && "v".equals(reader.getPrefix()))) {
            choiceOleObject = new OleObject2(reader);
        } else {
            oleObject = new OleObject2(reader);
        }

    }

    /// <summary>
    /// Initializes a new instance of the <see cref="OleObjectContainer"/> class.
    /// </summary>
    OleObjectContainer() {
    }

    /// <summary>
    /// Writes the node and its content to the XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix of the node.</param>
    /// <param name="writer">The XmlWriter.</param>
    /// <param name="localName">The local name of the node.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // When a Choice object exists, the output is wrapped in mc:AlternateContent, and the plain
        // object, if any, becomes its mc:Fallback.
        if (choiceOleObject != null) {
            writer.writeStartElement(
                "mc",
                "AlternateContent",
                "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (choiceOleObject != null) {
                writer.writeStartElement("mc", "Choice", null);
                // The Choice branch declares the v prefix itself and names it in Requires. A
                // consumer that does not understand VML then skips to the Fallback.
                writer.writePrefixedAttribute("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
                writer.writeAttribute("Requires", "v");
                // The Choice object uses the p prefix, while the Fallback and the plain object use
                // the caller's prefix. The localName argument is ignored in favor of oleObj.
                choiceOleObject.writeElement("p", writer, "oleObj");
                writer.writeEndElement();
            }

            if (oleObject != null) {
                writer.writeStartElement("mc", "Fallback", null);
                oleObject.writeElement(prefix, writer, "oleObj");
                writer.writeEndElement();
            }

            writer.writeEndElement();
        } else if (oleObject != null) {
            oleObject.writeElement(prefix, writer, "oleObj");
        }
    }

    /// <summary>
    /// Returns a new instance of the <see cref="OleObject2"/> class.
    /// You can invoke this method right after the constructor.
    /// </summary>
    /// <returns>The new instance of the <see cref="OleObject2"/> class.</returns>
    /// <exception cref="DuplicateElementException">An <see cref="OleObject2"/> instance
    /// is already contained in this <see cref="OleObjectContainer"/> instance.</exception>
    public final OleObject2 createOleObject() {
        if (oleObject != null) {
            throw new DuplicateElementException("Only one <oleObj> element can be added.");
        }

        oleObject = new OleObject2();
        return oleObject;
    }

    /// <summary>
    /// Returns a new instance of the <see cref="OleObject2"/> class for the mc:Choice branch.
    /// You can invoke this method right after the constructor.
    /// </summary>
    /// <returns>The new instance of the <see cref="OleObject2"/> class.</returns>
    /// <exception cref="DuplicateElementException">An <see cref="OleObject2"/> instance
    /// is already contained in this <see cref="OleObjectContainer"/> instance.</exception>
    public final OleObject2 createChoiceOleObject() {
        if (choiceOleObject != null) {
            throw new DuplicateElementException("Only one <oleObj> element can be added.");
        }

        choiceOleObject = new OleObject2();
        return choiceOleObject;
    }

    /// <summary>
    /// Gets the <see cref="OleObject2"/> instance.
    /// </summary>
    public final OleObject2 getOleObject() {
        return oleObject;
    }

    /// <summary>
    /// Gets the <see cref="OleObject2"/> instance of the mc:Choice branch.
    /// </summary>
    public final OleObject2 getChoiceOleObject() {
        return choiceOleObject;
    }
}
