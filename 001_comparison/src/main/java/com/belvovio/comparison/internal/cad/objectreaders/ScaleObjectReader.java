/*
 * Reads a scale object and resolves its soft owner. read sets the object handle and reads extended
 * data and the reactor count as common data. It then reads a short, a text, two doubles and a bit,
 * in that order, and finishes with readTrailer collecting handle references. resolveReferences,
 * called after read, walks those references and uses only the code 4 ones to set the soft owner.
 * Subclasses can reach the handle list through the protected accessors and can change how text and
 * the trailer are handled.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.collectors.ObjectCollector;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.cad.objects.ScaleObject;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class ScaleObjectReader extends ObjectReaderBase {
    /**
     * Protected so that subclasses work on the same object this reader fills.
     */
    protected ScaleObject scaleObject;
    private ItemList<CadHandleInfo> handles;

    public ScaleObjectReader(ScaleObject scaleObject, int index, ObjectContext context) {
        super(scaleObject, index, context);
        this.scaleObject = scaleObject;
        this.setHandles(new ItemList<>());
    }

    @Override
    public void read() {
        this.scaleObject.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));

        this.readExtendedObjectData(this.scaleObject.getXdataContainer());
        // The reactor count is read between the begin and end reactor calls; endCommonData
        // separates the common data from the scale fields read next.
        this.getBitContext().beginReactors();
        this.scaleObject.setNumreactors(this.readBitLong());
        this.getBitContext().endReactors();
        this.getBitContext().endCommonData();
        this.scaleObject.setAttribute070(this.readBitShort());
        // Goes through readText, so a subclass that reads from a string table changes where this
        // value comes from.
        this.scaleObject.setAttribute300(this.readText());
        this.scaleObject.setAttribute140(this.readBitDouble());
        this.scaleObject.setAttribute141(this.readBitDouble());
        this.scaleObject.setAttribute290(this.readBit());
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

                // Only code 4 references are used, and unresolved ones are skipped. Each resolved
                // match overwrites the soft owner, so with two resolvable code 4 handles the later
                // one is kept.
                if (handleInfo.getCode() == 4) {
                    ObjectReaderBase target = objects.findByHandle(handleInfo.getValue());
                    if (target != null) {
                        this.scaleObject.setSoftOwner(CadHandleUtils.format(target.getHandle(), "X"));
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
        context.getObjects().addItem(this.scaleObject);
    }

    final protected ItemList<CadHandleInfo> getHandles() {
        return this.handles;
    }

    final protected void setHandles(ItemList<CadHandleInfo> value) {
        this.handles = value;
    }

    @Override
    protected void readTrailer() {
        // collect handle references up to the trailing bits
        int offsetLimit = 24;
        // Stops 24 bits short of the array end: with a 120-bit array, references are read while
        // the offset is below 96.
        while (this.getOffset() < this.getBitArray().getLength() - offsetLimit) {
            this.getHandles().addItem(this.readHandleReference());
        }
    }
}
