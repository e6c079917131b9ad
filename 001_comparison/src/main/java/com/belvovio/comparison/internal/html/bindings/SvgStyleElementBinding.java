/*
 * Exposes an SvgStyle to scripts as "SVGStyleElement", declared under the "SVGElement" parent,
 * with three read/write string properties: type, media and title. Each property pairs an anonymous
 * ValueGetter and ValueSetter whose invoke methods cast the untyped target and value and forward
 * to the private accessors here. Getters wrap the SvgStyle value into a ScriptValue. Setters
 * convert the incoming raw script value to String through ValueConverter before storing it on the
 * element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.svg.elements.SvgStyle;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgStyleElementBinding extends ElementBinding<SvgStyle> {
    public SvgStyleElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGStyleElement";
    }

    @Override
    public String getParentName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Unlike the getter-only bindings, a ValueSetter is passed as the last argument, which
        // gives type a write path; media and title are registered the same way.
        registry.defineProperty("type", 3,
            new ValueGetter() {
                public ScriptValue getType(SvgStyle style) {
                    return SvgStyleElementBinding.this.getType(style);
                }

                @Override
                public Object invoke(Object style) {
                    return getType((SvgStyle) style);
                }
            }, new ValueSetter() {
                public void setType(SvgStyle style, ScriptValue value) {
                    // The outer-class qualifier keeps this call from resolving to the inner
                    // setType of the same name, which would recurse forever.
                    SvgStyleElementBinding.this.setType(style, value);
                }

                @Override
                public void invoke(Object style, Object value) {
                    // The value reaches invoke as Object and must be a ScriptValue; otherwise the
                    // cast throws ClassCastException.
                    setType((SvgStyle) style, (ScriptValue) value);
                }
            });
        registry.defineProperty("media", 3,
            new ValueGetter() {
                public ScriptValue getMedia(SvgStyle style) {
                    return SvgStyleElementBinding.this.getMedia(style);
                }

                @Override
                public Object invoke(Object style) {
                    return getMedia((SvgStyle) style);
                }
            }, new ValueSetter() {
                public void setMedia(SvgStyle style, ScriptValue value) {
                    SvgStyleElementBinding.this.setMedia(style, value);
                }

                @Override
                public void invoke(Object style, Object value) {
                    setMedia((SvgStyle) style, (ScriptValue) value);
                }
            });
        registry.defineProperty("title", 3,
            new ValueGetter() {
                public ScriptValue getTitle(SvgStyle style) {
                    return SvgStyleElementBinding.this.getTitle(style);
                }

                @Override
                public Object invoke(Object style) {
                    return getTitle((SvgStyle) style);
                }
            }, new ValueSetter() {
                public void setTitle(SvgStyle styleElement, ScriptValue value) {
                    SvgStyleElementBinding.this.setTitle(styleElement, value);
                }

                @Override
                public void invoke(Object style, Object value) {
                    setTitle((SvgStyle) style, (ScriptValue) value);
                }
            });
    }

    private ScriptValue getType(SvgStyle style) {
        // The stored type string is wrapped into a ScriptValue for the caller; a null from getType
        // is passed to wrap unchanged.
        return wrap(style.getType());
    }

    private void setType(SvgStyle style, ScriptValue value) {
        // Uses getRawValue and ValueConverter rather than a plain cast, so the script value goes
        // through String conversion before setType; setMedia and setTitle repeat this step.
        String type = (String) ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(String.class));
        style.setType(type);
    }

    private ScriptValue getMedia(SvgStyle style) {
        return wrap(style.getMedia());
    }

    private void setMedia(SvgStyle style, ScriptValue value) {
        String media = (String) ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(String.class));
        style.setMedia(media);
    }

    private ScriptValue getTitle(SvgStyle styleElement) {
        return wrap(styleElement.getTitle());
    }

    private void setTitle(SvgStyle styleElement, ScriptValue value) {
        String title = (String) ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(String.class));
        styleElement.setTitle(title);
    }
}
