package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDerivedUnitEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;

/**
 * An IfcDerivedUnit is a unit that shall be derived from one or more units by multiplication of one unit by itself or another in the specified power, or by
 * the sum or difference of units. Other corresponding numeric factors are not considered.
 */
public class IfcDerivedUnit4 extends IfcEntityBase {

  /**
   * The element order is significant, so keep the order in which the elements are built. The
   * setter stores the caller's collection itself, not a copy, so later changes to that collection
   * show through getElements. The field is null until it is set.
   */
  private IfcCollection<IfcDerivedUnitElement4> elements;
  private IfcDerivedUnitEnum4 unitType;
  /**
   * This is only meaningful when unitType is the USERDEFINED value. Nothing here checks that
   * pairing, so set both fields together.
   */
  private IfcLabel4 userDefinedType;

  /**
   * The ordered collection of elements that define or provide derivation to the unit.
   */
  @MethodMark
  @MethodClassTag(targetType = IfcDerivedUnitElement4.class)
  @ModelMethod(order = 0)
  public final IfcCollection<IfcDerivedUnitElement4> getElements() {
    return elements;
  }

  /**
   * The ordered collection of elements that define or provide derivation to the unit.
   */
  @MethodMark
  @MethodClassTag(targetType = IfcDerivedUnitElement4.class)
  @ModelMethod(order = 1)
  public final void setElements(IfcCollection<IfcDerivedUnitElement4> value) {
    this.elements = value;
  }

  /**
   * The user readable indication of which type of derived unit is represented.
   */
  @MethodMark
  @ModelMethod(order = 2)
  public final IfcDerivedUnitEnum4 getUnitType() {
    return unitType;
  }

  /**
   * The user readable indication of which type of derived unit is represented.
   */
  @MethodMark
  @ModelMethod(order = 3)
  public final void setUnitType(IfcDerivedUnitEnum4 value) {
    // Changing the unit type away from USERDEFINED does not clear userDefinedType.
    this.unitType = value;
  }

  /**
   * A user-defined type descriptor for the unit, if unit type ENUM is specified as USERDEFINED.
   */
  @MethodMark
  @ModelMethod(order = 4)
  public final IfcLabel4 getUserDefinedType() {
    return userDefinedType;
  }

  /**
   * A user-defined type descriptor for the unit, if unit type ENUM is specified as USERDEFINED.
   */
  @MethodMark
  @ModelMethod(order = 5)
  public final void setUserDefinedType(IfcLabel4 value) {
    this.userDefinedType = value;
  }
}
