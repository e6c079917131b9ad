/*
 * Exposes a LengthStyle to scripts under the name SVGPaint and reports SVGColor as its color type
 * name. It registers ten SVG_PAINTTYPE constants, read-only `paintType` and `uri` properties, and
 * the methods `setUri` and `setPaint`. The properties read the style's getLength and getUnit,
 * `setUri` writes setUnitName, and `setPaint` passes an int and three strings to setMetrics. As in
 * the other bindings, registry adapters cast the untyped instance and argument array before
 * forwarding.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.components.vendor.html.scripting.conversion.converters.ValueConverter;
import com.belvovio.comparison.internal.components.vendor.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom2.LengthStyle;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;

public class SvgPaintBinder extends ElementBinding<LengthStyle> {
   public SvgPaintBinder(DomDocument document) {
      super(document);
   }

   @Override
   public String getName() {
      return "SVGPaint";
   }

   /**
    * Alongside its own name, SVGPaint, this binding reports SVGColor as its color type name.
    */
   @Override
   public String getColorTypeName() {
      return "SVGColor";
   }

   @Override
   protected void registerMembers(PropertyRegistry registry) {
      // The constant codes are 0 to 2 and 101 to 107. Each is passed through TypeUtils.toConstant
      // with the same second argument, 8, and then through constantValue. Scripts compare
      // `paintType` against these codes.
      registry.defineConstant("SVG_PAINTTYPE_UNKNOWN", this.constantValue(TypeUtils.toConstant(0, 8)));
      registry.defineConstant("SVG_PAINTTYPE_RGBCOLOR", this.constantValue(TypeUtils.toConstant(1, 8)));
      registry.defineConstant("SVG_PAINTTYPE_RGBCOLOR_ICCCOLOR", this.constantValue(TypeUtils.toConstant(2, 8)));
      registry.defineConstant("SVG_PAINTTYPE_NONE", this.constantValue(TypeUtils.toConstant(101, 8)));
      registry.defineConstant("SVG_PAINTTYPE_CURRENTCOLOR", this.constantValue(TypeUtils.toConstant(102, 8)));
      registry.defineConstant("SVG_PAINTTYPE_URI_NONE", this.constantValue(TypeUtils.toConstant(103, 8)));
      registry.defineConstant("SVG_PAINTTYPE_URI_CURRENTCOLOR", this.constantValue(TypeUtils.toConstant(104, 8)));
      registry.defineConstant("SVG_PAINTTYPE_URI_RGBCOLOR", this.constantValue(TypeUtils.toConstant(105, 8)));
      registry.defineConstant("SVG_PAINTTYPE_URI_RGBCOLOR_ICCCOLOR", this.constantValue(TypeUtils.toConstant(106, 8)));
      registry.defineConstant("SVG_PAINTTYPE_URI", this.constantValue(TypeUtils.toConstant(107, 8)));
      // `paintType` and `uri` have null setters, so scripts can only read them. Changes go through
      // the `setUri` and `setPaint` methods instead.
      registry.defineProperty("paintType", 1, new ValueGetter() {
         public ScriptValue apply(LengthStyle input) {
            return SvgPaintBinder.this.paintTypeOf(input);
         }

         @Override
         public Object invoke(Object instance) {
            return this.apply((LengthStyle)instance);
         }
      }, null);
      registry.defineProperty("uri", 1, new ValueGetter() {
         public ScriptValue apply(LengthStyle input) {
            return SvgPaintBinder.this.uriOf(input);
         }

         @Override
         public Object invoke(Object instance) {
            return this.apply((LengthStyle)instance);
         }
      }, null);
      registry.defineMethod("setUri", new ValueSetter() {
         public void apply(LengthStyle instance, ScriptValue[] args) {
            SvgPaintBinder.this.setUri(instance, args);
         }

         @Override
         public void invoke(Object instance, Object args) {
            this.apply((LengthStyle)instance, (ScriptValue[])args);
         }
      });
      registry.defineMethod("setPaint", new ValueSetter() {
         public void apply(LengthStyle instance, ScriptValue[] args) {
            SvgPaintBinder.this.setPaint(instance, args);
         }

         @Override
         public void invoke(Object instance, Object args) {
            this.apply((LengthStyle)instance, (ScriptValue[])args);
         }
      });
   }

   /**
    * `paintType` is the style's getLength, passed through wrapNumber and wrapValue. For example, a
    * style whose getLength is 101 reads back equal to SVG_PAINTTYPE_NONE.
    */
   private ScriptValue paintTypeOf(LengthStyle source) {
      return this.wrapValue(TypeUtils.wrapNumber(source.getLength()));
   }

   /**
    * getUnit goes straight into wrapValue, without wrapNumber, so `uri` returns the unit value
    * unconverted.
    */
   private ScriptValue uriOf(LengthStyle source) {
      return this.wrapValue(source.getUnit());
   }

   /**
    * Needs at least one argument, and its raw value must be a String or null; any other type fails
    * the cast before setUnitName runs.
    */
   private void setUri(LengthStyle source, ScriptValue[] args) {
      source.setUnitName((String)args[0].getValue());
   }

   /**
    * Reads four arguments and passes them to setMetrics in this order. args[0] is converted to int
    * by the same convert-then-castTo route the number bindings use, and args[1] to args[3] are
    * cast to String. Fewer than four arguments fails on the array access, and a non-string in
    * slots 1 to 3 fails its cast.
    */
   private void setPaint(LengthStyle source, ScriptValue[] args) {
      source.setMetrics(TypeUtils.castTo(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue(), (String)args[1].getValue(), (String)args[2].getValue(), (String)args[3].getValue());
   }
}
