/*
 * Builds the XML for an ePlot document by writing two streams side by side: a manifest part that
 * lists sections and their resources, and a descriptor part for each page. The constructor opens
 * the manifest and leaves its sections element open. beginPage adds a section and the head of a
 * descriptor for the current page. writeLinkTargets closes the descriptor and two manifest
 * elements, and writePackageParts writes the last end element and ends the manifest document.
 * Every part path comes from one lazily created document ID and the current ID of the page
 * counter, so paths built between page increments agree. Both streams hang off the shared
 * FixedPageResources context.
 */
package com.belvovio.comparison.internal.dwf.eplot;

import com.belvovio.comparison.internal.codec.options.DwfxInfo;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.xpswriter.FixedDocumentWriter;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.xpswriter.ContentWriterBase;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.xpswriter.ContentStream;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.xml.EncodingHelper;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.dwfwhip.Paper;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.model.IdGenerator;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.model.PropertyImpl;
import com.belvovio.comparison.internal.c.a.cd.f.tree.UnitSettings;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.eplotinterface.DwfPageEPlot;

import java.util.Iterator;

/**
 * Writes the ePlot manifest, sections and page descriptors of a DWFx package
 */
public class EPlotPage extends FixedDocumentWriter {
    /**
     * Page counter. Its current ID names each section folder and page, and only
     * incrementPageNumber advances it, so every path built between increments points at the same
     * section.
     */
    private final IdGenerator idGenerator = new IdGenerator(GlobalIdFactory.create().toBytes());
    /**
     * Created on the first call to getDocumentId and then kept, so every path this writer builds
     * sits under one document folder.
     */
    private String documentId;
    private DwfxInfo pageSettings;
    /**
     * The title in effect before beginPage replaced it with the section path; writeLinkTargets
     * puts it back.
     */
    private String previousPath;
    /**
     * Divisor for the descriptor's graphic transform, and also passed to the page content. It must
     * hold a non-zero value before beginPage runs.
     */
    private double scale;

    /**
     * The resource writer is built on the same package here, so the manifest part can be stored on
     * it before any page or font is attached.
     */
    EPlotPage(com.belvovio.comparison.internal.lib.imaging.cad.engine.packaging.DocumentPackage documentPackage, DwfxInfo imagePageInfo) {
        super(documentPackage, new FixedPageResources(documentPackage));
        pageSettings = imagePageInfo;
        // Runs after super so that getContext already returns the FixedPageResources. It opens the
        // manifest and the sections element that later pages write into.
        writeManifestHeader();
    }

    final String getDocumentId() {
        // Null and empty both count as unset. The first call generates and normalizes a global ID,
        // and every later call returns that same value.
        if (StringUtils.isNullOrEmpty(documentId)) {
            documentId = StringUtils.normalize(GlobalIdFactory.create().toString());
        }

        return documentId;
    }

    final double getScale() {
        return scale;
    }

    final void setScale(double value) {
        scale = value;
    }

    @Override
    protected String getDocumentPath() {
        // The result ends in a slash, e.g. "/dwf/documents/<id>/", because the section and
        // manifest formats append to it with no separator.
        return StringUtils.format("/dwf/documents/{0}/", new Object[]{getDocumentId()});
    }

    @Override
    protected String getPagePath() {
        return StringUtils.format("{0}/FixedPage.fpage", new Object[]{getSectionPath()});
    }

    /**
     * The current counter ID is both the page name shown in the descriptor and the suffix of the
     * section name in the manifest.
     */
    @Override
    protected String getPageNumberText() {
        return idGenerator.getCurrentId();
    }

    private String getDescriptorPath() {
        return StringUtils.format("{0}/descriptor.xml", new Object[]{getSectionPath()});
    }

    private String getSectionPath() {
        return StringUtils.format("{1}sections/com.autodesk.dwf.ePlot_{0}", new Object[]{idGenerator.getCurrentId(), getDocumentPath()});
    }

    private FixedPageResources getFixedPageResources() {
        // Returns null when the context is not a FixedPageResources; every caller in this class
        // uses the result directly.
        return TypeUtils.as(getContext(), FixedPageResources.class);
    }

    private String getManifestPath() {
        return StringUtils.format("{0}manifest.xml", new Object[]{getDocumentPath()});
    }

