/*
 * Exposes table-row state and cell editing to scripts. registerProperties registers rowIndex,
 * sectionRowIndex and cells with getters only, five string properties with both getters and
 * setters, and the insertCell and deleteCell methods. Each anonymous adapter casts the registry's
 * untyped receiver to HTMLTableRowElement, and its argument to ScriptValue or ScriptValue[], then
 * calls a private helper. Scalar results leave through toScriptValue. DOM objects, namely the
 * cells collection and an inserted cell, are wrapped with SvgValueFactory using this binding's
 * script context. Incoming values pass through the default ValueConverter to String or int before
 * reaching the element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.HTMLTableRowElement;
import com.belvovio.comparison.internal.core.engine.html.dom.DomObject;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

/**
 * Binds HTMLTableRowElement instances under that script name, reporting HTMLElement as the base
 * name.
 */
public class TableRowElementBinding extends ElementBinding<HTMLTableRowElement> {
   public TableRowElementBinding(DomDocument owner) {
      super(owner);
   }

   @Override
   public String getName() {
      return "HTMLTableRowElement";
   }

   @Override
   public String getBaseTagName() {
      return "HTMLElement";
   }

   @Override
   protected void registerProperties(PropertyRegistry registry) {
      // Registered with flag value 1 and a null setter, so the binding supplies no way to write
      // rowIndex. sectionRowIndex and cells are registered the same way.
      registry.addProperty("rowIndex", 1, new ValueGetter() {
         public ScriptValue get(HTMLTableRowElement obj) {
            return TableRowElementBinding.this.getRowIndex(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableRowElement) obj);
         }
      }, null);
      registry.addProperty("sectionRowIndex", 1, new ValueGetter() {
         public ScriptValue get(HTMLTableRowElement obj) {
            return TableRowElementBinding.this.getSectionRowIndex(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableRowElement) obj);
         }
      }, null);
      // The getter returns a wrapped DOM object rather than a converted scalar, so each read goes
      // through getCells and SvgValueFactory.
      registry.addProperty("cells", 1, new ValueGetter() {
         public ScriptValue get(HTMLTableRowElement obj) {
            return TableRowElementBinding.this.getCells(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableRowElement) obj);
         }
      }, null);
      // From here on, properties use flag value 3 and supply setters, following the same
      // getter/setter pattern as the column binding.
      registry.addProperty("align", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableRowElement obj) {
            return TableRowElementBinding.this.getAlign(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableRowElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableRowElement obj, ScriptValue value) {
            TableRowElementBinding.this.setAlign(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableRowElement) obj, (ScriptValue) value);
         }
      });
      registry.addProperty("bgColor", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableRowElement obj) {
            return TableRowElementBinding.this.getBgColor(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableRowElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableRowElement obj, ScriptValue value) {
            TableRowElementBinding.this.setBgColor(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableRowElement) obj, (ScriptValue) value);
         }
      });
      registry.addProperty("ch", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableRowElement obj) {
            return TableRowElementBinding.this.getCh(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableRowElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableRowElement obj, ScriptValue value) {
            TableRowElementBinding.this.setCh(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableRowElement) obj, (ScriptValue) value);
         }
      });
      registry.addProperty("chOff", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableRowElement obj) {
            return TableRowElementBinding.this.getChOff(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableRowElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableRowElement obj, ScriptValue value) {
            TableRowElementBinding.this.setChOff(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableRowElement) obj, (ScriptValue) value);
         }
      });
      registry.addProperty("vAlign", 3, new ValueGetter() {
         public ScriptValue get(HTMLTableRowElement obj) {
            return TableRowElementBinding.this.getVAlign(obj);
         }

         @Override
         public Object invoke(Object obj) {
            return this.get((HTMLTableRowElement) obj);
         }
      }, new ValueSetter() {
         public void set(HTMLTableRowElement obj, ScriptValue value) {
            TableRowElementBinding.this.setVAlign(obj, value);
         }

         @Override
         public void invoke(Object obj, Object value) {
            this.set((HTMLTableRowElement) obj, (ScriptValue) value);
         }
      });
      // call receives the argument array as Object and casts it to ScriptValue[], so the registry
      // must pass an array of exactly that type. A single ScriptValue would throw
      // ClassCastException.
      registry.addMethod("insertCell", new MethodInvoker() {
         public ScriptValue insert(HTMLTableRowElement obj, ScriptValue[] args) {
            return TableRowElementBinding.this.insertCell(obj, args);
         }

         @Override
         public Object call(Object obj, Object args) {
            return this.insert((HTMLTableRowElement) obj, (ScriptValue[]) args);
         }
      });
      // deleteCell returns nothing and is registered through addVoidMethod with a ValueSetter. The
      // second invoke parameter carries the whole argument array rather than a single property
      // value.
      registry.addVoidMethod("deleteCell", new ValueSetter() {
         public void delete(HTMLTableRowElement obj, ScriptValue[] args) {
            TableRowElementBinding.this.deleteCell(obj, args);
         }

         @Override
         public void invoke(Object obj, Object args) {
            this.delete((HTMLTableRowElement) obj, (ScriptValue[]) args);
         }
      });
   }

   /**
    * Row indexes are ints on the element, so they are boxed before conversion to a script value.
    * sectionRowIndex below does the same.
    */
   private ScriptValue getRowIndex(HTMLTableRowElement obj) {
      return toScriptValue(TypeUtils.box(obj.getRowIndex()));
   }

   private ScriptValue getSectionRowIndex(HTMLTableRowElement obj) {
      return toScriptValue(TypeUtils.box(obj.getSectionRowIndex()));
   }

   /**
    * Wraps the cells collection in a script object tied to this binding's script context and
    * returns that object's script value.
    */
   private ScriptValue getCells(HTMLTableRowElement obj) {
      // null when the collection is not a DomObject
      DomObject document = TypeUtils.safeCast(obj.getCells(), DomObject.class);
      return document != null ? SvgValueFactory.wrap(document, this.getScriptContext()).getScriptValue() : null;
   }

   private ScriptValue getAlign(HTMLTableRowElement obj) {
      return toScriptValue(obj.getAlign());
   }

   /**
    * Same conversion as the other string setters: toPrimitive first, then a String from the
    * default converter, then the cast from Object.
    */
   private void setAlign(HTMLTableRowElement obj, ScriptValue value) {
      obj.setAlign((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   private ScriptValue getBgColor(HTMLTableRowElement obj) {
      return toScriptValue(obj.getBgColor());
   }

   /**
    * bgColor is the only writable property here that the column binding does not also expose.
    */
   private void setBgColor(HTMLTableRowElement obj, ScriptValue value) {
      obj.setBgColor((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   private ScriptValue getCh(HTMLTableRowElement obj) {
      return toScriptValue(obj.getCh());
   }

   private void setCh(HTMLTableRowElement obj, ScriptValue value) {
      obj.setCh((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   private ScriptValue getChOff(HTMLTableRowElement obj) {
      return toScriptValue(obj.getChOff());
   }

   private void setChOff(HTMLTableRowElement obj, ScriptValue value) {
      obj.setChOff((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   private ScriptValue getVAlign(HTMLTableRowElement obj) {
      return toScriptValue(obj.getVAlign());
   }

   private void setVAlign(HTMLTableRowElement obj, ScriptValue value) {
      obj.setVAlign((String) ValueConverter.DEFAULT.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
   }

   /**
    * Only args[0] is read. It is taken from getValue() without the toPrimitive step the property
    * setters use, converted to int, and passed as the index. Extra arguments are ignored, and an
    * empty array throws ArrayIndexOutOfBoundsException. For a call insertCell(2, "x"), the element
    * receives insertCell(2) when the first value converts to 2.
    */
   private ScriptValue insertCell(HTMLTableRowElement obj, ScriptValue[] args) {
      DomObject result = TypeUtils.safeCast(obj.insertCell(TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue()), DomObject.class);
      // The new cell is wrapped the same way as the cells collection. If safeCast yields null, the
      // script receives null instead of a wrapper.
      return result != null ? SvgValueFactory.wrap(result, this.getScriptContext()).getScriptValue() : null;
   }

   /**
    * Uses the same index conversion as insertCell, including the requirement of at least one
    * argument. Nothing is returned to the script.
    */
   private void deleteCell(HTMLTableRowElement obj, ScriptValue[] args) {
      obj.deleteCell(TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue());
   }
}
