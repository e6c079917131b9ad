/*
 * Keeps a tree of memory scopes, each holding managed buffers and per-processor reservations, and
 * splits a megabyte limit among them by giving every buffer a byte cap. ROOT is the one scope with
 * no parent, and createChildScope builds the tree below it. The create factories build each buffer
 * inside createBuffer, register it in the calling scope and rerun ROOT.rebalance; the release and
 * dispose paths remove entries and rebalance again. rebalance walks down the tree and uses
 * EquationSolver over weightedSum to pick a cap, which redistribute and applyLimitToBuffers then
 * push to each buffer. Tree changes and rebalancing synchronize on ROOT, one lock for the whole
 * tree, and weakly held listeners hear of limit changes made through setMemoryLimitMb.
 */
package com.belvovio.comparison.internal.imaging2.internal.memory;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.OutOfMemoryException;
import com.belvovio.comparison.internal.imaging2.internal.arrays.ByteArrayStorage;
import com.belvovio.comparison.internal.imaging2.internal.arrays.DoubleArrayStorage;
import com.belvovio.comparison.internal.imaging2.internal.arrays.FloatArrayStorage;
import com.belvovio.comparison.internal.imaging2.internal.buffers.ByteStorage;
import com.belvovio.comparison.internal.imaging2.internal.buffers.DoubleStorage;
import com.belvovio.comparison.internal.imaging2.internal.buffers.EncodingHelper;
import com.belvovio.comparison.internal.imaging2.internal.buffers.FloatStorage;
import com.belvovio.comparison.internal.imaging2.internal.buffers.IntStorage;
import com.belvovio.comparison.internal.imaging2.internal.buffers.LayerSet;
import com.belvovio.comparison.internal.imaging2.internal.buffers.ManagedBuffer;
import com.belvovio.comparison.internal.imaging2.internal.buffers.ManagedByteBuffer;
import com.belvovio.comparison.internal.imaging2.internal.buffers.ManagedFloatBuffer;
import com.belvovio.comparison.internal.imaging2.internal.buffers.ManagedIntBuffer;
import com.belvovio.comparison.internal.imaging2.internal.buffers.ManagedLongBuffer;
import com.belvovio.comparison.internal.imaging2.internal.buffers.ManagedShortBuffer;
import com.belvovio.comparison.internal.imaging2.internal.defaults.DefaultValues;
import com.belvovio.comparison.internal.imaging2.internal.generics.ClassResolver;
import com.belvovio.comparison.internal.imaging2.internal.generics.ListenerReference;
import com.belvovio.comparison.internal.imaging2.internal.intarrays.IntArrayStorage;
import com.belvovio.comparison.internal.imaging2.internal.largearrays.LargeDoubleStorage;
import com.belvovio.comparison.internal.imaging2.internal.layout.BufferLayout;
import com.belvovio.comparison.internal.imaging2.internal.solver.EquationSolver;
import com.belvovio.comparison.internal.imaging2.internal.system.FilterSettings;
import com.belvovio.comparison.internal.imaging2.internal.system.GarbageCollector;
import com.belvovio.comparison.internal.imaging2.internal.system.MathUtils;
import com.belvovio.comparison.internal.imaging2.internal.system.RectangleKind;
import com.belvovio.comparison.internal.imaging2.internal.system.StringFormatter;
import com.belvovio.comparison.internal.imaging2.internal.types.TypeCaster;
import com.belvovio.comparison.internal.imaging2.runtime.Disposable;
import com.belvovio.comparison.internal.imaging2.runtime.collections.generic.ObjectList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Memory manager.
 */
public class HeaderOnlyRecordData extends ResourceOwner {

    /**
     * The single scope with no parent; every other scope descends from it through
     * createChildScope. All tree locking uses this object's monitor, and dispose and the release
     * hooks refuse to tear it down.
     */
    public static final HeaderOnlyRecordData ROOT = new HeaderOnlyRecordData(null);

    public static final String COLLECTION_KEY = "collection";

    public static final String COUNT_KEY = "count";

    private static final int ZERO_LIMIT = 0;
    private static final int ONE_LIMIT = 1;
    /**
     * Passed through megabytesToBytes to become the solver's lower bound in rebalance, and also
     * its fallback cap when no solution is found.
     */
    private static final int MIN_BUFFER_SIZE = 64 * 1024;
    /**
     * Layout used by the factory overloads that take no layout argument.
     */
    private static final BufferLayout DEFAULT_LAYOUT = BufferLayout.FlatArray;

    /**
     * Null only for ROOT. effectiveLimitMb walks upward through this field, and
     * releaseUnmanagedResources uses it to detach the scope from its parent.
     */
    private final HeaderOnlyRecordData parent;
    /**
     * Child scopes keyed by each child's ownerKey, so detaching a child needs only its key.
     */
    private final DocumentStyles<FilterSettings, HeaderOnlyRecordData> childScopes;
    /**
     * A fresh unique key per scope; dispose and the release hooks compare it with ROOT's key to
     * recognize the root.
     */
    private final FilterSettings ownerKey = FilterSettings.newUnique();
    /**
     * Buffers created by the factories or by wrapInts, keyed by each buffer's own key, which
     * releaseByOwner looks up.
     */
    private final DocumentStyles<FilterSettings, EncodingHelper> buffers;
    /**
     * Reservations made by measureProcessor, keyed by the caller's processor object. They get caps
     * from applyLimitToBuffers like ordinary buffers and count in bufferCount.
     */
    private final TopologyRasterizer<Object, EncodingHelper> processorBuffers;
    /**
     * Switched from 0 to 1 by getAndSet, so the detach and releaseAll step of
     * releaseUnmanagedResources runs once even on repeated calls.
     */
    private final AtomicInteger disposing = new AtomicInteger(0);
    /**
     * Dispatcher that forwards each limit event to every live entry in listenerList.
     */
    private final RectangleKind<TextRecordData> listeners;
    /**
     * Weak references to registered listeners, guarded by the list's own monitor, which the
     * ContentSource dispatcher also locks.
     */
    private final List<WeakReference<RectangleKind<TextRecordData>>> listenerList = new ArrayList<>();

