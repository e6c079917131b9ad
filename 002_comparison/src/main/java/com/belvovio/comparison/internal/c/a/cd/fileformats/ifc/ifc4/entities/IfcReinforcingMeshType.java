package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.ItemType;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBendingParameterSelect;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReinforcingMeshTypeEnum;

/**
 * The set of common attributes for a group of occurrences of {@link IfcReinforcingMesh} that share the same general characteristics.
 */
public class IfcReinforcingMeshType extends IfcReinforcingElementType {
    /**
     * Attribute {@code PredefinedType} defines the reinforcement mesh as a predefined enumerative value.
     */
    private IfcReinforcingMeshTypeEnum predefinedType;

    /**
     * Attribute {@code MeshLength} is the total length of the mesh in longitudinal (main/load carrying) direction.
     */
    private IfcPositiveLengthMeasure meshLength;

    /**
     * Attribute {@code MeshWidth} is the total width of the mesh in transverse (secondary/distribution) direction.
     */
    private IfcPositiveLengthMeasure meshWidth;

    /**
     * Attribute {@code LongitudinalBarNominalDiameter} is the nominal diameter of the longitudinal (main/load carrying) bars.
     * <p>
     * For smooth bars with circular cross sectional area {@link IfcReinforcingElement.NominalDiameter} is smooth diameter along the entire length of the bar.
     * <p>
     * Note, for bars with continuous swelling along the length, {@link IfcReinforcingElement.NominalDiameter} is assumed the mean between the smallest and the greatest diameter.
     * For deformed bars {@link IfcReinforcingElement.NominalDiameter} is a theoretic diameter of an equivalent smooth circular bar.
     * <p>
     * Note, that for beams with smooth bars, {@link IfcReinforcingBarNominalDiameter.EffectiveDepth} may be reduced with {@link IfcReinforcingElement.NominalDiameter} while determining the design strength of reinforcing steel.
     * In case of deformed bars, {@link IfcReinforcingBarNominalDiameter.EffectiveDepth} need not be reduced with {@link IfcReinforcingElement.NominalDiameter} while determining the design strength of reinforcing steel, unless minimum cover can not be provided due to the diameter of the reinforcing bar.
     * <p>
     * The actual nominal diameter of a deformed bar can be defined based upon its nominal weight per unit length:
     * <p>
     * {@link IfcReinforcingBarNominalDiameter} = sqrt(4*NominalWeight/(density*pi))
     * <p>
     * Note, that {@link IfcMaterialProperties.Density} is an attribute of the associated {@link IfcMaterialProfileSet.Material} or {@link IfcMaterialProfileSetUsage.Material}.
     */
    private IfcPositiveLengthMeasure longitudinalBarNominalDiameter;

    /**
     * Attribute {@code TransverseBarNominalDiameter} is the nominal diameter of the transverse (secondary/distribution) bars.
     * <p>
     * For bars with circular cross sectional area {@link IfcReinforcingElement.NominalDiameter} is smooth diameter along the entire length of the bar.
     * <p>
     * Note, for bars with continuous swelling along the length, {@link IfcReinforcingElement.NominalDiameter} is assumed the mean between the smallest and the greatest diameter.
     * For deformed bars {@link IfcReinforcingElement.NominalDiameter} is a theoretic diameter of an equivalent smooth circular bar.
     * <p>
     * Note, that for beams with smooth bars, {@link IfcReinforcingBarNominalDiameter.EffectiveDepth} may be reduced with {@link IfcReinforcingElement.NominalDiameter} while determining the design strength of reinforcing steel.
     * In case of deformed bars, {@link IfcReinforcingBarNominalDiameter.EffectiveDepth} need not be reduced with {@link IfcReinforcingElement.NominalDiameter} while determining the design strength of reinforcing steel, unless minimum cover can not be provided due to the diameter of the reinforcing bar.
     * <p>
     * The actual nominal diameter of a deformed bar can be defined based upon its nominal weight per unit length:
     * <p>
     * {@link IfcReinforcingBarNominalDiameter} = sqrt(4*NominalWeight/(density*pi))
     * <p>
     * Note, that {@link IfcMaterialProperties.Density} is an attribute of the associated {@link IfcMaterialProfileSet.Material} or {@link IfcMaterialProfileSetUsage.Material}.
     */
    private IfcPositiveLengthMeasure transverseBarNominalDiameter;

