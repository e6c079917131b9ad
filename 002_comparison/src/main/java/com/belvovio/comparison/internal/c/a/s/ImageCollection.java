/*
 * Keeps a presentation's images in one list, deduplicated by content, and turns byte arrays,
 * streams, decoded bitmaps, package parts, SVG, local files and URLs into registered PPImage
 * entries. Most entry points lead to addImageInternal. It normalizes the bytes and computes a CRC,
 * then returns an existing entry when findExistingImage finds identical content. Otherwise it
 * stores a new blob in the presentation's blob store and calls registerImage. loadImage resolves a
 * path through the optional resource-loading callback, then the file system, then HTTP, and
 * reports failures as load warnings through sendWarning2 instead of throwing. Placeholder images
 * are created on first request and cached in fields.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobHandle;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobUtils;
import com.belvovio.comparison.internal.c.a.s.internal.detection.ImageTypeDetector;
import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.LoadWarning;
import com.belvovio.comparison.internal.c.a.s.internal.formats.ImageFormat;
import com.belvovio.comparison.internal.c.a.s.internal.formats.Metafile;
import com.belvovio.comparison.internal.c.a.s.internal.graphics.DpiReader;
import com.belvovio.comparison.internal.c.a.s.internal.hashing.HashUtils;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.EffectInput;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.EffectOutput;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.Rectangle;
import com.belvovio.comparison.internal.c.a.s.internal.io.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.io.FileUtils;
import com.belvovio.comparison.internal.c.a.s.internal.io.LinkPathUtils;
import com.belvovio.comparison.internal.c.a.s.internal.io.MemoryStream2;
import com.belvovio.comparison.internal.c.a.s.internal.lookup.ExtensionLookup;
import com.belvovio.comparison.internal.c.a.s.internal.metadata.ImageHeader;
import com.belvovio.comparison.internal.c.a.s.internal.parts.GzipStream;
import com.belvovio.comparison.internal.c.a.s.internal.parts.PartReference;
import com.belvovio.comparison.internal.c.a.s.internal.parts.PartStream;
import com.belvovio.comparison.internal.c.a.s.internal.streams.ArrayBackedStream;
import com.belvovio.comparison.internal.c.a.s.internal.svg.SvgRenderer;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

public final class ImageCollection implements IImageCollection, IShapeParent
{
    /**
     * The owning presentation supplies load options, the blob store and the source path, and is
     * set on every registered image.
     */
    private Presentation presentation;
    private final List<IPPImage> images;
    
    ImageCollection(Presentation parentImmediate) {presentation = parentImmediate; images = new List<IPPImage>();}

    /**
     * Returns the registered image whose bytes equal data, or null. The CRC is only a fast filter:
     * an entry must also have the same length and identical bytes, so two different images that
     * share a checksum are never merged. Entries are checked in insertion order, so the earliest
     * match wins.
     */
    final PPImage findExistingImage(byte[] data, long hash) {
        Iterator iterator = images.iterator();
        try
        {
            outer:
            while (iterator.hasNext())
            {
                PPImage image = (PPImage) iterator.next();
                if(image.getCrc() == hash)
                {
                    byte[] other = image.getBlobBytes();
                    if(other.length != data.length) continue;
                    // A matching checksum and length is taken as the same image only if every byte matches too.
                    for(int i = 0; i < data.length; i++)
                    {
                        if((data[i] & 0xFF) != (other[i] & 0xFF)) continue outer;
                    }
                    
                    return image;
                }
            }

            return null;
        }
        finally
        {
            // The enumerator is disposed only if it implements IDisposable, and this happens
            // whether the search returns a match or null.
            if (iterator instanceof IDisposable) ((IDisposable) iterator).dispose();
        }
    }
    
    /**
     * Appends without any duplicate check, so deduplication depends on the caller running
     * findExistingImage first, as addImageInternal does. addImageFromPicture does not, so every
     * part it loads becomes a new entry.
     */
    final void registerImage(PPImage image)
    {
        image.setPresentation(presentation);
        images.addItem(image);
    }
    
    @Override
    public final int size()
    {
        return images.size();
    }
    
    IPPImage addImageFromSource(EffectOutput effectOutput) 
    {
        return addImageInternal(null, effectOutput);
    }

    /**
     * Gzip-compressed input is expanded before its bytes reach addImageFromBytes, so the CRC and
     * deduplication work on the decompressed image.
     */
    IPPImage addImageFromStream(MemoryStream2 memoryStream) 
    {
        return addImageFromBytes(BlobUtils.toByteArray(unzipIfGzipped(memoryStream)));
    }

    IPPImage addImageFromLoadedStream(DataStream dataStream) 
    {
        return addImageFromStream(toMemoryStream(dataStream));
    }
    
    @Override
    public final IPPImage addImage(byte[] buffer)
    {
        return addImageFromBytes(buffer);
    }

    /**
     * Renders the SVG markup to image bytes, adds them like any other stream, and attaches the
     * source SVG to the resulting image. When the rendered bytes match an existing entry, that
     * shared entry gets this SVG attached. Null throws ArgumentNullException, and the cast admits
     * only SvgImage instances.
     */
    @Override
    public final IPPImage addImage(ISvgImage svgImage)
    {
        if (svgImage == null)
            throw new ArgumentNullException("svgImage");

        SvgResourceContext resourceContext = ((SvgImage)svgImage).getResourceContext();
        IPPImage image = addImageFromStream(new SvgRenderer(resourceContext).render(svgImage.getSvgContent()));
        image.setSvgImage(svgImage);
        return image;
    }
    
    /**
     * Registers an image backed directly by a package part, reading the part once only to learn
     * its size and resolution. An empty part yields the shared placeholder from getNoImage instead
     * of a new entry. DPI stays at 96 when nothing else is read, and metafiles leave the bounds
     * empty.
     */
    final IPPImage addImageFromPicture(PartReference partReference)
    {
        Rectangle bounds = Rectangle.EMPTY.copy();
        float dpiX = 96, dpiY = 96;
        PartStream partStream = partReference.openStream();
        try
        {
            byte[] data;
            MemoryStream2 memoryStream = toMemoryStream(partStream);
            data = memoryStream.toArray();
            if (data.length == 0) return getNoImage();
            try
            {
                EffectOutput effectOutput = EffectOutput.fromStream(memoryStream);
                try
                {
                    if (!(effectOutput instanceof Metafile)) 
                    {
                        bounds = new Rectangle(0, 0, effectOutput.getWidth(), effectOutput.getHeight());
                        dpiX = DpiReader.getDpiX(effectOutput);
                        dpiY = DpiReader.getDpiY(effectOutput);
                    }
                }
                finally
                {
                    effectOutput.dispose();
                }
            }
            catch (com.belvovio.comparison.internal.c.a.s.exceptions.Exception e)
            {
                // When decoding fails with the library's exception type, width, height and DPI are
                // read from the image header of the same bytes instead.
                EqualityHelper.handleException(e);
                ImageHeader imageInfo = ImageHeader.read(new MemoryStream2(data));
                try
                {
                    bounds = new Rectangle(0, 0, imageInfo.getWidth(), imageInfo.getHeight());
                    dpiX = imageInfo.getDpiX();
                    dpiY = imageInfo.getDpiY();
                }
                finally
                {
                    imageInfo.dispose();
                }
            }
        }
        finally
        {
            partStream.dispose();
        }

        // The blob is stored by part reference, not from the bytes read above; the locking flag is
        // true only when the locking-behaviour option equals 1.
        boolean lockingEnabled = presentation.getLoadOptions().getBlobManagementOptions().getPresentationLockingBehavior() == 1;
        BlobHandle blobHandle = presentation.getBlobStore().addPartBlob(partReference, lockingEnabled);
        PPImage image = new PPImage(blobHandle);
        // Example: a decoded 640 by 480 bitmap at 72 DPI gets setImageInfo(640, 480, 72, 72,
        // false), while a metafile keeps empty bounds and skips this call.
        if (!bounds.isEmpty())
        {
            image.setImageInfo(bounds.getWidth(), bounds.getHeight(), dpiX, dpiY, false);
        }
        registerImage(image);
        return image;
    }
    
    final IPPImage addImageFromBytes(byte[] data)
    {
        return addImageInternal(data, null);
    }

    private IPPImage addImageInternal(byte[] data, EffectOutput effectOutput)
    {
        // Callers pass either raw bytes or a decoded image; passing neither throws
        // PptxEditException.
        if (data == null && effectOutput == null) throw new PptxEditException("Null image adding");
        if(data != null)
        {
            // ImageTypeDetector reports through this one-element array how many leading bytes to
            // skip. When it returns true, the bytes are copied without that prefix, so the stored
            // blob and its CRC start at the image data. Example: 100 bytes with a 20-byte leading
            // header become an 80-byte array.
            int[] bootlegReturnAddress = new int[]{0};
            boolean doTruncate = ImageTypeDetector.hasLeadingHeader(data, bootlegReturnAddress);
            int truncateAmount = bootlegReturnAddress[0];
            if(doTruncate)
            {
                byte[] noHeaderData = new byte[data.length - truncateAmount];
                System.arraycopy(data, truncateAmount, noHeaderData, 0, noHeaderData.length);
                data = noHeaderData;
            }
        }

        // Without raw bytes, the decoded image is saved into memory in a chosen format. Metafiles
        // are always re-encoded as PNG, with a rasterization warning.
        if (data == null)
        {
            ImageFormat mode = effectOutput.getRawFormat();
            if (effectOutput instanceof Metafile)
            {
                mode = ImageFormat.getPng();
                warnRasterized();
            }
            if (effectOutput instanceof EffectInput)
            {
                // For EffectInput sources, PNG replaces the raw format when that format is not
                // MemoryBmp and any of these holds: it is GIF or PNG, either flag bit is set, or a
                // side is under 16 pixels. Example: a 10 by 40 JPEG input becomes PNG, while a 200
                // by 200 JPEG with neither flag keeps JPEG.
                if (ResourceLock.areNotEqual(mode.getGuid(), ImageFormat.getMemoryBmp().getGuid()) &&
                    (
                        ResourceLock.areEqual(mode.getGuid(), ImageFormat.getGif().getGuid()) || 
                        ResourceLock.areEqual(mode.getGuid(), ImageFormat.getPng().getGuid()) || 
                        ((effectOutput.getFlags() & 0x040000) == 0x040000) || 
                        ((effectOutput.getFlags() & 0x010000) == 0x010000) || 
                        effectOutput.getWidth() < 16 ||
                        effectOutput.getHeight() < 16
                    ))
                    mode = ImageFormat.getPng();
            }
            MemoryStream2 memoryStream = new MemoryStream2();
            try
            {
                effectOutput.save(memoryStream, mode);
                data = memoryStream.toArray();
            }
            finally
            {
                memoryStream.dispose();
            }
        }

        // The CRC of the final bytes is both the deduplication key and the checksum stored in the
        // new PPImage.
        long hash = HashUtils.computeCrc(data);

        PPImage image = findExistingImage(data, hash);
        // Adding the same content twice returns the first PPImage, so callers may receive a shared
        // instance.
        if (image != null) return image;
        
        // Images added from raw bytes get zero bounds here; only the decoded-image path records
        // width and height.
        Rectangle bounds = new Rectangle(0,0,0,0);
        if (effectOutput != null)
        {
            bounds = new Rectangle(0, 0, effectOutput.getWidth(), effectOutput.getHeight());
        }

        BlobHandle blobHandle = presentation.getBlobStore().addBlob(data);
        PPImage newImage = new PPImage(blobHandle, bounds.copy(), hash);
        registerImage(newImage);
        
        return newImage;
    }
    
    /**
     * Resolves an image reference to a registered image, returning null or the placeholder rather
     * than throwing. An optional callback sees the path first. Result 0 continues normal
     * resolution, 1 returns the no-image placeholder, and 2 uses the bytes the callback placed in
     * the arguments. Any other value returns the cached entry for path. images is an optional path
     * cache that local file loads read and fill.
     */
    final IPPImage loadImage(String path, Dictionary<String, IPPImage> images) 
    {
        if (StringUtil.isNullOrEmpty(path)) return null;

        ImageLoadingArgs ea = new ImageLoadingArgs(path);
        int resultAction = 0;
        if(presentation.getLoadOptions() != null && presentation.getLoadOptions().getResourceLoadingCallback() != null)
        {
            resultAction = presentation.getLoadOptions().getResourceLoadingCallback().resourceLoading(ea);
        }
        
        switch (resultAction)
        {
            case 0:
                break;
            case 1:
                return getNoImage();
            case 2:
                {
                    try
                    {
                        // Null or empty callback data yields null; exceptions while adding are
                        // caught and reported as a warning that names the original path.
                        byte[] data = ea.getData();
                        if (!(data != null && data.length > 0)) return null;
                        return addImage(ea.getData());
                    }
                    catch (RuntimeException e)
                    {
                        sendWarning2(StringUtil.format("Error occured loading user provided image data. The path of replaced image: {0}", path), 1);
                        EqualityHelper.handleException(e);
                        return null;
                    }
                }
            default:
                return images != null ? images.get_Item(path) : null;
        }
        // The callback may have changed the URI, so resolution continues with ea.getUri() rather
        // than the original path. If no file name can be extracted, linkPath stays empty and the
        // local-file branch is skipped.
        path = ea.getUri();
        String linkPath = "";
        try
        {
            linkPath = LinkPathUtils.getFileName(path);   
        }
        catch (RuntimeException e)
        {
            //Do nothing
        }

        // A bare file name is resolved against the folder of the presentation's source path.
        if (!StringUtil.isNullOrEmpty(this.presentation.sourcePath) && StringUtil.areEqual(path, linkPath))
        {
            path = LinkPathUtils.combine(LinkPathUtils.getDirectoryName(this.presentation.sourcePath), path);
        }

        // A local file is used only when a file name was extracted and the file exists. Paths
        // ending in .pdf or .pict, compared case-insensitively, are rejected with an
        // unsupported-format warning. Cached results are reused by resolved path.
        if (!StringUtil.isNullOrEmpty(linkPath) && FileUtils.exists(path))
        {
            if (StringUtil.endsWith(StringUtil.toLowerInvariant(path), ".pdf") || StringUtil.endsWith(StringUtil.toLowerInvariant(path), ".pict"))
            {
                warnUnsupportedFormat(path);
                return null;
            }
            
            return images != null && images.containsKey(path) ? images.get_Item(path) : loadImageFromPath(path, images);
        }
        else
        {
            // Otherwise the path is treated as a URL only when it has a colon beyond position 1. A
            // drive-letter form such as C:\a.png that does not exist therefore ends with a file
            // warning instead of a network request.
            if (StringUtil.indexOf(path, ':') > 1)
            {
                try
                {
                    URL url = new URL(path);
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    boolean redirect = false;

                    int status = connection.getResponseCode();
                    // Only a single redirect is followed, and only for status 301, 302 or 303. The
                    // Set-Cookie value of the first response is sent as the Cookie header of the
                    // second request.
                    if(status != HttpURLConnection.HTTP_OK)
                    {
                        if(status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER)
                        redirect = true;
                    }

                    if(redirect)
                    {                        
                        String newUrl = connection.getHeaderField("Location");
                        String cookies = connection.getHeaderField("Set-Cookie");
                        connection = (HttpURLConnection) new URL(newUrl).openConnection();
                        connection.setRequestProperty("Cookie", cookies);
                    }

                    try
                    {
                        DataStream dataStream = DataStream.fromJava(connection.getInputStream());
                        try
                        {
                            byte[] data;
                            // Array-backed streams give their bytes directly; other streams are
                            // first copied into memory.
                            if (dataStream instanceof ArrayBackedStream) data = ((ArrayBackedStream) dataStream).toArray();
                            else 
                            {
                                data = toMemoryStream(dataStream).toArray();
                            }

                            int fileType = ImageTypeDetector.detectFormat(data);

                            MemoryStream2 imageStream = new MemoryStream2(data);
                            data = null;

                            // Downloaded content whose detected format is 0 or 3 is rejected with
                            // an unsupported-format warning. Anything else goes through
                            // addImageFromStream, which also expands gzip. Downloaded images are
                            // not put into the path cache.
                            if (fileType == 0 || fileType == 3)
                            {
                                warnUnsupportedFormat(path);
                                return null;
                            }
                            else
                            {
                                IPPImage image = addImageFromStream(imageStream);
                                return image;
                            }
                        }
                        finally
                        {
                            dataStream.dispose();
                        }
                    } 
                    finally
                    {
                        if(connection.getInputStream() != null)
                            connection.getInputStream().close();
                        if(connection != null)
                            connection.disconnect();
                    }
                }
                catch (MalformedURLException e)
                {
                    // Malformed URLs, I/O errors and runtime errors all end the same way: a
                    // warning naming the path, the exception passed to EqualityHelper, and null.
                    sendWarning2(StringUtil.format("Error occured loading online image: {0}", path), 1);
                    EqualityHelper.handleException(e);
                    return null;
                }
                catch (IOException e)
                {
                    sendWarning2(StringUtil.format("Error occured loading online image: {0}", path), 1);
                    EqualityHelper.handleException(e);
                    return null;
                }
                catch(RuntimeException e)
                {
                    sendWarning2(StringUtil.format("Error occured loading online image: {0}", path), 1);
                    EqualityHelper.handleException(e);
                    return null;
                }
            }
            else
            {
                sendWarning2(StringUtil.format("Error occured loading image file: {0}", path), 1);
                return null;
            }
        }
    }
    
    /**
     * Reads the whole file, rejects formats 0 and 3 with a warning, and adds the bytes through
     * addImage. A failure while adding gives a GDI+ warning, and a failure reading the file gives
     * a warning with the exception message. Only a successful result is stored in images under
     * path.
     */
    private IPPImage loadImageFromPath(String path, Dictionary<String, IPPImage> images)
    {
        byte[] data;
        try
        {
            data = FileUtils.readAllBytes(path);
            int fileType = ImageTypeDetector.detectFormat(data);
            if (fileType == 0 || fileType == 3)
            {
                warnUnsupportedFormat(path);
                return null;
            }
            IPPImage image;
            try
            {
                image = addImage(data);
            }
            catch (Exception e)
            {
                EqualityHelper.handleException(e);
                warnGdiError(path);
                return null;
            }
            if (images != null) images.addItem(path, image);

            return image;
        }
        catch (RuntimeException e)
        {
            sendWarning2(StringUtil.format("Error occured loading image: {0}", e.getMessage()), 1);
            return null;
        }
    }

    final void warnRasterized() {sendWarning2("Input Metafile image will be rasterized due to GDI+ restrictions", 1);}
    final void warnGdiError(String path) {sendWarning2(StringUtil.format("GDI+ error occured loading image: {0}", path), 1);}
    final void warnUnsupportedFormat(String path) {sendWarning2(StringUtil.format("Image format is not supported: {0}", path), 1);}

    /**
     * Warnings are dropped without error when there are no load options or no warning callback;
     * index is passed unchanged to LoadWarning.
     */
    final void sendWarning2(String message, int index)
    {
        if(presentation.getLoadOptions() == null) return;
        if(presentation.getLoadOptions().getWarningCallback() != null)
        {
            new LoadWarning(message, index).sendWarning(presentation.getLoadOptions().getWarningCallback());
        }
    }

    /**
     * Returns the same stream untouched when it does not start with the gzip signature. Otherwise
     * it returns a new memory stream holding the decompressed bytes, positioned at 0.
     */
    private static MemoryStream2 unzipIfGzipped(MemoryStream2 memoryStream)
    {
        if (isGzipped(memoryStream))
        {
            GzipStream gzipStream = new GzipStream(memoryStream, 1);
            try
            {
                return toMemoryStream(gzipStream);
            }
            finally
            {
                gzipStream.dispose();
            }
        } 
        else 
        {
            return memoryStream;
        }
    }
    
    /**
     * Copies the remaining content of dataStream and rewinds the copy to 0, so later readers such
     * as isGzipped and EffectOutput.fromStream start at the first byte. dataStream itself is not
     * disposed here.
     */
    static MemoryStream2 toMemoryStream(DataStream dataStream)
    {
        MemoryStream2 memoryStream = new MemoryStream2();
        BlobUtils.copyStream(dataStream, memoryStream, BlobUtils.DEFAULT_BUFFER_SIZE);
        memoryStream.setPosition(0);
        return memoryStream;
    }

    /**
     * Inspects the two bytes at the current position and then restores that position, so the
     * stream stays ready for a full read. Streams shorter than two bytes are never treated as
     * gzip.
     */
    private static boolean isGzipped(MemoryStream2 memoryStream)
    {
        if (memoryStream.getLength() < 2) 
        {
            return false;
        }

        int firstByte = memoryStream.readByte();
        int secondByte = memoryStream.readByte();
        // Step back over the two bytes just read (origin 1 is the current position).
        memoryStream.seek(-2, 1);
        return firstByte == 0x1f && secondByte == 0x8b;
    }
    
    /**
     * Order matters: getExtensionForMime maps each MIME type by its position in this list.
     */
    private static final ExtensionLookup mimeTypes = new ExtensionLookup(
        "image/bmp", 
        "image/x-emf", 
        "image/jpeg", 
        "image/png", 
        "image/x-wmf", 
        "image/pict", 
        "image/gif", 
        "image/tiff"
    );
    
    /**
     * Example: "image/png" sits at index 3 and maps to "png"; an unknown type falls through to
     * "image".
     */
    static String getExtensionForMime(String mime)
    {
        switch (mimeTypes.indexOf(mime))
        {
            case 0: return "bmp";
            case 1: return "emf";
            case 2: return "jpeg";
            case 3: return "png";
            case 4: return "wmf";
            case 5: return "pict";
            case 6: return "gif";
            case 7: return "tiff";
        }
        return "image";
    }
    
    /**
     * Each placeholder is loaded from a bundled resource on first request and then reused. Loading
     * goes through addImageInternal, so a placeholder is a normal registered, deduplicated entry
     * of this collection.
     */
    private PPImage noImage;

    final IPPImage getNoImage()
    {
        if(noImage == null)
        {
            DataStream stream = DOMResourcesUtils.getResourceStream("NoImage.emf");
            noImage =(PPImage)addImageFromLoadedStream(stream);
        }
        return noImage;
    }
    
    private PPImage audioFrameImage;

    final PPImage getAudioFrameImage()
    {
        if(audioFrameImage == null)
        {
            DataStream stream = DOMResourcesUtils.getResourceStream("AudioFrame.png");
            audioFrameImage = (PPImage)addImageFromLoadedStream(stream);
        }
        return audioFrameImage;
    }
    
    private PPImage embeddedOlePlaceholder;

    final PPImage getEmbeddedOlePlaceholder()
    {
        if(embeddedOlePlaceholder == null)
        {
            DataStream stream = DOMResourcesUtils.getResourceStream("EmbeddedOLE_template.png");
            embeddedOlePlaceholder = (PPImage)addImageFromLoadedStream(stream);
        }
        return embeddedOlePlaceholder;
    }
    
    private List<PPImage> ppImages = new List<PPImage>();

    final List<PPImage> getImageList()
    {
        return ppImages;
    }
    
    /**
     * Removes only from the enumerated list; placeholder fields still hold a removed image and
     * return it on later calls.
     */
    final void removeImage(IPPImage image)
    {
        images.removeItem(image);
    }

    /**
     * Enumeration, size and copyTo all reflect the images list in insertion order.
     */
    @Override
    public final IGenericEnumerator<IPPImage> iterator()
    {
        return images.iterator();
    }

    @Override
    public final void copyTo(ArrayTarget array, int arrayIndex)
    {
        images.copyTo(array, arrayIndex);
    }

    @Override
    public final boolean isSynchronized()
    {
        return false;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    /**
     * The parent is always the presentation passed to the constructor.
     */
    @Override
    public final IShapeParent getParent_Immediate()
    {
        return presentation;
    }
}
