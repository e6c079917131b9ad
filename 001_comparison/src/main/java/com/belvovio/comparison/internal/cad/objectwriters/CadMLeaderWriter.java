/*
 * Serializes a multileader entity into a bit stream as one fixed sequence of fields, then builds
 * the handle records that follow it. writeLeaderFields writes the content block through a
 * version-chosen writer, then the leader's own properties, then the block attribute entries. Four
 * protected hooks are empty here and can be overridden to add or drop fields: writeLeaderDefaults,
 * writeArrowheadIndex, writeExtraFields and writeExtendedFlags. Subclasses override these hooks
 * and writeString to produce other layouts. resolveReferences appends code-5 handle records to the
 * inherited records list in a fixed order, skipping any style or line type reference whose ID is
 * null or empty.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.ObjectFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderBlock;

import java.util.Iterator;

/**
 * Base multileader writer; each field's position in the stream is fixed by the order of calls in
 * writeLeaderFields, so moving a call changes the layout.
 */
public class CadMLeaderWriter extends CadEntityWriter2 {
    /**
     * Source entity; protected so subclass hooks can read extra properties from it.
     */
    protected final CadMLeader leader;
    /**
     * Writes the leader's content block, picked once at construction from the context's version
     * and reused on every write.
     */
    private final LineFormat contentWriter;

    public CadMLeaderWriter(CadBitStream bitWriterStream, CadMLeader leader, ObjectContext objectContext) {
        super(bitWriterStream, leader, 99, objectContext);
        this.leader = leader;
        // The factory is keyed on objectContext.getVersion(), so writers built with different
        // versions may write different content blocks for the same leader.
        contentWriter = ObjectFactory.forVersion(objectContext.getVersion()).createWriter(bitWriterStream, leader, objectContext);
    }

