/*
 * Keeps CadLayout objects keyed by string on top of KeyedCollection, adding them through a guarded
 * add and copying the whole dictionary in deepClone. The copy goes through addLayout, so it
 * applies the same key check as a normal insertion.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.imaging.KeyedCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.framework.runtime.TypeUtils;

import java.util.Iterator;

public class CadLayoutDictionary extends KeyedCollection<String, CadLayout> implements CadCloneable {
    public static final String MODEL_SPACE_NAME = "Model";

    /**
     * Nothing is inserted when StringUtils.getTypeName returns true for the key, and no error is
     * raised; otherwise the pair goes straight to addItem.
     */
    public void addLayout(String str, CadLayout cadLayout) {
        if (StringUtils.getTypeName(str)) {
            return;
        }
        addItem(str, cadLayout);
    }

    public boolean removeLayout(String str) {
        return removeItemByKey(str);
    }

    @Override
    public Object deepClone() {
        // Values are handed to the new dictionary as get_Item returns them; deepClone is not
        // called on the CadLayout values.
        CadLayoutDictionary cadLayoutDictionary = new CadLayoutDictionary();
        Iterator iterator = getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                cadLayoutDictionary.addLayout(key, get_Item(key));
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return cadLayoutDictionary;
    }
}
