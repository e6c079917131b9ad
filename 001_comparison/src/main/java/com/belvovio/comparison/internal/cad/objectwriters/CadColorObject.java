/*
 * Serializes a color object: its extended data, reactor count, true-color value and a color name
 * and book split from one string, followed by handle entries. resolveReferences fills the handle
 * list from the soft owner, and write emits that list at its end through beforeWrite.
 * resolveReferences must therefore run before write, or no handles are written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.api.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.cad.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadColorObject extends CadObjectWriterBase
{

    private final CadDbColor dbColor;
    /**
     * Handle records queued by resolveReferences and written in order by beforeWrite. The list
     * starts empty, so a write with no prior resolution emits no handles.
     */
    private ItemList<CadHandleInfo> entries;

    protected final ItemList<CadHandleInfo> getEntries()
    {
        return this.entries;
    }

    protected final void setEntries(ItemList<CadHandleInfo> value)
    {
        this.entries = value;
    }

    public CadColorObject(CadBitStream stream, CadDbColor dbColor, ObjectContext context)
    {
        super(86, context);

        this.setBuffer(stream);
        this.dbColor = dbColor;
        this.setEntries(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write()
    {
        this.writeXdata(this.dbColor.getXdataContainer());

        this.getHandleRef().setCode(0);
        this.writeInt(this.dbColor.getNumreactors());
        this.getHandleRef().setFlag(true);
        this.getHandleRef().setEnabled(false);

        Integer tempVar = this.dbColor.getColorValue();
        // A missing color value is written as 0.
        int truecolor = null == tempVar ? 0 : tempVar.intValue();
        String names = this.dbColor.getNames();
        // the name and the book are stored together, separated by '$'
        String[] nm = StringUtils.split(names, '$');
        String name = StringUtils.EMPTY;
        String book = StringUtils.EMPTY;
        // Only an exact two-part split is used: "Red$Book1" gives name Red and book Book1, while
        // "Red" or "a$b$c" leaves both empty. Note that the record takes the book before the name.
        if (nm.length == 2)
        {
            name = nm[0];
            book = nm[1];
        }
        this.writeRecordTyped(truecolor, book, name);
        this.beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable)
    {
        if (!StringUtils.isNullOrEmpty(this.dbColor.getSoftOwner()))
        {
            // the soft owner handle is given in hexadecimal
            long val = HandleParser.parse(this.dbColor.getSoftOwner(), 16);

            CadHandleInfo cadHandleInfo = new CadHandleInfo();
            cadHandleInfo.setCode(4);
            // The owner handle is tagged with code 4, and its count is the result of
            // significantByteCount on the parsed value.
            cadHandleInfo.setCount(significantByteCount(val));
            cadHandleInfo.setValue(val);
            this.getEntries().addItem(cadHandleInfo);
            // When there are any reactors, the same entry is queued a second time, so beforeWrite
            // writes the owner handle twice.
            if (this.dbColor.getNumreactors() > 0)
            {
                this.getEntries().addItem(cadHandleInfo);
            }
        }
    }

    @Override
    protected void beforeWrite()
    {
        {
            Iterator<CadHandleInfo> cadHandleInfoIterator = this.getEntries().iterator();
            try
            {
                while (cadHandleInfoIterator.hasNext())
                {
                    CadHandleInfo entry = cadHandleInfoIterator.next();
                    this.writeHandle(entry);
                }
            }
            finally
            {
                // This runs in finally, so a disposable iterator is released even if writeHandle
                // throws.
                if (TypeUtils.isInstanceOf(cadHandleInfoIterator, Disposable.class))
                {
                    ((Disposable) cadHandleInfoIterator).dispose();
                }
            }
        }
    }
    
    /**
     * Strings go through the encoded writer here; CadColorObjectEx overrides this to write plain
     * strings.
     */
    @Override
	public void writeString(String value) {
		this.writeEncodedString(value);
		
	}
}
