/*
 * Builds a DWFX package around an exported page stream and writes it as a zip archive into the
 * stream given at construction. The constructor creates the package, a document id and the
 * document folder path. beginPage installs a visitor over a fresh in-memory stream, and writePage
 * turns that stream into a w3d streamed model inside a new eModel element of the package.
 * writePackage then adds the fixed package parts (relationships, content types, core properties,
 * sequences, a proxy ePlot page and per-sheet relationships) to the package's entry map and zips
 * every entry into the target. writePage needs beginPage first, and writePackage, which disposes
 * the package, comes last.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.imaging2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.emodelinterface.DwfPageEModel;
import com.belvovio.comparison.internal.c.a.cd.internal.dwf.DwfDocumentId;
import com.belvovio.comparison.internal.c.a.cd.internal.dwf.DwfEModelElement;
import com.belvovio.comparison.internal.c.a.cd.internal.dwf.DwfSectionProperty;
import com.belvovio.comparison.internal.c.a.cd.internal.dwfwhip.FixedPageReference;
import com.belvovio.comparison.internal.c.a.cd.internal.dwfwhip.TextElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.c.a.cd.internal.dwfwhip.WhipSectionCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.dwf.packaging.DwfxPackage;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.ContentTypesLoader;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.CorePropertiesLoader;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.FixedDocumentItem;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.FixedDocumentSequenceItem;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.PackageRelationship;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.PartProperties;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.PartRelationship;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.RelationshipItem;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.RelationshipsPart;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.TextItem;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.resources.PackageResources;
import com.belvovio.comparison.internal.c.a.cd.internal.schema.DwfSchemaEntry;
import com.belvovio.comparison.internal.vendor.engine.cad.core.sequence.SequenceReader;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfModelHandler;
import com.belvovio.comparison.internal.c.a.cd.internal.tree.DwfStreamedModel;
import com.belvovio.comparison.internal.c.a.cd.f.tree.Value;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.ContentWriter;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.ElementVisitor;
import com.belvovio.comparison.internal.c.a.cd.internal.zip.ArchiveWriter;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.Operation;
import com.belvovio.comparison.internal.codec.options.DwfInfo;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;

import java.util.Iterator;

/**
 * Writes rendered pages as a DWFX package into the target stream.
 */
public class ByteConverter implements ContentWriter, Disposable {
    /**
     * Created in the constructor, extended by writePage, then read, written and disposed by
     * writePackage.
     */
    private DwfxPackage dwfxPackage;
    private DwfInfo dwfInfo;
    /**
     * Set once to "/dwf/documents/<guid>"; every document-level part name below is built under
     * this prefix.
     */
    private String documentPath;
    /**
     * Its GUID names the document folder and becomes the package author; its short name is used in
     * part names such as the DWFProperties, content and w3d files.
     */
    private DwfDocumentId documentId;
    /**
     * Replaced by each beginPage; writePage and dispose read its target stream.
     */
    private ElementVisitor visitor;

    /**
     * Returns null until beginPage has run, so writePage called first fails when it reaches
     * getTarget.
     */
    @Override
    public final ElementVisitor getVisitor() {
        return this.visitor;
    }

    private void setVisitor(ElementVisitor value) {
        this.visitor = value;
    }

    private double scale;

    @Override
    public final void setScale(double scale) {
        this.scale = scale;
    }

    private String unitName;

    @Override
    public final void setUnitName(String value) {
        this.unitName = value;
    }

    /**
     * Destination of the zip archive written at the end of writePackage; dispose does not touch
     * it.
     */
    private InputSource2 stream;

    final InputSource2 getStream() {
        return this.stream;
    }

    private void setStream(InputSource2 value) {
        this.stream = value;
    }

