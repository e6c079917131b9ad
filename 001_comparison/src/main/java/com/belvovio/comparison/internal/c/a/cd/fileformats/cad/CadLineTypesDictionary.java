/*
 * Holds CadLineTypeTableObject entries keyed by string, together with the symbol-table group codes
 * that go with them, exposed through CadSymbolTableHolder. deepClone rebuilds the entries in a new
 * instance and then gives it its own deep clone of the group codes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.imaging.KeyedCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadSymbolTableGroupCodes;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.framework.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.framework.symbols.CadSymbolTableHolder;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadLineTypesDictionary extends KeyedCollection<String, CadLineTypeTableObject> implements CadSymbolTableHolder, CadCloneable {
    /**
     * Each instance starts with a fresh group-code object, which the setter may replace; deepClone
     * calls deepClone on it, so it must not be null when a copy is made.
     */
    private CadSymbolTableGroupCodes groupCodes = new CadSymbolTableGroupCodes();
    public ItemList<String> lineTypeNames;
    public static String byLayerName = "BYLAYER";
    public static String byBlockName = "BYBLOCK";

    @Override
    public final CadSymbolTableGroupCodes getCadSymbolTableGroupCodes() {
        return this.groupCodes;
    }

    public final void setCadSymbolTableGroupCodes(CadSymbolTableGroupCodes value) {
        this.groupCodes = value;
    }

    public void add(String key, CadLineTypeTableObject value) {
        addItem(key, value);
    }

    public boolean remove(String key) {
        return removeItemByKey(key);
    }

    @Override
    public Object deepClone() {
        CadLineTypesDictionary cadLineTypesDictionary = new CadLineTypesDictionary();
        Iterator iterator = getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Unlike CadLayoutDictionary.addLayout, add applies no key check, so every key of
                // the source reaches the copy.
                cadLineTypesDictionary.add(key, get_Item(key));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The copy gets a deep clone of the group codes rather than this instance's object;
        // lineTypeNames is not copied.
        cadLineTypesDictionary.setCadSymbolTableGroupCodes((CadSymbolTableGroupCodes) this.groupCodes.deepClone());
        return cadLineTypesDictionary;
    }
}
