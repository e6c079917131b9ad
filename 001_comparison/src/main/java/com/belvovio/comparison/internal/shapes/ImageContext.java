/*
 * Wraps one image for a SmartArt owner, linking a blip source to an ImageData entry in the
 * presentation's image collection. Constructing from a blip creates the data eagerly through
 * createImageData. Constructing from data leaves the blip to be rebuilt on demand by getSource and
 * loadSource. Every constructor ends in register, which files the instance in the owner's maps by
 * image data and by index. writeIndex counts references. toRecord emits a BitmapRecord carrying
 * that count and adds the blip to the document's blip store. setData copies the hash and count
 * back from a record.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.bitmaps.RasterBitmap;
import com.belvovio.comparison.internal.shapes.core.drawing.RasterImage;
import com.belvovio.comparison.internal.shapes.core.drawing.Rectangle2;
import com.belvovio.comparison.internal.shapes.core.format.ImageProbe;
import com.belvovio.comparison.internal.shapes.core.format.MetafileSupport;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.images.ImageSource;
import com.belvovio.comparison.internal.shapes.core.imaging.LayoutRenderer;
import com.belvovio.comparison.internal.shapes.core.io.ByteStream;
import com.belvovio.comparison.internal.shapes.core.records.BitmapBlip;
import com.belvovio.comparison.internal.shapes.core.records.BitmapRecord;
import com.belvovio.comparison.internal.shapes.core.records.BlipData;
import com.belvovio.comparison.internal.shapes.core.records.ImageBlip;
import com.belvovio.comparison.internal.shapes.core.records.MetafileBlip;
import com.belvovio.comparison.internal.shapes.core.records.PictureBlip;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeProperty;
import com.belvovio.comparison.internal.shapes.core.records.ShapeReferenceContainer;
import com.belvovio.comparison.internal.shapes.errors.InvalidImageException;
import com.belvovio.comparison.internal.shapes.errors.InvalidStateException;
import com.belvovio.comparison.internal.shapes.errors.UnsupportedFormatException;
import com.belvovio.comparison.internal.system.array.Disposable;

/// Represents wrapper for image data based on one of the classes
/// `ImageBlip`, `PictureBlip`, `BitmapBlip` or `MetafileBlip`.
class ImageContext {
    /**
     * The SmartArt whose image maps, presentation and document this context reads and updates.
     */
    private SmartArt owner;
    private BlipData source;
    private ImageData imageData;
    /**
     * Selects the owner map that holds this context: 0 or 2 for primary images, 1 for property
     * images. Any other value makes register throw.
     */
    private int typeIndex;
    /**
     * −1 means no index has been chosen yet; register then assigns the next free one.
     */
    private int index = -1;
    /**
     * Reference count, increased by each writeIndex call and written out by toRecord.
     */
    private long sequence = 0;
    /**
     * Cached hash bytes, filled either by setData or lazily from the source by getCachedBytes.
     */
    private byte[] cachedBytes = null;

    /// Creates `ImageContext` using specified `source` of image data,
    /// `typeIndex` and initial image `index`.
    ImageContext(BlipData src, int typeIdx, int idx, SmartArt parent) {
        owner = parent;
        index = idx;
        // The source must be assigned before createImageData, which reads it.
        source = src;
        imageData = createImageData();
        typeIndex = typeIdx;

        // Runs last because it needs imageData, typeIndex and index to be set.
        register();
    }

    /// Creates `ImageContext` using specified image data
    /// and `typeIndex`.
    ImageContext(ImageData data, int typeIdx, SmartArt parent) {
        // index stays −1 here, so register assigns the next free index in the chosen map.
        owner = parent;
        imageData = data;
        source = null;
        typeIndex = typeIdx;

        register();
    }

    /// Initializes empty instance of `ImageContext` with type index 2.
    protected ImageContext(SmartArt parent) {
        // imageData stays null, so register skips the by-data map and only files this context by
        // index.
        owner = parent;
        source = null;
        typeIndex = 2;

        register();
    }

    /// Writes current image index to the property.
    final void writeIndex(ShapeProperty record) {
        // The mask turns the int into an unsigned value. An unassigned index of −1 would be
        // written as 4294967295.
        record.setValue(getIndex() & 0xffffffffL);

        // Counts the references.
        sequence++;
    }

    /// Converts `ImageContext` to a bitmap record.
    final BitmapRecord toRecord(long index) {
        BitmapRecord rec = new BitmapRecord();

        BlipData src = getSource();

        rec.getHeader().setVersion((byte) 2);
        // The blip type is used for the header instance and for both type fields.
        rec.getHeader().setInstance((short) src.getBlipType());
        rec.setPrimaryType((byte) src.getBlipType());
        rec.setSecondaryType((byte) src.getBlipType());

        rec.setIndex(index);
        // The addition happens before the outer mask, so the size is length + 8 kept within 32
        // bits. Example: a length of 1000 gives 1008.
        rec.setSize((src.getLength() & 0xffffffffL) + 8 & 0xffffffffL);

        // A non-bitmap source gives a mode of −1, which the mask turns into 255.
        rec.setMode(getMode() & 0xff);

        rec.setHash(src.getInfo().getHash());
        rec.setReferenceCount(sequence);

        owner.getDocument().getBlipStore().add(src);

        return rec;
    }

    /// Writes current image record to the shape reference container.
    final void writeTo(ShapeReferenceContainer container) {
        // The index is narrowed to short, so indices above 32767 wrap around.
        container.setIndex((short) getIndex());
        BlipData src = getSource();
        container.setBlip(src);
        container.setBlipType(src.getBlipType());
    }

    /// Updates the image collections and `index`.
    private void register() {
        if (getImageData() != null) {
            // The first context registered for a given image data keeps the slot; later ones are
            // not stored there.
            if (!owner.getImagesByData().containsKey(getImageData())) {
                owner.getImagesByData().addItem(getImageData(), this);
            }
        }

        switch (typeIndex) {
            case 0:
            case 2:
                // if index is not set, use the next free one
                if (index < 0) index = owner.getPrimaryImages().size() + 1;
                owner.getPrimaryImages().addItem(index, this);
                break;
            case 1:
                if (index < 0) index = owner.getPropertyImages().size();
                owner.getPropertyImages().addItem(index, this);
                break;
            default:
                // By this point the context may already be in the by-data map, since that step
                // runs before this check.
                throw new InvalidStateException("Illegal typeIndex for Image context.");
        }
    }

    /// Creates the image data.
    private ImageData createImageData() {
        // We create a new image data.
        PresentationDoc presentation = owner.getPresentation();
        byte[] bytes;
        int offsetX = 0;
        int offsetY = 0;

        if (TypeChecks.isInstanceOf(source, ImageBlip.class)
                || TypeChecks.isInstanceOf(source, PictureBlip.class)) {
            // If we got image data then using it.
            bytes = source.getImageBytes();
        } else if (TypeChecks.isInstanceOf(source, BitmapBlip.class)) {
            // For bitmap data use its media bytes.
            bytes = source.getMediaBytes();
        } else if (TypeChecks.isInstanceOf(source, MetafileBlip.class)) {
            // For a metafile blip of type 3 use the recorded bitmap as image content.
            MetafileBlip emfDrawingBlob = (MetafileBlip) source;

            // A type-3 metafile blip supplies its recorded bitmap as content; other metafile types
            // supply their image bytes.
            if (source.getBlipType() == 3)
                bytes = emfDrawingBlob.getRecordedBitmap();
            else bytes = source.getImageBytes();

            // Only metafile blips provide extents; every other source leaves both at 0.
            offsetX = emfDrawingBlob.getExtentX();
            offsetY = emfDrawingBlob.getExtentY();
        } else {
            throw new UnsupportedFormatException();
        }

        // Non-metafile bytes are only probed here to check that they can be read. Any image loaded
        // in the process is disposed and not kept.
        if (!MetafileSupport.isMetafile(bytes) && !MetafileSupport.isPackedMetafile(bytes)) {
            ByteStream stream = new ByteStream(bytes);
            try {
                ImageProbe image = new ImageProbe(stream);

                if (!image.isRecognized()) {
                    // Prevent leaving of the image without disposing.
                    Disposable loaded = RasterImage.load(stream);
                    if (loaded != null)
                        loaded.dispose();
                }
            } finally {
                stream.dispose();
            }
        } else {
            Rectangle2 rect = MetafileSupport.readMetafile(bytes).getFrame();
            // A metafile whose frame has a negative width or height is rejected before it is added
            // to the presentation.
            if (rect.getWidth() < 0 || rect.getHeight() < 0)
                throw new InvalidImageException();
        }

        // The checked bytes themselves, not any decoded image, are stored in the presentation's
        // image collection.
        ImageData record = (ImageData) presentation.getImages().addImage(bytes);

        record.getProperties().setExtentX(offsetX);
        record.getProperties().setExtentY(offsetY);
        return record;
    }

    /// Loads stored image content from the `imageData`.
    BlipData loadSource() {
        // A context created without image data has nothing to rebuild from, so the result is null.
        if (imageData == null) {
            return null;
        }

        BlipData result = null;

        byte[] binaryData = imageData.getBinaryData();
        // The detected type code selects the blip class below; any unhandled code leaves the
        // result null.
        int imageType = LayoutRenderer.detectImageType(binaryData);

        ByteStream stream = new ByteStream(binaryData);
        try {
            ImageSource image = null;
            switch (imageType) {
                case 0:
                    result = BitmapBlip.fromStream(stream);
                    break;

                case 1:
                case 2:
                    RasterBitmap bitmap = RasterBitmap.tryLoad(stream);
                    // rewind the stream after probing it
                    stream.setPosition(0);
                    if (bitmap != null) {
                        // A zero extent on either axis means none was recorded, so the factory is
                        // called without extents.
                        if (imageData.getProperties().getExtentX() == 0 || imageData.getProperties().getExtentY() == 0) {
                            result = MetafileBlip.create(bitmap, stream);
                        } else
                        {
                            result =
                                    MetafileBlip.create(
                                            bitmap,
                                            imageData.getProperties().getExtentX(),
                                            imageData.getProperties().getExtentY(),
                                            stream);
                        }
                    } else {
                        if (imageData.getProperties().getExtentX() == 0 || imageData.getProperties().getExtentY() == 0) {
                            result = MetafileBlip.create(image, stream);
                        } else {
                            result =
                                    MetafileBlip.create(
                                            image,
                                            imageData.getProperties().getExtentX(),
                                            imageData.getProperties().getExtentY(),
                                            stream);
                        }
                    }

                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    result = BitmapBlip.fromStream(stream);
                    break;
                case 8:
                    // Type 8 is read as a bitmap blip with the explicit code 17; the other bitmap
                    // types use the plain reader.
                    result = BitmapBlip.fromStreamAs(stream, 17);
                    break;

                default:
                    break;
            }
        } finally {
            stream.dispose();
        }

        return result;
    }

    /// Sets image data from a bitmap record.
    final void setData(BitmapRecord rec) {
        // Seeding the cache means getCachedBytes does not need to load the source afterwards. This
        // method requires imageData to be non-null.
        cachedBytes = rec.getHash();

        ImageProperties props = imageData.getProperties();
        props.setHash(rec.getHash());
        props.setReferenceCount(rec.getReferenceCount());
    }

    /// Returns image content source.
    final BlipData getSource() {
        // The source is loaded only on first use and then kept. It stays null, and is retried on
        // every call, if loadSource returns null.
        if (source == null)
            source = loadSource();

        return source;
    }

    /// Returns the image data.
    final ImageData getImageData() {
        return imageData;
    }

    /// Returns image `index`.
    final int getIndex() {
        return index;
    }

    final byte[] getCachedBytes() {
        // Falls back to the source's hash, so it needs a loadable source when setData has not run.
        if (cachedBytes == null)
            cachedBytes = getSource().getInfo().getHash();

        return cachedBytes;
    }

    /// Returns image type index.
    final int getTypeIndex() {
        return typeIndex;
    }

    final byte getMode() {
        // Only bitmap blips carry a mode.
        BitmapBlip bitmap = TypeChecks.asInstanceOf(getSource(), BitmapBlip.class);
        if (bitmap != null)
            return bitmap.getMode();

        return -1; // no proper value;
    }
}
