/*
 * Decodes an MLEADERSTYLE object from a bit stream into a CadMLeaderStyleObject and encodes it
 * back, in a fixed field order that read and write must keep in step. Subclasses change the layout
 * through hooks: a prefix after the common header, extra fields after the last common field, two
 * optional fields governed by isNotMLeaderVersion, and the way text is stored. The trailer gathers
 * handle references into a list that write emits again and resolveReferences later turns into soft
 * owner, multileader, leader style and line type handles. collectInto adds the style object to the
 * document context.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadScaledRecord;
import com.belvovio.comparison.internal.shared.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.PackedNumberReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.shared.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;

import java.util.Iterator;

/**
 * CAD object reader for MLEADERSTYLE
 */
public class CadMLeaderBase extends ObjectReaderBase {

    /**
     * The style object that read fills and write takes its values from; the same instance is
     * handed to the superclass.
     */
    private CadMLeaderStyleObject mLeaderStyle;
    /**
     * Handle references collected by readTrailer; writeTrailer writes them back and
     * resolveReferences scans them, so both find an empty list if read has not run.
     */
    private ItemList<CadHandleInfo> handles;

    /**
     * CAD object reader for MLEADERSTYLE
     */
    public CadMLeaderBase(CadMLeaderStyleObject cadMLeaderStyleObject, int assignedHandle, ObjectContext context) {
        super(cadMLeaderStyleObject, assignedHandle, context);
        this.mLeaderStyle = cadMLeaderStyleObject;

        handles = new ItemList<>();
    }

    /**
     * Gets the MLeader style object.
     *
     * @return MLeader style object
     */
    public final CadMLeaderStyleObject getMLeaderStyle() {
        return this.mLeaderStyle;
    }

    /**
     * Adds the MLeader style object to the CadDocumentContext.
     *
     * @param cadDocumentContext Cad document context.
     */
    @Override
    public void collectInto(CadDocumentContext cadDocumentContext) {
        cadDocumentContext.getObjects().addItem(getMLeaderStyle());
    }

    @Override
    public void read() {
        // The object handle is stored as text formatted with the "X" format; resolveReferences
        // formats owner and multileader handles the same way.
        getMLeaderStyle().setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
        readExtendedObjectData(getMLeaderStyle().getXdataContainer());

        // Xdata is read before this point, which matters later because isNotMLeaderVersion
        // inspects the xdata container filled here.
        getMLeaderStyle().setNumreactors(readBitLong());
        // A bit is read and not stored; write emits false at the same position.
        readBit();
        getBitContext().advance();
        // Hook for subclass data before the leader line type; it reads nothing in this class,
        // while CadMLeaderAttachment consumes one short here.
        readPrefix();

        getMLeaderStyle().setLeaderLineType(readBitShort());
        getMLeaderStyle().setLeaderLineWeight(readBitShort());
        getMLeaderStyle().setContentType(readBitShort());
        getMLeaderStyle().setPropertyOverrideFlag(readBitLong());

        // Stored as Attribute040, but write puts a constant 0.0 in this slot, so the read value
        // does not reach the output.
        getMLeaderStyle().setAttribute040(readBitDouble());
        getMLeaderStyle().setDoglegLength(readBitDouble());
        getMLeaderStyle().setTextLeftAttachmentType(readBitShort());

        getMLeaderStyle().setLeadeLineColor((int) (readCmColor()));
        getMLeaderStyle().setTextColor(readBitLong());
        getMLeaderStyle().setEnableLanding(readBit());

        getMLeaderStyle().setArrowheadSize(readBitDouble());
        getMLeaderStyle().setEnableDogleg(readBit());

        getMLeaderStyle().setBlockContentRotation(readBitDouble());
        // The style name goes through readText, so its encoding depends on the subclass: versioned
        // text in this class, a string table in the subclasses that override it.
        getMLeaderStyle().setStyleName(readText());
        getMLeaderStyle().setBlockAttributeWidth(readBitDouble());
        // A second text value is read and dropped; write emits an empty string in its place to
        // keep later fields aligned.
        readText(); // value is skipped

        getMLeaderStyle().setTextAngleType(readBitShort());
        getMLeaderStyle().setTextAlignInIPE(readBitShort());

        // Present only when isNotMLeaderVersion is true; in this class that means the xdata read
        // above has no ACAD_MLEADERVER entry, so that entry changes the field layout.
        if (this.isNotMLeaderVersion())
            getMLeaderStyle().setTextAlignmentType(readBitShort());

        getMLeaderStyle().setBlockContentConnectionType(readBitShort());

        getMLeaderStyle().setBlockContentColor(((int) (readCmColor())));
        getMLeaderStyle().setAttribute045(readBitDouble());

        getMLeaderStyle().setEnableFrameText(readBit());

        // Second optional field under the same condition; write always emits false here.
        if (this.isNotMLeaderVersion())
            getMLeaderStyle().setAttribute297(readBit());

        getMLeaderStyle().setAttribute046(readBitDouble());
        getMLeaderStyle().setArrowheadIndex((int) (readCmColor()));

        // One three-double group split into Attribute047, Attribute049 and Attribute140; write
        // emits a default Cad3DPoint for it.
        CadScaledRecord scaled = this.readBitDouble3();

        getMLeaderStyle().setAttribute047(scaled.getX());
        getMLeaderStyle().setAttribute049(scaled.getY());
        getMLeaderStyle().setAttribute140(scaled.getZ());
        getMLeaderStyle().setEnableAnnotationScale(readBit());
        getMLeaderStyle().setAttribute141(readBitDouble());
        getMLeaderStyle().setTextDirectionNegative(readBit());
        getMLeaderStyle().setBlockAttributeIndex(readBitShort());
        getMLeaderStyle().setAttribute142(readBitDouble());
        getMLeaderStyle().setAttribute295(readBit());
        getMLeaderStyle().setAttribute296(readBit());
        getMLeaderStyle().setAttribute143(readBitDouble());

        // Subclass extras come after the last common field and before the trailer, which moves to
        // the handle area.
        this.readExtraFields();
        this.readTrailer();
    }

