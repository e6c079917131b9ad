/*
 * Decodes one drawing entity from its bit stream into a ModelDocViewStyle, then links it to other
 * objects and hands it to the document. read consumes the fields in a fixed order and ends with
 * readTrailer, which collects handle references into a list. resolveReferences later turns those
 * references into formatted handles on the entity, using the full object collection. collectInto
 * adds the entity to the document's objects. Subclasses change text decoding through readText and
 * insert fields through readExtraFields.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class EntityReader extends ObjectReaderBase {
    /**
     * The entity being filled; subclasses write into it directly.
     */
    protected ModelDocViewStyle entity;

    /**
     * Filled by readTrailer and consumed by resolveReferences, so read must run first.
     */
    private ItemList<CadHandleInfo> handleReferences;

    public EntityReader(ModelDocViewStyle cadEntityBase, int i, ObjectContext objectContext) {
        super(cadEntityBase, i, objectContext);
        this.entity = cadEntityBase;
        setHandleReferences(new ItemList<>());
    }

    @Override
    public void read() {
        // The handle is stored in text form before any stream data is read.
        this.entity.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
        readExtendedObjectData(this.entity.getXdataContainer());
        // The reactor count is read inside the common data section, which is entered and left
        // around this single field.
        getBitContext().enterCommonData();
        this.entity.setNumreactors(readBitLong());
        getBitContext().exitCommonData();
        getBitContext().readCommonFlags();
        this.entity.setPrecision(readBitShort());
        this.entity.setPrefix(readText());
        this.entity.setTrailing(readBit());
        // Hook for subclass fields; its place between trailing and alignment fixes where those
        // fields sit in the stream.
        readExtraFields();
        this.entity.setAlignment(readBitShort());
        this.entity.setOffset(readBitLong());
        this.entity.setWeight(readCmColor());
        this.entity.setHeight(readBitDouble());
        this.entity.setFontName(readText());
        this.entity.setScale(readBitDouble());
        this.entity.setMode(readRowChar());
        this.entity.setColor(readCmColor());
        this.entity.setAngle(readBitDouble());
        this.entity.setIndex(readBitShort());
        this.entity.setStyle(readCmColor());
        this.entity.setLength(readCmColor());
        this.entity.setBaseHeight(readBitDouble());
        this.entity.setCount(readBitLong());
        this.entity.setRatio(readBitDouble());
        this.entity.setDepth(readBitLong());
        this.entity.setLabel(readText());
        this.entity.setMarker(readBitShort());
        this.entity.setSpacing(readCmColor());
        this.entity.setOrientation(readBitShort());
        this.entity.setLevel(readCmColor());
        this.entity.setKind(readRowChar());
        readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection cadObjectCollection) {
        Iterator it = getHandleReferences().iterator();
        try {
            while (it.hasNext()) {
                CadHandleInfo cadHandleInfo = (CadHandleInfo) it.next();
                // Code 4 sets the soft owner to any object found for the handle; an unmatched
                // handle leaves the soft owner unchanged.
                if (cadHandleInfo.getCode() == 4) {
                    ObjectReaderBase findByHandle = cadObjectCollection.findByHandle(cadHandleInfo.getValue());
                    if (findByHandle != null) {
                        this.entity.setSoftOwner(CadHandleUtils.format(findByHandle.getHandle(), "X"));
                    }
                }
                // Code 3 sets the hard owner only when the handle resolves to a dictionary object.
                if (cadHandleInfo.getCode() == 3) {
                    DictionaryObject dictionaryObject = TypeUtils.asType(cadObjectCollection.findByHandle(cadHandleInfo.getValue()), DictionaryObject.class);
                    if (dictionaryObject != null) {
                        this.entity.setHardOwner(CadHandleUtils.format(dictionaryObject.getHandle(), "X"));
                    }
                }
                // Code 5 accepts a zero value even with no matching object and stores it
                // formatted; other unmatched values are skipped.
                if (cadHandleInfo.getCode() == 5) {
                    ObjectReaderBase findByHandle2 = cadObjectCollection.findByHandle(cadHandleInfo.getValue());
                    if (cadHandleInfo.getValue() == 0 || findByHandle2 != null) {
                        String handle = cadHandleInfo.getValue() == 0 ? CadHandleUtils.format(cadHandleInfo.getValue(), "X") : CadHandleUtils.format(findByHandle2.getHandle(), "X");
                        // Each reference fills the first slot that is still empty.
                        if (StringUtils.isNullOrEmpty(this.entity.getCaption())) {
                            this.entity.setCaption(handle);
                        } else if (StringUtils.isNullOrEmpty(this.entity.getFooter())) {
                            this.entity.setFooter(handle);
                        } else if (StringUtils.isNullOrEmpty(this.entity.getHeader())) {
                            this.entity.setHeader(handle);
                        } else if (StringUtils.isNullOrEmpty(this.entity.getNote())) {
                            this.entity.setNote(handle);
                        } else if (StringUtils.isNullOrEmpty(this.entity.getTag())) {
                            this.entity.setTag(handle);
                        } else {
                            // Once the first five slots are filled, every further code 5 reference
                            // overwrites remark, so only the last one is kept; with seven
                            // references, remark holds the seventh.
                            this.entity.setRemark(handle);
                        }
                    }
                }
            }
        } finally {
            // The iterator is disposed if it supports it, even when resolving throws.
            if (TypeUtils.isOfType(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext cadDocumentContext) {
        cadDocumentContext.getObjects().addItem(this.entity);
    }

    protected final ItemList<CadHandleInfo> getHandleReferences() {
        return this.handleReferences;
    }

    protected final void setHandleReferences(ItemList<CadHandleInfo> itemList) {
        this.handleReferences = itemList;
    }

    /**
     * Empty by default; ExtraDataEntityReader reads its suffix and tolerance here.
     */
    protected void readExtraFields() {
    }

    @Override
    protected void readTrailer() {
        // Read handle references until only the last 24 bits remain.
        while (getOffset() < (getBitArray().getBitLength() - 24)) {
            // The test is made before each reference, so a reference starting just under the limit
            // is still read. With 1000 bits, the loop continues while the offset is below 976.
            getHandleReferences().addItem(readHandleReference());
        }
    }
}
