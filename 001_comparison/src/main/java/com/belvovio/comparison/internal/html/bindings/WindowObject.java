/*
 * Exposes a window-style object to scripts by filling a PropertyRegistry with named entries whose
 * anonymous callbacks forward to private methods of this binding. For each on-prefixed event
 * property, registerHandlers adds a pair of setters: the first attaches and the second detaches a
 * listener that the runtime's ScriptListenerFactory builds for the matching lowercase event type
 * on the LinkHandler. Object-valued properties such as window, top or parent fetch an object from
 * the LinkHandler or LinkContainer and wrap it through SvgValueFactory when it is an
 * EventDispatcher; otherwise they yield null. name is the one property with both read and write
 * paths. Dialog, timer and style entries index into the script argument array and convert or cast
 * values before calling the LinkHandler, then wrap any result. Listener and wrapping callbacks
 * look up the runtime through getRuntime on every call rather than at registration time.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.document.html.jsmap.ScriptListenerFactory;
import com.belvovio.comparison.internal.links.LinkContainer;
import com.belvovio.comparison.internal.links.LinkHandler;
import com.belvovio.comparison.internal.vendor.document.html.scripting.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.document.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.document.html.scripting.wrappers.SvgValueFactory;

/**
 * Script binding for the Window object: event handler properties, window properties and methods.
 */
public class WindowObject extends ElementBinding<LinkHandler> {
    /**
     * Passes the document straight to ElementBinding. The class declares no fields, so every later
     * call reads its state from the LinkHandler or LinkContainer it is handed and from getRuntime.
     */
    public WindowObject(DomDocument document) {
        super(document);
    }

    /**
     * Fixed type name reported for this binding; it is a constant string returned unchanged on
     * every call, with no lookup behind it.
     */
    @Override
    public String getName() {
        return "Window";
    }

    /**
     * Names EventTarget as the parent type of this binding; like getName it is a constant with no
     * state behind it.
     */
    @Override
    public String getParentName() {
        return "EventTarget";
    }

