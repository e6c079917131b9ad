/*
 * Holds UCS table entries as the list inside its ColorScheme base, plus the symbol-table group
 * codes, and copies both in deepClone.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.imaging.ColorScheme;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadSymbolTableGroupCodes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.c.a.cd.framework.symbols.CadSymbolTableHolder;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CadUcsList extends ColorScheme implements CadSymbolTableHolder, CadCloneable {
    private final ItemList<CadUcsTableObject> ucsTables;
    private CadSymbolTableGroupCodes symbolTableGroupCodes;

    public CadUcsList() {
        // The base receives the new ItemList; ucsTables is then read from the inherited list
        // field, so addRange writes into the list the base holds.
        super(new ItemList());
        this.ucsTables = list;
        this.symbolTableGroupCodes = new CadSymbolTableGroupCodes();
    }

    @Override
    public final CadSymbolTableGroupCodes getCadSymbolTableGroupCodes() {
        return this.symbolTableGroupCodes;
    }

    public final void setCadSymbolTableGroupCodes(CadSymbolTableGroupCodes value) {
        this.symbolTableGroupCodes = value;
    }

    @Override
    public final Object deepClone() {
        CadUcsList cadUcsList = new CadUcsList();
        // Entry objects go into the new list as references. Only the group codes get their own
        // deep clone, and they must be non-null at this point.
        cadUcsList.addRange(this.ucsTables.toArray(new CadUcsTableObject[0]));
        cadUcsList.symbolTableGroupCodes = (CadSymbolTableGroupCodes) this.symbolTableGroupCodes.deepClone();
        return cadUcsList;
    }

    public final void addRange(CadUcsTableObject[] objArr) {
        // ArrayUtils.fromArray turns the array into what ItemList.addRange takes; the entries are
        // appended after any already present.
        this.ucsTables.addRange(ArrayUtils.fromArray(objArr));
    }
}
