package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.FrameSub;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.IfcVectorPair;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;

/**
 * The IfcDerivedProfileDef defines the extended two dimensional illustration of an entity IfcProfileDef. What distincts this subtype of IfcProfileDef is the
 * existence of a IfcCartesianTransformationOperator2D that performs a transformation on the extended profile definition provided from the supertype.
 */
public class IfcDerivedProfileDef4 extends IfcProfileDef4 implements IfcVectorPair {

  /**
   * The field is typed as the supertype, so the parent can itself be an IfcDerivedProfileDef4, and
   * derived profiles can be stacked to any depth.
   */
  private IfcProfileDef4 parentProfile;
  private IfcCartesianTransformationOperator2D4 operator;
  /**
   * The label is optional and stays null unless setLabel is called.
   */
  private IfcLabel4 label;

  /**
   * Returns the parent profile.
   */
  @Override
  @ModelMethod(order = 0)
  public final IfcBaseEntity getFirst() {
    // This is the first element of the vector pair. It returns the same reference as
    // getParentProfile, so it is null until setParentProfile is called.
    return getParentProfile();
  }

  /**
   * Returns the transformation operator.
   */
  @Override
  @ModelMethod(order = 1)
  public final FrameSub getSecond() {
    // This is the second element of the pair. It compiles only because the operator type is
    // assignable to FrameSub. It is null until an operator is set.
    return getOperator();
  }

  /**
   * An IfcProfileDef: NOTE it is recursively defined and allows the storing of IfcDerivedProfileDef's on the top of each other
   */
  @MethodMark
  @ModelMethod(order = 2)
  public final IfcProfileDef4 getParentProfile() {
    return parentProfile;
  }

  /**
   * An IfcProfileDef: NOTE it is recursively defined and allows the storing of IfcDerivedProfileDef's on the top of each other
   */
  @MethodMark
  @ModelMethod(order = 3)
  public final void setParentProfile(IfcProfileDef4 value) {
    this.parentProfile = value;
  }

  /**
   * The geometric operation to be together with the profile definition of the entity IfcProfileDef
   */
  @MethodMark
  @ModelMethod(order = 4)
  public final IfcCartesianTransformationOperator2D4 getOperator() {
    return operator;
  }

  /**
   * The geometric operation to be together with the profile definition of the entity IfcProfileDef
   */
  @MethodMark
  @ModelMethod(order = 5)
  public final void setOperator(IfcCartesianTransformationOperator2D4 value) {
    this.operator = value;
  }

  /**
   * Optional label
   */
  @MethodMark
  @ModelMethod(order = 6)
  public final IfcLabel4 getLabel() {
    return label;
  }

  /**
   * Optional label
   */
  @MethodMark
  @ModelMethod(order = 7)
  public final void setLabel(IfcLabel4 value) {
    this.label = value;
  }
}
