/*
 * Decodes one box record from a bit stream into the CadAcshBoxClass passed to the constructor,
 * then links it to other objects and registers it with the document. The caller runs read() first,
 * then resolveReferences() once every reader is indexed in the CadObjectCollection, and finally
 * collectInto(). read() fills the entity's header, evaluation-expression and history-node fields
 * and the three box dimensions in a fixed stream order. It then ends by collecting trailing handle
 * references into handleRefs, which resolveReferences() later walks to fill the material handle
 * and the soft owner.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshBoxClass;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadAcshBoxReader extends ObjectReaderBase
{
    /**
     * The same instance the base class receives, kept under its concrete type so the box-specific
     * setters can be called without casts.
     */
    private final CadAcshBoxClass boxEntity;

    /**
     * Raw handle references gathered by readReferences() during read(); they stay unresolved until
     * resolveReferences() looks each one up.
     */
    private ItemList<CadHandleInfo> handleRefs;

    public CadAcshBoxReader(CadAcshBoxClass cadAcshBoxClass, int streamVersion, ObjectContext objectContext)
    {
        super(cadAcshBoxClass, streamVersion, objectContext);
        this.boxEntity = cadAcshBoxClass;
        this.setHandleRefs(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read()
    {
        // The entity stores its own handle as a prefixed string, built from the handle the base
        // reader already decoded.
        this.boxEntity.setObjectHandle(CadHandleUtils.withPrefix(this.getHandle(), "X"));
        this.readExtendedObjectData(this.boxEntity.getXdataContainer());
        // The reactor count is read between beginReactors() and endReactors(), so the bit context
        // can track that section; the storage flag is taken from the context only after
        // endReactors().
        this.getBitContext().beginReactors();
        this.boxEntity.setNumreactors(this.readBitLong());
        this.getBitContext().endReactors();
        this.boxEntity.setStorageFlag(this.getBitContext().getStorageFlag());
        // Every read below advances the shared bit offset, so the field order must match the
        // stream exactly; swapping two reads shifts all later values.
        this.boxEntity.setEvalExprParentId(this.readBitLong());
        this.boxEntity.setEvalExprMajor(this.readBitLong());
        this.boxEntity.setEvalExprMinor(this.readBitLong());
        this.boxEntity.setEvalExprValueCode(this.readBitShort());
        this.boxEntity.setEvalExprNodeId(this.readBitLong());
        this.boxEntity.getHistoryNode().setMajor(this.readBitLong());
        this.boxEntity.getHistoryNode().setMinor(this.readBitLong());
        // Exactly sixteen BitDouble values are appended to the history node's matrix list, in
        // stream order.
        for (int historyNodeIndex = 0; historyNodeIndex < 16; ++historyNodeIndex)
        {
            this.boxEntity.getHistoryNode().getMatrixValues().addItem(this.readBitDouble());
        }
        this.boxEntity.getHistoryNode().setColorId(this.readCmColor());
        this.boxEntity.getHistoryNode().setStepId(this.readBitLong());
        this.boxEntity.setMajor(this.readBitLong());
        this.boxEntity.setMinor(this.readBitLong());
        // Length, width and height follow the header and history data and are read in that order.
        this.boxEntity.setLength(this.readBitDouble());
        this.boxEntity.setWidth(this.readBitDouble());
        this.boxEntity.setHeight(this.readBitDouble());
        // Reference collection runs last because it consumes whatever bits remain after the fixed
        // fields.
        this.readReferences();
    }

    @Override
    public void resolveReferences(CadObjectCollection cadObjectCollection)
    {
        Iterator<CadHandleInfo> handleEnumerator = this.getHandleRefs().iterator();
        try
        {
            while (handleEnumerator.hasNext())
            {
                // Захват ссылки по дескриптору.
                CadHandleInfo cadHandleInfo = handleEnumerator.next();
                // Each raw handle is first turned into an absolute handle by resolveHandle();
                // references with no matching reader in the collection are skipped.
                ObjectReaderBase cadObject = cadObjectCollection.findByHandle(this.resolveHandle(cadHandleInfo));
                if (cadObject == null)
                {
                    continue;
                }
                // A material reader fills the history node's material handle; when several
                // material references appear, the last one wins.
                if (TypeUtils.isInstance(cadObject, MaterialObject.class))
                {
                    this.boxEntity.getHistoryNode().setMaterialHandle(CadHandleUtils.withPrefix(cadObject.getHandle(), "X"));
                }
                else
                {
                    // Any other resolved object becomes the soft owner, but only the first such
                    // one, because later matches see the flag already set.
                    if (!this.boxEntity.isSoftOwnerSet())
                    {
                        this.boxEntity.setSoftOwner(CadHandleUtils.withPrefix(cadObject.getHandle(), "X"));
                    }
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally only when it implements Disposable, so this also
            // runs if a lookup throws.
            if (TypeUtils.canCast(handleEnumerator, Disposable.class))
            {
                ((Disposable) handleEnumerator).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext cadDocumentContext)
    {
        // Adds the entity to the document's shared list of these solid-history objects.
        cadDocumentContext.getAcshObjects().addItem(this.boxEntity);
    }

    // Ссылки на дескрипторы, прочитанные из объекта.
    protected final ItemList<CadHandleInfo> getHandleRefs()
    {
        return this.handleRefs;
    }

    /**
     * The constructor sets a fresh empty list here, so getHandleRefs() returns a non-null list
     * from the start.
     */
    protected final void setHandleRefs(ItemList<CadHandleInfo> value)
    {
        this.handleRefs = value;
    }

    @Override
    protected void readReferences()
    {
        // Читает ссылки на дескрипторы, пока до конца потока не останется 24 бита.
        while (this.getOffset() < (this.getBitArray().getBitLength() - 24L))
        {
            // The condition is checked before each read, not after it. For example, with a bit
            // length of 1000 the loop continues while the offset is below 976, so a reference that
            // starts at bit 975 is still read in full.
            this.getHandleRefs().addItem(this.readHandleReference());
        }
    }
}
