/*
 * Holds view table entries as the list inside its ColorScheme base, plus the symbol-table group
 * codes, and copies both in deepClone.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.imaging.ColorScheme;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadSymbolTableGroupCodes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.c.a.cd.framework.symbols.CadSymbolTableHolder;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CadViewList extends ColorScheme implements CadSymbolTableHolder, CadCloneable {
    private final ItemList<CadViewTableObject> views;
    private CadSymbolTableGroupCodes symbolTableGroupCodes;

    public CadViewList() {
        // The base gets the new ItemList before views is read from the inherited list field, so
        // both refer to the list the base holds and addRange fills it.
        super(new ItemList());
        this.views = list;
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
        CadViewList cadViewList = new CadViewList();
        // Entries are copied as references without cloning. The group codes are deep-cloned and so
        // must be non-null when deepClone runs.
        cadViewList.addRange(this.views.toArray(new CadViewTableObject[0]));
        cadViewList.symbolTableGroupCodes = (CadSymbolTableGroupCodes) this.symbolTableGroupCodes.deepClone();
        return cadViewList;
    }

    public final void addRange(CadViewTableObject[] objArr) {
        // The array is converted by ArrayUtils.fromArray and appended; an empty array leaves the
        // list unchanged.
        this.views.addRange(ArrayUtils.fromArray(objArr));
    }
}
