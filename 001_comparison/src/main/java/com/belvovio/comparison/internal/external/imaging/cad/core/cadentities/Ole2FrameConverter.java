package com.belvovio.comparison.internal.external.imaging.cad.core.cadentities;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.MeasureUnit;
import com.belvovio.comparison.internal.external.imaging.cad.core.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.external.imaging.cad.core.drawing.RenderContext;
import com.belvovio.comparison.internal.external.imaging.cad.core.drawing.Size2D;
import com.belvovio.comparison.internal.external.imaging.cad.core.matrices.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEmbeddedImageExporter;
import com.belvovio.comparison.internal.external.imaging.cad.core.pages.PageContext;
import com.belvovio.comparison.internal.c.a.cd.f.encoding.ContentReader;
import com.belvovio.comparison.internal.metafile.bounds.PathResolver;
import com.belvovio.comparison.internal.external.imaging.cad.core.metafilebounds.BoundsAccumulator;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.external.imaging.cad.core.paths.PathDrawing;
import com.belvovio.comparison.internal.external.imaging.cad.core.drawing2.MetafileInfo;
import com.belvovio.comparison.internal.external.imaging.cad.core.metafilereading.MetafileReader;
import com.belvovio.comparison.internal.external.imaging.cad.core.raster.RasterCanvas;
import com.belvovio.comparison.internal.external.imaging.cad.core.raster.CanvasGraphics;
import com.belvovio.comparison.internal.external.imaging.cad.core.exportoptions.ExportOptionsFactory;
import com.belvovio.comparison.internal.external.imaging.cad.core.shapes.RectangleD;
import com.belvovio.comparison.internal.external.imaging.cad.core.compoundfile.CompoundFileReader;
import com.belvovio.comparison.internal.external.imaging.cad.core.compoundfile.storage.CompoundFileDirectory;
import com.belvovio.comparison.internal.external.imaging.cad.core.compoundfile.storage.CompoundFileEntry;
import com.belvovio.comparison.internal.external.imaging.cad.core.compoundfile.storage.CompoundFileSignatures;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.codec.options.PngOptions;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

