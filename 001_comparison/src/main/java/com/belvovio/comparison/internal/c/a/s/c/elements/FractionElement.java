/*
 * Holds a fraction made of optional properties, a numerator and a denominator, read from child
 * elements and written back. Numerator and denominator are never null, since both constructors set
 * them, so writeContent always emits num and den, while fPr is emitted only when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/// <summary>
/// Fraction with optional properties, numerator and denominator.
/// </summary>
public class FractionElement extends OdfElementBase
{

  /**
   * Null unless an fPr child was read or setFractionProperties was called.
   */
  private MathControlElement fractionProperties;
  private OMathContainer numerator;
  private OMathContainer denominator;

  private static final NameIndex childNames=new NameIndex(
    "fPr",
    "num",
    "den"
  );

  /**
   * Like the no-argument constructor, this one starts with an empty numerator and denominator.
   * Each is replaced when its num or den child is present, and a repeat replaces it.
   */
  public FractionElement(final com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader reader) {
    this();
    this.parseChildren(reader,new ElementHandler() {
      @Override
      public boolean handleElement(com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader child) {
        // Children not in the table return false and are left to the base parser.
        switch(childNames.indexOf(reader.getLocalName())){
          case 0:
            fractionProperties=new MathControlElement(reader);
            break;
          case 1:
            numerator=new OMathContainer(reader);
            break;
          case 2:
            denominator=new OMathContainer(reader);
            break;
          default:
            return false;
        }
        return true;
      }
    });
  }

  public FractionElement()
  {
    this.numerator=new OMathContainer();
    this.denominator=new OMathContainer();
  }

  @Override
  public void writeContent(final String prefix,final XmlWriter writer,final String ns)
  {
    // Output order is fPr, num, den, whatever order the children were read in.
    writer.writeStartElement(prefix,ns,null);

    if(this.fractionProperties!=null)
    {
      this.fractionProperties.writeContent("m", writer,"fPr");
    }

    this.numerator.writeContent("m",writer,"num");
    this.denominator.writeContent("m",writer,"den");

    writer.writeEndElement();
  }

  public final void setFractionProperties(MathControlElement value)
  {
    this.fractionProperties=value;
  }
  public final MathControlElement getFractionProperties()
  {
    return this.fractionProperties;
  }

  /**
   * The live container is returned, so changes made through it appear in the output; the same
   * holds for getDenominator.
   */
  public final OMathContainer getNumerator()
  {
    return this.numerator;
  }

  public final OMathContainer getDenominator()
  {
    return this.denominator;
  }
}
