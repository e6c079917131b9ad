package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReinforcingMeshTypeEnum;

/**
 * A reinforcing mesh.
 * <p>
 * Note, that the {@link IfcReinforcingMesh} can be determined by a reference to a {@link IfcReinforcingMeshType} in an {@link IfcRelDefinesByType} relationship.
 */
public class IfcReinforcingMesh extends IfcReinforcingElement {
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
     * Attribute {@code PredefinedType} defines the reinforcement mesh as a predefined enumerative value.
     */
    private IfcReinforcingMeshTypeEnum predefinedType;

    /**
     * Attribute {@code MeshLength} is the total length of the mesh in longitudinal (main/load carrying) direction.
     */
    @Order(index = 0)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getMeshLength")
    public final IfcPositiveLengthMeasure getMeshLength() {
    	// Returns the stored reference unchanged. The field has no initializer, so this is null
    	// until setMeshLength is called.
    	return this.meshLength;
    }

    /**
     * Each setter takes the odd index right after its getter's even one, running from 0 to 17 in
     * this class. Adding an attribute in the middle means renumbering every later pair.
     */
    @Order(index = 1)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setMeshLength")
    public final void setMeshLength(IfcPositiveLengthMeasure value) {
    	// Nothing checks that the value is present or positive. Null or any
    	// IfcPositiveLengthMeasure is stored as passed and replaces the previous value.
    	this.meshLength = value;
    }

    /**
     * Attribute {@code MeshWidth} is the total width of the mesh in transverse (secondary/distribution) direction.
     */
    @Order(index = 2)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getMeshWidth")
    public final IfcPositiveLengthMeasure getMeshWidth() {
    	// Null until setMeshWidth runs. Nothing here derives the width from the bar spacings.
    	return this.meshWidth;
    }

