/*
 * Serializes a multileader style object into a bit stream and then writes its handle list. write
 * puts out xdata, the reactor count and the style fields in a fixed order. A null property becomes
 * 0, 0.0 or false, and two fields are written only when isLegacyVersion is true. resolveReferences
 * fills handleList with owner, reactor, line type and style references. The handles reach the
 * stream only in beforeWrite, which write calls last, so resolveReferences must run before write
 * for any handle to be written. Subclasses change the layout through writeLeaderDefaults,
 * writeExtraFields, isLegacyVersion, beforeWrite and writeString.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;

import java.util.Iterator;

/**
 * Package-private base style writer; it takes the bit stream through setBuffer rather than through
 * the base constructor.
 */
class MLeaderStyleWriter extends DrawableEntity
{
    private CadMLeaderStyleObject style;
    /**
     * Handles collected by resolveReferences and written in insertion order by beforeWrite;
     * nothing clears the list, so a second resolveReferences call appends duplicates.
     */
    private ItemList<CadHandleInfo> handleList;

    public MLeaderStyleWriter(CadBitStream bitWriterStream, CadMLeaderStyleObject style, ObjectContext objectContext) {
        super(100, objectContext);
        this.setBuffer(bitWriterStream);
        this.style = style;
        handleList = new ItemList<CadHandleInfo>();
    }

    public final CadMLeaderStyleObject getStyle()
    {
        return this.style;
    }

