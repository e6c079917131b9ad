/*
 * Exposes CanvasPath to scripts as a "Path2D" type. construct builds the native path from the
 * script's constructor arguments and wraps it with the owning document. registerMethods maps each
 * script method name to an anonymous ValueSetter whose invoke casts the untyped target and
 * argument array, then forwards to a private apply method. Each apply method converts script
 * values with ValueConverter.changeType and TypeUtils.unbox before calling the matching CanvasPath
 * operation. Only arc and ellipse check how many arguments they received; the others index args
 * directly, so too few arguments end in an ArrayIndexOutOfBoundsException.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.canvas.context.CanvasPath;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.render.html.runtime.system.lang.NotImplementedException;
import com.belvovio.comparison.internal.vendor.render.html.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.vendor.render.html.runtime.system.lang.ValueConverter;
import com.belvovio.comparison.internal.vendor.render.html.runtime.system.ops.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.render.html.runtime.wrappers.SvgValueFactory;

/**
 * The type argument CanvasPath is the native object that every registered method receives as its
 * target.
 */
public class Path2DHandler extends ElementBinding<CanvasPath> {
    /**
     * The document passed here is handed to the superclass and later read back through getDocument
     * when construct wraps a new path.
     */
    public Path2DHandler(DomDocument document) {
        super(document);
    }

    /**
     * The superclass reads this name as the identifier of the binding.
     */
    @Override
    public String getName() {
        return "Path2D";
    }

