/*
 * Declares the contract for a CAD document: a version number and name with getters and setters, an
 * entity count, entity lookup by CadFormat, line type assignment and style merging. Five
 * sub-interfaces extend it.
 */
package com.belvovio.comparison.internal.libs.drawing.cad.impl.documents;

import com.belvovio.comparison.internal.c.a.cd.f.entities.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLineTypesDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadStylesList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents CAD document
 */
public abstract interface CadDocument {
    public abstract int getVersion();

    public abstract void setVersion(int value);

    public abstract String getName();

    public abstract void setName(String value);

    public abstract ItemList<CadEntityBase> getEntities(CadFormat format);

    public abstract int getCount();

    /**
     * set Line Type
     */
    public abstract void setLineTypes(CadLineTypesDictionary value);

    /**
     * Takes the styles collected so far and returns a CadStylesList; how conflicts are resolved is
     * left to each implementer.
     */
    public abstract CadStylesList mergeStyles(CadStylesList existingStyles);
}