    @Override
    public void write(CadBitStream writer) {
        // Write begins with the xdata; unlike read, it does not touch the object handle.
        Writer.writeExtendedObjectData(this.getMLeaderStyle().getXdataContainer());
        Writer.writeBitLong(this.getMLeaderStyle().getNumreactors());
        // Matches the bit read and discarded after the reactor count.
        Writer.writeBit(false);
        this.getStreamWriter().setFlag(false);

        this.writePrefix();

        // Each nullable value passes through NullCoalescer, so an unset field is written as 0, 0.0
        // or false rather than failing.
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getLeaderLineType(), (short) 0));
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getLeaderLineWeight(), (short) 0));
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getContentType(), (short) 0));
        Writer.writeBitLong(NullCoalescer.coalesce(this.getMLeaderStyle().getPropertyOverrideFlag(), 0));

        // Slot of Attribute040, always written as 0.0.
        Writer.writeBitDouble(0.0);
        Writer.writeBitDouble(NullCoalescer.coalesce(this.getMLeaderStyle().getDoglegLength(), 0.0));
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getTextLeftAttachmentType(), (short) 0));

        Writer.writeCmColor(NullCoalescer.coalesce(this.getMLeaderStyle().getLeadeLineColor(), 0));
        Writer.writeBitLong(NullCoalescer.coalesce(this.getMLeaderStyle().getTextColor(), 0));
        Writer.writeBit(NullCoalescer.coalesce(this.getMLeaderStyle().getEnableLanding(), false));

        Writer.writeBitDouble(NullCoalescer.coalesce(this.getMLeaderStyle().getArrowheadSize(), 0.0));
        Writer.writeBit(NullCoalescer.coalesce(this.getMLeaderStyle().getEnableDogleg(), false));

        Writer.writeBitDouble(NullCoalescer.coalesce(this.getMLeaderStyle().getBlockContentRotation(), 0.0));
        this.writeText(this.getMLeaderStyle().getStyleName());
        Writer.writeBitDouble(NullCoalescer.coalesce(this.getMLeaderStyle().getBlockAttributeWidth(), 0.0));
        // Empty string written for the text that read discards.
        this.writeText("");

        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getTextAngleType(), (short) 0));
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getTextAlignInIPE(), (short) 0));

        // Same condition as in read, taken from the current xdata container, so adding or removing
        // ACAD_MLEADERVER between read and write changes how many fields are written.
        if (this.isNotMLeaderVersion())
            Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getTextAlignmentType(), (short) 0));

        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getBlockContentConnectionType(), (short) 0));

        Writer.writeCmColor(NullCoalescer.coalesce(this.getMLeaderStyle().getBlockContentColor(), 0));
        Writer.writeBitDouble(0.0);

        Writer.writeBit(NullCoalescer.coalesce(this.getMLeaderStyle().getEnableFrameText(), false));

        if (this.isNotMLeaderVersion())
            Writer.writeBit(false);

        Writer.writeBitDouble(0.0);
        Writer.writeCmColor(NullCoalescer.coalesce(this.getMLeaderStyle().getArrowheadIndex(), 0));

        // Default point written for the three-double group that read splits into Attribute047,
        // Attribute049 and Attribute140.
        Writer.writeBitDouble3(new Cad3DPoint());

        Writer.writeBit(NullCoalescer.coalesce(this.getMLeaderStyle().getEnableAnnotationScale(), false));
        Writer.writeBitDouble(0.0);
        Writer.writeBit(NullCoalescer.coalesce(this.getMLeaderStyle().getTextDirectionNegative(), false));
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getBlockAttributeIndex(), (short) 0));
        Writer.writeBitDouble(0.0);

        // Slots of Attribute295 and Attribute296, both written as false.
        Writer.writeBit(false);
        Writer.writeBit(false);

        Writer.writeBitDouble(0.0);

        this.writeExtraFields();

        // The trailer comes last, after the subclass extras, mirroring the order in read.
        this.writeTrailer(writer);
    }

    /**
     * Reads entity trailer
     */
    @Override
    protected void readTrailer() {
        // Moves the read position to the handle data before any reference is collected.
        this.seekToOwnerHandle();

        // The final 24 bits of the object are not handle references and are left unread.
        int MLEADERSTYLE_TRAILER = 24;

        // handle references fill the data up to the last 24 bits
        while (this.getOffset() < this.getBitArray().getLength() - MLEADERSTYLE_TRAILER) {
            // References are appended in stream order until the offset is within 24 bits of the
            // end; with a 1000-bit array, reading stops once the offset reaches 976.
            this.handles.addItem(this.readHandleReference());
        }
    }

    /**
     * Writes entity trailer
     */
    @Override
    protected void writeTrailer(CadBitStream writer) {
        // Records the write position before the handles, the counterpart of seekToOwnerHandle in
        // readTrailer; CadMultiLineAltText pairs the two calls the same way.
        this.markWrittenOffset();

        Iterator iterator = this.handles.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();
                // Handles go out in the order readTrailer collected them, each through a new
                // PackedNumberReader over the target writer; the 24 trailing bits skipped on read
                // are not produced here.
                new PackedNumberReader(writer).writeBitInfo(handle);
            }
        } finally {
            // Runs in finally, so a Disposable iterator is released even when writing a handle
            // throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Resolves references to the owner, leader style and line type
     */
    @Override
    public void resolveReferences(CadObjectCollection cadObjects) {
        Iterator iterator = handles.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();

                // Code 4 handles that resolve to an object: the first one sets the soft owner only
                // while none is set, and every one that is an MLeaderObject is added to the
                // multileader handle list; unresolved handles are skipped.
                if (handle.getCode() == 4) {
                    ObjectReaderBase cadObject = cadObjects.findByHandle(handle.getValue());
                    if (cadObject == null)
                        continue;

                    if (!this.getMLeaderStyle().isSoftOwnerSet())
                        this.getMLeaderStyle().setSoftOwner(CadHandleUtils.format(cadObject.getHandle(), "X"));

                    if (TypeUtils.isOfType(cadObject, MLeaderObject.class))
                        this.getMLeaderStyle().getMLeaderHandles().addItem(CadHandleUtils.format(cadObject.getHandle(), "X"));
                }

                // Code 5 handles with value 0 are ignored; for others, the same lookup is tested
                // as a table style and as a line type reader.
                if (handle.getCode() == 5 && handle.getValue() != 0) {
                    CadTableStyleObject style = TypeUtils.as(cadObjects.findByHandle(handle.getValue()), CadTableStyleObject.class);
                    LineTypeObjectReader lType = TypeUtils.as(cadObjects.findByHandle(handle.getValue()), LineTypeObjectReader.class);

                    if (style != null)
                        this.getMLeaderStyle().setLeaderStyleId(style.getStyle().getObjectHandle());

                    if (lType != null)
                        this.getMLeaderStyle().setLeaderLineTypeId(lType.getLineType().getObjectHandle());

                    // Scanning stops once both the leader style id and the line type id are set,
                    // so later handles are not visited; the finally block still runs.
                    if (!StringUtils.isNullOrEmpty(this.getMLeaderStyle().getLeaderStyleId())
                            && !StringUtils.isNullOrEmpty(this.getMLeaderStyle().getLeaderLineTypeId()))
                        return;
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    protected void readPrefix() {
    }

    protected void writePrefix() {
    }

    protected boolean isNotMLeaderVersion() {
        // A null lookup means the xdata read at the start of read has no ACAD_MLEADERVER entry.
        return this.getMLeaderStyle().getXdataContainer().getData("ACAD_MLEADERVER") == null;
    }

    protected void readExtraFields() {
    }

    protected void writeExtraFields() {
    }

    @Override
    public String readText() {
        // Default text encoding is versioned text; the string-table subclasses override this and
        // writeText.
        return this.readVersionedText();
    }

    @Override
    public void writeText(String value) {
        this.writeVersionedText(value);
    }
}