    /**
     * The title is switched to the section path before the base call and restored in
     * writeLinkTargets.
     */
    @Override
    public void beginPage(float w1, float h1) {
        previousPath = getTitle();
        setTitle(getSectionPath());
        super.beginPage(w1, h1);
        // The manifest section and its table of contents are left open, so font and W2X entries
        // written later for this page land inside them.
        writeSection(((PackagePart) getFixedPageResources().getDocumentPart()).getWriter());
        // A separate local generator for descriptor object IDs, so these IDs never move the page
        // counter held in the field.
        IdGenerator idGenerator = new IdGenerator(GlobalIdFactory.create().toBytes());
        EncodingHelper descriptorWriter = ((PackagePart) getFixedPageResources().getDescriptorPart()).getWriter();
        // The root ePlot:Page element stays open until writeLinkTargets ends the descriptor
        // document.
        descriptorWriter.writeStartDocument("ePlot:Page");
        descriptorWriter.writeAttribute("xmlns:ePlot", "DWF-ePlot:1.2");
        descriptorWriter.writeAttribute("version", "1.2");
        descriptorWriter.writeAttribute("objectId", idGenerator.nextId());
        descriptorWriter.writeAttribute("name", getPageNumberText());
        descriptorWriter.writeAttribute("plotOrder", "1");
        descriptorWriter.writeAttribute("color", "128 128 128");

        Paper paper = new UnitSettings();
        float pageWidth = pageSettings.getPageInfo().getPageWidth();
        float pageHeight = pageSettings.getPageInfo().getPageHeight();
        String units;
        // The stored size is divided by a per-unit factor. For example, 612 x 792 in the inch
        // branch gives 8.5 x 11, and 595.28 in the Millimeter branch gives about 210. Any unit
        // type other than Millimeter takes the inch branch.
        switch (pageSettings.getPageInfo().getUnitType()) {
            case Millimeter:
                units = "mm";
                pageWidth = pageWidth / 2.8346457f;
                pageHeight = pageHeight / 2.8346457f;
                break;
            case Inch:
            default:
                units = "in";
                pageWidth = pageWidth / 72f;
                pageHeight = pageHeight / 72f;
                break;
        }
        paper.setUnits(units);
        // The invariant culture keeps the decimal separator the same whatever the machine's
        // locale.
        paper.setWidth(FloatParser.format(pageWidth, CultureInfo2.getInvariant()));
        paper.setHeight(FloatParser.format(pageHeight, CultureInfo2.getInvariant()));
        // The clip covers the whole sheet from the origin, e.g. "0, 0, 8.5, 11".
        paper.setClip(StringUtils.format("0, 0, {0}, {1}", new Object[]{paper.getWidth(), paper.getHeight()}));
        paper.setColor(StringUtils.format("{0} {1} {2}", new Object[]{pageSettings.getPageInfo().getBackgroundColor().getR(), pageSettings.getPageInfo().getBackgroundColor().getG(),
                pageSettings.getPageInfo().getBackgroundColor().getB()}));
        writePaper(descriptorWriter, paper);
        ItemList<WhipSection> properties = new ItemList<>();
        WhipSection productName = new PropertyImpl();
        productName.setName("Creator");
        productName.setValue("Aspose.CAD");
        productName.setCategory("Example Vendor Inc.");
        properties.addItem(productName);
        writeProperties(descriptorWriter, properties, idGenerator.nextId(), "ePlot");
        // ePlot:Resources stays open. The W2X entry, the graphic resource and later font entries
        // are written into it, and writeLinkTargets closes it.
        descriptorWriter.writeStartElement("ePlot:Resources");
        // This ID is both the W2X entry's objectId and the target of the graphic resource's
        // relationship, which links the two. The W2X part's file name takes the next ID instead.
        String w1xPartId = idGenerator.nextId();
        getFixedPageResources().writeW2xDescriptor(StringUtils.format("{0}/{1}.xml", new Object[]{getSectionPath(), idGenerator.nextId()}), w1xPartId);
        writeGraphicResource(descriptorWriter, idGenerator.nextId(), w1xPartId);
    }


