/*
 * Reads an OpenDocument presentation package into a Presentation. load opens the stream as an
 * OpcPackage and creates one PresentationContext2 that every part handler shares. It then runs the
 * handlers in a fixed order: the meta part to document properties, picture parts to the image
 * cache, then settings, styles and content, skipping each one whose part is absent. The static
 * helpers inspect a raw stream instead: one checks the zip's mimetype entry, and the other looks
 * in the manifest for encryption data on content.xml.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.formats.zip.ZipArchive;
import com.belvovio.comparison.internal.core.office.shapes.formats.zip.ZipEntry;
import com.belvovio.comparison.internal.core.office.shapes.formats.zip.ZipEntryStream;
import com.belvovio.comparison.internal.core.office.shapes.net.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.office.shapes.net.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.net.system.io.BinaryReader;
import com.belvovio.comparison.internal.core.office.shapes.net.system.io.InputOutputStream;
import com.belvovio.comparison.internal.core.office.shapes.net.system.text.Encoding;
import com.belvovio.comparison.internal.core.office.shapes.net.system.xml.FallbackFactory;
import com.belvovio.comparison.internal.core.office.shapes.net.system.xml.NamespaceContext;
import com.belvovio.comparison.internal.core.office.shapes.net.system.xml.XPathResult;
import com.belvovio.comparison.internal.core.office.shapes.packaging.OpcPackage;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart;

class OdpLoader
{
    /**
     * Set by load and read by the private instance helpers, so those helpers work only after load
     * has created it.
     */
    private PresentationContext2 context;
    
    public void load(Presentation presentation, InputOutputStream fileStream) {
        final OpcPackage opc = new OpcPackage(fileStream);
        this.context = new PresentationContext2(presentation);
        presentation.sourceFormat = 2;
        presentation.getEventHandlers().setState(0);
        this.processImages(opc, presentation);
        // Pictures are collected before settings, styles and content are read, so the context's
        // element list is already filled when those writers run.
        addPictures(opc, presentation, this.context);
        this.processParagraphs(opc, presentation);
        this.processShapes(opc, presentation);
        this.processFrames(opc, presentation);
        processSlide(opc, presentation, this.context);
    }
    
    private void processImages(OpcPackage opc, Presentation presentation) {
        if (opc.getMetaPart() != null) {
            new DocumentPropertiesWriter(opc.getMetaPart(), this.context).write(presentation.getDocumentProperties());
        }
    }
    
    private void processParagraphs(OpcPackage opc, Presentation presentation) {
        if (opc.getSettingsPart() != null) {
            new DocumentSettingsHandler(opc.getSettingsPart(), this.context).readSettings(presentation);
        }
    }
    
    private void processShapes(OpcPackage opc, Presentation presentation) {
        if (opc.getStylesPart() != null) {
            new MasterStylesWriter(opc.getStylesPart(), this.context).write(presentation);
        }
    }
    
    private void processFrames(OpcPackage opc, Presentation presentation) {
        if (opc.getContentPart() != null) {
            new SlideContentWriter(opc.getContentPart(), this.context).writeContent(presentation);
        }
    }
    
    static void processSlide(OpcPackage document, ISettings presentation, PresentationContext2 context) {
    }
    
    static boolean isOpenOfficePresentation(InputOutputStream fileStream) {
        final byte[] buffer = new byte[4096];
        long length = 0L;
        // The remaining length is used only as the initial buffer capacity. It stays 0 for
        // non-seekable streams, and a negative value or one above 32767 also falls back to 0, so a
        // 50000-byte remainder starts with an empty buffer.
        if (fileStream.canSeek()) {
            length = fileStream.getLength() - fileStream.getPosition();
        }
        if (length > 32767L || length < 0L) {
            length = 0L;
        }
        final BinaryReader ms = new BinaryReader((int)length);
        try {
            int read;
            int pos;
            // Copies the stream from its current position into memory in 4096-byte chunks until
            // read returns 0, which leaves the source stream advanced.
            for (read = 0, pos = 0; (read = fileStream.read(buffer, 0, buffer.length)) != 0; pos++) {
                ms.write(buffer, 0, read);
            }
            ms.seek(0L, 0);
            try {
                final String contentType = "application/vnd.oasis.opendocument.presentation";
                final ZipArchive archive = ZipArchive.open(ms);
                if (archive.getEntry("mimetype") != null) {
                    final ZipEntryStream stream = archive.getEntry("mimetype").openStream();
                    try {
                        // Reads only as many bytes as the expected content type has (47) and
                        // compares them, decoded with the default encoding; a mismatch throws and
                        // a match returns true.
                        final byte[] container = new byte[contentType.length()];
                        stream.read(container, 0, contentType.length());
                        if (!StringUtil.areEqual(contentType, Encoding.getDefault().getString(container))) {
                            throw new ComparisonStateException("Not a Open Office presentation");
                        }
                        return true;
                    }
                    finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
                // An archive without a mimetype entry yields false rather than an exception.
                return false;
            }
            catch (RuntimeException ex) {
                // A RuntimeException raised while opening or reading the archive is rethrown with
                // a generic message and the original as its cause.
                throw new ComparisonStateException("Unknown file format.", ex);
            }
        }
        finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }
    
    static boolean isEncryptedManifest(InputOutputStream fileStream) {
        try {
            final FallbackFactory xdoc = new FallbackFactory();
            // Rewinds to the start first, so this works even after another check has read the
            // stream.
            fileStream.seek(0L, 0);
            final ZipArchive sourceZipFile = ZipArchive.open(fileStream);
            try {
                final ZipEntry manifest = sourceZipFile.getEntry("META-INF/manifest.xml");
                if (manifest == null) {
                    return false;
                }
                final BinaryReader ms = new BinaryReader();
                try {
                    // The manifest is extracted into memory and parsed before the archive is
                    // disposed, so the XPath query below runs only on the loaded document.
                    manifest.extractTo(ms);
                    ms.seek(0L, 0);
                    xdoc.load(ms);
                }
                finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            }
            finally {
                if (sourceZipFile != null) {
                    sourceZipFile.dispose();
                }
            }
            final NamespaceContext manager = new NamespaceContext(xdoc.getNameTable());
            manager.addNamespace("manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
            final XPathResult nodes = xdoc.selectNodes("/manifest:manifest/manifest:file-entry[@manifest:full-path=\"content.xml\"]/manifest:encryption-data", manager);
            // True when at least one encryption-data element sits under the file entry whose
            // full-path is content.xml; encryption on other entries alone does not count.
            return nodes != null && nodes.getCount() > 0;
        }
        catch (RuntimeException ex) {
            // Zip or XML failures raised as RuntimeException become a ManifestException that keeps
            // the original message and cause.
            throw new ManifestException(ex.getMessage(), ex);
        }
    }
    
    private static void addPictures(OpcPackage opc, ISettings presentation, PresentationContext2 context) {
        if (context.getElements() == null) {
            return;
        }
        final ImageCache pictureCache = (ImageCache)presentation.getImages();
        for (final PackagePart picture : opc.getParts("/Pictures")) {
            try {
                // If the cache rejects the bytes with ArgumentValueException, a warning with code
                // 99 and the part name is logged, and the part is still added to the element list.
                pictureCache.addImage(picture.getBytes());
            }
            catch (ArgumentValueException exc) {
                context.addEntry(StringUtil.format("Unexpected content: {0}", picture.getName()), 99);
            }
            context.getElements().addItem(picture);
        }
        // /media is scanned only when the list is still empty after /Pictures; for example, two
        // parts under /Pictures give size 2 and /media is skipped.
        if (context.getElements().size() < 1) {
            for (final PackagePart picture2 : opc.getParts("/media")) {
                try {
                    pictureCache.addImage(picture2.getBytes());
                }
                catch (ArgumentValueException exc2) {
                    context.addEntry(StringUtil.format("Unexpected content: {0}", picture2.getName()), 99);
                }
                context.getElements().addItem(picture2);
            }
        }
    }
}
