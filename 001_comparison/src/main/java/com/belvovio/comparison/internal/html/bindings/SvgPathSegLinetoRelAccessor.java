/*
 * Binds script reads and writes of the x and y of a Location path segment, published as
 * SVGPathSegLinetoRel with parent type SVGPathSeg. registerProperties installs one getter and
 * setter pair per coordinate. Each pair's invoke methods cast their untyped arguments and delegate
 * to the matching private helper. Reads box the float and wrap it, while writes convert the
 * incoming raw value to float before storing it, so each coordinate is handled on its own.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgPathSegLinetoRelAccessor extends ElementBinding<Location> {
   public SvgPathSegLinetoRelAccessor(DomDocument document) {
      super(document);
   }

   @Override
   public String getName() {
      return "SVGPathSegLinetoRel";
   }

   @Override
   public String getParentTypeName() {
      return "SVGPathSeg";
   }

   @Override
   protected void registerProperties(PropertyRegistry registry) {
      // The anonymous delegates call back through SvgPathSegLinetoRelAccessor.this, which reaches
      // the private helpers of this binding rather than any member of the delegate.
      registry.register("x", 3, new ValueGetter() {
         public ScriptValue get(Location pathSeg) {
            return SvgPathSegLinetoRelAccessor.this.getX(pathSeg);
         }

         @Override
         public Object invoke(Object arg) {
            return this.get((Location)arg);
         }
      }, new ValueSetter() {
         public void set(Location pathSeg, ScriptValue value) {
            SvgPathSegLinetoRelAccessor.this.setX(pathSeg, value);
         }

         @Override
         public void invoke(Object pathSeg, Object value) {
            this.set((Location)pathSeg, (ScriptValue)value);
         }
      });
      // The y pair mirrors the x pair exactly. A change to conversion or wrapping must be made in
      // both helper pairs to keep the two coordinates consistent.
      registry.register("y", 3, new ValueGetter() {
         public ScriptValue get(Location pathSeg) {
            return SvgPathSegLinetoRelAccessor.this.getY(pathSeg);
         }

         @Override
         public Object invoke(Object arg) {
            return this.get((Location)arg);
         }
      }, new ValueSetter() {
         public void set(Location pathSeg, ScriptValue value) {
            SvgPathSegLinetoRelAccessor.this.setY(pathSeg, value);
         }

         @Override
         public void invoke(Object pathSeg, Object value) {
            this.set((Location)pathSeg, (ScriptValue)value);
         }
      });
   }

   private ScriptValue getX(Location pathSeg) {
      // The primitive coordinate is boxed before the inherited wrap builds the script value.
      return this.wrap(TypeUtils.box(pathSeg.getX()));
   }

   private void setX(Location pathSeg, ScriptValue value) {
      // Conversion runs before setX, so an input that the converter rejects throws without
      // touching the segment.
      float x = TypeUtils.cast(ValueConverter.Default.convert(value.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE);
      pathSeg.setX(x);
   }

   private ScriptValue getY(Location pathSeg) {
      return this.wrap(TypeUtils.box(pathSeg.getY()));
   }

   private void setY(Location pathSeg, ScriptValue value) {
      float y = TypeUtils.cast(ValueConverter.Default.convert(value.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE);
      pathSeg.setY(y);
   }
}