    /**
     * The descriptor gets one end element, which closes ePlot:Resources, and then its document
     * ends. The manifest then gets one end element from each helper, each closing whatever element
     * is innermost at that point.
     */
    @Override
    public void writeLinkTargets() {
        EncodingHelper documentWriter = ((PackagePart) getFixedPageResources().getDocumentPart()).getWriter();
        EncodingHelper descriptorWriter = ((PackagePart) getFixedPageResources().getDescriptorPart()).getWriter();
        super.writeLinkTargets();
        setTitle(previousPath);
        descriptorWriter.writeEndElement();
        descriptorWriter.writeEndDocument();
        endSections(documentWriter);
        endManifest(documentWriter);
    }

    /**
     * After the base class writes its parts, one more end element and the end of the manifest
     * document are written. This must come after writeLinkTargets.
     */
    @Override
    public void writePackageParts() {
        EncodingHelper documentWriter = ((PackagePart) getFixedPageResources().getDocumentPart()).getWriter();
        super.writePackageParts();
        documentWriter.writeEndElement();
        documentWriter.writeEndDocument();
    }

    /**
     * The body is empty, so nothing is written to the part here.
     */
    @Override
    protected void writeEmptyPrintTicket(com.belvovio.comparison.internal.lib.imaging.cad.engine.packaging.Part part) {
        ;
    }

    /**
     * The body is empty, so no core properties are written.
     */
    @Override
    protected void writeCoreProperties() {
        ;
    }

    @Override
    protected ContentWriterBase createPageContent() {
        // Page markup goes to the context's output stream with the current scale, so the scale
        // must be set before the page content is created.
        return new PageContent(getContext(), new ContentStream(getContext().getOutput().getStream(), true), true, getScale());
    }

    @Override
    protected void writeJobPrintTicket(com.belvovio.comparison.internal.lib.imaging.cad.engine.packaging.Part part) {
        ;
    }

    /**
     * After the base sequence, adds a document sequence part that points at the manifest twice, by
     * a relationship and by a ManifestReference element. It then registers that part with a
     * package-level relationship, so the manifest can be reached from the package root.
     */
    @Override
    protected void writeFixedDocumentSequence() {
        super.writeFixedDocumentSequence();
        PackagePart seqPart = new PackagePart("/DWFDocumentSequence.dwfseq", "application/vnd.adsk-package.dwfx-dwfdocumentsequence+xml");
        getPackage().getParts().add(seqPart);
        seqPart.getRelationships().add("http://schemas.autodesk.com/dwfx/2007/relationships/document", getManifestPath(), false);
        EncodingHelper writer = seqPart.getWriter();
        writer.writeStartDocument("DWFDocumentSequence");
        writer.writeAttribute("xmlns", "http://schemas.dwf.autodesk.com/dwfx/2006/11");
        writer.writeStartElement("ManifestReference");
        writer.writeAttribute("Source", getManifestPath());
        writer.writeEndElement();
        writer.writeEndDocument();
        getPackage().getPackageRelationships().add("http://schemas.autodesk.com/dwfx/2007/relationships/documentsequence", "/DWFDocumentSequence.dwfseq", false);
    }

    /**
     * Advancing the field generator changes the ID read by getPageNumberText and getSectionPath,
     * so the next page gets new section, page and descriptor paths.
     */
    @Override
    protected void incrementPageNumber() {
        idGenerator.nextId();
    }

    @Override
    protected void writeDocumentSettings() {
        DocumentSettingsWriter.write(getPackage(), false);
    }

    @Override
    protected void writeMetadataSettings() {
        MetadataWriter.write(getPackage(), false);
    }