    /**
     * Writes every leader field in stream order and always returns true; the hooks decide which
     * optional fields appear.
     */
    @Override
    protected boolean writeLeaderFields() {

        // Hook runs before any other field, so an override places its output at the very start of
        // the leader data.
        writeLeaderDefaults();

        // The content block comes before the default text, which is taken from the same context
        // data object.
        contentWriter.write();

        writeString(leader.getContextData().getDefaultText());
        writeInt(leader.getPropertyOverrideFlag());
        writeShortValue(leader.getLeaderType());

        // Colors go through writeRecordShort, unlike the plain ints and shorts around them.
        writeRecordShort(leader.getLeaderLineColor());

        writeInt(leader.getLeaderLineWeight());
        writeBit(leader.getEnableLanding());

        writeBit(leader.getEnableDogleg());
        writeDouble(leader.getDoglegLength());
        writeDouble(leader.getArrowheadSize());
        writeShortValue(leader.getContentType());
        writeShortValue(leader.getTextLeftAttachmentType());
        // The right attachment type is cast down to short before writing, unlike the left type on
        // the line above.
        writeShortValue((short) leader.getTextRightAttachmentType());
        writeShortValue(leader.getTextAngleType());
        writeShortValue(leader.getTextAlignmentType());
        writeRecordShort(leader.getTextColor());
        writeBit(leader.getEnableFrameText());
        writeRecordShort(leader.getBlockContentColor());

        // The block scale goes out as one 3D point rather than as three separate doubles.
        write3DPoint(leader.getBlockContentScale());

        // Rotation is held in degrees but written in radians; for example, 90 degrees is written
        // as about 1.5708.
        writeDouble(AngleConversion.degreesToRadians(leader.getBlockContentRotation()));
        writeShortValue(leader.getBlockContentConnectionType());

        writeBit(leader.getEnableAnnotationScale());

        // Base behaviour writes an item count of 1 followed by one bit; subclasses may override it
        // to write nothing.
        writeArrowheadIndex();

        // The count precedes the entries, so an empty block list writes 0 and no entries follow.
        writeInt(leader.getBlocks().size());

        // Each block adds a text string, a short index and a double width, in that order.
        Iterator iterator = leader.getBlocks().iterator();
        try {
            while (iterator.hasNext()) {
                CadMLeaderBlock block = (CadMLeaderBlock) iterator.next();
                writeString(block.getBlockAttributeTextString());
                writeShortValue(block.getBlockAttributeIndex());
                writeDouble(block.getBlockAttributeWidth());
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, so an
            // exception inside the loop still releases it.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writeBit(leader.getTextDirectionNegative());
        writeShortValue(leader.getTextAlignInIpe());
        writeShortValue(leader.getTextAttachmentPoint());
        writeDouble(leader.getTextHeight());
        // Both trailing hooks are empty here, so in the base layout the text height is the last
        // field written.
        writeExtraFields();
        writeExtendedFlags();

        return true;

    }

    /**
     * Appends handle records after the inherited ones; the order of records here is the order they
     * end up in the list.
     */
    @Override
    public void resolveReferences(EntityList entityList) {
        super.resolveReferences(entityList);

        // Two leading records with code 5, count 0 and value 0 stand for references that carry no
        // handle.
        CadHandleInfo nullHandle = new CadHandleInfo();
        nullHandle.setCode(5);
        nullHandle.setCount(0);
        nullHandle.setValue(0L);
        records.addItem(nullHandle);
        nullHandle = new CadHandleInfo();
        nullHandle.setCode(5);
        nullHandle.setCount(0);
        nullHandle.setValue(0L);
        records.addItem(nullHandle);

        // Text style reference
        if (!StringUtils.isNullOrEmpty(leader.getContextData().getTextStyleID())) {
            // The ID is parsed as hexadecimal, so "1A" becomes 26, and the count comes from
            // significantByteCount of that value; a null or empty ID adds no record, which makes
            // the list one shorter.
            long textStyleID = HandleParser.parseLong(leader.getContextData().getTextStyleID(), 16);
            CadHandleInfo textStyleInfo = new CadHandleInfo();
            textStyleInfo.setCode(5);
            textStyleInfo.setCount(significantByteCount(textStyleID));
            textStyleInfo.setValue(textStyleID);
            records.addItem(textStyleInfo);
        }

        // Leader style reference
        if (!StringUtils.isNullOrEmpty(leader.getLeaderStyleId())) {
            // Same hex parsing and skip rule as the text style, applied to the leader style ID.
            long leaderStyleID = HandleParser.parseLong(leader.getLeaderStyleId(), 16);
            CadHandleInfo leaderStyleIDInfo = new CadHandleInfo();
            leaderStyleIDInfo.setCode(5);
            leaderStyleIDInfo.setCount(significantByteCount(leaderStyleID));
            leaderStyleIDInfo.setValue(leaderStyleID);
            records.addItem(leaderStyleIDInfo);
        }

        // Leader line type reference
        if (!StringUtils.isNullOrEmpty(leader.getLeaderLineTypeID())) {
            // Line type reference follows the same rule, so each of the three optional records may
            // be missing on its own.
            long leaderLineTypeID = HandleParser.parseLong(leader.getLeaderLineTypeID(), 16);
            CadHandleInfo leaderLineTypeIDInfo = new CadHandleInfo();
            leaderLineTypeIDInfo.setCode(5);
            leaderLineTypeIDInfo.setCount(significantByteCount(leaderLineTypeID));
            leaderLineTypeIDInfo.setValue(leaderLineTypeID);
            records.addItem(leaderLineTypeIDInfo);
        }

        // Fixed null record that sits between the line type and the repeated text style reference.
        CadHandleInfo p1HandleInfo = new CadHandleInfo();
        p1HandleInfo.setCode(5);
        p1HandleInfo.setCount(0);
        p1HandleInfo.setValue(0L);
        records.addItem(p1HandleInfo);

        // Text style reference, written again
        if (!StringUtils.isNullOrEmpty(leader.getContextData().getTextStyleID())) {
            // The text style handle is appended a second time with the same code, count and value
            // as the first.
            long textStyleID = HandleParser.parseLong(leader.getContextData().getTextStyleID(), 16);
            CadHandleInfo textStyleInfo = new CadHandleInfo();
            textStyleInfo.setCode(5);
            textStyleInfo.setCount(significantByteCount(textStyleID));
            textStyleInfo.setValue(textStyleID);
            records.addItem(textStyleInfo);
        }

        // A final null record always closes the list, whatever the optional references were.
        CadHandleInfo p4HandleInfo = new CadHandleInfo();
        p4HandleInfo.setCode(5);
        p4HandleInfo.setCount(0);
        p4HandleInfo.setValue(0L);
        records.addItem(p4HandleInfo);
    }

    /**
     * Empty here; an override writes data ahead of the content block.
     */
    protected void writeLeaderDefaults() {
    }

    /**
     * The count is fixed at 1, so the loop always writes exactly one bit: true when the arrowhead
     * index is nonzero and false when it is 0.
     */
    protected void writeArrowheadIndex() {
        int items = 1;
        writeInt(items);
        for (int i = 0; i < items; i++) {
            writeBit(leader.getArrowheadIndex() != 0);
        }

    }

    protected void writeExtraFields() {
    }

    protected void writeExtendedFlags() {
    }

    /**
     * Every string field of this writer, including the default text and the block attribute texts,
     * goes through writeEncodedString.
     */
    @Override
    public void writeString(String s) {
        writeEncodedString(s);
    }
}
