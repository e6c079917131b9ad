/*
 * Holds a list of strings taken from tokens or from an array and prints them joined by a comma and
 * a space. Every entry passes through A.m3 in setValues, and when the value was built from tokens,
 * toCssText prints each token's data instead of the stored strings.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.y;
import com.belvovio.comparison.internal.c.a.pd.e.hP.r;
import com.belvovio.comparison.internal.c.a.pd.e.hq.d;
import com.belvovio.comparison.internal.c.a.pd.e.hq.i;

public final class StringListValue
  extends ValueNode
{
  private d<CssToken> source;
  public d<String> values = new i();
  
  public StringListValue(d<CssToken> tokens)
  {
    super(CssToken.empty());
    source = tokens;
    for (CssToken token : tokens) {
      values.addItem(token.text());
    }
    // values is the list just filled, so setValues rewrites its entries in place.
    setValues(values);
  }
  
  public StringListValue(String[] items)
  {
    super(CssToken.empty());
    setValues(y.j(items));
  }
  
  public void setValues(d<String> list)
  {
    for (int i = 0; i < list.size(); i++) {
      list.set_Item(i, A.m3(list.get_Item(i), new char[] {}));
    }
    values = list;
  }
  
  @Override
  protected final String toCssText()
  {
    // The early return keeps the trailing-separator cut below from running on an empty builder.
    if (values.size() == 0) {
      return A.m1;
    }
    r builder = new r();
    if (source != null)
    {
      for (CssToken token : source) {
        builder.g("{0}, ", new Object[] { token.data });
      }
    }
    else
    {
      for (String value : values) {
        builder.g("{0}, ", value);
      }
    }
    // drop the trailing ", "
    return builder.m1(0, builder.m3() - 2);
  }
}
