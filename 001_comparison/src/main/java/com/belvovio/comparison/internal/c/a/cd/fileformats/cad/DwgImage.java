package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.imaging.Quadruple;
import com.belvovio.comparison.internal.imaging.Triple;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.DataSizeException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.InvalidEntityException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDictionaryHelper;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDocumentSetup;
import com.belvovio.comparison.internal.c.a.cd.core.cadmodel.EntityCollection;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.files.WriteContext2;
import com.belvovio.comparison.internal.cad.objects.RasterVariables;
import com.belvovio.comparison.internal.compoundfile.writer.CompoundFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadClassEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class DwgImage extends CadImage {
    private static String invalidNameChars = "<>/\\\"\":;?*|,=`";
    private static HashSet<String> supportedImageExtensions = new HashSet<String>(Arrays.asList(".bmp", ".gif", ".jpg", ".jpeg", ".png", ".tif", ".tiff"));
    CadAcadVersion cadVersion;
    boolean initFromScratch = true;

    public DwgImage() {
        this(CadAcadVersion.AC1032);
    }

    public DwgImage(final CadAcadVersion cadVersion) {
        this.setDataVersion(1);
        if (this.initFromScratch) {
            this.entities = new EntityCollection();
            CadDocumentSetup.create(this, cadVersion).initialize();
            this.updateUnitType();
        }
    }

    public final void addEntity(final CadEntityBase entity) {
        if (!StringUtils.isNullOrEmpty(entity.getSoftOwner()) || this.getLayouts().get("Model") == null) {
            return;
        }
        this.initEntity(entity);
        if (TypeUtils.isInstance(entity, CadPolyline.class)) {
            this.linkPolylineVertices(TypeUtils.castAs(entity, CadPolyline.class));
        }
        final CadBlockEntity blockEntity = this.getBlockEntities().get_Item("*Model_Space");
        this.entities.addItem(entity);
        blockEntity.addEntity(entity);
    }

    public final CadLayerTable addLayer(final String layerName) {
        this.validateLayerName(layerName);
        final CadBaseObject placeholder = Arrays.stream(this.getObjects())
                .filter(so -> so.getTypeName() == CadObjectTypeName.ACDBPLACEHOLDER).findFirst().orElse(null);
        final CadBaseObject material = Arrays.stream(this.getObjects())
                .filter(so -> so.getTypeName() == CadObjectTypeName.MATERIAL).findFirst().orElse(null);
        final CadLayerTable newLayer = new CadLayerTable();
        newLayer.setObjectHandle(this.reorderLayouts());
        newLayer.setSoftOwner(this.getLayersRaw().getCadSymbolTableGroupCodes().getObjectHandle());
        newLayer.setName(layerName);
        newLayer.setLineTypeName("Continuous");
        newLayer.setPlotFlag(true);
        newLayer.setLineWeight((short) (-3));
        newLayer.setColorId((short) (7));
        newLayer.setPlotStyleHandle(TypeUtils.valueOrDefault((placeholder != null) ? placeholder.getObjectHandle() : null, "0"));
        newLayer.setMaterialHanlde(TypeUtils.valueOrDefault((material != null) ? material.getObjectHandle() : null, "0"));
        this.getLayersRaw().addItem(newLayer);
        return newLayer;
    }

    public final void addBlock(final String blockName) {
        this.addBlock(blockName, "0");
    }

    public final void addBlock(final String blockName, final String layerName) {
        if (StringUtils.isNullOrEmpty(blockName)) {
            throw new ArgumentException2("The name must be at least one character long.");
        }
        if (blockName.length() > 255) {
            throw new ArgumentException2("The name cannot be longer than 255 characters.");
        }
        final char[] invalidChars = DwgImage.invalidNameChars.toCharArray();
        final char[] array = invalidChars;
        for (int nIndex = 0, length = array.length; nIndex < length; ++nIndex) {
            final char c = array[nIndex];
            if (blockName.indexOf(c) != -1) {
                throw new ArgumentException2(
                        StringUtils.format("The name contains unsupported characters. The following characters are not supported: {0}",
                                (Object[]) new Object[]{DwgImage.invalidNameChars}));
            }
        }
        if (this.findBlockTable(blockName) != null) {
            throw new ArgumentException2(StringUtils.format("The block name \"{0}\" is already in use.", (Object[]) new Object[]{blockName}));
        }
        if (this.getLayers().getLayerNames().stream().noneMatch(layer -> StringUtils.equalsWithComparison(layer, layerName, (short) 5))) {
            throw new ArgumentException2(
                    StringUtils.format("The layer name \"{0}\" does not exist.", (Object[]) new Object[]{layerName}));
        }
        final CadBlockTableObject block = new CadBlockTableObject();
        block.setObjectHandle(this.reorderLayouts());
        block.setSoftOwner(this.getBlocksTables().getCadSymbolTableGroupCodes().getObjectHandle());
        block.setBlockName(blockName);
        block.setAnonymous(false);
        block.setBlockExplodability((short) 2);
        final CadBlockNameEntity startBlock = new CadBlockNameEntity();
        startBlock.setObjectHandle(this.reorderLayouts());
        startBlock.setLayerName(layerName);
        startBlock.setXDirMissingFlag(true);
        final CadBlockNameEntity endBlock = new CadBlockNameEntity();
        endBlock.setObjectHandle(this.reorderLayouts());
        endBlock.setSoftOwner(block.getObjectHandle());
        endBlock.setLayerName(layerName);
        endBlock.setXDirMissingFlag(true);
        final CadBlockEntity blockEntity = new CadBlockEntity();
        blockEntity.setBlockHandle(startBlock.getObjectHandle());
        blockEntity.setEndBlockHandle(endBlock.getObjectHandle());
        blockEntity.setEndBlockLayerName(layerName);
        blockEntity.setLayerName(layerName);
        blockEntity.setName(blockName);
        blockEntity.setSoftOwner(block.getObjectHandle());
        blockEntity.setCadBlockNameEntity(startBlock);
        blockEntity.setCadEndBlockNameEntity(endBlock);
        blockEntity.setCadBlockTableObject(block);
        this.getBlockDictionaryRaw().add(blockEntity.getName(), blockEntity);
        this.getBlocksTables().addItem(block);
    }

    public final void addEntityToBlock(final String blockName, final CadEntityBase entity) {
        if (entity == null) {
            throw new ArgumentNullException2("entity");
        }
        final CadBlockTableObject table = this.findBlockTable(blockName);
        CadBlockEntity[] bloc = new CadBlockEntity[]{null};
        this.getBlockEntities().tryGetValue(blockName, bloc);
        final CadBlockEntity block = bloc[0];
        if (table == null || block == null) {
            throw new ArgumentException2(StringUtils.format("Block {0} not found.", (Object[]) new Object[]{blockName}));
        }
        if (!StringUtils.isNullOrEmpty(entity.getSoftOwner())) {
            throw new ArgumentException2("The entity is already associated with another block.");
        }
        this.initEntity(entity);
        entity.setSoftOwner(table.getObjectHandle());
        block.getEntities().add(entity);
    }

    public final void insertBlock(final String blockName, Cad3DPoint... points) {
        if (null == points || ArrayUtils.asList(points).size() <= 0) {
            points = new Cad3DPoint[]{new Cad3DPoint(0.0, 0.0, 0.0)};
        }
        final CadBlockTableObject table = this.findBlockTable(blockName);
        if (table == null) {
            throw new ArgumentException2(StringUtils.format("Block {0} not found.", (Object[]) new Object[]{blockName}));
        }
        if (StringUtils.startsWith(table.getBlockName(), "*") || !StringUtils.isNullOrEmpty(table.getHardPointerToLayout())) {
            throw new ArgumentException2(
                    StringUtils.format("Cannot insert system block \"{0}\".", (Object[]) new Object[]{blockName}));
        }
        for (final Cad3DPoint point : points) {
            final CadInsertObject insert = new CadInsertObject();
            insert.setObjectHandle(this.reorderLayouts());
            insert.setName(blockName);
            insert.setInsertionPoint(point);
            insert.setExtrusionDirection(new Cad3DPoint(0.0, 0.0, 1.0));
            this.addEntity(insert);
        }
    }

    public final void addOle2Frame(final byte[] imageData) {
        this.addOle2Frame(imageData, null, null, null, false);
    }

    public final void addOle2Frame(final byte[] imageData, final Cad3DPoint position) {
        this.addOle2Frame(imageData, position, null, null, false);
    }

    public final void addOle2Frame(final byte[] imageData, final Cad3DPoint position, final Double width) {
        this.addOle2Frame(imageData, position, width, null, false);
    }

    public final void addOle2Frame(final byte[] imageData, final Cad3DPoint position, final Double width,
                                   final Double height) {
        this.addOle2Frame(imageData, position, width, height, false);
    }

    public final void addOle2Frame(final byte[] imageData, Cad3DPoint position, Double width, Double height,
                                   final boolean maintainAspectRatio) {
        if (imageData == null || imageData.length == 0) {
            throw new ArgumentException2("Image data is null or empty.", "imageData");
        }
        if (imageData.length < 30) {
            throw new ArgumentException2("Image data is too short to be a valid BMP (minimum 30 bytes).", "imageData");
        }
        int index = 0;
        if ((imageData[index++] & 0xFF) != 0x42 || (imageData[index++] & 0xFF) != 0x4D) {
            throw new ParseException2("Invalid BMP format. Expected signature 'BM'.");
        }
        final long fileSize = ByteArrayUtil.toUInt32(imageData, index);
        if ((fileSize & 0xFFFFFFFFL) != imageData.length) {
            throw new DataSizeException2(StringUtils.format("BMP size mismatch. Header size: {0}, Actual size: {1}.",
                    new Object[]{fileSize, imageData.length}));
        }
        final int imageWidth = ByteArrayUtil.toInt32(imageData, 18);
        final int imageHeight = ByteArrayUtil.toInt32(imageData, 22);
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw new DataSizeException2(StringUtils
                    .format("Invalid BMP dimensions: width={0}, height={1}.", new Object[]{imageWidth, imageHeight}));
        }
        final int bitsPerPixel = ByteArrayUtil.toUInt16(imageData, 28);
        if ((bitsPerPixel & 0xFFFF) != 0x18) {
            throw new OverflowException2(StringUtils.format(
                    "Unsupported BMP bit depth: {0}. Only 24-bit BMP is supported.", new Object[]{bitsPerPixel}));
        }
        if (position == null) {
            position = new Cad3DPoint(0.0, 0.0, 0.0);
        }
        final double imageAspectRatio = imageWidth / (double) imageHeight;
        if (maintainAspectRatio) {
            if (width != null && height == null) {
                height = width / imageAspectRatio;
            } else if (height != null && width == null) {
                width = height * imageAspectRatio;
            } else if (width != null && height != null && MathUtils
                    .abs(width / (double) height - imageAspectRatio) > 1.0E-4) {
                throw new ArgumentException2("Aspect ratio mismatch.");
            }
        }
        if (width == null || width == 0.0) {
            width = 0.06 * imageWidth;
        }
        if (height == null || height == 0.0) {
            height = 0.06 * imageHeight;
        }
        final byte[] newRawData = createOle2FrameBinaryData(imageData);
        final byte[] length = ByteArrayUtil.getBytes(newRawData.length);
        final byte[] totalDataByteArray = {0, 1, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0};
        final byte[] resDataByteArray = new byte[totalDataByteArray.length + length.length + newRawData.length];
        System.arraycopy(totalDataByteArray, 0, resDataByteArray, 0, totalDataByteArray.length);
        System.arraycopy(length, 0, resDataByteArray, totalDataByteArray.length, length.length);
        System.arraycopy(newRawData, 0, resDataByteArray, totalDataByteArray.length + length.length,
                newRawData.length);
        final CadOle2Frame frame = new CadOle2Frame();
        frame.setLowerLeftCorner(position);
        frame.setLowerRightCorner(new Cad3DPoint(position.getX() + width, position.getY()));
        frame.setUpperLeftCorner(new Cad3DPoint(position.getX(), position.getY() + height));
        frame.setUpperRightCorner(new Cad3DPoint(position.getX() + width, position.getY() + height));
        frame.setVersionNumber((short) 2);
        frame.setUnknown1((byte) 2);
        frame.setTileModeDescriptor((short) 1);
        frame.setExtents(1);
        frame.setBinaryData(resDataByteArray);
        frame.setBinaryDataLength2(resDataByteArray.length);
        this.addEntity(frame);
    }

    public final void addRasterImage(final String fileName) {
        this.addRasterImage(fileName, null, 1.0, (short) 0, (short) 50, (short) 50, (short) 0);
    }

    public final void addRasterImage(final String fileName, final Cad3DPoint insertionPoint) {
        this.addRasterImage(fileName, insertionPoint, 1.0, (short) 0, (short) 50, (short) 50, (short) 0);
    }

    public final void addRasterImage(final String fileName, final Cad3DPoint insertionPoint, final double sizeMultiplier) {
        this.addRasterImage(fileName, insertionPoint, sizeMultiplier, (short) 0, (short) 50, (short) 50, (short) 0);
    }

    public final void addRasterImage(final String fileName, final Cad3DPoint insertionPoint, final double sizeMultiplier,
                                     final short rotation) {
        this.addRasterImage(fileName, insertionPoint, sizeMultiplier, rotation, (short) 50, (short) 50, (short) 0);
    }

    public final void addRasterImage(final String fileName, final Cad3DPoint insertionPoint, final double sizeMultiplier,
                                     final short rotation, final short brightness) {
        this.addRasterImage(fileName, insertionPoint, sizeMultiplier, rotation, brightness, (short) 50, (short) 0);
    }

    public final void addRasterImage(final String fileName, final Cad3DPoint insertionPoint, final double sizeMultiplier,
                                     final short rotation, final short brightness, final short contrast) {
        this.addRasterImage(fileName, insertionPoint, sizeMultiplier, rotation, brightness, contrast, (short) 0);
    }

    public final void addRasterImage(final String fileName, final Cad3DPoint insertionPoint, double sizeMultiplier,
                                     short rotation, short brightness, short contrast, short fade) {
        final String imageFormat = WriteContext2.getExtension(fileName);
        final String fileKey = WriteContext2.getFileName(fileName);
        if (StringUtils.isNullOrEmpty(imageFormat) || !DwgImage.supportedImageExtensions.contains(imageFormat)) {
            throw new OverflowException2(StringUtils.format("The image file extension '{0}' is not supported. ",
                    (Object[]) new Object[]{imageFormat})
                    + StringUtils.format("Supported extensions are: {0}.",
                    (Object[]) new Object[]{StringUtils.join(", ", DwgImage.supportedImageExtensions.toArray(new String[0]))}));
        }
        final CadDictionary rootDictionary = this.linkBlockTables();
        final CadDictionary acadImageDict = this.getOrCreateImageDictionary(rootDictionary);
        this.getOrCreateImageVars(rootDictionary);
        final boolean hasImage = acadImageDict.getKeys().containsItem(fileKey);
        if (hasImage) {
            throw new ArgumentException2("The file you have chosen cannot be used as an image name.");
        }
        if (sizeMultiplier < 0.0) {
            sizeMultiplier = 0.0;
        }
        if (rotation < 0 || rotation > 359) {
            rotation = 0;
        }
        if (brightness < 0 || brightness > 100) {
            brightness = 50;
        }
        if (contrast < 0 || contrast > 100) {
            contrast = 50;
        }
        if (fade < 0 || fade > 100) {
            fade = 50;
        }
        final Triple<Cad3DPoint, Cad3DPoint, Double> trasform = this.createImageTransform(sizeMultiplier, rotation);
        final CadRasterImageDef imageDef = new CadRasterImageDef();
        imageDef.setObjectHandle(this.reorderLayouts());
        imageDef.setSoftOwner(acadImageDict.getObjectHandle());
        imageDef.setImageSizeU(100.0);
        imageDef.setImageSizeV(100.0);
        imageDef.setFileName(fileName);
        imageDef.setLoaded(true);
        imageDef.setResolutionUnits((short) 2);
        imageDef.setDefaultSize1PixelU(trasform.getThird());
        imageDef.setDefaultSize1PixelV(trasform.getThird());
        CadDictionaryHelper.addDictionaryEntry(acadImageDict, fileKey, imageDef.getObjectHandle());
        final CadRasterImageDefReactor imageReactor = new CadRasterImageDefReactor();
        imageReactor.setObjectHandle(this.reorderLayouts());
        imageReactor.setClassVersion2(2);
        this.objects.addItem(imageDef);
        this.objects.addItem(imageReactor);
        final ItemList clipItems = new ItemList<>();
        clipItems.addItem(new Cad2DPoint(-0.5, -0.5));
        clipItems.addItem(new Cad2DPoint(99.5, 99.5));
        final CadRasterImage image = new CadRasterImage();
        image.setObjectHandle(this.reorderLayouts());
        image.setInsertionPoint(TypeUtils.valueOrDefault(insertionPoint, new Cad3DPoint(0.0, 0.0)));
        image.setUVector(trasform.getFirst());
        image.setVVector(trasform.getSecond());
        image.setImageSizeU(100.0);
        image.setImageSizeV(100.0);
        image.setDisplayFlags((short) 7);
        image.setImageBrightness(brightness);
        image.setImageContrast(contrast);
        image.setFade(fade);
        image.setClippingBoundaryType((short) 1);
        image.setClipBoundaryVertices(clipItems);
        image.setImageDefReference(imageDef.getObjectHandle());
        image.setImageDefReactorReference(imageReactor.getObjectHandle());
        imageReactor.setSoftOwner(image.getObjectHandle());
        imageDef.getReactorHandles().addItem(acadImageDict.getObjectHandle());
        imageDef.getReactorHandles().addItem(imageReactor.getObjectHandle());
        imageDef.setNumreactors(imageDef.getReactorHandles().size());
        this.addEntity(image);
        this.internalObjectsChanged = true;
        this.buildLayoutRecords();
    }

    private void initEntity(final CadEntityBase entity) {
        entity.setEntmode((byte) 2);
        entity.setXDirMissingFlag(StringUtils.isNullOrEmpty(entity.getHardOwner()));
        final String objectHandle = entity.getObjectHandle();
        entity.setObjectHandle(StringUtils.isNullOrEmpty(objectHandle) ? this.reorderLayouts() : entity.getObjectHandle());
    }

    private void linkPolylineVertices(final CadPolyline polyline) {
        final ItemList<Integer> requiredTypes = new ItemList<Integer>();
        requiredTypes.addItem(10);
        requiredTypes.addItem(6);
        if (polyline.getChildObjects().stream()
                .anyMatch(e -> requiredTypes.stream().allMatch(type -> e.getTypeCode() != type))) {
            throw new InvalidEntityException2(
                    "The polyline entity must contain the following child entities: SEQEND, VERTEX_2D");
        }
        final Iterator iterator = polyline.getChildObjects().iterator();
        try {
            while (iterator.hasNext()) {
                final CadEntityBase entity = (CadEntityBase) iterator.next();
                entity.setObjectHandle(StringUtils.isNullOrEmpty(entity.getObjectHandle()) ? this.reorderLayouts()
                        : entity.getObjectHandle());
                entity.setSoftOwner(polyline.getObjectHandle());
                entity.setXDirMissingFlag(StringUtils.isNullOrEmpty(entity.getHardOwner()));
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void validateLayerName(final String layerName) {
        if (StringUtils.isNullOrEmpty(layerName)) {
            throw new ArgumentNullException2("The layer name must contain at least one character.");
        }
        final char[] invalidChars = "<>/\\\"\":;?*|,=`".toCharArray();
        final char[] array = invalidChars;
        for (int i = 0, length = array.length; i < length; ++i) {
            final char c = array[i];
            if (layerName.indexOf(c) != -1) {
                throw new ArgumentException2(StringUtils.format(
                        "Invalid characters in layer name. The following characters are not valid in layer name: {0}",
                        (Object[]) new Object[]{new String(invalidChars)}));
            }
        }
        if (layerName.length() > 255) {
            throw new ArgumentException2("Layer name is too long. Maximum length allowed is 255 characters.");
        }
        final boolean layerExists = this.getLayers().getLayerNames().stream()
                .anyMatch(layer -> StringUtils.equalsWithComparison(layer, layerName, (short) 5));
        if (layerExists) {
            throw new ArgumentException2(
                    StringUtils.format("The layer name \"{0}\" is already in use.", (Object[]) new Object[]{layerName}));
        }
    }

    private CadBlockTableObject findBlockTable(final String blockName) {
        CadBlockTableObject table = null;
        for (final CadBlockTableObject block : (Iterable<CadBlockTableObject>) this.getBlocksTables()) {
            if (!StringUtils.equalsWithComparison(block.getBlockName(), blockName, (short) 5)) {
                continue;
            }
            table = block;
        }
        return table;
    }

    private CadDictionary linkBlockTables() {
        final String referenceHandle = TypeUtils.castAs(
                ((List) this.getHeader().getHeaderProperties().get(CadHeaderAttribute.NAMED_OBJECTS)).get(0),
                CadStringParameter.class).getValue();
        final CadBaseObject obj = Arrays.stream(this.getObjects())
                .filter(dic -> StringUtils.areEqual(dic.getObjectHandle(), referenceHandle)).findFirst().orElse(null);
        final CadDictionary rootDictionary = (obj != null) ? TypeUtils.castAs(obj, CadDictionary.class) : null;
        if (rootDictionary == null) {
            throw new ArgumentNullException2("rootDictionary");
        }
        return rootDictionary;
    }

    private CadDictionary getOrCreateImageDictionary(final CadDictionary rootDictionary) {
        if (rootDictionary.getKeys().containsItem("ACAD_IMAGE_DICT")) {
            final int index = rootDictionary.getKeys().findIndex(new Predicate2<String>() {
                @Override
                public boolean test(final String name) {
                    return "ACAD_IMAGE_DICT".equals(name);
                }
            });
            final KeyValuePair2 entry = (KeyValuePair2) rootDictionary.getEntries().get(index);
            final String handle = (String) entry.getValue();
            final CadBaseObject dictionaryObject = this.objects.stream()
                    .filter(dictionary -> StringUtils.areEqual(dictionary.getObjectHandle(), handle)).findFirst()
                    .orElse(null);
            return dictionaryObject != null ? ((CadDictionary) dictionaryObject) : null;
        }
        final CadDictionary dic = new CadDictionary();
        dic.setObjectHandle(this.reorderLayouts());
        dic.setSoftOwner(rootDictionary.getObjectHandle());
        dic.setNumreactors(1);
        dic.setCloningFlag((short) 1);
        this.objects.addItem(dic);
        this.internalObjectsChanged = true;
        CadDictionaryHelper.addDictionaryEntry(rootDictionary, "ACAD_IMAGE_DICT", dic.getObjectHandle());
        return dic;
    }

    private RasterVariables getOrCreateImageVars(final CadDictionary rootDictionary) {
        if (rootDictionary.getKeys().containsItem("ACAD_IMAGE_VARS")) {
            final int index = rootDictionary.getKeys().findIndex(new Predicate2<String>() {
                @Override
                public boolean test(final String name) {
                    return "ACAD_IMAGE_VARS".equals(name);
                }
            });
            final KeyValuePair2 entry = (KeyValuePair2) rootDictionary.getEntries().get(index);
            final String handle = (String) entry.getValue();
            final CadBaseObject dictionaryObject = (CadBaseObject) this.objects.stream()
                    .filter(dictionary -> StringUtils.areEqual(dictionary.getObjectHandle(), handle)).findFirst()
                    .orElse(null);
            return (dictionaryObject != null) ? ((RasterVariables) dictionaryObject) : null;
        }
        final RasterVariables vars = new RasterVariables();
        vars.setObjectHandle(this.reorderLayouts());
        vars.setSoftOwner(rootDictionary.getObjectHandle());
        vars.setNumreactors(1);
        vars.setImageFrameFlag((short) 1);
        vars.setImageDisplayQuality((short) 1);
        vars.setInsertingImagesUnits((short) 5);
        this.objects.addItem(vars);
        this.internalObjectsChanged = true;
        CadDictionaryHelper.addDictionaryEntry(rootDictionary, "ACAD_IMAGE_VARS", vars.getObjectHandle());
        return vars;
    }

    private Triple<Cad3DPoint, Cad3DPoint, Double> createImageTransform(final double sizeMultiplier,
                                                                        final short rotationDegrees) {
        double baseScale = 0.0;
        switch (this.getUnitType()) {
            case Inch:
                baseScale = 0.010418120862703753;
                break;
            case Foot:
                baseScale = 0.0008681767385586461;
                break;
            case Mile:
                baseScale = 1.644274126058042e-07;
                break;
            case Millimeter:
                baseScale = 0.2646202699126753;
                break;
            case Centimenter:
                baseScale = 0.026462026991267533;
                break;
            case Meter:
                baseScale = 0.0002646202699126753;
                break;
            default:
                baseScale = 0.010418120862703753;
                break;
        }
        final double rotationRadians = rotationDegrees * 0.017453292519943295;
        final double finalScale = baseScale * sizeMultiplier;
        final double Qx = MathUtils.cos(rotationRadians);
        final double Qy = MathUtils.sin(rotationRadians);
        final Cad3DPoint uVector = new Cad3DPoint(finalScale * Qx, finalScale * Qy, 0.0);
        final Cad3DPoint vVector = new Cad3DPoint(-finalScale * Qy, finalScale * Qx, 0.0);
        return Triple.of(uVector, vVector, 0.2646202699126753);
    }

    private void buildLayoutRecords() {
        final HashSet<Quadruple<String, String, String, Short>> list = new HashSet<Quadruple<String, String, String, Short>>();
        list.add(Quadruple.of("RASTERVARIABLES", "AcDbRasterVariables", "ISM", (short) 499));
        list.add(Quadruple.of("IMAGEDEF", "AcDbRasterImageDef", "ISM", (short) 499));
        list.add(Quadruple.of("IMAGEDEF_REACTOR", "AcDbRasterImageDefReactor", "ISM", (short) 499));
        list.add(Quadruple.of("IMAGE", "AcDbRasterImage", "ISM", (short) 498));
        short classnum = this._classEntities.stream().map(CadClassEntity::getClassnum)
                .max(Short::compare).get();
        for (final Quadruple<String, String, String, Short> item : list) {
            if (this._classEntities.stream().anyMatch(class1 -> Objects.equals(class1.getName(), item.getFirst())
                    && Objects.equals(class1.getCppName(), item.getSecond())
                    && Objects.equals(class1.getApplicationName(), item.getThird()))) {
                continue;
            }
            final CadClassEntity prototype = new CadClassEntity();
            prototype.setName(item.getFirst());
            prototype.setCppName(item.getSecond());
            prototype.setApplicationName(item.getThird());
            prototype.setClassnum(++classnum);
            prototype.setDwgVer((short) 20);
            prototype.setItemClassId(item.getFourth());
            this._classEntities.addItem(prototype);
        }
    }

    private String expandAcidBlockReferences() {
        return ((CadStringParameter) ((List) this.getHeader().getHeaderProperties().get(CadHeaderAttribute.HANDSEED)).get(0))
                .getValue();
    }

    private void setHandleSeed(final String value) {
        ((CadStringParameter) ((List) this.getHeader().getHeaderProperties().get(CadHeaderAttribute.HANDSEED)).get(0))
                .setValue(value);
    }

    public final String reorderLayouts() {
        final String handleSeed = this.expandAcidBlockReferences();
        long h = HandleParser.parseLong(this.expandAcidBlockReferences(), 16);
        h += 1L;
        this.setHandleSeed(CadHandleUtils.format(h, "X"));
        return handleSeed;
    }

    static byte[] createOle2FrameBinaryData(final byte[] imageBytes) {
        if (imageBytes == null || imageBytes.length == 0) {
            throw new ArgumentException2("Image data is null or empty.", "imageBytes");
        }
        final byte[] ole = {1, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        final byte[] compObj = {1, 0, -2, -1, 3, 10, 0, 0, -1, -1, -1, -1, 10, 0, 3, 0, 0, 0, 0, 0, -64, 0, 0, 0, 0, 0,
                0, 70, 7, 0, 0, 0, 80, 66, 114, 117, 115, 104, 0, 7, 0, 0, 0, 80, 66, 114, 117, 115, 104, 0, 7, 0, 0,
                0, 80, 66, 114, 117, 115, 104, 0, -12, 57, -78, 113, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        long fileSize = ByteArrayUtil.toUInt32(imageBytes, 2) & 0xFFFFFFFFL;
        int dataLength = TypeUtils.toInt(MathUtils.ceiling(fileSize / 32.0));
        final int length = 4 + dataLength * 32;
        final byte[] rawData = new byte[length];
        ArrayUtils.copy(ByteArrayUtil.getBytes(length - 4), 0, rawData, 0, 4);
        ArrayUtils.copy(imageBytes, 0, rawData, 4, imageBytes.length);
        final UUID uuid = UUID.fromString("0003000a-0000-0000-c000-000000000046");
        final GlobalIdFactory globalIdFactory = GlobalIdFactory.fromUuid(uuid);
        final CompoundFileWriter compoundFile = new CompoundFileWriter(globalIdFactory);
        compoundFile.addStream("\u0001Ole", ole);
        compoundFile.addStream("\u0001CompObj", compObj);
        compoundFile.addStream("\u0001Ole10Native", rawData);
        final MemoryStream ms = new MemoryStream();
        try {
            compoundFile.writeTo(ms);
            return ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }
}
