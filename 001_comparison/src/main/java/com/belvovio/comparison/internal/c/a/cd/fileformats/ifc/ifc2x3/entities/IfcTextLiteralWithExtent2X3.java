package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Described;
import com.belvovio.comparison.internal.ifc.entities.IfcPointPair;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcBoxAlignment2X3;

/// <summary>
/// Text literal with extent that is used for text within geometric representation of annotations.<br/>
/// Applications:<br/>
/// - drawings (title block labels, dimension values, plan and section labels, specification references, logos)<br/>
/// - used in graphical annotation representations (e.g. dimension lines, hatches, boundaries)<br/>
/// - Placement (position), precise character placement, height, width, space and font shape<br/>
/// <strong>Recommended use: </strong> The IfcTextLiteralWithExtent has to be used for all freehand text. <i>IfcTextLiteralWithOutExtent</i> is only used 
/// to indicate that some proprietary formatting features are required that might cause <i>IfcTextLiteral</i> to display the text incorrectly (such as spaces instead of tab stops).<br/>
/// </summary>
public class IfcTextLiteralWithExtent2X3 extends IfcTextLiteral2X3 implements Described
{
    /// <summary>
    /// The bounds of the rectangle. The bounds indicate the extent within which the text can be presented. The size restriction 
    /// may limit the font size or define the line-breaks.<br/>
    /// </summary>
    private IfcPlanarExtent2X3 extent;

    /// <summary>
    /// Direction presentation reference position and alignment position (Left, Centre, Right's box alignment angle. <br/>
    /// The alignment angle is associated with the path direction (Left-to-Right, Bottom-to-Top, Centre Top-to-Bottom, etc). For identification purposes the vector associated with the BoxAlignment angle'. Box alignments used are of the form lc (left-centre), cc (centre-centre), and rt (right-top). Located as (x, y) pair per the extents structure 'StartPoint' vector of the associated text literal.<br/>
    /// </summary>
    private IfcBoxAlignment2X3 boxAlignment;

    /**
     * Orders restart at 0 here, although the parent's methods also use 0 to 7. Each class numbers
     * only its own declared methods. The extent is returned as the point pair reference, which
     * compiles only because the planar extent type is an IfcPointPair. It returns null when unset.
     */
    @Override
    @ModelMethod( order = 0)
    public final IfcPointPair getReference()
    {
        return getExtent();
    }

    // Returns the box alignment as a plain string.
    @Override
    @ModelMethod( order = 1)
    public final String getDescription()
    {
        // Unwraps two levels: first the alignment label, then its string. Both the alignment and
        // the value it wraps must be non-null, or this throws NullPointerException.
        return getBoxAlignment().getValue().getValue();
    }

    /// <summary>
    /// The bounds of the rectangle. The bounds indicate the extent within which the text can be presented. The size restriction 
    /// may limit the font size or define the line-breaks.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 2)
    public final IfcPlanarExtent2X3 getExtent()
    {
        return this.extent;
    }
    /// <summary>
    /// The bounds of the rectangle. The bounds indicate the extent within which the text can be presented. The size restriction 
    /// may limit the font size or define the line-breaks.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 3)
    public final void setExtent(IfcPlanarExtent2X3 value)
    {
        // This also changes the result of getReference, which reads the same field.
        this.extent = value;
    }
    /// <summary>
    /// Direction presentation reference position and alignment position (Left, Centre, Right's box alignment angle. <br/>
    /// The alignment angle is associated with the path direction (Left-to-Right, Bottom-to-Top, Centre Top-to-Bottom, etc). For identification purposes the vector associated with the BoxAlignment angle'. Box alignments used are of the form lc (left-centre), cc (centre-centre), and rt (right-top). Located as (x, y) pair per the extents structure 'StartPoint' vector of the associated text literal.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 4)
    public final IfcBoxAlignment2X3 getBoxAlignment()
    {
        // Returns the stored alignment unchanged. Unlike getDescription, it tolerates an unset
        // value and simply yields null.
        return this.boxAlignment;
    }
    /// <summary>
    /// Direction presentation reference position and alignment position (Left, Centre, Right's box alignment angle. <br/>
    /// The alignment angle is associated with the path direction (Left-to-Right, Bottom-to-Top, Centre Top-to-Bottom, etc). For identification purposes the vector associated with the BoxAlignment angle'. Box alignments used are of the form lc (left-centre), cc (centre-centre), and rt (right-top). Located as (x, y) pair per the extents structure 'StartPoint' vector of the associated text literal.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 5)
    public final void setBoxAlignment(IfcBoxAlignment2X3 value)
    {
        // Setting null, or an alignment whose inner value is null, makes getDescription throw.
        this.boxAlignment = value;
    }
}
