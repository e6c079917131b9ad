/*
 * Exposes a CanvasContext to the script engine under the name CanvasRenderingContext2D, so script
 * code can read and write its drawing state and call its drawing methods. registerProperties
 * installs one small adapter per script-visible member. Each adapter casts the untyped target and
 * arguments back to CanvasContext and ScriptValue, then forwards to a private helper in this
 * class. Each helper converts script values into Java doubles, booleans, strings or engine
 * objects, calls the matching CanvasContext method, and wraps any result for the script. Overloads
 * are chosen by argument count, and in a few places also by the runtime type of the first
 * argument. Argument counts that have no branch throw NotSupportedException2.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.CanvasElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.render.html.dom.canvas.CanvasContext;
import com.belvovio.comparison.internal.canvas.context.CanvasPath;
import com.belvovio.comparison.internal.core.render.html.dom.canvas.FillRule;
import com.belvovio.comparison.internal.canvas.context.Raster2;
import com.belvovio.comparison.internal.core.render.html.scripting.ast.ScriptArray;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.render.html.scripting.runtime.system.CharCodec;
import com.belvovio.comparison.internal.core.render.html.scripting.runtime.system.Conversion;
import com.belvovio.comparison.internal.core.render.html.scripting.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.render.html.scripting.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.core.render.html.scripting.runtime.system.RuleParser;
import com.belvovio.comparison.internal.core.render.html.scripting.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.render.html.scripting.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.render.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.render.html.scripting.wrappers.SvgValueFactory;

import java.util.Iterator;

/**
 * Binds one script-facing type, with the generic parameter tying the inherited machinery to
 * CanvasContext targets. The class declares no fields, and every helper receives the context it
 * acts on as a parameter. Because the binding holds no per-context state, one instance can serve
 * any number of contexts, and calls on different contexts do not interact through it.
 */
public class CanvasContextBinding extends ElementBinding<CanvasContext> {
	/**
	 * The document is only handed to the ElementBinding base. getScriptContext(), which the
	 * helpers use when wrapping returned objects, is not declared in this class, so it comes from
	 * the base.
	 */
	public CanvasContextBinding(final DomDocument domDocument) {
		super(domDocument);
	}

	/**
	 * The script-visible type name. The member strings registered below follow the standard 2D
	 * canvas context interface, so script code written against that interface finds its members by
	 * the same names.
	 */
	@Override
	public String getName() {
		return "CanvasRenderingContext2D";
	}