    /**
     * Writes a "<namespace>:Properties" element carrying the given id. A null writer or list
     * writes nothing, and an empty list still writes an empty element.
     */
    private void writeProperties(EncodingHelper writer, ItemList<WhipSection> properties, String id, String namespace) {
        if (writer == null || properties == null) {
            return;
        }

        writer.writeStartElement(StringUtils.concat(new String[]{namespace, ":Properties"}));
        writer.writeAttribute("id", id);
        Iterator iterator = properties.iterator();
        try {
            while (iterator.hasNext()) {
                writeProperty(writer, (WhipSection) iterator.next(), namespace);
            }
        } finally {
            // The iterator is disposed in finally when it supports it, even if writing a property
            // throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private void writeProperty(EncodingHelper writer, WhipSection property, String namespace) {
        // A property that reports itself empty writes no element. Otherwise each of the five
        // attributes is written only when its value is non-empty.
        if (writer == null || property == null || property.isEmpty()) {
            return;
        }

        writer.writeStartElement(StringUtils.concat(new String[]{namespace, ":Property"}));
        if (!StringUtils.isNullOrEmpty(property.getName())) {
            writer.writeAttribute("name", property.getName());
        }

        if (!StringUtils.isNullOrEmpty(property.getValue())) {
            writer.writeAttribute("value", property.getValue());
        }

        if (!StringUtils.isNullOrEmpty(property.getCategory())) {
            writer.writeAttribute("category", property.getCategory());
        }

        if (!StringUtils.isNullOrEmpty(property.getType())) {
            writer.writeAttribute("type", property.getType());
        }

        if (!StringUtils.isNullOrEmpty(property.getUnits())) {
            writer.writeAttribute("units", property.getUnits());
        }

        writer.writeEndElement();
    }

    private void writePaper(EncodingHelper writer, Paper paper) {
        // An empty paper writes no element, and each attribute is skipped when its value is null
        // or empty.
        if (writer == null || paper == null || paper.isEmpty()) {
            return;
        }

        writer.writeStartElement("ePlot:Paper");
        if (!StringUtils.isNullOrEmpty(paper.getUnits())) {
            writer.writeAttribute("units", paper.getUnits());
        }

        if (!StringUtils.isNullOrEmpty(paper.getWidth())) {
            writer.writeAttribute("width", paper.getWidth());
        }

        if (!StringUtils.isNullOrEmpty(paper.getHeight())) {
            writer.writeAttribute("height", paper.getHeight());
        }

        if (!StringUtils.isNullOrEmpty(paper.getColor())) {
            writer.writeAttribute("color", paper.getColor());
        }

        if (!StringUtils.isNullOrEmpty(paper.getClip())) {
            writer.writeAttribute("clip", paper.getClip());
        }

        if (!StringUtils.isNullOrEmpty(paper.getShow())) {
            writer.writeAttribute("show", paper.getShow());
        }

        writer.writeEndElement();
    }

    private void writeGraphicResource(EncodingHelper writer, String objectId, String w1xId) {
        if (writer == null) {
            return;
        }

        // With scale 1, vRes is 1.3333333, so hRes is about 0.0138889 in the inch branch and
        // 0.3527778 in the Millimeter branch. A scale of 2 halves both values.
        double vRes = 1.3333333333333333 / getScale();
        double hRes;
        switch (pageSettings.getPageInfo().getUnitType()) {
            case Millimeter:
                hRes = vRes / 3.7795275590551185;
                break;
            case Inch:
            default:
                hRes = vRes / 96.0;
                break;
        }

        writer.writeStartElement("ePlot:GraphicResource");
        writer.writeAttribute("role", "2d streaming graphics");
        writer.writeAttribute("mime", "application/vnd.adsk-package.dwfx-fixedpage+xml");
        // Same href as the manifest's first TOC entry: the page path, "?", then the query name and
        // value from PageContent, so both parts reference the identical URI.
        writer.writeAttribute("href", StringUtils.concat(new String[] { getPagePath(), "?", PageContent.getQueryName(),
                NumberParser.toText(PageContent.getQueryValue()) }));
        writer.writeAttribute("objectId", objectId);
        // The 16 values form a 4x4 matrix whose first two diagonal entries are hRes and last two
        // are 1. This scales x and y equally, with no offset.
        writer.writeAttribute("transform", StringUtils.format("{0} 0 0 0 0 {0} 0 0 0 0 1 0 0 0 0 1", new Object[]{NumberUtils.format(hRes, CultureInfo2.getInvariant())}));
        // Links the graphic resource to the W2X entry through the shared object ID.
        writer.writeStartElement("ePlot:Relationships");
        writer.writeStartElement("ePlot:Relationship");
        writer.writeAttribute("objectId", w1xId);
        writer.writeAttribute("type", "http://schemas.autodesk.com/dwfx/2007/relationships/graphics2dextensionresource");
        writer.writeEndElement();
        writer.writeEndElement();
        writer.writeEndElement();
    }

    /**
     * Creates the manifest part and stores it on the context first, because attachPart, addFont
     * and writeW2xDescriptor read it from there. It then writes the root, the interface list and
     * the vendor property, and leaves dwf:Sections open for beginPage.
     */
    private void writeManifestHeader() {
        IdGenerator idGenerator = new IdGenerator(GlobalIdFactory.create().toBytes());
        getFixedPageResources().setDocumentPart(new PackagePart(getManifestPath(), "text/xml"));
        getPackage().getParts().add(getFixedPageResources().getDocumentPart());
        EncodingHelper writer = ((PackagePart) getFixedPageResources().getDocumentPart()).getWriter();
        writer.writeStartDocument("dwf:Manifest");
        writer.writeAttribute("xmlns:dwf", "DWF-Manifest:6.0");
        writer.writeAttribute("version", "6.0");
        writer.writeAttribute("objectId", idGenerator.nextId());
        writeInterfaces(writer, idGenerator.nextId());
        ItemList<WhipSection> properties = new ItemList<>();
        WhipSection productVendor = new PropertyImpl();
        productVendor.setName("DWFProductVendor");
        productVendor.setValue("Example Vendor Inc.");
        properties.addItem(productVendor);
        writeProperties(writer, properties, idGenerator.nextId(), "dwf");
        writer.writeStartElement("dwf:Sections");
    }

    /**
     * Writes the single ePlot interface entry; both the entry and its wrapper are closed here.
     */
    private void writeInterfaces(EncodingHelper writer, String interfacesId) {
        if (writer == null) {
            return;
        }

        writer.writeStartElement("dwf:Interfaces");
        writer.writeStartElement("dwf:Interface");
        writer.writeAttribute("objectId", interfacesId);
        writer.writeAttribute("name", "ePlot");
        writer.writeAttribute("href", "http://www.autodesk.com/viewers");
        writer.writeEndElement();
        writer.writeEndElement();
    }

    /**
     * Opens a dwf:Section named after the current page ID and leaves it open, along with the Toc
     * that writeToc opens.
     */
    private void writeSection(EncodingHelper writer) {
        if (writer == null) {
            return;
        }

        writer.writeStartElement("dwf:Section");
        writer.writeAttribute("type", "com.autodesk.dwf.ePlot");
        writer.writeAttribute("name", StringUtils.format("com.autodesk.dwf.ePlot_{0}", new Object[]{getPageNumberText()}));
        writer.writeAttribute("title", "Exported image");
        writeSource(writer);
        writeToc(writer);
    }

    private void writeSource(EncodingHelper writer) {
        if (writer == null) {
            return;
        }
        writer.writeStartElement("dwf:Source");
        writer.writeAttribute("provider", "Aspose.CAD");
        writer.writeAttribute("href", "Exported image");
        writer.writeEndElement();
    }

    private void writeToc(EncodingHelper writer) {
        if (writer == null) {
            return;
        }
        // dwf:Toc stays open after its two entries, so FixedPageResources can add font and W2X
        // entries for this page.
        writer.writeStartElement("dwf:Toc");
        writer.writeStartElement("dwf:Resource");
        // The role is the entry at index 0 of the roles list from DwfPageEPlot.
        writer.writeAttribute("role", (String) DwfPageEPlot.getResourceRoles().get_Item(0));
        writer.writeAttribute("mime", "application/vnd.adsk-package.dwfx-fixedpage+xml");
        writer.writeAttribute("href", StringUtils.concat(new String[] { getPagePath(), "?", PageContent.getQueryName(), NumberParser.toText(PageContent.getQueryValue()) }));
        writer.writeEndElement();
        writer.writeStartElement("dwf:Resource");
        writer.writeAttribute("role", "descriptor");
        writer.writeAttribute("mime", "text/xml");
        // This matches the URI attachPart derives by swapping the page file name for
        // "descriptor.xml", so the manifest entry and the section relationship point at the same
        // part.
        writer.writeAttribute("href", getDescriptorPath());
        writer.writeEndElement();
    }

    private void endSections(EncodingHelper writer) {
        // Each call writes one end element and closes whatever element is innermost; a null writer
        // writes nothing.
        if (writer == null) {
            return;
        }

        writer.writeEndElement();
    }

    private void endManifest(EncodingHelper writer) {
        if (writer == null) {
            return;
        }

        writer.writeEndElement();
    }
}
