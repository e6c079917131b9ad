/*
 * Writes a presentation as a zip package in a fixed part order: mimetype, manifest, meta,
 * settings, then styles and content together, and finally the image binaries. One PictureWriter is
 * created per call and shared by every part writer, and it records each image that is referenced.
 * That is why the images are written last: their paths and indexes exist only after the styles and
 * content have been written. The package is saved to the stream at the end.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.collections.MapEntry;
import com.belvovio.comparison.internal.opc.contenttypes.PackageArchive;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart;
import com.belvovio.comparison.internal.system.InvalidElementException;
import com.belvovio.comparison.internal.system.StringUtil;
import com.belvovio.comparison.internal.system.io.Stream;
import com.belvovio.comparison.internal.system.text.Encoding;

class OdpSerializer
{
    private PictureWriter pictureWriter;

    /**
     * Guards single use; it is set before any part is written, so even a write that fails partway
     * cannot be retried on the same instance.
     */
    private boolean written = false;

    public void writePresentation(ISettings presentation, Stream stream)
    {
        if (this.written)
        {
            throw new InvalidElementException("OdpSerializator instance can call WritePresentationToZipFile() method only once.");
        }

        this.written = true;
        PackageArchive zipPackage = new PackageArchive();

        this.pictureWriter = new PictureWriter(zipPackage, presentation);

        writeMimetype(zipPackage);

        writeManifest(zipPackage, presentation);

        writeMeta(zipPackage, presentation);

        writeSettings(zipPackage, presentation);

        writeStylesAndContent(zipPackage, presentation);

        writeBinaryImages(zipPackage);

        zipPackage.save(stream);
    }

    private void writeMimetype(PackageArchive zipPackage)
    {
        final String mime = "application/vnd.oasis.opendocument.presentation";
        PackagePart part = zipPackage.createPart("/mimetype");

        // The mimetype part holds only the UTF-8 bytes of the MIME string, with no XML around it.
        part.setData(Encoding.getUtf8().getBytes(mime));
    }

    private void writeManifest(PackageArchive zipPackage, ISettings presentation)
    {
        final String path = "/META-INF/manifest.xml";
        PackagePart part = zipPackage.createPart(path);

        ManifestWriter manifest = new ManifestWriter(part, this.pictureWriter);

        manifest.write((Presentation) presentation);
    }

    private void writeMeta(PackageArchive zipPackage, ISettings presentation)
    {
        final String path = "/meta.xml";
        PackagePart part = zipPackage.createPart(path);

        MetaWriter meta = new MetaWriter(part, this.pictureWriter);

        meta.write(presentation.getDocumentProperties());
    }

    private void writeSettings(PackageArchive zipPackage, ISettings presentation)
    {
        final String path = "/settings.xml";
        PackagePart part = zipPackage.createPart(path);

        DocumentSettingsHandler settings = new DocumentSettingsHandler(part, this.pictureWriter);

        settings.write((Presentation) presentation);
    }

    /**
     * Both parts are created before writing starts because the styles writer is handed the content
     * writer and writes both in one call.
     */
    private void writeStylesAndContent(PackageArchive zipPackage, ISettings presentation)
    {
        String path = "/styles.xml";
        PackagePart part = zipPackage.createPart(path);

        StylesPartWriter packageWriter = new StylesPartWriter(part, this.pictureWriter);

        path = "/content.xml";
        part = zipPackage.createPart(path);

        SlideContentWriter slideContentWriter = new SlideContentWriter(part, this.pictureWriter);

        packageWriter.write((Presentation) presentation, slideContentWriter);
    }

    private void writeBinaryImages(PackageArchive zipPackage)
    {
        // Each recorded image is written once, at the same path the content used. For example,
        // index 0 with extension "png" gives "/Pictures/image0.png".
        for (MapEntry<NodeBase, Integer> kv : this.pictureWriter.getImageIds())
        {
            int idx = kv.getValue();
            String path = StringUtil.format("/{0}", PictureWriter.buildImagePath(idx, kv.getKey()));
            PackagePart part = zipPackage.createPart(path);

            part.setData(kv.getKey().getBinaryData());
        }
    }
}