    /**
     * Own limit in megabytes. Zero or negative means this scope adds no limit of its own, because
     * minPositive treats non-positive values as absent.
     */
    private int memoryLimitMb;

    /**
     * Defers construction of a buffer so that createBuffer can build, register and rebalance it in
     * one step while holding the ROOT lock.
     */
    private interface LayoutRenderer<T> {
        ManagedBuffer<T> invoke();
    }

    /**
     * Multiplies in long arithmetic so that large limits do not overflow int; 4096 MB gives
     * 4294967296 bytes.
     */
    public static long megabytesToBytes(int megabytes) {
        return megabytes * 1024L * 1024L;
    }

    public static void disposeBuffer(EncodingHelper buffer) {
        if (buffer != null) {
            buffer.dispose();
        }
    }

    /**
     * Picks the smaller of two limits, where zero or negative means no limit: (0, 5) gives 5, (3,
     * 0) gives 3, (3, 5) gives 3, and (-1, -2) gives 0, which means unlimited.
     */
    public static int minPositive(int a, int b) {
        if (a <= 0) {
            return MathUtils.max(b, 0);
        }
        if (b <= 0) {
            return a;
        }
        return MathUtils.min(a, b);
    }

    /**
     * Long form of the int version with the same rules, used where limits are already in bytes.
     */
    public static long minPositive(long a, long b) {
        if (a <= 0L) {
            return MathUtils.max(b, 0L);
        }
        if (b <= 0L) {
            return a;
        }
        return MathUtils.min(a, b);
    }

    /**
     * A plain array is tried first. On a length above the int range, or on OutOfMemoryError, a
     * LargeDoubleStorage marked deferred is returned instead.
     */
    public static DoubleStorage createDoubleArray(long length) {
        // A Java array cannot be longer than the int range, so the large storage is used directly.
        if (length > Integer.MAX_VALUE) {
            LargeDoubleStorage buf = new LargeDoubleStorage(length);
            buf.setDeferred(true);
            return buf;
        }
        // The length must not be negative: the allocation would throw NegativeArraySizeException,
        // which this catch does not handle.
        try {
            // If the heap cannot hold the plain array, the large storage is used instead with the
            // same deferred mark.
            return new DoubleArrayStorage(new double[(int) length]);
        } catch (OutOfMemoryError ignored) {
            LargeDoubleStorage buf;
            buf = new LargeDoubleStorage(length);
            buf.setDeferred(true);
            return buf;
        }
    }

    public static DoubleStorage createDoubleArray(long length, double defaultValue) {
        if (length > Integer.MAX_VALUE) {
            LargeDoubleStorage buf = new LargeDoubleStorage(length, defaultValue);
            buf.setDeferred(true);
            return buf;
        }
        try {
            double[] result = new double[(int) length];
            // New Java arrays start at 0.0, so filling is needed only for any other default.
            if (defaultValue != 0.0) {
                Arrays.fill(result, defaultValue);
            }
            return new DoubleArrayStorage(result);
        } catch (OutOfMemoryError ignored) {
            LargeDoubleStorage buf;
            buf = new LargeDoubleStorage(length, defaultValue);
            buf.setDeferred(true);
            return buf;
        }
    }

    /**
     * ROOT has no parent, so parentOrRoot(ROOT) returns ROOT itself; a null scope throws
     * NullPointerException when the field is read.
     */
    public static HeaderOnlyRecordData parentOrRoot(HeaderOnlyRecordData scope) {
        HeaderOnlyRecordData parentScope = scope.parent;
        return parentScope == null ? ROOT : parentScope;
    }

    /**
     * Fans one memory event out to the listeners held in a scope's listenerList.
     */
    static class ContentSource extends RectangleKind<TextRecordData> {
        final List<WeakReference<RectangleKind<TextRecordData>>> listeners;

        ContentSource(List<WeakReference<RectangleKind<TextRecordData>>> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void handle(Object sender, TextRecordData firgureCoordinate) {
            // Locks the same list that addMemoryListener and removeMemoryListener lock, so changes
            // to the list wait until a dispatch has finished.
            synchronized (this.listeners) {
                for (WeakReference<RectangleKind<TextRecordData>> ref : this.listeners) {
                    RectangleKind<TextRecordData> listener = ref.get();
                    // An entry whose referent has been garbage collected yields null and is
                    // skipped, but it stays in the list.
                    if (listener != null) {
                        listener.handle(sender, firgureCoordinate);
                    }
                }
            }
        }
    }

    public final ByteStorage createByteBuffer(long length, long directArrayLimit) {
        return createByteBuffer(length, directArrayLimit, true, (byte) 0, BufferLayout.FlatArray);
    }

    public final ByteStorage createByteBuffer(long length, long directArrayLimit, boolean clear) {
        return createByteBuffer(length, directArrayLimit, clear, (byte) 0, BufferLayout.FlatArray);
    }

    public final ByteStorage createByteBuffer(long length, long directArrayLimit, boolean clear, byte defaultValue) {
        return createByteBuffer(length, directArrayLimit, clear, defaultValue, BufferLayout.FlatArray);
    }

    /**
     * At or below directArrayLimit the result is a plain, unregistered, zeroed array, and clear,
     * defaultValue and layout are ignored. Above it, a managed buffer is created in this scope and
     * capped by rebalancing. With a limit of 1024, a length of 1000 gives a plain array and a
     * length of 2000 gives a managed buffer.
     */
    public final ByteStorage createByteBuffer(long length, long directArrayLimit, boolean clear, byte defaultValue, BufferLayout layout) {
        if (length <= directArrayLimit) {
            byte[] result = new byte[(int) length];
            return new ByteArrayStorage(result);
        }
        return createByteBuffer(length, clear, Byte.valueOf(defaultValue), layout);
    }

