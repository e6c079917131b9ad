/*
 * Writes a PDF file to a BinaryWriter one page at a time. The constructor validates the options,
 * builds the shared render context, the output node, the annotation holder, the info object and
 * the catalog, and then emits the version header. Callers pair startPage with endPage for each
 * page and call finish once at the end. When the options ask for them, an encryption dictionary
 * and a signature widget are added while the first page is being started. finish writes the
 * annotations, info object, catalog and trailer, and signs the finished output if a signature
 * widget was set up.
 */
package com.belvovio.comparison.internal.lib.core.html.imaging.pdf;

import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.AssociatedPerson;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.ArgumentNullException2;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.StreamHolder;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.StringUtils;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.drawing.SizeF;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.lib.core.html.common.runtime.system.text.EncodingHelper;
import com.belvovio.comparison.internal.lib.core.html.common.annotations.AnnotationList;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.signing.PdfSigner;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.signing.SignatureData;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.signing.SignatureWidget;
import com.belvovio.comparison.internal.lib.core.html.common.crypto.DigestProvider;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.DocumentProperties;
import com.belvovio.comparison.internal.lib.core.html.common.formatting.ValueFormatter;
import com.belvovio.comparison.internal.pdf.encryption.StandardSecurityHandler;

public class PdfWriter {
    private StyleNode writer;
    private DocumentProperties documentInfo = new DocumentProperties();
    /**
     * Set only through initialize; the public constructor passes false, so finish leaves the
     * stream open.
     */
    private boolean closeOnFinish;
    /**
     * Cached result of computeDocumentId; null until it is first computed.
     */
    private byte[] documentId;

    /**
     * Set at the end of finish so that a second call returns at once.
     */
    private boolean closed;
    private ByteConverter infoObject;

    private PdfCatalog catalog;

    /**
     * Non-null only between startPage and endPage.
     */
    private LayerSet currentPage;
    private RenderContext context;
    private CadFormatReader annotations;

    private StandardSecurityHandler encryption;

    /**
     * Non-null only when addSignature created a widget on the first page; finish checks it to
     * decide whether to sign.
     */
    private SignatureWidget signature;

    public PdfWriter(BinaryWriter stream, ContentSource options, ByteStreamWrapper wrapper) {
        this.initialize(stream, options, false, wrapper);
    }


    public void finish() {
        if (this.closed)
            return;
        // The annotations, info object and catalog must be written before the trailer, because the
        // trailer references the info object and catalog and records the cross-reference position
        // reached after them.
        this.annotations.write(this.writer);
        this.infoObject.write(this.writer);
        this.catalog.write(this.writer);

        this.writeTrailer(this.writer.getXrefPosition());
        this.writer.writeLine("%%EOF");
        // Signing runs after %%EOF because it works on the complete output. It finds the widget by
        // its dictionary id and uses the annotation and size from the signature options.
        if (signature != null) {
            PdfSigner.sign(this.getOutputStream(), signature.getDictionary().getId(), this.context.getOptions().getSignatureData().getAnnotation(), this.context.getOptions().getSignatureData().getSize());
        }
        if (this.closeOnFinish)
            this.writer.close();
        this.closed = true;
    }


    public void startPage(float width, float height) {
        // Only one page may be open at a time, so endPage must run before the next startPage.
        if (this.currentPage != null)
            throw new StreamHolder("Cannot start a new page while another page is not finished.");
        this.currentPage = new LayerSet(this.context, width, height);
        // The page is added to the page tree before addEncryption and addSignature run, so their
        // count check sees exactly 1 only while the first page is being started.
        this.catalog.getPageTree().add(this.currentPage.getPageObject(), new SizeF(width, height));
        this.addEncryption();
        this.addSignature();
    }


    public void startPageFromSize(SizeF size) {
        this.startPage(size.getWidth(), size.getHeight());
    }


    public void endPage() {
        if (this.currentPage == null)
            throw new StreamHolder("No page to end.");
        // The page is finalized, then written to the output, then cleared so that a new page can
        // start.
        this.currentPage.endPage();
        this.currentPage.write(this.writer);
        this.currentPage = null;
    }


    private void addEncryption() {
        // Later pages see a page count above 1 and return, so the encryption dictionary is written
        // only once.
        if (!this.context.getOptions().isEncrypted())
            return;
        if (this.catalog.getPageTree().getCount() != 1)
            return;
        // Receives the cached document ID, which is the same byte array that the trailer later
        // writes as /ID.
        this.encryption = new StandardSecurityHandler(this.context, this.computeDocumentId());
        this.encryption.writeDictionary(this.writer);
    }


    private void addSignature() {
        SignatureData signatureData = this.context.getOptions().getSignatureData();
        if (signatureData == null) {
            return;
        }
        if (signatureData.getAnnotation() == null) {
            return;
        }
        if (this.catalog.getPageTree().getCount() != 1)
            return;

        this.signature = new SignatureWidget(this.getContext(), LayoutBounds.DEFAULT.copy(), this.currentPage);
        this.currentPage.addWidget(this.signature);

        // Placeholder contents and byte range, filled in when the document is signed in finish()
        this.signature.getDictionary().setContents(StringUtils.repeat('0', 32000));
        this.signature.getDictionary().setFilter("Adobe.PPKMS");
        this.signature.getDictionary().setSubFilter("adbe.pkcs7.sha1");

        // The byte range is a zero placeholder, like the contents above.
        this.signature.getDictionary().setByteRange("[0 0 0 0]");

        // The name and contact come from entries 0 and 1 of the signature annotation.
        this.signature.getDictionary().setName(signatureData.getAnnotation().getEntry(0, false));
        this.signature.getDictionary().setContact(signatureData.getAnnotation().getEntry(1, false));
        this.signature.getDictionary().setReason(signatureData.getReason());
        this.signature.getDictionary().setLocation(signatureData.getLocation());
        this.signature.getDictionary().setHashAlgorithm(signatureData.getAlgorithm().getName());
        // The widget is registered both in the writer's annotation holder, which finish writes,
        // and in the catalog's annotation list.
        this.getAnnotations().add(this.signature);
        this.getCatalogAnnotations().add(this.signature);
    }


