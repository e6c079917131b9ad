/*
 * Exposes a canvas element as the script type HTMLCanvasElement, parent HTMLElement, with
 * read-write width and height and the two methods toDataURL and getContext. Property delegates
 * cast the target to CanvasElement and forward to private accessors. Method delegates also cast
 * the untyped args to ScriptValue[] and pass the array to a private call method that reads
 * positional arguments itself. Dimensions travel as long in both directions. Method results are
 * wrapped directly with wrapValue or, for context objects, through SvgValueFactory with this
 * binding's runtime.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.CanvasElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.core.html.scripting.wrappers.SvgValueFactory;

public class HtmlCanvasElementBinding
extends ElementBinding<CanvasElement> {

    public HtmlCanvasElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLCanvasElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("width", 3, new ValueGetter(){

            public ScriptValue get(CanvasElement canvas) {
                return HtmlCanvasElementBinding.this.getWidth(canvas);
            }

            @Override
            public Object invoke(Object target) {
                return get((CanvasElement) target);
            }
        }, new ValueSetter(){

            public void set(CanvasElement canvas, ScriptValue value) {
                HtmlCanvasElementBinding.this.setWidth(canvas, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((CanvasElement) target, (ScriptValue) value);
            }
        });
        registry.addProperty("height", 3, new ValueGetter(){

            public ScriptValue get(CanvasElement canvas) {
                return HtmlCanvasElementBinding.this.getHeight(canvas);
            }

            @Override
            public Object invoke(Object target) {
                return get((CanvasElement) target);
            }
        }, new ValueSetter(){

            public void set(CanvasElement canvas, ScriptValue value) {
                HtmlCanvasElementBinding.this.setHeight(canvas, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((CanvasElement) target, (ScriptValue) value);
            }
        });
        // Methods are registered without a flag. Each invoker's invokeMethod casts args to
        // ScriptValue[], so the caller must pass the arguments as that array type.
        registry.addMethod("toDataURL", new MethodInvoker(){

            public ScriptValue call(CanvasElement canvas, ScriptValue[] args) {
                return HtmlCanvasElementBinding.this.callToDataURL(canvas, args);
            }

            @Override
            public Object invokeMethod(Object target, Object args) {
                return call((CanvasElement) target, (ScriptValue[]) args);
            }
        });
        registry.addMethod("getContext", new MethodInvoker(){

            public ScriptValue call(CanvasElement canvas, ScriptValue[] args) {
                return HtmlCanvasElementBinding.this.callGetContext(canvas, args);
            }

            @Override
            public Object invokeMethod(Object target, Object args) {
                return call((CanvasElement) target, (ScriptValue[]) args);
            }
        });
    }

    private ScriptValue getWidth(CanvasElement canvas) {
        // The long from getWidth is boxed before wrapValue; height below does the same.
        return wrapValue(TypeUtils.box(canvas.getWidth()));
    }

    private void setWidth(CanvasElement canvas, ScriptValue value) {
        // Conversion targets primitive long; unboxAs returns a Long that unboxes into width. For
        // example, a script value of 300 reaches canvas.setWidth(300L).
        long width = TypeUtils.unboxAs(ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE);
        canvas.setWidth(width);
    }

    private ScriptValue getHeight(CanvasElement canvas) {
        return wrapValue(TypeUtils.box(canvas.getHeight()));
    }

    private void setHeight(CanvasElement canvas, ScriptValue value) {
        long height = TypeUtils.unboxAs(ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE);
        canvas.setHeight(height);
    }

    /**
     * Both arguments are optional: a missing MIME type means "image/png" and a missing quality is
     * passed as 1. The MIME type is cast directly, so a non-string first argument throws ClassCastException.
     * Quality, by contrast, goes through the converter to double.
     */
    private ScriptValue callToDataURL(CanvasElement canvas, ScriptValue[] args) {
        String mimeType = args.length > 0 ? (String)args[0].getValue() : "image/png";
        // The literal 1 is widened to 1.0 by the conditional, because the other branch is a
        // double.
        double quality = args.length > 1 ? TypeUtils.unboxAs(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(Double.TYPE)), Double.TYPE) : 1;
        return wrapValue(canvas.toDataUrl(mimeType, quality));
    }

    private ScriptValue callGetContext(CanvasElement canvas, ScriptValue[] args) {
        // The context id is required: an empty args array throws ArrayIndexOutOfBoundsException
        // here, and a non-string first argument throws ClassCastException.
        String contextId = (String)args[0].getValue();
        // A second argument is cast to Object[] with castTo and passed on as extra context
        // arguments; with only one argument, null is passed instead.
        Object[] contextArgs = args.length > 1 ? TypeUtils.castTo(args[1].getValue(), Object[].class) : null;
        // Whatever getContext returns is narrowed to EventDispatcher. A null result from asType
        // becomes a Java null return; otherwise the dispatcher is wrapped via SvgValueFactory and
        // its script value is returned.
        EventDispatcher dispatcher = TypeUtils.asType(canvas.getContext(contextId, contextArgs), EventDispatcher.class);
        return dispatcher == null ? null : SvgValueFactory.wrap(dispatcher, this.getRuntime()).getScriptValue();
    }

}
