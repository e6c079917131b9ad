/*
 * Models a qualifying-properties element with Target and Id attributes and at most one
 * SignedProperties child. Reading fills the attributes first and then the child; writing emits the
 * element in the xd-prefixed namespace, declaring the XML-DSig namespace as default when the
 * writer has no prefix for it. The single child can also be created once through
 * addSignedProperties, which refuses a second one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.core.shapes.system.array.xml.XmlReader;

/// Signature properties.
public class QualifyingProperties extends OdfElementBase
{
	private String target;
	private String id;
	
	/**
	 * Null until read from input or created by addSignedProperties; when null no child is written.
	 */
	private SignatureProperties4 signedProperties;

	/// Attribute value names.
	private final static NameIndex attributeNames = new NameIndex( "Target", "Id", "SignedProperties" );

    public QualifyingProperties(XmlReader reader)
	{
    	parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
				switch (attributeNames.indexOf(name))
				{
		            case 0:
		                target = value;
		                return true;
		            case 1:
		                id = value;
		                return true;
				}
                return false;
            }
        });
    	parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
				// The attribute name table is reused for child names, so only a local name of
				// "SignedProperties", at index 2, is handled here.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
		            case 2:
		                signedProperties = new SignatureProperties4(reader);
		                return true;
				}
                return false;
            }
        });
	}

    /// Creates a new instance of the QualifyingProperties class.
	public QualifyingProperties()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement("xd", localName, "http://uri.etsi.org/01903/v1.3.2#");

		// Declare the XML-DSig namespace as the default one when it is not bound yet
		if (writer.lookupNamespacePrefix("http://www.w3.org/2000/09/xmldsig#") == null) {
			writer.writeAttributeNs("xmlns", "", null, "http://www.w3.org/2000/09/xmldsig#");
        }

		writer.writeAttribute("Target", target);
		// Id is optional and left out when null, whereas Target is always written.
		if (id != null) {
			writer.writeAttribute("Id", id);
        }

		if (signedProperties != null) {
			signedProperties.writeElement("xd", writer, "SignedProperties");
        }

		writer.writeEndElement();
	}

	/// Adds a SignedProperties element.
    public final SignatureProperties4 addSignedProperties()
	{
        // A second call throws DuplicateElementException instead of replacing the existing child.
        if (signedProperties != null)
		{
            throw new DuplicateElementException("Only one <signedProperties> element can be added.");
		}
		signedProperties = new SignatureProperties4();
		return signedProperties;
	}

	public final void setTarget(String value)
	{
		target = value;
	}
}