    /**
     * Write style data
     */
    @Override
    public void write()
    {

        // Xdata comes first, and isLegacyVersion later reads the same container to decide the
        // optional fields.
        writeXdata(getStyle().getXdataContainer());
        writeInt(getStyle().getNumreactors());
        writeBit(true);
        // The handle reference is disabled once the preamble is written, before any style field.
        getHandleRef().setEnabled(false);

        writeLeaderDefaults();

        // NullCoalescer substitutes the default when the property is null; for example, a missing
        // line type writes the short 0.
        writeShortValue(NullCoalescer.coalesce(getStyle().getLeaderLineType(), (short) 0));
        writeShortValue(NullCoalescer.coalesce(getStyle().getLeaderLineWeight(), (short) 0));

        writeShortValue(NullCoalescer.coalesce(getStyle().getContentType(), (short) 0));

        writeInt(NullCoalescer.coalesce(getStyle().getPropertyOverrideFlag(), 0));
        // The explicit null checks on the attributeNNN doubles and booleans have the same effect
        // as coalescing to 0.0 or false.
        Double attribute040 = getStyle().getAttribute040();
        if (null == attribute040)
            attribute040 = 0.0;
        writeDouble(attribute040);
        writeDouble(NullCoalescer.coalesce(getStyle().getDoglegLength(), 0.0));
        writeShortValue(NullCoalescer.coalesce(getStyle().getTextLeftAttachmentType(), (short) 0));

        // Leader line color is written with writeRecordShort, while text color on the next line is
        // written as a plain int.
        writeRecordShort(NullCoalescer.coalesce(getStyle().getLeadeLineColor(), 0));

        writeInt(NullCoalescer.coalesce(getStyle().getTextColor(), 0));
        writeBit(NullCoalescer.coalesce(getStyle().getEnableLanding(), false));

        writeDouble(NullCoalescer.coalesce(getStyle().getArrowheadSize(), 0.0));

        writeBit(NullCoalescer.coalesce(getStyle().getEnableDogleg(), false));
        writeDouble(NullCoalescer.coalesce(getStyle().getBlockContentRotation(), 0.0));

        // The style name goes through the overridable writeString, so subclasses change its
        // encoding.
        writeString(getStyle().getStyleName());

        writeDouble(NullCoalescer.coalesce(getStyle().getBlockAttributeWidth(), 0.0));
        // This slot is always an empty string, whatever the style holds.
        writeString("");

        writeShortValue(NullCoalescer.coalesce(getStyle().getTextAngleType(), (short) 0));
        writeShortValue(NullCoalescer.coalesce(getStyle().getTextAlignInIPE(), (short) 0));

        // Text alignment type is written only in the legacy branch, which is taken when the xdata
        // has no ACAD_MLEADERVER entry.
        if (isLegacyVersion())
        {
            writeShortValue(NullCoalescer.coalesce(getStyle().getTextAlignmentType(), (short) 0));
        }

        writeShortValue(NullCoalescer.coalesce(getStyle().getBlockContentConnectionType(), (short) 0));

        writeRecordShort(NullCoalescer.coalesce(getStyle().getBlockContentColor(), 0));

        Double attribute045 = getStyle().getAttribute045();
        if (null == attribute045)
            attribute045 = 0.0;
        writeDouble(attribute045);
        writeBit(NullCoalescer.coalesce(getStyle().getEnableFrameText(), false));
        // Like the alignment type, this bit is present only in the legacy layout; otherwise the
        // next field is attribute046.
        if (isLegacyVersion())
        {
            Boolean attribute297 = getStyle().getAttribute297();
            if (null == attribute297)
                attribute297 = false;
            writeBit(attribute297);
        }
        Double attribute046 = getStyle().getAttribute046();
        if (null == attribute046)
            attribute046 = 0.0;
        writeDouble(attribute046);

        writeRecordShort(NullCoalescer.coalesce(getStyle().getArrowheadIndex(), 0));

        // The three doubles are packed into one 3D point in the order 047, 049, 140, each
        // defaulting to 0.0.
        Double attribute047 = getStyle().getAttribute047();
        if (null == attribute047)
            attribute047 = 0.0;
        Double attribute049 = getStyle().getAttribute049();
        if (null == attribute049)
            attribute049 = 0.0;
        Double attribute140 = getStyle().getAttribute140();
        if (null == attribute140)
            attribute140 = 0.0;
        write3DPoint(new Cad3DPoint(attribute047, attribute049, attribute140));

        writeBit(NullCoalescer.coalesce(getStyle().getEnableAnnotationScale(), false));

        Double attribute141 = getStyle().getAttribute141();
        if (null == attribute141)
            attribute141 = 0.0;
        writeDouble(attribute141);

        writeBit(NullCoalescer.coalesce(getStyle().getTextDirectionNegative(), false));

        writeShortValue(NullCoalescer.coalesce(getStyle().getBlockAttributeIndex(), (short) 0));

        Double attribute142 = getStyle().getAttribute142();
        if (null == attribute142)
            attribute142 = 0.0;
        writeDouble(attribute142);

        Boolean attribute295 = getStyle().getAttribute295();
        if (null == attribute295)
            attribute295 = false;
        writeBit(attribute295);
        Boolean attribute296 = getStyle().getAttribute296();
        if (null == attribute296)
            attribute296 = false;
        writeBit(attribute296);
        Double attribute143 = getStyle().getAttribute143();
        if (null == attribute143)
            attribute143 = 0.0;
        writeDouble(attribute143);
        // Hook for trailing fields, written before the handle list.
        writeExtraFields();

        // Writes the handle list last; if resolveReferences has not run yet, the list is empty and
        // no handles are written.
        beforeWrite();
    }