    @Override
    protected void registerMethods(PropertyRegistry registry) {
        // Every registration below follows the same two-layer shape: invoke receives plain Objects
        // from the registry and casts them, and call does the typed forwarding. A target that is
        // not a CanvasPath, or arguments that are not a ScriptValue array, fail with
        // ClassCastException inside invoke before any apply method runs.
        registry.register("addPath", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyAddPath(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        // closePath takes no script arguments; whatever array arrives is passed along and ignored
        // by applyClosePath.
        registry.register("closePath", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyClosePath(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        registry.register("moveTo", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyMoveTo(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        registry.register("lineTo", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyLineTo(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        registry.register("quadraticCurveTo", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyQuadraticCurveTo(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        registry.register("bezierCurveTo", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyBezierCurveTo(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        // arcTo, rect and the curve methods all use fixed argument counts, read by position in
        // their apply methods.
        registry.register("arcTo", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyArcTo(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        registry.register("rect", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyRect(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        // arc and ellipse are registered like the rest, but their apply methods choose a
        // CanvasPath overload based on the number of arguments.
        registry.register("arc", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyArc(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
        registry.register("ellipse", new ValueSetter() {
            public void call(CanvasPath path, ScriptValue[] args) {
                Path2DHandler.this.applyEllipse(path, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.call((CanvasPath) target, (ScriptValue[]) arguments);
            }
        });
    }

    // Creates an empty path, a copy of another path, or a path built from a string.
    @Override
    protected ScriptValue construct(ScriptValue[] args) {
        // path stays null when arguments are present but the first one is neither a CanvasPath nor
        // a String, for example a number. Arguments after the first are never read.
        CanvasPath path = null;
        switch (args.length) {
            case 0:
                path = new CanvasPath();
                break;
            default:
                // Passing an existing path goes through the CanvasPath constructor that takes a
                // CanvasPath, so the script receives a new CanvasPath object rather than the one
                // it passed in.
                if (TypeUtils.isInstance(args[0].getValue(), CanvasPath.class)) {
                    CanvasPath value = (CanvasPath) args[0].getValue();
                    path = new CanvasPath(value);
                }
                // The two type checks run one after the other, not as if/else. A value cannot be
                // both types, so at most one of them assigns path.
                if (TypeUtils.isInstance(args[0].getValue(), String.class)) {
                    String value = (String) args[0].getValue();
                    path = new CanvasPath(value);
                }
                break;
        }
        // The result is wrapped only when asType yields a non-null EventDispatcher for the path.
        // Otherwise the null check makes construct return null rather than a wrapped value.
        EventDispatcher dispatcher = TypeUtils.asType(path, EventDispatcher.class);
        return (dispatcher != null) ? SvgValueFactory.wrap(dispatcher, this.getDocument()).toScriptValue() : null;
    }

    private void applyAddPath(CanvasPath path, ScriptValue[] args) {
        // Both arguments are required and are cast directly, with no ValueConverter step. A script
        // value whose underlying object is not a CanvasPath or Matrix2 throws ClassCastException.
        path.appendPath((CanvasPath) args[0].getValue(), (Matrix2) args[1].getValue());
    }

    /**
     * The args array is deliberately unused, so extra arguments are accepted silently.
     */
    private void applyClosePath(CanvasPath path, ScriptValue[] args) {
        path.closePath();
    }

    private void applyMoveTo(CanvasPath path, ScriptValue[] args) {
        // Every numeric argument goes through the same two steps: changeType converts the raw
        // script value to a double-typed object, and unbox yields the primitive. For example,
        // moveTo(10, 20) becomes path.moveTo(10.0, 20.0).
        path.moveTo(
                (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class));
    }

    private void applyLineTo(CanvasPath path, ScriptValue[] args) {
        // Same conversion as moveTo. Arguments beyond the second are ignored.
        path.lineTo(
                (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class));
    }

    private void applyQuadraticCurveTo(CanvasPath path, ScriptValue[] args) {
        // Arguments are passed in the canvas API order: control point x and y, then end point x
        // and y. Only indices 0 to 3 are read.
        path.quadraticCurveTo(
                (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class));
    }

    private void applyBezierCurveTo(CanvasPath path, ScriptValue[] args) {
        // Six positional values in canvas order: first control point, second control point, then
        // end point, each as an x and y pair.
        path.bezierCurveTo(
                (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class));
    }

    private void applyArcTo(CanvasPath path, ScriptValue[] args) {
        // Five positional values: two tangent points as x1, y1, x2, y2, followed by the radius.
        // Validating the radius is left to CanvasPath.arcTo.
        path.arcTo(
                (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class));
    }

    private void applyRect(CanvasPath path, ScriptValue[] args) {
        // Four positional values: x, y, width, height, all converted to double the same way as
        // moveTo.
        path.rect(
                (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class),
                (double) TypeUtils.unbox(ValueConverter.changeType(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class));
    }

    private void applyArc(CanvasPath path, ScriptValue[] args) {
        // The argument count selects the overload. With 5 arguments (x, y, radius, start angle,
        // end angle), arc(0, 0, 10, 0, 3.14) takes the first case. Adding a sixth value, as in
        // arc(0, 0, 10, 0, 3.14, true), takes the second case, where that last value is converted
        // to boolean instead of double.
        switch (args.length) {
            case 5:
                path.arc(
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class));
                break;
            // The sixth argument is the canvas direction flag. It goes through changeType to a
            // boolean type, so its truthiness depends on ValueConverter's rules.
            case 6:
                path.arc(
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (boolean) TypeUtils.unbox(ValueConverter.changeType(args[5].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class));
                break;
            default:
                // Any other count, such as 4 or 7, throws NotImplementedException. The count is
                // boxed and inserted into the message's {0} placeholder, and CanvasPath is never
                // called.
                throw new NotImplementedException(StringUtils.format(
                        "Method Arc with {0} parameters is not implemented",
                        new Object[]{TypeUtils.box(Integer.valueOf(args.length))}));
        }
    }

    private void applyEllipse(CanvasPath path, ScriptValue[] args) {
        // Same count-based dispatch as arc. Seven arguments (center x and y, radius x and y,
        // rotation, start angle, end angle) call the all-double overload.
        switch (args.length) {
            case 7:
                path.ellipse(
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[6].getValue(), TypeUtils.typeOf(double.class)), double.class));
                break;
            // With eight arguments, the last one is converted to boolean as the direction flag,
            // matching the sixth argument of arc.
            case 8:
                path.ellipse(
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[0].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[1].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[2].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[3].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[4].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[5].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (double) TypeUtils.unbox(ValueConverter.changeType(args[6].getValue(), TypeUtils.typeOf(double.class)), double.class),
                        (boolean) TypeUtils.unbox(ValueConverter.changeType(args[7].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class));
                break;
            default:
                // Counts other than 7 or 8, for example 6, throw NotImplementedException with the
                // count in the message, so the path is left unchanged.
                throw new NotImplementedException(StringUtils.format(
                        "Method Ellipse with {0} parameters is not implemented",
                        new Object[]{TypeUtils.box(Integer.valueOf(args.length))}));
        }
    }
}
