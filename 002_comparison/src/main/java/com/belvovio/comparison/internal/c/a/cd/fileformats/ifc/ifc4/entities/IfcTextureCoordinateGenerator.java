/*
 * Describes texture coordinates by a label and a list of real-number parameters. Both are
 * inherited alongside the maps collection from IfcTextureCoordinate and are stored without
 * interpretation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcTextureCoordinateGenerator extends IfcTextureCoordinate {
    /**
     * The label is kept as a wrapper and is not checked against any set of allowed names here.
     */
    private IfcLabel mode;
    /**
     * The parameters are a collection of IfcReal wrappers, matching the ItemType declared on both
     * accessors. Their count and meaning are not checked here.
     */
    private IfcCollection<IfcReal> parameter;

    /**
     * Order numbering restarts at 0 in this subclass, even though IfcTextureCoordinate already
     * uses 0 and 1 for its maps accessors.
     */
    @Order(value=0)
    @Property
        @Accessor(value="getMode")
    public final IfcLabel getMode() { return mode; }
    @Order(value=1)
    @Property
        @Accessor(value="setMode")
    public final void setMode(IfcLabel value) { mode = value; }
    @Order(value=2)
    @Property
    @ItemType(value=IfcReal.class)
        @Accessor(value="getParameter")
    public final IfcCollection<IfcReal> getParameter() { return parameter; }
    @Order(value=3)
    @Property
    @ItemType(value=IfcReal.class)
        @Accessor(value="setParameter")
    public final void setParameter(IfcCollection<IfcReal> value) { parameter = value; }
}
