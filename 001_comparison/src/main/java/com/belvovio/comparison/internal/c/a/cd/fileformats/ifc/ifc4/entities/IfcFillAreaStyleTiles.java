package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;

/// <summary>
/// A fill area style tiles defines the tiles used as part of a fill area style.
/// </summary>
public class IfcFillAreaStyleTiles extends IfcGeometricRepresentationItem {
    /**
     * Both collections start null rather than empty, so callers must check before iterating.
     */
    private IfcCollection<IfcVector> tilingPattern;
    private IfcCollection<IfcStyledItem> tiles;
    private IfcPositiveRatioMeasure tilingScale;

    /// <summary>
    /// The direction vectors defining the periodicity of the tile pattern.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ElementType(type = IfcVector.class)
    @ExposedName(name = "getTilingPattern")
    public final IfcCollection<IfcVector> getTilingPattern() {
        // Returns the same collection object that was set, so changes made through the result
        // alter this entity.
        return this.tilingPattern;
    }

    /// <summary>
    /// The direction vectors defining the periodicity of the tile pattern.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ElementType(type = IfcVector.class)
    @ExposedName(name = "setTilingPattern")
    public final void setTilingPattern(IfcCollection<IfcVector> value) {
        // Keep @ElementType equal to the collection's type argument, because Java erases that
        // argument from the collection object at runtime.
        this.tilingPattern = value;
    }

    /// <summary>
    /// The styled items repeated as tiles.
    /// </summary>
    @AttributeOrder(index = 2)
    @Attribute
    @ElementType(type = IfcStyledItem.class)
    @ExposedName(name = "getTiles")
    public final IfcCollection<IfcStyledItem> getTiles() {
        return this.tiles;
    }

    /// <summary>
    /// The styled items repeated as tiles.
    /// </summary>
    @AttributeOrder(index = 3)
    @Attribute
    @ElementType(type = IfcStyledItem.class)
    @ExposedName(name = "setTiles")
    public final void setTiles(IfcCollection<IfcStyledItem> value) {
        // The setter replaces the whole collection; it neither copies nor merges with the previous
        // one.
        this.tiles = value;
    }

    /// <summary>
    /// The scaling applied to the tiling pattern vectors.
    /// </summary>
    @AttributeOrder(index = 4)
    @Attribute
    @ExposedName(name = "getTilingScale")
    public final IfcPositiveRatioMeasure getTilingScale() {
        return this.tilingScale;
    }

    /// <summary>
    /// The scaling applied to the tiling pattern vectors.
    /// </summary>
    @AttributeOrder(index = 5)
    @Attribute
    @ExposedName(name = "setTilingScale")
    public final void setTilingScale(IfcPositiveRatioMeasure value) {
        // Stored as given. Nothing here checks that the ratio is positive or non-null.
        this.tilingScale = value;
    }
}