    /**
     * Builds the handle list in this order: owner, reactors, line type, null, leader style, null.
     */
    @Override
    public void resolveReferences(EntityList entityList)
    {

        // Resolve owner reference
        if (!StringUtils.isNullOrEmpty(style.getSoftOwner()))
        {
            // The hex owner handle sits in a one-element array so the anonymous predicate below
            // can read it.
            final long[] ownerHandle = {HandleParser.parseLong(style.getSoftOwner(), 16)};
            DrawableEntity owner = entityList.getEntity(ownerHandle[0]);

            // Looks for a code-4 entry that already holds the owner value, so the owner is not
            // added twice.
            CadHandleInfo info = handleList.find(new Predicate2<CadHandleInfo>()
            {
                @Override
                public boolean matches(CadHandleInfo item)
                {
                    return (item.getCode() == 4 && item.getValue() == ownerHandle[0]);
                }
            });

            // Nothing is added for the owner unless it exists in entityList and is not already
            // listed.
            if (owner != null && info == null)
            {
                CadHandleInfo newInfo = new CadHandleInfo();
                newInfo.setCode(4);
                newInfo.setCount(significantByteCount(ownerHandle[0]));
                newInfo.setValue(ownerHandle[0]);

                // The handle form depends on the distance from the current position. For example,
                // position 0x20 with owner 0x1F gives delta 1 and a code-8 record with no value.
                // Position 0x30 with owner 0x20 gives delta 16 and a code-12 record holding 16. A
                // delta of 0 or less writes the full code-4 owner handle.
                long delta = getPosition() - ownerHandle[0];
                if (delta == 1)
                {
                    CadHandleInfo compressedInfo = new CadHandleInfo();
                    compressedInfo.setCode(8);
                    compressedInfo.setCount(0);
                    compressedInfo.setValue(0L);
                    handleList.addItem(compressedInfo);
                }
                else if (delta > 1)
                {
                    CadHandleInfo offsetInfo = new CadHandleInfo();
                    offsetInfo.setCode(12);
                    offsetInfo.setCount(significantByteCount(delta));
                    offsetInfo.setValue(delta);
                    handleList.addItem(offsetInfo);
                }
                else
                {
                    handleList.addItem(newInfo);
                }
                // When the style has reactors, the full code-4 owner record is appended again
                // after the entry chosen above.
                if (style.getNumreactors() > 0)
                    handleList.addItem(newInfo);
            }
        }

        // Resolve reactor references
        Iterator iterator = style.getReactors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each reactor element is cast to String and parsed as hex; each one becomes a
                // code-4 record.
                long handle = HandleParser.parseLong((String) iterator.next(), 16);
                CadHandleInfo newInfo = new CadHandleInfo();
                newInfo.setCode(4);
                newInfo.setCount(significantByteCount(handle));
                newInfo.setValue(handle);
                handleList.addItem(newInfo);
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Resolve leader_line_type_id
        long leaderLineType = 0;
        // Unlike the multileader writer, a missing line type still adds a record, with value 0 and
        // its count taken from significantByteCount(0).
        if (!StringUtils.isNullOrEmpty(getStyle().getLeaderLineTypeId()))
        {
            leaderLineType = HandleParser.parseLong(getStyle().getLeaderLineTypeId(), 16);
        }
        CadHandleInfo leaderLineTypeId = new CadHandleInfo();
        leaderLineTypeId.setCode(5);
        leaderLineTypeId.setCount(significantByteCount(leaderLineType));
        leaderLineTypeId.setValue(leaderLineType);
        handleList.addItem(leaderLineTypeId);

        // Fixed null record placed between the line type and leader style references.
        CadHandleInfo nullHandle1 = new CadHandleInfo();
        nullHandle1.setCode(5);
        nullHandle1.setCount(0);
        nullHandle1.setValue(0L);
        handleList.addItem(nullHandle1);

        // Resolve leader_style_id
        long leaderStyleId = 0;
        // Same rule as the line type: a missing ID yields a value-0 record rather than no record.
        if (!StringUtils.isNullOrEmpty(getStyle().getLeaderStyleId()))
        {
            leaderStyleId = HandleParser.parseLong(getStyle().getLeaderStyleId(), 16);
        }
        CadHandleInfo leaderStyleIdInfo = new CadHandleInfo();
        leaderStyleIdInfo.setCode(5);
        leaderStyleIdInfo.setCount(significantByteCount(leaderStyleId));
        leaderStyleIdInfo.setValue(leaderStyleId);
        handleList.addItem(leaderStyleIdInfo);

        // A null record always ends the list.
        CadHandleInfo nullHandle2 = new CadHandleInfo();
        nullHandle2.setCode(5);
        nullHandle2.setCount(0);
        nullHandle2.setValue(0L);
        handleList.addItem(nullHandle2);
    }

    @Override
    public void writeString(String s)
    {
        writeEncodedString(s);
    }

    protected void writeLeaderDefaults()
    {
    }

    /**
     * Legacy means the xdata has no ACAD_MLEADERVER entry; subclasses may override this to force a
     * branch.
     */
    protected boolean isLegacyVersion()
    {
        return getStyle().getXdataContainer().getData("ACAD_MLEADERVER") == null;
    }

    protected void writeExtraFields()
    {
    }

    /**
     * Writes each collected handle in the order resolveReferences added them, disposing the
     * iterator afterwards if it is Disposable.
     */
    @Override
    protected void beforeWrite()
    {
        Iterator iterator = handleList.iterator();
        try
        {
            while (iterator.hasNext())
            {
                writeHandle((CadHandleInfo) iterator.next());
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
