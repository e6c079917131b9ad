/*
 * Makes the y value of a YCoordinate segment readable and writable from script as
 * SVGPathSegLinetoVerticalAbs, a child of SVGPathSeg. registerProperties registers a single y
 * property. Its getter and setter delegates cast their untyped inputs and forward to getY and
 * setY, which box or convert the float.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgPathSegLinetoVerticalAbsAccessor extends ElementBinding<YCoordinate> {
   public SvgPathSegLinetoVerticalAbsAccessor(DomDocument document) {
      super(document);
   }

   @Override
   public String getName() {
      return "SVGPathSegLinetoVerticalAbs";
   }

   @Override
   public String getParentTypeName() {
      return "SVGPathSeg";
   }

   @Override
   protected void registerProperties(PropertyRegistry registry) {
      // The invoke overrides are the untyped entry points. Passing anything other than a
      // YCoordinate, or for the setter a value that is not a ScriptValue, fails with
      // ClassCastException.
      registry.register("y", 3, new ValueGetter() {
         public ScriptValue get(YCoordinate pathSeg) {
            return SvgPathSegLinetoVerticalAbsAccessor.this.getY(pathSeg);
         }

         @Override
         public Object invoke(Object arg) {
            return this.get((YCoordinate)arg);
         }
      }, new ValueSetter() {
         public void set(YCoordinate pathSeg, ScriptValue value) {
            SvgPathSegLinetoVerticalAbsAccessor.this.setY(pathSeg, value);
         }

         @Override
         public void invoke(Object pathSeg, Object value) {
            this.set((YCoordinate)pathSeg, (ScriptValue)value);
         }
      });
   }

   private ScriptValue getY(YCoordinate pathSeg) {
      // Boxing turns the primitive y into an object for the inherited wrap.
      return this.wrap(TypeUtils.box(pathSeg.getY()));
   }

   private void setY(YCoordinate pathSeg, ScriptValue value) {
      // The raw value is converted to float by the default converter and then cast to a primitive.
      // setY runs only after both steps succeed.
      float y = TypeUtils.cast(ValueConverter.Default.convert(value.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE);
      pathSeg.setY(y);
   }
}
