/*
 * Holds a list of PltPlotObject entities and a boolean flag, which is false for a new instance.
 * The copy constructor takes the source's flag and adds the source's entities to a fresh ItemList,
 * reading them through getEntityArray, which builds a CadCollection from an array snapshot of the
 * list.
 */
package com.belvovio.comparison.internal.plt.plot;

import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PltEntityList {

    private ItemList<PltPlotObject> entities;
    private boolean flag;

    public PltEntityList() {
        entities = new ItemList<>();
        setFlag(false);
    }

    public PltEntityList(PltEntityList source) {
        entities = new ItemList<>();
        setFlag(source.getFlag());
        entities.addRange(source.getEntityArray());
    }

    public final boolean getFlag() {
        return flag;
    }

    /**
     * Private, so after construction the flag cannot change from outside; only the two
     * constructors set it.
     */
    private void setFlag(boolean value) {
        flag = value;
    }

    public final int getEntityCount() {
        return entities.size();
    }

    public final CadCollection<PltPlotObject> getEntityArray() {
        return ArrayUtils.fromArray(entities.toArray(new PltPlotObject[0]));
    }
}