    /**
     * Attribute {@code LongitudinalBarCrossSectionArea} is gross cross sectional area of the longitudinal (main/load carrying) bars.
     */
    private IfcAreaMeasure longitudinalBarCrossSectionArea;

    /**
     * Attribute {@code TransverseBarCrossSectionArea} is gross cross sectional area of the transverse (secondary/distribution) bars.
     */
    private IfcAreaMeasure transverseBarCrossSectionArea;

    /**
     * Attribute {@code LongitudinalBarSpacing} is the spacing of the longitudinal (main/load carrying) bars measured in transverse direction {@link IfcReinforcingMeshType.TransverseBarSpacing}.
     * <p>
     * Note, that {@code LongitudinalBarSpacing} allows for accuracy in weight calculation of a reinforcing element (based on determination of volumetric quantity).
     * <p>
     * Note, that {@code LongitudinalBarSpacing} is an additional attribute that is provided for exchange with non-IFC systems and elements outside of the National Annex. For EC2, the attribute is practically of no use.
     */
    private IfcPositiveLengthMeasure longitudinalBarSpacing;

    /**
     * Attribute {@code  TransverseBarSpacing} is the spacing of the transverse (secondary/distribution) bars measured in longitudinal direction {@link IfcReinforcingMeshType.LongitudinalBarSpacing}.
     * <p>
     * Note, that {@code TransverseBarSpacing} allows for accuracy in weight calculation of a reinforcing element (based on determination of volumetric quantity).
     * <p>
     * Note, that {@code TransverseBarSpacing} is an additional attribute that is provided for exchange with non-IFC systems and elements outside of the National Annex. For EC2, the attribute is practically of no use.
     */
    private IfcPositiveLengthMeasure transverseBarSpacing;

    /**
     * Attribute {@code BendingShapeCode} allow specifying the standard bar shape representing the general reinforcement shape of all related occurrences of {@link IfcReinforcingMesh} based on BS8666 or AS/NZ4680 standards.
     * <p>
     * Note, that the attribute is an addition to specifying the {@code BendingParameters}. It is used in standards for bending and scheduling of reinforcing steel.
     * <p>
     * Recommendation: only the original shape code should be used, i.e. the value should not be internationalized.
     */
    private IfcLabel bendingShapeCode;

    /**
     * Attribute {@code BendingParameters} provide the specific values for the bending parameters capturing the general dimensions (e.g. length, angle, radius) of the reinforcing bar.
     */
    private IfcCollection<IfcBendingParameterSelect> bendingParameters;

    /**
     * Attribute {@code PredefinedType} defines the reinforcement mesh as a predefined enumerative value.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getPredefinedType")
    public final IfcReinforcingMeshTypeEnum getPredefinedType()
    {
		// Null until setPredefinedType runs. This type object holds its own copy of the attribute,
		// separate from any IfcReinforcingMesh occurrence's value.
		return this.predefinedType;
    }

	/**
	 * Here PredefinedType is first at indices 0 and 1, unlike IfcReinforcingMesh where the same
	 * attribute sits at 16 and 17. Keep the two classes' numbering separate when editing.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setPredefinedType")
	public final void setPredefinedType(IfcReinforcingMeshTypeEnum value)
    {
		// Stored as passed. Changing it does not touch occurrences that share this type.
		this.predefinedType = value;
    }

    /**
     * Attribute {@code MeshLength} is the total length of the mesh in longitudinal (main/load carrying) direction.
     */
	@Order(index = 2) 
	@Property 
	@Accessor(name = "getMeshLength")
    public final IfcPositiveLengthMeasure getMeshLength()
    {
		// Null until set. The value is not pushed down to, or read from, any occurrence.
		return this.meshLength;
    }

