/*
 * One-argument function that evaluates its single item, converts the result to text and returns
 * the first character's code as a Double, so "A" gives 65.0. Empty text gives null.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.lang.BitUtils;
import com.belvovio.comparison.internal.fields.platform.system.StringUtils;

class CodeFunction extends FunctionBase
{
  public CodeFunction()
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
    String text = BitUtils.convertTo(new Evaluator(getItems().get(0).getNode()).evaluate(value), String.class);
    if (!StringUtils.isEmpty(text)) {
      return BitUtils.wrap(Double.valueOf(text.charAt(0)));
    }
    return null;
  }

  @Override
  public FunctionCopy copy()
  {
    return new CodeFunction();
  }
}
