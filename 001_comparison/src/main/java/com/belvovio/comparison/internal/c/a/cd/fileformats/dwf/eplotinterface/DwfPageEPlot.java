/*
 * Wraps one WHIP element group as a DWF page and turns its streams into drawables, layers and
 * real-world geometry. The constructor copies rotation, name, id and page info from the group.
 * Every public query fills pageEntries on demand by calling buildDrawables while the list is
 * empty. buildDrawables sends each markup-role shape, and then each raster-overlay shape, through
 * collectDrawables, which records a PageDataEntry per stream. Raster shapes are first re-encoded
 * by buildOverlay into a small in-memory W2D stream that embeds the image bytes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.eplotinterface;

import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DwfPageBounds2;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.RasterLoader;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.RectangleArea;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementGroup;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.cd.core.imaging.RasterImage;
import com.belvovio.comparison.internal.c.a.cd.core.interop.PixelCopy;
import com.belvovio.comparison.internal.c.a.cd.core.measure.WhipMeasure;
import com.belvovio.comparison.internal.c.a.cd.core.pagedata.PageDataEntry;
import com.belvovio.comparison.internal.c.a.cd.core.pageproperties.PageProperty;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.core.system.PixelBuffer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.tree.FileNode;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfPage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLayer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

import java.util.Iterator;
import java.util.List;

public class DwfPageEPlot extends DwfPage {
    /**
     * Kept package-visible and populated by no method shown here.
     */
    final ItemList<PageProperty> PageProperties_internalized = new ItemList<PageProperty>();
    /**
     * One entry per stream passed to collectDrawables, in the order buildDrawables reached them.
     * It grows on every buildDrawables call, so the lazy callers only trigger a build while it is
     * empty.
     */
    private ItemList<PageDataEntry> pageEntries = new ItemList<PageDataEntry>();
    /**
     * Set by the first entry with the primary markup role, so later entries cannot override the
     * page scale and rotation it applied.
     */
    private boolean pagePropertiesApplied = false;
    /**
     * NaN means not yet known; getRealWorldCoordinatesRotation then resolves it from the page
     * entries.
     */
    private double worldRotation = Double.NaN;
    /**
     * Lazily built union of all entry layers; null means it has to be rebuilt.
     */
    private ItemList<DwfWhipLayer> layers = null;
    private WhipElementGroup elementGroup;

    protected DwfPageEPlot(Object objSectionPage, LoadOptions2 settings) {

        super(settings);
        // A wrong type and a null both come back as null from the cast, so both raise the same
        // exception.
        WhipElementGroup group = TypeUtils.cast(objSectionPage, WhipElementGroup.class);

        if (group == null) {
            throw new ArgumentNullException2("objSectionPage");
        }

        // Must come first, because the following lines read from the stored group.
        this.setElementGroup(group);
        // This seeds worldRotation, so the entry-based fallback only runs when the page info
        // rotation is NaN.
        this.setWorldRotation(this.getElementGroup().getPageInfo().getRotation());
        this.setName(this.getElementGroup().getName());
        this.setObjectId(this.getElementGroup().getObjectId());
        this.setPageInfo(group.getPageInfo());
    }

    public static DwfPageEPlot create(WhipElementGroup objSectionPage, LoadOptions2 settings) {

        return new DwfPageEPlot(objSectionPage, settings);
    }

    public final String getRealWorldUnits() {
        // The drawables returned by the build are discarded; it is called only for its side effect
        // of filling pageEntries.
        if (pageEntries.size() == 0) {
            this.buildDrawables();
        }

        // Returns the units of the first entry whose resource name is the primary markup role
        // (index 0 of getMarkupRoles), or an empty string if there is none.
        Iterator<PageDataEntry> enumerator = pageEntries.iterator();

        try {
            while (enumerator.hasNext()) {
                PageDataEntry entry = enumerator.next();

                if (StringUtils.isEqual(entry.getResourceName(), getMarkupRoles().get_Item(0))) {
                    return entry.getPageData().getUnits();
                }
            }
        }
        finally {
            // The same pattern follows every loop in this class: the iterator is disposed only
            // when it also implements Disposable.
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }

        }
        return StringUtils.EMPTY;
    }

    public final Cad3DPoint getRealWorldMaxPoint() {
        // Null when no entry carries the primary markup role, and then no bounds are computed.
        DwfWhipDrawable[] drawables = this.getDrawObjectsInRealWorldCoordinates();

        if (drawables == null) {
            return null;
        }

        DwfPageBounds2 bounds = new DwfPageBounds2(this, true, drawables);

        HomogeneousPoint maxBounds;
        // An explicit paper size takes precedence over the maximum computed from the drawables.
        if (bounds.getPaperSize() == null) {
            maxBounds = bounds.getMaxBounds();
        } else {
            maxBounds = bounds.getPaperSize();
        }

        return new Cad3DPoint(maxBounds.getX(), maxBounds.getY(), maxBounds.getZ());
    }

    /**
     * Collects the drawables of primary-role entries only, so raster-overlay and secondary-markup
     * entries never affect the real-world bounds.
     */
    public final DwfWhipDrawable[] getDrawObjectsInRealWorldCoordinates() {
        if (pageEntries.size() == 0) {
            this.buildDrawables();
        }

        ItemList<DwfWhipDrawable> dws = new ItemList<DwfWhipDrawable>();
        Iterator<PageDataEntry> enumerator = pageEntries.iterator();

        try {
            while (enumerator.hasNext()) {
                PageDataEntry entry = enumerator.next();

                if (!StringUtils.isEqual(entry.getResourceName(), getMarkupRoles().get_Item(0))) {
                    continue;
                }

                dws.addRange(entry.getAllDrawables());
            }
        }
        finally {
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }

        }

        // An empty result becomes null rather than an empty array, and the min and max point
        // getters test for exactly that.
        if (dws.size() > 0) {
            DwfWhipDrawable[] itemArray = new DwfWhipDrawable[0];
            return (DwfWhipDrawable[]) dws.toArray(itemArray);
        }

        return null;
    }

    public final Cad3DPoint getRealWorldMinPoint() {
        DwfWhipDrawable[] drawables = this.getDrawObjectsInRealWorldCoordinates();

        if (drawables == null) {
            return null;
        }

        DwfPageBounds2 bounds = new DwfPageBounds2(this, true, drawables);

        HomogeneousPoint origin;
        // Mirrors the max point: a declared origin wins over the computed minimum bounds.
        if (bounds.getOrigin() == null) {
            origin = bounds.getMinBounds();
        } else {
            origin = bounds.getOrigin();
        }

        return new Cad3DPoint(origin.getX(), origin.getY(), origin.getZ());
    }

    public final double getRealWorldCoordinatesRotation() {
        // Resolves the rotation once. With a NaN page rotation and three entries, the third
        // entry's page rotation is used; with no entries at all it stays 0.0.
        if (NumberUtils.isNaN(worldRotation)) {
            worldRotation = 0.0;
            if (pageEntries.size() == 0) {
                this.buildDrawables();
            }

            if (pageEntries.size() > 0) {
                worldRotation = pageEntries.get_Item(pageEntries.size() - 1).getPageRotation();
            }
        }

        return worldRotation;
    }

    private void setWorldRotation(double value) {
        worldRotation = value;
    }

    public static ItemCollection<String> getMarkupRoles() {
        // A new collection on each call. Index 0 is the role that supplies units, bounds, scale
        // and rotation; any listed role makes a shape eligible for vector collection.
        return ArrayUtils.asCollection(new String[]{"2d streaming graphics", "2d vector markup"});
    }

    /**
     * Declared but not read by any code shown here.
     */
    protected final String getGraphicsExtensionRole() {
        return "2d graphics extension"
        ;
    }

    public final WhipElementGroup getElementGroup() {
        return elementGroup;
    }

    private void setElementGroup(WhipElementGroup value) {
        elementGroup = value;
    }

    /**
     * Shapes with this role are converted by buildOverlay and collected in the second pass of
     * buildDrawables.
     */
    protected final String getRasterOverlayRole() {
        return "raster overlay"
        ;
    }

    /**
     * Runs two passes over the same shape collections, so all vector markup drawables precede all
     * raster drawables in the result and in pageEntries.
     */
    @Override
    public ItemList<DwfWhipDrawable> buildDrawables() {
        ItemList<DwfWhipDrawable> drawables = new ItemList<DwfWhipDrawable>();

        Iterator<WhipShapeCollection> enumerator = getElementGroup().getShapeCollections().iterator();
        try {
            while (enumerator.hasNext()) {
                WhipShapeCollection slist = enumerator.next();

                Iterator<WhipShape> shapeEnumerator = slist.iterator();
                try {
                    while (shapeEnumerator.hasNext()) {
                        WhipShape shape = shapeEnumerator.next();

                        // A markup shape without a content stream is skipped silently.
                        if (getMarkupRoles().containsItem(shape.getRole()) && shape.getContentStream() != null) {
                            drawables.addRange(collectDrawables(shape, shape.getContentStream()));
                        }
                    }
                } finally {
                    if (TypeUtils.isInstance(shapeEnumerator, Disposable.class)) {
                        ((Disposable) shapeEnumerator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }


        //Collect raster drawables
        enumerator = getElementGroup().getShapeCollections().iterator();
        try {
            while (enumerator.hasNext()) {
                WhipShapeCollection slist = enumerator.next();
                Iterator<WhipShape> shapeEnumerator = slist.iterator();
                try {
                    while (shapeEnumerator.hasNext()) {
                        WhipShape shape = shapeEnumerator.next();

                        // The role is compared by exact string equality with the raster overlay
                        // role.
                        if (StringUtils.isEqual(shape.getRole(), getRasterOverlayRole())) {
                            InputSource2 stream = this.buildOverlay(shape);

                            // Null means the shape is not a FileNode or has no content, and
                            // nothing is added for it.
                            if (stream == null) {
                                continue;
                            }

                            InputSource2 ContentStream = stream;
                            try {
                                drawables.addRange(collectDrawables(shape, ContentStream));
                            } finally {
                                // The generated overlay stream is owned here and disposed once its
                                // drawables have been collected.
                                if (ContentStream != null) {
                                    ContentStream.dispose();
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.isInstance(shapeEnumerator, Disposable.class)) {
                        ((Disposable) shapeEnumerator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        return drawables;
    }

    public final ItemList<DwfWhipDrawable> collectDrawables(WhipShape shape, InputSource2 contentStream) {
        // Every call records a new entry, including for raster overlays, so those entries also
        // contribute layers and can set the last-entry rotation.
        PageDataEntry dataEntry = new PageDataEntry(shape, contentStream, this.isEmbedded());

        // Only the first primary-role entry sets the page scale, from its X scale, and the page
        // rotation.
        if (StringUtils.isEqual(getMarkupRoles().get_Item(0), dataEntry.getResourceName()) && !pagePropertiesApplied) {
            this.setScale(dataEntry.getScaleX());
            this.setPageRotation(dataEntry.getRotation());
            this.pagePropertiesApplied = true;
        }

        pageEntries.addItem(dataEntry);

        // An embedded page takes every drawable from the entry, while a standalone page uses
        // getDrawables.
        return this.isEmbedded() ? dataEntry.getAllDrawables() : dataEntry.getDrawables();
    }

    @Override
    protected List<DwfWhipLayer> getLayers() {
        return ItemList.toJava(this.getLayerCollection());
    }

    @Override
    public ItemList<DwfWhipLayer> getLayerCollection() {
        // Built only once; later changes to pageEntries are not reflected unless
        // setLayerCollection resets the field to null.
        if (layers == null) {
            layers = new ItemList<DwfWhipLayer>();

            if (pageEntries.size() == 0) {
                this.buildDrawables();
            }

            if (pageEntries.size() > 0) {
                Iterator<PageDataEntry> enumerator = pageEntries.iterator();

                try {
                    while (enumerator.hasNext()) {
                        PageDataEntry entry = enumerator.next();

                        // Layers are appended per entry in entry order, and a layer found in
                        // several entries appears each time.
                        layers.addRange(entry.getLayers());
                    }
                } finally {
                    if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                        ((Disposable) enumerator).dispose();
                    }

                }

            }
        }

        return layers;
    }

    @Override
    protected void setLayers(List<DwfWhipLayer> list) {
        // Replaces the cached list, so the lazy build in getLayerCollection is skipped from then
        // on.
        this.setLayerCollection(ItemList.fromJava(list));
    }

    @Override
    protected final void setLayerCollection(ItemList<DwfWhipLayer> value) {
        layers = value;
    }

    /**
     * Produces a self-contained W2D byte stream around the shape's image, positioned at 0, or null
     * when there is no image to use.
     */
    public final InputSource2 buildOverlay(WhipShape shape) {
        FileNode fileNode = TypeUtils.cast(shape, FileNode.class);
        if (fileNode == null) {
            return null;
        }

        if (fileNode.getContentStream() == null) {
            return null;
        }

        // Fixed header values written later in the image block; szyHotSpot and szyDpi are never
        // written.
        int x = 0;
        int szxHotSpot = 12;
        int y = 0;
        int szyHotSpot = 0;
        int szxDpi = 0;
        int szyDpi = 0;
        int reserved = 0;

        // The loader reads the node's original stream, so the node can be pointed at a new
        // MemoryStream before the re-encoded image is saved.
        RasterLoader rl = new RasterLoader(fileNode.getContentStream());
        int szxCal;
        int szyCal;
        int dataOffset;
        int width;
        int height;
        try {
            // These two pixel formats are treated as four bytes per pixel and edited in place. The
            // third format is expanded into a new four-byte raster, and any other format leaves
            // the stream unchanged.
            if ((rl.getPixelFormat() == 2498570) || (rl.getPixelFormat() == 925707)) {
                fileNode.setContentStream(new MemoryStream());

                RasterImage image = rl.lockBits(new RectangleArea(0, 0, rl.getWidth(), rl.getHeight()), 3, rl.getPixelFormat());
                PixelBuffer pixelBuffer = image.getScan0();
                // The buffer spans aligned stride times height, so any row padding is copied along
                // with the pixel bytes.
                int alignedStride = MathUtils.align(image.getStride());
                int bufferSize = alignedStride * rl.getHeight();
                byte[] bs = new byte[bufferSize];
                PixelCopy.copyToArray(pixelBuffer, bs, 0, bufferSize);

                // Make white pixels transparent
                for (int i = 3; i < bs.length; i += 4) {
                    // Each group of four bytes is tested on its first three. For example, bytes
                    // 255,255,255,200 become 255,255,255,0, while 255,254,255,200 stay as they
                    // are.
                    if (((bs[i - 3] & 0xFF) == 255) &&
                            ((bs[i - 2] & 0xFF) == 255) &&
                            ((bs[i - 1] & 0xFF) == 255)) {
                        bs[i] = 0;
                    }
                }

                // The edited bytes must be written back before unlocking, or save would encode the
                // untouched pixels.
                PixelCopy.copyFromArray(bs, 0, pixelBuffer, bufferSize);
                rl.unlockBits(image);
                rl.save(fileNode.getContentStream(), ImageFormat.getDefault());
            } else if (rl.getPixelFormat() == 137224) {
                // The target raster uses the first four-byte format, so its alpha byte can carry
                // the transparency.
                fileNode.setContentStream(new MemoryStream());
                RasterLoader tmp = new RasterLoader(rl.getWidth(), rl.getHeight(),
                        2498570);

                try {
                    RasterImage image = rl.lockBits(new RectangleArea(0, 0, rl.getWidth(), rl.getHeight()),
                            3, rl.getPixelFormat());
                    RasterImage tmpImage = tmp.lockBits(new RectangleArea(0, 0, tmp.getWidth(), tmp.getHeight()),
                            3, tmp.getPixelFormat());

                    PixelBuffer pixelBuffer = image.getScan0();
                    PixelBuffer tmpPixelBuffer = tmpImage.getScan0();
                    // Each raster is sized from its own stride, since the three-byte source and
                    // the four-byte target have different row lengths.
                    int alignedStride = MathUtils.align(image.getStride());
                    int bufferSize = alignedStride * rl.getHeight();
                    byte[] bs = new byte[bufferSize];

                    int tempAlignedStride = MathUtils.align(tmpImage.getStride());
                    int tempBufferSize = tempAlignedStride * tmp.getHeight();
                    byte[] btmp = new byte[tempBufferSize];

                    PixelCopy.copyToArray(pixelBuffer, bs, 0, bufferSize);
                    PixelCopy.copyToArray(tmpPixelBuffer, btmp, 0, tempBufferSize);

                    for (int i = 0; i < rl.getHeight(); i++) {
                        // Row offsets use the raw strides, not the aligned ones, so each row
                        // starts where the locked image places it.
                        int cnCurr = (i) * image.getStride();
                        int atnCurr = (i) * tmpImage.getStride();
                        for (int j = 0; j < rl.getWidth(); j++) {
                            //For 24-bit images
                            btmp[atnCurr + j * 4 ] = bs[cnCurr + j * 3];
                            // The three color bytes are copied in the same order, and the fourth
                            // byte receives the alpha.
                            btmp[atnCurr + j * 4 + 1] = bs[cnCurr + j * 3 + 1];
                            btmp[atnCurr + j * 4 + 2] = bs[cnCurr + j * 3 + 2];

                            // Pure white becomes fully transparent and every other color fully
                            // opaque. For example, 255,255,255 gives alpha 0 and 255,255,254 gives
                            // alpha 255.
                            if (((bs[cnCurr + j * 3] & 0xFF) == 255) &&
                                    ((bs[cnCurr + j * 3 + 1] & 0xFF) == 255) &&
                                    ((bs[cnCurr + j * 3 + 2] & 0xFF) == 255)) {
                                btmp[atnCurr + j * 4 + 3] = 0;
                            } else {
                                btmp[atnCurr + j * 4 + 3] = (byte) 255;
                            }
                        }
                    }

                    PixelCopy.copyFromArray(bs, 0, pixelBuffer, bufferSize);
                    // Only the target raster was changed; it is the one saved into the node's new
                    // stream.
                    PixelCopy.copyFromArray(btmp, 0, tmpPixelBuffer, tempBufferSize);

                    rl.unlockBits(image);
                    tmp.unlockBits(tmpImage);

                    tmp.save(fileNode.getContentStream(), ImageFormat.getDefault());
                } finally {
                    if (tmp != null) {
                        tmp.dispose();
                    }

                }
            }

            // Rewinds the stream that will be copied into the block. For unsupported formats this
            // is still the original image stream.
            fileNode.getContentStream().seek(0L, 0);
            // Masked to 16 bits because these values go out as shorts. A width of 70000 gives
            // 70000 & 0xFFFF = 4464, while the full width is still written as an int.
            szxCal = rl.getWidth() & 0xFFFF;
            szyCal = rl.getHeight() & 0xFFFF;
            // The whole stream length, read after the rewind, serves as the raw data size and as
            // the number of bytes copied below.
            dataOffset = (int) fileNode.getContentStream().getLength();
            width = rl.getWidth();
            height = rl.getHeight();
        } finally {
            if (rl != null) {
                rl.dispose();
            }

        }

        //Fill drawable stream
        BinaryWriter bw = new BinaryWriter(new MemoryStream());
        bw.write(AsciiDecoder.getAscii().getBytes("(W2D V06.01)"));
        // A units record is emitted only when the node has a file name, which is parsed into a
        // measure whose value text supplies four components.
        if (StringUtils.isNullOrEmpty(fileNode.getFileName()) == false) {
            WhipMeasure wm = new WhipMeasure(fileNode.getFileName());
            WhipMeasure realUnits = new WhipMeasure(wm.getValue().getText());
            bw.write(AsciiDecoder.getAscii().getBytes(
                    StringUtils.format("(Units 'undefined' ({0} {1} {2} {3}))",
                            new Object[]{realUnits.getComponent(0), realUnits.getComponent(1), realUnits.getComponent(2), realUnits.getComponent(3)})));
        }
        // The binary image block opens here; a reader depends on the exact order and widths of the
        // following fields.
        bw.write(AsciiDecoder.getAscii().getBytes("{"));

        bw.writeInt(x);
        bw.writeShort(szxHotSpot);
        bw.writeShort(szxCal);
        bw.writeShort(szyCal);
        bw.writeInt(y);
        bw.writeInt(szxDpi);
        bw.writeInt(width);
        bw.writeInt(height);
        bw.writeInt(reserved);

        // Size of raw data
        bw.writeInt(dataOffset);

        // Copies exactly dataOffset bytes from the rewound image stream, so the stored size and
        // the payload always agree.
        bw.write(new ByteStreamReader(fileNode.getContentStream()).readBytes(dataOffset));

        bw.write(AsciiDecoder.getAscii().getBytes("}"));

        // Terminates the W2D stream after the single image block.
        bw.write(AsciiDecoder.getAscii().getBytes("(EndOfDWF)"));

        // Rewound so that PageDataEntry reads the generated stream from its first byte.
        bw.getBaseStream().seek(0L, 0);
        return bw.getBaseStream();
    }
}
