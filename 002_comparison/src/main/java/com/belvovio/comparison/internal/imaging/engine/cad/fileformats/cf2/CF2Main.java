package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.CadPointF;
import com.belvovio.comparison.internal.imaging.engine.cad.core.util.OptionalValue;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;

import java.util.List;

/// <summary>
/// Structural description of Main section
/// </summary>
public class CF2Main
{
    /// <summary>
    /// Gets the name.
    /// </summary>
    /// <value>
    /// The name.
    /// </value>
    public final String getName()
    {
        return this.name;
    }
    public final void setName(String value)
    {
        this.name = value;
    }

    /// <summary>
    /// Gets or sets the coordinate system.
    /// </summary>
    /// <value>
    /// The coordinate system.
    /// </value>
    public final CF2SystemCoordinate getSystemCoordinate()
    {
        return this.systemCoordinate;
    }
    public final void setSystemCoordinate(CF2SystemCoordinate value)
    {
        this.systemCoordinate = value;
    }

    /// <summary>
    /// Gets or sets the left lower corner.
    /// </summary>
    /// <value>
    /// The left lower corner.
    /// </value>
    public final CadPointF getLeftLowerCorner()
    {
        // Works on a duplicate, so the stored optional is never altered by this getter.
        OptionalValue<CadPointF> item = this.leftLowerCorner.duplicate();
        if (!item.hasValue())
        {
            // An unset corner is returned as (NaN, NaN), not null. Test it with Float.isNaN,
            // because comparisons with NaN are always false.
            item = new OptionalValue<>(new CadPointF(Float.NaN, Float.NaN));
        }

        return item.getValue();
    }
    public final void setLeftLowerCorner(CadPointF value)
    {
        // Stores a duplicate, so later edits to the argument do not move the corner. A null value
        // throws.
        this.leftLowerCorner = new OptionalValue<CadPointF>(value.duplicate());
    }

    /// <summary>
    /// Gets or sets the upper right corner.
    /// </summary>
    /// <value>
    /// The upper right corner.
    /// </value>
    public final CadPointF getUpperRightCorner()
    {
        OptionalValue<CadPointF> item = this.upperRightCorner.duplicate();
        if (!item.hasValue())
        {
            item = new OptionalValue<>(new CadPointF(Float.NaN, Float.NaN));
        }

        return item.getValue();
    }
    public final void setUpperRightCorner(CadPointF value)
    {
        // Same duplicate-on-store rule as setLeftLowerCorner.
        this.upperRightCorner = new OptionalValue<CadPointF>(value.duplicate());
    }

    /// <summary>
    /// Gets or sets the scale.
    /// </summary>
    /// <value>
    /// The scale.
    /// </value>
    public final CadPointF getScale()
    {
        // Returns the live scale point, which defaults to (1, 1). Edits to it change the drawing
        // scale.
        return this.scale;
    }
    public final void setScale(CadPointF value)
    {
        // Copies into the existing scale point through copyTo. A null value throws.
        value.copyTo(this.scale);
    }

    /// <summary>
    /// Gets the drawn elements.
    /// </summary>
    /// <value>
    /// The drawn elements.
    /// </value>
    public final List<CF2DrawnElement> getDrawnElements()
    {
        return GenericList.toJava(drawnElementList());
    }
    public final GenericList<CF2DrawnElement> drawnElementList()
    {
        // The live list. Elements added here are the ones CF2Image.getStrings and updateSize work
        // from.
        return this.drawnElementList;
    }

    /// <summary>
    /// Name of the main section
    /// </summary>
    private String name;

    /// <summary>
    /// Coordinate system used in this file
    /// </summary>
    public CF2SystemCoordinate systemCoordinate;

    /// <summary>
    /// Lower left corner of the region where elements of a primary section are placed
    /// </summary>
    public OptionalValue<CadPointF> leftLowerCorner = new OptionalValue<CadPointF>();

    /// <summary>
    /// The upper-right corner of the region where the main section elements are placed
    /// </summary>
    public OptionalValue<CadPointF> upperRightCorner = new OptionalValue<CadPointF>();

    /// <summary>
    /// The scale factor of the drawing
    /// </summary>
    public CadPointF scale = new CadPointF(1f, 1f);

    /// <summary>
    /// All objects of the main section
    /// </summary>
    public GenericList<CF2DrawnElement> drawnElementList = new GenericList<CF2DrawnElement>();

    /// <summary>
    /// Initializes a new instance of the <see cref="CF2Main"/> class.
    /// </summary>
    /// <param name="name">The name of the main section.</param>
    public CF2Main(String name)
    {
        this.name = name;
    }
}
