/*
 * Writes an XPS package. The constructor opens the FixedDocument part and its root element. Each
 * page is bracketed by beginPage and writeLinkTargets, which emit a PageContent entry, drive a
 * TextRecordData over the current page part and then advance the page number. While a page is
 * open, addLink and addOutlineEntry register named link targets on it and queue outline entries,
 * and writePrintTicket attaches a print ticket chosen by page size. writePackageParts must come
 * last: it closes the FixedDocument markup and adds the sequence, core properties, structure,
 * metadata and settings parts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xpswriter;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.FontDescriptor;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.io.XmlOutputWriter;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.paths.Bookmark;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextLabel;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.collections.StringMap;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.collections.KeyValueEntry;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.packaging.DocumentPackage;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.packaging.PackagePart;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.packaging.DocumentSettingsWriter;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.packaging.MetadataSettingsWriter;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.packaging.CorePropertiesWriter;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.fonts.EmbeddedFont;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.runtime.TypeChecker;
import com.belvovio.comparison.internal.shaded.vendor.documents.framework.globalization.CultureInfo2;

import java.util.Iterator;

public class FixedDocumentWriter {
    /**
     * Link target names for the page now open; writeLinkTargets writes and clears them, so the
     * list holds one page's targets at a time.
     */
    private final ItemList<String> linkTargets = new ItemList<String>();
    /**
     * Source names already mapped anywhere in the document; never cleared, so a repeated name gets
     * no second target.
     */
    private final ItemList<String> linkKeys = new ItemList<String>();
    /**
     * Maps a width-and-height key to the print ticket part already written for that page size, so
     * pages of equal size share one part.
     */
    private final StringMap printTicketCache = new StringMap();
    private final ItemList<EncodingHelper> outlineEntries = new ItemList<EncodingHelper>();
    /**
     * One-based; used in page part paths, page text and print ticket names, and advanced only when
     * a page is closed.
     */
    private int pageNumber = 1;
    private XmlOutputWriter xmlWriter;
    private TextRecordData pageContent;
    private RenderingSettings context;
    /**
     * Job-level print settings, starting from a deep clone of Border.DEFAULT; merged into each
     * page ticket once hasValues reports content.
     */
    private Border jobSettings = Border.DEFAULT.deepClone();
    /**
     * Counter that gives heading targets unique names such as outline_0, outline_1.
     */
    private int outlineCount;
    /**
     * Level of the last queued outline entry, starting at 0, so the first entry is always clamped
     * to level 1.
     */
    private int outlineLevel;
    private DocumentPackage documentPackage;

    protected FixedDocumentWriter(DocumentPackage documentPackage, RenderingSettings context) {
        this.setPackage(documentPackage);
        this.context = context;
        // Must run after the package is set, because it adds the FixedDocument part to it and
        // opens the writer that beginPage appends to.
        this.initFixedDocument();
    }

    final TextRecordData getPageContent() {
        return this.pageContent;
    }

    final void attachPart(FontDescriptor fontDescriptor) {
        this.context.addFont(fontDescriptor);
    }

    final DocumentStyles getResources() {
        return this.context.getStyles();
    }

    final void attachResources(DocumentStyles resources) {
        this.context.setStyles(resources);
    }

    public final DocumentPackage getPackage() {
        return documentPackage;
    }

    private void setPackage(DocumentPackage tempVar) {
        documentPackage = tempVar;
    }

    protected final RenderingSettings getContext() {
        return context;
    }

    protected String getDocumentPath() {
        return "/Documents/1/";
    }

    protected String getFixedDocumentPath() {
        return StringUtils.format("{0}FixedDocument.fdoc", new Object[] { this.getDocumentPath() });
    }

    protected String getPagePath() {
        // Relative path such as Pages/3.fpage for page 3; it serves both as the PageContent Source
        // and as the current page path given to the context.
        return StringUtils.format("Pages/{0}.fpage", new Object[] { this.pageNumber });
    }

    protected String getPageNumberText() {
        return NumberParser.format(this.pageNumber);
    }

    protected final String getTitle() {
        // Falls back to StringUtils.title when there is no context to ask.
        if (context == null) {
            return StringUtils.title;
        }
        return this.context.getTitle();
    }

    protected final void setTitle(String value) {
        // Empty or null titles are ignored, so an existing title is kept.
        if (!StringUtils.isNullOrEmpty(value) && this.context != null) {
            this.context.setTitle(value);
        }
    }

    /**
     * Finishes the package; call once, after the last page is closed.
     */
    protected void writePackageParts() {
        PackagePart part = this.getPackage().getParts().get(this.getFixedDocumentPath());
        // Fonts with restricted embedding rights get a restricted-font relationship on the
        // FixedDocument part; the others get none.
        for (KeyValueEntry entry : (Iterable<KeyValueEntry>) this.context.getFonts()) {
            if (((EmbeddedFont) entry.getValue()).getEmbeddingRights().isRestricted()) {
                part.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/restricted-font", (String) entry.getKey(), false);
            }
        }

        // Closes the FixedDocument root opened in initFixedDocument; the remaining steps write
        // separate parts.
        this.xmlWriter.endDocument();
        this.writeFixedDocumentSequence();
        this.writeCoreProperties();
        this.writeDocumentStructure();
        this.context.finish();
        this.writeMetadataSettings();
        this.writeDocumentSettings();
    }

    /**
     * Opens a page; it must be paired with writeLinkTargets, which closes the PageContent element
     * left open here.
     */
    public void beginPage(float width, float height) {
        this.xmlWriter.startElement("PageContent");
        this.xmlWriter.writeAttribute("Source", this.getPagePath());
        this.xmlWriter.writeAttribute("Width", FloatParser.format(width, CultureInfo2.getInvariantCulture()));
        this.xmlWriter.writeAttribute("Height", FloatParser.format(height, CultureInfo2.getInvariantCulture()));
        // Set before createPageContent, which writes to the context's current page part.
        this.context.setCurrentPagePath(this.getPagePath());
        this.pageContent = this.createPageContent();
        this.pageContent.start(this.getPageNumberText(), width, height);
    }

    /**
     * Ends the page opened by beginPage, despite its name: it emits any pending link targets,
     * closes PageContent and moves to the next page number.
     */
    protected void writeLinkTargets() {
        // Without targets, no PageContent.LinkTargets element is written, but the page is still
        // closed below.
        if (linkTargets != null && linkTargets.size() > 0) {
            this.xmlWriter.startElement("PageContent.LinkTargets");
            Iterator iterator = linkTargets.iterator();
            try {
                while (iterator.hasNext()) {
                    String target = (String) iterator.next();
                    this.xmlWriter.startElement("LinkTarget");
                    this.xmlWriter.writeAttribute("Name", target);
                    this.xmlWriter.endElement();
                }
            } finally {
                // Release the iterator if it holds resources.
                if (TypeChecker.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Cleared so the next page starts with no targets; linkKeys keeps its entries.
            linkTargets.clear();
            this.xmlWriter.endElement();
        }

        // Closes the PageContent element started in beginPage.
        this.xmlWriter.endElement();
        this.pageContent.close();
        this.incrementPageNumber();
    }

    final void addLink(Bookmark link) {
        String target = this.mapLinkTarget(link.getName(), link.getPosition());
        // Bookmarks go into the outline only when a bookmark outline level is set above 0 and the
        // bookmark is not hidden; the target is mapped in every case.
        if (this.getResources().getBookmarksOutlineLevel() > 0 && !link.isHidden()) {
            this.addOutlineAt(this.getResources().getBookmarksOutlineLevel(), link.getName(), target);
        }
    }

    final void addOutlineEntry(TextLabel label) {
        // Only headings whose level is below the configured count enter the outline; a level-0
        // label becomes outline level 1.
        if (label.getLevel() < this.getResources().getHeadingsOutlineLevels()) {
            String target = this.mapLinkTarget(StringUtils.format("outline_{0}", new Object[] { this.outlineCount++ }), label.getPosition());
            this.addOutlineAt(label.getLevel() + 1, label.getText(), target);
        }
    }

    final void addOutlineAt(int level, String description, String target) {
        // An entry may be at most one level deeper than the previous one.
        if (level > this.outlineLevel) {
            level = this.outlineLevel + 1;
        }

        EncodingHelper entry = new EncodingHelper(level, description, target);
        this.outlineEntries.addItem(entry);
        this.outlineLevel = level;
    }

    final void writePrintTicket(Border ticket) {
        // Job settings are merged into the page ticket before the key is built, so the key
        // reflects the merged size.
        if (this.jobSettings.hasValues()) {
            ticket.mergeFrom(this.jobSettings);
        }

        // The key is the width text directly followed by the height text, with no separator.
        String key = StringUtils.format("{0}{1}", new Object[] { ticket.getWidth(), ticket.getHeight() });
        String ticketName = (String) this.printTicketCache.get(key);
        if (ticketName == null) {
            // The name uses the page where the size first appears, e.g.
            // /Documents/1/Metadata/Page_3_PT.xml when page text is 3; later pages of that size
            // reuse it.
            ticketName = StringUtils.format("{1}Metadata/Page_{0}_PT.xml", new Object[] { this.getPageNumberText(), this.getDocumentPath() });
            this.printTicketCache.put(key, ticketName);
            PackagePart part = new PackagePart(ticketName, "application/vnd.ms-printing.printticket+xml");
            this.getPackage().getParts().add(part);
            WriteContext2.write(new XmlOutputWriter(part.getStream(), true), ticket.deepClone(), true);
        }

        // Every page gets a relationship to its ticket, whether the part is new or came from the
        // cache.
        this.context.getCurrentPagePart().getRelationships().add("http://schemas.microsoft.com/xps/2005/06/printticket", ticketName, false);
    }

    /**
     * Called by writeLinkTargets once the page's XML is closed.
     */
    protected void incrementPageNumber() {
        this.pageNumber++;
    }

    protected TextRecordData createPageContent() {
        // Writes into the stream of whatever page part the context holds as current, so the
        // current page path must be set first.
        return new TextRecordData(this.context, new PropertyWriter(this.context.getCurrentPagePart().getStream(), true), true);
    }

    protected void writeDocumentSettings() {
        DocumentSettingsWriter.write(this.getPackage(), false);
    }

    protected void writeMetadataSettings() {
        MetadataSettingsWriter.write(this.getPackage(), false);
    }

    /**
     * Called from initFixedDocument, so the FixedDocument part always links to this empty ticket.
     */
    protected void writeEmptyPrintTicket(PackagePart part) {
        PackagePart ticketPart = new PackagePart("/Metadata/MXDC_Empty_PT.xml", "application/vnd.ms-printing.printticket+xml");
        this.getPackage().getParts().add(ticketPart);
        WriteContext2.writeEmpty(new XmlOutputWriter(ticketPart.getStream(), true));
        part.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/printticket", ticketPart.getName(), false);
    }

    /**
     * Attached to the FixedDocumentSequence part by writeFixedDocumentSequence, and carries the
     * job settings without page merging.
     */
    protected void writeJobPrintTicket(PackagePart part) {
        PackagePart ticketPart = new PackagePart("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        this.getPackage().getParts().add(ticketPart);
        WriteContext2.write(new XmlOutputWriter(ticketPart.getStream(), true), jobSettings.deepClone(), false);
        part.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/printticket", ticketPart.getName(), false);
    }

    protected void writeFixedDocumentSequence() {
        PackagePart part = new PackagePart("/FixedDocumentSequence.fdseq", "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        this.getPackage().getParts().add(part);
        XmlOutputWriter writer = new XmlOutputWriter(part.getStream(), false);
        writer.startDocument("FixedDocumentSequence");
        writer.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        writer.startElement("DocumentReference");
        // Points at the same path as getFixedDocumentPath, so the sequence references the document
        // written by this writer.
        writer.writeAttribute("Source", StringUtils.format("{0}FixedDocument.fdoc", new Object[] { this.getDocumentPath() }));
        writer.endElement();
        writer.endDocument();
        // The package-level relationship marks this sequence as the package's starting point.
        this.getPackage().getRelationships().add("http://schemas.microsoft.com/xps/2005/06/fixedrepresentation", "/FixedDocumentSequence.fdseq", false);
        this.writeJobPrintTicket(part);
    }

    protected void writeCoreProperties() {
        // Warning code 1 is raised on every call, whatever properties the document has.
        this.context.warn(1, "Only built-in document properties will be output to XPS. All custom document properties will be lost");
        PackagePart part = new PackagePart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        this.getPackage().getParts().add(part);
        // The created, last-saved and last-printed times are converted to UTC before writing.
        CorePropertiesWriter.write(new XmlOutputWriter(part.getStream(), false), this.context.getBuiltInProperties().getTitle(), this.context.getBuiltInProperties().getSubject(), this.context.getBuiltInProperties().getAuthor(), this.context.getBuiltInProperties().getKeywords(), this.context.getBuiltInProperties().getComments(), this.context.getBuiltInProperties().getLastSavedBy(), this.context.getBuiltInProperties().getRevision(), this.context.getBuiltInProperties().getCreatedTime().toUtc(), this.context.getBuiltInProperties().getLastSavedTime().toUtc(), this.context.getBuiltInProperties().getLastPrinted().toUtc(), this.context.getBuiltInProperties().getCategory());
        this.getPackage().getRelationships().add("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "/docProps/core.xml", false);
    }

    /**
     * Gives a source name a link target on the open page, using the context's target name;
     * pageContent must exist.
     */
    private String mapLinkTarget(String name, Vector3D point) {
        if (!linkKeys.containsItem(name)) {
            String target = context.getLinkTargetName(name);
            pageContent.addLinkTarget(target, point.toPointF());
            linkTargets.addItem(target);
            linkKeys.addItem(name);
            return target;
        }
        // A name seen before adds no target and returns StringUtils.title instead of the earlier
        // target name.
        return StringUtils.title;
    }

    private void initFixedDocument() {
        PackagePart part = new PackagePart(this.getFixedDocumentPath(), "application/vnd.ms-package.xps-fixeddocument+xml");
        this.getPackage().getParts().add(part);
        xmlWriter = new XmlOutputWriter(part.getStream(), false);
        xmlWriter.startDocument("FixedDocument");
        xmlWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        // The FixedDocument part gets its empty print ticket as soon as it is created, before any
        // page.
        this.writeEmptyPrintTicket(part);
    }

    private void writeDocumentStructure() {
        // With no queued outline entries, no structure part or relationship is written.
        if (outlineEntries.size() <= 0) {
            return;
        }

        PackagePart part = new PackagePart(StringUtils.format("{0}Structure/DocStructure.struct", new Object[] { this.getDocumentPath() }), "application/vnd.ms-package.xps-documentstructure+xml");
        this.getPackage().getParts().add(part);
        XmlOutputWriter writer = new XmlOutputWriter(part.getStream(), false);
        writer.startDocument("DocumentStructure");
        writer.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06/documentstructure");
        writer.startElement("DocumentStructure.Outline");
        writer.startElement("DocumentOutline");
        writer.writeAttribute("xml:lang", "en-US");
        Iterator iterator = outlineEntries.iterator();
        try {
            while (iterator.hasNext()) {
                EncodingHelper entry = (EncodingHelper) iterator.next();
                writer.startElement("OutlineEntry");
                writer.writeAttribute("OutlineLevel", NumberParser.format(entry.getLevel()));
                writer.writeAttribute("Description", entry.getDescription());
                // From /Documents/1/Structure/, three steps up reach the package root, so the
                // target resolves to /FixedDocumentSequence.fdseq followed by the link target
                // name.
                writer.writeAttribute("OutlineTarget", StringUtils.format("../../../FixedDocumentSequence.fdseq#{0}", new Object[] { entry.getTarget() }));
                writer.endElement();
            }
        } finally {
            // Release the iterator if it holds resources.
            if (TypeChecker.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes DocumentOutline, then DocumentStructure.Outline, in reverse order of opening.
        writer.endElement();
        writer.endElement();
        writer.endDocument();
        // Links the structure part from the FixedDocument part found by its path.
        this.getPackage().getParts().get(StringUtils.format("{0}FixedDocument.fdoc", new Object[] { this.getDocumentPath() })).getRelationships().add("http://schemas.microsoft.com/xps/2005/06/documentstructure", StringUtils.format("{0}Structure/DocStructure.struct", new Object[] { this.getDocumentPath() }), false);
    }
}