    public final IntStorage createIntBuffer(long length) {
        return createIntBuffer(length, true, 0, BufferLayout.FlatArray);
    }

    public final IntStorage createIntBuffer(long length, boolean clear) {
        return createIntBuffer(length, clear, 0, BufferLayout.FlatArray);
    }

    public final IntStorage createIntBuffer(long length, boolean clear, int defaultValue) {
        return createIntBuffer(length, clear, defaultValue, BufferLayout.FlatArray);
    }

    public final IntStorage createIntBuffer(long length, boolean clear, int defaultValue, BufferLayout layout) {
        return createIntBufferOf(length, clear, defaultValue, layout);
    }

    public final IntStorage createIntBuffer(long length, long directArrayLimit) {
        return createIntBuffer(length, directArrayLimit, true, 0, BufferLayout.FlatArray);
    }

    public final IntStorage createIntBuffer(long length, long directArrayLimit, boolean clear) {
        return createIntBuffer(length, directArrayLimit, clear, 0, BufferLayout.FlatArray);
    }

    public final IntStorage createIntBuffer(long length, long directArrayLimit, boolean clear, int defaultValue) {
        return createIntBuffer(length, directArrayLimit, clear, defaultValue, BufferLayout.FlatArray);
    }

    /**
     * Same split as the byte version: a plain zeroed int array up to directArrayLimit, otherwise a
     * managed buffer from createIntBufferOf reached through createIntBuffer.
     */
    public final IntStorage createIntBuffer(long length, long directArrayLimit, boolean clear, int defaultValue, BufferLayout layout) {
        if (length <= directArrayLimit) {
            int[] result = new int[(int) length];
            return new IntArrayStorage(result);
        }
        return createIntBuffer(length, clear, defaultValue, layout);
    }

    public final FloatStorage createFloatBuffer(long length) {
        return createFloatBuffer(length, true, 0f, BufferLayout.FlatArray);
    }

    public final FloatStorage createFloatBuffer(long length, boolean clear) {
        return createFloatBuffer(length, clear, 0f, BufferLayout.FlatArray);
    }

    public final FloatStorage createFloatBuffer(long length, boolean clear, float defaultValue) {
        return createFloatBuffer(length, clear, defaultValue, BufferLayout.FlatArray);
    }

    public final FloatStorage createFloatBuffer(long length, boolean clear, float defaultValue, BufferLayout layout) {
        return createFloatBufferOf(length, clear, defaultValue, layout);
    }

    public final FloatStorage createFloatBuffer(long length, long directArrayLimit) {
        return createFloatBuffer(length, directArrayLimit, true, 0f, BufferLayout.FlatArray);
    }

    public final FloatStorage createFloatBuffer(long length, long directArrayLimit, boolean clear) {
        return createFloatBuffer(length, directArrayLimit, clear, 0f, BufferLayout.FlatArray);
    }

    public final FloatStorage createFloatBuffer(long length, long directArrayLimit, boolean clear, float defaultValue) {
        return createFloatBuffer(length, directArrayLimit, clear, defaultValue, BufferLayout.FlatArray);
    }

    /**
     * Same split for floats, with createFloatBufferOf handling lengths above directArrayLimit.
     */
    public final FloatStorage createFloatBuffer(long length, long directArrayLimit, boolean clear, float defaultValue, BufferLayout layout) {
        if (length <= directArrayLimit) {
            float[] result = new float[(int) length];
            return new FloatArrayStorage(result);
        }
        return createFloatBuffer(length, clear, defaultValue, layout);
    }

    /**
     * Wraps the caller's array and registers it under its key. No rebalance runs here, so its cap
     * is set when the next rebalance reaches this scope.
     */
    public final ManagedIntBuffer wrapInts(int[] array) {
        ManagedIntBuffer buf = new ManagedIntBuffer(array, this);
        this.buffers.put(buf.getKey(), buf);
        return buf;
    }

    /**
     * Adds memory listener.
     */
    public synchronized void addMemoryListener(RectangleKind<TextRecordData> listener) {
        // The listener is stored through a ListenerReference, which is a weak reference, so
        // registering does not keep the listener reachable; the caller must hold its own strong
        // reference.
        synchronized (this.listenerList) {
            this.listenerList.add(new ListenerReference(listener, this.listenerList));
        }
    }

    public synchronized void removeMemoryListener(RectangleKind<TextRecordData> listener) {
        synchronized (this.listenerList) {
            WeakReference<RectangleKind<TextRecordData>> listenerHolder = null;
            // Matches by identity and removes only the first holder found, so a listener added
            // twice needs two removals. A listener that was never added is ignored.
            for (WeakReference<RectangleKind<TextRecordData>> item : this.listenerList) {
                if (item.get() == listener) {
                    listenerHolder = item;
                    break;
                }
            }

            if (listenerHolder != null) {
                this.listenerList.remove(listenerHolder);
            }
        }
    }

    public int listenerCount() {
        return this.listenerList.size();
    }

    public final int getMemoryLimitMb() {
        return this.memoryLimitMb;
    }

    public final void setMemoryLimitMb(int value) {
        synchronized (ROOT) {
            // Changes only when the value differs and at least one side is positive, so a move
            // between two non-positive values such as 0 and -1 keeps the scope unlimited and is
            // skipped. The rebalance starts at ROOT because a new limit in one scope can move caps
            // elsewhere in the tree; afterwards this scope and its descendants are notified.
            if ((value != this.memoryLimitMb) && ((value > 0) || (this.memoryLimitMb > 0))) {
                this.memoryLimitMb = value;
                ROOT.rebalance(0);
                this.notifyListeners();
            }
        }
    }

