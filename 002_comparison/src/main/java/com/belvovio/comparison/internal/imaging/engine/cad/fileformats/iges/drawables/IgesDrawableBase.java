/*
 * Common base for IGES drawables that holds the properties, point array and entity id every
 * drawable kind shares. It acts as an IShape leaf with no children. Subclasses supply the
 * operations that replace points or properties. Both constructors store references, so a drawable
 * built through the second one shares its source's point array.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.IShape;
import com.belvovio.comparison.internal.imaging.engine.cad.geometry.Point3D;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;

import java.util.List;

public abstract class IgesDrawableBase implements IShape, IIgesDrawable {

    /**
     * Protected so subclasses can assign them after construction, as TextDrawable does with
     * points.
     */
    protected IDrawableProperties props;
    protected Point3D[] points;
    /**
     * Neither constructor sets it; it stays null until setEntityUID is called, as the subclasses'
     * point-replacing copies do.
     */
    private String entityUID;

    /// <summary>
    /// Eigenschaften
    /// </summary>
    @Override
    public final IDrawableProperties getProperties() {
        return props;
    }
    /// <summary>
    /// returns the point array
    /// </summary>

    @Override
    public final Point3D[] getAllPoints() {
        return points;
    }


    /// <summary>
    /// Entitäts-ID
    /// </summary>
    @Override
    public final String getEntityUID() {
        return entityUID;
    }

    @Override
    public final void setEntityUID(String value) {
        entityUID = value;
    }

    /**
     * The shape id is the entity UID, so a drawable without one reports null.
     */
    public final String getId() {
        return getEntityUID();
    }

    /**
     * Each call converts a fresh empty list, so drawables never report children.
     */
    public final List<IShape> getChilds() {
        return GenericList.toJava(createChildList());
    }

    public final GenericList<IShape> createChildList() {
        return new GenericList<IShape>();
    }

    /// <summary>
    /// Konstruktior f?r DrawablBase
    /// </summary>
    /// <param name="props">Zeichenproperties</param>
    /// <param name="innerPoints">Zeichenpunkte</param>
    protected IgesDrawableBase(IDrawableProperties props, Point3D[] innerPoints) {
        this.points = innerPoints;
        this.props = props;
    }

    /// <summary>
    /// Konstruktior f?r AbstractBaseDrawable
    /// </summary>
    /// <param name="drw"></param>
    /// <param name="newProps"></param>
    protected IgesDrawableBase(IIgesDrawable drw, IDrawableProperties newProps) {
        props = newProps;
        this.points = drw.getAllPoints();
    }

    @Override
    public abstract IIgesDrawable getTransformedDrawable(Point3D[] newPoints);

    @Override
    public abstract IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps);
}
