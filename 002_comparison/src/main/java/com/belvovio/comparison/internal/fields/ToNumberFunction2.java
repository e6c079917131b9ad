/*
 * One-argument function that evaluates its item. A Coordinate result returns its integer value;
 * any other result's text is parsed with Coordinate.parse and returned as a Double. Any runtime
 * exception, including one from a null result, becomes an InvalidDataException built from
 * formatText().
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.lang.BitUtils;
import com.belvovio.comparison.internal.fields.platform.system.Coordinate;

class ToNumberFunction2 extends FunctionBase
{
  public ToNumberFunction2()
  {
    super(StringDecoder.decode(new byte[] {}));
  }

  @Override
  protected int computeCount()
  {
    return 1;
  }

  @Override
  public Object convertValue(Object value)
  {
    try {
      Object result = new Evaluator(getItems().get(0).getNode()).evaluate(value);

      if ((result instanceof Coordinate)) {
        return BitUtils.wrap(Integer.valueOf(((Coordinate)result).getValue()));
      }
      return BitUtils.wrap(Double.valueOf(Coordinate.parse(result.toString()).getValue()));
    }
    catch (RuntimeException ex) {
      throw new InvalidDataException(formatText());
    }
  }

  @Override
  public FunctionCopy copy()
  {
    return new ToNumberFunction2();
  }
}
