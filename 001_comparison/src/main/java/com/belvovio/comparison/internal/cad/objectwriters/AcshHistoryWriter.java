/*
 * Serializes a history object in two passes. First, resolveReferences turns its soft owner and its
 * first code-360 string parameter into handle entries. Later, write emits xdata, the reactor
 * count, flag bits and selected int and short parameters, then writes the collected entries
 * through beforeWrite. resolveReferences must run before write or no handles are written, and each
 * call appends to the same list, so a second call duplicates entries. Subclasses adjust the output
 * through the writeExtraData and beforeWrite hooks.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshHistoryClass;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadparameters.CadIntParameter;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class AcshHistoryWriter extends CadObjectBase2
{
    /**
     * Source object read by both write and resolveReferences.
     */
    private CadAcshHistoryClass historyClass;
    /**
     * Handle entries in the order resolveReferences adds them; beforeWrite writes them in this
     * same order and never clears the list.
     */
    private ItemList<CadHandleInfo> entries = new ItemList<CadHandleInfo>();

    @Override
    public void write()
    {
        this.writeXdata(this.historyClass.getXdataContainer());
        this.getHandleRef().writeInt(0);
        this.writeInt(this.historyClass.getNumreactors());
        // The bit flag goes to the handle-reference writer, as does the storage flag bit after it.
        this.getHandleRef().writeBitFlag(true);
        this.getHandleRef().writeBit(this.historyClass.getStorageFlag());
        final Iterator<CadParameter> iterator = this.historyClass.getParameters().iterator();
        try
        {
            while (iterator.hasNext())
            {
                final CadParameter param = iterator.next();
                // A parameter that is neither an int nor a short parameter writes nothing.
                CadIntParameter param2 = TypeUtils.isCastable(param,
                        CadIntParameter.class)
                        ? TypeUtils.castTo(param,
                                CadIntParameter.class)
                        : null;
                CadShortParameter param3 = TypeUtils.isCastable(param,
                        CadShortParameter.class)
                        ? TypeUtils.castTo(param,
                                CadShortParameter.class)
                        : null;
                if (null != param2)
                {
                    // Only codes 90, 91 and 92 are written as ints; any other int code continues
                    // without reaching the short check below.
                    switch (param2.getType())
                    {
                        case 90:
                        case 91:
                        case 92:
                        {
                            this.writeInt(param2.getValue());
                            continue;
                        }
                        default:
                        {
                            continue;
                        }
                    }
                }
                if (null != param3)
                {
                    switch (param3.getType())
                    {
                        // Codes 280 and 281 become one bit that is true only for value 1, so a
                        // value of 2 writes false; other short codes write nothing.
                        case 280:
                        case 281:
                        {
                            this.writeBit(param3.getValue() == 1);
                            continue;
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator,
                    Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        // Hook output comes after all parameters and before the handle entries collected by
        // resolveReferences.
        this.writeExtraData();
        this.beforeWrite();
    }

    @Override
    public void resolveReferences(final LayerAndLineTypeTable tables)
    {
        // An empty soft owner adds no owner entry, leaving only a possible code-360 reference.
        if (!StringUtils.isEmpty(this.historyClass.getSoftOwner()))
        {
            // The owner is parsed as base 16, so "2A" gives 42, then stored with code 4 and its
            // significant byte count.
            final long reference = HandleParser.parse(this.historyClass.getSoftOwner(), 16);
            CadHandleInfo handleInfo = new CadHandleInfo();
            handleInfo.setCode(4);
            handleInfo.setCount(this.significantByteCount(reference));
            handleInfo.setValue(reference);
            this.getEntries().addItem(handleInfo);
            // With any reactors the same entry object is added a second time, so it is written
            // twice.
            if (this.historyClass.getNumreactors() > 0)
            {
                this.getEntries().addItem(handleInfo);
            }
        }
        final Iterator<CadParameter> iterator = this.historyClass.getParameters().iterator();
        try
        {
            while (iterator.hasNext())
            {
                final CadParameter param = iterator.next();
                // Parameters with another code, or with code 360 but not a string parameter, are
                // passed over.
                if (param.getType() != 360 || !TypeUtils.isCastable(param,
                        CadStringParameter.class))
                {
                    continue;
                }
                final long handle1 = HandleParser.parse(TypeUtils
                        .castTo(param,
                                CadStringParameter.class)
                        .getValue(), 16);
                CadHandleInfo info = new CadHandleInfo();
                info.setCode(3);
                info.setCount(this.significantByteCount(handle1));
                info.setValue(handle1);
                this.getEntries().addItem(info);
                // only the first string parameter with code 360 is referenced
                break;
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator,
                    Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    protected void writeExtraData()
    {
    }

    /**
     * Shared with subclasses so they can add or read entries; the list itself is never replaced.
     */
    protected final ItemList<CadHandleInfo> getEntries()
    {
        return this.entries;
    }

    @Override
    protected void beforeWrite()
    {
        // Writes each entry through writeHandle in insertion order: owner, owner again when there
        // are reactors, then the code-3 reference.
        Iterator<CadHandleInfo> iterator = this.getEntries().iterator();
        try
        {
            while (iterator.hasNext())
            {
                this.writeHandle(iterator.next());
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator,
                    Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }
}
