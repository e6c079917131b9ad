/*
 * Populates a TextStyleReader from a shape's record tree (a ShapeContext), and holds string and
 * record-building helpers. writeShape reuses the context's reader or creates and attaches one,
 * then copies the name, alternative text, hidden flag and titles from the shape property table. It
 * takes hyperlink and tag data from the text context, hands raw records to the reader's
 * ShapeWriter, and finally registers the shape with the slide and sets its style. encodeString and
 * decodeString convert between strings and null-terminated byte arrays. writeRunProperties,
 * writeParagraph and writeBackground append new records to a child manager or property table.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.BlobProperty;
import com.belvovio.comparison.internal.ppt.records.ChildRecordManager;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.CoordinatePair;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.IntAtom;
import com.belvovio.comparison.internal.ppt.records.IntProperty;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;
import com.belvovio.comparison.internal.ppt.records.RecordState;
import com.belvovio.comparison.internal.shapes.records.RunInfo;
import com.belvovio.comparison.internal.ppt.records.RunStyle;
import com.belvovio.comparison.internal.ppt.records.ShapeContext;
import com.belvovio.comparison.internal.ppt.records.SizedPair;
import com.belvovio.comparison.internal.ppt.records.TextBody;
import com.belvovio.comparison.internal.ppt.records.TextContext;
import com.belvovio.comparison.internal.shapes.runtime.operators.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayCopy;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.shapes.runtime.system.text.EmptyRecord;
import com.belvovio.comparison.internal.shapes.runtime.system.text.Encoding;

class ShapeExporter {
    static void writeShape(ShapeContext2 context) {
        SlideContext slideContext = context.getRelations();
        ShapeContext shapeContext = context.getShape();
        TextStyleReader target;
        // A new reader is attached to the context before writeAssociatedData runs, since that
        // method fetches its target through getPresentationRef rather than taking it as an
        // argument.
        if (context.getPresentationRef() != null)
            target = context.getPresentationRef();
        else {
            target = context.getSlide().createTextStyleReader();
            context.attachPresentation(target);
        }

        target.setLabel(shapeContext.getProperties().getName());
        // The alternative text is reset to an empty string so that a shape without the blob under
        // key 897 ends up with empty text; writeShapeStyles may overwrite it.
        target.setAlternativeText("");
        if (shapeContext.getShapeProperties() != null)
            writeShapeStyles(target, shapeContext);
        if (shapeContext.getTextContext() != null)
            writeAssociatedData(context);
        // Property records are always copied into the writer, while client data is copied only
        // when a text context exists.
        writeProperties(target.getShapeWriter(), shapeContext);
        if (shapeContext != null)
            writeShapeExtras(target, shapeContext, slideContext);
    }

    private static void writeShapeStyles(TextStyleReader target, ShapeContext shapeContext) {
        Check.validate(shapeContext.getShapeProperties() != null);
        // Each lookup is cast to the record type expected for its key, and a null result skips
        // that field, leaving whatever the reader already had.
        BlobProperty q = BitOps.cast(shapeContext.getShapeProperties().getPropertyTable().getRecord(897), BlobProperty.class);
        if (q != null)
            writeDescription(target, q);
        q = BitOps.cast(shapeContext.getShapeProperties().getPropertyTable().getRecord(896), BlobProperty.class);
        if (q != null)
            writeName(target, q);
        FlaggedLongRecord b1 = BitOps.cast(shapeContext.getShapeProperties().getPropertyTable().getRecord(959), FlaggedLongRecord.class);
        if (b1 != null) {
            // bit 2 of property 959 marks the shape as hidden
            target.setHidden((b1.getValue() & 0xffffffffL & 2L & 0xffffffffL) != 0L);
        }
        writeHyperlinks(target, shapeContext.getShapeProperties().getPropertyTable());
    }

    private static void writeDescription(TextStyleReader target, BlobProperty q) {
        target.setAlternativeText(decodeString(q.getValue()));
    }

    private static void writeName(TextStyleReader target, BlobProperty q) {
        target.setName(decodeString(q.getValue()));
    }

    private static void writeHyperlinks(TextStyleReader target, PropertyTable table) {
        // Key 197 supplies the title and key 192 the description, each decoded like the name; a
        // missing key leaves that field unchanged.
        SizedPair ad = BitOps.cast(table.getRecord(197), SizedPair.class);
        if (ad != null)
            target.setTitle(decodeString(ad.getValue()));
        CoordinatePair ag = BitOps.cast(table.getRecord(192), CoordinatePair.class);
        if (ag != null)
            target.setDescription(decodeString(ag.getValue()));
    }

    static void writeAssociatedData(ShapeContext2 context) {
        SlideContext slideContext = context.getRelations();
        ShapeContext shapeContext = context.getShape();
        TextStyleReader target = context.getPresentationRef();
        // Callers must only invoke this when the shape has a text context.
        Check.validate(shapeContext.getTextContext() != null);
        if (shapeContext.getTextContext().getLinkInfo() != null) {
            RunStyle h = shapeContext.getTextContext().getLinkInfo().getActionRecord();
            // The flag's low 32 bits are compared as unsigned, so -1 becomes 4294967295 and still
            // builds a hyperlink; only 0 skips it.
            if (h != null && (h.getFlagValue() & 0xffffffffL) > 0L)
                target.setHyperlink(HyperlinkConverter.buildHyperlink(h, slideContext.getSlideSource()));
        }
        // Extra data is turned into tags first, so a unique-id tag carried inside it is found by
        // the check below.
        ExtraDataWriter.writeExtra(target.getTagContainer(), shapeContext.getTextContext().getExtraData());
        // the unique id is carried through the custom tags; move it back onto the shape
        if (target.getTagContainer().getTagMap().contains("AS_UNIQUEID")) {
            target.setUniqueId(target.getTagContainer().getTagMap().get_Item("AS_UNIQUEID"));
            target.getTagContainer().getTagMap().remove("AS_UNIQUEID");
        }
    }

    protected static void writeProperties(ShapeWriter writer, ShapeContext shapeContext) {
        // The shape context's properties feed the fill format, the shape properties the line
        // format, the anchor the shadow format and the bounds the text format.
        writer.setFillFormat(shapeContext.getProperties());
        writer.setLineFormat(shapeContext.getShapeProperties());
        writer.setShadowFormat(shapeContext.getShapeAnchor());
        writer.setTextFormat(shapeContext.getShapeBounds());
        if (shapeContext.getTextContext() != null)
            writeClientData(writer, shapeContext.getTextContext());
    }

    private static void writeClientData(ShapeWriter writer, TextContext clientData) {
        // Both arguments are required, and a null for either throws before any field is set.
        if (writer == null)
            throw new NullArgumentException("unsupportedProps");
        if (clientData == null)
            throw new NullArgumentException("clientData");
        writer.setParagraphFormat(clientData.getFormula());
        writer.setBulletFormat(clientData.getPrintable());
        writer.setImageFormat(clientData.getAutoFill());
        writer.setTableFormat(clientData.getLocked());
        writer.setChartFormat(clientData.getDefaultSize());
        writer.setGroupFormat(clientData.getVisibleFlag());
        writer.setConnectorFormat(clientData.getLockAspect());
        // The anchor frame, link info and extra-data links are each optional, and when one is
        // missing the matching writer fields keep their previous values.
        if (clientData.getAnchorInfo() != null) {
            writer.setTextBody(clientData.getAnchorInfo().getFrame().getRef());
            writer.setZOrder(clientData.getAnchorInfo().getFrame().getZOrder());
            writer.setFlags(clientData.getAnchorInfo().getFrame().getFlags());
        }
        if (clientData.getLinkInfo() != null)
            writer.setScene3d(clientData.getLinkInfo().getGroupValue());
        if (clientData.getExtraData() != null) {
            if (clientData.getExtraData().getLinkA() != null)
                writer.setHyperlinks(clientData.getExtraData().getLinkA().getLinkValue());
            if (clientData.getExtraData().getLinkB() != null)
                writer.setEffects(clientData.getExtraData().getLinkB().getEffectValue());
        }
    }

    private static void writeShapeExtras(TextStyleReader target, ShapeContext shapeContext, SlideContext slideContext) {
        Check.validate(shapeContext != null);
        // The shape context is registered in the slide source's mapping under the reader's
        // transfer-state position before any entry is written.
        slideContext.getSlideSource().getShapeMapping().set_Item(target.getTransferState().getPosition(), shapeContext);
        // An entry is written only when shape properties, a text context and its cached record all
        // exist. The slide's existing entry for this context is reused, and otherwise a fresh one
        // is built from 4294967295L, null and the context.
        if (shapeContext.getShapeProperties() != null && shapeContext.getTextContext() != null && shapeContext.getTextContext().getCachedRecord() != null) {
            ShapeEntry entry = null;
            if (slideContext.getShapeMap().containsKey(shapeContext))
                entry = (ShapeEntry) slideContext.getShapeMap().get_Item(shapeContext);
            if (entry != null)
                ShapeEntryWriter.writeEntry(target, entry, slideContext);
            else
                ShapeEntryWriter.writeEntry(target, new ShapeEntry(4294967295L, null, shapeContext), slideContext);
        }
        // A style is created for every shape, whether or not an entry was written.
        target.setStyle(ShapeStyleFactory.create(shapeContext));
    }

    static byte[] encodeString(String value) {
        // A null or empty string yields null rather than an empty array.
        if (StringUtil.isNullOrEmpty(value))
            return null;

        byte[] se = Encoding.getInstance().encode(StringUtil.toChars(value));
        // two extra bytes leave room for the terminating null character
        byte[] res = new byte[se.length + 2];
        ArrayCopy.copy(ArrayHelper.wrap(se), 0, ArrayHelper.wrap(res), 0, se.length);
        return res;
    }

    static String decodeString(byte[] valueArray) {
        // Null or empty input gives null, and so does input that decodes to no characters.
        if (valueArray == null || valueArray.length == 0)
            return null;

        char[] value = (new EmptyRecord()).decodeChars(valueArray);
        if (value != null && value.length > 0) {
            // drop the trailing null terminator
            if (value[value.length - 1] == '\0')
                return StringUtil.fromCharRange(value, 0, value.length - 1);
            else
                return StringUtil.fromChars(value);
        }

        return null;
    }

    static void writeRunProperties(ICellFormat properties, RunInfo runInfo, int dataSize, ShapeConnectionState shapeConnection) {
        if (properties == null)
            return;
        TextBody body = shapeConnection.getRenderedShape();
        // Without run info, the paragraph records go to the owner of the rendered body's child
        // manager.
        if (runInfo == null)
            writeParagraph((PathSegment) properties, body.getChildManager().getOwner(), dataSize, shapeConnection);
        else {
            writeParagraph((PathSegment) properties, runInfo.getSegment(), dataSize, shapeConnection);
            // After the paragraph is written into the run's segment, a new IntAtom is added to the
            // body and takes its value from the current state's second header. The segment's last
            // container is then set one higher, so a header value of 5 gives an atom of 5 and a
            // container of 6.
            RecordState currentState = runInfo.getSegment().getCurrent();
            IntAtom intAtom = new IntAtom(null);
            body.getChildManager().addRecord(intAtom);
            intAtom.setValue(currentState.getSecondFp().getHeader().getValue());
            runInfo.getSegment().getLastContainer().setValue(intAtom.getValue() + 1);
        }
    }

    static void writeParagraph(PathSegment properties, ChildRecordManager childManager, int dataSize, ShapeConnectionState shapeConnection) {
        IntProperty dataRec = new IntProperty(null);
        // The data-size record is added before the parts are written, so it comes first among the
        // manager's new children.
        childManager.addRecord(dataRec);
        dataRec.setValue(dataSize);
        TextFrameConverter.writePartsToProperty(properties, dataRec, shapeConnection);
        TextFrameConverter.writeParts(properties, childManager, shapeConnection);
    }

    static void writeBackground(LockableConnectorGroup materialBackground, ColorSchemeAtom context, ShapeConnectionState state) {
        // Nothing is written for a missing background or for a background without a text frame.
        if (materialBackground == null || materialBackground.getTextFrame() == null)
            return;
        PathSegment frameFormatBackground = (PathSegment) materialBackground.getTextFrame();
        // A new record under key 128, carrying a fresh native id from the document's generator,
        // joins the scheme's property table before the frame format's parts are written.
        FlaggedLongRecord colorRec = new FlaggedLongRecord(128, state.getOwner().getDocument().getIdGenerator().getNativeId());
        context.getPropertyTable().addProperty(colorRec);
        TextFrameConverter.writePartsToShape(frameFormatBackground.getFrameFormat(), context, state);
    }
}
