package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

/// <summary>
/// The RelationshipLink class specifies the relationship ID of the package part that the object is linked to.
/// </summary>
public class RelationshipLink extends OdfElementBase {

    private String relationshipId;
    private byte autoUpdate;

    private static final NameIndex ATTRIBUTES = new NameIndex("r:id", "autoUpdate");

    /// <summary>
    /// Initializes a new instance of the <see cref="RelationshipLink" /> class
    /// by reading data from XML.
    /// </summary>
    /// <param name="node">XML reader to import RelationshipLink element.</param>
    public RelationshipLink(XmlReader node) {
        super();
        // autoUpdate starts at -1 so that a missing attribute stays unwritten.
        initDefaults();
        parseAttributes(node, (name, value) ->
        {
            switch (ATTRIBUTES.lookup(name)) {
                case 0:
                    relationshipId = value;

                    return true;
                case 1:
                    // Kept as a tri-state byte. writeElement writes 1 as "1" and every other value
                    // except -1 as "0".
                    autoUpdate = parseBoolean(value);

                    return true;
            }
            return false;
        });
        // Nested elements are read past and dropped.
        skipChildren(node);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="RelationshipLink" /> class.
    /// </summary>
    public RelationshipLink() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        autoUpdate = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // xmlns:r is declared only when no prefix is bound to the relationships namespace yet.
        // This avoids repeating the declaration inside a scope that already has it.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // r:id is always written, unlike autoUpdate.
        writer.writeAttribute("r:id", this.relationshipId);
        if (this.autoUpdate != -1)
            writer.writeAttribute("autoUpdate", autoUpdate == 1 ? "1" : "0");
        writer.writeEndElement();
    }

    /// <summary>
    /// Gets the relationship identifier (r:id).
    /// </summary>
    public final String getRelationshipId() {
        return relationshipId;
    }

    public final void setRelationshipId(String value) {
        relationshipId = value;
    }

    /// <summary>
    /// Sets the autoUpdate flag; -1 leaves the attribute unwritten.
    /// </summary>
    public final void setAutoUpdate(byte value) {
        autoUpdate = value;
    }
}
