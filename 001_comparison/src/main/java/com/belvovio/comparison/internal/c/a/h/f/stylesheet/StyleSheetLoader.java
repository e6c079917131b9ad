/*
 * Loads the stylesheet for one style element. The constructor runs only for a missing, empty or
 * text/css type. It creates a CssStyleSheet, adds it to the document's sheet list, and schedules a
 * task that parses the element's text into that sheet. The next callback marks the sheet ready,
 * queues a load event unless the error callback has already fired, and clears the document's
 * STYLE_SHEET_LOADING flag. The error callback queues an error event. attach and release keep at
 * most one loader per element under the "StyleSheetLoader" user-data key. dispose cancels the
 * task, removes the sheet and clears the loading flag.
 */
package com.belvovio.comparison.internal.c.a.h.f.stylesheet;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.ChildNodeList;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.c.a.h.c.events.TimeSource;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.ButtonRecordData;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.core.system.util.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.core.cssom.CssStyleSheet;
import com.belvovio.comparison.internal.c.a.h.f.subscription.SubscribeHelper;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.core.timers.Scheduler;
import com.belvovio.comparison.internal.engine.markup.html.core.timers.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/// <summary>
/// Compile AST to CSSOM and insert StyleSheet into Document.
/// </summary>
public class StyleSheetLoader implements Disposable {
    private XmlElement2 host;
    private Subscription subscription;
    /**
     * Holds the action that clears the loading flag. Both the next callback and dispose take it
     * with getAndSet(null), so it runs at most once.
     */
    private AtomicReference<ButtonRecordData> pendingDispose = new AtomicReference<ButtonRecordData>();

    public StyleSheetLoader(final XmlElement2 element) {
        this.host = element;

        // One-element arrays let the anonymous callbacks below read these values. The element has
        // to be a ScriptNodeHolder, or a ClassCastException is thrown.
        final ScriptNodeHolder[] holder = {(ScriptNodeHolder) element};

        if (!element.hasAttribute("type")
                || StringUtils.areEqual(StringUtils.EMPTY, element.getAttribute("type"))
                || StringUtils.equalsWith("text/css", element.getAttribute("type"), (short) 5)) {

            // The text is captured when the loader is built, so later edits to the element's
            // content are not parsed by this task.
            final String[] content = {element.getTextContent()};

            // The sheet is created and added to the document's list before parsing starts, so it
            // is in the list while it loads.
            holder[0].setScriptNode(((CssStyleSheet) element.ownerDocument.getEngine().getCssParser().createSheet(element)));
            final CssStyleSheet[] sheet = {holder[0].getScriptNode()};

            ((ChildNodeList) element.ownerDocument.getStyleSheet()).ensureLoaded(holder[0].getScriptNode());

            final Scheduler[] scheduler = {element.ownerDocument.getEngine().getScheduler()};

            ButtonRecordData<Object> compileRules = new ButtonRecordData<Object>() {
                @Override
                public void invoke(Object object) {
                    element.ownerDocument.getEngine().getCssParser().parse(sheet[0], content[0]);
                }
            };

            // The task is only created here; it does not start until scheduler.start at the end of
            // the constructor.
            this.subscription = scheduler[0].createTask(compileRules);

            final boolean[] failed = {false};
            // subscribeWith takes the first callback below as next and the second as error.
            this.subscription = SubscribeHelper.subscribeWith(this.subscription,
                    new ButtonRecordData() {
                        @Override
                        public void invoke(Object object) {
                            sheet[0].flags.set(CssStyleSheet.StyleSheetFlags.styleSheetReady);

                            // failed is set only by the error callback, so a load event is skipped
                            // only when the error callback ran before this one.
                            if (!failed[0]) {
                                ButtonRecordData<Object> fireEvent = new ButtonRecordData<Object>() {
                                    @Override
                                    public void invoke(Object object) {
                                        element.dispatchEvent(DomEvent.createNamed("load"));
                                    }
                                };

                                // Events are queued through the scheduler instead of being
                                // dispatched inside the callback.
                                scheduler[0].enqueue(fireEvent, 1);
                            }

                            // The flag is cleared here unless dispose has already taken the
                            // action.
                            ButtonRecordData dispose = pendingDispose.getAndSet(null);
                            if (dispose != null) {
                                dispose.invoke(this);
                            }
                        }
                    },
                    new ButtonRecordData() {
                        public void onError(Exception e) {
                            failed[0] = true;
                            ButtonRecordData<Object> fireEvent = new ButtonRecordData<Object>() {
                                @Override
                                public void invoke(Object o) {
                                    element.dispatchEvent(DomEvent.createNamed("error"));
                                }
                            };

                            scheduler[0].enqueue(fireEvent, 1);
                        }

                        @Override
                        public void invoke(Object o) {
                            onError((Exception) o);
                        }
                    }
            );

            // The flag-clearing action is stored before the task starts, so it is in place
            // whenever a callback runs.
            this.pendingDispose.set(new ButtonRecordData() {
                @Override
                public void invoke(Object value) {
                    element.ownerDocument.flags.clearFlag(Node2.NodeFlags.STYLE_SHEET_LOADING);
                }
            });

            // The document is marked as loading only after everything else is set up, just before
            // the task starts.
            element.ownerDocument.flags.setFlag(Node2.NodeFlags.STYLE_SHEET_LOADING);
            scheduler[0].start(this.subscription);
        }
    }

    public static void release(TimeSource value) {
        XmlElement2 element = (XmlElement2) value;
        Disposable sheetLoader = TypeUtils.safeCast(element.getUserData("StyleSheetLoader"), Disposable.class);

        if (sheetLoader != null) {
            sheetLoader.dispose();
            // The entry is cleared, so a second release finds nothing to dispose.
            element.setUserData("StyleSheetLoader", null);
        }
    }

    public static void attach(TimeSource value) {
        XmlElement2 element = (XmlElement2) value;
        Disposable sheetLoader = TypeUtils.safeCast(element.getUserData("StyleSheetLoader"), Disposable.class);

        if (sheetLoader != null) {
            sheetLoader.dispose();
        }

        // A new loader is stored even for a non-CSS type. Such a loader has no subscription and
        // only does work in dispose if a sheet is set on the element.
        element.setUserData("StyleSheetLoader", new StyleSheetLoader(element));
    }

    @Override
    public void dispose() {
        // The subscription is null for a non-CSS type and after a first dispose, so cancel runs
        // only once.
        if (this.subscription != null) {
            this.subscription.cancel();
            this.subscription = null;
        }

        ScriptNodeHolder holder = (ScriptNodeHolder) this.host;

        // The sheet node is removed from the document's list only when the element has one.
        if (holder.getScriptNode() != null) {
            ((ChildNodeList) this.host.ownerDocument.getStyleSheet()).removeChild(holder.getScriptNode());
        }

        // This clears the loading flag only if the next callback has not already done so.
        ButtonRecordData dispose = this.pendingDispose.getAndSet(null);
        if (dispose != null) {
            dispose.invoke(this);
        }
    }
}
