/*
 * Extends the PDF/A converter with ZUGFeRD rules by overriding its hooks. For the ZUGFeRD format,
 * applyFormatRules requires an XML attachment. It also makes sure the zf XMP schema names that
 * attachment and carries a document type, version and conformance level, adding defaults or
 * reporting errors where they are missing. The other overrides add missing modification dates to
 * embedded file parameters and build the catalog's AF array from embedded and passed file
 * specifications. They also serialize the document a second time as PDF 1.7 to a null stream after
 * the base writer. isConversionSupported always answers false, and requiresConformance is forced
 * on for ZUGFeRD.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.acroform;

import com.belvovio.comparison.internal.pdf.AssociatedFileRelationship;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.EmbeddedFileCollection;
import com.belvovio.comparison.internal.pdf.FileAttachmentAnnotation;
import com.belvovio.comparison.internal.pdf.FileSpecification;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.pdf.SchemaInfo;
import com.belvovio.comparison.internal.pdf.XmpProperty;
import com.belvovio.comparison.internal.pdf.XmpSchema;
import com.belvovio.comparison.internal.pdf.XmpValue;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ConversionContext;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ConversionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.compliance.PdfSerializer;
import com.belvovio.comparison.internal.c.a.pd.internal.serialization.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.writing.AttributeWriter;
import com.belvovio.comparison.internal.xml.XmpName;

import java.util.HashSet;
import java.util.Iterator;

/// Converter for ZUGFeRD format.
public final class ZugferdConverter extends PdfaConverter {

    /// Initializes a new instance of the <see cref="ZugferdConverter" /> class
    /// with a conversion context and conversion options
    /// <param name="ctx">Conversion context that stores all parameters required.</param>
    /// <param name="opts">Conversion options</param>
    public ZugferdConverter(ConversionContext ctx, ConversionOptions opts) {
        super(ctx, opts);
    }

    /// Called when preparing the document; no additional processing is done here.
    /// <param name="annot">The annot.</param>
    @Override
    protected void onPrepareDocument(FileAttachmentAnnotation annot) {
    }

    /// Applies the format rules.
    @Override
    protected void applyFormatRules() {
        // The base rules run first, so the ZUGFeRD checks work on the document those rules leave
        // behind.
        super.applyFormatRules();

        if (format == PdfFormat.ZUGFeRD) {
            this.ensureZugferdAttachment();
        }
    }

    /**
     * Finds the invoice file name, then either creates or checks the zf schema. A document with no
     * embedded files gets an error and no further changes.
     */
    private void ensureZugferdAttachment() {
        if (document.getEmbeddedFiles().size() < 1) {
            reportError("Error", "ZUGFeRD format", null, null,
                    "ZUGFeRD document must contain XML attachment", false);
            return;
        }

        String fileName = StringFormatter.EMPTY;
        XmpValue[] fileNameXmp = new XmpValue[1];
        // tryGetValue fills the one-element array as an out parameter. An existing
        // zf:DocumentFileName wins, and then no attachment is inspected or changed here.
        if (document.getXmp().tryGetValue(XmpName.create("zf", "DocumentFileName"),
                fileNameXmp)) {
            fileName = fileNameXmp[0].getText();
        }
        else {
            // try to retrieve file name from embedded file list
            for (FileSpecification fs : document.getEmbeddedFiles()) {
                // Takes the first file whose subtype is text/xml or whose extension is .xml, in
                // either case ignoring letter case. That file is marked Alternative and given
                // subtype text/xml; for example, INVOICE.XML matches by its extension.
                if (StringFormatter.equalsIgnoreCase(fs.getSubtype(), "text/xml")
                        || ".xml".equals(StringFormatter.toLowerCase(FileUtils.getExtension(fs.getName())))) {
                    fs.setRelationship(AssociatedFileRelationship.Alternative);
                    fs.setSubtype("text/xml");
                    fileName = FileUtils.getFileName(fs.getName());
                    break;
                }
            }

            // When no attachment matches, fileName stays empty and the same error is reported as
            // for a document with no attachments.
            if (fileName == null || fileName.isEmpty()) {
                reportError("Error", "ZUGFeRD format", null, null,
                        "ZUGFeRD document must contain XML attachment", false);
                return;
            }
        }

        // The namespace is registered before the schema lookup, whether or not the schema is
        // already present.
        document.getXmp().registerNamespace("zf", "urn:ferd:pdfa:CrossIndustryDocument:invoice:1p0#");
        if (!document.getXmp().getSchemas().containsKey("zf")) {
            // In strict mode a missing schema marks the document non-conforming and is reported,
            // and nothing is added. Otherwise a new schema is inserted with the found file name
            // and the defaults INVOICE, EXTENDED and 1.0.
            if (strict) {
                this.conforming = false;
                reportError("Error", "ZUGFeRD format", null, null, "ZUGFeRD XMP metadata missing", true);
            }
            else {
                XmpSchema schema = ZugferdConverter.createZugferdSchema();
                document.getXmp().getSchemaMap().set_Item("zf", schema);
                document.getXmp()
                        .setValue(XmpName.create("zf", "DocumentFileName"), new XmpValue(fileName, true));
                document.getXmp()
                        .setValue(XmpName.create("zf", "DocumentType"), new XmpValue("INVOICE"));
                document.getXmp()
                        .setValue(XmpName.create("zf", "ConformanceLevel"), new XmpValue("EXTENDED"));
                document.getXmp()
                        .setValue(XmpName.create("zf", "Version"), new XmpValue("1.0"));
            }
        }
        else {
            this.checkZugferdSchema((XmpSchema) document.getXmp().getSchemas().get("zf"), fileName);
        }
    }

    /**
     * Each missing required property is reported and given a default. zf:DocumentFileName is also
     * rewritten to the found name when its value names no embedded file. A missing
     * ConformanceLevel is filled with EXTENDED without any report.
     */
    private void checkZugferdSchema(XmpSchema schema, String fileName) {
        XmpProperty documentFileName = schema.getProperty("DocumentFileName");
        if (documentFileName == null) {
            reportError("Error", "ZUGFeRD format", null, null,
                    "ZUGFeRD XMP metadata missing: zf:DocumentFileName", true);
            document.getXmp()
                    .setValue(XmpName.create("zf", "DocumentFileName"), new XmpValue(fileName, true));
        }
        else {
            String xmlFileName = documentFileName.getValue();
            // A null from findFile means the named file is not among the embedded files.
            if (document.getEmbeddedFiles().findFile(xmlFileName) == null) {
                reportError("Error", "ZUGFeRD format", null, null,
                        "ZUGFeRD XMP metadata missing: zf:DocumentFileName", true);
                document.getXmp()
                        .setValue(XmpName.create("zf", "DocumentFileName"), new XmpValue(fileName, true));
            }
        }

        XmpProperty documentType = schema.getProperty("DocumentType");
        if (documentType == null) {
            reportError("Error", "ZUGFeRD format", null, null,
                    "ZUGFeRD XMP metadata missing: zf:DocumentType", true);
            document.getXmp()
                    .setValue(XmpName.create("zf", "DocumentType"), new XmpValue("INVOICE"));
        }

        XmpProperty documentVersion = schema.getProperty("Version");
        if (documentVersion == null) {
            reportError("Error", "ZUGFeRD format", null, null,
                    "ZUGFeRD XMP metadata missing: zf:Version", true);
            document.getXmp().setValue(XmpName.create("zf", "Version"), new XmpValue("1.0"));
        }

        XmpProperty conformanceLevel = schema.getProperty("ConformanceLevel");
        if (conformanceLevel == null) {
            document.getXmp()
                    .setValue(XmpName.create("zf", "ConformanceLevel"), new XmpValue("EXTENDED"));
        }
    }

    /**
     * Builds the zf schema from scratch with four Text properties and no values; the caller sets
     * the values afterwards.
     */
    private static XmpSchema createZugferdSchema() {
        SchemaInfo schemaInfo = new SchemaInfo("zf", "urn:ferd:pdfa:CrossIndustryDocument:invoice:1p0#",
                "ZUGFeRD PDFA Extension Schema");
        XmpSchema schema = new XmpSchema(schemaInfo);

        XmpProperty DocumentFileName = new XmpProperty("DocumentFileName", "", "Text", 1,
                "Name of the embedded XML invoice file");
        XmpProperty DocumentType = new XmpProperty("DocumentType", "", "Text", 1, "Document type");
        XmpProperty Version = new XmpProperty("Version", "", "Text", 1,
                "The actual version of the ZUGFeRD data");
        XmpProperty ConformanceLevel = new XmpProperty("ConformanceLevel", "", "Text", 1,
                "The conformance level of the ZUGFeRD data");

        schema.addProperty(DocumentFileName);
        schema.addProperty(DocumentType);
        schema.addProperty(Version);
        schema.addProperty(ConformanceLevel);

        return schema;
    }

    /// Called to fix embedded file dates.
    /// <param name="embeddedFiles">Collection of embedded files.</param>
    @Override
    protected void fixEmbeddedFileDates(EmbeddedFileCollection embeddedFiles) {

        super.fixEmbeddedFileDates(embeddedFiles);

        // The finally block disposes the iterator when it is Disposable, including when the loop
        // throws.
        Iterator iterator = embeddedFiles.iterator();
        try {
            while (iterator.hasNext()) {
                FileSpecification file = (FileSpecification) iterator.next();
                // Only specifications with an EF entry and a parameter dictionary are checked.
                // Those without ModDate get the current UTC time when PDF/A is enabled, and an
                // error otherwise.
                if (file.getEngineDict().containsKey("EF")) {
                    if (file.getParams() == null) {
                        continue;
                    }

                    if (!PdfBridge.getDictionary(file.getParams()).containsKey("ModDate")) {
                        if (isPdfaEnabled()) {

                            // set the modification date to the current UTC date
                            PdfBridge.setBDValue(file.getParams(), DateTime.now().toUtc());
                        }
                        else {
                            reportError("Error", "Clause", null, null,
                                    "Embedded file has ParameterDictionary without modification date entry", true);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /// Whether the conversion requires conformance.
    @Override
    protected boolean requiresConformance() {
        // ZUGFeRD output requires conformance even when the base converter would not.
        return super.requiresConformance() || format == PdfFormat.ZUGFeRD;
    }

    /// Called to write document
    @Override
    protected void writeDocument() {

        super.writeDocument();

        // After the base write, the document is serialized again as PDF 1.7 into Stream.Null, so
        // the bytes of this pass are thrown away. The writer is disposed even if serializing
        // throws.
        PdfSerializer serializer = Flags.create(PdfFormat.v_1_7, null);
        AttributeWriter tmp = new AttributeWriter(Stream.Null, null);
        try {
            serializer.write(tmp, PdfFormat.v_1_7, document, strict, options);
        } finally {
            if (tmp != null) {
                tmp.dispose();
            }
        }
    }

    @Override
    protected void addAssociatedFiles(ItemList<PdfIndirectObject> fileSpecs) {
        // Nothing is added when PDF/A is disabled, or when there are neither embedded files nor
        // passed specifications.
        if (!isPdfaEnabled() || document.getEmbeddedFiles().size() + fileSpecs.size() == 0) {
            return;
        }

        // Initialize AF entry in catalog
        PdfArray afArray = new PdfArray(document.getCatalog().getObject());

        // Use HashSet to prevent from duplicated items
        HashSet<PdfIndirectObject> fileSpecData = new HashSet<PdfIndirectObject>();

        // Embedded files contribute only when isBdFlag holds, and their stream is closed before
        // their objects are read. The set merges them with fileSpecs, so an object found in both
        // appears once in AF. Because a HashSet is used, the AF order need not follow either
        // source.
        if (PdfBridge.isBdFlag(document.getEmbeddedFiles())) {
            PdfBridge.closeStream(document.getEmbeddedFiles());

            for (FileSpecification file : document.getEmbeddedFiles()) {
                fileSpecData.add(file.getEngineObj());
            }
        }

        for (PdfIndirectObject fileSpec : fileSpecs) {
            fileSpecData.add(fileSpec);
        }

        // Missing values get defaults before the object is added: the unified name comes from the
        // name, and relationship None becomes Unspecified. The subtype becomes text/xml for a .xml
        // name and application/pdf otherwise, so data.xml gets text/xml and report.txt gets
        // application/pdf.
        for (PdfIndirectObject fileSpecItem : fileSpecData) {
            FileSpecification fsItem = new FileSpecification(fileSpecItem);
            if (fsItem.getUnifiedName() == null) {
                fsItem.setUnifiedName(fsItem.getName());
            }
            if (fsItem.getRelationship() == AssociatedFileRelationship.None) {
                fsItem.setRelationship(AssociatedFileRelationship.Unspecified);
            }
            if (fsItem.getSubtype() == null || fsItem.getSubtype().isEmpty()) {
                fsItem.setSubtype(FileUtils.getExtension(fsItem.getName()).toLowerCase().equals(".xml")
                        ? "text/xml" : "application/pdf");
            }
            afArray.add((PdfObject) fsItem.getEngineObj());
        }

        // The finished array is stored under AF in the catalog's names map.
        document.getCatalog().getObject().getNames().put("AF", afArray);
    }

    @Override
    protected boolean isConversionSupported(Document2 doc, PdfFormat[] supportedFormats) {
        // It is a special converter for pdf -> ZUGFeRD only
        return false;
    }
}
