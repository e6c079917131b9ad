/*
 * Implements setTimeout and setInterval style timers for a DomDocument. Each scheduling gives the
 * timer an id, registers its callback in timers (the live set that clearTimeout and clearInterval
 * remove from), and appends a TimerEntry with its own wait handle to timerQueue. A background
 * action sleeps for the delay, then waits for the handles of earlier entries whose timeout is no
 * longer. After that it enqueues a TimerJob on the event loop and disposes its entry, which
 * releases later timers waiting on it. The job skips cancelled ids, runs the handler or compiled
 * code, and reschedules intervals under the same id. dispose stops all pending work by clearing
 * the context and signalling every entry.
 */
package com.belvovio.comparison.internal.timers;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Scope;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.helpers.ValueType;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.BreakerException;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.ButtonRecordData;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.DomUtils;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.threading.ManualResetEvent;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.threading.ManualResetSignal;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.threading.ThreadUtils;
import com.belvovio.comparison.internal.threading.WaitHandle;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptLoader;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.StyleSheetRequest;

import java.util.Iterator;

public class TimerScheduler implements Disposable {

    /**
     * Guards dispose so a nested or repeated call returns without doing the work again.
     */
    private final Scope disposeGuard = Disposables.newScope();

    private DomDocument context;

    /**
     * Entries in scheduling order. A timer only waits on entries queued ahead of its own.
     */
    private ElementList<TimerEntry> timerQueue = new ElementList<TimerEntry>();
    /**
     * Maps ids to callbacks for live timers. A job whose id is missing here does nothing, which is
     * how cancelling works.
     */
    private ItemMap<Integer, TimerCallback> timers = new ItemMap<Integer, TimerCallback>();

    /**
     * Incremented before use, so the first id handed out is 1.
     */
    private int lastId;

    public TimerScheduler(DomDocument context) {
        this.context = context;
    }

    /**
     * Passing -1 as the id asks schedule for a fresh id and a new entry in timers.
     */
    public int setTimeout(Object handler, int timeout, Object... args) {
        return schedule(new TimerCallback(handler, args, timeout), false, -1);
    }

    public int setInterval(Object handler, int timeout, Object... args) {
        return schedule(new TimerCallback(handler, args, timeout), true, -1);
    }

    /**
     * Removes the callback under the lock, checking again inside it. A job already waiting or
     * queued for this id finds it gone and returns without running.
     */
    public void clearTimeout(int handle) {
        if (timers.containsKey(handle)) {
            synchronized (timers) {
                if (timers.containsKey(handle)) {
                    timers.removeItemByKey(handle);
                }
            }
        }
    }

    /**
     * Does the same removal as clearTimeout, so either method cancels a timer of either kind.
     */
    public void clearInterval(int handle) {
        if (timers.containsKey(handle)) {
            synchronized (timers) {
                if (timers.containsKey(handle)) {
                    timers.removeItemByKey(handle);
                }
            }
        }
    }

    /**
     * Drops every callback, so all pending jobs become no-ops, but the queued entries and
     * background waits stay as they are.
     */
    public void clear() {
        timers.clear();
    }

