/*
 * Field descriptor that copies another field's declaring type and position and reports that
 * field's name with a fixed prefix; for example, prefix "a." and name "x" give "a.x".
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection.FieldInfo;

class LineReader extends FieldInfo {
   private String prefix;

   public LineReader(FieldInfo field, String prefix) {
      super(field.getDeclaringType(), field.getPosition());
      this.prefix = prefix;
   }

   @Override
   public String getName() {
      return this.prefix + super.getName();
   }
}
