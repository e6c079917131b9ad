/*
 * Exposes a Number object to scripts under the name SVGNumber, with a single `value` property that
 * can be read and written. A read wraps the float from getValue into a script number. A write
 * converts the script number to float before storing it. Both directions pass through registry
 * adapters that cast the untyped instance back to Number.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Number;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.components.vendor.html.scripting.conversion.converters.ValueConverter;
import com.belvovio.comparison.internal.components.vendor.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;

public class SvgNumberBinder extends ElementBinding<Number> {
   public SvgNumberBinder(DomDocument document) {
      super(document);
   }

   @Override
   public String getName() {
      return "SVGNumber";
   }

   @Override
   protected void registerMembers(PropertyRegistry registry) {
      // The getter and setter are anonymous adapters. The registry calls their untyped invoke,
      // which casts the instance to Number (and the new value to ScriptValue) and forwards to the
      // private helpers below. An instance of any other type fails that cast.
      registry.defineProperty("value", 3, new ValueGetter() {
         public ScriptValue apply(Number input) {
            return SvgNumberBinder.this.valueOf(input);
         }

         @Override
         public Object invoke(Object instance) {
            return this.apply((Number)instance);
         }
      }, new ValueSetter() {
         public void apply(Number instance, ScriptValue args) {
            SvgNumberBinder.this.setValue(instance, args);
         }

         @Override
         public void invoke(Object instance, Object value) {
            this.apply((Number)instance, (ScriptValue)value);
         }
      });
   }

   /**
    * The float goes through TypeUtils.wrapNumber and then wrapValue, so scripts receive a wrapped
    * script value rather than the raw float.
    */
   private ScriptValue valueOf(Number source) {
      return this.wrapValue(TypeUtils.wrapNumber(source.getValue()));
   }

   /**
    * Conversion takes two steps: ValueConverter.convert targets the float type, then castTo
    * unboxes the result. Because the target is float, a script number with more significant digits
    * than a float can hold is stored rounded.
    */
   private void setValue(Number source, ScriptValue value) {
      source.setValue(TypeUtils.castTo(ValueConverter.convert(value.getNumber(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE).floatValue());
   }
}
