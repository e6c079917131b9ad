/*
 * Reads a section view style object and resolves the handles it refers to. read consumes common
 * data, a few header fields, an optional block supplied by readExtraFields, a long run of style
 * settings and a counted list of doubles; readTrailer then collects handle references.
 * resolveReferences, called after read, maps the references by code: 4 sets the soft owner, 3 sets
 * the hard owner when the target is a dictionary, and 5 fills a fixed sequence of style and line
 * type handle slots in stream order. Subclasses change where text comes from, where the trailer
 * starts, and which extra fields are read.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.collectors.ObjectCollector;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class SectionViewStyleReader extends ObjectReaderBase {
    /**
     * Protected so that a subclass's readExtraFields can write into the same object.
     */
    protected CadSectionViewStyle sectionViewStyle;
    /**
     * Filled by readTrailer and consumed by resolveReferences.
     */
    private ItemList<CadHandleInfo> handles;

    public SectionViewStyleReader(CadSectionViewStyle sectionViewStyle, int index, ObjectContext context) {
        super(sectionViewStyle, index, context);
        this.sectionViewStyle = sectionViewStyle;
        this.setHandles(new ItemList<>());
    }

    @Override
    public void read() {
        // The object's own handle, formatted with "X", is set before any stream data is read.
        this.sectionViewStyle.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));

        this.readExtendedObjectData(this.sectionViewStyle.getXdataContainer());
        // The reactor count is read between the begin and end reactor calls; endCommonData
        // separates the common data from the style-specific fields read next.
        this.getBitContext().beginReactors();
        this.sectionViewStyle.setNumreactors(this.readBitLong());
        this.getBitContext().endReactors();
        this.getBitContext().endCommonData();
        this.sectionViewStyle.setModelDocClassVersion(this.readBitShort());
        this.sectionViewStyle.setDescription(this.readText());
        this.sectionViewStyle.setModifiedForRecompute(this.readBit());
        // Hook for fields that only some subclasses read. Because it runs here, those fields sit
        // between the recompute bit and the class version.
        this.readExtraFields();

        this.sectionViewStyle.setClassVersion(this.readBitShort());
        this.sectionViewStyle.setFlags(this.readBitLong());
        this.sectionViewStyle.setIdentifierColor(this.readCmColor());
        this.sectionViewStyle.setIdentifierHeight(this.readBitDouble());
        this.sectionViewStyle.setIdentifierExcludeCharacters(this.readText());
        this.sectionViewStyle.setArrowSymbolColor(this.readCmColor());
        this.sectionViewStyle.setArrowSymbolSize(this.readBitDouble());
        this.sectionViewStyle.setArrowSymbolExtensionLength(this.readBitDouble());
        this.sectionViewStyle.setCuttingPlaneLineWeight(this.readBitShort());
        this.sectionViewStyle.setCuttingPlaneColor(this.readCmColor());
        this.sectionViewStyle.setBendLineWeight(this.readBitShort());
        this.sectionViewStyle.setBendLineColor(this.readCmColor());
        this.sectionViewStyle.setBendLineLength(this.readBitDouble());
        this.sectionViewStyle.setEndLineLength(this.readBitDouble());
        this.sectionViewStyle.setViewLabelTextColor(this.readCmColor());
        this.sectionViewStyle.setViewLabelTextHeight(this.readBitDouble());
        this.sectionViewStyle.setViewLabelAttachment(this.readBitLong());
        this.sectionViewStyle.setViewLabelOffset(this.readBitDouble());
        this.sectionViewStyle.setViewLabelAlignment(this.readBitLong());
        this.sectionViewStyle.setViewLabelPattern(this.readText());
        this.sectionViewStyle.setHatchColor(this.readCmColor());
        this.sectionViewStyle.setHatchBackgroundColor(this.readCmColor());
        this.sectionViewStyle.setHatchScale(this.readBitDouble());
        this.sectionViewStyle.setHatchTransparency(this.readBitLong());
        this.sectionViewStyle.setHatchPattern(this.readText());
        // Two bits are read and dropped so that the identifier position and offset that follow are
        // read from the right place.
        this.readBit();
        this.readBit();
        this.sectionViewStyle.setIdentifierPosition(this.readBitShort());
        this.sectionViewStyle.setIdentifierOffset(this.readBitDouble());
        this.sectionViewStyle.setArrowPosition(this.readBitShort());
        this.sectionViewStyle.setEndLineOvershoot(this.readBitDouble());

        // The count comes from the stream. The loop reads up to that many doubles but ends early
        // once the offset reaches the bit array length; a count of zero or less adds none. With a
        // count of 3 and room for all three, three doubles are appended to whatever the list
        // already holds.
        int count = this.readBitLong();
        for (int i = 0; i < count && this.getOffset() < this.getBitArray().getLength(); i++) {
            this.sectionViewStyle.getDoubleValues().addItem(this.readBitDouble());
        }

        // Must come last, because it reads references from the current offset up to near the end
        // of the bit array.
        this.readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator<CadHandleInfo> iterator = this.getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleInfo = iterator.next();

                // Code 4 sets the soft owner, and each resolved match overwrites the previous one.
                if (handleInfo.getCode() == 4) {
                    ObjectReaderBase target = objects.findByHandle(handleInfo.getValue());
                    if (target != null) {
                        this.sectionViewStyle.setSoftOwner(CadHandleUtils.format(target.getHandle(), "X"));
                    }
                }
                // Code 3 sets the hard owner only when the lookup yields a non-null
                // DictionaryObject.
                if (handleInfo.getCode() == 3) {
                    DictionaryObject dictionary = TypeUtils.as(objects.findByHandle(handleInfo.getValue()), DictionaryObject.class);
                    if (dictionary != null) {
                        this.sectionViewStyle.setHardOwner(CadHandleUtils.format(dictionary.getHandle(), "X"));
                    }
                }
                if (handleInfo.getCode() == 5) {
                    ObjectReaderBase target = objects.findByHandle(handleInfo.getValue());
                    // A non-zero handle with no match is skipped and takes no slot. A zero handle
                    // is kept and formatted from its own value, because there is no target to read
                    // a handle from.
                    if (!((handleInfo.getValue() != 0) && (target == null))) {
                        String handleText = handleInfo.getValue() == 0 ? CadHandleUtils.format(handleInfo.getValue(), "X") : CadHandleUtils.format(target.getHandle(), "X");

                        // Each kept reference fills the first slot that is still null or empty, in
                        // this order: identifier style, arrow start, arrow end, plane line type,
                        // bend line type, then view label text style. Slots already set before
                        // this call are passed over. With six resolvable code 5 references, they
                        // land in those six slots in stream order; a seventh overwrites the view
                        // label text style.
                        if (StringUtils.isNullOrEmpty(this.sectionViewStyle.getIdentifierStyleHandle())) {
                            this.sectionViewStyle.setIdentifierStyleHandle(handleText);
                        } else if (StringUtils.isNullOrEmpty(this.sectionViewStyle.getArrowStartSymbolHandle())) {
                            this.sectionViewStyle.setArrowStartSymbolHandle(handleText);
                        } else if (StringUtils.isNullOrEmpty(this.sectionViewStyle.getArrowEndSymbolHandle())) {
                            this.sectionViewStyle.setArrowEndSymbolHandle(handleText);
                        } else if (StringUtils.isNullOrEmpty(this.sectionViewStyle.getPlaneLTypeHandle())) {
                            this.sectionViewStyle.setPlaneLTypeHandle(handleText);
                        } else if (StringUtils.isNullOrEmpty(this.sectionViewStyle.getBendLTypeHandle())) {
                            this.sectionViewStyle.setBendLTypeHandle(handleText);
                        } else {
                            this.sectionViewStyle.setViewLabelTextStyleHandle(handleText);
                        }
                    }
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if a lookup throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void collectInto(ObjectCollector context) {
        context.getObjects().addItem(this.sectionViewStyle);
    }

    final protected ItemList<CadHandleInfo> getHandles() {
        return this.handles;
    }

    final protected void setHandles(ItemList<CadHandleInfo> value) {
        this.handles = value;
    }

    /**
     * Empty by default, so this reader reads nothing between the recompute bit and the class
     * version; SectionViewStyleNamedReader overrides it.
     */
    protected void readExtraFields() {
    }

    @Override
    protected void readTrailer() {
        // collect handle references up to the trailing bits
        int offsetLimit = 24;
        // Leaves the last 24 bits unread: with a 300-bit array, references are read while the
        // offset is below 276.
        while (this.getOffset() < this.getBitArray().getLength() - offsetLimit) {
            this.getHandles().addItem(this.readHandleReference());
        }
    }
}
