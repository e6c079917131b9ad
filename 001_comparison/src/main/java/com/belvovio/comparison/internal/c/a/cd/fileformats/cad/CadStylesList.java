/*
 * Holds the style table entries as the list inside its ColorScheme base, along with symbol-table
 * group codes and a container of application codes keyed by string. Entries arrive in bulk through
 * addRange. deepClone builds a new instance by copying the entry references, deep-cloning the
 * group codes and rebuilding each application-code list with new CadApplicationCodes objects. Its
 * three nested loops walk key, then codes object, then code value, and each releases its iterator
 * if it is Disposable.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.imaging.ColorScheme;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadApplicationCodes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadApplicationCodesContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadSymbolTableGroupCodes;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.framework.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.framework.symbols.CadSymbolTableHolder;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadStylesList extends ColorScheme implements CadSymbolTableHolder, CadCloneable {
    /**
     * Maps a string key to an ItemList of CadApplicationCodes; deepClone reads it through getCodes
     * and casts each value to ItemList.
     */
    private CadApplicationCodesContainer applicationCodesContainer = new CadApplicationCodesContainer();
    private final ItemList<CadStyleTableObject> styles;
    private CadSymbolTableGroupCodes symbolTableGroupCodes;

    public CadStylesList() {
        // The base class receives the new ItemList first; styles is then taken from the inherited
        // list field, so additions through addRange land in the list the base holds.
        super(new ItemList());
        this.styles = list;
        this.symbolTableGroupCodes = new CadSymbolTableGroupCodes();
    }

    @Override
    public final CadSymbolTableGroupCodes getCadSymbolTableGroupCodes() {
        return this.symbolTableGroupCodes;
    }

    public final void setCadSymbolTableGroupCodes(CadSymbolTableGroupCodes value) {
        this.symbolTableGroupCodes = value;
    }

    public final CadApplicationCodesContainer getApplicationCodesContainer() {
        return this.applicationCodesContainer;
    }

    public final void setApplicationCodesContainer(CadApplicationCodesContainer value) {
        this.applicationCodesContainer = value;
    }

    public final void addRange(CadStyleTableObject[] objArr) {
        this.styles.addRange(ArrayUtils.fromArray(objArr));
    }

    @Override
    public final Object deepClone() {
        CadStylesList cadStylesList = new CadStylesList();
        // toArray with a zero-length CadStyleTableObject array yields a typed array of the current
        // entries; those entry objects are passed on without being cloned.
        cadStylesList.addRange(this.styles.toArray(new CadStyleTableObject[0]));
        cadStylesList.symbolTableGroupCodes = (CadSymbolTableGroupCodes) this.symbolTableGroupCodes.deepClone();
        Iterator keyIterator = this.applicationCodesContainer.getCodes().keySet().iterator();
        try {
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                // The new instance's container is checked rather than assumed empty: a list is
                // created for a key only when that key is absent, and an existing list is appended
                // to.
                if (!cadStylesList.applicationCodesContainer.getCodes().containsKey(key)) {
                    cadStylesList.applicationCodesContainer.getCodes().put(key, new ItemList<>());
                }
                Iterator codesIterator = ((ItemList) this.applicationCodesContainer.getCodes().get(key)).iterator();
                try {
                    while (codesIterator.hasNext()) {
                        CadApplicationCodes codes = (CadApplicationCodes) codesIterator.next();
                        // Each CadApplicationCodes is recreated under the same name, so the copy
                        // owns its own codes object; its code values are then added one by one as
                        // read.
                        CadApplicationCodes cadApplicationCodes = new CadApplicationCodes(codes.getName());
                        Iterator valueIterator = codes.getCodeValues().iterator();
                        try {
                            while (valueIterator.hasNext()) {
                                CadCodeValue value = (CadCodeValue) valueIterator.next();
                                cadApplicationCodes.getCodeValues().addItem(value);
                            }
                        } finally {
                            if (TypeUtils.isInstance(valueIterator, Disposable.class)) {
                                ((Disposable) valueIterator).dispose();
                            }
                        }
                        ((ItemList) cadStylesList.getApplicationCodesContainer().getCodes().get(key)).addItem(cadApplicationCodes);
                    }
                } finally {
                    if (TypeUtils.isInstance(codesIterator, Disposable.class)) {
                        ((Disposable) codesIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }
        return cadStylesList;
    }
}
