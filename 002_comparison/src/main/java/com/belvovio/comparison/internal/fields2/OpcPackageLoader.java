/*
 * Loads a word-processing package into a Document2. The constructor picks a ZIP or flat package
 * reader from the document's load format, then reads any digital signatures reached from the
 * package's signature-origin relationship. load() first settles whether the package uses strict or
 * transitional relationship URIs, then hands the loader to three helper readers, loads the main
 * part through SectionPart and reads custom parts. The cached RelationshipTypes depends on the
 * document's conformance setting and is rebuilt when that setting flips. The two static probes
 * scan a content-types or relationships XML stream without a loader instance.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

final class OpcPackageLoader
{
    private com.belvovio.comparison.internal.datetime.PackageReader packageReader;
    private Document2 document;
    private LoadContext context;
    private RelationshipTypes relationshipTypes;
    /**
     * One table serves both static probes: indices 0 and 1 are content-type entry element names, 2
     * to 5 are the main-part content types that detectLoadFormat maps to 20 to 23, and 6 is the
     * relationship element name.
     */
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex contentTypeNames = new com.belvovio.comparison.internal.datetime.AttributeIndex("Default",
            "Override", "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
            "application/vnd.ms-word.document.macroEnabled.main+xml",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml",
            "application/vnd.ms-word.template.macroEnabledTemplate.main+xml", "Relationship");

    OpcPackageLoader(com.belvovio.comparison.internal.datetime.Stream input, Document2 document, LoadContext context)
            throws Exception
    {
        // Formats 20 to 23 are what detectLoadFormat returns for a match, so they take the ZIP
        // reader; 24 to 27 take the flat reader; anything else throws before any field is set.
        switch (document.getOriginalLoadFormat())
        {
            case 20:
            case 21:
            case 22:
            case 23:
                packageReader = new com.belvovio.comparison.internal.datetime.ZipPackageReader(input, context.isFormattingIgnored());
                break;
            case 24:
            case 25:
            case 26:
            case 27:
                packageReader = new com.belvovio.comparison.internal.datetime.FlatPackageReader(input);
                break;
            default:
                throw new java.lang.IllegalStateException(com.belvovio.comparison.internal.datetime.StringCompare.format("Unexpected LoadFormat value {0}.",
                        document.getOriginalLoadFormat()));
        }
        // These fields must be set before readSignatureRelationships runs, because it reads the
        // signature collection from document and the options from context.
        this.document = document;
        this.context = context;
        readSignatureRelationships();
    }

    private void readSignatureRelationships() throws Exception
    {
        com.belvovio.comparison.internal.datetime.PackagePart origin;
        // A null source asks for a package-level relationship; without a signature-origin
        // relationship there is nothing to read and the signature collection is left untouched.
        if ((origin = packageReader.findRelatedPart(null, "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin")) == null)
        {
            return;
        }
        Iterator iterator = origin.getRelationships().iterator();
        // Each relationship of the origin part names one signature part, whose target URI is
        // resolved against the origin and whose stream is parsed into the document's signatures.
        while (iterator.hasNext())
        {
            String partUri = origin.getTargetUri((com.belvovio.comparison.internal.datetime.PackageRelationship) iterator.next());
            com.belvovio.comparison.internal.datetime.PackagePart part;
            DigitalSignatureReader.read((part = packageReader.getPartByName(partUri)).getStream(), new PackagePartProvider(packageReader), document.getDigitalSignatures(), context.getSignatureOptions());
        }
    }

    final void load() throws Exception
    {
        // If the main relationship exists under the current strictness, the setting already
        // matches the package and nothing changes.
        if (packageReader.exists(getRelationshipTypes().getOfficeDocument()))
        {
            packageReader.getRelatedPart(null, getRelationshipTypes().getOfficeDocument());
        }
        else
        {
            // Clearing the cache before switching conformance makes the next getRelationshipTypes
            // call build a table for the new strictness, so the lookup below uses the other URI
            // set.
            relationshipTypes = null;
            document.getSettings().switchConformance();
            com.belvovio.comparison.internal.datetime.PackagePart le1;
            // The root's conformance attribute defaults to empty, so any value other than
            // "strict", including a missing attribute, sets compliance to 1.
            if ((le1 = packageReader.getRelatedPart(null, getRelationshipTypes().getOfficeDocument())) != null)
                if (!"strict".equals(
                        new SectionPart(packageReader, le1, document, context, document.getSettings()).getXmlReader().getAttribute(
                                "conformance", "")))
                {
                    document.getSettings().setCompliance(1);
                }
        }
        ImageResources.read(this);
        AppPropertiesReader.readAppProperties(this);
        Row.read(this);
        // getRelationshipTypes now reflects the conformance settled above, so this lookup uses the
        // matching URI.
        com.belvovio.comparison.internal.datetime.PackagePart le1 = packageReader.getRelatedPart(null, getRelationshipTypes()
                .getOfficeDocument());

        SectionPart section;
        (section = new SectionPart(packageReader, le1, document, context, document.getSettings())).load();
        RowCollection.read(packageReader.getRelationships(), packageReader, document.getCustomParts());
    }

    final LayoutInfo getPartReader(String partName) throws Exception
    {
        com.belvovio.comparison.internal.datetime.PackagePart part;
        return (part = packageReader.findRelatedPart(null, partName)) != null ? new LayoutInfo(part, document.getSettings())
                : null;
    }

    /**
     * Walks the children of Types; for a Default or Override child, its ContentType decides the
     * format at the first match, e.g. a type at table index 4 returns 22. Returns 255 when nothing
     * matches.
     */
    static int detectLoadFormat(com.belvovio.comparison.internal.datetime.Stream input) throws Exception
    {
        com.belvovio.comparison.internal.datetime.XmlReader xmlReader = new com.belvovio.comparison.internal.datetime.XmlReader(input);
        while (xmlReader.moveToNextChild("Types"))
        {
            switch (contentTypeNames.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                case 1:
                    String contentType = xmlReader.getAttribute("ContentType", "");
                    switch (contentTypeNames.indexOf(contentType))
                    {
                        case 2:
                            return 20;
                        case 3:
                            return 21;
                        case 4:
                            return 22;
                        case 5:
                            return 23;
                        // continue here applies to the while loop, so an unrecognised content type
                        // moves on to the next child.
                        default:
                            continue;
                    }
                default:
                    xmlReader.skipElement();
                    continue;
            }
        }
        return 255;
    }

    /**
     * Returns true at the first Relationship whose Type is the signature-origin URI; other
     * elements are skipped, and a stream with none gives false.
     */
    static boolean hasDigitalSignatureOrigin(com.belvovio.comparison.internal.datetime.Stream input) throws Exception
    {
        com.belvovio.comparison.internal.datetime.XmlReader xmlReader = new com.belvovio.comparison.internal.datetime.XmlReader(input);
        while (xmlReader.moveToNextChild("Relationships"))
        {
            switch (contentTypeNames.indexOf(xmlReader.getLocalName()))
            {
                case 6:
                    if ("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin"
                            .equals(xmlReader.getAttribute("Type", "")))
                    {
                        return true;
                    }
                    continue;
                default:
                    xmlReader.skipElement();
                    continue;
            }
        }
        return false;
    }

    /**
     * Built lazily from the settings' current strictness; load() clears it after switching
     * conformance so the next call matches the new setting.
     */
    final RelationshipTypes getRelationshipTypes()
    {
        if (relationshipTypes == null)
        {
            relationshipTypes = new RelationshipTypes(document.getSettings().isStrict());
        }
        return relationshipTypes;
    }

    final Document2 getSourceDocument()
    {
        return document;
    }
}
