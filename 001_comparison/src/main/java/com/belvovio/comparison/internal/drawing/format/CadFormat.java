/*
 * Registers the named CAD format constants of CadFormat with the EnumBase table when the class is
 * first loaded, using Integer as the value type.
 */
package com.belvovio.comparison.internal.drawing.format;

import com.belvovio.comparison.internal.components.imaging.cad.engine.system.EnumMarker;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@EnumMarker
public final class CadFormat extends EnumBase {
   static {
      EnumBase.register(new CadFormatRegistration());
   }

   /**
    * Private, so no instance is created outside this class.
    */
   private CadFormat() {
   }

   /**
    * Each value is a distinct power of two, so constants can be OR-ed together and each still
    * tested by its own bit; Dxf OR Dwg gives 3.
    */
   private static final class CadFormatRegistration extends EnumBase.ConstantTable {
      CadFormatRegistration() {
         super(CadFormat.class, Integer.class);
         this.addConstant("Dxf", 1L);
         this.addConstant("Dwg", 2L);
         this.addConstant("Dgn", 4L);
         this.addConstant("Dwf", 8L);
         this.addConstant("Ifc", 16L);
         this.addConstant("Stl", 32L);
         this.addConstant("IGES", 64L);
         this.addConstant("CF2", 128L);
         this.addConstant("SVG", 512L);
         this.addConstant("FBX", 1024L);
         this.addConstant("PLT", 2048L);
         this.addConstant("DXB", 4096L);
         this.addConstant("Stp", 8192L);
         this.addConstant("Cgm", 32768L);
         this.addConstant("Glb", 65536L);
         this.addConstant("Gltf", 131072L);
      }
   }
}
