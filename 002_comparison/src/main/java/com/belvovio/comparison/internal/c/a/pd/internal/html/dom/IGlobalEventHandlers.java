/*
 * Gives each instance one multicast slot per global DOM event name, from onabort to onwaiting.
 * Each slot is a pair: a private DOMEventHandler field annotated with the DOM attribute name, and
 * a final HandlerList. While the HandlerList's anonymous subclass is being built, it stores into
 * that field a handler that forwards a (sender, event) call to every entry of the list's handlers.
 * Code in this package adds handlers through the HandlerList fields, and invoking a delegate fans
 * the call out to them in iteration order. All wiring happens during field initialization, so no
 * setup call is needed after construction.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.DOMEventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.EventMemberMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.delegates.HandlerList;

/**
 * There is no explicit constructor, so the default one runs the field initializers from top to
 * bottom, and each HandlerList initializer fills its paired private delegate as it runs. All
 * fields are instance fields, not static, so every instance gets its own lists and delegates, and
 * registering a handler on one instance never affects another.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiTypeMarker
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
@ApiMarker
@DocReferenceAttribute(primary = true, kind = "origin", id = "", name = "", description = "", title = "", reference = "T:Aspose.Html.Dom.IGlobalEventHandlers")
public class IGlobalEventHandlers {

    /**
     * The DOM attribute name "onabort" and the reference string are attached to the private
     * delegate, not to the HandlerList below it. Code that finds event members by these
     * annotations therefore reaches the forwarding delegate, and the delegate reaches the
     * registered handlers.
     */
    @DOMNameAttribute("onabort")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnAbort")
    private DOMEventHandler OnAbortDelegate;
    /**
     * Construction order matters here. HandlerList's own constructor runs first, so its handlers
     * are ready. Then the anonymous subclass's instance initializer writes OnAbortDelegate. The
     * delegate field is declared above without an initializer, so nothing runs after this and
     * resets it. If it were moved below this line with "= null", it would be cleared again right
     * after being set.
     */
    final HandlerList<DOMEventHandler> OnAbort = new HandlerList<DOMEventHandler>() {
        {
            // The assignment reaches out of the anonymous HandlerList into the enclosing
            // instance's private field. It runs once per enclosing instance, and the new delegate
            // captures this particular list. At that moment the enclosing object is only partly
            // built: OnBlur and every later HandlerList field are still null. This delegate never
            // touches them, so that causes no harm.
            OnAbortDelegate = new DOMEventHandler() {
                // The sender and the event are passed on to each handler exactly as received. The
                // method checks neither for null, so any null handling is left to the individual
                // handlers.
                @Override
                public void invoke(Object sender, Event event) {
                    // The handlers are read each time this runs, not copied when the delegate is
                    // created, so handlers added after construction are included. An empty list
                    // does nothing. Example: with handlers A then B, one call runs A(sender,
                    // event) and then B(sender, event). If A throws, the exception propagates and
                    // B is not called.
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * Same layout as the onabort pair: the annotated private delegate, then the list that assigns
     * it. Any change to the pattern has to be repeated for each event pair for them to stay alike.
     */
    @DOMNameAttribute("onblur")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnBlur")
    private DOMEventHandler OnBlurDelegate;
    /**
     * Because OnBlur is final, the list object can never be swapped out. That matters because
     * OnBlurDelegate is bound to this exact instance: a replacement list would never be seen by
     * the delegate, and handlers added to it would never fire.
     */
    final HandlerList<DOMEventHandler> OnBlur = new HandlerList<DOMEventHandler>() {
        {
            OnBlurDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    // Dispatch is synchronous and runs on the caller's thread. The delegate
                    // returns only after the last handler in the list has returned, so a slow
                    // handler delays every handler after it.
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * The DOM name is the all-lowercase form of the field stem, so OnCanPlayThrough maps to
     * "oncanplaythrough". The annotation value is the only place that name appears in this file.
     */
    @DOMNameAttribute("oncanplaythrough")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnCanPlayThrough")
    private DOMEventHandler OnCanPlayThroughDelegate;
    /**
     * The list has package access, so only code in this package can reach OnCanPlayThrough to add
     * handlers. Outside the package, neither the list nor the private delegate is visible through
     * normal field access.
     */
    final HandlerList<DOMEventHandler> OnCanPlayThrough = new HandlerList<DOMEventHandler>() {
        {
            OnCanPlayThroughDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    // The loop variable is typed as Object and cast on each pass. An element that
                    // is not a DOMEventHandler throws ClassCastException only when it is reached.
                    // Example: for [h1, x, h2], where x is not a handler, h1 runs, the cast of x
                    // fails, and h2 is skipped.
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * oncancel sits between oncanplaythrough and oncanplay, and the declaration order here is also
     * the construction order. The pairs do not reference each other, so any order gives the same
     * wiring.
     */
    @DOMNameAttribute("oncancel")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnCancel")
    private DOMEventHandler OnCancelDelegate;
    /**
     * Like every list in this class, this one is created eagerly, even if no handler is ever
     * added. The cost per instance is one HandlerList and one delegate object for each event name.
     */
    final HandlerList<DOMEventHandler> OnCancel = new HandlerList<DOMEventHandler>() {
        {
            OnCancelDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * The field stem is spelled OnCanplay, with a lowercase p, unlike OnCanPlayThrough above. The
     * reference string uses the same spelling, while the DOM name is "oncanplay". A lookup by
     * member name must match this spelling exactly.
     */
    @DOMNameAttribute("oncanplay")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnCanplay")
    private DOMEventHandler OnCanplayDelegate;
    /**
     * OnCanplayDelegate is set only by this initializer, and nothing else in the class assigns it.
     * After construction it stays bound to this list for the life of the instance.
     */
    final HandlerList<DOMEventHandler> OnCanplay = new HandlerList<DOMEventHandler>() {
        {
            OnCanplayDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    // Handlers receive the same Event object one after another. If one handler
                    // changes it, the handlers after it see the changed state, so handlers
                    // registered later depend on the ones before them.
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * The annotations sit on OnChangeDelegate, the field that does the forwarding. The HandlerList
     * field below carries no annotations of its own.
     */
    @DOMNameAttribute("onchange")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnChange")
    private DOMEventHandler OnChangeDelegate;
    /**
     * The initializer block inside the braces belongs to the anonymous subclass, not to
     * IGlobalEventHandlers. Code placed in it therefore runs once per list, after HandlerList's
     * constructor, for each new enclosing instance.
     */
    final HandlerList<DOMEventHandler> OnChange = new HandlerList<DOMEventHandler>() {
        {
            OnChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onclick" is the attribute name for OnClick. Single-click and double-click are separate
     * pairs, so a handler added here never fires through OnDblClickDelegate.
     */
    @DOMNameAttribute("onclick")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnClick")
    private DOMEventHandler OnClickDelegate;
    /**
     * Each anonymous subclass is its own class, so there is one generated inner class for each
     * event pair in this file, each holding a reference to its enclosing instance.
     */
    final HandlerList<DOMEventHandler> OnClick = new HandlerList<DOMEventHandler>() {
        {
            OnClickDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    // If a handler itself calls OnClickDelegate, the loop starts again from the
                    // first handler. No guard against reentry exists here, so a handler that calls
                    // it on every invocation recurses without end.
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * oncuechange follows the standard pattern. Its DOM name and reference end differ only in
     * letter case: "oncuechange" versus OnCueChange.
     */
    @DOMNameAttribute("oncuechange")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnCueChange")
    private DOMEventHandler OnCueChangeDelegate;
    final HandlerList<DOMEventHandler> OnCueChange = new HandlerList<DOMEventHandler>() {
        {
            OnCueChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * The DOM name "ondblclick" and the field stem OnDblClick are the same abbreviation in
     * different case, so mapping between them is just a case-insensitive match.
     */
    @DOMNameAttribute("ondblclick")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnDblClick")
    private DOMEventHandler OnDblClickDelegate;
    /**
     * The list's element type is DOMEventHandler, and the loop below casts each element back to
     * that type before calling invoke.
     */
    final HandlerList<DOMEventHandler> OnDblClick = new HandlerList<DOMEventHandler>() {
        {
            OnDblClickDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * This pair is wired exactly like the others. The delegate is set only during construction and
     * is read back only through this field.
     */
    @DOMNameAttribute("ondurationchange")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnDurationChange")
    private DOMEventHandler OnDurationChangeDelegate;
    final HandlerList<DOMEventHandler> OnDurationChange = new HandlerList<DOMEventHandler>() {
        {
            OnDurationChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onemptied" maps to OnEmptied. The reference string repeats the field stem after the last
     * dot, which links the annotation to this pair.
     */
    @DOMNameAttribute("onemptied")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnEmptied")
    private DOMEventHandler OnEmptiedDelegate;
    final HandlerList<DOMEventHandler> OnEmptied = new HandlerList<DOMEventHandler>() {
        {
            OnEmptiedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onended" names the list OnEnded. Like every delegate here, it is non-null once construction
     * finishes, provided HandlerList's constructor completed.
     */
    @DOMNameAttribute("onended")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnEnded")
    private DOMEventHandler OnEndedDelegate;
    final HandlerList<DOMEventHandler> OnEnded = new HandlerList<DOMEventHandler>() {
        {
            OnEndedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onerror" has no special handling. An exception thrown by a handler here propagates to the
     * caller just as it would for any other event name.
     */
    @DOMNameAttribute("onerror")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnError")
    private DOMEventHandler OnErrorDelegate;
    /**
     * Errors are not routed to OnError. If a handler on another list throws, nothing in this class
     * forwards that failure to the handlers registered here.
     */
    final HandlerList<DOMEventHandler> OnError = new HandlerList<DOMEventHandler>() {
        {
            OnErrorDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * onfocus is the counterpart of onblur declared earlier. The two lists are independent, so
     * adding a handler to one does not add it to the other.
     */
    @DOMNameAttribute("onfocus")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnFocus")
    private DOMEventHandler OnFocusDelegate;
    final HandlerList<DOMEventHandler> OnFocus = new HandlerList<DOMEventHandler>() {
        {
            OnFocusDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "oninput" and "onchange" are separate pairs. A handler meant for both must be added to both
     * lists.
     */
    @DOMNameAttribute("oninput")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnInput")
    private DOMEventHandler OnInputDelegate;
    final HandlerList<DOMEventHandler> OnInput = new HandlerList<DOMEventHandler>() {
        {
            OnInputDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "oninvalid" pairs with OnInvalid, and its wiring is the same as the rest of the class.
     */
    @DOMNameAttribute("oninvalid")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnInvalid")
    private DOMEventHandler OnInvalidDelegate;
    final HandlerList<DOMEventHandler> OnInvalid = new HandlerList<DOMEventHandler>() {
        {
            OnInvalidDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * The three key pairs (down, press, up) are separate lists. A single key action that fires all
     * three names runs three independent loops.
     */
    @DOMNameAttribute("onkeydown")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnKeyDown")
    private DOMEventHandler OnKeyDownDelegate;
    final HandlerList<DOMEventHandler> OnKeyDown = new HandlerList<DOMEventHandler>() {
        {
            OnKeyDownDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onkeypress" sits between the keydown and keyup pairs. The order of the fields does not
     * order the dispatch between lists.
     */
    @DOMNameAttribute("onkeypress")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnKeyPress")
    private DOMEventHandler OnKeyPressDelegate;
    final HandlerList<DOMEventHandler> OnKeyPress = new HandlerList<DOMEventHandler>() {
        {
            OnKeyPressDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onkeyup" closes the key group. Its delegate loops only over the handlers in OnKeyUp.
     */
    @DOMNameAttribute("onkeyup")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnKeyUp")
    private DOMEventHandler OnKeyUpDelegate;
    final HandlerList<DOMEventHandler> OnKeyUp = new HandlerList<DOMEventHandler>() {
        {
            OnKeyUpDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onload" maps to OnLoad. "onloadstart", "onloadeddata" and "onloadedmetadata" follow as
     * separate pairs with separate lists, despite sharing the prefix.
     */
    @DOMNameAttribute("onload")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnLoad")
    private DOMEventHandler OnLoadDelegate;
    /**
     * A handler added here runs only when OnLoadDelegate is invoked. Adding it to OnLoad does not
     * also register it under the onloadstart, onloadeddata or onloadedmetadata pairs.
     */
    final HandlerList<DOMEventHandler> OnLoad = new HandlerList<DOMEventHandler>() {
        {
            OnLoadDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onloadstart" keeps the same two-field shape. Its annotation names differ from onload only
     * by the suffix.
     */
    @DOMNameAttribute("onloadstart")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnLoadStart")
    private DOMEventHandler OnLoadStartDelegate;
    final HandlerList<DOMEventHandler> OnLoadStart = new HandlerList<DOMEventHandler>() {
        {
            OnLoadStartDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onloadeddata" maps to OnLoadedData. The DOM name is lowercase throughout, while the field
     * uses capital letters at word starts.
     */
    @DOMNameAttribute("onloadeddata")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnLoadedData")
    private DOMEventHandler OnLoadedDataDelegate;
    final HandlerList<DOMEventHandler> OnLoadedData = new HandlerList<DOMEventHandler>() {
        {
            OnLoadedDataDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onloadedmetadata" is the last of the load pairs. The field stem is OnLoadedMetadata, with a
     * lowercase d in "data", and the reference string uses the same spelling.
     */
    @DOMNameAttribute("onloadedmetadata")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnLoadedMetadata")
    private DOMEventHandler OnLoadedMetadataDelegate;
    final HandlerList<DOMEventHandler> OnLoadedMetadata = new HandlerList<DOMEventHandler>() {
        {
            OnLoadedMetadataDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * The mouse pairs run from onmousedown to onmousewheel, seven in all. Each has its own
     * delegate and list, as every pair does.
     */
    @DOMNameAttribute("onmousedown")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnMouseDown")
    private DOMEventHandler OnMouseDownDelegate;
    final HandlerList<DOMEventHandler> OnMouseDown = new HandlerList<DOMEventHandler>() {
        {
            OnMouseDownDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onmouseenter" and "onmouseover" are separate slots, so a handler on one is not called
     * through the other's delegate.
     */
    @DOMNameAttribute("onmouseenter")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnMouseEnter")
    private DOMEventHandler OnMouseEnterDelegate;
    final HandlerList<DOMEventHandler> OnMouseEnter = new HandlerList<DOMEventHandler>() {
        {
            OnMouseEnterDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onmouseleave" pairs with OnMouseLeave, the counterpart of the enter pair above, and is kept
     * in a separate list.
     */
    @DOMNameAttribute("onmouseleave")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnMouseLeave")
    private DOMEventHandler OnMouseLeaveDelegate;
    final HandlerList<DOMEventHandler> OnMouseLeave = new HandlerList<DOMEventHandler>() {
        {
            OnMouseLeaveDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onmousemove" may be invoked often. Each invocation walks the full OnMouseMove list, so its
     * cost grows with the number of handlers registered.
     */
    @DOMNameAttribute("onmousemove")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnMouseMove")
    private DOMEventHandler OnMouseMoveDelegate;
    final HandlerList<DOMEventHandler> OnMouseMove = new HandlerList<DOMEventHandler>() {
        {
            OnMouseMoveDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onmouseout" is separate from "onmouseleave", and each name has its own handler list.
     */
    @DOMNameAttribute("onmouseout")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnMouseOut")
    private DOMEventHandler OnMouseOutDelegate;
    final HandlerList<DOMEventHandler> OnMouseOut = new HandlerList<DOMEventHandler>() {
        {
            OnMouseOutDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onmouseover" follows the common pattern. The anonymous DOMEventHandler overrides only
     * invoke.
     */
    @DOMNameAttribute("onmouseover")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnMouseOver")
    private DOMEventHandler OnMouseOverDelegate;
    final HandlerList<DOMEventHandler> OnMouseOver = new HandlerList<DOMEventHandler>() {
        {
            OnMouseOverDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onmouseup" completes the press-and-release pair with onmousedown. The two lists are filled
     * independently.
     */
    @DOMNameAttribute("onmouseup")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnMouseUp")
    private DOMEventHandler OnMouseUpDelegate;
    final HandlerList<DOMEventHandler> OnMouseUp = new HandlerList<DOMEventHandler>() {
        {
            OnMouseUpDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onmousewheel" is the last mouse pair. Its delegate forwards the Event unchanged, as the
     * others do.
     */
    @DOMNameAttribute("onmousewheel")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnMouseWheel")
    private DOMEventHandler OnMouseWheelDelegate;
    final HandlerList<DOMEventHandler> OnMouseWheel = new HandlerList<DOMEventHandler>() {
        {
            OnMouseWheelDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * The media playback pairs begin here with "onpause". Each keeps its own HandlerList, like the
     * earlier media names such as oncanplay and onended.
     */
    @DOMNameAttribute("onpause")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnPause")
    private DOMEventHandler OnPauseDelegate;
    final HandlerList<DOMEventHandler> OnPause = new HandlerList<DOMEventHandler>() {
        {
            OnPauseDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onplay" and "onplaying" below are distinct names with distinct lists. A handler added to
     * OnPlay is not called by OnPlayingDelegate.
     */
    @DOMNameAttribute("onplay")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnPlay")
    private DOMEventHandler OnPlayDelegate;
    final HandlerList<DOMEventHandler> OnPlay = new HandlerList<DOMEventHandler>() {
        {
            OnPlayDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    @DOMNameAttribute("onplaying")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnPlaying")
    private DOMEventHandler OnPlayingDelegate;
    final HandlerList<DOMEventHandler> OnPlaying = new HandlerList<DOMEventHandler>() {
        {
            OnPlayingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onprogress" maps to OnProgress. Like every delegate here, it passes the sender and the
     * event straight through, without filtering.
     */
    @DOMNameAttribute("onprogress")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnProgress")
    private DOMEventHandler OnProgressDelegate;
    final HandlerList<DOMEventHandler> OnProgress = new HandlerList<DOMEventHandler>() {
        {
            OnProgressDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onratechange" keeps the same two fields. The reference string ends in OnRateChange,
     * matching the field stem.
     */
    @DOMNameAttribute("onratechange")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnRateChange")
    private DOMEventHandler OnRateChangeDelegate;
    final HandlerList<DOMEventHandler> OnRateChange = new HandlerList<DOMEventHandler>() {
        {
            OnRateChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onreset" and "onsubmit" are separate form-related pairs further down the class, each with
     * its own list.
     */
    @DOMNameAttribute("onreset")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnReset")
    private DOMEventHandler OnResetDelegate;
    final HandlerList<DOMEventHandler> OnReset = new HandlerList<DOMEventHandler>() {
        {
            OnResetDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onresize" maps to OnResize, and the wiring is identical to the rest of the class.
     */
    @DOMNameAttribute("onresize")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnResize")
    private DOMEventHandler OnResizeDelegate;
    final HandlerList<DOMEventHandler> OnResize = new HandlerList<DOMEventHandler>() {
        {
            OnResizeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onscroll" follows the same shape. Dispatch walks the list in its iteration order on each
     * call.
     */
    @DOMNameAttribute("onscroll")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnScroll")
    private DOMEventHandler OnScrollDelegate;
    final HandlerList<DOMEventHandler> OnScroll = new HandlerList<DOMEventHandler>() {
        {
            OnScrollDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onseeked" and "onseeking" differ only in suffix, but each has its own delegate and list.
     */
    @DOMNameAttribute("onseeked")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnSeeked")
    private DOMEventHandler OnSeekedDelegate;
    final HandlerList<DOMEventHandler> OnSeeked = new HandlerList<DOMEventHandler>() {
        {
            OnSeekedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    @DOMNameAttribute("onseeking")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnSeeking")
    private DOMEventHandler OnSeekingDelegate;
    final HandlerList<DOMEventHandler> OnSeeking = new HandlerList<DOMEventHandler>() {
        {
            OnSeekingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onselect" maps to OnSelect. Its handlers run only when OnSelectDelegate is invoked.
     */
    @DOMNameAttribute("onselect")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnSelect")
    private DOMEventHandler OnSelectDelegate;
    final HandlerList<DOMEventHandler> OnSelect = new HandlerList<DOMEventHandler>() {
        {
            OnSelectDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onshow" keeps the standard layout: annotated private delegate first, then the list that
     * assigns it.
     */
    @DOMNameAttribute("onshow")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnShow")
    private DOMEventHandler OnShowDelegate;
    final HandlerList<DOMEventHandler> OnShow = new HandlerList<DOMEventHandler>() {
        {
            OnShowDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onstalled" maps to OnStalled. The pair does not interact with any other pair.
     */
    @DOMNameAttribute("onstalled")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnStalled")
    private DOMEventHandler OnStalledDelegate;
    final HandlerList<DOMEventHandler> OnStalled = new HandlerList<DOMEventHandler>() {
        {
            OnStalledDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onsubmit" keeps the same two-field shape and has its own delegate.
     */
    @DOMNameAttribute("onsubmit")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnSubmit")
    private DOMEventHandler OnSubmitDelegate;
    /**
     * Registering a handler on OnSubmit does not also register it for onreset. Each list is read
     * only by its own delegate.
     */
    final HandlerList<DOMEventHandler> OnSubmit = new HandlerList<DOMEventHandler>() {
        {
            OnSubmitDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onsuspend" maps to OnSuspend, following the same wiring as the rest of the class.
     */
    @DOMNameAttribute("onsuspend")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnSuspend")
    private DOMEventHandler OnSuspendDelegate;
    final HandlerList<DOMEventHandler> OnSuspend = new HandlerList<DOMEventHandler>() {
        {
            OnSuspendDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "ontimeupdate" maps to OnTimeUpdate. Like every list, it starts with whatever contents
     * HandlerList's constructor gives it.
     */
    @DOMNameAttribute("ontimeupdate")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnTimeUpdate")
    private DOMEventHandler OnTimeUpdateDelegate;
    final HandlerList<DOMEventHandler> OnTimeUpdate = new HandlerList<DOMEventHandler>() {
        {
            OnTimeUpdateDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "ontoggle" maps to OnToggle, and the pattern is the same as in the pairs above.
     */
    @DOMNameAttribute("ontoggle")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnToggle")
    private DOMEventHandler OnToggleDelegate;
    final HandlerList<DOMEventHandler> OnToggle = new HandlerList<DOMEventHandler>() {
        {
            OnToggleDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onvolumechange" maps to OnVolumeChange. Its delegate iterates only this pair's handlers.
     */
    @DOMNameAttribute("onvolumechange")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnVolumeChange")
    private DOMEventHandler OnVolumeChangeDelegate;
    final HandlerList<DOMEventHandler> OnVolumeChange = new HandlerList<DOMEventHandler>() {
        {
            OnVolumeChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };

    /**
     * "onwaiting" is the last pair. Its delegate is assigned last during construction, after every
     * other delegate above it has been set.
     */
    @DOMNameAttribute("onwaiting")
    @EventMemberMarker
    @DocReferenceAttribute(reference = "EF:Aspose.Html.Dom.IGlobalEventHandlers.OnWaiting")
    private DOMEventHandler OnWaitingDelegate;
    /**
     * OnWaiting is the final field initializer, so once it finishes, every private delegate in the
     * class refers to its forwarding handler.
     */
    final HandlerList<DOMEventHandler> OnWaiting = new HandlerList<DOMEventHandler>() {
        {
            OnWaitingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    // The same rules apply as in every loop above: an empty list does nothing,
                    // handlers run in iteration order, and the first exception stops the rest.
                    for (Object handler : handlers) {
                        ((DOMEventHandler) handler).invoke(sender, event);
                    }
                }
            };
        }
    };
}
