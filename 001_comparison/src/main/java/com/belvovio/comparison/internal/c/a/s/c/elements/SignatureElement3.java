/*
 * Models a signature element with an optional Id attribute and up to three children: a manifest
 * reference list, signature properties and qualifying properties. The children come either from
 * the reader constructor, which matches attribute and child names against one shared table, or
 * from the create methods. Each create method builds an empty child and refuses to run when that
 * child already exists. writeElement emits the Id and then each present child in a fixed order,
 * skipping null ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class SignatureElement3 extends OdfElementBase
{
    private String id;
    private ReferenceList manifest;
    private SignatureProperties signatureProperties;
    private QualifyingProperties qualifyingProperties;

    /**
     * Position 0 is the attribute name and positions 1 to 3 are child element names; each handler
     * reacts only to its own positions.
     */
    private final static NameIndex SIGNATURE_ATTRIBUTES = new NameIndex(
            "Id",
            "Manifest",
            "SignatureProperties",
            "QualifyingProperties");

    /**
     * reader is final so the anonymous handlers below can refer to it.
     */
    public SignatureElement3(final XmlReader reader)
    {
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (SIGNATURE_ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        id = value;
                        return true;
                }

                return false;
            }
        });

        // A repeated child replaces the one read before it, unlike the create methods, which throw
        // on a second call.
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (SIGNATURE_ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 1:
                        manifest = new ReferenceList(reader);
                        break;

                    case 2:
                        signatureProperties = new SignatureProperties(reader);
                        break;

                    case 3:
                        qualifyingProperties = new QualifyingProperties(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Leaves every field null, so each child can be added once through its create method.
     */
    public SignatureElement3()
    {

    }

    @Override
    public void writeElement(String name, XmlWriter w, String defaultNs)
    {
        w.writeStartElement(name, defaultNs, null);
        if (id != null)
            w.writeAttributeString("Id", id);

        // Each present child is written with an empty first argument and its element name as the
        // third; children left null are omitted.
        if (manifest != null)
            manifest.writeElement("", w, "Manifest");

        if (signatureProperties != null)
            signatureProperties.writeElement("", w, "SignatureProperties");

        if (qualifyingProperties != null)
            qualifyingProperties.writeElement("", w, "QualifyingProperties");

        w.writeEndElement();
    }

    /// <summary>
    /// Creates the manifest.
    /// </summary>
    /// <returns>The manifest.</returns>
    public final ReferenceList createManifest()
    {
        // A manifest read from XML counts too, so calling this on a parsed signature that already
        // had one throws DuplicateElementException.
        if (manifest != null)
        {
            throw new DuplicateElementException("Only one <manifest> element can be added.");
        }
        manifest = new ReferenceList();
        return manifest;
    }

    /// <summary>
    /// Creates the signature properties.
    /// </summary>
    /// <returns>The signature properties.</returns>
    public final SignatureProperties createSignatureProperties()
    {
        if (signatureProperties != null)
        {
            throw new DuplicateElementException("Only one <signatureProperties> element can be added.");
        }
        signatureProperties = new SignatureProperties();
        return signatureProperties;
    }

    /**
     * Follows the same once-only rule: throws DuplicateElementException when qualifying properties
     * already exist, and otherwise stores and returns a new empty object.
     */
    public final QualifyingProperties createQualifyingProperties()
    {
        if (qualifyingProperties != null)
        {
            throw new DuplicateElementException("Only one <qualifyingProperties> element can be added.");
        }
        qualifyingProperties = new QualifyingProperties();
        return qualifyingProperties;
    }

    /// <summary>
    /// Gets the identifier.
    /// </summary>
    /// <value>The identifier.</value>
    public final String getId()
    {
        return id;
    }

    /**
     * Replaces the Id. A null value leaves the attribute out on the next write.
     */
    public final void setId(String value)
    {
        id = value;
    }

    /// <summary>
    /// Gets the manifest.
    /// </summary>
    /// <value>The manifest.</value>
    public final ReferenceList getManifest()
    {
        return manifest;
    }

    /// <summary>
    /// Gets the signature properties.
    /// </summary>
    /// <value>The signature properties.</value>
    public final SignatureProperties getSignatureProperties()
    {
        return signatureProperties;
    }
}
