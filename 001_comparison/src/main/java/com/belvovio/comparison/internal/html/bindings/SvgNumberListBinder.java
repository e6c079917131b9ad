/*
 * Exposes a NumberList to scripts as SVGNumberList, with two read-only count properties and the
 * list methods clear, initialize, getItem, insertItemBefore, replaceItem, removeItem and
 * appendItem. Each registered adapter casts the untyped instance and argument array, then forwards
 * to a private helper. Helpers that take an index convert that script argument to long, and
 * helpers that take an item cast the argument's raw value to Number. Every item-returning helper
 * treats the list's result as an EventDispatcher and wraps it through SvgValueFactory with this
 * binding's context, yielding null when that view is absent.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Number;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.NumberList;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.components.vendor.html.scripting.conversion.converters.ValueConverter;
import com.belvovio.comparison.internal.components.vendor.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.components.vendor.html.scripting.factories.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;

public class SvgNumberListBinder extends ElementBinding<NumberList> {
   public SvgNumberListBinder(DomDocument document) {
      super(document);
   }

   @Override
   public String getName() {
      return "SVGNumberList";
   }

   @Override
   protected void registerMembers(PropertyRegistry registry) {
      // `length` and `numberOfItems` are both registered with a null setter, so scripts can only
      // read them. `length` reads getLength and `numberOfItems` reads getCount, which are two
      // separate list calls.
      registry.defineProperty("length", 1, new ValueGetter() {
         public ScriptValue apply(NumberList input) {
            return SvgNumberListBinder.this.lengthOf(input);
         }

         @Override
         public Object invoke(Object instance) {
            return this.apply((NumberList)instance);
         }
      }, null);
      registry.defineProperty("numberOfItems", 1, new ValueGetter() {
         public ScriptValue apply(NumberList input) {
            return SvgNumberListBinder.this.itemCountOf(input);
         }

         @Override
         public Object invoke(Object instance) {
            return this.apply((NumberList)instance);
         }
      }, null);
      // `clear` is registered with a ValueSetter rather than a MethodInvoker, so the call yields
      // no value to the script. The argument array is passed through, but clearItems ignores it.
      registry.defineMethod("clear", new ValueSetter() {
         public void apply(NumberList instance, ScriptValue[] args) {
            SvgNumberListBinder.this.clearItems(instance, args);
         }

         @Override
         public void invoke(Object instance, Object args) {
            this.apply((NumberList)instance, (ScriptValue[])args);
         }
      });
      // Each remaining method uses a MethodInvoker whose call casts the arguments to
      // ScriptValue[]. The helpers index that array directly, so each one expects at least as many
      // arguments as it reads.
      registry.defineMethod("initialize", new MethodInvoker() {
         public ScriptValue apply(NumberList instance, ScriptValue[] args) {
            return SvgNumberListBinder.this.initializeItem(instance, args);
         }

         @Override
         public Object call(Object instance, Object args) {
            return this.apply((NumberList)instance, (ScriptValue[])args);
         }
      });
      registry.defineMethod("getItem", new MethodInvoker() {
         public ScriptValue apply(NumberList instance, ScriptValue[] args) {
            return SvgNumberListBinder.this.getItem(instance, args);
         }

         @Override
         public Object call(Object instance, Object args) {
            return this.apply((NumberList)instance, (ScriptValue[])args);
         }
      });
      registry.defineMethod("insertItemBefore", new MethodInvoker() {
         public ScriptValue apply(NumberList instance, ScriptValue[] args) {
            return SvgNumberListBinder.this.insertItemBefore(instance, args);
         }

         @Override
         public Object call(Object instance, Object args) {
            return this.apply((NumberList)instance, (ScriptValue[])args);
         }
      });
      registry.defineMethod("replaceItem", new MethodInvoker() {
         public ScriptValue apply(NumberList instance, ScriptValue[] args) {
            return SvgNumberListBinder.this.replaceItem(instance, args);
         }

         @Override
         public Object call(Object instance, Object args) {
            return this.apply((NumberList)instance, (ScriptValue[])args);
         }
      });
      registry.defineMethod("removeItem", new MethodInvoker() {
         public ScriptValue apply(NumberList instance, ScriptValue[] args) {
            return SvgNumberListBinder.this.removeItem(instance, args);
         }

         @Override
         public Object call(Object instance, Object args) {
            return this.apply((NumberList)instance, (ScriptValue[])args);
         }
      });
      registry.defineMethod("appendItem", new MethodInvoker() {
         public ScriptValue apply(NumberList instance, ScriptValue[] args) {
            return SvgNumberListBinder.this.appendItem(instance, args);
         }

         @Override
         public Object call(Object instance, Object args) {
            return this.apply((NumberList)instance, (ScriptValue[])args);
         }
      });
   }

   private ScriptValue lengthOf(NumberList source) {
      return this.wrapValue(TypeUtils.wrapNumber(source.getLength()));
   }

   private ScriptValue itemCountOf(NumberList source) {
      return this.wrapValue(TypeUtils.wrapNumber(source.getCount()));
   }

   private void clearItems(NumberList source, ScriptValue[] args) {
      source.clear();
   }

   /**
    * replaceWith receives the first argument's raw value cast to Number. A script that passes any
    * other non-null type fails that cast before the list is called.
    */
   private ScriptValue initializeItem(NumberList source, ScriptValue[] args) {
      EventDispatcher result = TypeUtils.asInstance((Number)source.replaceWith((Number)args[0].getValue()), EventDispatcher.class);
      // When asInstance yields null, the script gets null instead of a wrapped item. Otherwise
      // SvgValueFactory builds a script-facing object bound to getContext() and converts it with
      // toScriptValue.
      return result != null ? SvgValueFactory.create(result, this.getContext()).toScriptValue() : null;
   }

   /**
    * The index arrives as args[0] and is converted to long (via ValueConverter.convert, then
    * castTo) before getItemAt sees it.
    */
   private ScriptValue getItem(NumberList source, ScriptValue[] args) {
      EventDispatcher result = TypeUtils.asInstance((Number)source.getItemAt(TypeUtils.castTo(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE).longValue()), EventDispatcher.class);
      return result != null ? SvgValueFactory.create(result, this.getContext()).toScriptValue() : null;
   }

   /**
    * Arguments come item first, then index: args[0] is the Number to insert and args[1] is the
    * position, converted to long, that insertItem receives.
    */
   private ScriptValue insertItemBefore(NumberList source, ScriptValue[] args) {
      EventDispatcher result = TypeUtils.asInstance((Number)source.insertItem((Number)args[0].getValue(), TypeUtils.castTo(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE).longValue()), EventDispatcher.class);
      return result != null ? SvgValueFactory.create(result, this.getContext()).toScriptValue() : null;
   }

   /**
    * Uses the same item-then-index order as insertItemBefore. What gets wrapped and returned is
    * the value setItemAt returns, not the argument that was passed in.
    */
   private ScriptValue replaceItem(NumberList source, ScriptValue[] args) {
      EventDispatcher result = TypeUtils.asInstance((Number)source.setItemAt((Number)args[0].getValue(), TypeUtils.castTo(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE).longValue()), EventDispatcher.class);
      return result != null ? SvgValueFactory.create(result, this.getContext()).toScriptValue() : null;
   }

   /**
    * Takes only an index, converted to long. Whatever removeItemAt returns goes through the same
    * EventDispatcher wrap and is handed back to the script.
    */
   private ScriptValue removeItem(NumberList source, ScriptValue[] args) {
      EventDispatcher result = TypeUtils.asInstance((Number)source.removeItemAt(TypeUtils.castTo(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE).longValue()), EventDispatcher.class);
      return result != null ? SvgValueFactory.create(result, this.getContext()).toScriptValue() : null;
   }

   /**
    * Takes no index: the Number goes straight to addItem, and addItem's return value is wrapped
    * like the other methods' results.
    */
   private ScriptValue appendItem(NumberList source, ScriptValue[] args) {
      EventDispatcher result = TypeUtils.asInstance((Number)source.addItem((Number)args[0].getValue()), EventDispatcher.class);
      return result != null ? SvgValueFactory.create(result, this.getContext()).toScriptValue() : null;
   }
}
