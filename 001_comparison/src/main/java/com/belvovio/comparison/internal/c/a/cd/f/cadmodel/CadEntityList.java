/*
 * Entity list that can build a copy of itself, either wrapping a given collection or starting
 * empty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadEntityList extends ItemList<CadEntityBase> implements CadCloneable {
    public CadEntityList(CadCollection<CadEntityBase> list) {
        super(list);
    }

    public CadEntityList() {
        super();
    }

    @Override
    public Object deepClone() {
        // The copy is a new list with the same entity objects in the same order. The entities
        // themselves are not cloned, so a change to one entity shows in both lists.
        CadEntityList cadEntityList = new CadEntityList();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            cadEntityList.addItem((CadEntityBase) iterator.next());
        }
        return cadEntityList;
    }

    
}
