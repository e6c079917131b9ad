/*
 * Holds viewport table entries as the list inside its ColorScheme base, plus the symbol-table
 * group codes, and copies both in deepClone.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.imaging.ColorScheme;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadSymbolTableGroupCodes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.c.a.cd.framework.symbols.CadSymbolTableHolder;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CadVportList extends ColorScheme implements CadSymbolTableHolder, CadCloneable {
    private final ItemList<CadVportTableObject> vports;
    private CadSymbolTableGroupCodes symbolTableGroupCodes;

    public CadVportList() {
        // The superclass is built around the new ItemList, and vports is then read from the
        // inherited list field, so addRange writes into the base's list.
        super(new ItemList());
        this.vports = list;
        this.symbolTableGroupCodes = new CadSymbolTableGroupCodes();
    }

    @Override
    public final Object deepClone() {
        CadVportList cadVportList = new CadVportList();
        // The copy gets the same entry objects in the same order. Only the group codes are
        // deep-cloned, so they must not be null here.
        cadVportList.addRange(this.vports.toArray(new CadVportTableObject[0]));
        cadVportList.symbolTableGroupCodes = (CadSymbolTableGroupCodes) this.symbolTableGroupCodes.deepClone();
        return cadVportList;
    }

    public final void addRange(CadVportTableObject[] objArr) {
        // Elements are appended after existing ones via ArrayUtils.fromArray; nothing is removed
        // or replaced.
        this.vports.addRange(ArrayUtils.fromArray(objArr));
    }

    @Override
    public final CadSymbolTableGroupCodes getCadSymbolTableGroupCodes() {
        return this.symbolTableGroupCodes;
    }

    public final void setCadSymbolTableGroupCodes(CadSymbolTableGroupCodes value) {
        this.symbolTableGroupCodes = value;
    }
}