    /**
     * Sets up the package skeleton: a new document id, the document path, a package whose manifest
     * is "<documentPath>/manifest.xml", the GUID as author, one schema entry and a vendor
     * name/value section.
     */
    ByteConverter(InputSource2 stream, DwfInfo info) {
        this.dwfInfo = info;
        setStream(stream);
        this.documentId = new DwfDocumentId();
        // For a GUID g this gives "/dwf/documents/g", which the manifest, fixed document and ePlot
        // folder paths all extend.
        this.documentPath = StringUtils.format("/dwf/documents/{0}", documentId.getGuid());
        PackageResources resources = new PackageResources();
        this.dwfxPackage = new DwfxPackage(resources, StringUtils.format("{0}/manifest.xml"
                , this.documentPath));
        this.dwfxPackage.getDocumentRoot().setAuthor(this.documentId.getGuid());
        DwfSchemaEntry schema = new DwfSchemaEntry();
        this.dwfxPackage.getDocumentRoot().getSchemas().addItem(schema);
        // Guarantees section 0 exists before get_Item(0) below; with an empty collection that call
        // would have nothing to return.
        if (this.dwfxPackage.getDocumentRoot().getSections().size() <= 0) {
            this.dwfxPackage.getDocumentRoot().getSections().addItem(this.dwfxPackage.getDocumentRoot().getSections().createSection());
        }

        // Takes the section held by entry 0, sets its name and value, and adds it back into that
        // same entry's collection.
        WhipSection section = this.dwfxPackage.getDocumentRoot().getSections().get_Item(0).getSection();
        section.setName("DWFProductVendor");
        section.setValue("Example Software Inc.");
        ((WhipSectionCollection) dwfxPackage.getDocumentRoot().getSections().get_Item(0)).addItem(section);
    }