    /**
     * Fills the registry in one pass and in a fixed order: the on-prefixed event properties, then
     * the properties, then alert, the dialogs, the timers and getComputedStyle. Each callback is
     * an anonymous class in which a typed method does the work and an overridden invoke or apply
     * casts the raw Object arguments to LinkHandler, LinkContainer, ScriptValue or ScriptValue[].
     * A caller that passes any other type gets a ClassCastException before any code of this
     * binding runs.
     */
    @Override
    protected void registerHandlers(final PropertyRegistry registry) {
        // onabort receives two setters. The first calls addAbortListener to attach an "abort"
        // listener to the LinkHandler. The second calls removeAbortListener to detach a listener
        // built from the same link and script value.
        registry.addEventHandler("onabort", new ValueSetter() {
            // Typed entry point that the bridge below reaches after its casts; it only forwards to
            // the enclosing binding through WindowObject.this, so the per-event logic lives in the
            // private helpers further down.
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addAbortListener(link, value);
            }

            // Bridge that the registry calls with plain Objects. link must be a LinkHandler and
            // value a ScriptValue, or the casts throw ClassCastException; every event setter below
            // repeats this shape.
            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            // Removal half of the onabort pair. Its casting rules match the first setter, and it
            // differs only in calling removeAbortListener.
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeAbortListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onblur maps to the "blur" event type. The first setter adds through addBlurListener and
        // the second removes through removeBlurListener, and both pass the link and script value
        // on unchanged.
        registry.addEventHandler("onblur", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addBlurListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeBlurListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // oncancel maps to the "cancel" type. As in every pair here, the setter passed first leads
        // to an add helper and the one passed second leads to a remove helper.
        registry.addEventHandler("oncancel", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addCancelListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeCancelListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // oncanplay targets the event string "canplay": lowercase, without the on prefix. That is
        // the form each helper hands to addEventListener and removeEventListener.
        registry.addEventHandler("oncanplay", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addCanPlayListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeCanPlayListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // oncanplaythrough feeds the "canplaythrough" event. Its add and remove helpers follow the
        // same sequence as abort: look up the factory, build the listener, then call the
        // LinkHandler.
        registry.addEventHandler("oncanplaythrough", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addCanPlayThroughListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeCanPlayThroughListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onchange becomes "change" listeners on the LinkHandler. Neither setter inspects the
        // value, so whatever ScriptValue arrives goes straight to createListener together with the
        // link.
        registry.addEventHandler("onchange", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onclick pairs addClickListener with removeClickListener. Given a script function f, the
        // first setter calls addClickListener(link, f), which registers createListener(link, f)
        // under "click"; the second passes a listener built the same way to removeEventListener.
        registry.addEventHandler("onclick", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addClickListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                // Casts the arguments and re-enters the typed handle above. The registry only ever
                // sees invoke, so handle's LinkHandler and ScriptValue signature is what fixes the
                // accepted argument types.
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeClickListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // oncuechange routes to the "cuechange" type through addCueChangeListener and
        // removeCueChangeListener, with no extra checks on the link or the value.
        registry.addEventHandler("oncuechange", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addCueChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeCueChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // ondblclick maps to "dblclick", the shortened form that the helper passes to
        // addEventListener; the property name and event string differ only by the on prefix.
        registry.addEventHandler("ondblclick", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addDblClickListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeDblClickListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // ondurationchange attaches and detaches "durationchange" listeners; like the other
        // entries it returns nothing to the registry from either setter.
        registry.addEventHandler("ondurationchange", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addDurationChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeDurationChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onemptied wires the "emptied" event type through its add and remove helpers in the usual
        // first-add, second-remove order.
        registry.addEventHandler("onemptied", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addEmptiedListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeEmptiedListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onended links to the "ended" event; each setter builds its listener on demand from the
        // current runtime's listener factory.
        registry.addEventHandler("onended", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addEndedListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeEndedListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onerror attaches "error" event listeners through the same factory as the other events.
        // The value reaches createListener unchanged, with no special handling of its shape.
        registry.addEventHandler("onerror", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addErrorListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeErrorListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onfocus maps to "focus". The paired helpers take the LinkHandler first and the script
        // value second, which is the order the typed handle method receives them in.
        registry.addEventHandler("onfocus", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addFocusListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeFocusListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // oninput attaches "input" listeners. Neither setter holds state between calls, so each
        // registration or removal is computed afresh from its arguments.
        registry.addEventHandler("oninput", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addInputListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeInputListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // oninvalid routes through addInvalidListener and removeInvalidListener for the "invalid"
        // event type.
        registry.addEventHandler("oninvalid", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addInvalidListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeInvalidListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onkeydown handles "keydown". The three key entries (keydown, keypress, keyup) are
        // independent registrations, and setting one does not touch the others.
        registry.addEventHandler("onkeydown", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addKeyDownListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeKeyDownListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onkeypress maps to the "keypress" event string through its own helper pair.
        registry.addEventHandler("onkeypress", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addKeyPressListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeKeyPressListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onkeyup maps to "keyup". Its removal setter calls removeKeyUpListener with the same link
        // and value it receives.
        registry.addEventHandler("onkeyup", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addKeyUpListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeKeyUpListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onload maps to the "load" type. onloadeddata, onloadedmetadata and onloadstart below are
        // separate event strings with their own helpers, not variants of this one.
        registry.addEventHandler("onload", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addLoadListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeLoadListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onloadeddata feeds "loadeddata" listeners through addLoadedDataListener and
        // removeLoadedDataListener.
        registry.addEventHandler("onloadeddata", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addLoadedDataListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeLoadedDataListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onloadedmetadata wires the "loadedmetadata" event, again first-add and second-remove.
        registry.addEventHandler("onloadedmetadata", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addLoadedMetadataListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeLoadedMetadataListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onloadstart routes to "loadstart" through its helper pair.
        registry.addEventHandler("onloadstart", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addLoadStartListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeLoadStartListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmousedown maps to "mousedown". The mouse entries that follow each pair their own add
        // and remove helpers and share no code beyond the common pattern.
        registry.addEventHandler("onmousedown", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMouseDownListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMouseDownListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmouseenter attaches and detaches "mouseenter" listeners.
        registry.addEventHandler("onmouseenter", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMouseEnterListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMouseEnterListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmouseleave maps to the "mouseleave" event string.
        registry.addEventHandler("onmouseleave", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMouseLeaveListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMouseLeaveListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmousemove routes through addMouseMoveListener and removeMouseMoveListener for
        // "mousemove".
        registry.addEventHandler("onmousemove", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMouseMoveListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMouseMoveListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmouseout wires the "mouseout" type.
        registry.addEventHandler("onmouseout", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMouseOutListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMouseOutListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmouseover wires the "mouseover" type; it is distinct from onmouseenter above, which
        // registers under "mouseenter".
        registry.addEventHandler("onmouseover", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMouseOverListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMouseOverListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmouseup maps to "mouseup" through its helper pair.
        registry.addEventHandler("onmouseup", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMouseUpListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMouseUpListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmousewheel registers under the literal "mousewheel"; no other wheel event name is
        // registered in this binding.
        registry.addEventHandler("onmousewheel", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMouseWheelListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMouseWheelListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onpause maps to "pause". The media-style entries that follow (play, playing, progress
        // and so on) each get their own string and helper pair.
        registry.addEventHandler("onpause", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addPauseListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removePauseListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onplay attaches "play" listeners; onplaying just below is a separate "playing"
        // registration.
        registry.addEventHandler("onplay", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addPlayListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removePlayListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onplaying maps to the "playing" event type.
        registry.addEventHandler("onplaying", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addPlayingListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removePlayingListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onprogress routes to "progress" through addProgressListener and removeProgressListener.
        registry.addEventHandler("onprogress", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addProgressListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeProgressListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onratechange wires the "ratechange" event string.
        registry.addEventHandler("onratechange", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addRateChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeRateChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onreset maps to "reset" and, like onsubmit further down, goes through the shared
        // listener factory with no form-specific handling.
        registry.addEventHandler("onreset", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addResetListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeResetListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onresize maps to "resize" through its helper pair.
        registry.addEventHandler("onresize", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addResizeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeResizeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onscroll attaches and detaches "scroll" listeners.
        registry.addEventHandler("onscroll", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addScrollListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeScrollListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onseeked maps to "seeked"; onseeking below registers the separate "seeking" string.
        registry.addEventHandler("onseeked", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addSeekedListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeSeekedListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onseeking routes to "seeking".
        registry.addEventHandler("onseeking", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addSeekingListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeSeekingListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onselect wires the "select" event type.
        registry.addEventHandler("onselect", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addSelectListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeSelectListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onshow maps to "show" through addShowListener and removeShowListener.
        registry.addEventHandler("onshow", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addShowListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeShowListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onstalled attaches "stalled" listeners.
        registry.addEventHandler("onstalled", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addStalledListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeStalledListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onsubmit maps to "submit", using the same first-add, second-remove order as the rest.
        registry.addEventHandler("onsubmit", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addSubmitListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeSubmitListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onsuspend wires the "suspend" event string.
        registry.addEventHandler("onsuspend", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addSuspendListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeSuspendListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // ontimeupdate maps to "timeupdate" through its helper pair.
        registry.addEventHandler("ontimeupdate", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addTimeUpdateListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeTimeUpdateListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // ontoggle routes to the "toggle" event type.
        registry.addEventHandler("ontoggle", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addToggleListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeToggleListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onvolumechange attaches and detaches "volumechange" listeners.
        registry.addEventHandler("onvolumechange", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addVolumeChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeVolumeChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onwaiting maps to "waiting"; it is the last of the entries before the
        // afterprint-to-unload group.
        registry.addEventHandler("onwaiting", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addWaitingListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeWaitingListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // The remaining event entries, onafterprint through onunload, use the same add and remove
        // pattern; here the strings are "afterprint" for both helpers.
        registry.addEventHandler("onafterprint", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addAfterPrintListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeAfterPrintListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onbeforeprint maps to "beforeprint" through addBeforePrintListener and
        // removeBeforePrintListener.
        registry.addEventHandler("onbeforeprint", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addBeforePrintListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeBeforePrintListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onbeforeunload listeners go to the "beforeunload" type. The setter returns nothing, so
        // no value produced by the listener flows back through this registration.
        registry.addEventHandler("onbeforeunload", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addBeforeUnloadListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeBeforeUnloadListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onhashchange wires the "hashchange" event string.
        registry.addEventHandler("onhashchange", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addHashChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeHashChangeListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onmessage maps to "message"; the script value is handed to createListener without
        // inspecting any message data.
        registry.addEventHandler("onmessage", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addMessageListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeMessageListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onoffline attaches "offline" listeners; ononline below registers the separate "online"
        // type.
        registry.addEventHandler("onoffline", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addOfflineListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeOfflineListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // ononline maps to "online" through its helper pair.
        registry.addEventHandler("ononline", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addOnlineListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeOnlineListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onpagehide routes to "pagehide".
        registry.addEventHandler("onpagehide", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addPageHideListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removePageHideListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onpageshow routes to "pageshow".
        registry.addEventHandler("onpageshow", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addPageShowListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removePageShowListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onpopstate wires the "popstate" event type.
        registry.addEventHandler("onpopstate", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addPopStateListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removePopStateListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // onstorage maps to "storage" through addStorageListener and removeStorageListener.
        registry.addEventHandler("onstorage", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addStorageListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeStorageListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // Last event pair: onunload's setters route to addUnloadListener and removeUnloadListener
        // for the "unload" type. After it, registration moves on to plain properties.
        registry.addEventHandler("onunload", new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.addUnloadListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        }, new ValueSetter() {
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.removeUnloadListener(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // window is read-only: its setter slot is null, and like every property except name it is
        // registered with 1. Its getter is typed on LinkContainer rather than LinkHandler, so the
        // object the registry passes must be a LinkContainer.
        registry.addProperty("window", 1, new ValueGetter() {
            public ScriptValue get(LinkContainer container) {
                return WindowObject.this.windowOf(container);
            }

            // Casts to LinkContainer. Only window and defaultView do this; the other property
            // getters cast to LinkHandler.
            @Override
            public Object invoke(Object container) {
                return this.get((LinkContainer) container);
            }
        }, null);
        // self reads link.getSelf through selfOf. Like window it has no setter, and it yields null
        // when that object is not an EventDispatcher.
        registry.addProperty("self", 1, new ValueGetter() {
            public ScriptValue get(LinkHandler link) {
                return WindowObject.this.selfOf(link);
            }

            @Override
            public Object invoke(Object link) {
                return this.get((LinkHandler) link);
            }
        }, null);
        // document is read-only and comes from link.getDocument, wrapped only when it is an
        // EventDispatcher.
        registry.addProperty("document", 1, new ValueGetter() {
            public ScriptValue get(LinkHandler link) {
                return WindowObject.this.documentOf(link);
            }

            @Override
            public Object invoke(Object link) {
                return this.get((LinkHandler) link);
            }
        }, null);
        // name is registered with 3 where the other properties pass 1, and it is the only property
        // given a setter. Reads go through nameOf and writes through setNameOf, both acting on the
        // LinkHandler's own name.
        registry.addProperty("name", 3, new ValueGetter() {
            public ScriptValue get(LinkHandler link) {
                return WindowObject.this.nameOf(link);
            }

            @Override
            public Object invoke(Object link) {
                return this.get((LinkHandler) link);
            }
        }, new ValueSetter() {
            // Write path for name: setNameOf turns the script value into a Java String before
            // LinkHandler.setName sees it.
            public void handle(LinkHandler link, ScriptValue value) {
                WindowObject.this.setNameOf(link, value);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.handle((LinkHandler) link, (ScriptValue) value);
            }
        });
        // location comes from link.getHyperlink. It is read-only here because the setter slot is
        // null.
        registry.addProperty("location", 1, new ValueGetter() {
            public ScriptValue get(LinkHandler link) {
                return WindowObject.this.locationOf(link);
            }

            @Override
            public Object invoke(Object link) {
                return this.get((LinkHandler) link);
            }
        }, null);
        // top is read from link.getTop through topOf and wrapped under the EventDispatcher check.
        registry.addProperty("top", 1, new ValueGetter() {
            public ScriptValue get(LinkHandler link) {
                return WindowObject.this.topOf(link);
            }

            @Override
            public Object invoke(Object link) {
                return this.get((LinkHandler) link);
            }
        }, null);
        // opener is read from link.getOpener; it is null whenever that object is not an
        // EventDispatcher.
        registry.addProperty("opener", 1, new ValueGetter() {
            public ScriptValue get(LinkHandler link) {
                return WindowObject.this.openerOf(link);
            }

            @Override
            public Object invoke(Object link) {
                return this.get((LinkHandler) link);
            }
        }, null);
        // parent is read from link.getParent with the same check-then-wrap rule.
        registry.addProperty("parent", 1, new ValueGetter() {
            public ScriptValue get(LinkHandler link) {
                return WindowObject.this.parentOf(link);
            }

            @Override
            public Object invoke(Object link) {
                return this.get((LinkHandler) link);
            }
        }, null);
        // frameElement is read from link.getFrameElement and is read-only.
        registry.addProperty("frameElement", 1, new ValueGetter() {
            public ScriptValue get(LinkHandler link) {
                return WindowObject.this.frameElementOf(link);
            }

            @Override
            public Object invoke(Object link) {
                return this.get((LinkHandler) link);
            }
        }, null);
        // defaultView, like window, takes a LinkContainer and reads container.getDefaultView.
        registry.addProperty("defaultView", 1, new ValueGetter() {
            public ScriptValue get(LinkContainer container) {
                return WindowObject.this.defaultViewOf(container);
            }

            @Override
            public Object invoke(Object container) {
                return this.get((LinkContainer) container);
            }
        }, null);
        // alert is added as a procedure. The typed method of its ValueSetter is named show and
        // takes the whole argument array, and invoke casts value to ScriptValue[], so the registry
        // must pass the call's arguments as that array. Nothing is returned to the script.
        registry.addProcedure("alert", new ValueSetter() {
            public void show(LinkHandler link, ScriptValue[] args) {
                WindowObject.this.showAlert(link, args);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.show((LinkHandler) link, (ScriptValue[]) value);
            }
        });
        // confirm is a function rather than a procedure: apply returns what confirmDialog builds,
        // so the script receives the wrapped answer.
        registry.addFunction("confirm", new MethodInvoker() {
            public ScriptValue call(LinkHandler link, ScriptValue[] args) {
                return WindowObject.this.confirmDialog(link, args);
            }

            @Override
            public Object apply(Object link, Object value) {
                return this.call((LinkHandler) link, (ScriptValue[]) value);
            }
        });
        // prompt is also a function; apply hands the ScriptValue[] argument array to promptDialog
        // and returns its result.
        registry.addFunction("prompt", new MethodInvoker() {
            public ScriptValue call(LinkHandler link, ScriptValue[] args) {
                return WindowObject.this.promptDialog(link, args);
            }

            @Override
            public Object apply(Object link, Object value) {
                return this.call((LinkHandler) link, (ScriptValue[]) value);
            }
        });
        // setTimeout returns the wrapped value from link.setTimeout, so a script can keep it and
        // later pass it to clearTimeout, which converts it back to int.
        registry.addFunction("setTimeout", new MethodInvoker() {
            public ScriptValue call(LinkHandler link, ScriptValue[] args) {
                return WindowObject.this.setTimeoutCall(link, args);
            }

            @Override
            public Object apply(Object link, Object value) {
                return this.call((LinkHandler) link, (ScriptValue[]) value);
            }
        });
        // clearTimeout is a procedure that uses the same show-method ValueSetter shape as alert,
        // so it returns nothing.
        registry.addProcedure("clearTimeout", new ValueSetter() {
            public void show(LinkHandler link, ScriptValue[] args) {
                WindowObject.this.clearTimeoutCall(link, args);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.show((LinkHandler) link, (ScriptValue[]) value);
            }
        });
        // setInterval mirrors setTimeout, returning the wrapped value from link.setInterval.
        registry.addFunction("setInterval", new MethodInvoker() {
            public ScriptValue call(LinkHandler link, ScriptValue[] args) {
                return WindowObject.this.setIntervalCall(link, args);
            }

            @Override
            public Object apply(Object link, Object value) {
                return this.call((LinkHandler) link, (ScriptValue[]) value);
            }
        });
        // clearInterval is a procedure whose argument array goes to clearIntervalCall.
        registry.addProcedure("clearInterval", new ValueSetter() {
            public void show(LinkHandler link, ScriptValue[] args) {
                WindowObject.this.clearIntervalCall(link, args);
            }

            @Override
            public void invoke(Object link, Object value) {
                this.show((LinkHandler) link, (ScriptValue[]) value);
            }
        });
        // getComputedStyle is a function that returns a wrapped object, or null, from
        // getComputedStyleCall.
        registry.addFunction("getComputedStyle", new MethodInvoker() {
            public ScriptValue call(LinkHandler link, ScriptValue[] args) {
                return WindowObject.this.getComputedStyleCall(link, args);
            }

            @Override
            public Object apply(Object link, Object value) {
                return this.call((LinkHandler) link, (ScriptValue[]) value);
            }
        });
    }

    /**
     * Resolves container.getLinkContainer and wraps it for scripts. TypeUtils.safeCast to
     * EventDispatcher decides the outcome: a non-null result is passed with the current runtime to
     * SvgValueFactory.create and turned into a ScriptValue, while a null result makes the getter
     * return null. Every object-valued getter below repeats this check-then-wrap sequence with a
     * different source.
     */
    private ScriptValue windowOf(LinkContainer container) {
        EventDispatcher loader = TypeUtils.safeCast(container.getLinkContainer(), EventDispatcher.class);
        // SvgValueFactory.create is called on every read, since nothing is cached in this class;
        // two reads of window therefore make two create calls.
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Same check-then-wrap rule as windowOf, applied to link.getSelf.
     */
    private ScriptValue selfOf(LinkHandler link) {
        EventDispatcher loader = TypeUtils.safeCast(link.getSelf(), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Wraps link.getDocument when it is an EventDispatcher and returns null otherwise.
     */
    private ScriptValue documentOf(LinkHandler link) {
        EventDispatcher loader = TypeUtils.safeCast(link.getDocument(), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Unlike the object getters, no EventDispatcher check applies: the name from the LinkHandler
     * goes straight to the inherited wrapResult.
     */
    private ScriptValue nameOf(LinkHandler link) {
        return wrapResult(link.getName());
    }

    /**
     * Unwraps the script value, asks ValueConverter.DEFAULT to convert it to the String type from
     * TypeUtils.typeOf, then casts the result to String. A null value argument fails at
     * value.unwrap() with NullPointerException, and a converter result that is not a String fails
     * the cast.
     */
    private void setNameOf(LinkHandler link, ScriptValue value) {
        link.setName((String) ValueConverter.DEFAULT.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Wraps link.getHyperlink; this is the source behind the location property.
     */
    private ScriptValue locationOf(LinkHandler link) {
        EventDispatcher loader = TypeUtils.safeCast(link.getHyperlink(), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Wraps link.getTop under the EventDispatcher check.
     */
    private ScriptValue topOf(LinkHandler link) {
        EventDispatcher loader = TypeUtils.safeCast(link.getTop(), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Wraps link.getOpener under the EventDispatcher check.
     */
    private ScriptValue openerOf(LinkHandler link) {
        EventDispatcher loader = TypeUtils.safeCast(link.getOpener(), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Wraps link.getParent under the EventDispatcher check.
     */
    private ScriptValue parentOf(LinkHandler link) {
        EventDispatcher loader = TypeUtils.safeCast(link.getParent(), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Wraps link.getFrameElement under the EventDispatcher check.
     */
    private ScriptValue frameElementOf(LinkHandler link) {
        EventDispatcher loader = TypeUtils.safeCast(link.getFrameElement(), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Takes a LinkContainer like windowOf and wraps container.getDefaultView, returning null when
     * it is not an EventDispatcher.
     */
    private ScriptValue defaultViewOf(LinkContainer container) {
        EventDispatcher loader = TypeUtils.safeCast(container.getDefaultView(), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }

    /**
     * Fetches the listener factory from the runtime's document context on each call and casts it
     * to ScriptListenerFactory, which throws ClassCastException if the context holds another kind.
     * createListener receives both the link and the script value, and the listener it returns is
     * registered under "abort". Every add helper below differs only in its event string.
     */
    private void addAbortListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("abort", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Builds its listener with the same factory call and arguments as addAbortListener and passes
     * it to removeEventListener under "abort". Every remove helper below follows this form.
     */
    private void removeAbortListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("abort", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "blur"; the string is the property name without its on prefix.
     */
    private void addBlurListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("blur", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeBlurListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("blur", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "cancel" by the same factory-then-link sequence.
     */
    private void addCancelListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("cancel", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeCancelListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("cancel", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "canplay".
     */
    private void addCanPlayListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("canplay", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeCanPlayListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("canplay", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addCanPlayThroughListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("canplaythrough", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeCanPlayThroughListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("canplaythrough", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "change"; the listener is bound to this link as well as to the script value.
     */
    private void addChangeListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("change", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeChangeListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("change", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * For a click assignment with function f, this helper calls createListener(link, f) and then
     * link.addEventListener("click", listener).
     */
    private void addClickListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("click", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeClickListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("click", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addCueChangeListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("cuechange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeCueChangeListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("cuechange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "dblclick".
     */
    private void addDblClickListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("dblclick", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeDblClickListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("dblclick", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addDurationChangeListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("durationchange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeDurationChangeListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("durationchange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addEmptiedListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("emptied", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeEmptiedListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("emptied", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addEndedListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("ended", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeEndedListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("ended", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "error", with no handling that differs from the other event helpers.
     */
    private void addErrorListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("error", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeErrorListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("error", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addFocusListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("focus", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeFocusListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("focus", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addInputListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("input", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeInputListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("input", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addInvalidListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("invalid", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeInvalidListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("invalid", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "keydown".
     */
    private void addKeyDownListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("keydown", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeKeyDownListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("keydown", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addKeyPressListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("keypress", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeKeyPressListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("keypress", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addKeyUpListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("keyup", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeKeyUpListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("keyup", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "load"; it is the target of the onload property's first setter.
     */
    private void addLoadListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("load", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeLoadListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("load", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addLoadedDataListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("loadeddata", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeLoadedDataListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("loadeddata", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addLoadedMetadataListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("loadedmetadata", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeLoadedMetadataListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("loadedmetadata", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addLoadStartListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("loadstart", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeLoadStartListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("loadstart", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "mousedown".
     */
    private void addMouseDownListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("mousedown", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMouseDownListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("mousedown", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addMouseEnterListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("mouseenter", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMouseEnterListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("mouseenter", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addMouseLeaveListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("mouseleave", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMouseLeaveListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("mouseleave", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addMouseMoveListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("mousemove", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMouseMoveListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("mousemove", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addMouseOutListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("mouseout", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMouseOutListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("mouseout", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addMouseOverListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("mouseover", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMouseOverListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("mouseover", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addMouseUpListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("mouseup", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMouseUpListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("mouseup", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "mousewheel".
     */
    private void addMouseWheelListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("mousewheel", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMouseWheelListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("mousewheel", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addPauseListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("pause", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removePauseListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("pause", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "play".
     */
    private void addPlayListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("play", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removePlayListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("play", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addPlayingListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("playing", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removePlayingListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("playing", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addProgressListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("progress", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeProgressListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("progress", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addRateChangeListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("ratechange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeRateChangeListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("ratechange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addResetListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("reset", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeResetListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("reset", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "resize".
     */
    private void addResizeListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("resize", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeResizeListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("resize", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "scroll".
     */
    private void addScrollListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("scroll", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeScrollListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("scroll", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addSeekedListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("seeked", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeSeekedListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("seeked", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addSeekingListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("seeking", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeSeekingListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("seeking", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addSelectListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("select", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeSelectListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("select", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addShowListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("show", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeShowListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("show", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addStalledListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("stalled", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeStalledListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("stalled", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "submit".
     */
    private void addSubmitListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("submit", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeSubmitListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("submit", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addSuspendListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("suspend", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeSuspendListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("suspend", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addTimeUpdateListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("timeupdate", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeTimeUpdateListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("timeupdate", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addToggleListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("toggle", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeToggleListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("toggle", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addVolumeChangeListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("volumechange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeVolumeChangeListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("volumechange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addWaitingListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("waiting", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeWaitingListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("waiting", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "afterprint".
     */
    private void addAfterPrintListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("afterprint", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeAfterPrintListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("afterprint", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addBeforePrintListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("beforeprint", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeBeforePrintListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("beforeprint", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "beforeunload".
     */
    private void addBeforeUnloadListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("beforeunload", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeBeforeUnloadListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("beforeunload", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addHashChangeListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("hashchange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeHashChangeListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("hashchange", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "message".
     */
    private void addMessageListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("message", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeMessageListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("message", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addOfflineListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("offline", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeOfflineListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("offline", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addOnlineListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("online", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeOnlineListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("online", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addPageHideListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("pagehide", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removePageHideListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("pagehide", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void addPageShowListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("pageshow", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removePageShowListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("pageshow", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "popstate".
     */
    private void addPopStateListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("popstate", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removePopStateListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("popstate", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "storage".
     */
    private void addStorageListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("storage", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    private void removeStorageListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("storage", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Registers under "unload"; it is the last add helper.
     */
    private void addUnloadListener(LinkHandler link, ScriptValue value) {
        link.addEventListener("unload", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Removes from "unload" using a listener rebuilt with the same factory call as
     * addUnloadListener.
     */
    private void removeUnloadListener(LinkHandler link, ScriptValue value) {
        link.removeEventListener("unload", ((ScriptListenerFactory) this.getRuntime().getDocumentContext().getListenerFactory()).createListener(link, value));
    }

    /**
     * Uses only the first argument and casts its raw value to String; extra arguments are ignored.
     * An empty array throws ArrayIndexOutOfBoundsException, a non-String value throws
     * ClassCastException, and a null value passes the cast as null.
     */
    private void showAlert(LinkHandler link, ScriptValue[] args) {
        link.alert((String) args[0].getValue());
    }

    /**
     * Follows the same first-argument rules as showAlert. The answer from link.confirm goes
     * through TypeUtils.box and then wrapResult before reaching the script.
     */
    private ScriptValue confirmDialog(LinkHandler link, ScriptValue[] args) {
        return wrapResult(TypeUtils.box(link.confirm((String) args[0].getValue())));
    }

    /**
     * Needs two arguments whose values are Strings or null, passed in order to link.prompt. With
     * only one argument the read of args[1] throws ArrayIndexOutOfBoundsException. The reply goes
     * to wrapResult without the TypeUtils.box step used by confirm.
     */
    private ScriptValue promptDialog(LinkHandler link, ScriptValue[] args) {
        return wrapResult(link.prompt((String) args[0].getValue(), (String) args[1].getValue()));
    }

    /**
     * The raw value of args[0] goes to link.setTimeout as an untyped Object, so this method does
     * not check what the script passed. args[1] is converted to the int type, cast with
     * TypeUtils.castTo and read with intValue: a second argument that converts to 250 reaches
     * link.setTimeout as 250. The value it returns is boxed and then wrapped.
     */
    private ScriptValue setTimeoutCall(LinkHandler link, ScriptValue[] args) {
        return wrapResult(TypeUtils.box(link.setTimeout(args[0].getValue(), TypeUtils.castTo(ValueConverter.DEFAULT.convert(args[1].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue())));
    }

    /**
     * Reverses setTimeoutCall: the first argument goes through the same int conversion, so a value
     * of 7 returned earlier by setTimeout reaches link.clearTimeout as 7. Nothing is returned, and
     * an empty argument array throws ArrayIndexOutOfBoundsException.
     */
    private void clearTimeoutCall(LinkHandler link, ScriptValue[] args) {
        link.clearTimeout(TypeUtils.castTo(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    /**
     * Handles arguments exactly as setTimeoutCall does but calls link.setInterval, so it also
     * needs at least two arguments.
     */
    private ScriptValue setIntervalCall(LinkHandler link, ScriptValue[] args) {
        return wrapResult(TypeUtils.box(link.setInterval(args[0].getValue(), TypeUtils.castTo(ValueConverter.DEFAULT.convert(args[1].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue())));
    }

    /**
     * Converts the first argument to int the same way clearTimeoutCall does and passes it to
     * link.clearInterval.
     */
    private void clearIntervalCall(LinkHandler link, ScriptValue[] args) {
        link.clearInterval(TypeUtils.castTo(ValueConverter.DEFAULT.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    /**
     * Casts the first argument's value to XmlElement2 and the second's to String, then asks
     * link.resolveLinkByName for the object they name. As with the property getters, only an
     * EventDispatcher result is wrapped through SvgValueFactory; any other result, null included,
     * comes back as null.
     */
    private ScriptValue getComputedStyleCall(LinkHandler link, ScriptValue[] args) {
        EventDispatcher loader = TypeUtils.safeCast(link.resolveLinkByName((XmlElement2) args[0].getValue(), (String) args[1].getValue()), EventDispatcher.class);
        return loader != null ? SvgValueFactory.create(loader, this.getRuntime()).asScriptValue() : null;
    }
}
