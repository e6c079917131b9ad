/*
 * Turns an embedded raster image entity into a path element that carries a TIFF-encoded bitmap.
 * resolveUnderlayPath finds the image definition the entity refers to and returns its file name.
 * decodeBitmap uses that name to find a dictionary entry, follows it to the matching image-data
 * object, and wraps that object's raw bytes in a TIFF stream via encodeTiff so the codec can load
 * them. buildGraphics then redraws the decoded bitmap under the page and entity transforms onto a
 * new bitmap sized to the transformed bounds, saves it as TIFF and passes the stream with
 * placement data to ImageElement. Any runtime failure is reported through the renderer and yields
 * null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.A.ImageFormat;
import com.belvovio.comparison.internal.c.a.cd.f.A.PixelLock;
import com.belvovio.comparison.internal.c.a.cd.f.ar.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.F.TiffOptions;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ImageElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.z.AffineParams;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.BitmapPainter;
import com.belvovio.comparison.internal.render.commands.Canvas;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.render.commands.ImageCodec;
import com.belvovio.comparison.internal.render.commands.IntPoint;
import com.belvovio.comparison.internal.render.commands.IntRect;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.render.commands.RasterBitmap;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.codec.options.ConversionError;

public class EmbeddedImageExporter extends ImageEntityConverter {
    /**
     * Gets the handled entity type.
     * 
     * @return The entity type name.
     */
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.EMBEDDEDIMAGE;
    }

    /**
     * Builds geometry by converting a CAD entity to a path element.
     * 
     * @param entity  The CAD entity.
     * @param pageRenderer  The owning CAD image renderer.
     * @param drawContext The current graphics state.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer pageRenderer, DrawContext drawContext) {
        // A null name means the entity is not displayed, has no definition reference, or no
        // definition matches it, so nothing is drawn.
        String imageName = this.resolveUnderlayPath(entity, pageRenderer.getCadImage());
        if (imageName == null)
            return null;

        // Combines the page transform with the entity's own transform and then mirrors Y; every
        // corner and pixel placement below goes through this one matrix.
        Transform2 transform = Transform2.multiply(
                Transform2.multiply(pageRenderer.computeTransform(), this.createTransform(entity)),
                Transform2.scale(1.0, -1.0, 1.0));

        // Both are declared outside the try so that the outer finally can unlock and dispose them
        // on every exit path.
        RasterBitmap rasterImage = null;
        PixelLock lockContext = null;
        try {
            rasterImage = this.decodeBitmap(imageName, entity, pageRenderer);
            if (rasterImage == null)
                return null;

            int bitsPerPixel;

            switch (rasterImage.getPixelFormat()) {
                case 137224:
                    bitsPerPixel = 24;
                    break;
                case 196865:
                    bitsPerPixel = 1;
                    break;
                default:
                    bitsPerPixel = 32;
                    break;
            }

            lockContext = rasterImage.lockPixels(new IntRect(0, 0, rasterImage.getWidth(), rasterImage.getHeight()),
                    1, rasterImage.getPixelFormat());
            byte[] imageData = new byte[lockContext.getStride() * lockContext.getRows()];
            ArrayUtils.copy(lockContext.getData(), imageData, 0, imageData.length);

            // Maps all four bitmap corners through the transform, because under rotation or shear
            // any corner can be the extreme one.
            HomogeneousPoint basePoint = transformPoint(0.0, 0.0, transform);
            HomogeneousPoint basePoint2 = transformPoint(0.0, rasterImage.getHeight(), transform);
            HomogeneousPoint basePoint3 = transformPoint(rasterImage.getWidth(), 0.0, transform);
            HomogeneousPoint basePoint4 = transformPoint(rasterImage.getWidth(), rasterImage.getHeight(), transform);

            double adjustedMinX = MathUtils.min(MathUtils.min(basePoint.getX(), basePoint2.getX()),
                    MathUtils.min(basePoint3.getX(), basePoint4.getX()));
            // Y values are negated before taking min and max, so the box and offsetY are measured
            // in the mirrored Y direction.
            double adjustedMinY = MathUtils.min(MathUtils.min(-basePoint.getY(), -basePoint2.getY()),
                    MathUtils.min(-basePoint3.getY(), -basePoint4.getY()));
            double adjustedMaxX = MathUtils.max(MathUtils.max(basePoint.getX(), basePoint2.getX()),
                    MathUtils.max(basePoint3.getX(), basePoint4.getX()));
            double adjustedMaxY = MathUtils.max(MathUtils.max(-basePoint.getY(), -basePoint2.getY()),
                    MathUtils.max(-basePoint3.getY(), -basePoint4.getY()));
            // The negated minimum corner; adding it moves the box's lower corner to (0, 0) in the
            // target bitmap.
            float offsetX = (float) -adjustedMinX;
            float offsetY = (float) -adjustedMinY;
            double adjustedWidth = (adjustedMaxX - adjustedMinX);
            double adjustedHeight = (adjustedMaxY - adjustedMinY);
            // The lengths of the first two matrix columns are the scales the transform applies to
            // the bitmap's X and Y axes. The smaller of the two is used for both directions.
            double minScaleX = MathUtils.min(MathUtils
                            .sqrt(transform.getMatrix()[0][0] * transform.getMatrix()[0][0]
                                    + transform.getMatrix()[1][0] * transform.getMatrix()[1][0]
                                    + transform.getMatrix()[2][0] * transform.getMatrix()[2][0]),
                    MathUtils.sqrt(transform
                            .getMatrix()[0][1] * transform.getMatrix()[0][1]
                            + transform.getMatrix()[1][1] * transform.getMatrix()[1][1]
                            + transform.getMatrix()[2][1] * transform.getMatrix()[2][1]));
            // Converts the box back to source-pixel units, so the target keeps roughly the source
            // resolution. Example: a 100 x 50 bitmap under a uniform scale of 2 with no rotation
            // gives a 200 x 100 box and minScaleX 2, so width is 100 and heigth is 50. A rotation
            // enlarges the box, so the target becomes larger than the source.
            int width = TypeUtils.toInt(adjustedWidth / minScaleX);
            int heigth = TypeUtils.toInt(adjustedHeight / minScaleX);

            RasterBitmap sourceBitmap = null;
            try {
                // The target bitmap takes the source's horizontal and vertical resolution, so the
                // saved TIFF carries the same values.
                sourceBitmap = new RasterBitmap(width, heigth);
                sourceBitmap.setResolution(rasterImage.getHorizontalResolution(), rasterImage.getVerticalResolution());
                BitmapPainter graphics = BitmapPainter.forBitmap(sourceBitmap);
                try {
                    Canvas solidBrush = new Canvas(CadColor.getDefault().getArgb());
                    try {
                        // Fills the whole target with the default color first, so the parts of the
                        // box not covered by the rotated image have that color.
                        graphics.drawTo(solidBrush, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                    } finally {
                        if (solidBrush != null)
                            solidBrush.dispose();

                    }
                } finally {
                    if (graphics != null)
                        graphics.dispose();

                }

                ItemList<Vector3D[]> clipSection = this.getScanlineSegments(entity);

                // Mirrors Y and shifts by the negated minimum corner so the drawn image falls
                // inside the target. The Y shift carries an extra -1.
                Transform2 translation = new Transform2();
                translation.getMatrix()[1][1] = -1.0;
                translation.getMatrix()[0][3] = offsetX;
                translation.getMatrix()[1][3] = offsetY - 1.0f;

                Transform2 transform2 = Transform2.multiply(translation, transform);
                // Keeps only the 2D scale, rotation and X/Y translation terms, drops the Z terms
                // and sets the Z and W diagonal to 1, so that six affine parameters can be taken
                // from it for drawing.
                Transform2 correctedTransform = new Transform2();
                correctedTransform.getMatrix()[0][0] = transform2.getMatrix()[0][0];
                correctedTransform.getMatrix()[0][1] = transform2.getMatrix()[0][1];
                correctedTransform.getMatrix()[0][3] = transform2.getMatrix()[0][3];
                correctedTransform.getMatrix()[1][0] = transform2.getMatrix()[1][0];
                correctedTransform.getMatrix()[1][1] = transform2.getMatrix()[1][1];
                correctedTransform.getMatrix()[1][3] = transform2.getMatrix()[1][3];
                correctedTransform.getMatrix()[2][2] = 1.0;
                correctedTransform.getMatrix()[3][3] = 1.0;
                Transform2 transform4 = correctedTransform.transpose();

                byte[] pixels = null;
                if (clipSection != null) {
                    // Create a new pixels array for the filled pixels
                    pixels = new byte[TypeUtils
                            .toInt(MathUtils.ceil(rasterImage.getWidth() * rasterImage.getHeight() / 8.0))];

                    // Create filling mask by iterating over all scanlines
                    for (int j = 0; j < rasterImage.getHeight(); j++) {
                        // Compute intersections between this scanline and paths
                        ItemList<Vector3D> intersections = GeometrySection.clipToScanline(clipSection, j + 0.5,
                                0.0, rasterImage.getWidth(), pageRenderer.getFrame());

                        // Set the bits between each pair of intersections
                        if (intersections.size() > 0) {
                            for (int i = 0; i < (intersections.size() - 1); i = i + 2) {
                                Vector3D startPoint = (Vector3D) intersections.get_Item(i);
                                Vector3D endPoint = (Vector3D) intersections.get_Item(i + 1);

                                for (int k = TypeUtils.toInt(startPoint.getX() + 0.5); k < TypeUtils
                                        .toInt(endPoint.getX() + 0.5); k++) {
                                    if (isPixelValid(k, TypeUtils.toInt(startPoint.getY() + 0.5),
                                            rasterImage.getWidth(), rasterImage.getHeight(), null))
                                        setBit(pixels, k, j, rasterImage.getWidth(), true);
                                }
                            }
                        }
                    }
                }

                // The lock is released explicitly before drawing, and lockContext is cleared so
                // the outer finally does not release it a second time.
                rasterImage.unlockPixels(lockContext);
                lockContext = null;
                // Примерняем трансфоррмацию к изображению
                BitmapPainter graphics1 = BitmapPainter.forBitmap(sourceBitmap);
                try {
                    // The six affine parameters are read from the transposed matrix; the source is
                    // then drawn at the origin onto the background-filled target.
                    graphics1.setTransform(new AffineParams((float) transform4.getMatrix()[0][0],
                            (float) transform4.getMatrix()[0][1],
                            (float) transform4.getMatrix()[1][0],
                            (float) transform4.getMatrix()[1][1],
                            (float) transform4.getMatrix()[0][3],
                            (float) transform4.getMatrix()[1][3]));
                    graphics1.draw(rasterImage, new IntPoint(0, 0));
                } finally {
                    if (graphics1 != null)
                        graphics1.dispose();

                }

                // Only this encoded stream reaches the result: sourceBitmap itself is disposed in
                // the finally below, even when the method returns successfully.
                MemoryStream memoryStream = new MemoryStream();
                sourceBitmap.save(memoryStream, ImageFormat.getTiff());

                // The bounds of the placed raster are built from the page transform, the target
                // size and the source size, and are copied again before each later use.
                Border rasterBounds = this
                        .createRasterSource(entity, pageRenderer.computeTransform(), pageRenderer, width, heigth,
                                rasterImage.getWidth(), rasterImage.getHeight())
                        .copy();

                // The placement matrix combines the bitmap's unit marker, the raster bounds, the
                // target size, the full transform and the offsets used to shift the drawing.
                Transform2 imageTransf = this.computeInsertionPoint(entity, pageRenderer,
                        MarkerPosition.of(rasterImage.getUnits()).copy(),
                        rasterBounds.copy(),
                        width, heigth, transform, pageRenderer.computeTransform(), offsetX, offsetY);

                // Adjusts the placement matrix for the renderer's detail level before it is stored
                // in the element.
                imageTransf = PointTransformer.applyDetailLevel(imageTransf, pageRenderer.getDetailLevel());

                return ImageElement.create(imageTransf, rasterBounds.copy(), memoryStream);
            } finally {
                if (sourceBitmap != null)
                    sourceBitmap.dispose();

            }
        } catch (RuntimeException ex) {
            // Any runtime failure in decoding, locking, drawing or saving ends here. It is
            // reported once and the entity is skipped.
            pageRenderer.reportError("Embedded image export failed.", ConversionError.EmbeddedImageFailed);
            return null;
        } finally {
            // Runs on every exit; lockContext is still set only if an exception happened before
            // the explicit unlock.
            if (rasterImage != null) {
                if (lockContext != null)
                    rasterImage.unlockPixels(lockContext);

                rasterImage.dispose();
            }
        }
    }

    /**
     * Decodes the source bitmap resource referenced by the entity.
     * 
     * @param imageName  The resolved image resource name.
     * @param entity  The CAD entity.
     * @param pageRenderer  The owning CAD image renderer.
     */
    @Override
    protected RasterBitmap decodeBitmap(String imageName, CadEntityBase entity, CadImageRenderer pageRenderer) {
        // Without a renderer or drawing there are no objects to search.
        if (pageRenderer == null || pageRenderer.getCadImage() == null)
            return null;

        // Scans every dictionary for a key that matches imageName; the value of the first match is
        // the handle of the image-data object. A dictionary whose key and entry counts differ is
        // skipped, because keys and entries are paired by index.
        String imageDef = StringUtils.DEFAULT;
        for (CadBaseObject object : pageRenderer.getCadImage().getObjects()) {
            if (object.getTypeName() != CadObjectTypeName.DICTIONARY)
                continue;

            CadDictionary dictionary = TypeUtils.castTo(object, CadDictionary.class);
            if (dictionary == null || dictionary.getKeys() == null || dictionary.getEntries() == null
                    || dictionary.getKeys().size() != dictionary.getEntries().size())
                continue;

            for (int i = 0; i < dictionary.getKeys().size(); i++) {
                if (StringUtils.matchesWithFlags((String) dictionary.getKeys().get_Item(i), imageName, (short) 3)) {
                    imageDef = (String) ((KeyValuePair2) dictionary.getEntries().get_Item(i)).getValue();
                    break;
                }
            }

            // Stops at the first dictionary that yields a non-empty handle; otherwise the next
            // dictionary is searched.
            if (!StringUtils.isNullOrEmpty(imageDef))
                break;
        }

        if (StringUtils.isNullOrEmpty(imageDef))
            return null;

        CadRasterImageData imageData = null;
        // Finds the image-data object whose handle matches. imageData is reset on each mismatch,
        // so it stays null if nothing matches.
        for (CadBaseObject object2 : pageRenderer.getCadImage().getObjects()) {
            if (object2.getTypeName() != CadObjectTypeName.IMAGEDATA)
                continue;

            imageData = TypeUtils.castTo(object2, CadRasterImageData.class);
            if (imageData != null && StringUtils.matchesWithFlags(imageData.getObjectHandle(), imageDef, (short) 3))
                break;
            imageData = null;
        }

        if (imageData == null)
            return null;

        // The stored bytes are wrapped in a TIFF header and directory so that the codec can read
        // them.
        byte[] imageBytes = getImageBytes(imageData);
        if (imageBytes == null)
            return null;

        try {
            MemoryStream memoryStream = new MemoryStream(imageBytes);
            try {
                return new RasterBitmap((RasterBitmap) ImageCodec.load(memoryStream));
            } finally {
                if (memoryStream != null)
                    memoryStream.dispose();

            }
        } catch (RuntimeException ex) {
            // Unlike the message in buildGraphics, this report includes the exception text.
            // Returning null makes buildGraphics return null without a second report.
            pageRenderer.reportError(StringUtils.concat(new String[]{"Embedded image export failed: ", ex.getMessage()}),
                    ConversionError.EmbeddedImageFailed);
            return null;
        }
    }

    /**
     * Resolves the underlay or source asset name referenced by the entity.
     * 
     * @param entity  The entity.
     * @param cadFile  The CAD image.
     */
    @Override
    protected String resolveUnderlayPath(CadEntityBase entity, CadImage cadFile) {
        // The cast throws for an entity of another type; the null check covers only a null entity.
        CadRasterImage obj = (CadRasterImage) entity;
        if (obj == null)
            return null;

        // Bit 1 of the display flags must be set, and the entity must reference an image
        // definition by handle.
        if ((obj.getDisplayFlags() & 1) != 1 || StringUtils.isNullOrEmpty(obj.getImageDefReference()))
            return null;

        if (cadFile == null)
            return null;

        // Returns the file name of the first image-definition object whose handle matches the
        // entity's reference.
        for (CadBaseObject object : cadFile.getObjects()) {
            if (object.getTypeName() != CadObjectTypeName.IMAGEDEF)
                continue;

            CadRasterImageDef imageDef = TypeUtils.castTo(object, CadRasterImageDef.class);
            if (imageDef != null && StringUtils.matchesWithFlags(imageDef.getObjectHandle(), obj.getImageDefReference(),
                    (short) 3))
                return imageDef.getFileName();
        }

        return null;
    }

    private byte[] getImageBytes(CadRasterImageData imageDataObject) {
        if (imageDataObject == null)
            return null;

        return encodeTiff(imageDataObject);
    }

    // Wraps the raw image data of the object into a TIFF byte stream.
    private byte[] encodeTiff(CadRasterImageData imageDataObject) {
        if (imageDataObject == null || imageDataObject.getImageData() == null)
            return null;

        // Builds the file in memory: an eight-byte header, the raw data at offset 8, a 13-entry
        // directory, then two numerator/denominator pairs.
        BinaryWriter writer = new BinaryWriter(new MemoryStream(), new TiffOptions(false, false));
        try {
            writer.writeShort((short) 18761);
            writer.writeShort((short) 42);
            // The directory offset comes right after the header and the raw data. Example: 1000
            // data bytes put the directory at 1008.
            writer.writeInt(8 + imageDataObject.getImageData().length);
            writer.writeBytes(imageDataObject.getImageData());
            // The entry count. Each entry after it is a tag (short), a type (short), a count (int)
            // and a value (int), 12 bytes in all, so the 13 entries take 156 bytes.
            writer.writeShort((short) 13);
            writer.writeShort((short) 256);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt(TypeUtils.toInt(imageDataObject.getImageSizeU()));
            writer.writeShort((short) 257);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt(TypeUtils.toInt(imageDataObject.getImageSizeV()));
            writer.writeShort((short) 258);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt((int) imageDataObject.getBitsPerSample());
            writer.writeShort((short) 259);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt(imageDataObject.getCompression());
            writer.writeShort((short) 262);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt(imageDataObject.getPhotometricInterpretation());
            // The strip offset 8 points back at the raw data written right after the header.
            writer.writeShort((short) 273);
            writer.writeShort((short) 4);
            writer.writeInt(1);
            writer.writeInt(8);
            writer.writeShort((short) 277);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt(1);
            // Rows per strip equals the full height, so all the data forms a single strip whose
            // byte count is written next.
            writer.writeShort((short) 278);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt(TypeUtils.toInt(imageDataObject.getImageSizeV()));
            writer.writeShort((short) 279);
            writer.writeShort((short) 4);
            writer.writeInt(1);
            writer.writeInt(imageDataObject.getImageData().length);
            // This value is an offset, not the value itself. It skips the header, the data, the
            // 2-byte count, the 156 entry bytes and the 4-byte zero after the last entry, landing
            // on the first pair. Example: 1000 data bytes give 1170; the next entry adds 8, giving
            // 1178.
            writer.writeShort((short) 282);
            writer.writeShort((short) 5);
            writer.writeInt(1);
            writer.writeInt(8 + imageDataObject.getImageData().length + 2 + 156 + 4);
            writer.writeShort((short) 283);
            writer.writeShort((short) 5);
            writer.writeInt(1);
            writer.writeInt(8 + imageDataObject.getImageData().length + 2 + 156 + 4 + 8);
            writer.writeShort((short) 284);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt((int) imageDataObject.getPlanarConfiguration());
            int unit;
            int mult;
            // Maps the object's resolution-unit code to the unit value written below and to a
            // numerator multiplier: code 4 multiplies by 10, while codes 1 and 5 and any other
            // code use 1.
            switch (imageDataObject.getResolutionUnits()) {
                case 1:
                    unit = 2;
                    mult = 1;
                    break;
                case 4:
                    unit = 3;
                    mult = 10;
                    break;
                case 5:
                    unit = 3;
                    mult = 1;
                    break;
                default:
                    unit = 1;
                    mult = 1;
                    break;
            }
            writer.writeShort((short) 296);
            writer.writeShort((short) 3);
            writer.writeInt(1);
            writer.writeInt(unit);
            // The zero after the last entry ends the directory chain; the two pairs follow right
            // after it, at the offsets written above.
            writer.writeInt(0);
            // The numerator is round(16777216 / XResolution) times mult, over a fixed 16777216
            // denominator. Example: XResolution 0.5 with code 4 gives 33554432 * 10 = 335544320,
            // which is 20 once divided.
            writer.writeInt(TypeUtils.toInt(MathUtils.roundTo(16777216d / imageDataObject.getXResolution(), 0))
                    * mult);
            writer.writeInt(16777216);
            writer.writeInt(TypeUtils.toInt(MathUtils.roundTo(16777216d / imageDataObject.getXResolution(), 0))
                    * mult);
            writer.writeInt(16777216);
            // The buffer is copied out before the finally disposes the writer.
            return ((MemoryStream) writer.getBuffer()).toArray();
        } finally {
            if (writer != null)
                writer.dispose();

        }
    }
}
