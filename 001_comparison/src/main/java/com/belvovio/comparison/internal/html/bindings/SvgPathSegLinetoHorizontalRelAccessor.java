/*
 * Exposes the x value of an XOffset path segment to script under the type name
 * SVGPathSegLinetoHorizontalRel, whose parent type is SVGPathSeg. registerProperties pairs a
 * getter and a setter delegate for x, and each delegate forwards to getX or setX to move the float
 * between the segment and a ScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.XOffset;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgPathSegLinetoHorizontalRelAccessor extends ElementBinding<XOffset> {
   public SvgPathSegLinetoHorizontalRelAccessor(DomDocument document) {
      super(document);
   }

   @Override
   public String getName() {
      return "SVGPathSegLinetoHorizontalRel";
   }

   @Override
   public String getParentTypeName() {
      return "SVGPathSeg";
   }

   @Override
   protected void registerProperties(PropertyRegistry registry) {
      // The invoke overrides are the untyped entry points. Their casts to XOffset and ScriptValue
      // throw ClassCastException if the binding is handed any other object.
      registry.register("x", 3, new ValueGetter() {
         public ScriptValue get(XOffset pathSeg) {
            return SvgPathSegLinetoHorizontalRelAccessor.this.getX(pathSeg);
         }

         @Override
         public Object invoke(Object arg) {
            return this.get((XOffset)arg);
         }
      }, new ValueSetter() {
         public void set(XOffset pathSeg, ScriptValue value) {
            SvgPathSegLinetoHorizontalRelAccessor.this.setX(pathSeg, value);
         }

         @Override
         public void invoke(Object pathSeg, Object value) {
            this.set((XOffset)pathSeg, (ScriptValue)value);
         }
      });
   }

   private ScriptValue getX(XOffset pathSeg) {
      // The segment's float is boxed so that the inherited wrap receives an object, which it turns
      // into the script-side value.
      return this.wrap(TypeUtils.box(pathSeg.getX()));
   }

   private void setX(XOffset pathSeg, ScriptValue value) {
      // The raw script value passes through the default converter to the float type and is then
      // cast to a primitive. If either step throws, setX is never reached and the segment keeps
      // its old x.
      float x = TypeUtils.cast(ValueConverter.Default.convert(value.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE);
      pathSeg.setX(x);
   }
}
