/*
 * Exposes a ShapeCollection2 to script as SVGPathSegList, with two counts and a set of list
 * operations that add, replace, read and remove path segments. registerProperties maps each script
 * name to an anonymous delegate, whose invoke casts the target and the argument array and forwards
 * to a private helper. Each helper that yields a segment follows the same path. It takes its
 * arguments by position from the ScriptValue array and converts any index to long. It then calls
 * the collection, casts the result to EventDispatcher, and wraps it through SvgValueFactory with
 * the owning document. Script therefore receives either a script-side object or null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.wrappers.SvgValueFactory;

public class SvgPathSegListAccessor extends ElementBinding<ShapeCollection2> {
   public SvgPathSegListAccessor(DomDocument document) {
      super(document);
   }

   @Override
   public String getName() {
      return "SVGPathSegList";
   }

   @Override
   protected void registerProperties(PropertyRegistry registry) {
      // No setter is registered for length, and the getter reports pathSegList.getLength().
      registry.register("length", 1, new ValueGetter() {
         public ScriptValue get(ShapeCollection2 arg) {
            return SvgPathSegListAccessor.this.getLength(arg);
         }

         @Override
         public Object invoke(Object arg) {
            return this.get((ShapeCollection2)arg);
         }
      }, (ValueSetter)null);
      // numberOfItems reads getCount, which is a separate collection method from the getLength
      // used for length.
      registry.register("numberOfItems", 1, new ValueGetter() {
         public ScriptValue get(ShapeCollection2 arg) {
            return SvgPathSegListAccessor.this.getNumberOfItems(arg);
         }

         @Override
         public Object invoke(Object arg) {
            return this.get((ShapeCollection2)arg);
         }
      }, (ValueSetter)null);
      // clear is registered through a ValueSetter whose set receives the argument array. The
      // helper ignores those arguments and hands no value back to script.
      registry.register("clear", new ValueSetter() {
         public void set(ShapeCollection2 target, ScriptValue[] parameters) {
            SvgPathSegListAccessor.this.clearItems(target, parameters);
         }

         @Override
         public void invoke(Object target, Object parameters) {
            this.set((ShapeCollection2)target, (ScriptValue[])parameters);
         }
      });
      // Each list method expects its argument object to be a ScriptValue[]. Otherwise the casts in
      // invoke throw ClassCastException.
      registry.register("initialize", new MethodInvoker() {
         public ScriptValue call(ShapeCollection2 target, ScriptValue[] parameters) {
            return SvgPathSegListAccessor.this.initializeItem(target, parameters);
         }

         @Override
         public Object invoke(Object target, Object parameters) {
            return this.call((ShapeCollection2)target, (ScriptValue[])parameters);
         }
      });
      registry.register("getItem", new MethodInvoker() {
         public ScriptValue call(ShapeCollection2 target, ScriptValue[] parameters) {
            return SvgPathSegListAccessor.this.getItem(target, parameters);
         }

         @Override
         public Object invoke(Object target, Object parameters) {
            return this.call((ShapeCollection2)target, (ScriptValue[])parameters);
         }
      });
      // The argument order is (newItem, index) for insertItemBefore and replaceItem, and a lone
      // index for getItem and removeItem. The helpers read parameters by these positions.
      registry.register("insertItemBefore", new MethodInvoker() {
         public ScriptValue call(ShapeCollection2 target, ScriptValue[] parameters) {
            return SvgPathSegListAccessor.this.insertItemBefore(target, parameters);
         }

         @Override
         public Object invoke(Object target, Object parameters) {
            return this.call((ShapeCollection2)target, (ScriptValue[])parameters);
         }
      });
      registry.register("replaceItem", new MethodInvoker() {
         public ScriptValue call(ShapeCollection2 target, ScriptValue[] parameters) {
            return SvgPathSegListAccessor.this.replaceItem(target, parameters);
         }

         @Override
         public Object invoke(Object target, Object parameters) {
            return this.call((ShapeCollection2)target, (ScriptValue[])parameters);
         }
      });
      registry.register("removeItem", new MethodInvoker() {
         public ScriptValue call(ShapeCollection2 target, ScriptValue[] parameters) {
            return SvgPathSegListAccessor.this.removeItem(target, parameters);
         }

         @Override
         public Object invoke(Object target, Object parameters) {
            return this.call((ShapeCollection2)target, (ScriptValue[])parameters);
         }
      });
      registry.register("appendItem", new MethodInvoker() {
         public ScriptValue call(ShapeCollection2 target, ScriptValue[] parameters) {
            return SvgPathSegListAccessor.this.appendItem(target, parameters);
         }

         @Override
         public Object invoke(Object target, Object parameters) {
            return this.call((ShapeCollection2)target, (ScriptValue[])parameters);
         }
      });
   }

   private ScriptValue getLength(ShapeCollection2 pathSegList) {
      // Both counts box the collection's value and pass it through the inherited wrap.
      return this.wrap(TypeUtils.box(pathSegList.getLength()));
   }

   private ScriptValue getNumberOfItems(ShapeCollection2 pathSegList) {
      return this.wrap(TypeUtils.box(pathSegList.getCount()));
   }

   private void clearItems(ShapeCollection2 pathSegList, ScriptValue[] parameters) {
      pathSegList.clear();
   }

   private ScriptValue initializeItem(ShapeCollection2 pathSegList, ScriptValue[] parameters) {
      // parameters[0] must exist and hold a PathSegment. What gets wrapped and returned is the
      // result of replaceWith, not the argument itself.
      PathSegment shape = (PathSegment)pathSegList.replaceWith((PathSegment)parameters[0].getValue());
      // castTo gives the segment as an EventDispatcher, the type SvgValueFactory.create takes.
      // When castTo yields null, the helper returns null to script instead of a wrapper.
      EventDispatcher svgShape = TypeUtils.<EventDispatcher>castTo(shape, EventDispatcher.class);
      return svgShape != null ? SvgValueFactory.create(svgShape, this.getDocument()).toScriptValue() : null;
   }

   private ScriptValue getItem(ShapeCollection2 pathSegList, ScriptValue[] parameters) {
      // The index argument goes through the default converter to long. For example, a script call
      // getItem(2) reads 2 from parameters[0] and asks getItemAt for the converted position.
      long index = TypeUtils.cast(ValueConverter.Default.convert(parameters[0].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE);
      PathSegment shape = (PathSegment)pathSegList.getItemAt(index);
      EventDispatcher svgShape = TypeUtils.<EventDispatcher>castTo(shape, EventDispatcher.class);
      return svgShape != null ? SvgValueFactory.create(svgShape, this.getDocument()).toScriptValue() : null;
   }

   private ScriptValue insertItemBefore(ShapeCollection2 pathSegList, ScriptValue[] parameters) {
      // parameters[0] is the segment and parameters[1] the index, so a call insertItemBefore(seg,
      // 0) hands seg and the converted 0 to insertItem. At least two arguments are needed, or the
      // array read throws.
      PathSegment newItem = (PathSegment)parameters[0].getValue();
      long index = TypeUtils.cast(ValueConverter.Default.convert(parameters[1].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE);
      PathSegment shape = (PathSegment)pathSegList.insertItem(newItem, index);
      EventDispatcher svgShape = TypeUtils.<EventDispatcher>castTo(shape, EventDispatcher.class);
      return svgShape != null ? SvgValueFactory.create(svgShape, this.getDocument()).toScriptValue() : null;
   }

   private ScriptValue replaceItem(ShapeCollection2 pathSegList, ScriptValue[] parameters) {
      PathSegment newItem = (PathSegment)parameters[0].getValue();
      long index = TypeUtils.cast(ValueConverter.Default.convert(parameters[1].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE);
      // Script receives whatever setItemAt returns, wrapped in the same way as the other helpers.
      PathSegment shape = (PathSegment)pathSegList.setItemAt(newItem, index);
      EventDispatcher svgShape = TypeUtils.<EventDispatcher>castTo(shape, EventDispatcher.class);
      return svgShape != null ? SvgValueFactory.create(svgShape, this.getDocument()).toScriptValue() : null;
   }

   private ScriptValue removeItem(ShapeCollection2 pathSegList, ScriptValue[] parameters) {
      // Only parameters[0] is read. The segment that removeItemAt returns is wrapped, so script
      // can still hold it afterwards.
      long index = TypeUtils.cast(ValueConverter.Default.convert(parameters[0].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE);
      PathSegment shape = (PathSegment)pathSegList.removeItemAt(index);
      EventDispatcher svgShape = TypeUtils.<EventDispatcher>castTo(shape, EventDispatcher.class);
      return svgShape != null ? SvgValueFactory.create(svgShape, this.getDocument()).toScriptValue() : null;
   }

   private ScriptValue appendItem(ShapeCollection2 pathSegList, ScriptValue[] parameters) {
      // appendItem reads only the segment and leaves the position to addItem. addItem's return
      // value is then wrapped like the others.
      PathSegment newItem = (PathSegment)parameters[0].getValue();
      PathSegment shape = (PathSegment)pathSegList.addItem(newItem);
      EventDispatcher svgShape = TypeUtils.<EventDispatcher>castTo(shape, EventDispatcher.class);
      return svgShape != null ? SvgValueFactory.create(svgShape, this.getDocument()).toScriptValue() : null;
   }
}