public class Ole2FrameConverter extends CadEmbeddedImageExporter {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.OLE2FRAME;
    }

    @Override
    protected String resolveUnderlayPath(CadEntityBase entity, CadImage image) {
        if (asOle2Frame(entity) == null) return null;
        return "fake_path";
    }

    @Override
    protected Border createRasterSource(CadEntityBase entity, Transform2 baseMatrix, CadImageRenderer renderer, int targetWidth, int targetHeight, int layoutAreaWidth, int layoutAreaHeight) {
        CadOle2Frame ole2Frame = asOle2Frame(entity);
        if (ole2Frame == null) return new Border();

        return computeFrameSize(ole2Frame, baseMatrix);
    }

    @Override
    protected HomogeneousPoint renderOle2Frame(CadEntityBase entity, CadImageRenderer renderer, Border containerSize, Border frameSize, int targetWidth, int targetHeight, Transform2 baseMatrix, Transform2 frameTransform, float scalingX, float scalingY) {
        CadOle2Frame ole2Frame = asOle2Frame(entity);
        if (ole2Frame == null) return null;
        double extremeX = ole2Frame.getUpperLeftCorner().getX() < ole2Frame.getLowerRightCorner().getX()
                ? ole2Frame.getUpperLeftCorner().getX() : ole2Frame.getLowerRightCorner().getX();
        double extremeY = ole2Frame.getLowerRightCorner().getY() < ole2Frame.getUpperLeftCorner().getY()
                ? ole2Frame.getLowerRightCorner().getY() : ole2Frame.getUpperLeftCorner().getY();
        HomogeneousPoint extremePoint = new HomogeneousPoint(extremeX, extremeY, 0.0D, 1.0D);
        Border size = computeFrameSize(ole2Frame, frameTransform).copy();
        return projectExtremePoint(new Cad3DPoint(extremePoint.getX(), extremePoint.getY()), size.getWidth(), size.getHeight(), frameTransform);
    }

    @Override
    protected ItemList<Vector3D> getScanlineSegments(CadEntityBase entity) {
        return null;
    }

    @Override
    protected Size2D decodeBitmap(String sourcePath, CadEntityBase entity, CadImageRenderer renderer) {
        CadOle2Frame ole2Frame = asOle2Frame(entity);
        if (ole2Frame == null)
            return null;

        MarkerPosition containerSize = fitToPageSize(computeFrameSize(ole2Frame, renderer.computeTransform()).copy().copy(), renderer).copy();
        try {
        byte[] fixedFileData = extractLargestStream(ole2Frame.getBinaryData());

        if (fixedFileData.length == 0)
            fixedFileData = ole2Frame.getBinaryData();

        Dictionary2<byte[],String> signatures = new Dictionary2<byte[], String>();
        signatures.addItem(new byte[]{(byte) 0x42, (byte) 0x4D}, "bmp");
        signatures.addItem(new byte[]{(byte) 0xD7, (byte) 0xCD, (byte) 0xC6, (byte) 0x9A}, "wmf");
        signatures.addItem(new byte[]{(byte) 0x20, (byte) 0x45, (byte) 0x4D, (byte) 0x46}, "emf");

        Dictionary2<Integer,String> containedImages = findSignatures(fixedFileData, signatures);

        Iterator iterator = containedImages.getKeys().iterator();
        try {
        while (iterator.hasNext()) {
            int imageOffset = TypeUtils.cast(iterator.next(), int.class).intValue();
            if ("bmp".equals(containedImages.get_Item(imageOffset))) {
                int[] size = readBitmapHeader(fixedFileData, imageOffset);
                if (size == null)
                    continue;
                int packageSize = size[0];
                byte[] package1 = new byte[packageSize];
                ArrayUtils.copy(fixedFileData, imageOffset, package1, 0, packageSize);
                MemoryStream stream = new MemoryStream(package1);
                try {
                    return new Size2D(stream);
                } finally {
                    if (stream != null)
                        stream.dispose();
                }
            }

            if ("wmf".equals(containedImages.get_Item(imageOffset))) {
                int packageSize = readWmfSize(fixedFileData, imageOffset);
                if (packageSize <= 0 || (long) imageOffset + packageSize > fixedFileData.length)
                    continue;
                byte[] package1 = new byte[packageSize];
                ArrayUtils.copy(fixedFileData, imageOffset, package1, 0, packageSize);
                Box bounds = new Box(0.0F, 0.0F, containerSize.getWidth(), containerSize.getHeight());
                float dpi = 96.0F;
                MemoryStream stream = new MemoryStream(package1);
                try {
                    MetafileReader reader = new MetafileReader(stream);
                    MetafileInfo metafileInfo = new MetafileInfo();
                    boolean parseSuccess = reader.read(metafileInfo, false);

                    if (parseSuccess && metafileInfo.hasContent()) {
                        bounds = new Box(metafileInfo.getMetafile().getFrame().getX(),
                                metafileInfo.getMetafile().getFrame().getY(), metafileInfo.getMetafile().getFrame().getWidth(),
                                metafileInfo.getMetafile().getFrame().getHeight());
                        dpi = metafileInfo.getMetafile().getDpi();
                    }
                } finally {
                    if (stream != null)
                        stream.dispose();
                }

                float scaling = dpi / 96.0F;
                Size2D imageSize = new Size2D(TypeUtils.toInt(bounds.getWidth() / scaling), TypeUtils.toInt(bounds.getHeight() / scaling));
                RasterCanvas image = new RasterCanvas().setSize(imageSize);
                try {
                    RenderContext renderContext = RenderContext.fromImage(imageSize);
                    try {
                        Page2 page = new Page2(imageSize.getWidth(), imageSize.getHeight());
                        CadSettingsObject structure = new CadSettingsObject();
                        PathDrawing entity1 = new PathDrawing(new Vector3D(0, 0), MarkerPosition.of(imageSize.getDimensions()).toBorder(), package1,new RectangleD(0,0,0,0));
                        BoundsAccumulator boundsAccumulator = new BoundsAccumulator();
                        PathResolver pathResolver = new PathResolver();
                        try {
                            structure.add(pathResolver.resolve(entity1, boundsAccumulator));
                        } catch (java.lang.RuntimeException e) {
                            // a metafile that cannot be resolved leaves the structure empty
                        }

                        page.add(structure);

                        renderContext.setPageUnit(MeasureUnit.Point.ordinal());

                        CanvasGraphics canvasGraphics = new CanvasGraphics(imageSize, renderContext);
                        image.render(page, page.getSize().copy(), canvasGraphics, 0.0F, 0.0F, page.getSize().getWidth(), page.getSize().getHeight());
                    } finally {
                        if (renderContext != null)
                            renderContext.dispose();
                    }
                } finally {
                    if (image != null)
                        image.dispose();
                }

                return imageSize;
            }

            if ("emf".equals(containedImages.get_Item(imageOffset))) {
                int packageSize = readEmfSize(fixedFileData, imageOffset);
                if (packageSize <= 0 || imageOffset < 40 || (long) imageOffset - 40 + packageSize > fixedFileData.length)
                    continue;
                // The data is only taken when the end-of-file record type 14 is found where expected
                if ((fixedFileData[imageOffset + packageSize - 40 - 20] & 0xFF) != 14)
                {
                    continue;
                }

                byte[] package1 = new byte[packageSize];
                ArrayUtils.copy(fixedFileData, imageOffset - 40, package1, 0, packageSize);
                MemoryStream stream = new MemoryStream(package1);
                try{
                    BinaryStream stream2 = new BinaryStream(stream.toInputStream());
                    PageContext pageContext = (PageContext) new ContentReader(stream2).buildHeader();
                    MemoryStream outputStream = new MemoryStream();
                    try{
                        PngOptions opts = new PngOptions();
                        CadSettings settings = new CadSettings();
                        settings.setPageWidth(pageContext.getWidth());
                        settings.setPageHeight(pageContext.getHeight());
                        opts.apply(settings);
                        pageContext.save(outputStream.toOutputStream(), ExportOptionsFactory.create(new PngOptions()));
                        Size2D result = new Size2D(outputStream);
                        stream2.seekBegin();
                        stream2.dispose();
                        return result;
                    } finally {
                        if (outputStream != null)
                            outputStream.dispose();
                    }
                } finally {
                    if (stream != null)
                        stream.dispose();
                }
            }
        }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        } catch (RuntimeException e) {
            return null;
        }

        return null;
    }

    private static MarkerPosition fitToPageSize(Border containerSize, CadImageRenderer renderer) {
        double width = containerSize.getWidth() * renderer.getScaleFactor();
        double height = containerSize.getHeight() * renderer.getScaleFactor();
        double maxSize = getMaxSizeFor(renderer.getPageSettings().getOptions().getQualityLevel());
        if (width > maxSize || height > maxSize) {
            double coefficient = maxSize / MathUtils.hypot(width, height);
            width *= coefficient;
            height *= coefficient;
        }

        return new MarkerPosition(TypeUtils.toInt(width), TypeUtils.toInt(height));
    }

    private static double getMaxSizeFor(QualityLevel ql) {
        if (ql == QualityLevel.High) {
            return 4000d;
        }
        if (ql == QualityLevel.Low) {
            return 500d;
        }
        return 1000d;
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase obj, CadImageRenderer renderer) {
        CadOle2Frame ole2Frame = (CadOle2Frame) obj;
        Transform2 ansiBounds = Transform2.compose(renderer.computeTransform(), Transform2.scaling(1.0D, -1.0D, 1.0D));
        ItemList<Vector3D> bounds = new ItemList<Vector3D>();
        HomogeneousPoint p = new HomogeneousPoint(ole2Frame.getUpperLeftCorner().getX(), ole2Frame.getUpperLeftCorner().getY(), 0.0D, 1.0D);
        p.transform(ansiBounds);
        bounds.addItem(new Vector3D(p.getX(), p.getY()));

        p = new HomogeneousPoint(ole2Frame.getLowerRightCorner().getX(), ole2Frame.getLowerRightCorner().getY(), 0.0D, 1.0D);
        p.transform(ansiBounds);
        bounds.addItem(new Vector3D(p.getX(), p.getY()));

        p = new HomogeneousPoint(ole2Frame.getLowerRightCorner().getX(), ole2Frame.getUpperLeftCorner().getY(), 0.0D, 1.0D);
        p.transform(ansiBounds);
        bounds.addItem(new Vector3D(p.getX(), p.getY()));

        p = new HomogeneousPoint(ole2Frame.getUpperLeftCorner().getX(), ole2Frame.getLowerRightCorner().getY(), 0.0D, 1.0D);
        p.transform(ansiBounds);
        bounds.addItem(new Vector3D(p.getX(), p.getY()));
        return bounds;
    }

    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase obj, CadImageRenderer renderer) {
        CadOle2Frame ole2Frame = (CadOle2Frame) obj;
        Transform2 ocsMatrix = CadViewTransforms.buildInsertChainMatrix(renderer);
        ItemList<Vector3D> bounds = new ItemList<Vector3D>();
        HomogeneousPoint p = new HomogeneousPoint(ole2Frame.getUpperLeftCorner().getX(), ole2Frame.getUpperLeftCorner().getY(),
                ole2Frame.getUpperLeftCorner().getZ(), 1.0D);
        p.transform(ocsMatrix);
        bounds.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));

        p = new HomogeneousPoint(ole2Frame.getLowerRightCorner().getX(), ole2Frame.getLowerRightCorner().getY(),
                ole2Frame.getLowerRightCorner().getZ(), 1.0D);
        p.transform(ocsMatrix);
        bounds.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));

        p = new HomogeneousPoint(ole2Frame.getLowerRightCorner().getX(), ole2Frame.getUpperLeftCorner().getY(),
                ole2Frame.getUpperLeftCorner().getZ(), 1.0D);
        p.transform(ocsMatrix);
        bounds.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));

        p = new HomogeneousPoint(ole2Frame.getUpperLeftCorner().getX(), ole2Frame.getLowerRightCorner().getY(),
                ole2Frame.getLowerRightCorner().getZ(), 1.0D);
        p.transform(ocsMatrix);
        bounds.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));

        ItemList<Vector3D[]> res = new ItemList<Vector3D[]>();
        res.addItem(bounds.toArray(new Vector3D[0]));
        return res;
    }

    private static CadOle2Frame asOle2Frame(CadEntityBase entity) {
        CadOle2Frame ole2Frame = (CadOle2Frame) entity;
        if (ole2Frame.getVersionNumber() != 2)
            return null;
        if (ole2Frame.getBinaryDataLength2() == 0 || ole2Frame.getBinaryData() == null)
            return null;
        return ole2Frame;
    }

    private static Border computeFrameSize(CadOle2Frame ole2Frame, Transform2 matrix) {
        Border res = new Border();
        Transform2 ansiBounds = Transform2.compose(matrix, Transform2.scaling(1.0D, -1.0D, 1.0D));
        HomogeneousPoint p0 = new HomogeneousPoint(ole2Frame.getUpperLeftCorner().getX(), ole2Frame.getUpperLeftCorner().getY(), 0.0D, 1.0D);
        p0.transform(ansiBounds);

        HomogeneousPoint p1 = new HomogeneousPoint(ole2Frame.getLowerRightCorner().getX(), ole2Frame.getUpperLeftCorner().getY(), 0.0D, 1.0D);
        p1.transform(ansiBounds);

        HomogeneousPoint p2 = new HomogeneousPoint(ole2Frame.getUpperLeftCorner().getX(), ole2Frame.getLowerRightCorner().getY(), 0.0D, 1.0D).toAffine();
        p2.transform(ansiBounds);
        res.setWidth((float)HomogeneousPoint.distance(p0, p1));
        res.setHeight((float)HomogeneousPoint.distance(p0, p2));
        return res;
    }

    private static byte[] extractLargestStream(byte[] fileData) {
        Dictionary2<byte[],String> signatures = new Dictionary2<byte[], String>();
        signatures.addItem(CompoundFileSignatures.CFB_SIGNATURE, "CFB");
        Dictionary2<Integer,String> containers = findSignatures(fileData, signatures);
        if (containers.size() == 0) return new byte[0];

        int offset = new ItemList<Integer>(containers.getKeys()).get_Item(0);

        CompoundFileDirectory rootStorage = new CompoundFileReader(fileData, offset).parse();

        ItemList<CompoundFileEntry> streams = new ItemList<CompoundFileEntry>();
        collectStreams(rootStorage, streams);

        int maxSize = 0;
        long maxIndex = 0L;

        for (int i = 0; i < streams.size(); i++) {
            if (streams.get_Item(i).getSize() > maxIndex && !StringUtils.compare(streams.get_Item(i).getName(), "\u0002", (short)4)) {
                maxIndex = streams.get_Item(i).getSize();
                maxSize = i;
            }
        }

        return streams.get_Item(maxSize).getData();
    }

    private static void collectStreams(CompoundFileDirectory storage, ItemList<CompoundFileEntry> result) {
        for (String streamName : storage.getStreamNames()) {
            result.addItem(storage.getStream(streamName));
        }

        for (String storageName : storage.getStorageNames()) {
            collectStreams(storage.getStorage(storageName), result);
        }
    }

    private static Dictionary2<Integer,String> findSignatures(byte[] fileData, Dictionary2<byte[],String> signatures) {
        int startIndex = 0;
        int maxPosition = fileData.length;
        int length = fileData.length < maxPosition ? fileData.length : maxPosition;
        byte[] fixedData = new byte[length];
        ArrayUtils.copy(fileData, startIndex, fixedData, 0, length);

        Dictionary2<Integer,String> result = new Dictionary2<Integer,String>();
        Iterator iterator = signatures.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                byte[] signature = (byte[]) iterator.next();

                Iterator positions = findAllOccurrences(fixedData, signature, startIndex).iterator();
                try {
                    while (positions.hasNext()) {
                        result.addItem(Integer.valueOf(TypeUtils.cast(positions.next(), int.class).intValue()), signatures.get_Item(signature));
                    }
                } finally {
                    if (TypeUtils.isInstance(positions, Disposable.class)) {
                        ((Disposable) positions).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    private static ItemList<Integer> findAllOccurrences(byte[] array, byte[] subArray, int offset) {
        ItemList<Integer> result = new ItemList<Integer>();
        int index = ArrayUtils.indexOf(ArrayUtils.asList(array), subArray[0], offset);

        while (index >= 0 && index <= array.length - subArray.length) {
            byte[] currentSubArray = new byte[subArray.length];
            System.arraycopy(array, index, currentSubArray, 0, subArray.length);

            if (bytesEqual(currentSubArray, subArray)) {
                result.addItem(index);
            }

            index = ArrayUtils.indexOf(ArrayUtils.asList(array), subArray[0], index + 1);
        }

        return result;
    }

    private static boolean bytesEqual(byte[] bytes1, byte[] bytes2) {
        if (bytes1.length != bytes2.length)
            return false;
        for (int i = 0; i < bytes1.length; i++) {
            if ((((int)bytes1[i]) & 0xFF) != (((int)bytes2[i]) & 0xFF))
                return false;
        }
        return true;
    }

    private static int[] readBitmapHeader(byte[] array, int pos) {
        String magic = CharClassifier.charToString((char)(((int)array[pos]) & 0xFF));
        pos++;

        StringUtils.concat(magic, CharClassifier.charToString((char)(((int)array[pos]) & 0xFF)));
        pos++;

        long size = ByteArrayUtil.readUInt32(array, pos);
        pos += 4;

        if ((pos - 6) + (size & 0xFFFFFFFFL) > array.length)
            return null;

        int reserved1 = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int reserved2 = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int offset = (int)ByteArrayUtil.readUInt32(array, pos);
        pos += 4;

        int dibHeaderSize = (int)ByteArrayUtil.readUInt32(array, pos);
        pos += 4;

        int width = (int)ByteArrayUtil.readUInt32(array, pos);
        pos += 4;

        int height = (int)ByteArrayUtil.readUInt32(array, pos);

        if (width == 0 || height == 0)
            return null;

        return new int[] {(int) size, width, height};
    }

    private static int readWmfSize(byte[] array, int pos) {
        int startPos = pos;
        pos += 4;

        int handle = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int metafileLeft = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int metafileTop = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int metafileRight = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int metafileBottom = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int inch = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int reserved = (int)ByteArrayUtil.readUInt32(array, pos);
        pos += 4;

        int checksum = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int headerOffset = pos - startPos;

        int sizeDoHeader = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int version = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int sizeEndHeader = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int maxRecord = (int)ByteArrayUtil.readUInt32(array, pos);
        pos += 4;

        int NumberOfMembers = ByteArrayUtil.readUInt16(array, pos);
        pos += 2;

        int META_EOF = (int)ByteArrayUtil.readUInt32(array, pos);
        ByteArrayUtil.readUInt16(array, pos + 4);

        // Placeable header length plus the metafile size given in 16-bit words
        int fileSize = headerOffset + 2 * maxRecord;

        return fileSize;
    }

    private static int readEmfSize(byte[] array, int pos) {
        pos += 4;

        int version = (int)ByteArrayUtil.readUInt32(array, pos);
        pos += 4;

        int size = (int)ByteArrayUtil.readUInt32(array, pos);

        return size;
    }
}