    /**
     * True when this scope or any of its ancestors sets a positive limit.
     */
    public final boolean hasMemory() {
        return effectiveLimitMb() > 0;
    }

    /**
     * Returns a copy taken under the ROOT lock, so callers can iterate it without holding the
     * lock.
     */
    public final ObjectList<HeaderOnlyRecordData> childScopesSnapshot() {
        synchronized (ROOT) {
            ObjectList<HeaderOnlyRecordData> result = new ObjectList<>();
            for (HeaderOnlyRecordData scope : this.childScopes.values()) {
                result.add(scope);
            }
            return result;
        }
    }

    /**
     * Counts ordinary buffers and processor reservations together; rebalance and weightedSum use
     * the total to decide whether a scope takes a share at all.
     */
    public final int bufferCount() {
        synchronized (ROOT) {
            return this.buffers.size() + this.processorBuffers.size();
        }
    }

    /**
     * The new child is registered under its own ownerKey. No rebalance runs, since an empty scope
     * adds nothing to weightedSum.
     */
    public final HeaderOnlyRecordData createChildScope() {
        synchronized (ROOT) {
            HeaderOnlyRecordData result = new HeaderOnlyRecordData(this);
            this.childScopes.put(result.ownerKey, result);
            return result;
        }
    }

    public final <T> ManagedBuffer<T> createTyped(final Class<T> valueType, int length, BufferLayout layout) {
        // DefaultValues.of supplies the type's default, and clear is true in this overload.
        return createTyped(valueType, length, true, DefaultValues.of(valueType), layout);
    }

    public final <T> ManagedBuffer<T> createTyped(final Class<T> valueType, int length, boolean clear) {
        return createTyped(valueType, length, clear, DefaultValues.of(valueType), DEFAULT_LAYOUT);
    }

    public final <T> ManagedBuffer<T> createTyped(final Class<T> valueType, int length, boolean clear, BufferLayout layout) {
        return createTyped(valueType, length, clear, DefaultValues.of(valueType), layout);
    }

    /**
     * The element class is resolved once here and captured; the buffer itself is built later
     * inside createBuffer.
     */
    public final <T> ManagedBuffer<T> createTyped(final Class<T> valueType, final int length, final boolean clear, final T defaultValue, final BufferLayout layout) {
        final Class<?> elemType = ClassResolver.resolve(valueType);
        return createBuffer(new LayoutRenderer<T>() {
            public ManagedBuffer<T> invoke() {
                return new ManagedBuffer<T>(elemType, FilterSettings.newUnique(), HeaderOnlyRecordData.this, length, clear, defaultValue, layout);
            }
        });
    }

    /**
     * This overload passes clear as false, while the layout overload below passes true.
     */
    public final ManagedByteBuffer createByteBuffer(long length) {
        return createByteBuffer(length, false, (byte) 0, DEFAULT_LAYOUT);
    }

    public final ManagedByteBuffer createByteBuffer(long length, BufferLayout layout) {
        return createByteBuffer(length, true, (byte) 0, layout);
    }

    public final ManagedByteBuffer createByteBuffer(long length, boolean clear) {
        return createByteBuffer(length, clear, (byte) 0, DEFAULT_LAYOUT);
    }

    public final ManagedByteBuffer createByteBuffer(long length, boolean clear, byte defaultValue) {
        return createByteBuffer(length, clear, Byte.valueOf(defaultValue), DEFAULT_LAYOUT);
    }

