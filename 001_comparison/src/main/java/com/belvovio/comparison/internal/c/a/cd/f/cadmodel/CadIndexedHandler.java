/*
 * Handler base registered in the map under its index rather than its group code, leaving
 * applyValue to the typed subclasses.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.collections3.CadMap;

public abstract class CadIndexedHandler extends CadGroupHandler {
    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public CadIndexedHandler(int index, int code, String name) {
        setIndex(index);
        setCode(code);
        setName(name);
    }

    @Override
    public void registerInto(CadMap<Integer, CadGroupHandler> handlers) {
        // A taken index keeps its first handler; this one is silently not added.
        if (handlers.containsKey(getIndex()))
            return;
        handlers.addItem(getIndex(), this);
    }

}
