/*
 * Gives TypeId an id field holding the hash of its own type cut to the low 32 bits, so a hash of
 * -1 becomes 4294967295.
 */
package com.belvovio.comparison.internal.drawing.format;

import com.belvovio.comparison.internal.components.imaging.cad.engine.reflection.AccessorAnnotation;
import com.belvovio.comparison.internal.components.imaging.cad.engine.types.TypeUtils;

class TypeIds {
   static class TypeId {
      public TypeId() {
      }

      // Unsigned 32-bit value computed from this type.
      public long typeId = AccessorAnnotation.computeHash(TypeUtils.typeOf(TypeId.class)) & 0xffffffffL;
   }
}
