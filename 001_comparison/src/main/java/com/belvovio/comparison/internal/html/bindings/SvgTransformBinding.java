/*
 * Makes SvgTransform objects usable from scripts under the name "SVGTransform" by filling a
 * MemberTable with numeric type constants, three getter-backed properties and six void actions.
 * Each lambda receives the target and the arguments as Object and casts them to SvgTransform and
 * ScriptValue[] before calling a private helper. Getters box or wrap the transform's values back
 * into ScriptValue. Actions convert each numeric argument to float through ValueConverter.DEFAULT
 * and TypeUtils.unbox, then call the matching mutator on the transform.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.libs.html.EngineContext;
import com.belvovio.comparison.internal.core.libs.html.dom.DomObject;
import com.belvovio.comparison.internal.core.libs.html.dom.svg.datatypes.SvgMatrix;
import com.belvovio.comparison.internal.core.libs.html.dom.svg.datatypes.SvgTransform;
import com.belvovio.comparison.internal.core.libs.html.scripting.members.MemberTable;
import com.belvovio.comparison.internal.core.libs.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.libs.html.scripting.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.libs.html.scripting.wrappers.WrapperFactory;

public class SvgTransformBinding extends BindingBase<SvgTransform> {
  public SvgTransformBinding(EngineContext context) {
    super(context);
  }
  
  @Override
  public String getName() { return "SVGTransform"; }
  
  /**
   * The target passed to every lambda must be an SvgTransform and the arguments a ScriptValue[],
   * because the casts are unchecked here and throw ClassCastException otherwise.
   */
  @Override
  protected void registerProperties(MemberTable members) {
    // Transform type constants
    members.defineConstant("SVG_TRANSFORM_UNKNOWN", constantValue(TypeUtils.castNumber(0, 8)));
    // Each constant goes through TypeUtils.castNumber with the same second argument 8, so all
    // seven values share one numeric representation.
    members.defineConstant("SVG_TRANSFORM_MATRIX", constantValue(TypeUtils.castNumber(1, 8)));
    members.defineConstant("SVG_TRANSFORM_TRANSLATE", constantValue(TypeUtils.castNumber(2, 8)));
    members.defineConstant("SVG_TRANSFORM_SCALE", constantValue(TypeUtils.castNumber(3, 8)));
    members.defineConstant("SVG_TRANSFORM_ROTATE", constantValue(TypeUtils.castNumber(4, 8)));
    members.defineConstant("SVG_TRANSFORM_SKEWX", constantValue(TypeUtils.castNumber(5, 8)));
    members.defineConstant("SVG_TRANSFORM_SKEWY", constantValue(TypeUtils.castNumber(6, 8)));
    
    // All three properties are defined with only a getter lambda and null as the last argument, so
    // reads go through the helpers below.
    members.defineProperty("type", 1, (Object target) -> getTypeValue((SvgTransform) target), null);
    members.defineProperty("matrix", 1, (Object target) -> getMatrixValue((SvgTransform) target), null);
    members.defineProperty("angle", 1, (Object target) -> getAngleValue((SvgTransform) target), null);
    
    // These are actions rather than functions, so their helpers return void and give the script no
    // result.
    members.defineAction("setMatrix", (Object target, Object args) -> applyMatrix((SvgTransform) target, (ScriptValue[]) args));
    members.defineAction("setTranslate", (Object target, Object args) -> applyTranslate((SvgTransform) target, (ScriptValue[]) args));
    members.defineAction("setScale", (Object target, Object args) -> applyScale((SvgTransform) target, (ScriptValue[]) args));
    members.defineAction("setRotate", (Object target, Object args) -> applyRotate((SvgTransform) target, (ScriptValue[]) args));
    members.defineAction("setSkewX", (Object target, Object args) -> applySkewX((SvgTransform) target, (ScriptValue[]) args));
    members.defineAction("setSkewY", (Object target, Object args) -> applySkewY((SvgTransform) target, (ScriptValue[]) args));
  }
  
  private ScriptValue getTypeValue(SvgTransform transform) { return wrapValue(TypeUtils.box(transform.getType())); }
  
  /**
   * A matrix is wrapped with the binding's own context only when tryCast yields a DomObject;
   * otherwise the property reads as Java null rather than a wrapped value.
   */
  private ScriptValue getMatrixValue(SvgTransform transform) {
    DomObject matrix = TypeUtils.tryCast(transform.getMatrix(), DomObject.class);
    return (matrix != null) ? WrapperFactory.wrap(matrix, getContext()).asScriptValue() : null;
  }
  
  private ScriptValue getAngleValue(SvgTransform transform) { return wrapValue(TypeUtils.box(transform.getAngle())); }
  
  /**
   * The first argument's value is cast straight to SvgMatrix with no conversion, so a non-matrix
   * value throws ClassCastException and an empty argument array throws
   * ArrayIndexOutOfBoundsException.
   */
  private void applyMatrix(SvgTransform transform, ScriptValue[] args) {
    transform.setMatrix((SvgMatrix) args[0].getValue());
  }
  
  /**
   * Both arguments go through the same chain, conversion to the float type and then unboxing to a
   * primitive, and are passed in order; at least two arguments are required.
   */
  private void applyTranslate(SvgTransform transform, ScriptValue[] args) {
    transform.translate(
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), 
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
  }
  
  private void applyScale(SvgTransform transform, ScriptValue[] args) {
    transform.scale(
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), 
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
  }
  
  /**
   * Rotation needs three arguments, each converted to float and passed to rotate in the order
   * given.
   */
  private void applyRotate(SvgTransform transform, ScriptValue[] args) {
    transform.rotate(
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), 
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue(), 
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[2].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
  }
  
  /**
   * Only the first argument is read; any further arguments are ignored.
   */
  private void applySkewX(SvgTransform transform, ScriptValue[] args) {
    transform.skewX(
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
  }
  
  /**
   * Mirrors applySkewX, forwarding one converted float to skewY.
   */
  private void applySkewY(SvgTransform transform, ScriptValue[] args) {
    transform.skewY(
        TypeUtils.unbox(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
  }
}
