/*
 * Prints the keyword value of a CSS property by finding the keyword type through reflection.
 * toCssText builds a class name from the PropertyEnum name of propertyId plus the suffix Property,
 * reads the first type argument of that class's generic superclass, and maps valueId to a name
 * through the Registry resolver for that type, or through at.getName when no resolver is found.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.at;
import java.lang.reflect.ParameterizedType;

public final class PropertyKeywordValue
  extends ValueNode
{
  private int propertyId;
  public int valueId;
  
  public PropertyKeywordValue(int propertyId, CssToken token, int valueId)
  {
    super(token);
    this.propertyId = propertyId;
    this.valueId = valueId;
  }
  
  @Override
  protected final String toCssText()
  {
    String className = new StringBuilder("com.belvovio.comparison.internal.c.a.pd.internal.cssold.model.properties.").append(at.getName(PropertyEnum.class, propertyId)).append("Property").toString();
    try
    {
      // the keyword type is the first type argument of the property class's superclass
      ParameterizedType superType = (ParameterizedType)Class.forName(className).getGenericSuperclass();
      Class keywordClass = (Class)superType.getActualTypeArguments()[0];
      KeywordResolver resolver = Registry.forType(keywordClass);
      if (resolver != null) {
        return resolver.nameOf(valueId);
      }
      return at.getName(keywordClass, valueId);
    }
    catch (ClassNotFoundException e)
    {
      // A missing property class is rethrown unchecked, with the class name in the message.
      throw new RuntimeException(new StringBuilder("Class ").append(className).append(" cannot be found.").toString(), e);
    }
  }
}
