/*
 * Converter that forwards each call to ConversionHelper. The four typed conversions reject a null
 * input with ArgumentNullException2 before delegating. convert passes its arguments to
 * ConversionHelper.convert without any check.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ConversionHelper;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeInfo;

public class DefaultObjectConverter implements ObjectConverter {
   @Override
   public Object convert(Object value, TypeInfo type) {
      // LayoutItem.read calls this only for a non-null value whose type does not already match.
      return ConversionHelper.convert(value, type);
   }

   @Override
   public boolean toBoolean(Object value) {
      // LayoutItem's typed reads pass the stored value here, so an entry added with a null value
      // fails with ArgumentNullException2 instead of converting to a default.
      if(value == null) {
         throw new ArgumentNullException2("value is null.");
      } else {
         return ConversionHelper.toBoolean(value);
      }
   }

   @Override
   public int toInt(Object value) {
      if(value == null) {
         throw new ArgumentNullException2("value is null.");
      } else {
         return ConversionHelper.toInt(value);
      }
   }

   @Override
   public float toFloat(Object value) {
      if(value == null) {
         throw new ArgumentNullException2("value is null.");
      } else {
         return ConversionHelper.toFloat(value);
      }
   }

   @Override
   public String toStringValue(Object value) {
      if(value == null) {
         throw new ArgumentNullException2("value is null.");
      } else {
         return ConversionHelper.toStringValue(value);
      }
   }
}