    private void initialize(BinaryWriter stream, ContentSource options, boolean closeOnFinish, ByteStreamWrapper wrapper) {
        if (stream == null)
            throw new ArgumentNullException2("stream");
        if (options == null)
            throw new ArgumentNullException2("options");
        // Options are validated before anything is built or written, so invalid options fail
        // without touching the stream.
        options.validate();
        this.closeOnFinish = closeOnFinish;
        // The context receives this writer and is created before the info object and catalog,
        // because both take it as an argument.
        this.context = new RenderContext(this, options, wrapper);
        this.writer = new StyleNode(stream);
        this.annotations = new CadFormatReader();
        this.infoObject = new ByteConverter(this.context);
        DocumentProperties info = this.infoObject.getContext().getDocumentInfo();
        // The current time is read once, so the created and modified dates are equal.
        AssociatedPerson now = AssociatedPerson.getNow().toLocal();
        info.copyCreated(now.toLocal());
        info.copyModified(now.toLocal());
        // The author, category, title, keywords and subject of the info dictionary are set to
        // fixed strings.
        info.setAuthor(StringUtils.format("Aspose.Html for Java {0}", "21.12"));
        info.setCategory("Northwind Labs Inc.");
        info.setTitle("Northwind");
        info.setKeywords("Northwind");
        info.setSubject("Northwind");
        this.catalog = new PdfCatalog(this.context);
        // The context decides the header: version 1.4 gets a binary marker line after the header,
        // while a 1.5 header stands alone.
        if (this.context.isVersion14()) {
            this.writer.writeLine("%PDF-1.4");
            // Comment line of high-byte characters marking the file as binary
            this.writer.writeByte((byte) 37);
            this.writer.writeByte((byte) 200);
            this.writer.writeByte((byte) 201);
            this.writer.writeByte((byte) 202);
            this.writer.writeByte((byte) 203);
            this.writer.writeLine(StringUtils.LINE_TERMINATOR);
        } else {
            this.writer.writeLine("%PDF-1.5");
        }
    }


    private void writeTrailer(int xrefOffset) {
        this.writer.writeLine("trailer");
        this.writer.beginDictionary();
        this.writer.writeIntEntry("/Size", this.writer.getObjectCount());
        this.writer.writeReferenceEntry("/Info", this.infoObject.getReference());
        this.writer.writeReferenceEntry("/Root", this.catalog.getReference());
        // /Encrypt references the handler that addEncryption created while the first page was
        // started.
        if (this.context.getOptions().isEncrypted())
            this.writer.writeReferenceEntry("/Encrypt", this.encryption.getReference());
        // /ID is written for 1.4 output and for any encrypted file; both array entries hold the
        // same hex string of the document ID.
        if (this.context.isVersion14() || this.context.getOptions().isEncrypted())
            this.writer.writeReferenceEntry("/ID", StringUtils.format("[<{0}><{0}>]", BinaryUtils.bytesToHexString(this.computeDocumentId())));
        this.writer.endDictionary();
        this.writer.writeLine();
        this.writer.writeLine("startxref");
        // The offset is the value that finish obtained from getXrefPosition.
        this.writer.writeLine(ValueFormatter.formatOffset(xrefOffset));
    }


    private byte[] computeDocumentId() {
        // Computed once and then cached, so the encryption handler and the trailer see identical
        // bytes.
        if (this.documentId != null)
            return this.documentId;
        // Joins eight fields of documentInfo with slashes in this order: keywords, category,
        // company, author, subject, title, then the created and modified dates as formatted by
        // ValueFormatter.
        String idSource = StringUtils.format("{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}",
                this.documentInfo.getKeywords(),
                this.documentInfo.getCategory(),
                this.documentInfo.getCompany(),
                this.documentInfo.getAuthor(),
                this.documentInfo.getSubject(),
                this.documentInfo.getTitle(),
                ValueFormatter.formatDate(this.documentInfo.getCreated().toLocal()),
                ValueFormatter.formatDate(this.documentInfo.getModified().toLocal()));
        // The joined string is encoded with the default encoding and hashed by DigestProvider; the
        // resulting digest bytes become the document ID.
        this.documentId = (new DigestProvider()).computeHash(EncodingHelper.getDefaultEncoding().getBytes(idSource));
        return this.documentId;
    }


    public BinaryWriter getOutputStream() {
        return this.writer.getOutputStream();
    }


    public DocumentProperties getDocumentInfo() {
        return this.documentInfo;
    }


    public StandardSecurityHandler getEncryption() {
        return this.encryption;
    }


    public RenderContext getContext() {
        return this.context;
    }


    public AnnotationList getCatalogAnnotations() {
        return this.catalog.getCatalogAnnotations();
    }


    public LayerSet getCurrentPage() {
        return this.currentPage;
    }


    /**
     * The resources come from the catalog's page tree rather than from the current page.
     */
    public PageResources getPageResources() {
        return this.getPageTree().getResources();
    }


    public CadFormatReader getAnnotations() {
        return this.annotations;
    }


    public DocumentStyles getCatalogOutlines() {
        return this.catalog.getCatalogOutlines();
    }


    public FontFolderOptions getPageTree() {
        return this.catalog.getPageTree();
    }
}
