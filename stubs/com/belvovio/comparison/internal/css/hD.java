// Stand-in for the engine's layout enumerator under its obfuscated member names.
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.engine.api.words.LayoutEnumerator;

public class hD extends LayoutEnumerator {
    public hD(Document2 document) {
        super(document);
    }

    /** Moves to the span of the given layout object; an unknown object leaves the position. */
    public void rF(Object layoutObject) {
        Pagination.Entity entity = pages.entityOf(layoutObject);
        if (entity != null) {
            current = entity;
        }
    }

    public boolean vMy() {
        return moveParent();
    }

    public boolean vMx() {
        return moveLastChild();
    }
}
