/*
 * Models an element whose subscript and superscript sit before its base. BaseScript keeps the
 * base, and the constructor wraps each script in a MathBoxOperand. Each accept method passes this
 * object to the visitor's left-script call for layout, rendering or text, and getPortionFormat
 * builds one ElementListFormat over all three parts on first use.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 * Represents pre-subscript-superscript element.
 */
public final class MathLeftSubSuperscriptElement extends BaseScript implements IMathLeftSubSuperscriptElement {
  private final MathBoxOperand subscriptWrapper;

  public final IMathElement getSubscript() {
    return subscriptWrapper.getElement();
  }

  private final MathBoxOperand superscriptWrapper;

  public final IMathElement getSuperscript() {
    return superscriptWrapper.getElement();
  }

  /**
   * Initializes a new instance of the MathLeftSubSuperscriptElement class.
   *
   * @param baseArg     The base argument.
   * @param subArg      The sub argument.
   * @param superScript The super script.
   */
  public MathLeftSubSuperscriptElement(IMathElement baseArg, IMathElement subArg, IMathElement superScript) {
    super(baseArg);
    // Both scripts get the byte argument -1, unlike the 0 used for a grouping character base and
    // the -2 used for a radical degree.
    subscriptWrapper = MathBoxOperand.create(subArg, (byte) -1);
    superscriptWrapper = MathBoxOperand.create(superScript, (byte) -1);
  }

  @Override
  com.belvovio.comparison.internal.shaded.office.slides.internal.layout.NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
    return visitor.visitLeftSubSuperscriptElement(this);
  }

  @Override
  MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
    return visitor.visitLeftSubSuperscriptElement(this);
  }

  @Override
  String acceptTextVisitor(MathTextVisitor visitor) {
    return visitor.visitLeftSubSuperscriptElement(this);
  }

  private ElementListFormat portionFormat;

  @Override
  IPortionFormat getPortionFormat() {
    // Built on the first call and cached in the field; later calls return the same object and
    // never rebuild the list.
    if (portionFormat == null) {
      List list = new List(3);
      // Order is base, superscript, subscript, and the initial capacity of 3 matches these three
      // entries.
      list.addItem(getBase());
      list.addItem(this.getSuperscript());
      list.addItem(getSubscript());
      portionFormat = new ElementListFormat(list);
    }

    return portionFormat;
  }
}