	/**
	 * Getter and setter pairs occupy consecutive indices from 0 to 21 in this class. Inserting an
	 * attribute means shifting every later pair.
	 */
	@Order(index = 3) 
	@Property 
	@Accessor(name = "setMeshLength")
	public final void setMeshLength(IfcPositiveLengthMeasure value)
    {
		// Stored as given, with no positivity or null check.
		this.meshLength = value;
    }

    /**
     * Attribute {@code MeshWidth} is the total width of the mesh in transverse (secondary/distribution) direction.
     */
	@Order(index = 4) 
	@Property 
	@Accessor(name = "getMeshWidth")
    public final IfcPositiveLengthMeasure getMeshWidth()
    {
		// Returns the stored reference unchanged.
		return this.meshWidth;
    }

	/**
	 * Index 5 pairs with the getter at 4.
	 */
	@Order(index = 5) 
	@Property 
	@Accessor(name = "setMeshWidth")
	public final void setMeshWidth(IfcPositiveLengthMeasure value)
    {
		// Stored as passed. Width is not compared with length or with the spacings.
		this.meshWidth = value;
    }

    /**
     * Attribute {@code LongitudinalBarNominalDiameter} is the nominal diameter of the longitudinal (main/load carrying) bars.
     * <p>
     * For smooth bars with circular cross sectional area {@link IfcReinforcingElement.NominalDiameter} is smooth diameter along the entire length of the bar.
     * <p>
     * Note, for bars with continuous swelling along the length, {@link IfcReinforcingElement.NominalDiameter} is assumed the mean between the smallest and the greatest diameter.
     * For deformed bars {@link IfcReinforcingElement.NominalDiameter} is a theoretic diameter of an equivalent smooth circular bar.
     * <p>
     * Note, that for beams with smooth bars, {@link IfcReinforcingBarNominalDiameter.EffectiveDepth} may be reduced with {@link IfcReinforcingElement.NominalDiameter} while determining the design strength of reinforcing steel.
     * In case of deformed bars, {@link IfcReinforcingBarNominalDiameter.EffectiveDepth} need not be reduced with {@link IfcReinforcingElement.NominalDiameter} while determining the design strength of reinforcing steel, unless minimum cover can not be provided due to the diameter of the reinforcing bar.
     * <p>
     * The actual nominal diameter of a deformed bar can be defined based upon its nominal weight per unit length:
     * <p>
     * {@link IfcReinforcingBarNominalDiameter} = sqrt(4*NominalWeight/(density*pi))
     * <p>
     * Note, that {@link IfcMaterialProperties.Density} is an attribute of the associated {@link IfcMaterialProfileSet.Material} or {@link IfcMaterialProfileSetUsage.Material}.
     */
	@Order(index = 6) 
	@Property 
	@Accessor(name = "getLongitudinalBarNominalDiameter")
    public final IfcPositiveLengthMeasure getLongitudinalBarNominalDiameter()
    {
		// Only the stored value is returned. The diameter formula in the comment above is left for
		// callers to apply.
		return this.longitudinalBarNominalDiameter;
    }

	/**
	 * Index 7 pairs with the getter at 6.
	 */
	@Order(index = 7) 
	@Property 
	@Accessor(name = "setLongitudinalBarNominalDiameter")
	public final void setLongitudinalBarNominalDiameter(IfcPositiveLengthMeasure value)
    {
		// Stored independently of longitudinalBarCrossSectionArea, so setting one leaves the other
		// unchanged.
		this.longitudinalBarNominalDiameter = value;
    }

