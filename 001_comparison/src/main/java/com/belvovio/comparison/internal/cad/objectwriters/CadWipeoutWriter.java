/*
 * Writes a wipeout object (type code 148) whose only handle references come from its soft owner.
 * resolveReferences parses the hex soft-owner handle and appends it to the entries list, a second
 * time when the object has reactors. write emits xdata, fixed handle-reference values, the reactor
 * count and the display-frame flag, then calls beforeWrite, which writes every entry in list
 * order.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadWipeoutVariables;
import com.belvovio.comparison.internal.cad.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadWipeoutWriter extends DrawableEntity
{
    private final CadWipeoutVariables variables;
    /**
     * Filled only by resolveReferences, so write emits no handles unless that method ran first
     * with a non-empty soft owner.
     */
    private ItemList<CadHandleInfo> entries;

    public CadWipeoutWriter(CadBitStream stream, CadWipeoutVariables varibales, ObjectContext context)
    {
        super(148, context);// object type code
        setBuffer(stream);
        this.variables = varibales;
        this.setEntries(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write()
    {
        this.writeXdata(this.variables.getXdataContainer());
        // These fixed values do not depend on the variables; only the reactor count between them
        // does.
        this.getHandleRef().writeValue(0);
        this.writeInt(this.variables.getNumreactors());
        this.getHandleRef().writeFlags(true);
        this.getHandleRef().writeValue(false);

        this.writeShortValue(this.variables.getDisplayImageFrameFlag());
        this.beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList rootNode)
    {
        if (!StringUtils.isNullOrEmpty(this.variables.getSoftOwner()))
        {
            long mhandle = HandleParser.parse(this.variables.getSoftOwner(), 16);
            CadHandleInfo reh = new CadHandleInfo();
            reh.setCode(4);
            reh.setCount(this.significantByteCount(mhandle));
            reh.setValue(mhandle);
            this.getEntries().addItem(reh);
            // The same record instance is added again, so with one or more reactors the soft-owner
            // handle is written twice in a row.
            if (this.variables.getNumreactors() > 0)
            {
                this.getEntries().addItem(reh);
            }
        }
    }

    private ItemList<CadHandleInfo> getEntries() {
		return entries;
	}

	private void setEntries(ItemList<CadHandleInfo> entries) {
		this.entries = entries;
	}

	@Override
    protected void beforeWrite()
    {
        // The finally block disposes the iterator when it implements Disposable.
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
            if (TypeUtils.is(iterator, Disposable.class)) { ((Disposable) iterator).dispose(); }
        }
    }
}
