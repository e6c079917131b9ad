package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.libs.office.slides.dom.AlternateContentElement;
import com.belvovio.comparison.internal.libs.office.slides.dom.GraphicFrameElement;
import com.belvovio.comparison.internal.libs.office.slides.dom.OleLinkElement;
import com.belvovio.comparison.internal.libs.office.slides.dom.OleObjectElement;
import com.belvovio.comparison.internal.libs.office.slides.dom.PresetGeometryElement;
import com.belvovio.comparison.internal.libs.office.slides.packaging.BinaryContentType;
import com.belvovio.comparison.internal.libs.office.slides.packaging.ContentType;
import com.belvovio.comparison.internal.opc.contenttypes.PackageLoader;
import com.belvovio.comparison.internal.libs.office.slides.packaging.PackagePart;
import com.belvovio.comparison.internal.libs.office.slides.packaging.Relationship;
import com.belvovio.comparison.internal.opc.contenttypes.SpreadsheetContentType;
import com.belvovio.comparison.internal.libs.office.slides.storage.CompoundFile;
import com.belvovio.comparison.internal.libs.office.slides.storage.CompoundFileFormatException;
import com.belvovio.comparison.internal.libs.office.slides.storage.CompoundFileStream;
import com.belvovio.comparison.internal.libs.office.slides.system.conversion.TypeConverter;
import com.belvovio.comparison.internal.libs.office.slides.system.lang.ArgumentException;
import com.belvovio.comparison.internal.libs.office.slides.system.lang.ArrayWrapper;
import com.belvovio.comparison.internal.libs.office.slides.system.lang.IntegerUtil;
import com.belvovio.comparison.internal.libs.office.slides.system.lang.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.system.lang.Uri;
import com.belvovio.comparison.internal.libs.office.slides.system.lang.io.MemoryStream;
import com.belvovio.comparison.internal.libs.office.slides.system.lang.io.PathHelper;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class OleObjectConverter {
    public static void applyOleObject(OleObjectShape oleRecord, GraphicFrameElement picture, ImportState state) {
        if (picture == null) {
            return;
        }
        GraphicFrameConverter.read(oleRecord, picture, state);
        AlternateContentElement oleObj = picture.getParent().getGraphicData().getOleObject();
        com.belvovio.comparison.internal.libs.office.slides.dom.OleObjectElement oleObjectTarget = (com.belvovio.comparison.internal.libs.office.slides.util.XmlNamespaces.SUPPORTED.containsItem("urn:schemas-microsoft-com:vml") && oleObj.getVmlObject() != null) ? oleObj.getVmlObject() : oleObj.getFallbackObject();
        String spid = oleObjectTarget.getSpid();
        if ((spid != null) && !("".equals(spid))) {
            state.registerShapeId(spid, oleRecord);
        }
        oleRecord.isObjectIcon(oleObjectTarget.getShowAsIcon());
        if ("link".equals(oleObjectTarget.getContentChoice().getSelectedName()) == true) {
            oleRecord.setLinked(true);
            oleRecord.updateAutomatic = ((OleLinkElement) oleObjectTarget.getContentChoice().getValue()).getUpdateAutomatic();
        } else {
            oleRecord.setLinked(false);
            oleRecord.updateAutomatic = false;
        }
        oleRecord.setObjectName(oleObjectTarget.getName());
        String progId = oleObjectTarget.getRelationshipId();
        oleRecord.setObjectProgId(oleObjectTarget.getProgId());
        if (!"*".equals(progId) && !(StringUtil.isNullOrEmpty(progId) == true)) {
            com.belvovio.comparison.internal.libs.office.slides.packaging.Relationship oleObjectData = state.getPackageContext().getRelationships().getById(progId);
            if (oleObjectData.getTargetMode() == 1) {
                applyLinkPath(oleObjectData, oleRecord);
            } else {
                applyEmbeddedData(oleObjectData, oleRecord, state);
            }
            com.belvovio.comparison.internal.libs.office.slides.packaging.PackagePart partMaybe = oleObjectData.getPart();
            if (partMaybe != null) {
                oleRecord.setObjectData(partMaybe.getData());
                partMaybe.setProcessed(true);
            }
            com.belvovio.comparison.internal.libs.office.slides.dom.PictureElement textBody = oleObjectTarget.getPicture();
            if (textBody != null) {
                com.belvovio.comparison.internal.libs.office.slides.dom.BlipFillElement p = textBody.getBlipFill();
                FunctionBinding.read(oleRecord.getPictureFillFormat(), p, state.getPackageContext());
                com.belvovio.comparison.internal.libs.office.slides.dom.ShapePropertiesElement pr = textBody.getShapeProperties();
                FillXmlConverter.read(oleRecord.getFillTarget(), pr.getFill(), state.getPackageContext());
                FillSerializer.read(oleRecord.getFillSerializerTarget(), pr.getOutline());
                EffectConverter.read(oleRecord.getEffectTarget(), pr.getEffects(), state.getPackageContext());
            }
        }
    }

    public static void applyOleEmbedding(OleObjectShape oleObjectShape, GraphicFrameElement frame, IdAllocator allocator) {
        oleObjectShape.prepareForExport();

        var ctx = allocator.getIdContext();
        GraphicFrameConverter.write(oleObjectShape, frame, ctx);

        var frameData = frame.getParent().getGraphicData().oleObjectHolder;
        var oleObject = frameData.getOrCreate();
        var oleObjectData = oleObject.vmlObject.getOrCreateObject();
        var fallbackStyleInfo = oleObject.fallbackObject.getOrCreateObject();

        Relationship oleObjectDataInfo = null;
        if (oleObjectShape.isObjectLink()) {
            var relationship = ctx.getRelationships().add(SpreadsheetContentType.INSTANCE.getType(), ChecksumFormat.normalizeLinkPath(oleObjectShape.getLinkPathLong()), (byte) 1);
            oleObjectDataInfo = relationship;
        } else if (oleObjectShape.getObjectData() != null) {
            var oleObjectFile = resolveEmbeddedFile(oleObjectShape, ctx);
            var contentType = isPackageFormat(oleObjectShape) ? com.belvovio.comparison.internal.opc.contenttypes.BasePart.INSTANCE.getType() : SpreadsheetContentType.INSTANCE.getType();
            oleObjectFile.setData(TypeConverter.convert(ArrayWrapper.wrap(oleObjectShape.getObjectData()).deepClone(), byte[].class));
            var relationship = ctx.getRelationships().add(contentType, oleObjectFile.getPath(), (byte) 0);
            oleObjectDataInfo = relationship;
        }

        var oleObjectDataSlotId = StringUtil.format("_x0000_s{0:D4}", allocator.allocateShapeId(oleObjectShape));

        fillOleNode(oleObjectShape, oleObjectData, oleObjectDataInfo);
        oleObjectData.setSpid(oleObjectDataSlotId);
        fillOleNode(oleObjectShape, fallbackStyleInfo, oleObjectDataInfo);
        fallbackStyleInfo.setSpid(oleObjectDataSlotId);

        var fallbackTextBody = fallbackStyleInfo.getPictureHolder().getOrCreatePicture();
        fallbackTextBody.getNonVisualProperties().getDrawingProperties().setDescription("OLE substitute image");

        ShapeConverter2.write(oleObjectShape, fallbackTextBody.getShapeProperties(), ctx);

        var fallbackGeometry = (PresetGeometryElement) fallbackTextBody.getShapeProperties().getGeometry().select("prstGeom").getValue();
        fallbackGeometry.setPreset(5);
        fallbackGeometry.getAdjustValues().clear();

        FunctionBinding.write(oleObjectShape.getPictureFillFormat(), fallbackTextBody.getBlipFill(), ctx);
    }

    static String getFileExtension(IOleObjectInfo oleObject) {
        var oleObjectProgId = StringUtil.toLowerInvariant(oleObject.getObjectProgId());

        FormatInfo[] formatInfo = {null};
        if (OleFormatRegistry.getRegistry().tryGetValue(oleObjectProgId, formatInfo) == false) {
            return ".bin";
        }

        return formatInfo[0].getExtension();
    }

    private static ContentType createFormatHandler(IOleObjectInfo oleObject) {
        var oleObjectProgId = StringUtil.toLowerInvariant(oleObject.getObjectProgId());

        FormatInfo[] formatInfo = {null};
        if (OleFormatRegistry.getRegistry().tryGetValue(oleObjectProgId, formatInfo) == false) {
            return new BinaryContentType();
        }

        return formatInfo[0].getContentType();
    }

    static boolean isPackageFormat(IOleObjectInfo oleObject) {
        var oleObjectProgId = StringUtil.toLowerInvariant(oleObject.getObjectProgId());

        FormatInfo[] formatInfo = {null};
        if (OleFormatRegistry.getRegistry().tryGetValue(oleObjectProgId, formatInfo) == false) {
            return false;
        }

        return "1".equals(formatInfo[0].getFlag());
    }

    private static PackagePart resolveEmbeddedFile(OleObjectShape oleObjectShape, PresentationExportContext context) {
        if (!(StringUtil.isNullOrEmpty(oleObjectShape.getEmbeddedFileName()) == true)
                && StringUtil.startsWith(oleObjectShape.getEmbeddedFileName(), "/ppt/embeddings")) {
            var embeddedFileNameIndex = -1;
            for (var i = 0; i < context.getPackage().getParts().length; i++) {
                var embeddedFile = context.getPackage().getParts()[i];
                if (StringUtil.areEqual(embeddedFile.getPath(), oleObjectShape.getEmbeddedFileName())) {
                    embeddedFileNameIndex = i;
                    break;
                }
            }

            if (embeddedFileNameIndex == -1) {
                if (StringUtil.contains(oleObjectShape.getEmbeddedFileName(), "oleObject")) {
                    var oleObjectFileNameWithoutExtension =
                            StringUtil.substring(
                                    oleObjectShape.getEmbeddedFileName(),
                                    0,
                                    StringUtil.lastIndexOf(oleObjectShape.getEmbeddedFileName(), '.')
                            );

                    // keeps only the file number of "/ppt/embeddings/oleObjectN"
                    var oleObjectFileNameWithoutIndex = StringUtil.replace(oleObjectFileNameWithoutExtension,
                            StringUtil.concat("/ppt/embeddings", "/oleObject"), "");

                    int[] parsedIndex = {0};
                    var indexIsParsed = IntegerUtil.tryParse(oleObjectFileNameWithoutIndex, parsedIndex)
                            && context.getLastOleObjectFileNumber() < parsedIndex[0];
                    if (indexIsParsed)
                        context.setLastOleObjectFileNumber(parsedIndex[0]);
                } else {
                    context.getNextOleObjectFileNumber();
                }

                ContentType contentType;
                if (StringUtil.endsWith(oleObjectShape.getEmbeddedFileName(), ".bin"))
                    contentType = new BinaryContentType();
                else
                    contentType = createFormatHandler(oleObjectShape);

                PackagePart oleObjectFile = context.getPackage().createPart(oleObjectShape.getEmbeddedFileName(), null, contentType);
                return oleObjectFile;
            }
        }

        PackagePart oleObjectFile = context.getPackage().createPart(StringUtil.concat("/ppt/embeddings", "/oleObject{0}", getFileExtension(oleObjectShape)), new PackageLoader.ReaderOptions() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextOleObjectFileNumber()";
            }

            @Override
            public int getVersion() {
                return context.getNextOleObjectFileNumber();
            }
        }, createFormatHandler(oleObjectShape));
        return oleObjectFile;
    }

    private static void fillOleNode(IOleObjectInfo oleObject, OleObjectElement node, Relationship oleObjectInfo) {
        node.setName(oleObject.getObjectName());
        node.setProgId(oleObject.getObjectProgId());
        node.setShowAsIcon(oleObject.isObjectIcon());

        if (oleObject.isObjectLink()) {
            var linkStream = (OleLinkElement) node.getOrCreateContentChoice().select("link").getValue();
            linkStream.setUpdateAutomatic(oleObject.getUpdateAutomatic());
        } else {
            node.getOrCreateContentChoice().select("embed");
        }

        if (oleObjectInfo != null) {
            node.setRelationshipId(oleObjectInfo.getId());
        }
    }

    private static void applyLinkPath(Relationship oleObjectInfo, OleObjectShape oleObject) {
        try {
            var linkPath = new Uri(oleObjectInfo.getPath());
            PathHelper.getFullPath(linkPath.getLocalPath());
            oleObject.setLinkPathLong(linkPath.getLocalPath());
        } catch (RuntimeException e) {
            oleObject.setLinkPathLong(oleObjectInfo.getPath());
            ChecksumFormat.reportException(e);
        }
    }

    private static void applyEmbeddedData(Relationship oleObjectData, OleObjectShape oleObject, ImportState state) {
        if (oleObjectData.getPart() == null || oleObjectData.getPart().getData() == null) {
            state.getPackageContext().addWarning(StringUtil.format("Embedded OLE-object data not found: {0}", oleObjectData.getPath()), 1);
            return;
        }

        var dataStream = new MemoryStream(oleObjectData.getPart().getData());
        try {
            var parsedOle = tryApplyOleNative(dataStream, oleObject, state);
            if (!parsedOle) {
                applyFallbackData(oleObjectData, oleObject);
            }
        } finally {
            if (dataStream != null)
                dataStream.dispose();
        }
    }

    private static boolean tryApplyOleNative(MemoryStream dataStream, OleObjectShape oleObject, ImportState state) {
        if (Presentation.isPresentationHeader(dataStream))
            return false;

        if (Presentation.isZipPackage(dataStream))
            return false;

        CompoundFile[] storage = {null};
        var isFormatOle = tryParseOle(dataStream, storage);

        if (isFormatOle && storage[0].getRootStorage().contains("\u0001Ole10Native")) {
            var ole10Native = (CompoundFileStream) storage[0].getRootStorage().getEntry("\u0001Ole10Native");
            return Ole10NativeReader.read(oleObject, ole10Native.getData(), state);
        }

        return false;
    }

    private static boolean tryParseOle(MemoryStream dataStream, CompoundFile[] oleStoragePointer) {
        oleStoragePointer[0] = null;
        try {
            oleStoragePointer[0] = new CompoundFile(dataStream);
            return true;
        } catch (CompoundFileFormatException e) {
            return false;
        }
    }

    private static void applyFallbackData(Relationship embeddedData, OleObjectShape oleObjectShape) {
        try {
            oleObjectShape.setEmbeddedDataPath(embeddedData.getPath());
            var prog = StringUtil.toLower(oleObjectShape.getObjectProgId());
            if (!(OleFormatRegistry.getRegistry().containsKey(prog) == false)) {
                var fmt = OleFormatRegistry.getRegistry().get_Item(prog);
                oleObjectShape.setObjectTypeName(fmt.getDescription());
            }

        } catch (ArgumentException e) {
            ChecksumFormat.reportException(e);
        }
    }
}
