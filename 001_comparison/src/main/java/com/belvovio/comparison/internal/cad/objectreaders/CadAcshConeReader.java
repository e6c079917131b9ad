/*
 * Decodes one cone record from a bit stream into the CadAcshConeClass given to the constructor,
 * using the same three-step sequence as the box reader. read() comes first, then
 * resolveReferences() after all readers are indexed, then collectInto(). read() fills header,
 * reactor, evaluation-expression and history-node fields, then height and the three radius values,
 * and finally gathers trailing handle references into handleRefs. resolveReferences() turns those
 * handles into a material handle on the history node and a soft owner on the entity.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshConeClass;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadAcshConeReader extends ObjectReaderBase
{
    /**
     * The cone entity given to the base constructor, kept with its concrete type for the
     * cone-specific setters.
     */
    private final CadAcshConeClass coneEntity;

    /**
     * Handle references read at the end of read(); resolveReferences() looks each one up later.
     */
    private ItemList<CadHandleInfo> handleRefs;

    public CadAcshConeReader(CadAcshConeClass cadAcshConeClass, int streamVersion, ObjectContext objectContext)
    {
        super(cadAcshConeClass, streamVersion, objectContext);
        this.coneEntity = cadAcshConeClass;
        this.setHandleRefs(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read()
    {
        // The cone's own handle is stored as a prefixed string derived from the handle decoded by
        // the base reader.
        this.coneEntity.setObjectHandle(CadHandleUtils.withPrefix(this.getHandle(), "X"));
        this.readExtendedObjectData(this.coneEntity.getXdataContainer());
        // The reactor count must be read inside the beginReactors()/endReactors() bracket; the
        // storage flag is read from the context only after the bracket closes.
        this.getBitContext().beginReactors();
        this.coneEntity.setNumreactors(this.readBitLong());
        this.getBitContext().endReactors();
        this.coneEntity.setStorageFlag(this.getBitContext().getStorageFlag());
        // These reads share one advancing bit offset, so their order must follow the stream layout
        // exactly.
        this.coneEntity.setEvalExprParentId(this.readBitLong());
        this.coneEntity.setEvalExprMajor(this.readBitLong());
        this.coneEntity.setEvalExprMinor(this.readBitLong());
        this.coneEntity.setEvalExprValueCode(this.readBitShort());
        this.coneEntity.setEvalExprNodeId(this.readBitLong());
        this.coneEntity.getHistoryNode().setMajor(this.readBitLong());
        this.coneEntity.getHistoryNode().setMinor(this.readBitLong());
        // The history node's matrix list receives exactly sixteen BitDouble values.
        for (int historyNodeIndex = 0; historyNodeIndex < 16; ++historyNodeIndex)
        {
            this.coneEntity.getHistoryNode().getMatrixValues().addItem(this.readBitDouble());
        }
        this.coneEntity.getHistoryNode().setColorId(this.readCmColor());
        this.coneEntity.getHistoryNode().setStepId(this.readBitLong());
        this.coneEntity.setMajor(this.readBitLong());
        this.coneEntity.setMinor(this.readBitLong());
        // The cone geometry is read in this fixed order: height, major radius, minor radius, then
        // radius.
        this.coneEntity.setHeight(this.readBitDouble());
        this.coneEntity.setMajorRadius(this.readBitDouble());
        this.coneEntity.setMinorRadius(this.readBitDouble());
        this.coneEntity.setRadius(this.readBitDouble());
        // Reading references last lets the loop consume every bit left after the fixed-layout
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
                // Handles are resolved to absolute form before lookup; a reference with no reader
                // in the collection is ignored.
                ObjectReaderBase cadObject = cadObjectCollection.findByHandle(this.resolveHandle(cadHandleInfo));
                if (cadObject == null)
                {
                    continue;
                }
                // A material reference sets the history node's material handle, so the last
                // material found overrides earlier ones.
                if (TypeUtils.isInstance(cadObject, MaterialObject.class))
                {
                    this.coneEntity.getHistoryNode().setMaterialHandle(CadHandleUtils.withPrefix(cadObject.getHandle(), "X"));
                }
                else
                {
                    // Only the first non-material reference becomes the soft owner; later ones
                    // find it already set and are dropped.
                    if (!this.coneEntity.isSoftOwnerSet())
                    {
                        this.coneEntity.setSoftOwner(CadHandleUtils.withPrefix(cadObject.getHandle(), "X"));
                    }
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally when it is Disposable, whether or not the loop
            // completed.
            if (TypeUtils.canCast(handleEnumerator, Disposable.class))
            {
                ((Disposable) handleEnumerator).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext cadDocumentContext)
    {
        // Registers the cone in the document's list of these solid-history objects.
        cadDocumentContext.getAcshObjects().addItem(this.coneEntity);
    }

    // Ссылки на дескрипторы, прочитанные из объекта.
    protected final ItemList<CadHandleInfo> getHandleRefs()
    {
        return this.handleRefs;
    }

    /**
     * Set to a new empty list by the constructor, so readReferences() can append to it right away.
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
            // The limit is tested before each read. With a bit length of 500, references are read
            // while the offset is below 476, and the last one may run past that mark.
            this.getHandleRefs().addItem(this.readHandleReference());
        }
    }
}