	@Override
	protected void registerProperties(final PropertyRegistry registry) {
		// canvas is registered with a null setter, so script code can read it but has no write
		// path for it. It is also the only entry passed 1 as the flag; every read-write property
		// below passes 3. Each anonymous adapter's invoke casts its Object target to
		// CanvasContext, so a target of another type fails with ClassCastException before any
		// helper runs.
		registry.addProperty("canvas", 1, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getCanvas(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, null);

		// Read-write properties each pair a ValueGetter, whose invoke returns the helper's
		// ScriptValue, with a ValueSetter, whose invoke casts both the target and the incoming
		// value (to ScriptValue) before delegating. To add a property, write a getter helper and a
		// setter helper, then add one line here whose string matches the script member name
		// exactly.
		registry.addProperty("globalAlpha", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getGlobalAlpha(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setGlobalAlpha(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("globalCompositeOperation", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getGlobalCompositeOperation(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setGlobalCompositeOperation(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		// strokeStyle and fillStyle hand over whatever object the script value holds, with no
		// conversion. The color-like properties below, such as shadowColor, instead convert to
		// String. Script code can therefore assign any object to these two, and reading the
		// property back wraps that same stored object.
		registry.addProperty("strokeStyle", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getStrokeStyle(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setStrokeStyle(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("fillStyle", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getFillStyle(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setFillStyle(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		// The shadow offsets, shadowBlur, lineWidth, miterLimit and lineDashOffset all use the
		// same double conversion chain as globalAlpha. None of them is range-checked in this
		// binding.
		registry.addProperty("shadowOffsetX", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getShadowOffsetX(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setShadowOffsetX(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("shadowOffsetY", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getShadowOffsetY(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setShadowOffsetY(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("shadowBlur", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getShadowBlur(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setShadowBlur(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("shadowColor", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getShadowColor(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setShadowColor(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("lineWidth", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getLineWidth(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setLineWidth(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		// lineCap, lineJoin, font, textAlign and textBaseline are plain strings converted with the
		// String conversion. This binding does not check their contents against any keyword list;
		// the text goes to CanvasContext as given.
		registry.addProperty("lineCap", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getLineCap(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setLineCap(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("lineJoin", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getLineJoin(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setLineJoin(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("miterLimit", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getMiterLimit(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setMiterLimit(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("lineDashOffset", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getLineDashOffset(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setLineDashOffset(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("font", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getFont(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setFont(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("textAlign", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getTextAlign(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setTextAlign(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		registry.addProperty("textBaseline", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getTextBaseline(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setTextBaseline(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });
		// imageSmoothingEnabled is the only property registered here that converts through
		// boolean; every other non-string property converts through double.
		registry.addProperty("imageSmoothingEnabled", 3, new ValueGetter() { public ScriptValue read(final CanvasContext context) { return getImageSmoothingEnabled(context); } @Override public Object invoke(final Object context) { return this.read((CanvasContext)context); } }, new ValueSetter() { public void write(final CanvasContext context, final ScriptValue value) { setImageSmoothingEnabled(context, value); } @Override public void invoke(final Object context, final Object value) { this.write((CanvasContext)context, (ScriptValue)value); } });

		// Void methods are registered with addAction and reuse the ValueSetter shape. Here the
		// second invoke parameter is the whole argument array, cast to ScriptValue[], not a single
		// value. Helpers such as save, restore and beginPath never read the array, so any script
		// arguments passed to them are dropped.
		registry.addAction("save", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeSave(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("restore", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeRestore(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("scale", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeScale(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("rotate", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeRotate(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("translate", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeTranslate(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("transform", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeTransform(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		// setTransform and transform take the same six numbers and differ only in which
		// CanvasContext method receives them. resetTransform takes none.
		registry.addAction("setTransform", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeSetTransform(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("resetTransform", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeResetTransform(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		// Methods that return a value use addFunction with a MethodInvoker. Its apply returns the
		// helper's ScriptValue unchanged, including null when the helper's type filter rejects the
		// result.
		registry.addFunction("createLinearGradient", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeCreateLinearGradient(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		registry.addFunction("createRadialGradient", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeCreateRadialGradient(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		registry.addFunction("createPattern", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeCreatePattern(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		// The rectangle drawing calls take four numbers each and are independent of the current
		// path built by beginPath and the path-building calls.
		registry.addAction("clearRect", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeClearRect(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("fillRect", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeFillRect(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("strokeRect", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeStrokeRect(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		// beginPath, the path-building calls further down (closePath through ellipse), and fill,
		// stroke and clip operate on the context's current path. The binding only forwards these
		// calls in the order the script makes them.
		registry.addAction("beginPath", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeBeginPath(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("fill", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeFill(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("stroke", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeStroke(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("drawFocusIfNeeded", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeDrawFocusIfNeeded(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("clip", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeClip(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		// isPointInPath and isPointInStroke are functions because they return a boxed boolean to
		// the script.
		registry.addFunction("isPointInPath", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeIsPointInPath(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		registry.addFunction("isPointInStroke", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeIsPointInStroke(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("fillText", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeFillText(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("strokeText", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeStrokeText(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		// measureText, createImageData and getImageData return engine objects that pass through
		// the EventDispatcher filter in their helpers before being wrapped.
		registry.addFunction("measureText", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeMeasureText(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("drawImage", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeDrawImage(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		// Both hit-region calls forward directly. removeHitRegion takes its identifier as a String
		// without conversion.
		registry.addAction("removeHitRegion", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeRemoveHitRegion(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("clearHitRegions", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeClearHitRegions(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addFunction("createImageData", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeCreateImageData(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		registry.addFunction("getImageData", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeGetImageData(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("putImageData", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokePutImageData(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		// setLineDash converts a script array into a double[]; getLineDash wraps whatever the
		// context returns.
		registry.addAction("setLineDash", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeSetLineDash(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addFunction("getLineDash", new MethodInvoker() { public ScriptValue compute(final CanvasContext context, final ScriptValue[] args) { return invokeGetLineDash(context, args); } @Override public Object apply(final Object context, final Object args) { return this.compute((CanvasContext)context, (ScriptValue[])args); } });
		// Path-building calls all take fixed counts of doubles, except arc and ellipse. Those two
		// accept an optional trailing boolean.
		registry.addAction("closePath", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeClosePath(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("moveTo", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeMoveTo(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("lineTo", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeLineTo(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("quadraticCurveTo", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeQuadraticCurveTo(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("bezierCurveTo", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeBezierCurveTo(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("arcTo", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeArcTo(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("rect", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeRect(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("arc", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeArc(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
		registry.addAction("ellipse", new ValueSetter() { public void call(final CanvasContext context, final ScriptValue[] args) { invokeEllipse(context, args); } @Override public void invoke(final Object context, final Object args) { this.call((CanvasContext)context, (ScriptValue[])args); } });
	}

	/**
	 * Returns the owning canvas as a script object. tryCast narrows context.getCanvas() to
	 * EventDispatcher, and when it yields null the getter returns a Java null rather than a
	 * wrapper. Otherwise SvgValueFactory builds the wrapper in the binding's script context and
	 * toScriptValue produces the engine value. Every helper below that returns an engine object
	 * repeats this same filter-then-wrap pattern.
	 */
	private ScriptValue getCanvas(final CanvasContext context) {
        final EventDispatcher canvas = TypeUtils.tryCast(context.getCanvas(), EventDispatcher.class);
        return (canvas != null)
				? SvgValueFactory.create(canvas, getScriptContext()).toScriptValue()
				: null;
	}

	/**
	 * Numeric getters box the primitive with TypeUtils.box before calling wrap, because wrap
	 * receives an object. For example, a globalAlpha of 0.5 becomes a boxed 0.5 and then a
	 * ScriptValue.
	 */
	private ScriptValue getGlobalAlpha(final CanvasContext context) {
		return wrap(TypeUtils.box(context.getGlobalAlpha()));
	}

	/**
	 * Setters read getRawValue, while method arguments further down read getValue. Keep that split
	 * when adding members, so a new setter or method behaves like its neighbours.
	 */
	private void setGlobalAlpha(final CanvasContext context, final ScriptValue value) {
		// The chain converts the raw value to the double type, unboxes it to a Double and takes
		// the primitive. For example, an assignment of 0.25 ends as context.setGlobalAlpha(0.25).
		// No clamping happens here; a value such as 2 is forwarded as 2.0.
		context.setGlobalAlpha(TypeUtils.unbox(Conversion.convert(value.getRawValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	/**
	 * Returned as the String the context holds, wrapped without conversion.
	 */
	private ScriptValue getGlobalCompositeOperation(final CanvasContext context) {
		return wrap(context.getGlobalCompositeOperation());
	}

	private void setGlobalCompositeOperation(final CanvasContext context, final ScriptValue value) {
		// The raw value is converted to the String type and then cast. If the conversion ever
		// produced something other than a String, the cast would throw ClassCastException before
		// the context is touched.
		context.setGlobalCompositeOperation((String)Conversion.convert(value.getRawValue(), TypeUtils.typeOf(String.class)));
	}

	/**
	 * Wraps the stored style object exactly as setStrokeStyle received it, so reading the property
	 * after assigning returns that same value.
	 */
	private ScriptValue getStrokeStyle(final CanvasContext context) {
		return wrap(context.getStrokeStyle());
	}

	private void setStrokeStyle(final CanvasContext context, final ScriptValue value) {
		// getValue is passed through as Object with no conversion. Strings and engine objects
		// alike are stored as they arrive, and no coercion is applied on this path.
		context.setStrokeStyle(value.getValue());
	}

	private ScriptValue getFillStyle(final CanvasContext context) {
		return wrap(context.getFillStyle());
	}

	private void setFillStyle(final CanvasContext context, final ScriptValue value) {
		// Same pass-through as setStrokeStyle; only the CanvasContext method differs.
		context.setFillStyle(value.getValue());
	}

	private ScriptValue getShadowOffsetX(final CanvasContext context) {
		return wrap(TypeUtils.box(context.getShadowOffsetX()));
	}

	/**
	 * Same double chain as setGlobalAlpha. For example, -5 becomes -5.0 and is forwarded
	 * unchanged, so negative offsets are allowed through.
	 */
	private void setShadowOffsetX(final CanvasContext context, final ScriptValue value) {
		context.setShadowOffsetX(TypeUtils.unbox(Conversion.convert(value.getRawValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private ScriptValue getShadowOffsetY(final CanvasContext context) {
		return wrap(TypeUtils.box(context.getShadowOffsetY()));
	}

	/**
	 * Vertical counterpart of setShadowOffsetX, with identical conversion.
	 */
	private void setShadowOffsetY(final CanvasContext context, final ScriptValue value) {
		context.setShadowOffsetY(TypeUtils.unbox(Conversion.convert(value.getRawValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private ScriptValue getShadowBlur(final CanvasContext context) {
		return wrap(TypeUtils.box(context.getShadowBlur()));
	}

	/**
	 * Converted and forwarded unchanged. A negative blur is not rejected here; for example, -3 is
	 * passed on as -3.0.
	 */
	private void setShadowBlur(final CanvasContext context, final ScriptValue value) {
		context.setShadowBlur(TypeUtils.unbox(Conversion.convert(value.getRawValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private ScriptValue getShadowColor(final CanvasContext context) {
		return wrap(context.getShadowColor());
	}

	/**
	 * Unlike strokeStyle and fillStyle, the shadow color is forced to a String. An engine object
	 * assigned here is turned into whatever String the conversion produces.
	 */
	private void setShadowColor(final CanvasContext context, final ScriptValue value) {
		context.setShadowColor((String)Conversion.convert(value.getRawValue(), TypeUtils.typeOf(String.class)));
	}

	private ScriptValue getLineWidth(final CanvasContext context) {
		return wrap(TypeUtils.box(context.getLineWidth()));
	}

	private void setLineWidth(final CanvasContext context, final ScriptValue value) {
		// Converted to double and forwarded. Zero and negative widths reach CanvasContext as
		// given.
		context.setLineWidth(TypeUtils.unbox(Conversion.convert(value.getRawValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private ScriptValue getLineCap(final CanvasContext context) {
		return wrap(context.getLineCap());
	}

	private void setLineCap(final CanvasContext context, final ScriptValue value) {
		// Converted to String and forwarded. The keyword is not checked here.
		context.setLineCap((String)Conversion.convert(value.getRawValue(), TypeUtils.typeOf(String.class)));
	}

	private ScriptValue getLineJoin(final CanvasContext context) {
		return wrap(context.getLineJoin());
	}

	private void setLineJoin(final CanvasContext context, final ScriptValue value) {
		// Same String conversion as setLineCap.
		context.setLineJoin((String)Conversion.convert(value.getRawValue(), TypeUtils.typeOf(String.class)));
	}

	private ScriptValue getMiterLimit(final CanvasContext context) {
		return wrap(TypeUtils.box(context.getMiterLimit()));
	}

	private void setMiterLimit(final CanvasContext context, final ScriptValue value) {
		// Same double chain. No lower bound is applied in this binding.
		context.setMiterLimit(TypeUtils.unbox(Conversion.convert(value.getRawValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private ScriptValue getLineDashOffset(final CanvasContext context) {
		return wrap(TypeUtils.box(context.getLineDashOffset()));
	}

	private void setLineDashOffset(final CanvasContext context, final ScriptValue value) {
		// Same double chain. The offset shifts the dash pattern stored through setLineDash, which
		// is a separate member.
		context.setLineDashOffset(TypeUtils.unbox(Conversion.convert(value.getRawValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private ScriptValue getFont(final CanvasContext context) {
		return wrap(context.getFont());
	}

	private void setFont(final CanvasContext context, final ScriptValue value) {
		// The font text is converted to String and forwarded whole; no parsing of its parts
		// happens in this binding.
		context.setFont((String)Conversion.convert(value.getRawValue(), TypeUtils.typeOf(String.class)));
	}

	private ScriptValue getTextAlign(final CanvasContext context) {
		return wrap(context.getTextAlign());
	}

	private void setTextAlign(final CanvasContext context, final ScriptValue value) {
		// Same String conversion. The alignment keyword is passed through unchecked.
		context.setTextAlign((String)Conversion.convert(value.getRawValue(), TypeUtils.typeOf(String.class)));
	}

	private ScriptValue getTextBaseline(final CanvasContext context) {
		return wrap(context.getTextBaseline());
	}

	private void setTextBaseline(final CanvasContext context, final ScriptValue value) {
		// Same String conversion, forwarded to the context.
		context.setTextBaseline((String)Conversion.convert(value.getRawValue(), TypeUtils.typeOf(String.class)));
	}

	private ScriptValue getImageSmoothingEnabled(final CanvasContext context) {
		// The boolean is boxed before wrap, like the numeric getters.
		return wrap(TypeUtils.box(context.getImageSmoothingEnabled()));
	}

	private void setImageSmoothingEnabled(final CanvasContext context, final ScriptValue value) {
		// Converts through boolean.class and unboxes with booleanValue. This is the only setter
		// here that does not use double or String.
		context.setImageSmoothingEnabled(TypeUtils.unbox(Conversion.convert(value.getRawValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
	}

	/**
	 * Ignores args and forwards. The binding keeps nothing between save and restore, so their
	 * pairing depends only on the context.
	 */
	private void invokeSave(final CanvasContext context, final ScriptValue[] args) {
		context.save();
	}

	private void invokeRestore(final CanvasContext context, final ScriptValue[] args) {
		context.restore();
	}

	/**
	 * args[0] and args[1] are the x and y factors, in that order. For example, scale(2, 0.5) calls
	 * context.scale(2.0, 0.5). Fewer than two arguments throws ArrayIndexOutOfBoundsException, and
	 * extra arguments are ignored. The same fixed-index rule holds for every helper below without
	 * a switch.
	 */
	private void invokeScale(final CanvasContext context, final ScriptValue[] args) {
		context.scale(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	/**
	 * One angle argument, converted to double and forwarded. The binding does not rescale it.
	 */
	private void invokeRotate(final CanvasContext context, final ScriptValue[] args) {
		context.rotate(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private void invokeTranslate(final CanvasContext context, final ScriptValue[] args) {
		context.translate(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	/**
	 * Six doubles taken from args[0] to args[5] in script order and forwarded positionally. For
	 * example, transform(1, 0, 0, 1, 10, 20) calls context.transform(1.0, 0.0, 0.0, 1.0, 10.0,
	 * 20.0).
	 */
	private void invokeTransform(final CanvasContext context, final ScriptValue[] args) {
		context.transform(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	/**
	 * Same six-argument conversion as invokeTransform, calling setTransform instead.
	 */
	private void invokeSetTransform(final CanvasContext context, final ScriptValue[] args) {
		context.setTransform(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	/**
	 * Takes no arguments; any passed are ignored.
	 */
	private void invokeResetTransform(final CanvasContext context, final ScriptValue[] args) {
		context.resetTransform();
	}

	/**
	 * Four coordinates are converted to double and passed to createLinearGradient. The result goes
	 * through the same EventDispatcher filter and SvgValueFactory wrapping as getCanvas, so a
	 * result that is not an EventDispatcher reaches the script as null.
	 */
	private ScriptValue invokeCreateLinearGradient(final CanvasContext context, final ScriptValue[] args) {
        final EventDispatcher canvas = TypeUtils.tryCast(context.createLinearGradient(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue()), EventDispatcher.class);
        return (canvas != null)
                ? SvgValueFactory.create(canvas, getScriptContext()).toScriptValue()
                : null;
	}

	/**
	 * Six doubles are converted in order, args[0] to args[5], then the result is filtered and
	 * wrapped like the linear case.
	 */
	private ScriptValue invokeCreateRadialGradient(final CanvasContext context, final ScriptValue[] args) {
        final EventDispatcher canvas = TypeUtils.tryCast(context.createRadialGradient(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue()), EventDispatcher.class);
        return (canvas != null)
                ? SvgValueFactory.create(canvas, getScriptContext()).toScriptValue()
                : null;
	}

	/**
	 * Only the two-argument form exists. The first argument selects the overload by runtime type,
	 * with the image element checked before the canvas element. The second argument is cast
	 * straight to String without conversion, so a non-string repetition value throws
	 * ClassCastException.
	 */
	private ScriptValue invokeCreatePattern(final CanvasContext context, final ScriptValue[] args) {
		switch (args.length) {
			case 2:
				if (TypeUtils.isInstance(args[0].getValue(), HtmlImageElement.class)) {
					final EventDispatcher image = TypeUtils.tryCast(context.createPattern((HtmlImageElement)args[0].getValue(), (String)args[1].getValue()), EventDispatcher.class);
                    return (image != null)
                            ? SvgValueFactory.create(image, getScriptContext()).toScriptValue()
                            : null;
                }

				if (TypeUtils.isInstance(args[0].getValue(), CanvasElement.class)) {
					final EventDispatcher canvas = TypeUtils.tryCast(context.createPattern((CanvasElement)args[0].getValue(), (String)args[1].getValue()), EventDispatcher.class);
                    return (canvas != null)
                            ? SvgValueFactory.create(canvas, getScriptContext()).toScriptValue()
                            : null;
                }

				// A first argument that is neither an image element nor a canvas element ends
				// here, even with the right count.
				throw new NotSupportedException2("Method CreatePattern is not implemented for such type of the first parameter");
			// Any count other than two throws, with the count formatted into the message; for
			// example, three arguments report 3.
			default:
				throw new NotSupportedException2(StringUtils.format("Method CreatePattern with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	/**
	 * Four doubles in x, y, width, height order.
	 */
	private void invokeClearRect(final CanvasContext context, final ScriptValue[] args) {
		context.clearRect(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	/**
	 * Same four-number layout as clearRect, forwarded to fillRect.
	 */
	private void invokeFillRect(final CanvasContext context, final ScriptValue[] args) {
		context.fillRect(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	/**
	 * Same four-number layout, forwarded to strokeRect.
	 */
	private void invokeStrokeRect(final CanvasContext context, final ScriptValue[] args) {
		context.strokeRect(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	/**
	 * Forwards with no arguments; anything passed is ignored.
	 */
	private void invokeBeginPath(final CanvasContext context, final ScriptValue[] args) {
		context.beginPath();
	}

	/**
	 * Dispatches on argument count. With none, it calls the no-argument fill. With one, the
	 * argument is either a rule or a path, told apart by runtime type. With two, the first is a
	 * path and the second a rule. Three or more throw NotSupportedException2.
	 */
	private void invokeFill(final CanvasContext context, final ScriptValue[] args) {
		switch (args.length) {
			case 0:
				context.fill();
				break;
			case 1:
				// A String, Integer or Double is treated as a fill rule. It is turned into text
				// with toString, looked up as a FillRule with parse and flag true, and cast to
				// int. This is the same parse call isPointInPath uses for its built-in "nonzero".
				// A number such as 1 is therefore looked up from the text "1".
				if (TypeUtils.isInstance(args[0].getValue(), String.class) || TypeUtils.isInstance(args[0].getValue(), Integer.class) || TypeUtils.isInstance(args[0].getValue(), Double.class)) {
					context.fill((int)RuleParser.parse(TypeUtils.typeOf(FillRule.class), args[0].getValue().toString(), true));
					break;
				}

				// Checked only after the rule types, so a path object reaches this branch and is
				// filled as given.
				if (TypeUtils.isInstance(args[0].getValue(), CanvasPath.class)) {
					context.fill((CanvasPath)args[0].getValue());
					break;
				}

				// A single argument of any other type reaches this break, and fill is not called.
				break;
			case 2:
				// args[0] is cast to CanvasPath without a type check, so a non-path first argument
				// throws ClassCastException. args[1] is parsed the same way as the one-argument
				// rule.
				context.fill((CanvasPath)args[0].getValue(), (int)RuleParser.parse(TypeUtils.typeOf(FillRule.class), args[1].getValue().toString(), true));
				break;
			default:
				throw new NotSupportedException2(StringUtils.format("Method Fill with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	/**
	 * With no arguments, the current path is stroked. With one, the argument is cast to CanvasPath
	 * without a check. Stroke has no rule parameter, so two or more arguments throw.
	 */
	private void invokeStroke(final CanvasContext context, final ScriptValue[] args) {
		switch (args.length) {
			case 0:
				context.stroke();
				break;
			case 1:
				context.stroke((CanvasPath)args[0].getValue());
				break;
			default:
				throw new NotSupportedException2(StringUtils.format("Method Stroke with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	/**
	 * Only args[0] is read, cast directly to XmlElement2. A missing argument throws
	 * ArrayIndexOutOfBoundsException, and a value of another type throws ClassCastException.
	 */
	private void invokeDrawFocusIfNeeded(final CanvasContext context, final ScriptValue[] args) {
		context.drawFocusIfNeeded((XmlElement2)args[0].getValue());
	}

	/**
	 * Unlike fill, clip upper-cases the first character of the rule text and then looks it up with
	 * parseExact. For example, "evenodd" is looked up as "Evenodd" and "nonzero" as "Nonzero". An
	 * empty string throws StringIndexOutOfBoundsException at charAt(0).
	 */
	private void invokeClip(final CanvasContext context, final ScriptValue[] args) {
		switch (args.length) {
			case 0:
				context.clip();
				break;
			case 1:
				// With one argument, the argument is always treated as rule text. Unlike fill, a
				// lone path here is not recognised; its toString output goes through the rule
				// lookup.
				context.clip((int)RuleParser.parseExact(TypeUtils.typeOf(FillRule.class), StringUtils.concat(StringUtils.fromChar(CharCodec.toUpperCase(args[0].getValue().toString().charAt(0))), StringUtils.substring(args[0].getValue().toString(), 1))));
				break;
			case 2:
				// With two arguments, args[0] is cast to CanvasPath without a check, and the rule
				// comes from args[1] with the same first-letter normalisation.
				context.clip((CanvasPath)args[0].getValue(), (int)RuleParser.parseExact(TypeUtils.typeOf(FillRule.class), StringUtils.concat(StringUtils.fromChar(CharCodec.toUpperCase(args[1].getValue().toString().charAt(0))), StringUtils.substring(args[1].getValue().toString(), 1))));
				break;
			default:
				throw new NotSupportedException2(StringUtils.format("Method Clip with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	/**
	 * The boolean from CanvasContext is boxed and then wrapped, so the script receives a wrapped
	 * Boolean in every branch.
	 */
	private ScriptValue invokeIsPointInPath(final CanvasContext context, final ScriptValue[] args) {
		// Two, three or four arguments are accepted; the two-argument form uses the nonzero fill
		// rule. Any other count throws NotSupportedException2.
		switch (args.length) {
			case 2:
				// Two arguments are x and y, tested with the nonzero fill rule.
				return wrap(TypeUtils.box(context.isPointInPath(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), (int)RuleParser.parse(TypeUtils.typeOf(FillRule.class), "nonzero", true))));
			case 3:
				// The third argument is the rule, normalised like clip: its first character is
				// upper-cased, the rest is kept, and parseExact does the lookup. For example,
				// "evenodd" is looked up as "Evenodd".
				return wrap(TypeUtils.box(context.isPointInPath(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), (int)RuleParser.parseExact(TypeUtils.typeOf(FillRule.class), StringUtils.concat(StringUtils.fromChar(CharCodec.toUpperCase(args[2].getValue().toString().charAt(0))), StringUtils.substring(args[2].getValue().toString(), 1))))));
			case 4:
				// With four arguments the path comes first, so the coordinates move to args[1] and
				// args[2] and the rule to args[3]. args[0] is cast to CanvasPath without a check.
				return wrap(TypeUtils.box(context.isPointInPath((CanvasPath)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), (int)RuleParser.parseExact(TypeUtils.typeOf(FillRule.class), StringUtils.concat(StringUtils.fromChar(CharCodec.toUpperCase(args[3].getValue().toString().charAt(0))), StringUtils.substring(args[3].getValue().toString(), 1))))));
			default:
				throw new NotSupportedException2(StringUtils.format("Method IsPointInPath with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	/**
	 * Only the x, y form is bound; arguments after the second are ignored. There is no path-first
	 * branch, so whatever is in args[0] goes through the double conversion.
	 */
	private ScriptValue invokeIsPointInStroke(final CanvasContext context, final ScriptValue[] args) {
		return wrap(TypeUtils.box(context.isPointInStroke(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue())));
	}

	/**
	 * The text in args[0] is cast to String without conversion, so a number passed as text throws
	 * ClassCastException. x and y are required. The fourth argument is optional and stays null
	 * when only three are given; for example, fillText("a", 10, 20) calls fillText("a", 10.0,
	 * 20.0, null).
	 */
	private void invokeFillText(final CanvasContext context, final ScriptValue[] args) {
        final String canvas = (String)args[0].getValue();
        final double value = TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue();
        final double value2 = TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue();
        Double value3 = null;
        if (args.length > 3) {
            // The conversion result is cast to Double instead of being unboxed, so the value stays
            // an object and the null default above survives when the argument is absent.
            value3 = (Double)Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class));
        }
        context.fillText(canvas, value, value2, value3);
	}

	/**
	 * Same argument handling as invokeFillText, forwarding to strokeText.
	 */
	private void invokeStrokeText(final CanvasContext context, final ScriptValue[] args) {
        final String canvas = (String)args[0].getValue();
        final double value = TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue();
        final double value2 = TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue();
        Double value3 = null;
        if (args.length > 3) {
            value3 = (Double)Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class));
        }
        context.strokeText(canvas, value, value2, value3);
	}

	/**
	 * The text is cast to String without conversion. The metrics object returned by the context is
	 * filtered to EventDispatcher and wrapped, or returned as null when the filter rejects it.
	 */
	private ScriptValue invokeMeasureText(final CanvasContext context, final ScriptValue[] args) {
        final EventDispatcher canvas = TypeUtils.tryCast(context.measureText((String)args[0].getValue()), EventDispatcher.class);
        return (canvas != null)
                ? SvgValueFactory.create(canvas, getScriptContext()).toScriptValue()
                : null;
	}

	/**
	 * Accepts 3, 5 or 9 arguments, matching the three standard drawImage overloads. In each count
	 * the source is an image element or a canvas element, checked in that order. All remaining
	 * arguments are converted to double.
	 */
	private void invokeDrawImage(final CanvasContext context, final ScriptValue[] args) {
		switch (args.length) {
			case 3:
				// With three arguments, the source is followed by the x and y position.
				if (TypeUtils.isInstance(args[0].getValue(), HtmlImageElement.class)) {
					context.drawImage((HtmlImageElement)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
					break;
				}

				if (TypeUtils.isInstance(args[0].getValue(), CanvasElement.class)) {
					context.drawImage((CanvasElement)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
				}

				// A source of neither type falls through to this break without drawing; the 5- and
				// 9-argument forms behave the same way.
				break;
			// Five arguments: the source, then x, y, width and height in args[1] to args[4].
			case 5:
				if (TypeUtils.isInstance(args[0].getValue(), HtmlImageElement.class)) {
					context.drawImage((HtmlImageElement)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
					break;
				}

				if (TypeUtils.isInstance(args[0].getValue(), CanvasElement.class)) {
					context.drawImage((CanvasElement)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
				}

				break;
			// Nine arguments: the source, then a source rectangle in args[1] to args[4] and a
			// destination rectangle in args[5] to args[8], forwarded in that order.
			case 9:
				if (TypeUtils.isInstance(args[0].getValue(), HtmlImageElement.class)) {
					context.drawImage((HtmlImageElement)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[6].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[7].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[8].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
					break;
				}

				if (TypeUtils.isInstance(args[0].getValue(), CanvasElement.class)) {
					context.drawImage((CanvasElement)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[6].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[7].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[8].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
				}

				break;
			// Counts such as 4, 6, 7 or 8 have no branch and throw, with the count in the message.
			default:
				throw new NotSupportedException2(StringUtils.format("Method DrawImage with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	/**
	 * The identifier is cast to String without conversion, so a numeric identifier throws
	 * ClassCastException.
	 */
	private void invokeRemoveHitRegion(final CanvasContext context, final ScriptValue[] args) {
		context.removeHitRegion((String)args[0].getValue());
	}

	/**
	 * Takes no arguments; any passed are ignored.
	 */
	private void invokeClearHitRegions(final CanvasContext context, final ScriptValue[] args) {
		context.clearHitRegions();
	}

	/**
	 * With one argument, it is cast to Raster2 and passed to the copy-style createImageData. With
	 * two, both are converted to double as width and height. Both results are filtered to
	 * EventDispatcher and wrapped. Other counts throw.
	 */
	private ScriptValue invokeCreateImageData(final CanvasContext context, final ScriptValue[] args) {
		switch (args.length) {
			case 1: {
                // The cast to Raster2 is unchecked, so a plain number here throws
                // ClassCastException; a lone number is not treated as a size.
                final EventDispatcher canvas2 = TypeUtils.tryCast(context.createImageData((Raster2)args[0].getValue()), EventDispatcher.class);
                return (canvas2 != null)
                        ? SvgValueFactory.create(canvas2, getScriptContext()).toScriptValue()
                        : null;
                }
			case 2: {
                // For example, createImageData(4, 3) calls context.createImageData(4.0, 3.0); a
                // wrapped result is returned, or null if the filter rejects it.
                final EventDispatcher canvas3 = TypeUtils.tryCast(context.createImageData(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue()), EventDispatcher.class);
                return (canvas3 != null)
                        ? SvgValueFactory.create(canvas3, getScriptContext()).toScriptValue()
                        : null;
                }
			default:
				throw new NotSupportedException2(StringUtils.format("Method CreateImageData with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	/**
	 * Four doubles in x, y, width, height order. The pixel object is filtered to EventDispatcher
	 * and wrapped like the other returned objects.
	 */
	private ScriptValue invokeGetImageData(final CanvasContext context, final ScriptValue[] args) {
        final EventDispatcher canvas = TypeUtils.tryCast(context.getImageData(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue()), EventDispatcher.class);
        return (canvas != null)
                ? SvgValueFactory.create(canvas, getScriptContext()).toScriptValue()
                : null;
	}

	/**
	 * The first argument is always cast to Raster2 without a check. With three arguments, x and y
	 * follow it. With seven, the same x and y are followed by four more doubles in args[3] to
	 * args[6]. Other counts throw.
	 */
	private void invokePutImageData(final CanvasContext context, final ScriptValue[] args) {
		switch (args.length) {
			case 3:
				context.putImageData((Raster2)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
				break;
			case 7:
				context.putImageData((Raster2)args[0].getValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[6].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
				break;
			default:
				throw new NotSupportedException2(StringUtils.format("Method PutImageData with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	/**
	 * args[0] itself, not its getValue, is cast to ScriptArray, so the first argument must be a
	 * script array object. Anything else throws ClassCastException, and a missing argument throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void invokeSetLineDash(final CanvasContext context, final ScriptValue[] args) {
		final ScriptArray segments = (ScriptArray)args[0];
		// An empty array takes a shortcut that passes a zero-length double[] without creating an
		// iterator.
		if (segments.getLength() == 0) {
			context.setLineDash(new double[0]);
			return;
		}

		// The target array is sized from getLength(), and each item fills the next slot in
		// iteration order. For example, a script array [4, 2] yields {4.0, 2.0}.
		final double[] array = new double[segments.getLength()];
		int index = 0;
		final ItemCollection items = segments.getItems();
		Iterator item1 = items.iterator();
		// Conversion can throw part way through the array; the finally block still runs, and
		// context.setLineDash is then never reached.
		try {
			while (item1.hasNext()) {
				final ScriptValue value = (ScriptValue)item1.next();
				array[index++] = TypeUtils.unbox(Conversion.convert(value.getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue();
			}
		}
		finally {
			final Iterator iterator = item1;
			// The iterator is disposed only if it implements Disposable; plain iterators are left
			// alone.
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}
		}

		// The context receives the fully built array only after iteration and disposal have
		// finished.
		context.setLineDash(array);
	}

	private ScriptValue invokeGetLineDash(final CanvasContext context, final ScriptValue[] args) {
		// Returns the context's value wrapped directly, without boxing or per-element conversion;
		// args are ignored.
		return wrap(context.getLineDash());
	}

	/**
	 * Takes no arguments; any passed are ignored.
	 */
	private void invokeClosePath(final CanvasContext context, final ScriptValue[] args) {
		context.closePath();
	}

	private void invokeMoveTo(final CanvasContext context, final ScriptValue[] args) {
		// Two doubles, x then y, taken from args[0] and args[1].
		context.moveTo(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private void invokeLineTo(final CanvasContext context, final ScriptValue[] args) {
		// Same two-coordinate layout as moveTo.
		context.lineTo(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private void invokeQuadraticCurveTo(final CanvasContext context, final ScriptValue[] args) {
		// Four doubles in script order: the control point, then the end point.
		context.quadraticCurveTo(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private void invokeBezierCurveTo(final CanvasContext context, final ScriptValue[] args) {
		// Six doubles in script order: two control points, then the end point.
		context.bezierCurveTo(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private void invokeArcTo(final CanvasContext context, final ScriptValue[] args) {
		// Five doubles in script order, forwarded positionally to arcTo; the binding does not
		// validate them.
		context.arcTo(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private void invokeRect(final CanvasContext context, final ScriptValue[] args) {
		// Four doubles in x, y, width, height order, added to the current path rather than drawn.
		context.rect(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
	}

	private void invokeArc(final CanvasContext context, final ScriptValue[] args) {
		// With five arguments, all are converted to double and the five-argument arc is called.
		// With six, the last is converted through boolean and passed as the extra flag; for
		// example, arc(0, 0, 10, 0, 3.14, true) ends with true. Other counts throw.
		switch (args.length) {
			case 5:
				context.arc(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
				break;
			case 6:
				context.arc(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
				break;
			default:
				throw new NotSupportedException2(StringUtils.format("Method Arc with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}

	private void invokeEllipse(final CanvasContext context, final ScriptValue[] args) {
		// With seven arguments, all are doubles. With eight, the eighth is converted through
		// boolean, like arc's sixth argument. Other counts throw with the count in the message.
		switch (args.length) {
			case 7:
				context.ellipse(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[6].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue());
				break;
			case 8:
				context.ellipse(TypeUtils.unbox(Conversion.convert(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[6].getValue(), TypeUtils.typeOf(double.class)), double.class).doubleValue(), TypeUtils.unbox(Conversion.convert(args[7].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
				break;
			default:
				throw new NotSupportedException2(StringUtils.format("Method Ellipse with {0} parameters is not implemented", new Object[] { TypeUtils.box(Integer.valueOf(args.length)) }));
		}
	}
}