    /**
     * Attribute {@code TransverseBarNominalDiameter} is the nominal diameter of the transverse (secondary/distribution) bars.
     * <p>
     * For bars with circular cross sectional area {@link IfcReinforcingElement.NominalDiameter} is smooth diameter along the entire length of the bar.
     * <p>
     * Note, for bars with continuous swelling along the length, {@link IfcReinforcingElement.NominalDiameter} is assumed the mean between the smallest and the greatest diameter.
     * For deformed bars {@link IfcReinforcingElement.NominalDiameter} is a theoretic diameter of an equivalent smooth circular bar.
     * <p>
     * Note, that for beams with smooth bars, {@link IfcReinforcingBarNominalDiameter.EffectiveDepth} may be reduced with {@link IfcReinforcingElement.NominalDiameter} while determining the design strength of reinforcing steel.
     * In case of deformed bars, {@link IfcReinforcingBarNominalDiameter.EffectiveDepth} need not be reduced with {@link IfcReinforcingElement.NominalDiameter} while determining the design strength of reinforcing steel, unless minimum cover can not be provided due to the diameter of the reinforcing bar.
     * <p>
     * The actual nominal diameter of a deformed bar can be defined based upon its nominal weight per unit length:
     * <p>
     * {@link IfcReinforcingBarNominalDiameter} = sqrt(4*NominalWeight/(density*pi))
     * <p>
     * Note, that {@link IfcMaterialProperties.Density} is an attribute of the associated {@link IfcMaterialProfileSet.Material} or {@link IfcMaterialProfileSetUsage.Material}.
     */
	@Order(index = 8) 
	@Property 
	@Accessor(name = "getTransverseBarNominalDiameter")
    public final IfcPositiveLengthMeasure getTransverseBarNominalDiameter()
    {
		// Null until setTransverseBarNominalDiameter runs.
		return this.transverseBarNominalDiameter;
    }

	/**
	 * Index 9 pairs with the getter at 8.
	 */
	@Order(index = 9) 
	@Property 
	@Accessor(name = "setTransverseBarNominalDiameter")
	public final void setTransverseBarNominalDiameter(IfcPositiveLengthMeasure value)
    {
		// Stored as passed, with no validation.
		this.transverseBarNominalDiameter = value;
    }

    /**
     * Attribute {@code LongitudinalBarCrossSectionArea} is gross cross sectional area of the longitudinal (main/load carrying) bars.
     */
	@Order(index = 10) 
	@Property 
	@Accessor(name = "getLongitudinalBarCrossSectionArea")
    public final IfcAreaMeasure getLongitudinalBarCrossSectionArea()
    {
		// The area is its own field, never computed from the nominal diameter.
		return this.longitudinalBarCrossSectionArea;
    }

	/**
	 * Index 11 pairs with the getter at 10.
	 */
	@Order(index = 11) 
	@Property 
	@Accessor(name = "setLongitudinalBarCrossSectionArea")
	public final void setLongitudinalBarCrossSectionArea(IfcAreaMeasure value)
    {
		// Replaces the stored reference. Null is accepted.
		this.longitudinalBarCrossSectionArea = value;
    }

    /**
     * Attribute {@code TransverseBarCrossSectionArea} is gross cross sectional area of the transverse (secondary/distribution) bars.
     */
	@Order(index = 12) 
	@Property 
	@Accessor(name = "getTransverseBarCrossSectionArea")
    public final IfcAreaMeasure getTransverseBarCrossSectionArea()
    {
		// Null until set. The longitudinal area is not used in its place.
		return this.transverseBarCrossSectionArea;
    }

	/**
	 * Index 13 pairs with the getter at 12.
	 */
	@Order(index = 13) 
	@Property 
	@Accessor(name = "setTransverseBarCrossSectionArea")
	public final void setTransverseBarCrossSectionArea(IfcAreaMeasure value)
    {
		// Stored as passed, with no check against the transverse diameter.
		this.transverseBarCrossSectionArea = value;
    }

    /**
     * Attribute {@code LongitudinalBarSpacing} is the spacing of the longitudinal (main/load carrying) bars measured in transverse direction {@link IfcReinforcingMeshType.TransverseBarSpacing}.
     * <p>
     * Note, that {@code LongitudinalBarSpacing} allows for accuracy in weight calculation of a reinforcing element (based on determination of volumetric quantity).
     * <p>
     * Note, that {@code LongitudinalBarSpacing} is an additional attribute that is provided for exchange with non-IFC systems and elements outside of the National Annex. For EC2, the attribute is practically of no use.
     */
	@Order(index = 14) 
	@Property 
	@Accessor(name = "getLongitudinalBarSpacing")
    public final IfcPositiveLengthMeasure getLongitudinalBarSpacing()
    {
		// Returned as set. The spacing is not checked against meshWidth.
		return this.longitudinalBarSpacing;
    }

