/*
 * Exposes an SVG root element to the scripting runtime under the name SVGSVGElement, with
 * SVGGraphicsElement reported as its base. registerProperties maps each script-visible name to a
 * small anonymous adapter, and each adapter forwards to one private helper of this class. Those
 * helpers call the SvgElement and turn what comes back into a ScriptValue: object results are
 * wrapped through SvgValueFactory with the owner document, and primitive results are boxed and
 * passed to toScriptValue. Incoming script values are turned into Java floats or ints with
 * ValueConverter before they reach the element. No state is kept between calls; every read goes
 * straight to the element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.modules.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.core.modules.html.dom.svg.datatypes.SvgMatrix;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.modules.html.scripting.wrappers.SvgValueFactory;

/**
 * Binding typed on SvgElement, so every adapter registered below casts its untyped target to
 * SvgElement before calling a helper.
 */
public class SvgSvgElement extends ElementBinding<SvgElement> {
    /**
     * The document goes straight to ElementBinding; the helpers below take the wrapping document
     * from getOwnerDocument() instead.
     */
    public SvgSvgElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // Constant interface name that scripts see for this binding.
        return "SVGSVGElement";
    }

    @Override
    public String getBaseElementName() {
        // Constant name of the parent interface, returned as a plain string.
        return "SVGGraphicsElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Each property adapter has two layers: invoke(Object) is what the registry can call, and
        // it casts to SvgElement and delegates to the typed getValueFrom. A target that is not an
        // SvgElement throws ClassCastException at that cast. Passing null as the setter makes x
        // read-only, and the same holds for y, width, height, currentTranslate, viewBox and
        // preserveAspectRatio.
        registry.add("x", 1, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getX(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, null);
        registry.add("y", 1, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getY(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, null);
        registry.add("width", 1, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getWidth(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, null);
        registry.add("height", 1, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getHeight(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, null);
        // currentScale and zoomAndPan are the only properties here registered with 3 rather than
        // 1, and the only ones given a setter. The setter's invoke casts its argument to a single
        // ScriptValue, not to an array.
        registry.add("currentScale", 3, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getCurrentScale(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, new ValueSetter() {
            public void setValueOn(SvgElement element, ScriptValue value) {
                setCurrentScale(element, value);
            }

            @Override
            public void invoke(Object target, Object argument) {
                setValueOn((SvgElement) target, (ScriptValue) argument);
            }
        });
        // This property returns an object and has no setter, so a script gets the wrapped value
        // back and cannot reassign the property itself.
        registry.add("currentTranslate", 1, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getCurrentTranslate(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, null);
        registry.add("viewBox", 1, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getViewBox(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, null);
        registry.add("preserveAspectRatio", 1, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getPreserveAspectRatio(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, null);
        // zoomAndPan is read and written as an int, while currentScale uses float; the two helper
        // pairs differ only in that target type.
        registry.add("zoomAndPan", 3, new ValueGetter() {
            public ScriptValue getValueFrom(SvgElement element) {
                return getZoomAndPan(element);
            }

            @Override
            public Object invoke(Object target) {
                return getValueFrom((SvgElement) target);
            }
        }, new ValueSetter() {
            public void setValueOn(SvgElement element, ScriptValue value) {
                setZoomAndPan(element, value);
            }

            @Override
            public void invoke(Object target, Object argument) {
                setValueOn((SvgElement) target, (ScriptValue) argument);
            }
        });
        // Methods with no result go in through the two-argument add with a ValueSetter, and the
        // argument invoke receives is cast to ScriptValue[], the whole argument list. Passing
        // anything else fails with ClassCastException before pauseAnimations runs.
        registry.add("pauseAnimations", new ValueSetter() {
            public void runMethod(SvgElement element, ScriptValue[] args) {
                pauseAnimations(element, args);
            }

            @Override
            public void invoke(Object target, Object argument) {
                runMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        registry.add("unpauseAnimations", new ValueSetter() {
            public void runMethod(SvgElement element, ScriptValue[] args) {
                unpauseAnimations(element, args);
            }

            @Override
            public void invoke(Object target, Object argument) {
                runMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        // animationsPaused is registered as a method through MethodInvoker, not as a property, so
        // a script has to call it to read the flag.
        registry.add("animationsPaused", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return getAnimationsPaused(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        // Registered as a MethodInvoker because it returns a value, unlike setCurrentTime below,
        // which goes through the void ValueSetter path.
        registry.add("getCurrentTime", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return getCurrentTime(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        // The setter-style registration is used here only because the method returns nothing; the
        // float argument is read from the argument array inside the helper.
        registry.add("setCurrentTime", new ValueSetter() {
            public void runMethod(SvgElement element, ScriptValue[] args) {
                setCurrentTime(element, args);
            }

            @Override
            public void invoke(Object target, Object argument) {
                runMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        // The createSVG* factory registrations all share one shape: cast to SvgElement and
        // ScriptValue[], then call a helper that wraps the new object for scripts.
        registry.add("createSVGNumber", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createSVGNumber(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        registry.add("createSVGLength", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createSVGLength(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        registry.add("createSVGAngle", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createSVGAngle(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        registry.add("createSVGPoint", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createSVGPoint(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        registry.add("createSVGMatrix", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createSVGMatrix(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        registry.add("createSVGRect", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createSVGRect(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        registry.add("createSVGTransform", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createSVGTransform(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        // Unlike the other factories, this one reads its first argument, so the argument array
        // must contain at least one entry.
        registry.add("createSVGTransformFromMatrix", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createSVGTransformFromMatrix(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        // Both getElementById and createEvent read a single string argument from the first slot of
        // the array.
        registry.add("getElementById", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return getElementById(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
        registry.add("createEvent", new MethodInvoker() {
            public ScriptValue callMethod(SvgElement element, ScriptValue[] args) {
                return createEvent(element, args);
            }

            @Override
            public Object call(Object target, Object argument) {
                return callMethod((SvgElement) target, (ScriptValue[]) argument);
            }
        });
    }

    /**
     * Wraps the DOM value for scripts; returns null when the value is not an
     * event dispatcher. The other object-valued members below follow the same pattern.
     */
    private ScriptValue getX(SvgElement element) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.getX(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue getY(SvgElement element) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.getY(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue getWidth(SvgElement element) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.getWidth(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue getHeight(SvgElement element) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.getHeight(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue getCurrentScale(SvgElement element) {
        // Primitive path: the value is boxed by TypeUtils.boxValue and then converted by
        // toScriptValue, with no EventDispatcher check. getZoomAndPan, getAnimationsPaused and
        // getCurrentTime follow the same path.
        return toScriptValue(TypeUtils.boxValue(element.getCurrentScale()));
    }

    private void setCurrentScale(SvgElement element, ScriptValue value) {
        // Reads the raw native value of the incoming ScriptValue and asks ValueConverter for a
        // float-typed result. castTo turns it into the boxed Float, and floatValue() unboxes it
        // for the element. The order cannot change: converting comes first, because castTo expects
        // a value that is already of the float type.
        element.setCurrentScale(TypeUtils.castTo(
                ValueConverter.convert(value.getNativeValue(), TypeUtils.typeOf(float.class)),
                float.class).floatValue());
    }

    private ScriptValue getCurrentTranslate(SvgElement element) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.getCurrentTranslate(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue getViewBox(SvgElement element) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.getViewBox(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue getPreserveAspectRatio(SvgElement element) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.getPreserveAspectRatio(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue getZoomAndPan(SvgElement element) {
        // zoomAndPan is an int on the element and goes through boxValue in the same way as
        // currentScale.
        return toScriptValue(TypeUtils.boxValue(element.getZoomAndPan()));
    }

    private void setZoomAndPan(SvgElement element, ScriptValue value) {
        // Same conversion chain as setCurrentScale but aimed at int, so the value reaches
        // setZoomAndPan as a plain int from intValue().
        element.setZoomAndPan(TypeUtils.castTo(
                ValueConverter.convert(value.getNativeValue(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    private void pauseAnimations(SvgElement element, ScriptValue[] args) {
        // The argument array is accepted only to match the runMethod signature and is never read,
        // so any extra script arguments are silently dropped; unpauseAnimations behaves the same.
        element.pauseAnimations();
    }

    private void unpauseAnimations(SvgElement element, ScriptValue[] args) {
        element.unpauseAnimations();
    }

    private ScriptValue getAnimationsPaused(SvgElement element, ScriptValue[] args) {
        // Returns the element's paused flag boxed and converted, so a script sees it as a plain
        // script value rather than a wrapped object.
        return toScriptValue(TypeUtils.boxValue(element.animationsPaused()));
    }

    private ScriptValue getCurrentTime(SvgElement element, ScriptValue[] args) {
        // getCurrentTime ignores its arguments and reports the element's time through the same
        // boxing path as currentScale.
        return toScriptValue(TypeUtils.boxValue(element.getCurrentTime()));
    }

    private void setCurrentTime(SvgElement element, ScriptValue[] args) {
        // Takes the time from args[0] with getValue(), whereas the property setters read
        // getNativeValue(). It then converts to float in the same way as setCurrentScale. Calling
        // it with an empty argument array throws ArrayIndexOutOfBoundsException before the element
        // is touched.
        element.setCurrentTime(TypeUtils.castTo(
                ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }

    private ScriptValue createSVGNumber(SvgElement element, ScriptValue[] args) {
        // None of the createSVG* helpers read args. Each one asks the element for a new object and
        // passes it through the EventDispatcher wrapping pattern, so a factory result that is not
        // an EventDispatcher reaches the script as null.
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createSVGNumber(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue createSVGLength(SvgElement element, ScriptValue[] args) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createSVGLength(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue createSVGAngle(SvgElement element, ScriptValue[] args) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createSVGAngle(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue createSVGPoint(SvgElement element, ScriptValue[] args) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createSVGPoint(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue createSVGMatrix(SvgElement element, ScriptValue[] args) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createSVGMatrix(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue createSVGRect(SvgElement element, ScriptValue[] args) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createSVGRect(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue createSVGTransform(SvgElement element, ScriptValue[] args) {
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createSVGTransform(), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue createSVGTransformFromMatrix(SvgElement element, ScriptValue[] args) {
        // The first argument's value is cast straight to SvgMatrix with no conversion, so a script
        // passing anything other than a matrix value gets a ClassCastException. A missing argument
        // gets an ArrayIndexOutOfBoundsException.
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createSVGTransformFromMatrix((SvgMatrix) args[0]
                .getValue()), EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue getElementById(SvgElement element, ScriptValue[] args) {
        // The id is taken as the first argument's value cast to String, with no conversion, so a
        // non-string value throws ClassCastException. A lookup result that is not an
        // EventDispatcher comes back to the script as null.
        EventDispatcher eventDispatcher = TypeUtils.cast(element.getElementById((String) args[0].getValue()),
                EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }

    private ScriptValue createEvent(SvgElement element, ScriptValue[] args) {
        // The event type string is read the same way as the id in getElementById, by a direct
        // String cast of args[0].getValue(). The new event is then wrapped for scripts only when
        // it is an EventDispatcher.
        EventDispatcher eventDispatcher = TypeUtils.cast(element.createEvent((String) args[0].getValue()),
                EventDispatcher.class);
        return eventDispatcher != null
                ? SvgValueFactory.create(eventDispatcher, getOwnerDocument()).getScriptValue()
                : null;
    }
}
