package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Identified;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcAxis2Placement2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPresentableText2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcTextPath2X3;

/// <summary>
/// Text literal is a text string that needs to be presented (drawn, rendered) in a particular way.<br/>
/// The IfcPlacement defines position and orientation of character blocks in 3D. The path indicates the 
/// reading direction (for example Left-to-Right, Right-to-Left, Bottom-to-Top of the text string. <br/>
/// Applications:<br/>
/// - Text literals used as building blocks for textual expressions (title block labels, dimension values, plan and section labels, specification references, logos)<br/>
/// - used in graphical annotation representations (e.g. dimension lines, hatches, boundaries)<br/>
/// - Placement (position), precise character placement, height, width, space and font shape<br/>
/// <strong>Recommended use: </strong> Use IfcTextLiteralWithExtent for all freehand text. <i>IfcTextLiteral</i> should only be used where it is important to use proprietary formatting features that might cause <i>IfcTextLiteralWithExtent</i> to display the text incorrectly (such as spaces instead of tab stops).<br/>
/// </summary>
public class IfcTextLiteral2X3 extends IfcGeometricRepresentationItem2X3 implements Identified
{
    /// <summary>
    /// String literal whose characters do not contain any paragraphing or layout information.<br/>
    /// </summary>
    private IfcPresentableText2X3 literal;

    /// <summary>
    /// Placement of the text.<br/>
    /// </summary>
    private IfcAxis2Placement2X3 placement;

    /// <summary>
    /// Direction in which consecutive glyphs are displayed when making up words, paragraphs, etc. <br/>
    /// Text paths may be arranged vertically and horizontally in addition to left-to-right, right-to-left, 
    /// top-to-bottom and bottom-to-top. Text should be written parallel to the X axis of the local placement.<br/>
    /// </summary>
    private IfcTextPath2X3 path;

    /**
     * The interface methods take ModelMethod order 0 and 1, which pushes the attribute accessors
     * to 2 through 7. The identifier is the literal's text. The literal must be set first, because
     * with a null literal this call throws NullPointerException.
     */
    @Override
    @ModelMethod( order = 0)
    public final String getIdentifier()
    {
        return getLiteral().getValue();
    }

    @Override
    @ModelMethod( order = 1)
    public final IfcSelect getSelect()
    {
        // The placement is what this entity exposes as its select. It returns null when no
        // placement was set, with no fallback to another attribute.
        return getPlacement();
    }

    /// <summary>
    /// String literal whose characters do not contain any paragraphing or layout information.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 2)
    public final IfcPresentableText2X3 getLiteral()
    {
        return this.literal;
    }
    /// <summary>
    /// String literal whose characters do not contain any paragraphing or layout information.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 3)
    public final void setLiteral(IfcPresentableText2X3 value)
    {
        // There is no check on the content. Setting null makes getIdentifier throw.
        this.literal = value;
    }
    /// <summary>
    /// Placement of the text.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 4)
    public final IfcAxis2Placement2X3 getPlacement()
    {
        return this.placement;
    }
    /// <summary>
    /// Placement of the text.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 5)
    public final void setPlacement(IfcAxis2Placement2X3 value)
    {
        // This also changes what getSelect returns, since both read the same field.
        this.placement = value;
    }
    /// <summary>
    /// Direction in which consecutive glyphs are displayed when making up words, paragraphs, etc. <br/>
    /// Text paths may be arranged vertically and horizontally in addition to left-to-right, right-to-left, 
    /// top-to-bottom and bottom-to-top. Text should be written parallel to the X axis of the local placement.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 6)
    public final IfcTextPath2X3 getPath()
    {
        // The path is used by neither getIdentifier nor getSelect, so it takes no part in
        // identification.
        return this.path;
    }
    /// <summary>
    /// Direction in which consecutive glyphs are displayed when making up words, paragraphs, etc. <br/>
    /// Text paths may be arranged vertically and horizontally in addition to left-to-right, right-to-left, 
    /// top-to-bottom and bottom-to-top. Text should be written parallel to the X axis of the local placement.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 7)
    public final void setPath(IfcTextPath2X3 value)
    {
        this.path = value;
    }
}
