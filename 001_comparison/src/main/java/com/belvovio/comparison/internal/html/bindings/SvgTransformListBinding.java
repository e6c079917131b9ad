/*
 * Makes SvgTransformList objects usable from scripts as "SVGTransformList" through two count
 * properties, a clear action and six item functions registered in a MemberTable. Index arguments
 * are converted to long with ValueConverter.DEFAULT and unboxed. Item arguments are cast directly
 * to SvgTransform. Every item the list hands back is cast to SvgTransform, passed through tryCast
 * to DomObject and, if that succeeds, wrapped by WrapperFactory with this binding's context. If
 * tryCast yields null, the script gets Java null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.libs.html.EngineContext;
import com.belvovio.comparison.internal.core.libs.html.dom.DomObject;
import com.belvovio.comparison.internal.core.libs.html.dom.svg.datatypes.SvgTransform;
import com.belvovio.comparison.internal.core.libs.html.dom.svg.datatypes.SvgTransformList;
import com.belvovio.comparison.internal.core.libs.html.scripting.members.MemberTable;
import com.belvovio.comparison.internal.core.libs.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.libs.html.scripting.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.libs.html.scripting.wrappers.WrapperFactory;

public class SvgTransformListBinding extends BindingBase<SvgTransformList> {
  public SvgTransformListBinding(EngineContext context) {
    super(context);
  }
  
  @Override
  public String getName() { return "SVGTransformList"; }
  
  /**
   * "clear" is registered as an action with no result, while the other six are functions whose
   * helpers return a ScriptValue.
   */
  @Override
  protected void registerProperties(MemberTable members) {
    // "length" reads getLength and "numberOfItems" reads getCount, two separate list methods, so
    // they agree only if the list returns the same count from both.
    members.defineProperty("length", 1, (Object target) -> getLengthValue((SvgTransformList) target), null);
    members.defineProperty("numberOfItems", 1, (Object target) -> getNumberOfItems((SvgTransformList) target), null);
    
    members.defineAction("clear", (Object target, Object args) -> clearItems((SvgTransformList) target, (ScriptValue[]) args));

    members.defineFunction("initialize", (Object target, Object args) -> initializeItem((SvgTransformList) target, (ScriptValue[]) args));
    members.defineFunction("getItem", (Object target, Object args) -> getItem((SvgTransformList) target, (ScriptValue[]) args));
    members.defineFunction("insertItemBefore", (Object target, Object args) -> insertItemBefore((SvgTransformList) target, (ScriptValue[]) args));
    members.defineFunction("replaceItem", (Object target, Object args) -> replaceItem((SvgTransformList) target, (ScriptValue[]) args));
    members.defineFunction("removeItem", (Object target, Object args) -> removeItem((SvgTransformList) target, (ScriptValue[]) args));
    members.defineFunction("appendItem", (Object target, Object args) -> appendItem((SvgTransformList) target, (ScriptValue[]) args));
  }
  
  private ScriptValue getLengthValue(SvgTransformList list) { return wrapValue(TypeUtils.box(list.getLength())); }
  
  private ScriptValue getNumberOfItems(SvgTransformList list) { return wrapValue(TypeUtils.box(list.getCount())); }
  
  /**
   * The argument array is accepted only to fit the action signature and is not read.
   */
  private void clearItems(SvgTransformList list, ScriptValue[] args) {
    list.clear();
  }
  
  /**
   * Script "initialize" maps to replaceWith, given the first argument cast to SvgTransform; the
   * item replaceWith returns is what gets wrapped.
   */
  private ScriptValue initializeItem(SvgTransformList list, ScriptValue[] args) {
    DomObject transform = TypeUtils.tryCast((SvgTransform) list.replaceWith((SvgTransform) args[0].getValue()), DomObject.class);
    return (transform != null) ? WrapperFactory.wrap(transform, getContext()).asScriptValue() : null;
  }
  
  /**
   * The index goes through conversion to long before getItemAt, so a script index such as 0
   * reaches the list as 0L.
   */
  private ScriptValue getItem(SvgTransformList list, ScriptValue[] args) {
    DomObject transform = TypeUtils.tryCast((SvgTransform) list.getItemAt(TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), 
          TypeUtils.typeOf(long.class)), long.class).longValue()), DomObject.class);
    return (transform != null) ? WrapperFactory.wrap(transform, getContext()).asScriptValue() : null;
  }
  
  /**
   * The arguments are ordered item first, index second, and are passed to insertItem in that same
   * order.
   */
  private ScriptValue insertItemBefore(SvgTransformList list, ScriptValue[] args) {
    DomObject transform = TypeUtils.tryCast((SvgTransform) list.insertItem((SvgTransform) args[0].getValue(), 
          TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[1].getValue(), TypeUtils.typeOf(long.class)), 
          long.class).longValue()), DomObject.class);
    return (transform != null) ? WrapperFactory.wrap(transform, getContext()).asScriptValue() : null;
  }
  
  /**
   * As with insertion, args[0] is the new item and args[1] the index; setItemAt's returned item is
   * what the script receives.
   */
  private ScriptValue replaceItem(SvgTransformList list, ScriptValue[] args) {
    DomObject transform = TypeUtils.tryCast((SvgTransform) list.setItemAt((SvgTransform) args[0].getValue(), 
            TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[1].getValue(), TypeUtils.typeOf(long.class)), 
            long.class).longValue()), DomObject.class);
    return (transform != null) ? WrapperFactory.wrap(transform, getContext()).asScriptValue() : null;
  }
  
  /**
   * Takes only an index, converted to long, and returns the removed item wrapped, or null when
   * tryCast fails.
   */
  private ScriptValue removeItem(SvgTransformList list, ScriptValue[] args) {
    DomObject transform = TypeUtils.tryCast((SvgTransform) list.removeItemAt(
          TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(long.class)), 
          long.class).longValue()), DomObject.class);
    return (transform != null) ? WrapperFactory.wrap(transform, getContext()).asScriptValue() : null;
  }
  
  /**
   * Appends through addItem with the first argument cast to SvgTransform, then wraps whatever
   * addItem returns.
   */
  private ScriptValue appendItem(SvgTransformList list, ScriptValue[] args) {
    DomObject transform = TypeUtils.tryCast((SvgTransform) list.addItem((SvgTransform) args[0].getValue()), DomObject.class);
    return (transform != null) ? WrapperFactory.wrap(transform, getContext()).asScriptValue() : null;
  }
}