	/**
	 * Index 15 pairs with the getter at 14.
	 */
	@Order(index = 15) 
	@Property 
	@Accessor(name = "setLongitudinalBarSpacing")
	public final void setLongitudinalBarSpacing(IfcPositiveLengthMeasure value)
    {
		// Stored as given, null included.
		this.longitudinalBarSpacing = value;
    }

    /**
     * Attribute {@code  TransverseBarSpacing} is the spacing of the transverse (secondary/distribution) bars measured in longitudinal direction {@link IfcReinforcingMeshType.LongitudinalBarSpacing}.
     * <p>
     * Note, that {@code TransverseBarSpacing} allows for accuracy in weight calculation of a reinforcing element (based on determination of volumetric quantity).
     * <p>
     * Note, that {@code TransverseBarSpacing} is an additional attribute that is provided for exchange with non-IFC systems and elements outside of the National Annex. For EC2, the attribute is practically of no use.
     */
	@Order(index = 16) 
	@Property 
	@Accessor(name = "getTransverseBarSpacing")
    public final IfcPositiveLengthMeasure getTransverseBarSpacing()
    {
		// Null until setTransverseBarSpacing runs.
		return this.transverseBarSpacing;
    }

	/**
	 * Index 17 pairs with the getter at 16.
	 */
	@Order(index = 17) 
	@Property 
	@Accessor(name = "setTransverseBarSpacing")
	public final void setTransverseBarSpacing(IfcPositiveLengthMeasure value)
    {
		// Stored as given. The value is not compared with meshLength.
		this.transverseBarSpacing = value;
    }

    /**
     * Attribute {@code BendingShapeCode} allow specifying the standard bar shape representing the general reinforcement shape of all related occurrences of {@link IfcReinforcingMesh} based on BS8666 or AS/NZ4680 standards.
     * <p>
     * Note, that the attribute is an addition to specifying the {@code BendingParameters}. It is used in standards for bending and scheduling of reinforcing steel.
     * <p>
     * Recommendation: only the original shape code should be used, i.e. the value should not be internationalized.
     */
	@Order(index = 18) 
	@Property 
	@Accessor(name = "getBendingShapeCode")
    public final IfcLabel getBendingShapeCode()
    {
		// The label is returned exactly as stored. Nothing checks it against the shape codes of
		// either standard or against bendingParameters.
		return this.bendingShapeCode;
    }

	/**
	 * Index 19 pairs with the getter at 18.
	 */
	@Order(index = 19) 
	@Property 
	@Accessor(name = "setBendingShapeCode")
	public final void setBendingShapeCode(IfcLabel value)
    {
		// Stored as passed, with no trimming, case change or translation, so the stored text is
		// exactly what the caller supplied.
		this.bendingShapeCode = value;
    }

    /**
     * Attribute {@code BendingParameters} provide the specific values for the bending parameters capturing the general dimensions (e.g. length, angle, radius) of the reinforcing bar.
     */
	@Order(index = 20) 
	@Property 
	@ItemType(type = IfcBendingParameterSelect.class)
	@Accessor(name = "getBendingParameters")
    public final IfcCollection<IfcBendingParameterSelect> getBendingParameters()
    {
		// Returns the same collection object that was set, not a copy. Changes made through the
		// returned reference alter this type's parameters, and the result is null until a
		// collection is set.
		return this.bendingParameters;
    }

	@Order(index = 21) 
	@Property 
	@ItemType(type = IfcBendingParameterSelect.class)
	@Accessor(name = "setBendingParameters")
	public final void setBendingParameters(IfcCollection<IfcBendingParameterSelect> value)
    {
		// Only the reference is stored, so later changes to the caller's collection show through
		// getBendingParameters. Null and empty collections are both accepted.
		this.bendingParameters = value;
    }
}
