/*
 * Holds the four parts of a document type declaration, all fixed at construction, and reports node
 * type 10 with its name as the node name. toString rebuilds a declaration string in which the
 * PUBLIC and SYSTEM parts appear only when those identifiers are non-empty. The internal subset is
 * stored and returned by its getter but is never written by toString.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.StringUtils;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.text.CssStringBuilder;

@Internal()
@Exposed
public class DocumentTypeNode extends Node2
{
    private final String name;
    private final String publicId;
    private final String systemId;
    private final String internalSubset;

    public DocumentTypeNode(String name, String publicId, String systemId, String internalSubset,
                            HtmlDocument ownerDocument)
    {
        super(ownerDocument);
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    @Exposed()
    public String getName()
    {
        return name;
    }

    @Exposed()
    public String getPublicId()
    {
        return publicId;
    }

    @Exposed()
    public String getSystemId()
    {
        return systemId;
    }

    @Exposed()
    public String getInternalSubset()
    {
        return internalSubset;
    }

    @Override
    public String getNodeName()
    {
        return getName();
    }

    @Override
    public int getNodeType()
    {
        // document type node
        return 10;
    }

    @Override
    public String toString()
    {
        CssStringBuilder builder = new CssStringBuilder();
        // Example: name html, publicId "p" and systemId "s" give <!DOCTYPE html PUBLIC "p" SYSTEM
        // "s">; with both ids null or empty the result is just <!DOCTYPE html>.
        builder.appendFormat("<!DOCTYPE {0}", this.name);

        // Each identifier is checked on its own, so a system id alone gives <!DOCTYPE html SYSTEM
        // "s"> with no PUBLIC part.
        if (!StringUtils.isNullOrEmpty(this.publicId))
        {
            builder.appendFormat(" PUBLIC \"{0}\"", this.publicId);
        }

        if (!StringUtils.isNullOrEmpty(this.systemId))
        {
            builder.appendFormat(" SYSTEM \"{0}\"", this.systemId);
        }

        builder.append(">");

        return builder.toString();
    }
}
