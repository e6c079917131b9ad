/*
 * Exposes the column attributes of an HTMLTableColElement to scripts by registering six named
 * properties in registerProperties, each with an anonymous getter adapter and an anonymous setter
 * adapter. The registry calls the adapters' untyped invoke methods, which cast their arguments and
 * forward to the private helpers at the end of the class. Reads go from the element through
 * toScriptValue. Writes first reduce the script value to a primitive, then convert it to String,
 * or to int for span, before calling the element's setter. The binding declares no fields, so any
 * shared state lives in the ElementBinding base built from the owning DomDocument.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HTMLTableColElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Binds HTMLTableColElement instances; getName gives the script-visible type name and
 * getBaseTagName gives the name reported as its base.
 */
public class TableColElementBinding extends ElementBinding<HTMLTableColElement> {
   public TableColElementBinding(DomDocument owner) {
      super(owner);
   }

   @Override
   public String getName() {
      return "HTMLTableColElement";
   }

   @Override
   public String getBaseTagName() {
      return "HTMLElement";
   }

   @Override
   protected void registerProperties(PropertyRegistry registry) {
      // Every property here passes the same flag value 3 and a getter/setter pair. The getter's
      // invoke casts the raw receiver to HTMLTableColElement, so a receiver of any other type
      // fails with ClassCastException before any element method runs.
      registry.addProperty("align", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableColElement obj) {
            return TableColElementBinding.this.getAlign(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableColElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableColElement obj, ScriptValue value) {
            TableColElementBinding.this.setAlign(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableColElement) obj, (ScriptValue) value);
         }
      });
      registry.addProperty("ch", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableColElement obj) {
            return TableColElementBinding.this.getCh(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableColElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableColElement obj, ScriptValue value) {
            TableColElementBinding.this.setCh(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableColElement) obj, (ScriptValue) value);
         }
      });
      registry.addProperty("chOff", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableColElement obj) {
            return TableColElementBinding.this.getChOff(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableColElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableColElement obj, ScriptValue value) {
            TableColElementBinding.this.setChOff(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableColElement) obj, (ScriptValue) value);
         }
      });
      registry.addProperty("span", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableColElement obj) {
            return TableColElementBinding.this.getSpan(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableColElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableColElement obj, ScriptValue value) {
            TableColElementBinding.this.setSpan(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableColElement) obj, (ScriptValue) value);
         }
      });
      registry.addProperty("vAlign", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableColElement obj) {
            return TableColElementBinding.this.getVAlign(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableColElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableColElement obj, ScriptValue value) {
            TableColElementBinding.this.setVAlign(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableColElement) obj, (ScriptValue) value);
         }
      });
      // The script name width is routed to getWidthValue and setWidthValue, which read and write
      // the element's width string.
      registry.addProperty("width", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableColElement obj) {
            return TableColElementBinding.this.getWidthValue(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableColElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableColElement obj, ScriptValue value) {
            TableColElementBinding.this.setWidthValue(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableColElement) obj, (ScriptValue) value);
         }
      });
   }

   private ScriptValue getAlign(HTMLTableColElement obj) {
      return toScriptValue(obj.getAlign());
   }

   /**
    * Two steps are needed: toPrimitive reduces the script value, then the default converter
    * produces a String. The cast is required because convert returns Object. The ch, chOff, vAlign
    * and width setters repeat the same pattern.
    */
   private void setAlign(HTMLTableColElement obj, ScriptValue value) {
      obj.setAlign((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   private ScriptValue getCh(HTMLTableColElement obj) {
      return toScriptValue(obj.getCh());
   }

   private void setCh(HTMLTableColElement obj, ScriptValue value) {
      obj.setCh((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   private ScriptValue getChOff(HTMLTableColElement obj) {
      return toScriptValue(obj.getChOff());
   }

   private void setChOff(HTMLTableColElement obj, ScriptValue value) {
      obj.setChOff((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   /**
    * span is an int on the element, so it is boxed to an object before being handed to
    * toScriptValue.
    */
   private ScriptValue getSpan(HTMLTableColElement obj) {
      return toScriptValue(TypeUtils.box(obj.getSpan()));
   }

   /**
    * The value is converted to the int type, unboxed, and its intValue is passed on. For example,
    * a script value that converts to 4 ends up as setSpan(4).
    */
   private void setSpan(HTMLTableColElement obj, ScriptValue value) {
      obj.setSpan(TypeUtils.unbox(ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(int.class)), int.class).intValue());
   }

   private ScriptValue getVAlign(HTMLTableColElement obj) {
      return toScriptValue(obj.getVAlign());
   }

   private void setVAlign(HTMLTableColElement obj, ScriptValue value) {
      obj.setVAlign((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   private ScriptValue getWidthValue(HTMLTableColElement obj) {
      return toScriptValue(obj.getWidth());
   }

   private void setWidthValue(HTMLTableColElement obj, ScriptValue value) {
      obj.setWidth((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }
}
