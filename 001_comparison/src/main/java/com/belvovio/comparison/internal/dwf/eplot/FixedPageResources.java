/*
 * Creates the parts for each page and writes matching resource entries into the manifest and the
 * descriptor. attachPart creates the page part and its descriptor part and links the descriptor
 * from the manifest. writeW2xDescriptor and addFont then write each resource twice: a short
 * dwf:Resource in the manifest and a fuller ePlot:Resource in the descriptor. The document part
 * must be set before any of these run, because they read it with no null check.
 */
package com.belvovio.comparison.internal.dwf.eplot;

import com.belvovio.comparison.internal.lib.imaging.cad.engine.packaging.Part;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.xpswriter.ResourceWriter;
import com.belvovio.comparison.internal.lib.imaging.cad.engine.xml.EncodingHelper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * EPlot fixed page resource writer
 */
public class FixedPageResources extends ResourceWriter {
    /**
     * Set by attachPart and replaced on each call; null until the first page is attached.
     */
    private PackagePart descriptorPart;
    /**
     * Font URIs already listed. The list is never cleared, so a font listed for one page is not
     * listed again for a later page.
     */
    private ItemList<String> addedResources = new ItemList<>();
    private Part documentPart;

    FixedPageResources(com.belvovio.comparison.internal.lib.imaging.cad.engine.packaging.DocumentPackage documentPackage) {
        super(documentPackage);
        setRequired(true);
    }

    static String getNamePrefix() {
        return "N1E2E356284A14DE4B171E338C5D8B362_";
    }

    final Part getDescriptorPart() {
        return descriptorPart;
    }

    final Part getDocumentPart() {
        return documentPart;
    }

    final void setDocumentPart(Part value) {
        documentPart = value;
    }

    /**
     * The descriptor URI comes from the page URI by replacing "FixedPage.fpage", e.g.
     * ".../FixedPage.fpage" becomes ".../descriptor.xml". The manifest part gets a section
     * relationship to it.
     */
    @Override
    public void attachPart(String uri) {
        PackagePart pagePart = new PackagePart(uri, "application/vnd.ms-package.xps-fixedpage+xml");
        getPackage().getParts().add(pagePart);
        setPagePart(pagePart);
        descriptorPart = new PackagePart(StringUtils.replace(uri, "FixedPage.fpage", "descriptor.xml"), "text/xml");
        getPackage().getParts().add(descriptorPart);
        getDocumentPart().getRelationships().add("http://schemas.autodesk.com/dwfx/2007/relationships/section", StringUtils.replace(uri, "FixedPage.fpage", "descriptor.xml"), false);
    }

    @Override
    public String addFont(com.belvovio.comparison.internal.lib.imaging.cad.engine.fonts.FontDescriptor font) {
        com.belvovio.comparison.internal.lib.imaging.cad.engine.model.IdGenerator idGenerator = new com.belvovio.comparison.internal.lib.imaging.cad.engine.model.IdGenerator(GlobalIdFactory.create().toBytes());
        EncodingHelper documentWriter = ((PackagePart) getDocumentPart()).getWriter();
        EncodingHelper descriptorWriter = ((PackagePart) getDescriptorPart()).getWriter();
        // The required-resource relationship is added on every call; only the manifest and
        // descriptor entries are limited to the first time a URI is seen.
        String fontUri = super.addFont(font);
        descriptorPart.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/required-resource", fontUri, false);
        if (!addedResources.containsItem(fontUri)) {
            writeFontResource(documentWriter, fontUri, font, idGenerator.nextId(), true);
            writeFontResource(descriptorWriter, fontUri, font, idGenerator.nextId(), false);
            addedResources.addItem(fontUri);
        }
        return fontUri;
    }

    final void writeW2xDescriptor(String uri, String objectId) {
        // The W2X part holds only version and name-prefix attributes. It is linked from the
        // descriptor both as a required resource and as a graphics extension, then listed in both
        // streams under the caller's objectId.
        PackagePart w2xPart = new PackagePart(uri, "text/xml");
        getPackage().getParts().add(w2xPart);
        EncodingHelper w2xWriter = w2xPart.getWriter();
        w2xWriter.writeStartDocument("W2X");
        w2xWriter.writeAttribute("VersionMajor", "7");
        w2xWriter.writeAttribute("VersionMinor", "0");
        w2xWriter.writeAttribute("NamePrefix", getNamePrefix());
        w2xWriter.writeEndDocument();
        getDescriptorPart().getRelationships().add("http://schemas.autodesk.com/dwfx/2007/relationships/requiredresource", uri, false);
        getDescriptorPart().getRelationships().add("http://schemas.autodesk.com/dwfx/2007/relationships/graphics2dextensionresource", uri, false);
        EncodingHelper documentWriter = ((PackagePart) getDocumentPart()).getWriter();
        EncodingHelper descriptorWriter = ((PackagePart) getDescriptorPart()).getWriter();
        writeGraphicsResource(documentWriter, uri, objectId, true);
        writeGraphicsResource(descriptorWriter, uri, objectId, false);
    }

    private void writeGraphicsResource(EncodingHelper writer, String uri, String objectId, boolean isDwfResource) {
        if (writer == null) {
            return;
        }
        // true gives a "dwf" entry with role, mime and href only; false gives an "ePlot" entry
        // that also carries a title and the objectId.
        writer.writeStartElement(StringUtils.concat(new String[]{isDwfResource ? "dwf" : "ePlot", ":Resource"}));
        writer.writeAttribute("role", "2d graphics extension");
        writer.writeAttribute("mime", "text/xml");
        writer.writeAttribute("href", uri);
        if (!isDwfResource) {
            writer.writeAttribute("title", "W2X Resource");
            writer.writeAttribute("objectId", objectId);
        }
        writer.writeEndElement();
    }

    private void writeFontResource(EncodingHelper writer, String uri, com.belvovio.comparison.internal.lib.imaging.cad.engine.fonts.FontDescriptor font, String objectId, boolean isDwfResource) {
        // Writes nothing when the writer or font is null. The descriptor variant adds the font
        // data length as size, together with the log font and canonical names.
        if (writer != null && font != null) {
            writer.writeStartElement(StringUtils.concat(new String[]{isDwfResource ? "dwf" : "ePlot", ":Resource"}));
            writer.writeAttribute("role", "font");
            writer.writeAttribute("mime", "application/vnd.ms-package.obfuscated-opentype");
            writer.writeAttribute("href", uri);
            if (!isDwfResource) {
                writer.writeAttribute("size", NumberParser.toText(font.getFontData().getLength()));
                writer.writeAttribute("objectId", objectId);
                writer.writeAttribute("request", "2");
                writer.writeAttribute("privilege", "previewPrint");
                writer.writeAttribute("characterCode", "unicode");
                writer.writeAttribute("logfontName", font.getLogFontName());
                writer.writeAttribute("canonicalName", font.getCanonicalName());
            }
            writer.writeEndElement();
        }
    }
}
