package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure;

/**
*
* Ifc Reinforcing Mesh
* 
*/
public class IfcReinforcingMesh extends IfcReinforcingElement
{
    /**
    * Dimension of the mesh - in the X-axis.
    *
    */
    private IfcPositiveLengthMeasure meshLength;
    /**
    * Dimension of the mesh - in the Y-axis.
    *
    */
    private IfcPositiveLengthMeasure meshWidth;
    /**
    * Nominal diameter of the longitudinal mesh wire.
    *
    */
    private IfcPositiveLengthMeasure longitudinalBarNominalDiameter;
    /**
    * Nominal diameter of the transverse mesh wire.
    *
    */
    private IfcPositiveLengthMeasure transverseBarNominalDiameter;
    /**
    * Area of the cross-section of the longitudinal mesh wire.
    *
    */
    private IfcAreaMeasure longitudinalBarCrossSectionArea;
    /**
    * Area of the cross-section of the transverse mesh wire.
    *
    */
    private IfcAreaMeasure transverseBarCrossSectionArea;
    /**
    * Spacing between the single wire bars - in the X axis.
    *
    */
    private IfcPositiveLengthMeasure longitudinalBarSpacing;
    /**
    * Spacing between the single wire bars - in the Y axis.
    *
    */
    private IfcPositiveLengthMeasure transverseBarSpacing;

    /**
    * Dimension of the mesh - in the X-axis.
    *
    */
    @Order(value = 0)
    @Property
    @Accessor(name = "getMeshLength")
    public final IfcPositiveLengthMeasure getMeshLength()
    {
        // Order values in this class run from 0 to 15, two per property, getter first. The
        // inherited steelGrade keeps its own 0 and 1 in IfcReinforcingElement.
        return meshLength;
    }
    /**
    * Dimension of the mesh - in the X-axis.
    *
    */
    @Order(value = 1)
    @Property
    @Accessor(name = "setMeshLength")
    public final void setMeshLength(IfcPositiveLengthMeasure meshLength)
    {
        // Nothing ties meshLength to meshWidth or to the bar spacings; each setter stores its own
        // argument alone, null included.
        this.meshLength = meshLength;
    }
    /**
    * Dimension of the mesh - in the Y-axis.
    *
    */
    @Order(value = 2)
    @Property
    @Accessor(name = "getMeshWidth")
    public final IfcPositiveLengthMeasure getMeshWidth()
    {
        // meshWidth is the Y-axis dimension, so mixing up the width and length setters would
        // silently swap the axes.
        return meshWidth;
    }
    /**
    * Dimension of the mesh - in the Y-axis.
    *
    */
    @Order(value = 3)
    @Property
    @Accessor(name = "setMeshWidth")
    public final void setMeshWidth(IfcPositiveLengthMeasure meshWidth)
    {
        this.meshWidth = meshWidth;
    }
    /**
    * Nominal diameter of the longitudinal mesh wire.
    *
    */
    @Order(value = 4)
    @Property
    @Accessor(name = "getLongitudinalBarNominalDiameter")
    public final IfcPositiveLengthMeasure getLongitudinalBarNominalDiameter()
    {
        // Following the field comments, longitudinal values go with the X axis and transverse
        // values with the Y axis; only the names keep that pairing.
        return longitudinalBarNominalDiameter;
    }
    /**
    * Nominal diameter of the longitudinal mesh wire.
    *
    */
    @Order(value = 5)
    @Property
    @Accessor(name = "setLongitudinalBarNominalDiameter")
    public final void setLongitudinalBarNominalDiameter(IfcPositiveLengthMeasure longitudinalBarNominalDiameter)
    {
        this.longitudinalBarNominalDiameter = longitudinalBarNominalDiameter;
    }
    /**
    * Nominal diameter of the transverse mesh wire.
    *
    */
    @Order(value = 6)
    @Property
    @Accessor(name = "getTransverseBarNominalDiameter")
    public final IfcPositiveLengthMeasure getTransverseBarNominalDiameter()
    {
        return transverseBarNominalDiameter;
    }
    /**
    * Nominal diameter of the transverse mesh wire.
    *
    */
    @Order(value = 7)
    @Property
    @Accessor(name = "setTransverseBarNominalDiameter")
    public final void setTransverseBarNominalDiameter(IfcPositiveLengthMeasure transverseBarNominalDiameter)
    {
        this.transverseBarNominalDiameter = transverseBarNominalDiameter;
    }
    /**
    * Area of the cross-section of the longitudinal mesh wire.
    *
    */
    @Order(value = 8)
    @Property
    @Accessor(name = "getLongitudinalBarCrossSectionArea")
    public final IfcAreaMeasure getLongitudinalBarCrossSectionArea()
    {
        return longitudinalBarCrossSectionArea;
    }
    /**
    * Area of the cross-section of the longitudinal mesh wire.
    *
    */
    @Order(value = 9)
    @Property
    @Accessor(name = "setLongitudinalBarCrossSectionArea")
    public final void setLongitudinalBarCrossSectionArea(IfcAreaMeasure longitudinalBarCrossSectionArea)
    {
        // The diameter and the cross-section area of the same wire are separate fields, so setting
        // one does not update the other.
        this.longitudinalBarCrossSectionArea = longitudinalBarCrossSectionArea;
    }
    /**
    * Area of the cross-section of the transverse mesh wire.
    *
    */
    @Order(value = 10)
    @Property
    @Accessor(name = "getTransverseBarCrossSectionArea")
    public final IfcAreaMeasure getTransverseBarCrossSectionArea()
    {
        // Both area fields use IfcAreaMeasure, while all lengths, diameters and spacings use
        // IfcPositiveLengthMeasure.
        return transverseBarCrossSectionArea;
    }
    /**
    * Area of the cross-section of the transverse mesh wire.
    *
    */
    @Order(value = 11)
    @Property
    @Accessor(name = "setTransverseBarCrossSectionArea")
    public final void setTransverseBarCrossSectionArea(IfcAreaMeasure transverseBarCrossSectionArea)
    {
        this.transverseBarCrossSectionArea = transverseBarCrossSectionArea;
    }
    /**
    * Spacing between the single wire bars - in the X axis.
    *
    */
    @Order(value = 12)
    @Property
    @Accessor(name = "getLongitudinalBarSpacing")
    public final IfcPositiveLengthMeasure getLongitudinalBarSpacing()
    {
        // Spacing and diameter are independent, so a spacing smaller than the bar diameter is
        // stored without complaint.
        return longitudinalBarSpacing;
    }
    /**
    * Spacing between the single wire bars - in the X axis.
    *
    */
    @Order(value = 13)
    @Property
    @Accessor(name = "setLongitudinalBarSpacing")
    public final void setLongitudinalBarSpacing(IfcPositiveLengthMeasure longitudinalBarSpacing)
    {
        this.longitudinalBarSpacing = longitudinalBarSpacing;
    }
    /**
    * Spacing between the single wire bars - in the Y axis.
    *
    */
    @Order(value = 14)
    @Property
    @Accessor(name = "getTransverseBarSpacing")
    public final IfcPositiveLengthMeasure getTransverseBarSpacing()
    {
        return transverseBarSpacing;
    }
    /**
    * Spacing between the single wire bars - in the Y axis.
    *
    */
    @Order(value = 15)
    @Property
    @Accessor(name = "setTransverseBarSpacing")
    public final void setTransverseBarSpacing(IfcPositiveLengthMeasure transverseBarSpacing)
    {
        // Every field is null until its setter runs, so code reading a partly filled mesh must
        // handle null from any getter.
        this.transverseBarSpacing = transverseBarSpacing;
    }
}