    /**
     * The factory overloads that follow share one pattern: a LayoutRenderer builds the buffer with
     * a fresh key and this scope as owner, and createBuffer registers it and caps it.
     */
    public final ManagedByteBuffer createByteBuffer(final long length, final boolean clear, final Byte defaultValue, final BufferLayout layout) {
        return (ManagedByteBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedByteBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, length, clear, defaultValue, layout);
            }
        });
    }

    public final ManagedByteBuffer createByteBuffer(final Rectangle2 rect, final boolean clear, final byte defaultValue, final BufferLayout layout) {
        return (ManagedByteBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedByteBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, rect, clear, Byte.valueOf(defaultValue), layout);
            }
        });
    }

    public final ManagedByteBuffer createByteBuffer(Rectangle2 rect) {
        return createByteBuffer(rect, false, (byte) 0, DEFAULT_LAYOUT);
    }

    public final ManagedByteBuffer createByteBuffer(Rectangle2 rect, boolean clear) {
        return createByteBuffer(rect, clear, (byte) 0, DEFAULT_LAYOUT);
    }

    public final ManagedIntBuffer createIntBufferFor(long length) {
        return createIntBufferFor(length, false);
    }

    public final ManagedIntBuffer createIntBufferFor(long length, boolean clear) {
        return createIntBufferOf(length, clear, 0, DEFAULT_LAYOUT);
    }

    public final ManagedIntBuffer createIntBufferOf(long length, boolean clear, int defaultValue) {
        return createIntBufferOf(length, clear, defaultValue, DEFAULT_LAYOUT);
    }

    public final ManagedIntBuffer createIntBufferFor(final Rectangle2 rect) {
        return createIntBufferFor(rect, false, 0, DEFAULT_LAYOUT);
    }

    public ManagedIntBuffer createIntBufferFor(final Rectangle2 rect, final boolean clear) {
        return createIntBufferFor(rect, clear, 0, DEFAULT_LAYOUT);
    }

    public ManagedIntBuffer createIntBufferFor(final Rectangle2 rect, final boolean clear, final Integer defaultValue) {
        return createIntBufferFor(rect, clear, defaultValue, DEFAULT_LAYOUT);
    }

    public ManagedIntBuffer createIntBufferFor(final Rectangle2 rect, final boolean clear, final Integer defaultValue, final BufferLayout layout) {
        return (ManagedIntBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedIntBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, rect, clear, defaultValue, layout);
            }
        });
    }

    public final ManagedIntBuffer createIntBufferOf(final long length, final boolean clear, final int defaultValue, final BufferLayout layout) {
        return (ManagedIntBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedIntBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, length, clear, Integer.valueOf(defaultValue), layout);
            }
        });
    }

    public final ManagedLongBuffer createLongBufferFor(long length) {
        return createLongBufferFor(length, false);
    }

    public final ManagedLongBuffer createLongBufferFor(long length, boolean clear) {
        return createLongBuffer(length, clear, 0L, DEFAULT_LAYOUT);
    }

    public final ManagedLongBuffer createLongBuffer(long length, boolean clear, long defaultValue) {
        return createLongBuffer(length, clear, defaultValue, DEFAULT_LAYOUT);
    }

    public final ManagedLongBuffer createLongBufferFor(Rectangle2 rect) {
        return createLongBufferFor(rect, false, 0L, DEFAULT_LAYOUT);
    }

    public ManagedLongBuffer createLongBufferFor(final Rectangle2 rect, final boolean clear) {
        return createLongBufferFor(rect, clear, Long.valueOf(0L), DEFAULT_LAYOUT);
    }

    public ManagedLongBuffer createLongBufferFor(final Rectangle2 rect, final boolean clear, final Long defaultValue) {
        return createLongBufferFor(rect, clear, defaultValue, DEFAULT_LAYOUT);
    }

    public ManagedLongBuffer createLongBufferFor(final Rectangle2 rect, final boolean clear, final Long defaultValue, final BufferLayout layout) {
        return (ManagedLongBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedLongBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, rect, clear, defaultValue, layout);
            }
        });
    }

    public final ManagedLongBuffer createLongBuffer(final long length, final boolean clear, final long defaultValue, final BufferLayout layout) {
        return (ManagedLongBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedLongBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, length, clear, Long.valueOf(defaultValue), layout);
            }
        });
    }

    public final <T> ManagedBuffer<T> createTyped(Class<T> type, Rectangle2 rect) {
        return createTyped(type, rect, false);
    }

    public final <T> ManagedBuffer<T> createTyped(Class<T> type, Rectangle2 rect, boolean clear) {
        return createTyped(type, rect, clear, DefaultValues.of(type), DEFAULT_LAYOUT);
    }

    public final <T> ManagedBuffer<T> createTyped(final Class<T> type, final Rectangle2 rect, final boolean clear, final T defaultValue, final BufferLayout layout) {
        return createBuffer(new LayoutRenderer<T>() {
            public ManagedBuffer<T> invoke() {
                return new ManagedBuffer<T>(ClassResolver.resolve(type), FilterSettings.newUnique(), HeaderOnlyRecordData.this, rect, clear, defaultValue, layout);
            }
        });
    }

    public final <T> ManagedBuffer<T> createTyped(final Class<T> type, final Rectangle2 rect, final boolean clear, final T defaultValue) {
        return createTyped(type, rect, clear, defaultValue, DEFAULT_LAYOUT);
    }

    public final ManagedFloatBuffer createFloatBufferFor(long length) {
        return createFloatBufferOf(length, false, 0f, DEFAULT_LAYOUT);
    }

    public final ManagedFloatBuffer createFloatBufferFor(long length, boolean clear) {
        return createFloatBufferOf(length, clear, 0f, DEFAULT_LAYOUT);
    }

    public final ManagedFloatBuffer createFloatBufferOf(long length, boolean clear, float defaultValue) {
        return createFloatBufferOf(length, clear, defaultValue, DEFAULT_LAYOUT);
    }

    public final ManagedFloatBuffer createFloatBufferOf(final long length, final boolean clear, final float defaultValue, final BufferLayout layout) {
        return (ManagedFloatBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedFloatBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, length, clear, Float.valueOf(defaultValue), layout);
            }
        });
    }

    public final ManagedFloatBuffer createFloatBufferFor(Rectangle2 rect) {
        return createFloatBufferFor(rect, false);
    }

    public final ManagedFloatBuffer createFloatBufferFor(final Rectangle2 rect, final boolean clear) {
        return createFloatBuffer(rect, clear, Float.valueOf(0f), DEFAULT_LAYOUT);
    }

    public final ManagedFloatBuffer createFloatBuffer(final Rectangle2 rect, final boolean clear, final Float defaultValue, final BufferLayout layout) {
        return (ManagedFloatBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedFloatBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, rect, clear, defaultValue, layout);
            }
        });
    }

    public final ManagedShortBuffer createShortBufferFor(long length) {
        return createShortBuffer(length, false, (short) 0, DEFAULT_LAYOUT);
    }

    public final ManagedShortBuffer createShortBufferFor(long length, boolean clear) {
        return createShortBuffer(length, clear, (short) 0, DEFAULT_LAYOUT);
    }

    public final ManagedShortBuffer createShortBuffer(final long length, final boolean clear, final short defaultValue, final BufferLayout layout) {
        return (ManagedShortBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedShortBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, length, clear, Short.valueOf(defaultValue), layout);
            }
        });
    }

    /**
     * Passes rect.copy() on, and the two-argument overload calls rect.copy() again, so rect is
     * copied twice on this path.
     */
    public final ManagedShortBuffer createShortBufferFor(Rectangle2 rect) {
        return createShortBufferFor(rect.copy(), false);
    }

    public final ManagedShortBuffer createShortBufferFor(final Rectangle2 rect, final boolean clear) {
        return createShortBuffer(rect.copy(), clear, (short) 0, DEFAULT_LAYOUT);
    }

    public final ManagedShortBuffer createShortBuffer(final Rectangle2 rect, final boolean clear, final short defaultValue, final BufferLayout layout) {
        return (ManagedShortBuffer) createBuffer(new LayoutRenderer() {
            public ManagedBuffer invoke() {
                return new ManagedShortBuffer(FilterSettings.newUnique(), HeaderOnlyRecordData.this, rect, clear, Short.valueOf(defaultValue), layout);
            }
        });
    }

    /**
     * Halves the element count until count times element size fits the processor's byte cap. With
     * a cap of 1000, element size 4 and length 600, the products 2400 and then 1200 are too large,
     * and 150 gives 600, so 150 is returned. A cap of 0 means no limit, and the length is returned
     * unchanged.
     */
    public final <T> long measureFor(Class<T> type, long length, Object memoryProcessor) {
        long memory = this.measureProcessor(memoryProcessor);
        if (memory == 0L) {
            return length;
        }
        int shift = ElementSizes.sizeOf(TypeCaster.typeOf(type));
        long result = length;
        do {
            if ((result * shift) <= memory) {
                return result;
            }
            // Even a single element does not fit, so the reservation is dropped and 0 is returned.
            if (result <= 1) {
                this.releaseProcessor(memoryProcessor);
                return 0;
            }
            result = result / 2;
        } while (true);
    }

    public Rectangle2 fitRectangle(Class<?> type, Rectangle2 rect, Object memoryProcessor) {
        return this.fitRectangle(ElementSizes.sizeOf(TypeCaster.typeOf(type)), rect, memoryProcessor);
    }

    /**
     * Halves the height first, down to 1, and only then the width; left and top are kept. For a
     * 100 by 80 area with element size 4 and a cap of 8000, the products are 32000, then 16000 at
     * height 40, and 8000 at height 20 fits, giving 100 by 20. If even a 1 by 1 area does not fit,
     * the reservation is released and an empty rectangle is returned.
     */
    public Rectangle2 fitRectangle(int shift, Rectangle2 rect, Object memoryProcessor) {
        long memory = this.measureProcessor(memoryProcessor);
        if (memory == 0L) {
            return rect;
        }
        int width = rect.getWidth();
        int height = rect.getHeight();
        do {
            if ((((long) width) * height * shift) <= memory) {
                return new Rectangle2(rect.getLeft(), rect.getTop(), width, height);
            }
            if (height > 1) {
                height = height / 2;
                continue;
            }
            if (width <= 1) {
                this.releaseProcessor(memoryProcessor);
                return Rectangle2.empty();
            }
            width = width / 2;
        } while (true);
    }

    /**
     * Returns the byte cap reserved for a processor object and creates the reservation on the
     * first call. A result of zero means no limit applies and nothing is reserved.
     */
    public final long measureProcessor(Object memoryProcessor) {
        if (memoryProcessor == null) {
            throw new ArgumentNullException("memoryProcessor");
        }
        if (this.effectiveLimitMb() <= 0) {
            return 0L;
        }
        synchronized (ROOT) {
            EncodingHelper buffer = this.processorBuffers.get(memoryProcessor);
            // A repeated call reuses the existing reservation, so each processor object holds at
            // most one reservation per scope.
            if (buffer != null) {
                return buffer.getLimit();
            }
            LayerSet buf = new LayerSet(FilterSettings.newUnique(), this);
            this.processorBuffers.put(memoryProcessor, buf);
            // The new reservation must be in processorBuffers before the rebalance so that it
            // receives a share. On OutOfMemoryException it is disposed and the exception is
            // rethrown.
            try {
                ROOT.rebalance(0);
                return buf.getLimit();
            } catch (OutOfMemoryException e) {
                buf.dispose();
                throw e;
            }
        }

    }

    /**
     * A processor with no reservation is a no-op. Otherwise the entry is removed and ROOT is
     * rebalanced so the freed share goes back to the remaining buffers.
     */
    public final void releaseProcessor(Object memoryProcessor) {
        if (memoryProcessor == null) {
            throw new ArgumentNullException("memoryProcessor");
        }
        synchronized (ROOT) {
            if (!this.processorBuffers.containsKey(memoryProcessor)) {
                return;
            }
            this.processorBuffers.remove(memoryProcessor);
            synchronized (ROOT) {
                ROOT.rebalance(0);
            }
        }
    }

    /**
     * Private and called only for ROOT and from createChildScope, so ROOT is the only scope
     * without a parent. The dispatcher shares this scope's listenerList.
     */
    private HeaderOnlyRecordData(HeaderOnlyRecordData parent) {
        this.parent = parent;
        this.childScopes = new DocumentStyles<>();
        this.buffers = new DocumentStyles<>();
        this.processorBuffers = new TopologyRasterizer<>();
        this.listeners = new ContentSource(this.listenerList);
    }

    /**
     * Walks up to ROOT and combines limits with minPositive. With ROOT at 0, a parent at 512 and
     * this scope at 1024, the result is 512; with this scope at 0 it is still 512.
     */
    public final int effectiveLimitMb() {
        if (this.parent == null) {
            return this.memoryLimitMb;
        }
        return minPositive(this.parent.effectiveLimitMb(), this.memoryLimitMb);
    }

    @Override
    public String toString() {
        // Writes this scope's line, then each live child on a new tab-indented line, recursing
        // through the children's toString.
        StringBuilder sb = new StringBuilder();
        sb.append(StringFormatter.format("Scope memory limit: {0} Mb, number of own buffers: {1}",
                new Object[]{Integer.valueOf(this.effectiveLimitMb()), Integer.valueOf(this.buffers.size())}));
        Iterator<HeaderOnlyRecordData> i = this.childScopes.values().iterator();
        try {
            while (i.hasNext()) {
                HeaderOnlyRecordData scope = i.next();
                if (!scope.getDisposed()) {
                    sb.append("\n\t").append(scope);
                }
            }
        } finally {
            // An iterator that also implements Disposable is disposed whether or not appending
            // threw.
            if (TypeCaster.is(i, Disposable.class)) {
                ((Disposable) i).dispose();
            }
        }
        return sb.toString();
    }

    /**
     * Searches this scope's own buffers first, then its processor reservations, then its child
     * scopes depth first, and stops at the first match. A match in its own buffers or in a child
     * triggers a ROOT rebalance; a processor match returns the result of the removal directly.
     */
    public final boolean releaseByOwner(FilterSettings ownerKey) {
        synchronized (ROOT) {
            if (this.buffers.remove(ownerKey)) {
                ROOT.rebalance(0);
                return true;
            }

            Object processorKey = null;
            for (Map.Entry entry : this.processorBuffers) {
                if (((EncodingHelper) entry.getValue()).getKey().equals(ownerKey)) {
                    processorKey = entry.getKey();
                    break;
                }
            }

            if (processorKey != null) {
                return this.processorBuffers.remove(processorKey);
            }

            for (HeaderOnlyRecordData scope : this.childScopes.values()) {
                // The child's own search recurses further down, so a key anywhere in the subtree
                // is found.
                if (scope.releaseByOwner(ownerKey)) {
                    ROOT.rebalance(0);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Removes a child from this scope and rebalances the tree so the child's share is handed out
     * again.
     */
    private void detachChild(HeaderOnlyRecordData scope) {
        synchronized (ROOT) {
            this.childScopes.remove(scope.ownerKey);
            ROOT.rebalance(0);
        }
    }

    /**
     * Passing 0 as the outer limit means only this scope's own limit applies.
     */
    private void resetBalance() {
        this.rebalance(0);
    }

    /**
     * Requests a collection only when a limit applies to this scope.
     */
    public final void collectGarbage() {
        if (this.effectiveLimitMb() > 0) {
            GarbageCollector.collect();
        }
    }

    @Override
    public void dispose() {
        // ROOT is never disposed; the ownerKey comparison repeats the identity check by key.
        if (this != ROOT && !this.ownerKey.equals(ROOT.ownerKey)) {
            super.dispose();
        }
    }

    @Override
    protected void releaseManagedResources() {
        // ROOT keeps its children and buffers.
        if (this.ownerKey.equals(ROOT.ownerKey)) {
            return;
        }

        // Children are disposed before this scope's own buffers, and both maps are cleared
        // afterwards. Processor reservations are not touched here.
        synchronized (ROOT) {
            if (this.childScopes.size() > 0) {
                for (HeaderOnlyRecordData scope : this.childScopes.values()) {
                    if (scope != null) {
                        scope.dispose();
                    }
                }
                this.childScopes.clear();
            }

            if (this.buffers.size() > 0) {
                for (EncodingHelper buf : this.buffers.values()) {
                    if (buf != null) {
                        buf.dispose();
                    }
                }
                this.buffers.clear();
            }
        }
        super.releaseManagedResources();
    }

    @Override
    protected void releaseUnmanagedResources() {
        if (this.ownerKey.equals(ROOT.ownerKey)) {
            return;
        }
        // Only the first call detaches this scope from its parent and releases everything below
        // it. The parent is not null here, because ROOT returned early and every other scope has
        // one.
        if (this.disposing.getAndSet(1) == 0) {
            final HeaderOnlyRecordData parent = this.parent;
            final HeaderOnlyRecordData scope = this;
            synchronized (ROOT) {
                parent.childScopes.remove(scope.ownerKey);
                ROOT.rebalance(0);
            }
            this.releaseAll();
        }
        super.releaseUnmanagedResources();
    }

    /**
     * Construction, registration and rebalancing happen under one ROOT lock, so no rebalance sees
     * a half-added buffer. If the rebalance throws OutOfMemoryError, the new buffer is disposed
     * and the error is rethrown.
     */
    private <T> ManagedBuffer<T> createBuffer(LayoutRenderer<T> invocation) {
        synchronized (ROOT) {
            ManagedBuffer<T> buf = invocation.invoke();
            this.buffers.put(buf.getKey(), buf);
            try {
                ROOT.rebalance(0);
            } catch (OutOfMemoryError e) {
                buf.dispose();
                throw e;
            }
            return buf;
        }
    }

    /**
     * Disposes this scope's buffers and releases its children recursively, all under the ROOT
     * lock.
     */
    private void releaseAll() {
        synchronized (ROOT) {
            for (EncodingHelper buf : this.buffers.values()) {
                if (buf != null) {
                    this.buffers.remove(buf.getKey());
                    buf.dispose();
                }
            }
            this.buffers.clear();

            for (HeaderOnlyRecordData scope : this.childScopes.values()) {
                scope.releaseAll();
            }
            this.childScopes.clear();
        }
    }

    /**
     * Sums the cap alfa over the scope tree. A scope that has any buffers adds min(rootLimit in
     * bytes, alfa), and each child adds its own sum under minPositive(rootLimit, child limit).
     * With alfa at 314572800 bytes and rootLimit 256, this scope adds 268435456; a child with
     * buffers and a limit of 100 adds 104857600.
     */
    private double weightedSum(double alfa, int rootLimit) {
        double result = 0d;

        if (this.bufferCount() > 0) {
            result = MathUtils.min(megabytesToBytes(rootLimit), alfa);
        }

        for (HeaderOnlyRecordData scope : this.childScopes.values()) {
            int localLimit = minPositive(rootLimit, scope.memoryLimitMb);
            result += scope.weightedSum(alfa, localLimit);
        }
        return result;
    }

    /**
     * Sums per-buffer caps: each buffer adds min(size, alfa), and a buffer with a negative size
     * adds the full alfa. Sizes 100, 300 and -1 with alfa 200 give 100 + 200 + 200 = 500.
     */
    private double weightedSum(double alfa) {
        double result = 0d;
        for (EncodingHelper buf : this.buffers.values()) {
            long size = buf.getSize();
            if (size < 0) {
                result += alfa;
            } else {
                result += MathUtils.min(size, alfa);
            }
        }
        return result;
    }

    /**
     * Here rootLimit is in bytes. If it is non-positive, only the local limit counts; if the local
     * limit is non-positive, rootLimit is kept; otherwise the smaller wins. For example, 100000000
     * bytes against a local limit of 256 MB gives 100000000.
     */
    private void redistribute(long rootLimit) {
        long localLimit = megabytesToBytes(this.memoryLimitMb);
        long desiredLimit;
        if (rootLimit <= 0) {
            desiredLimit = MathUtils.max(localLimit, 0L);
        } else if (localLimit <= 0) {
            desiredLimit = rootLimit;
        } else {
            desiredLimit = MathUtils.min(rootLimit, localLimit);
        }

        int bufferCount = this.bufferCount();
        if (bufferCount > 0) {
            long limit = desiredLimit;
            // EquationSolver looks for a per-buffer cap beta against weightedSum over this scope's
            // own buffers, with the limit as bounds. On a NaN result the limit itself is used,
            // which must keep the sum within the limit, or the exception is thrown.
            double beta = EquationSolver.solve(x -> HeaderOnlyRecordData.this.weightedSum(x), 10.0, limit, limit, 10.0);
            if (Double.isNaN(beta)) {
                beta = limit;
                if (this.weightedSum(beta) > limit) {
                    throw new com.belvovio.comparison.internal.imaging2.internal.Exceptions.Exception(StringFormatter.format(
                            "Error in the redistribution of memory between buffers.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}",
                            new Object[]{Long.valueOf(limit), this}));
                }
            }

            this.applyLimitToBuffers(TypeCaster.castToInt64(beta));
        }

        // Each child receives desiredLimit as its outer budget, which caps the child whenever it
        // is positive.
        for (HeaderOnlyRecordData scope : this.childScopes.values()) {
            scope.redistribute(desiredLimit);
        }
    }

    /**
     * Here rootLimit is in megabytes and comes from the parent scope. Outside callers pass 0 at
     * ROOT, so ROOT's own limit governs.
     */
    private void rebalance(int rootLimit) {
        int localLimit = minPositive(this.memoryLimitMb, rootLimit);
        int bufferCount = this.bufferCount();
        // With no limit, or with no buffers in this scope, the caps here are cleared to 0 and the
        // children are rebalanced under the same inherited limit.
        if ((localLimit <= 0) || (bufferCount == 0)) {
            this.applyLimitToBuffers(0L);
            for (HeaderOnlyRecordData scope : this.childScopes.values()) {
                scope.rebalance(localLimit);
            }
        } else {
            final long bytesLimit = megabytesToBytes(localLimit);
            // The solver looks for a cap between megabytesToBytes(MIN_BUFFER_SIZE) and the scope's
            // byte limit, measured with weightedSum over the whole subtree. On NaN the lower bound
            // is used if the sum there still fits; otherwise an exception is thrown.
            double beta = EquationSolver.solve(x -> HeaderOnlyRecordData.this.weightedSum(x, localLimit), 10.0, megabytesToBytes(MIN_BUFFER_SIZE), bytesLimit, 10.0);
            if (Double.isNaN(beta)) {
                beta = megabytesToBytes(MIN_BUFFER_SIZE);
                if (this.weightedSum(beta, localLimit) > bytesLimit) {
                    throw new com.belvovio.comparison.internal.imaging2.internal.Exceptions.Exception(StringFormatter.format(
                            "Error in the redistribution of memory.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}",
                            new Object[]{Integer.valueOf(localLimit), this}));
                }
            }

            // The cap found for the subtree becomes the byte budget that redistribute splits among
            // buffers and children; the maps are trimmed afterwards.
            this.redistribute(TypeCaster.castToInt64(beta));
            this.clearCaches();
        }
    }

    /**
     * Runs the same search as redistribute but returns beta instead of applying it.
     */
    private double findLimit(final long bytesLimit) {
        double beta = EquationSolver.solve(x -> HeaderOnlyRecordData.this.weightedSum(x), 10d, bytesLimit, bytesLimit, 10);
        if (Double.isNaN(beta)) {
            beta = bytesLimit;
            if (this.weightedSum(beta) > bytesLimit) {
                throw new com.belvovio.comparison.internal.imaging2.internal.Exceptions.Exception(StringFormatter.format(
                        "Error in the redistribution of memory between buffers.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}",
                        new Object[]{Long.valueOf(bytesLimit), this}));
            }
        }
        return beta;
    }

    /**
     * Sets one cap on every live buffer and processor reservation of this scope only; rebalance
     * passes 0 when no limit applies.
     */
    private void applyLimitToBuffers(final long beta) {
        for (EncodingHelper buf : this.buffers.values()) {
            if (buf != null && !buf.getDisposed()) {
                buf.setLimit(beta);
            }
        }
        for (EncodingHelper buf : this.processorBuffers.values()) {
            if (buf != null && !buf.getDisposed()) {
                buf.setLimit(beta);
            }
        }
    }

    /**
     * Trims spare capacity from the buffer and child maps after a rebalance.
     */
    private void clearCaches() {
        this.buffers.trimExcess();
        this.childScopes.trimExcess();
    }

    /**
     * Each scope's event carries its own effective limit, and children are notified after their
     * parent, depth first.
     */
    private void notifyListeners() {
        this.listeners.handle(this, new TextRecordData(this.effectiveLimitMb()));
        for (HeaderOnlyRecordData scope : this.childScopes.values()) {
            scope.notifyListeners();
        }
    }
}
