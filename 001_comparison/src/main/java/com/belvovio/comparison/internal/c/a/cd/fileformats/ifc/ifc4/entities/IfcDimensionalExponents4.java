package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;

/**
 * The IfcDimensionalExponents gathers the exponents on the base quantities length, mass, time, electric current, thermodynamic temperature, amount of
 * substance, and luminous intensity.
 *
 * &lt;table cellpadding="5" cellspacing="0" border="1"&gt; &lt;tr&gt; &lt;td width="200" align="center" valign="top"&gt; Attribute&lt;/td&gt; &lt;td
 * width="200" align="center" valign="top"&gt; Description &lt;/td&gt; &lt;td width="350" align="center" valign="top"&gt; Interpretation &lt;/td&gt;
 * &lt;/tr&gt; &lt;tr&gt; &lt;td align="left" valign="top"&gt; LengthExponent&lt;/td&gt; &lt;td align="left" valign="top"&gt; exponent for base quantity
 * lengthL&lt;/td&gt; &lt;td align="left"&gt; &lt;/td&gt; &lt;/tr&gt; &lt;tr&gt; &lt;td align="left" valign="top"&gt; MassExponent&lt;/td&gt; &lt;td
 * align="left" valign="top"&gt; exponent for base quantity massM&lt;/td&gt; &lt;td align="left"&gt; &lt;/td&gt; &lt;/tr&gt; &lt;tr&gt; &lt;td align="left"
 * valign="top"&gt; TimeExponent&lt;/td&gt; &lt;td align="left" valign="top"&gt; exponent for base quantity time T&lt;/td&gt; &lt;td align="left"&gt;
 * &lt;/td&gt; &lt;/tr&gt; &lt;tr&gt; &lt;td align="left" valign="top"&gt; ElectricCurrentExponent&lt;/td&gt; &lt;td align="left" valign="top"&gt; exponent
 * for base quantity electric current I&lt;/td&gt; &lt;td align="left"&gt; &lt;/td&gt; &lt;/tr&gt; &lt;tr&gt; &lt;td align="left"
 * valign="top"&gt; ThermodynamicTemperatureExponent&lt;/td&gt; &lt;td align="left" valign="top"&gt; exponent for base quantity thermodynamic
 * temperatureTheta&lt;/td&gt; &lt;td align="left"&gt; &lt;/td&gt; &lt;/tr&gt; &lt;tr&gt; &lt;td align="left" valign="top"&gt; AmountOfSubstanceExponent&lt;/td&gt;
 * &lt;td align="left" valign="top"&gt; exponent for base quantity amount of substance N&lt;/td&gt; &lt;td align="left"&gt; &lt;/td&gt; &lt;/tr&gt;
 * &lt;tr&gt; &lt;td align="left" valign="top"&gt; LuminousIntensityExponent&lt;/td&gt; &lt;td align="left" valign="top"&gt; exponent for base quantity
 * luminous intensityJ&lt;/td&gt; &lt;td align="left"&gt; &lt;/td&gt; &lt;/tr&gt; &lt;/table&gt;
 */
public class IfcDimensionalExponents4 extends IfcEntityBase {

  /**
   * Every exponent is a long that defaults to 0, so a fresh instance describes a dimensionless
   * quantity until its fields are set. No range is enforced, and negative values are accepted and
   * expected. For example, force is length 1, mass 1, time -2, with the other four left at 0.
   * Velocity is length 1 and time -1.
   */
  private long lengthExponent;
  private long massExponent;
  private long timeExponent;
  private long electricCurrentExponent;
  /**
   * Temperature here means thermodynamic temperature, which the class comment gives as the Theta
   * dimension.
   */
  private long thermodynamicTemperatureExponent;
  private long amountOfSubstanceExponent;
  private long luminousIntensityExponent;

  /**
   * Exponent for the dimension length
   */
  @MethodMark
  @ModelMethod(order = 0)
  public final long getLengthExponent() {
    // The getter and setter orders interleave from 0 to 13 and follow the fixed base-quantity
    // sequence: length, mass, time, electric current, temperature, amount of substance, luminous
    // intensity. Inserting a field means renumbering every later pair.
    return lengthExponent;
  }

  /**
   * Exponent for the dimension length
   */
  @MethodMark
  @ModelMethod(order = 1)
  public final void setLengthExponent(long value) {
    // The value is stored as given. Nothing relates it to the other six exponents.
    this.lengthExponent = value;
  }

  /**
   * Exponent for the dimension mass
   */
  @MethodMark
  @ModelMethod(order = 2)
  public final long getMassExponent() {
    return massExponent;
  }

  /**
   * Exponent for the dimension mass
   */
  @MethodMark
  @ModelMethod(order = 3)
  public final void setMassExponent(long value) {
    this.massExponent = value;
  }

  /**
   * Exponent for the dimension time
   */
  @MethodMark
  @ModelMethod(order = 4)
  public final long getTimeExponent() {
    return timeExponent;
  }

  /**
   * Exponent for the dimension time
   */
  @MethodMark
  @ModelMethod(order = 5)
  public final void setTimeExponent(long value) {
    this.timeExponent = value;
  }

  /**
   * Exponent for the dimension electric current
   */
  @MethodMark
  @ModelMethod(order = 6)
  public final long getElectricCurrentExponent() {
    return electricCurrentExponent;
  }

  /**
   * Exponent for the dimension electric current
   */
  @MethodMark
  @ModelMethod(order = 7)
  public final void setElectricCurrentExponent(long value) {
    this.electricCurrentExponent = value;
  }

  /**
   * Exponent for the dimension thermodynamic temperature
   */
  @MethodMark
  @ModelMethod(order = 8)
  public final long getThermodynamicTemperatureExponent() {
    return thermodynamicTemperatureExponent;
  }

  /**
   * Exponent for the dimension thermodynamic temperature
   */
  @MethodMark
  @ModelMethod(order = 9)
  public final void setThermodynamicTemperatureExponent(long value) {
    this.thermodynamicTemperatureExponent = value;
  }

  /**
   * Exponent for the dimension amount of substance
   */
  @MethodMark
  @ModelMethod(order = 10)
  public final long getAmountOfSubstanceExponent() {
    return amountOfSubstanceExponent;
  }

  /**
   * Exponent for the dimension amount of substance
   */
  @MethodMark
  @ModelMethod(order = 11)
  public final void setAmountOfSubstanceExponent(long value) {
    this.amountOfSubstanceExponent = value;
  }

  /**
   * Exponent for the dimension luminous intensity
   */
  @MethodMark
  @ModelMethod(order = 12)
  public final long getLuminousIntensityExponent() {
    // Luminous intensity is the last of the seven base quantities, so its pair holds orders 12 and
    // 13.
    return luminousIntensityExponent;
  }

  /**
   * Exponent for the dimension luminous intensity
   */
  @MethodMark
  @ModelMethod(order = 13)
  public final void setLuminousIntensityExponent(long value) {
    this.luminousIntensityExponent = value;
  }
}
