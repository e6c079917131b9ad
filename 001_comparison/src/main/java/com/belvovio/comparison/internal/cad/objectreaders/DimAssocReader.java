/*
 * Decodes a dimension association object and then links its handle references to owner, dimension
 * and snapped geometry. read stores header values, derives how many object-snap point references
 * follow from the low four point-flag bits, reads each one (plus a chained one when its last-point
 * bit is set) and then collects trailing handle references. resolveReferences consumes those
 * handles in order, so the stream order of handles decides which becomes soft owner, dimension id
 * or snap object id.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dimassoc.CadDimAssoc;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dimassoc.CadOsnapObjectType;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dimassoc.CadOsnapPointRef;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Dim associate cad entity reader
 */
public class DimAssocReader extends ObjectReaderBase {

    private final CadDimAssoc dimAssoc;

    /**
     * The trailing handle list is reached through these accessors so subclasses share the same
     * list that readTrailer fills and resolveReferences drains.
     */
    protected final ItemList<CadHandleInfo> getHandleReferences() {
        return handleReferences;
    }

    protected final void setHandleReferences(ItemList<CadHandleInfo> value) {
        handleReferences = value;
    }

    public DimAssocReader(CadDimAssoc dimAssoc, int offset, ObjectContext context) {
        super(dimAssoc, offset, context);

        this.dimAssoc = dimAssoc;
        setHandleReferences(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        this.dimAssoc.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
        this.readExtendedObjectData(dimAssoc.getXdataContainer());

        // The bit context is notified before and after the reactor count and before the item
        // count, in this order; the point flags sit at the item-count position.
        this.getBitContext().beforeReactorCount();
        this.dimAssoc.setNumreactors(this.readBitLong());

        this.getBitContext().afterReactorCount();
        this.getBitContext().beforeItemCount();
        this.dimAssoc.setPointFlags(this.readBitLong());

        // The boolean is stored as the short 1 or 0, and the rotated-dimension type as an unsigned
        // byte from 0 to 255.
        this.dimAssoc.setTransSpaceFlag(this.readBit() ? (short) 1 : (short) 0);
        this.dimAssoc.setRotatedDimensionType((short) (this.readRowChar() & 0xFF));

        // Counts set bits among flags 1, 2, 4 and 8, ignoring higher bits; point flags 5 give two
        // point references and 15 gives four.
        int pointRefsCount = 0;
        if ((dimAssoc.getPointFlags() & 1) != 0) {
            pointRefsCount++;
        }
        if ((dimAssoc.getPointFlags() & 2) != 0) {
            pointRefsCount++;
        }
        if ((dimAssoc.getPointFlags() & 4) != 0) {
            pointRefsCount++;
        }
        if ((dimAssoc.getPointFlags() & 8) != 0) {
            pointRefsCount++;
        }

        for (int i = 0; i < pointRefsCount; i++) {
            CadOsnapPointRef ref = readOsnapPointRef();
            dimAssoc.getOsnapPointRefs().addItem(ref);

            // A reference whose last-point bit is 1 is followed directly by one more reference;
            // the chained one's own bit is not checked, so each chain ends after one extra read.
            if (ref.hasLastPointRef() == 1) {
                CadOsnapPointRef lastRef = readOsnapPointRef();
                dimAssoc.getOsnapPointRefs().addItem(lastRef);
            }
        }

        this.readTrailer();
    }

    /**
     * Field order: type byte; main ids count, subentity type and marker only when the type is not
     * None; a discarded short; geometry parameter and x, y, z snap point; intersection fields for
     * the two intersection types; then the last-point bit.
     */
    private CadOsnapPointRef readOsnapPointRef() {
        CadOsnapPointRef result = new CadOsnapPointRef();
        // The byte is used as an ordinal into CadOsnapObjectType, so a value past the last
        // constant throws ArrayIndexOutOfBoundsException.
        result.setObjectType(CadOsnapObjectType.values()[this.readRowChar() & 0xFF]);
        if (result.getObjectType() != CadOsnapObjectType.None) {
            result.setMainObjectIdsCount(this.readBitShort());
            result.setMainObjectSubentType(this.readBitShort());
            result.setMainObjectGsMarker(this.readBitLong());
        }

        this.readBitShort();
        result.setGeometryParameter(this.readBitDouble());
        result.getOsnapPoint().setX(this.readBitDouble());
        result.getOsnapPoint().setY(this.readBitDouble());
        result.getOsnapPoint().setZ(this.readBitDouble());

        if (result.getObjectType() == CadOsnapObjectType.Intersection
                || result.getObjectType() == CadOsnapObjectType.ApparentIntersection) {
            result.setIntersectionObjectIdsCount(this.readBitShort());
            result.setIntersctionObjectSubentType(this.readBitShort());
            result.setIntersctionObjectGsMarker(this.readBitLong());
            this.readBitShort();
        }

        result.setLastPointRef(this.readBit() ? (short) 1 : (short) 0);
        return result;
    }

    /**
     * Handles are taken in stream order. While no soft owner is set, the first handle that
     * resolves to any reader becomes the soft owner; a handle that finds a dimension handler
     * becomes the dimension id; once both are set, every other handle is appended to the first
     * point reference whose main or intersection id list is below its declared count, and
     * unmatched handles before that are dropped.
     */
    @Override
    public void resolveReferences(CadObjectCollection objectMap) {
        Iterator iterator = getHandleReferences().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleReference = (CadHandleInfo) iterator.next();
                if (!dimAssoc.isSoftOwnerSet()) {
                    ObjectReaderBase objectReader = objectMap.findByHandle(this.resolveHandle(handleReference));
                    if (objectReader != null) {
                        dimAssoc.setSoftOwner(CadHandleUtils.format(objectReader.getHandle(), "X"));
                        continue;
                    }
                }

                // This lookup uses the raw handle value, whereas the soft-owner lookup goes
                // through resolveHandle.
                DimensionBaseHandler dimObj =
                        TypeUtils.as(objectMap.findByHandle(handleReference.getValue()), DimensionBaseHandler.class);
                if (dimObj != null) {
                    dimAssoc.setDimensionObjectId(CadHandleUtils.format(dimObj.getHandle(), "X"));
                    continue;
                }

                if (dimAssoc.isSoftOwnerSet() && !StringUtils.isNullOrEmpty(dimAssoc.getDimensionObjectId())) {
                    String objectId = CadHandleUtils.format(handleReference.getValue(), "X");
                    Iterator pointRefIterator = dimAssoc.getOsnapPointRefs().iterator();
                    try {
                        // The id goes to the first point reference that still misses ids
                        while (pointRefIterator.hasNext()) {
                            CadOsnapPointRef cadOsnapPointRef = (CadOsnapPointRef) pointRefIterator.next();
                            // Main ids fill before intersection ids within one point reference;
                            // with counts 2 and 1 the next three handles go to main, main, then
                            // intersection.
                            if (cadOsnapPointRef.getMainObjectIdsCount() > 0
                                    && cadOsnapPointRef.getMainObjectIds().size() < cadOsnapPointRef.getMainObjectIdsCount()) {
                                cadOsnapPointRef.getMainObjectIds().addItem(objectId);
                                break;
                            }
                            if (cadOsnapPointRef.getIntersectionObjectIdsCount() > 0
                                    && cadOsnapPointRef.getIntersectionObjectIds().size() < cadOsnapPointRef
                                            .getIntersectionObjectIdsCount()) {
                                cadOsnapPointRef.getIntersectionObjectIds().addItem(objectId);
                                break;
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(pointRefIterator, Disposable.class)) {
                            ((Disposable) pointRefIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext context) {
        context.getObjects().addItem(dimAssoc);
    }

    private ItemList<CadHandleInfo> handleReferences;

    /**
     * Reads handle references from the current offset until fewer than 24 bits remain in the
     * object's bit array.
     */
    @Override
    protected void readTrailer() {
        while (this.getOffset() < this.getBitArray().getBitLength() - 24L) {
            getHandleReferences().addItem(readHandleReference());
        }
    }
}
