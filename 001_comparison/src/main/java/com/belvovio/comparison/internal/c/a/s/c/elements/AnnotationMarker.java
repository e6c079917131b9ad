package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

/// <summary>
/// The AnnotationMarker class represents an element with the "i" and "annotation" attributes.
/// </summary>
public class AnnotationMarker extends OdfElementBase {
    private String content;
    private int type;

    /**
     * Index 0 is "i" and index 1 is "annotation". The case labels below depend on this order.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("i", "annotation");

    /// <summary>
    /// Initializes a new instance of the <see cref="AnnotationMarker" /> class
    /// by reading data from XML.
    /// </summary>
    /// <param name="node">XML reader to import AnnotationMarker element.</param>
    public AnnotationMarker(XmlReader node) {
        super();
        initDefaults();
        parseAttributes(node, (name, value) ->
        {
            switch (ATTRIBUTES.lookup(name)) {
                case 0:
                    // The "i" text is kept as read and written back unchanged.
                    content = value;

                    return true;
                case 1:
                    // The annotation token is stored as its BooleanTokens2 index.
                    type = BooleanTokens2.indexOf(value);

                    return true;
            }
            return false;
        });
        skipChildren(node);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="AnnotationMarker" /> class.
    /// </summary>
    public AnnotationMarker() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        // 0 is the default type. writeElement leaves the annotation attribute out when type is 0.
        type = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.content != null)
            writer.writeAttribute("i", this.content);
        // An annotation value that parsed to 0 is also left out on write, the same as when it was
        // absent.
        if (this.type != 0)
            writer.writeAttribute("annotation", BooleanTokens2.toToken(this.type));
        writer.writeEndElement();
    }
}
