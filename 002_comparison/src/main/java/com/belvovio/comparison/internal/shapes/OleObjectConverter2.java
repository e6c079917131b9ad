/*
 * Converts OLE objects in both directions between slide records and the in-memory shape model.
 * Reading starts at applyOleFrame, which picks a handler by the record's concrete type. Linked and
 * embedded records each get a new OleObjectShape from createOleFrame, while a FormatContainer
 * fills an existing EmbeddedOleFrame taken from the renderer target. Writing goes through
 * insertEmbeddedObject or insertOleObject. Each appends a container to the document's external
 * object list, stores the payload as an ExternalStorageAtom, and stamps the container's
 * MapModeRecord with the next id drawn from the list's seed counter. Both read paths take their
 * preview image from getOleIcon, and both write paths encode the ProgID with getProgIdCode.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ExternalStorageAtom;
import com.belvovio.comparison.internal.ppt.records.FileMoniker;
import com.belvovio.comparison.internal.ppt.records.FormatContainer;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.KeyedRecord;
import com.belvovio.comparison.internal.ppt.records.MapModeRecord;
import com.belvovio.comparison.internal.ppt.records.MonikerReference;
import com.belvovio.comparison.internal.vendor.office.shapes.records.OleLinkStructure;
import com.belvovio.comparison.internal.ppt.records.Record2;
import com.belvovio.comparison.internal.ppt.records.RecordIndex;
import com.belvovio.comparison.internal.ppt.records.RecordTable;
import com.belvovio.comparison.internal.ppt.records.SettingsContainer;
import com.belvovio.comparison.internal.ppt.records.SettingsRecord;
import com.belvovio.comparison.internal.ppt.records.ShapeContext;
import com.belvovio.comparison.internal.ppt.records.ViewRecord;
import com.belvovio.comparison.internal.vendor.office.shapes.system.core.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.vendor.office.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.system.core.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.core.validation.Check;
import com.belvovio.comparison.internal.vendor.office.shapes.system.runtime.BitOps;

class OleObjectConverter2 extends ShapeConverterBase {
    /**
     * Dispatches on the runtime type of the record, tested in the order link table, settings
     * container, format container. Any other record type raises ChartIllegalArgumentException, so
     * callers must pass one of these three.
     */
    static void applyOleFrame(KeyedRecord pptRec, ExternalStorageAtom pptData, ShapeContext2 ctx) {
        if (BitOps.isInstanceOf(pptRec, RecordTable.class))
            applyObjectLink((RecordTable) pptRec, pptData, ctx);
        else if (BitOps.isInstanceOf(pptRec, SettingsContainer.class))
            applyEmbeddedObject((SettingsContainer) pptRec, pptData, ctx);
        else if (BitOps.isInstanceOf(pptRec, FormatContainer.class))
            applyOleFrameShape((FormatContainer) pptRec, pptData, ctx);
        else
            throw new ChartIllegalArgumentException("pptExContainer");
    }

    static long insertEmbeddedObject(EmbeddedOleFrame rData, FrameSource rFrameSrc) {
        SerializedSlide frSlide = rFrameSrc.getOwner().getSlide();
        SlideDrawingContext frCtx = frSlide.getContext();

        FormatContainer rObj = new FormatContainer();
        RecordIndex curEx = frCtx.getPresentation().getRecordStore().getDocumentContainer().getExObjectList();
        curEx.getChildren().addItem(rObj);

        ExternalStorageAtom rSt = new ExternalStorageAtom();
        // The frame's data becomes the storage payload, so it must be non-null or the check fails.
        Check.isTrue(rData.getData() != null, "Embedded object data can't be null.");
        rSt.setRawData(rData.getData());
        // addStorage registers the atom with the record store, and its result becomes the persist
        // id. The map record's extent repeats that id below, which links the container to its
        // payload.
        rSt.setPersistId(frCtx.getPresentation().getRecordStore().addStorage(rSt));

        MapModeRecord mapping = rObj.getKeyRecord();
        mapping.setMode(1);
        mapping.setUnit(2);
        // Reads the list's seed and advances it so each inserted object gets its own id. With seed
        // 5, this object's width is 5, the seed becomes 6, and 5 is returned.
        long nFrIdx = curEx.getCountRecord().getSeed();
        curEx.getCountRecord().setSeed(nFrIdx + 1);
        mapping.setWidth(nFrIdx);
        // Height holds the numeric code of the ProgID, which is 0 when the ProgID is null, empty
        // or not listed.
        mapping.setHeight(getProgIdCode(rData.getOleFormat().getProgId()));
        mapping.setExtent(rSt.getPersistId());

        // Item1, Item2 and Item3 carry name, ProgID and text; applyOleFrameShape and
        // createOleFrame read them back from the same slots.
        rObj.getItem1().setValue(rData.getName());
        rObj.getItem2().setValue(rData.getOleFormat().getProgId());
        rObj.getItem3().setValue(rData.getOleFormat().getText());

        // Ties the container to the slide that owns the frame through that slide's id.
        rObj.getIdRecord().setId(frSlide.getSlideAtom().getSlideId());

        return mapping.getWidth();
    }

    /**
     * Chooses a link table or a settings container by isObjectLink. The same flag later decides
     * the payload, the unit value and which info record is filled, so the casts further down
     * always match the type created here.
     */
    static long insertOleObject(OleObjectShape pptOleFrame, ShapeConnectionState frCtx) {
        SerializedSlide frSlide = frCtx.getOwner().getSlide();
        SlideDrawingContext shCtx = frSlide.getContext();

        KeyedRecord rObj;
        RecordIndex curEx = shCtx.getPresentation().getRecordStore().getDocumentContainer().getExObjectList();
        if (pptOleFrame.isObjectLink())
            rObj = new RecordTable();
        else
            rObj = new SettingsContainer();
        curEx.getChildren().addItem((Record2) rObj);

        ExternalStorageAtom rSt;
        if (pptOleFrame.isObjectLink()) {
            // For a link, the payload is a serialized OleLinkStructure whose moniker is a
            // FileMoniker carrying linkPathLong as its Unicode path.
            OleLinkStructure linkStruct = new OleLinkStructure();
            linkStruct.getLinkInfo().setFlags(1);
            linkStruct.getLinkInfo().setMonikerReference(new MonikerReference(new FileMoniker()));
            ((FileMoniker) linkStruct.getLinkInfo().getMonikerReference().getMoniker()).setUnicodePath(pptOleFrame.linkPathLong);

            // writeTo serializes the structure into the buffer, and toArray copies it out as the
            // atom's raw data. The finally block disposes the buffer even when serialization
            // throws.
            BinaryReader br = new BinaryReader();
            try {
                linkStruct.writeTo(br);
                rSt = new ExternalStorageAtom();
                rSt.setRawData(br.toArray());
            } finally {
                if (br != null)
                    br.dispose();
            }

            linkStruct.getLinkInfo().setOleInfo(pptOleFrame.getObjectFrameFormat().getOleInfo().deepClone());
        } else {
            rSt = new ExternalStorageAtom();
            // An embedded object must have object data, or the check fails.
            Check.isTrue(pptOleFrame.getObjectData() != null, "Embedded object data can't be null.");
            rSt.setRawData(pptOleFrame.getObjectData());
        }
        rSt.setPersistId(shCtx.getPresentation().getRecordStore().addStorage(rSt));

        MapModeRecord mapping = rObj.getKeyRecord();

        // Mode takes the frame format's index when it is positive, otherwise 4 for an icon and 1
        // for anything else; for example, index 0 with an icon gives 4. createOleFrame stores a
        // read mode as this index, so a value read from a file is written back unchanged.
        mapping.setMode(pptOleFrame.getObjectFrameFormat().getIndex() > 0 ? pptOleFrame.getObjectFrameFormat().getIndex() : pptOleFrame.isObjectIcon() ? 4 : 1);

        // Unit is 1 for a linked object and 0 for an embedded one.
        mapping.setUnit(pptOleFrame.isObjectLink() ? 1 : 0);
        // Uses the same seed scheme as insertEmbeddedObject: the current seed becomes this
        // object's id, and the seed moves up by one.
        long nFrIdx = curEx.getCountRecord().getSeed();
        curEx.getCountRecord().setSeed(nFrIdx + 1);
        mapping.setWidth(nFrIdx);
        mapping.setHeight(getProgIdCode(pptOleFrame.getObjectProgId()));
        OleObjectProperties drawingOle = pptOleFrame.getObjectFrameFormat();
        mapping.setExtent(rSt.getPersistId());

        if (pptOleFrame.isObjectLink()) {
            // The link record stores the owning slide's id as its offset and the frame's data size
            // as its count; applyObjectLink reads that count back.
            ViewRecord info = ((RecordTable) rObj).getViewRecord();
            info.setOffset(frSlide.getSlideAtom().getSlideId());
            info.setCount(drawingOle.getDataSize());
        } else {
            // The settings record stores the length as its count, plus the three flags that
            // applyEmbeddedObject copies back into the frame format.
            SettingsRecord info = ((SettingsContainer) rObj).getSettings();
            info.setCount(drawingOle.getLength());
            info.setFirst(drawingOle.getFlagOne());
            info.setThird(drawingOle.getFlagThree());
            info.setSecond(drawingOle.getFlagTwo());
        }

        rObj.getItem1().setValue(pptOleFrame.getObjectName());
        rObj.getItem2().setValue(pptOleFrame.getObjectProgId());
        rObj.getItem3().setValue(drawingOle.getText());

        return mapping.getWidth();
    }

    /**
     * Builds a linked shape from a link table by parsing the storage payload as an
     * OleLinkStructure.
     */
    private static void applyObjectLink(RecordTable pptLink, ExternalStorageAtom pptData, ShapeContext2 context) {
        OleObjectShape frOle = createOleFrame(pptLink, context);
        OleLinkStructure linkStruct = new OleLinkStructure(pptData.getData());
        if (linkStruct.getLinkInfo() != null) {
            // Only a FileMoniker yields a path. Its Unicode path is preferred, and the plain path
            // is used when the Unicode one is null.
            FileMoniker rMk = BitOps.castAs(linkStruct.getLinkInfo().getMonikerReference().getMoniker(), FileMoniker.class);
            if (rMk != null) {
                frOle.linkPathLong = rMk.getUnicodePath();
                if (frOle.linkPathLong == null)
                    frOle.linkPathLong = rMk.getPath();

                frOle.getObjectFrameFormat().setOleInfo(linkStruct.getLinkInfo().getOleInfo().deepClone());
            }
            // The short display name is taken from any non-null moniker, not only from file
            // monikers.
            if (linkStruct.getLinkInfo().getMonikerReference().getMoniker() != null)
                frOle.setLinkPathShort(linkStruct.getLinkInfo().getMonikerReference().getMoniker().getDisplayName());
        }

        frOle.setLinked(true);
        OleObjectProperties drawingOle = frOle.getObjectFrameFormat();
        // The data size comes from the view record's count, the slot insertOleObject fills from
        // the same property.
        drawingOle.setDataSize(pptLink.getViewRecord().getCount());
        drawingOle.setOleInfo(pptLink.getTerminator());
    }

    /**
     * The storage payload becomes the object data, and the three flags are copied from the same
     * settings slots insertOleObject writes them to.
     */
    private static void applyEmbeddedObject(SettingsContainer pptOle, ExternalStorageAtom pptData, ShapeContext2 ctx) {
        OleObjectShape frOle = createOleFrame(pptOle, ctx);
        frOle.setObjectData(pptData.getData());
        OleObjectProperties drawingOle = frOle.getObjectFrameFormat();
        drawingOle.setFlagOne(pptOle.getSettings().getFirst());
        drawingOle.setFlagTwo(pptOle.getSettings().getSecond());
        drawingOle.setFlagThree(pptOle.getSettings().getThird());
        drawingOle.setOleInfo(pptOle.getTerminator());
    }

    private static void applyOleFrameShape(FormatContainer pptExObj, ExternalStorageAtom pptData, ShapeContext2 context) {
        // Fills an existing frame instead of creating a shape. The renderer's target must be an
        // OleFrameHolder whose frame is an EmbeddedOleFrame, or these casts throw
        // ClassCastException.
        OleFrame objFrame = ((OleFrameHolder) context.getRelations().getRenderer().getTarget()).getFrame();
        OleFormat pictureFormat = ((EmbeddedOleFrame) objFrame).getOleFormat();
        ShapeContext shape = context.getShape();

        ShapeCollection frBmp = FrameBoundsReader.read(shape);
        // Position, size, rotation and both flips read from the shape record are copied into a new
        // ShapeBounds.
        objFrame.setBounds(new ShapeBounds(frBmp.getLeft(), frBmp.getTop(), frBmp.getWidth(), frBmp.getHeight(), frBmp.getRotation(), frBmp.getFlipH(), frBmp.getFlipV()));
        ((EmbeddedOleFrame) objFrame).setData(pptData.getData());

        // The preview is a picture fill in mode 1 using the image from getOleIcon, which can be
        // null.
        objFrame.getFillFormat().setPictureFillMode(1);
        objFrame.getFillFormat().getPicture().setImage(getOleIcon(context));
        objFrame.setName(pptExObj.getItem1().getValue());

        applyShapeData(pictureFormat, shape);
        // The key record is kept as is, so insertEmbeddedObject's mode, unit and ids survive a
        // read.
        pictureFormat.setKeyRecord(pptExObj.getKeyRecord());
        pictureFormat.setProgId(pptExObj.getItem2().getValue());
        pictureFormat.setText(pptExObj.getItem3().getValue());
        pictureFormat.setTerminator(pptExObj.getTerminator());
    }

    /**
     * Creates the shape on the slide, attaches it to the presentation and prepares the context
     * before the picture format is built. A missing item record yields an empty string rather than
     * null.
     */
    private static OleObjectShape createOleFrame(KeyedRecord pptEx, ShapeContext2 context) {
        OleObjectShape frOle = context.getSlide().createOleObject();
        context.attachPresentation(frOle);
        prepareContext(context);
        frOle.objectShape = new OlePictureFormat(frOle);

        frOle.objectShape.setPictureFillMode(1);
        frOle.objectShape.getPicture().setImage(getOleIcon(context));
        frOle.setObjectProgId(pptEx.getItem2() != null ? pptEx.getItem2().getValue() : "");
        frOle.setObjectName(pptEx.getItem1() != null ? pptEx.getItem1().getValue() : "");

        // Any mode other than 1 marks the object as shown as an icon, and the mode is kept as the
        // frame index for write-back. For example, mode 4 gives icon true and index 4.
        frOle.isObjectIcon(pptEx.getKeyRecord().getMode() != 1);
        frOle.getObjectFrameFormat().setIndex(pptEx.getKeyRecord().getMode());

        frOle.getObjectFrameFormat().setText(pptEx.getItem3() != null ? pptEx.getItem3().getValue() : "");
        return frOle;
    }

    private static ImageData getOleIcon(ShapeContext2 shape) {
        SlideContext rel = shape.getRelations();

        GroupShape pptOle = BitOps.castAs(shape.getShape(), GroupShape.class);
        // The shape must be a GroupShape with a client record and an object reference, otherwise
        // CompareException is thrown.
        if (pptOle == null || pptOle.getClientRecord() == null || pptOle.getClientRecord().getObjectRef() == null)
            throw new CompareException("Frame is not an OleObjectFrame_PPT.");
        int nOleRefId = pptOle.getObjectRefId();

        // The reference id is a 1-based position among the slide source's root nodes, so id 3
        // reads the entry at index 2. An id of 0 or less, or one beyond the node count, gives
        // null.
        if (nOleRefId > 0 && nOleRefId <= rel.getSlideSource().getRootNodes().size()) {
            NodeBase oleRef = (NodeBase) rel.getSlideSource().getRootNodes().get_Item(nOleRefId - 1);
            return oleRef.getCachedImage();
        }

        return null;
    }

    // Maps a ProgID to its numeric OLE object type; 0 when it is not recognized.
    private static int getProgIdCode(String progId) {
        int nProgId = 0;

        // A null or empty ProgID keeps code 0. Otherwise it is lower-cased and compared against
        // each entry in turn, so "Excel.Sheet" gives 3. Several ProgIDs share a code, such as 5
        // and 15.
        if (progId != null && !StringUtil.areEqual(progId, StringUtil.EMPTY)) {
            String sId = StringUtil.toLower(progId);

            if (StringUtil.compare(sId, "word.document") == 0)
                nProgId = 2;
            else if (StringUtil.compare(sId, "excel.sheet") == 0)
                nProgId = 3;
            else if (StringUtil.compare(sId, "msgraph") == 0)
                nProgId = 4;
            else if (StringUtil.compare(sId, "ogrchart") == 0)
                nProgId = 5;
            else if (StringUtil.compare(sId, "msorgchart") == 0)
                nProgId = 5;
            else if (StringUtil.compare(sId, "orgpluswopx") == 0)
                nProgId = 5;
            else if (StringUtil.compare(sId, "equation") == 0)
                nProgId = 6;
            else if (StringUtil.compare(sId, "mswordart") == 0)
                nProgId = 7;
            else if (StringUtil.compare(sId, "soundrec") == 0)
                nProgId = 8;
            else if (StringUtil.compare(sId, "msproject") == 0)
                nProgId = 12;
            else if (StringUtil.compare(sId, "note") == 0)
                nProgId = 13;
            else if (StringUtil.compare(sId, "excel.chart") == 0)
                nProgId = 14;
            else if (StringUtil.compare(sId, "mplayer") == 0)
                nProgId = 15;
            else if (StringUtil.compare(sId, "midfile") == 0)
                nProgId = 15;
            else if (StringUtil.compare(sId, "avifile") == 0)
                nProgId = 15;
            else if (StringUtil.compare(sId, "wordpad") == 0)
                nProgId = 16;
            else if (StringUtil.compare(sId, "visio") == 0)
                nProgId = 17;
            else if (StringUtil.compare(sId, "word.opendocument") == 0)
                nProgId = 18;
            else if (StringUtil.compare(sId, "excel.opendocument") == 0)
                nProgId = 19;
        }

        return nProgId;
    }
}