    /**
     * Index 3 keeps MeshWidth directly after MeshLength, following the order in which the fields
     * are declared.
     */
    @Order(index = 3)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setMeshWidth")
    public final void setMeshWidth(IfcPositiveLengthMeasure value) {
    	// Stored as given, including null. Length and width are never compared, so either may be
    	// the larger.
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
    @Order(index = 4)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getLongitudinalBarNominalDiameter")
    public final IfcPositiveLengthMeasure getLongitudinalBarNominalDiameter() {
    	// Returns only what was stored, because the formula in the comment above is not computed
    	// here. Applied by a caller, a nominal weight of 0.888 kg/m and a density of 7850 kg/m³
    	// give sqrt(3.552 / 24661.5) = 0.012 m, a 12 mm bar.
    	return this.longitudinalBarNominalDiameter;
    }

    /**
     * Indices 4 and 5 belong to the longitudinal diameter. The transverse diameter follows at 6
     * and 7 in the same getter-then-setter pattern.
     */
    @Order(index = 5)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setLongitudinalBarNominalDiameter")
    public final void setLongitudinalBarNominalDiameter(IfcPositiveLengthMeasure value) {
    	// Stored independently of longitudinalBarCrossSectionArea. Setting one never updates the
    	// other, so the two can disagree.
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
    @Order(index = 6)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getTransverseBarNominalDiameter")
    public final IfcPositiveLengthMeasure getTransverseBarNominalDiameter() {
    	// Null until set. This value is independent of the longitudinal diameter, and neither
    	// falls back to the other.
    	return this.transverseBarNominalDiameter;
    }

    /**
     * The odd index after its getter's 6 keeps this setter next to the getter in the ordering.
     */
    @Order(index = 7)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setTransverseBarNominalDiameter")
    public final void setTransverseBarNominalDiameter(IfcPositiveLengthMeasure value) {
    	// Stored as passed, with no validation and no link to transverseBarCrossSectionArea.
    	this.transverseBarNominalDiameter = value;
    }

    /**
     * Attribute {@code LongitudinalBarCrossSectionArea} is gross cross sectional area of the longitudinal (main/load carrying) bars.
     */
    @Order(index = 8)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getLongitudinalBarCrossSectionArea")
    public final IfcAreaMeasure getLongitudinalBarCrossSectionArea() {
    	// The area is a separate field, not derived from the nominal diameter. It can be null
    	// while a diameter is set, and the reverse.
    	return this.longitudinalBarCrossSectionArea;
    }

    /**
     * Index 9 pairs with the getter at 8.
     */
    @Order(index = 9)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setLongitudinalBarCrossSectionArea")
    public final void setLongitudinalBarCrossSectionArea(IfcAreaMeasure value) {
    	// Replaces the stored reference directly. Null is accepted.
    	this.longitudinalBarCrossSectionArea = value;
    }

    /**
     * Attribute {@code TransverseBarCrossSectionArea} is gross cross sectional area of the transverse (secondary/distribution) bars.
     */
    @Order(index = 10)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getTransverseBarCrossSectionArea")
    public final IfcAreaMeasure getTransverseBarCrossSectionArea() {
    	// Null until setTransverseBarCrossSectionArea runs. The longitudinal area is never used as
    	// a default.
    	return this.transverseBarCrossSectionArea;
    }

    /**
     * Index 11 pairs with the getter at 10.
     */
    @Order(index = 11)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setTransverseBarCrossSectionArea")
    public final void setTransverseBarCrossSectionArea(IfcAreaMeasure value) {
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
    @Order(index = 12)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getLongitudinalBarSpacing")
    public final IfcPositiveLengthMeasure getLongitudinalBarSpacing() {
    	// The spacing is returned as set. It is never checked against meshWidth, so it may exceed
    	// the width it subdivides.
    	return this.longitudinalBarSpacing;
    }

    /**
     * Index 13 pairs with the getter at 12.
     */
    @Order(index = 13)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setLongitudinalBarSpacing")
    public final void setLongitudinalBarSpacing(IfcPositiveLengthMeasure value) {
    	// Stored as given, null included. Nothing recomputes a weight or bar count when it
    	// changes.
    	this.longitudinalBarSpacing = value;
    }

    /**
     * Attribute {@code  TransverseBarSpacing} is the spacing of the transverse (secondary/distribution) bars measured in longitudinal direction {@link IfcReinforcingMeshType.LongitudinalBarSpacing}.
     * <p>
     * Note, that {@code TransverseBarSpacing} allows for accuracy in weight calculation of a reinforcing element (based on determination of volumetric quantity).
     * <p>
     * Note, that {@code TransverseBarSpacing} is an additional attribute that is provided for exchange with non-IFC systems and elements outside of the National Annex. For EC2, the attribute is practically of no use.
     */
    @Order(index = 14)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getTransverseBarSpacing")
    public final IfcPositiveLengthMeasure getTransverseBarSpacing() {
    	// Null until setTransverseBarSpacing runs.
    	return this.transverseBarSpacing;
    }

    /**
     * Index 15 pairs with the getter at 14.
     */
    @Order(index = 15)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setTransverseBarSpacing")
    public final void setTransverseBarSpacing(IfcPositiveLengthMeasure value) {
    	// Stored as given. The value is not compared with meshLength or with the longitudinal
    	// spacing.
    	this.transverseBarSpacing = value;
    }

    /**
     * Attribute {@code PredefinedType} defines the reinforcement mesh as a predefined enumerative value.
     */
    @Order(index = 16)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "getPredefinedType")
    public final IfcReinforcingMeshTypeEnum getPredefinedType() {
    	// PredefinedType comes last here at 16, while IfcReinforcingMeshType places it first at 0.
    	// Indices follow each class's own field order, not a shared scheme.
    	return this.predefinedType;
    }

    /**
     * Index 17 is the highest in this class, so a new attribute appended at the end would start at
     * 18.
     */
    @Order(index = 17)
    @com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcReinforcingMeshTypeEnum value) {
    	// Any IfcReinforcingMeshTypeEnum constant or null is stored. Nothing here compares it with
    	// the PredefinedType of a related IfcReinforcingMeshType.
    	this.predefinedType = value;
    }
}