    /**
     * Schedules one firing. An id of -1 creates a new timer. Any other id is an interval repeat
     * that reuses its existing registration. The id is returned to the caller while the wait runs
     * in the background.
     */
    private int schedule(final TimerCallback callback, final boolean repeat, int id) {
        final HtmlDocument[] documentRef = new HtmlDocument[1]; {
            documentRef[0] = context.getDocumentContext();
        }
        context.getSettings();

        final int[] idRef = new int[1]; {
            idRef[0] = id != -1 ? id : nextId();
        }
        final TimerEntry[] entryRef = new TimerEntry[1]; {
            entryRef[0] = new TimerEntry(idRef[0], callback.getTimeout());
        }
        synchronized (timerQueue) {
            // The queue holds a copy that shares the entry's handle. Since equality compares id,
            // Timeout and handle, later lookups and removals can use fresh copies.
            timerQueue.addItem(entryRef[0].copy());
        }
        // Repeats skip this step, so a cancelled interval is not registered again by its own
        // rescheduling.
        if (id == -1) {
            synchronized (timers) {
                timers.addItem(idRef[0], callback);
            }
        }
        final TimerJob[] jobRef = new TimerJob[1];
        {
            jobRef[0] = new TimerJob(new ButtonRecordData() {
                @Override
                public void invoke(Object state) {
                    // Checked when the job runs, not when it is queued, so a timer cleared during
                    // its delay never fires.
                    if (!timers.containsKey(idRef[0])) {
                        return;
                    }
                    // Type 1 calls a script function handler. Type 2 compiles the stored code
                    // once, caches the result on the callback so repeats reuse it, and runs it
                    // through ScriptLoader.
                    switch (callback.getType()) {
                    case 1:
                        try {
                            // With no extra arguments the handler is called directly; otherwise
                            // the arguments are cast to ScriptValue[] and passed along.
                            if (callback.getArgs().length == 0) {
                                context.getDataSource().call((ScriptValue) callback.getHandler());
                            } else {
                                context.getDataSource().callWithArguments((ScriptValue) callback.getHandler(),
                                        TypeUtils.castArray(callback.getArgs(), ScriptValue[].class));
                            }
                        } catch (BreakerException ex) {
                            // A BreakerException from the handler becomes an event on the
                            // document. Other exceptions are not caught here.
                            documentRef[0].dispatchEvent(DomEvent.fromException(ex));
                        }
                        break;
                    case 2:
                        String baseUri = documentRef[0].getBaseURI();
                        if (callback.getScript() == null) {
                            callback.setScript(ScriptLoader.createScript(context, callback.getCode(), baseUri));
                        }
                        ScriptLoader.runScript(callback.getScript(), context);
                        break;
                    default:
                        break;
                    }
                    // After each run, an interval schedules its next firing under the same id, so
                    // clearInterval stays effective.
                    if (repeat) {
                        schedule(callback, true, idRef[0]);
                    }
                }
            });
        }
        // A negative delay becomes 0. The nesting count is read from the TimerJob currently
        // running, if any. Above 5, delays under 4 become 4. For example, a zero delay set from
        // inside a job with count 6 waits 4 ms, and the new job gets count 7. The same call made
        // outside any job starts at count 1 with no clamp.
        final int[] timeoutRef = {callback.getTimeout()};
        int callCount = 0;
        if (TypeUtils.isInstanceOf(WorkItem.getCurrent(), TimerJob.class)) {
            callCount = ((TimerJob) WorkItem.getCurrent()).getCallCount();
        }
        if (timeoutRef[0] < 0) {
            timeoutRef[0] = 0;
        }
        if (callCount > 5 && timeoutRef[0] < 4) {
            timeoutRef[0] = 4;
        }
        callCount += 1;
        jobRef[0].setCallCount(callCount);
        // The id is evaluated as the return value first; the finally block then hands the waiting
        // work to the event loop's background runner before the method returns.
        try {
            return idRef[0];
        } finally {
            context.getEventLoop()
                    .runInBackground(new ButtonRecordData() {
                        public void invoke(Object state) {
                            // After sleeping, the action collects the handles of entries queued
                            // ahead of this one whose Timeout is not greater. For example, with
                            // A(10) then B(10), B waits until A has fired. With A(10) then C(5), C
                            // does not wait for A.
                            ThreadUtils.sleep(timeoutRef[0]);
                            ElementList<WaitHandle> expired = new ElementList<WaitHandle>();
                            synchronized (timerQueue) {
                                Iterator iterator = timerQueue.getIterator();
                                try {
                                    while (iterator.hasNext()) {
                                        TimerEntry entry = (TimerEntry) iterator.next();
                                        // The scan stops at this timer's own entry, so only timers
                                        // scheduled before it can delay it.
                                        if (entry.equals(entryRef[0].copy())) {
                                            break;
                                        }
                                        if (entry.Timeout <= timeoutRef[0]) {
                                            expired.addItem(entry.handle);
                                        }
                                    }
                                } finally {
                                    if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                                        ((Disposable) iterator).dispose();
                                    }
                                }
                            }
                            if (expired.size() != 0) {
                                // Blocks until each earlier, no-longer timer has disposed its
                                // entry, or until dispose signals them all.
                                com.belvovio.comparison.internal.threading.WaitHandle.waitAll(expired.toArray(new WaitHandle[0]));
                            }

                            synchronized (timerQueue) {
                                // After dispose the entries are already disposed, so nothing is
                                // enqueued or disposed again.
                                DomDocument owner = context;
                                if (owner == null) {
                                    return;
                                }
                                // The job is enqueued before the entry is removed and disposed.
                                // Disposing sets the handle and releases any later timers waiting
                                // on this one.
                                owner.getEventLoop().enqueueTask(jobRef[0], 6);
                                timerQueue.removeItem(entryRef[0].copy());
                                entryRef[0].dispose();
                            }
                        }
                    });
        }
    }

    private int nextId() {
        return ++lastId;
    }

    /**
     * Clears the context first, so background waiters that wake later find it null and enqueue
     * nothing. Every entry is then disposed, which sets its handle and ends any wait blocked on
     * it, and both collections are emptied.
     */
    public void dispose() {
        if (disposeGuard.isActive() || disposeGuard.isDisposedFlag()) {
            return;
        }
        Disposable scope = disposeGuard.forType(TimerScheduler.class);
        try {
            context = null;
            if (timerQueue.size() != 0) {
                synchronized (timerQueue) {
                    Iterator iterator = timerQueue.getIterator();
                    try {
                        while (iterator.hasNext()) {
                            ((TimerEntry) iterator.next()).dispose();
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    timerQueue.clear();
                }
            }
            if (timers.size() != 0) {
                synchronized (timers) {
                    timers.clear();
                }
            }
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Holds what a timer runs and how long it waits. The constructor always sets type 1, meaning a
     * script function handler with arguments.
     */
    private static class TimerCallback {
        private int type;
        private int timeout;
        private Object handler;
        private Object[] args;
        private String code;
        private StyleSheetRequest script;

        public TimerCallback(Object handler, Object[] args, int timeout) {
            setType(1);
            setHandler(handler);
            setArgs(args);
            setTimeout(timeout);
        }

        public int getType() {
            return type;
        }

        private void setType(int value) {
            type = value;
        }

        public int getTimeout() {
            return timeout;
        }

        private void setTimeout(int value) {
            timeout = value;
        }

        public Object getHandler() {
            return handler;
        }

        private void setHandler(Object handler) {
            this.handler = handler;
        }

        public Object[] getArgs() {
            return args;
        }

        private void setArgs(Object[] args) {
            this.args = args;
        }

        public String getCode() {
            return code;
        }

        public StyleSheetRequest getScript() {
            return script;
        }

        public void setScript(StyleSheetRequest value) {
            script = value;
        }
    }

    /**
     * Value-style entry: copies share the same handle, and two entries are equal when id, Timeout
     * and handle all match.
     */
    private static class TimerEntry extends ValueType implements Disposable {
        public int id;
        public int Timeout;
        public ManualResetEvent handle;

        public TimerEntry() {
        }

        public TimerEntry(int id, int timeout) {
            this.id = id;
            Timeout = timeout;
            handle = new ManualResetSignal(false);
        }

        /**
         * The handle is set before it is disposed, so every thread blocked in waitAll on it is
         * released.
         */
        public void dispose() {
            handle.set();
            handle.dispose();
        }

        public void copyTo(TimerEntry dest) {
            dest.id = id;
            dest.Timeout = Timeout;
            dest.handle = handle;
        }

        public TimerEntry copy() {
            TimerEntry res = new TimerEntry();
            copyTo(res);
            return res;
        }

        public Object clone() {
            return copy();
        }

        private boolean sameAs(TimerEntry other) {
            return other.id == id && other.Timeout == Timeout && DomUtils.equals(other.handle, handle);
        }

        public boolean equals(Object o) {
            if (DomUtils.referenceEquals(null, o)) {
                return false;
            }

            if (DomUtils.referenceEquals(this, o)) {
                return true;
            }

            if (!(o instanceof TimerEntry)) {
                return false;
            }

            return sameAs((TimerEntry) o);
        }

        public Object Clone() {
            return copy();
        }
    }

    /**
     * Event-loop work item that carries its nesting depth, which the next schedule call reads to
     * clamp short delays.
     */
    private static class TimerJob extends WorkItem {

        private int callCount;

        public TimerJob(ButtonRecordData callback) {
            super(callback);
        }

        public int getCallCount() {
            return callCount;
        }

        public void setCallCount(int value) {
            callCount = value;
        }
    }

}