    @Override
    public final void writePackage() {

        // Without a package nothing is written to the target stream.
        if (this.dwfxPackage == null)
            return;

        // Every package part is collected here by path; the first entry for a path wins.
        Dictionary2 entries = this.dwfxPackage.getEntries();
        // One resource set shared by every loader and part built below.
        PackageResources resources = new PackageResources();
        SequenceReader manifestSequence = new SequenceReader(resources);
        TextElement manifestReference = new TextItem();
        // The manifest sequence lists a single document: the manifest under documentPath, the same
        // path the package was created with.
        manifestReference.setText(StringUtils.format("{0}/manifest.xml", this.documentPath));
        manifestSequence.getHolder().add(manifestReference);
        Dictionary2<String, InputSource2> sequence = new Dictionary2<String, InputSource2>();
        // Each loader returns path/stream pairs; the loop copies only paths the entry map lacks,
        // so parts already in the package keep their content.
        Iterator<KeyValuePair2<String, InputSource2>> entry = manifestSequence.readSequence(sequence).iterator();
        try {
            KeyValuePair2<String, InputSource2> current = null;
            while (entry.hasNext()) {
                current = entry.next();
                if (!(entries.containsKey(current.getKey()))) {
                    entries.addItem(current.getKey(), current.getValue());
                }
            }
        } finally {
            // Disposes the iterator only when it implements Disposable, giving the same cleanup as
            // a try-with-resources block even if copying throws.
            if (TypeUtils.isInstance(entry, Disposable.class)) {
                ((Disposable) entry).dispose();
            }
        }

        // The fixed document sequence points to "<documentPath>/FixedDocument.fdoc", the same path
        // the fixed document gets further down.
        FixedDocumentSequenceItem fixedSequence = new FixedDocumentSequenceItem(resources);
        TextElement fixedDocumentReference = new TextItem();
        fixedDocumentReference.setText(StringUtils.format("{0}/FixedDocument.fdoc",
                this.documentPath));
        fixedSequence.getHolder().add(fixedDocumentReference);
        Iterator<KeyValuePair2<String, InputSource2>> fixedSequenceEntries = fixedSequence.registerSequence(new Dictionary2<String, InputSource2>()).iterator();
        try {
            KeyValuePair2<String, InputSource2> current = null;
            while (fixedSequenceEntries.hasNext()) {
                current = fixedSequenceEntries.next();
                if (!(entries.containsKey(current.getKey()))) {
                    entries.addItem(current.getKey(), current.getValue());
                }
            }
        } finally {
            if (TypeUtils.isInstance(fixedSequenceEntries, Disposable.class)) {
                ((Disposable) fixedSequenceEntries).dispose();
            }
        }

        // Core properties part; its path "/CoreProperties.xml" is the one named by the
        // content-type override and the root relationship below.
        CorePropertiesLoader propertiesLoader = new CorePropertiesLoader(resources);
        Iterator<KeyValuePair2<String, InputSource2>> corePropertiesLoader = propertiesLoader.loadCoreProperties(new Dictionary2<String, InputSource2>()).iterator();
        try {
            KeyValuePair2<String, InputSource2> current = null;
            while (corePropertiesLoader.hasNext()) {
                current = corePropertiesLoader.next();
                if (!(entries.containsKey(current.getKey()))) {
                    entries.addItem(current.getKey(), current.getValue());
                }
            }
        } finally {
            if (TypeUtils.isInstance(corePropertiesLoader, Disposable.class)) {
                ((Disposable) corePropertiesLoader).dispose();
            }
        }

        // Maps each part-name extension used in the package to its content type, so every part
        // written below has a declared type.
        ContentTypesLoader contentTypesLoader = new ContentTypesLoader(resources);
        RelationshipItem ctDwfseq = new RelationshipItem(
                "dwfseq",
                "application/vnd.adsk-package.dwfx-dwfdocumentsequence+xml");
        contentTypesLoader.getContainer().add(ctDwfseq);
        RelationshipItem ctFdoc = new RelationshipItem(
                "fdoc",
                "application/vnd.ms-package.xps-fixeddocument+xml");
        contentTypesLoader.getContainer().add(ctFdoc);
        RelationshipItem ctFdseq = new RelationshipItem(
                "fdseq",
                "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        contentTypesLoader.getContainer().add(ctFdseq);
        RelationshipItem ctFpage = new RelationshipItem(
                "fpage",
                "application/vnd.ms-package.xps-fixedpage+xml");
        contentTypesLoader.getContainer().add(ctFpage);
        RelationshipItem ctOdttf = new RelationshipItem(
                "odttf",
                "application/vnd.ms-package.obfuscated-opentype");
        contentTypesLoader.getContainer().add(ctOdttf);
        RelationshipItem ctRels = new RelationshipItem(
                "rels",
                "application/vnd.openxmlformats-package.relationships+xml");
        contentTypesLoader.getContainer().add(ctRels);
        RelationshipItem ctW3D = new RelationshipItem(
                "w3d",
                "application/x-w3d");
        contentTypesLoader.getContainer().add(ctW3D);
        RelationshipItem ctXml = new RelationshipItem(
                "xml",
                "text/xml");
        contentTypesLoader.getContainer().add(ctXml);
        // An override for the single part "/CoreProperties.xml" rather than a per-extension
        // default, because that part carries the .xml extension mapped to "text/xml" above.
        PackageRelationship ptCoreProperties = new PackageRelationship(
                "/CoreProperties.xml",
                "application/vnd.openxmlformats-package.core-properties+xml");
        contentTypesLoader.getContainer().add(ptCoreProperties);
        Iterator<KeyValuePair2<String, InputSource2>> contentTypes = contentTypesLoader.loadContentTypes(new Dictionary2<String, InputSource2>()).iterator();
        try {
            KeyValuePair2<String, InputSource2> current = null;
            while (contentTypes.hasNext()) {
                current = contentTypes.next();
                if (!(entries.containsKey(current.getKey())))
                    entries.addItem(current.getKey(), current.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(contentTypes, Disposable.class)) {
                ((Disposable) contentTypes).dispose();
            }
        }

        // The fixed document holds one page reference, the proxy FixedPage written into the ePlot
        // folder further down.
        FixedDocumentItem tempFixedDocument = new FixedDocumentItem(StringUtils.format("{0}/FixedDocument.fdoc",
                this.documentPath), resources);
        FixedPageReference fixedPageReference = new PartProperties();
        // Argument {1} comes first in the pattern, so the folder is "<documentPath>/" followed by
        // the ePlot name ending in the short name; the fixed page, its relationships and the proxy
        // descriptor all live here.
        String ePlotFolder = StringUtils.format("{1}/com.autodesk.dwf.ePlot_{0}", this.documentId.getShortName(),
                this.documentPath);
        fixedPageReference.setPath(StringUtils.format("{0}/FixedPage.fpage", ePlotFolder));
        fixedPageReference.setBound("100");
        fixedPageReference.setManager("100");
        tempFixedDocument.getResolver().add(fixedPageReference);
        Iterator<KeyValuePair2<String, InputSource2>> documents = tempFixedDocument.registerDocument(new Dictionary2<String, InputSource2>()).iterator();
        try {
            KeyValuePair2<String, InputSource2> current = null;
            while (documents.hasNext()) {
                current = documents.next();
                if (!(entries.containsKey(current.getKey()))) {
                    entries.addItem(current.getKey(), current.getValue());
                }
            }
        } finally {
            if (TypeUtils.isInstance(documents, Disposable.class)) {
                ((Disposable) documents).dispose();
            }
        }

        // Package root relationships: core properties, the document sequence and the fixed
        // document sequence, which are the entry points a reader follows into the package.
        RelationshipsPart tempRels = new RelationshipsPart("_rels/.rels", resources);
        PartRelationship corePropertiesRel = new PartRelationship(
                "/CoreProperties.xml",
                "_9DD14124-321B-4E91-8CAD-E080C1501AD6",
                "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
        tempRels.getRelationships().add(corePropertiesRel);
        PartRelationship documentSequenceRel = new PartRelationship(
                "/DWFDocumentSequence.dwfseq",
                "_9DD14125-321B-4E91-8CAD-E080C1501AD6",
                "http://schemas.autodesk.com/dwfx/2007/relationships/documentsequence");
        tempRels.getRelationships().add(documentSequenceRel);
        PartRelationship fixedRepresentationRel = new PartRelationship(
                "/FixedDocumentSequence.fdseq",
                "_9DD14126-321B-4E91-8CAD-E080C1501AD6",
                "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation");
        tempRels.getRelationships().add(fixedRepresentationRel);
        Iterator<KeyValuePair2<String, InputSource2>> rels = tempRels.registerRelationships(new Dictionary2<String, InputSource2>()).iterator();
        try {
            KeyValuePair2<String, InputSource2> current = null;
            while (rels.hasNext()) {
                current = rels.next();
                if (!(entries.containsKey(current.getKey())))
                    entries.addItem(current.getKey(), current.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(rels, Disposable.class)) {
                ((Disposable) rels).dispose();
            }
        }

        // Links the document sequence to this document's manifest, completing the chain root →
        // document sequence → manifest.
        RelationshipsPart documentSequenceRels = new RelationshipsPart("_rels/DWFDocumentSequence.dwfseq.rels", resources);

        PartRelationship documentRel = new PartRelationship(
                StringUtils.format("{0}/manifest.xml", this.documentPath),
                "_28EF0722-55D2-4A81-9DD5-73790A8E88CA",
                "http://schemas.autodesk.com/dwfx/2007/relationships/document");
        documentSequenceRels.getRelationships().add(documentRel);
        Iterator<KeyValuePair2<String, InputSource2>> documentSequenceRelEntries = documentSequenceRels.registerRelationships(new Dictionary2<String, InputSource2>()).iterator();
        try {
            KeyValuePair2<String, InputSource2> current = null;
            while (documentSequenceRelEntries.hasNext()) {
                current = documentSequenceRelEntries.next();
                if (!(entries.containsKey(current.getKey()))) {
                    entries.addItem(current.getKey(), current.getValue());
                }
            }
        } finally {
            if (TypeUtils.isInstance(documentSequenceRelEntries, Disposable.class)) {
                ((Disposable) documentSequenceRelEntries).dispose();
            }
        }

        // The stream is filled, flushed and rewound to 0 before being stored, so the zip writer
        // reads the part from its first byte rather than from where writing stopped.
        MemoryStream dwfProperties = new MemoryStream();
        MemoryStreamWriter dwfPropertiesWriter = new MemoryStreamWriter(dwfProperties);
        dwfPropertiesWriter.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?><DWFProperties><Property name=\"DWFToolkitVersion\" value=\"7.6.0.62\"/><Property name=\"DWFFormatVersion\" value=\"7.00\"/></DWFProperties>");
        dwfPropertiesWriter.flush();
        dwfProperties.seek(0, 0);
        // Argument {1} is the document path and {0} the short name, giving
        // "<documentPath>/<shortName>.DWFProperties.xml"; the manifest relationships point to this
        // same string.
        String dwfPropertiesFile = StringUtils.format("{1}/{0}.DWFProperties.xml", this.documentId.getShortName(),
                this.documentPath);
        if (!(entries.containsKey(dwfPropertiesFile))) {
            entries.addItem(dwfPropertiesFile, dwfProperties);
        }

        // Content part with an empty dwf:Content element, built and rewound the same way as the
        // properties part.
        MemoryStream contentStream = new MemoryStream();
        MemoryStreamWriter contentWriter = new MemoryStreamWriter(contentStream);
        contentWriter.write("<dwf:Content xmlns:dwf=\"DWF-Content:1.0\" xmlns:schemaLocation=\"DWF-Content:1.0 http://autodesk.com/global/dwf/content.xsd\" version=\"1.0\"/>");
        contentWriter.flush();
        contentStream.seek(0, 0);
        String contentFile = StringUtils.format("{1}/{0}.content.xml", this.documentId.getShortName(),
                this.documentPath);
        if (!(entries.containsKey(contentFile))) {
            entries.addItem(contentFile, contentStream);
        }

        // The manifest's relationships tie it to the properties and content parts, to one section
        // per sheet and to the proxy ePlot descriptor.
        RelationshipsPart manifestRels = new RelationshipsPart(StringUtils.format("{0}/_rels/manifest.xml.rels", this.documentPath), resources);

        PartRelationship propertiesRel = new PartRelationship(dwfPropertiesFile,
                "_586AC0A0-9978-4DCA-98D9-0F8C1ADB7F91",
                "http://schemas.autodesk.com/dwfx/2007/relationships/dwfproperties");
        manifestRels.getRelationships().add(propertiesRel);
        PartRelationship contentRel = new PartRelationship(contentFile,
                "_586AC0A1-9978-4DCA-98D9-0F8C1ADB7F91",
                "http://schemas.autodesk.com/dwfx/2007/relationships/content");
        manifestRels.getRelationships().add(contentRel);
        int index = 0;
        // The running index is placed inside the id, so index 0 gives
        // "_586AC0A3-9970-4DCA-98D9-0F8C1ADB7F91" and index 1 gives "...9971...", keeping the ids
        // of different sheets distinct.
        for (WhipElement sheet : this.dwfxPackage.getSheets()) {
            String id = StringUtils.format("_586AC0A3-997{0}-4DCA-98D9-0F8C1ADB7F91",
                    index++);
            PartRelationship sectionRel = new PartRelationship(sheet.getPath(), id,
                    "http://schemas.autodesk.com/dwfx/2007/relationships/section");
            manifestRels.getRelationships().add(sectionRel);
        }

        // Section relationship for the proxy ePlot page, whose descriptor is written a few steps
        // below.
        PartRelationship ePlotSectionRel = new PartRelationship(StringUtils.format(
                "{0}/descriptor.xml", ePlotFolder),
                "_586AC0A4-9978-4DCA-98D9-0F8C1ADB7F91",
                "http://schemas.autodesk.com/dwfx/2007/relationships/section");
        manifestRels.getRelationships().add(ePlotSectionRel);
        Iterator<KeyValuePair2<String, InputSource2>> manifestRelEntries = manifestRels.registerRelationships(new Dictionary2<String, InputSource2>()).iterator();
        try {
            KeyValuePair2<String, InputSource2> current = null;
            while (manifestRelEntries.hasNext()) {
                current = manifestRelEntries.next();
                if (!(entries.containsKey(current.getKey()))) {
                    entries.addItem(current.getKey(), current.getValue());
                }
            }
        } finally {
            if (TypeUtils.isInstance(manifestRelEntries, Disposable.class)) {
                ((Disposable) manifestRelEntries).dispose();
            }
        }

        // Minimal empty fixed page: the target of the fixed document's page reference and of the
        // descriptor's graphic resource href.
        MemoryStream fixedPageStream = new MemoryStream();
        MemoryStreamWriter fixedPageWriter = new MemoryStreamWriter(fixedPageStream);
        fixedPageWriter.write("<FixedPage xmlns=\"http://schemas.microsoft.com/xps/2005/06\" Height=\"96\" Width=\"96\" xml:lang=\"und\"></FixedPage>");
        fixedPageWriter.flush();
        fixedPageStream.seek(0, 0);
        String fixedPageFile = StringUtils.format("{0}/FixedPage.fpage", ePlotFolder);
        if (!(entries.containsKey(fixedPageFile))) {
            entries.addItem(fixedPageFile, fixedPageStream);
        }

        // The descriptor describes a one-page ePlot whose only graphic resource is the fixed page
        // above; the same identity transform string is also given to the streamed model in
        // writePage.
        MemoryStream descriptorStream = new MemoryStream();
        MemoryStreamWriter descriptorWriter = new MemoryStreamWriter(descriptorStream);
        descriptorWriter.write(StringUtils.format("<ePlot:Page xmlns:ePlot=\"DWF-ePlot:1.2\" version=\"1.2\" name=\"Proxy Page\" plotOrder=\"1\" color=\"0 0 0\"><ePlot:Paper units=\"in\" width=\"1\" height=\"1\" color=\"255 255 255\" clip=\"0 0 1 1\"/><ePlot:Resources><ePlot:GraphicResource role=\"2d streaming graphics\" mime=\"application/vnd.adsk-package.dwfx-fixedpage+xml\" href=\"{0}/FixedPage.fpage\" title=\"ProxyFixedPage\" objectId=\"7gROsXO1XkqKiSdeynwZMA\" clip=\"0 0 1 1\" transform=\"1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1\"></ePlot:GraphicResource></ePlot:Resources></ePlot:Page>",
                ePlotFolder));
        descriptorWriter.flush();
        descriptorStream.seek(0, 0);
        String descriptorFile = StringUtils.format("{0}/descriptor.xml"
                , ePlotFolder);
        if (!(entries.containsKey(descriptorFile))) {
            entries.addItem(descriptorFile, descriptorStream);
        }

        // Empty relationships parts for the descriptor and the fixed page, so each of those parts
        // has a matching _rels entry.
        MemoryStream descriptorRelsStream = new MemoryStream();
        MemoryStreamWriter descriptorRelsWriter = new MemoryStreamWriter(descriptorRelsStream);
        descriptorRelsWriter.write("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"></Relationships>");
        descriptorRelsWriter.flush();
        descriptorRelsStream.seek(0, 0);
        String relsFile = StringUtils.format("{0}/_rels/descriptor.xml.rels"
                , ePlotFolder);
        if (!(entries.containsKey(relsFile))) {
            entries.addItem(relsFile, descriptorRelsStream);
        }

        MemoryStream pageStream = new MemoryStream();
        MemoryStreamWriter pageRelsWriter = new MemoryStreamWriter(pageStream);
        pageRelsWriter.write("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"></Relationships>");
        pageRelsWriter.flush();
        pageStream.seek(0, 0);
        String pageRelsFile = StringUtils.format("{0}/_rels/FixedPage.fpage.rels"
                , ePlotFolder);
        if (!(entries.containsKey(pageRelsFile))) {
            entries.addItem(pageRelsFile, pageStream);
        }

        // offset counts sheets and goes into each relationship id; memberIndex restarts at 0 for
        // every sheet.
        int offset = 0;
        for (WhipElement sheet : this.dwfxPackage.getSheets()) {
            // The sheet's relationships part sits at "<documentPath>/<sheet
            // name>/_rels/descriptor.xml.rels".
            String objId = StringUtils.format("{0}/{1}", this.documentPath, sheet.getName());
            RelationshipsPart sheetRels = new RelationshipsPart(StringUtils.format(
                    "{0}/_rels/descriptor.xml.rels", objId), resources);

            int memberIndex = 0;
            Iterator collectionEnum = sheet.getShapes().getShapeCollections().iterator();
            try {
                while (collectionEnum.hasNext()) {
                    WhipShapeCollection collection = (WhipShapeCollection) collectionEnum.next();
                    Iterator enumerator = collection.iterator();
                    try {
                        while (enumerator.hasNext()) {
                            WhipShape item = (WhipShape) enumerator.next();
                            // Only shapes whose code equals the first graphics type get
                            // relationships; writePage gives its w3d resource and streamed model
                            // that same code.
                            if (StringUtils.areEqual(item.getCode(), (String) DwfPageEModel.getGraphicsTypes().get_Item(0))) {
                                // Both ids come from offset and a post-incremented memberIndex:
                                // for the first sheet (offset 0) the first matching shape yields
                                // "A007" and "A017" in the middle group, a second matching shape
                                // "A027" and "A037".
                                String id1 = StringUtils.format("_D743DC05-6FDB-4B41-A{0}{1}7-81F48F66953C", offset, memberIndex++);
                                // Each matching shape gets two relationships to the same target
                                // name: one marks it as a required resource, the other as a 3D
                                // streaming graphics resource.
                                PartRelationship requiredResourceRel = new PartRelationship(item.getName(), id1,
                                        "http://schemas.autodesk.com/dwfx/2007/relationships/requiredresource");
                                sheetRels.getRelationships().add(requiredResourceRel);
                                String id2 = StringUtils.format("_D743DC05-6FDB-4B41-A{0}{1}7-81F48F66953C", offset, memberIndex++);
                                PartRelationship graphicsResourceRel = new PartRelationship(item.getName(), id2,
                                        "http://schemas.autodesk.com/dwfx/2007/relationships/3dstreaminggraphicsresource");
                                sheetRels.getRelationships().add(graphicsResourceRel);
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                            ((Disposable) enumerator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(collectionEnum, Disposable.class)) {
                    ((Disposable) collectionEnum).dispose();
                }
            }

            // Incremented only after this sheet's ids are built, so every sheet's ids carry its
            // own position.
            offset++;
            // Registered even when no shape matched, in which case the part has no relationships.
            Iterator<KeyValuePair2<String, InputSource2>> sheetRelEntries = sheetRels.registerRelationships(new Dictionary2<String, InputSource2>()).iterator();
            try {
                KeyValuePair2<String, InputSource2> current = null;
                while (sheetRelEntries.hasNext()) {
                    current = sheetRelEntries.next();
                    if (!(entries.containsKey(current.getKey()))) {
                        entries.addItem(current.getKey(), current.getValue());
                    }
                }
            } finally {
                if (TypeUtils.isInstance(sheetRelEntries, Disposable.class)) {
                    ((Disposable) sheetRelEntries).dispose();
                }
            }

        }

        // Nested finally blocks dispose the zip writer and then the package even if adding or
        // writing fails; the package is disposed only after the archive is written, so its streams
        // stay usable while they are read.
        try {
            ArchiveWriter zipWriter = new ArchiveWriter();
            try {
                // Entries go into the archive in the map's iteration order, holding both the
                // package's own parts and every part added above.
                Dictionary2.DictionaryIterator entryEnum = entries.iterator();
                try {
                    while (entryEnum.hasNext()) {
                        KeyValuePair2<String, InputSource2> item = (KeyValuePair2<String, InputSource2>) entryEnum.nextEntry();
                        zipWriter.add(item.getKey(), null, item.getValue());
                    }
                } finally {
                    if (TypeUtils.isInstance(entryEnum, Disposable.class)) {
                        entryEnum.dispose();
                    }
                }
                // The archive reaches the target stream only here, after every entry has been
                // added.
                zipWriter.write(getStream());
            } finally {
                if (zipWriter != null) {
                    zipWriter.dispose();
                }
            }
        } finally {
            if (this.dwfxPackage != null) {
                this.dwfxPackage.dispose();
            }
        }
    }

    @Override
    public final void handleOperation(Operation operation) {
    }

    @Override
    public final void beginPage(Page2 page) {
        // Each call replaces the visitor with a new one over an empty MemoryStream, built from
        // dwfInfo, a new HsfWriterFactory and the page; writePage later reads that visitor's
        // target.
        this.setVisitor(new OdfParseException(new MemoryStream(), this.dwfInfo,
                new HsfWriterFactory(), page));
    }

    @Override
    public final void writePage(Page2 page) {
        // Writes one zero byte at the target's current position, flushes, and rewinds to 0 so the
        // streamed model below is read from the start of the stream.
        byte[] buffer = new byte[]{0};
        this.getVisitor().getTarget().write(buffer, 0, buffer.length);
        this.getVisitor().getTarget().flush();
        this.getVisitor().getTarget().setPosition(0);

        // A new eModel element for this page, named from the short name, with two resources: the
        // w3d graphics and a descriptor.
        WhipElement eplotElement = new DwfEModelElement(this.dwfxPackage.getPackager());
        eplotElement.setName(StringUtils.format("com.autodesk.dwf.eModel_{0}"
                , this.documentId.getShortName()));
        eplotElement.setCaption("Exported image");
        eplotElement.setKind("com.autodesk.dwf.eModel");
        eplotElement.getCreatorInfo().setCreator("Aspose.CAD");
        // The creator name is copied from the element's own MIME type.
        eplotElement.getCreatorInfo().setName(eplotElement.getMimeType());
        String fileName = this.documentId.getShortName();
        WhipShape w3dResource = eplotElement.getResources().getItems().createResource("Resource");
        // Using the first graphics type here is what makes writePackage add the required-resource
        // and 3D-graphics relationships for this resource.
        w3dResource.setCode((String) DwfPageEModel.getGraphicsTypes().get_Item(0));
        // Path is "<documentPath>/<element name>/<shortName>.w3d"; the streamed model below gets
        // the identical name, tying the resource entry to the model's data.
        w3dResource.setName(StringUtils.format("{2}/{0}/{1}.w3d",
                eplotElement.getName(), fileName, this.documentPath));
        w3dResource.setMimeType("application/x-w3d");
        eplotElement.getResources().getItems().addItem(w3dResource);
        WhipShape descriptorResource = eplotElement.getResources().getItems().createResource("Resource");
        descriptorResource.setCode("descriptor");
        descriptorResource.setName(StringUtils.format("{1}/{0}/descriptor.xml"
                , eplotElement.getName(), this.documentPath));
        descriptorResource.setMimeType("text/xml");
        eplotElement.getResources().getItems().addItem(descriptorResource);

        // The handler is attached to the element before the element is added to the document root,
        // and then receives version, author, creator section, units and the streamed model.
        DwfModelHandler modelHandler = new DwfModelHandler(this.dwfxPackage.getPackager());
        eplotElement.setModelHandler(modelHandler);
        this.dwfxPackage.getDocumentRoot().addElement(eplotElement);
        modelHandler.getDelegate().setVersion("1");
        // The author is the document GUID set in the constructor.
        modelHandler.getDelegate().setAuthorName(this.dwfxPackage.getDocumentRoot().getAuthor());

        WhipSection creatorSection = new DwfSectionProperty();
        creatorSection.setName("Creator");
        creatorSection.setValue("Aspose.CAD");
        creatorSection.setVendor("Example Software Inc.");
        modelHandler.getDelegate().addSection(creatorSection);

        String unitName = null;
        // Millimetres map to "mm" and inches to "in"; any other unit type falls back to "mm".
        switch (this.dwfInfo.getPageLayout().getUnitType()) {
            case Millimeter:
                unitName = "mm";
                break;
            case Inch:
                unitName = "in";
                break;
            default:
                unitName = "mm";
                break;
        }

        modelHandler.getDelegate().addValue(new Value());
        modelHandler.getDelegate().getUnitInfo().setUnitName(unitName);
        // Carries the visitor's target stream as the w3d part, under the same code, name and MIME
        // type as the w3d resource above.
        DwfStreamedModel streamedModel = new DwfStreamedModel(this.dwfxPackage.getPackager
                ());
        streamedModel.setCode((String) DwfPageEModel.getGraphicsTypes().get_Item(0));
        streamedModel.setName(StringUtils.format("{2}/{0}/{1}.w3d"
                , eplotElement.getName(), fileName, this.documentPath));
        streamedModel.setMimeType("application/x-w3d");
        // Given the same 4 × 4 identity matrix string that the proxy descriptor uses as its
        // transform.
        streamedModel.setFileName("1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1");
        streamedModel.setAuthor(fileName);
        streamedModel.setStream(this.getVisitor().getTarget());
        // Same guard as the constructor's section: collection 0 is created when none exists, so
        // get_Item(0) below has an entry to receive the model.
        if (modelHandler.getDelegate().getCollections().size() <= 0)
            modelHandler.getDelegate().getCollections().addItem(modelHandler
                    .getDelegate().getCollections().createCollection());
        ((WhipShapeCollection) modelHandler.getDelegate().getCollections().get_Item(0
        )).addItem(streamedModel);
    }

    @Override
    public final void dispose() {
        // Does nothing when beginPage never set a visitor. Only the page stream is disposed here; the
        // package is disposed by writePackage.
        if (this.getVisitor() != null && this.getVisitor().getTarget() != null)
            this.getVisitor().getTarget().dispose();
    }
}
