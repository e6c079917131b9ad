/*
 * Meters HTML work for unlicensed use: it counts megabytes of streams, response bodies and byte
 * arrays as usage, and turns growth in megabytes per root browsing context into credits. The
 * constructor stores factory delegates in ContextStore under string keys. Each factory returns a
 * Disposable whose callback runs one of the static actions, so the metering work is deferred to
 * that callback. The actions share four weakly referenced registries, all guarded by one lock.
 * Those registries hold per-root-context megabyte credits, excluded root contexts, one-shot exempt
 * streams and device-to-renderer links. Every metering path first asks trackingCheck whether the
 * owner or document is metered at all.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.impl.digest;

import com.belvovio.comparison.internal.shaded.vendor.html.BrowsingContext;
import com.belvovio.comparison.internal.html.HtmlSubStream;
import com.belvovio.comparison.internal.shaded.vendor.html.LicenseStatus;
import com.belvovio.comparison.internal.shaded.vendor.html.Licensing;
import com.belvovio.comparison.internal.shaded.vendor.html.MimeType;
import com.belvovio.comparison.internal.shaded.vendor.html.Url;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.c.a.h.f.xml.Pair;
import com.belvovio.comparison.internal.c.a.h.f.xml.Quadruple;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.common.Triple;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.functions.Action2;
import com.belvovio.comparison.internal.delegates.Action3;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.functions.Func2;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.functions.Func4;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.functions.Func5;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.metering.MeteredState;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.metering.MeteredUsage;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.refs.WeakRef;
import com.belvovio.comparison.internal.c.a.h.f.registry.Envelope;
import com.belvovio.comparison.internal.c.a.h.f.registry.RefRegistry;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.system.Callback;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.system.io.Stream;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.system.io.StreamWriter;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.shaded.vendor.html.rendering.Device;
import com.belvovio.comparison.internal.c.a.h.imaging.DocumentRenderer;
import com.belvovio.comparison.internal.shaded.vendor.html.rendering.RendererBase;

/**
 * Only the private constructor creates an instance, through getInstance; all registry state is
 * static and shared by every caller.
 */
public class ContextFactory {

    /**
     * One entry per root browsing context: the megabytes already credited to it, and a flag set
     * once streamSizeAction has subtracted that credit from a written stream. The WeakRef lets the
     * context be collected; dead entries are pruned during later scans.
     */
    private static final ElementList<Triple<WeakRef<BrowsingContext>, Double, Boolean>> creditEntries = new ElementList<Triple<WeakRef<BrowsingContext>, Double, Boolean>>();
    /**
     * Links a device to the renderer object registered with it; deviceRenderAction uses the
     * renderer to decide whether output to that device is metered.
     */
    private static ElementList<Pair<WeakRef<Device>, WeakRef<Object>>> rendererPairs = new ElementList<Pair<WeakRef<Device>, WeakRef<Object>>>();

    /**
     * Streams registered by flagsWriteAction; the next size-metering of such a stream removes its
     * entry and meters nothing, so each registration exempts one pass.
     */
    private static final ElementList<WeakRef<Stream>> streamEntries = new ElementList<WeakRef<Stream>>();
    /**
     * Root contexts registered by flagAction; creditAddAction and creditRemoveAction return early
     * for any root context found here, and releaseAction removes it again.
     */
    private static final ElementList<WeakRef<BrowsingContext>> contextEntries = new ElementList<WeakRef<BrowsingContext>>();
    private static ContextFactory instance;

    /**
     * Guards all four registries and the lazy creation in getInstance; every scan that reads or
     * prunes a list holds it.
     */
    private static Object lock = new Object();

    // Decides whether usage caused by the given owner or document is metered.
    private static Func3<Object, HtmlDocument, Boolean> trackingCheck = new Func3<Object, HtmlDocument, Boolean>() {
        // Checks run in order: a licensed status or a registry exemption returns false before
        // MeteredState is consulted, so metering happens only when no exemption applies and the
        // mode is 1.
        public Boolean invoke(final Object p1, final HtmlDocument p2) {
            final Func2<Integer, Boolean> registryCheck = new Func2<Integer, Boolean>() {
                public Boolean invoke(Integer key) {
                    final Envelope envelope = RefRegistry.getInstance().findByHash(key);
                    // Looks the object up by its hash code; only an envelope whose kind is 2
                    // exempts it, and a missing envelope counts as no exemption.
                    if (envelope != null && ((Integer) envelope.kind).intValue() == 2) {
                        return true;
                    }
                    return false;
                }
            };
            if (Licensing.getStatus() == LicenseStatus.Licensed) {
                return false;
            }
            // Either the document itself or its browsing context being registered is enough to
            // exempt the document.
            if (p2 != null && (registryCheck.invoke(p2.hashCode()) || registryCheck.invoke(p2.getContext().hashCode()))) {
                return false;
            }
            if (p1 != null && registryCheck.invoke(p1.hashCode())) {
                return false;
            }
            if (MeteredState.getMode() == 1) {
                return true;
            }
            return false;
        }
    };

    private static final Action2<HtmlDocument, Stream> streamWriteAction = new Action2<HtmlDocument, Stream>() {
        public void invoke(HtmlDocument htmlDocument, Stream stream) {
            // Passes no owner, so only the document and its context can exempt this write.
            if (!trackingCheck.invoke(null, htmlDocument)) {
                return;
            }
            // Wraps the single document in an array because streamSizeAction matches credits
            // against several documents at once.
            final HtmlDocument[] array = {
                    htmlDocument
            };
            ContextFactory.streamSizeAction.invoke(array, stream);
        }
    };

    private static final Action3<HtmlDocument[], Stream, Device> deviceRenderAction = new Action3<HtmlDocument[], Stream, Device>() {
        // Meters a stream written to a device only when a live renderer registered for that device
        // passes trackingCheck; documents are then handled by streamSizeAction.
        public void invoke(HtmlDocument[] arg1, Stream arg2, Device arg3) {
            boolean tracked = false;
            final HtmlDocument[] value = arg1;
            final Stream stream = arg2;
            final Device device = arg3;
            synchronized (ContextFactory.lock) {
                // Walks backwards so that removeAt on a dead pair does not shift unvisited items;
                // with several live pairs for the same device, the one at the lowest index is
                // checked last and decides the result.
                for (int i = ContextFactory.rendererPairs.size() - 1; i >= 0; --i) {
                    final Pair<WeakRef<Device>, WeakRef<Object>> pair = ContextFactory.rendererPairs.get_Item(i);
                    if (pair.getFirst().isAlive() && pair.getSecond().isAlive()) {
                        if (device.equals(pair.getFirst().getTarget())) {
                            final Object renderer = pair.getSecond().getTarget();
                            if (renderer != null) {
                                // The renderer is passed as owner with no document, so only a
                                // registry exemption on the renderer itself can stop metering
                                // here.
                                tracked = ContextFactory.trackingCheck.invoke(renderer, null);
                            }
                        }
                    } else {
                        ContextFactory.rendererPairs.removeAt(i);
                    }
                }
                if (!tracked) {
                    return;
                }
            }
            // Runs after the lock is released; streamSizeAction takes the same lock for its own
            // scans.
            ContextFactory.streamSizeAction.invoke(value, stream);
        }
    };
    private static final Action2<HtmlDocument[], Stream> streamSizeAction = new Action2<HtmlDocument[], Stream>() {
        // Converts the stream size to megabytes and subtracts any unused credit recorded for the
        // documents' root contexts before adding the rest as usage.
        public void invoke(HtmlDocument[] arg1, Stream arg2) {
            final HtmlDocument[] value = arg1;
            final Stream stream = arg2;
            HtmlSubStream subStream = TypeUtils.tryCast(stream, HtmlSubStream.class);
            // A sub-stream counts only its window length and a null stream counts as zero; for
            // example 10485760 bytes gives 10485760 / 1048576 = 10.0 MB, while zero or negative
            // sizes return at once.
            double n2 = ((subStream != null) ? subStream.getWindowLength() : ((stream != null) ? stream.getLength() : 0L)) / 1048576.0;
            if (n2 <= 0.0) {
                return;
            }
            synchronized (ContextFactory.lock) {
                // If this stream was registered by flagsWriteAction, its entry is consumed and the
                // method returns without metering; dead entries met on the way are pruned.
                for (int i = ContextFactory.streamEntries.size() - 1; i >= 0; --i) {
                    final WeakRef<Stream> entry = ContextFactory.streamEntries.get_Item(i);
                    if (entry.isAlive()) {
                        if (stream.equals(entry.getTarget())) {
                            ContextFactory.streamEntries.removeAt(i);
                            return;
                        }
                    } else {
                        ContextFactory.streamEntries.removeAt(i);
                    }
                }
                // Entries already marked as used are skipped, so each root context's credit is
                // subtracted from at most one later stream until creditRemoveAction clears the
                // mark.
                for (int j = ContextFactory.creditEntries.size() - 1; j >= 0; --j) {
                    final Triple<WeakRef<BrowsingContext>, Double, Boolean> triple = ContextFactory.creditEntries.get_Item(j);
                    if (triple.getFirst().isAlive()) {
                        if (triple.getThird()) {
                            continue;
                        }
                        for (final HtmlDocument htmlDocument : value) {
                            BrowsingContext context = htmlDocument.getContext();
                            // Climbs to the top-level context because credits are recorded only
                            // against root contexts.
                            while (context.getParent() != null) {
                                context = context.getParent();
                            }
                            if (context.equals(triple.getFirst().getTarget())) {
                                // For example a 10 MB stream whose document's root context holds a
                                // 4 MB credit leaves n2 = 6, and the break stops that credit being
                                // subtracted twice for several documents sharing a root.
                                n2 -= triple.getSecond();
                                triple.setThird(true);
                                break;
                            }
                        }
                    } else {
                        ContextFactory.creditEntries.removeAt(j);
                    }
                }
            }
            // A credit equal to or larger than the stream leaves nothing to add.
            if (n2 > 0.0) {
                MeteredUsage.getInstance().addMegabytes(n2);
            }
        }
    };
    private static final Action3<HtmlDocument, BrowsingContext, Stream> streamLengthAction = new Action3<HtmlDocument, BrowsingContext, Stream>() {
        // Credits the full stream length in bytes to the context; creditAddAction handles the
        // conversion and checks.
        public void invoke(HtmlDocument arg1, BrowsingContext arg2, Stream arg3) {
            final HtmlDocument doc = arg1;
            final BrowsingContext ctx = arg2;
            final Stream stream = arg3;
            ContextFactory.creditAddAction.invoke(doc, ctx, stream.getLength());
        }
    };
    private static final Action3<HtmlDocument, BrowsingContext, byte[]> byteArrayAction = new Action3<HtmlDocument, BrowsingContext, byte[]>() {
        // Credits the byte count of the array to the context.
        public void invoke(HtmlDocument arg1, BrowsingContext arg2, byte[] arg3) {
            final HtmlDocument doc = arg1;
            final BrowsingContext ctx = arg2;
            final byte[] array = arg3;
            ContextFactory.creditAddAction.invoke(doc, ctx, (long) array.length);
        }
    };
    private static final Action2<BrowsingContext, Quadruple<HttpResponse, Url, MimeType, byte[]>> responseAction = new Action2<BrowsingContext, Quadruple<HttpResponse, Url, MimeType, byte[]>>() {
        // Fills the caller's quadruple in place with the request URI, the content-type media type
        // and the body bytes, then credits those bytes to the context's document.
        public void invoke(BrowsingContext arg1, Quadruple<HttpResponse, Url, MimeType, byte[]> arg2) {
            final BrowsingContext ctx = arg1;
            final Quadruple<HttpResponse, Url, MimeType, byte[]> arg3 = arg2;
            arg3.setSecond(arg3.getFirst().getRequest().getRequestUri());
            arg3.setThird(arg3.getFirst().getHeaders().getContentType().getMediaType());
            // A missing body is recorded as an empty array, which creditAddAction then treats as
            // zero megabytes and ignores.
            arg3.setFourth((arg3.getFirst().getBody() == null) ? new byte[0] : arg3.getFirst().getBody().readAsByteArray());
            ContextFactory.byteArrayAction.invoke(ctx.getDocumentContext(), ctx, arg3.getFourth());
        }
    };
    private static final Action3<HtmlDocument, BrowsingContext, Long> creditAddAction = new Action3<HtmlDocument, BrowsingContext, Long>() {
        // Adds megabytes to the root context's running credit, reports them as usage and charges
        // credits for the growth once the running total is large enough.
        public void invoke(HtmlDocument arg1, BrowsingContext arg2, Long arg3) {
            final HtmlDocument doc = arg1;
            BrowsingContext context = arg2;
            final Long value = arg3;
            if (!trackingCheck.invoke(null, doc)) {
                return;
            }
            // For example 5242880 bytes gives n = 5.0; zero or negative lengths stop here without
            // touching any registry.
            double n = value.longValue() / 1048576.0;
            if (n <= 0.0) {
                return;
            }
            // Credits are keyed by the root context, so frames under one top-level context share a
            // single running total.
            while (context.getParent() != null) {
                context = context.getParent();
            }
            boolean found = false;
            double n2 = 0.0;
            synchronized (ContextFactory.lock) {
                // A root context registered by flagAction is excluded: the method returns before
                // any credit or usage is recorded.
                for (int i = ContextFactory.contextEntries.size() - 1; i >= 0; --i) {
                    final WeakRef<BrowsingContext> entry = ContextFactory.contextEntries.get_Item(i);
                    if (entry.isAlive()) {
                        if (context.equals(entry.getTarget())) {
                            return;
                        }
                    } else {
                        ContextFactory.contextEntries.removeAt(i);
                    }
                }
                // n2 keeps the total before this call so credits can be charged for the
                // difference; the matching entry grows by n and keeps its used flag.
                for (int j = ContextFactory.creditEntries.size() - 1; j >= 0; --j) {
                    final Triple<WeakRef<BrowsingContext>, Double, Boolean> triple = ContextFactory.creditEntries.get_Item(j);
                    if (triple.getFirst().isAlive()) {
                        if (context.equals(triple.getFirst().getTarget())) {
                            n2 = triple.getSecond();
                            triple.setSecond(triple.getSecond() + n);
                            found = true;
                        }
                    } else {
                        ContextFactory.creditEntries.removeAt(j);
                    }
                }
                // The first bytes for a root context start a new entry holding n megabytes with
                // the used flag cleared.
                if (!found) {
                    ContextFactory.creditEntries.addItem(new Triple<WeakRef<BrowsingContext>, Double, Boolean>(new WeakRef<BrowsingContext>(context), n, false));
                }
            }
            // Usage is added for every non-excluded call, whether or not credits follow.
            MeteredUsage.getInstance().addMegabytes(n);
            // Totals under 20 MB skip the credit computation; creditCostFunc returns zero below 40
            // MB in any case.
            if (n2 + n < 20.0) {
                return;
            }
            // Charges the credits between the old and new totals; for example 30 MB growing to 45
            // MB gives creditCostFunc(30) = 0 and creditCostFunc(45) = the rounded (45 - 20) / 20,
            // and only a positive difference is added.
            final Long n3 = (Long) ContextFactory.creditCostFunc.invoke(n2);
            final Long n4 = (Long) ContextFactory.creditCostFunc.invoke(n2 + n) - n3;
            if (n4 > 0L) {
                MeteredUsage.getInstance().addCredits(n4);
            }
        }
    };
    private static final Action3<HtmlDocument, BrowsingContext, Stream> creditRemoveAction = new Action3<HtmlDocument, BrowsingContext, Stream>() {
        // Resets a root context's credit to the given stream's size and may charge one credit;
        // unlike creditAddAction it adds no megabytes to usage.
        public void invoke(HtmlDocument arg1, BrowsingContext arg2, Stream arg3) {
            final HtmlDocument doc = arg1;
            BrowsingContext context = arg2;
            final Stream stream = arg3;
            if (!trackingCheck.invoke(null, doc)) {
                return;
            }
            // Only top-level contexts are handled here; calls for child contexts do nothing.
            if (context.getParent() != null) {
                return;
            }
            // Negative lengths are clamped to zero so the reset never stores a negative credit.
            double n = stream.getLength() / 1048576.0;
            if (n < 0.0) {
                n = 0.0;
            }
            boolean found = false;
            double n2 = 0.0;
            synchronized (ContextFactory.lock) {
                for (int i = ContextFactory.contextEntries.size() - 1; i >= 0; --i) {
                    final WeakRef<BrowsingContext> entry = ContextFactory.contextEntries.get_Item(i);
                    if (entry.isAlive()) {
                        if (context.equals(entry.getTarget())) {
                            return;
                        }
                    } else {
                        ContextFactory.contextEntries.removeAt(i);
                    }
                }
                // Replaces, rather than adds to, the stored total and clears the used flag, so
                // streamSizeAction may subtract this credit again.
                for (int j = ContextFactory.creditEntries.size() - 1; j >= 0; --j) {
                    final Triple<WeakRef<BrowsingContext>, Double, Boolean> triple = ContextFactory.creditEntries.get_Item(j);
                    if (triple.getFirst().isAlive()) {
                        if (context.equals(triple.getFirst().getTarget())) {
                            n2 = triple.getSecond();
                            triple.setSecond(n);
                            triple.setThird(false);
                            found = true;
                        }
                    } else {
                        ContextFactory.creditEntries.removeAt(j);
                    }
                }
                if (!found) {
                    ContextFactory.creditEntries.addItem(new Triple<WeakRef<BrowsingContext>, Double, Boolean>(new WeakRef<BrowsingContext>(context), n, false));
                }
            }
            // Compares credits for the old total, the old total minus the new size, and one more
            // than the new size's cost; for example old 0 and new 5 MB give 0, creditCostFunc(-5)
            // = 0 and 1 + 0 = 1, so 1 > 0 and one credit is added.
            final Long n3 = ContextFactory.creditCostFunc.invoke(n2);
            final Long n4 = ContextFactory.creditCostFunc.invoke(n2 - n);
            final Long n5 = 1L + ContextFactory.creditCostFunc.invoke(n);
            System.out.println("==> oldCredit: " + n3 + ", oldRealCredit: " + n4 + ", newCredit: " + n5);
            // At most one credit is added per call, however large the difference.
            if (n5 + n4 > n3) {
                MeteredUsage.getInstance().addCredits(1L);
            }
        }
    };
    // Credits charged for a volume in megabytes; none below 40.
    private static final Func2<Double, Long> creditCostFunc = new Func2<Double, Long>() {
        // For example 39 MB gives 0, and 60 MB passes (60 - 20) / 20 = 2.0 to TypeUtils.round with
        // the argument 14.
        public Long invoke(Double arg1) {
            if (arg1 < 40.0) {
                return 0L;
            }
            return TypeUtils.round((arg1 - 20.0) / 20.0, 14);
        }
    };
    private static final Action2<Pair<Boolean, long[]>, BrowsingContext> flagAction = new Action2<Pair<Boolean, long[]>, BrowsingContext>() {
        // Reports through the pair's first value whether the root context was newly excluded: true
        // if this call registered it, false if it was already registered. The long array is not
        // read.
        public void invoke(Pair<Boolean, long[]> arg1, BrowsingContext arg2) {
            final Pair<Boolean, long[]> flag = arg1;
            BrowsingContext context = arg2;
            while (context.getParent() != null) {
                context = context.getParent();
            }
            // The flag is set before the lock is taken and reset to false only on a duplicate, so
            // a caller sees true on the first registration.
            flag.setFirst(true);
            synchronized (ContextFactory.lock) {
                for (int i = ContextFactory.contextEntries.size() - 1; i >= 0; --i) {
                    final WeakRef<BrowsingContext> entry = ContextFactory.contextEntries.get_Item(i);
                    if (entry.isAlive()) {
                        if (context.equals(entry.getTarget())) {
                            flag.setFirst(false);
                            return;
                        }
                    } else {
                        ContextFactory.contextEntries.removeAt(i);
                    }
                }
                // Registration happens only when no live entry matched, so each root context
                // appears at most once through this path.
                ContextFactory.contextEntries.addItem(new WeakRef<BrowsingContext>(context));
            }
        }
    };
    private static final Action2<Long, BrowsingContext> releaseAction = new Action2<Long, BrowsingContext>() {
        // Removes every live entry equal to the root context, undoing flagAction so the context is
        // metered again; the Long argument is not read.
        public void invoke(Long arg1, BrowsingContext arg2) {
            BrowsingContext context = arg2;
            while (context.getParent() != null) {
                context = context.getParent();
            }
            synchronized (ContextFactory.lock) {
                for (int i = ContextFactory.contextEntries.size() - 1; i >= 0; --i) {
                    final WeakRef<BrowsingContext> entry = ContextFactory.contextEntries.get_Item(i);
                    if (entry.isAlive()) {
                        if (context.equals(entry.getTarget())) {
                            ContextFactory.contextEntries.removeAt(i);
                        }
                    } else {
                        ContextFactory.contextEntries.removeAt(i);
                    }
                }
            }
        }
    };
    private static final Action3<Boolean, Boolean, Stream> flagsWriteAction = new Action3<Boolean, Boolean, Stream>() {
        // Prunes dead stream entries, then registers the stream so its next size-metering is
        // skipped once; the two booleans are not read.
        public void invoke(final Boolean arg1, final Boolean arg2, Stream arg3) {
            final Stream value = arg3;
            synchronized (ContextFactory.lock) {
                for (int i = ContextFactory.streamEntries.size() - 1; i >= 0; --i) {
                    if (!ContextFactory.streamEntries.get_Item(i).isAlive()) {
                        ContextFactory.streamEntries.removeAt(i);
                    }
                }
                ContextFactory.streamEntries.addItem(new WeakRef<Stream>(value));
            }
        }
    };
    private static final Action2<Device, DocumentRenderer> rendererAction = new Action2<Device, DocumentRenderer>() {
        // Prunes pairs whose device has been collected and links the device to this renderer;
        // pairs whose device is still alive are kept even if their renderer is dead.
        public void invoke(Device arg1, DocumentRenderer arg2) {
            final Device value = arg1;
            final DocumentRenderer cb = arg2;
            synchronized (ContextFactory.lock) {
                for (int i = ContextFactory.rendererPairs.size() - 1; i >= 0; --i) {
                    if (!ContextFactory.rendererPairs.get_Item(i).getFirst().isAlive()) {
                        ContextFactory.rendererPairs.removeAt(i);
                    }
                }
                ContextFactory.rendererPairs.add(new Pair<WeakRef<Device>, WeakRef<Object>>(new WeakRef<Device>(value), new WeakRef<Object>(cb)));
            }
        }
    };
    private static Action2<Device, RendererBase> pageRendererAction = new Action2<Device, RendererBase>() {
        // Same registration as rendererAction but for a RendererBase, stored in the same list so
        // deviceRenderAction treats both kinds alike.
        public void invoke(Device arg1, RendererBase arg2) {
            final Device value = arg1;
            final RendererBase m = arg2;
            synchronized (ContextFactory.lock) {
                for (int i = ContextFactory.rendererPairs.size() - 1; i >= 0; --i) {
                    if (!ContextFactory.rendererPairs.get_Item(i).getFirst().isAlive()) {
                        ContextFactory.rendererPairs.removeAt(i);
                    }
                }
                ContextFactory.rendererPairs.addItem(new Pair<WeakRef<Device>, WeakRef<Object>>(new WeakRef<Device>(value), new WeakRef<Object>(m)));
            }
        }
    };

    /**
     * Creates the instance once under the lock; constructing it is what places the factory
     * delegates in ContextStore, so none are available until the first call.
     */
    public static ContextFactory getInstance() {
        if (ContextFactory.instance == null) {
            synchronized (ContextFactory.lock) {
                if (ContextFactory.instance == null) {
                    ContextFactory.instance = new ContextFactory();
                }
            }
        }
        return ContextFactory.instance;
    }

    /**
     * Always returns zero; the credits counted above are reported through MeteredUsage instead.
     */
    public final long getCredits() {
        return 0L;
    }

    /**
     * Each delegate only captures its arguments and returns a Disposable built from a callback;
     * the matching static action runs when that callback is invoked, not when the factory is
     * called.
     */
    private ContextFactory() {
        ContextStore.setValue("Func3<Document, Stream, IDisposable>", new Func3<HtmlDocument, Stream, Disposable>() {
            public Disposable invoke(HtmlDocument arg1, Stream arg2) {
                final HtmlDocument document = arg1;
                final Stream stream = arg2;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        ContextFactory.streamWriteAction.invoke(document, stream);
                    }
                });
            }
        });
        ContextStore.setValue("Func4<Document, Stream, IDevice, IDisposable>", new Func4<HtmlDocument, Stream, Device, Disposable>() {
            public Disposable invoke(HtmlDocument arg1, Stream arg2, Device arg3) {
                final HtmlDocument document = arg1;
                final Stream stream = arg2;
                final Device device = arg3;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        final HtmlDocument[] value = {
                                document
                        };
                        deviceRenderAction.invoke(value, stream, device);
                    }
                });
            }
        });
        ContextStore.setValue("Func4<List<Document>, Stream, IDevice, IDisposable>", new Func4<ElementList<HtmlDocument>, Stream, Device, Disposable>() {
            public Disposable invoke(ElementList<HtmlDocument> arg1, Stream arg2, Device arg3) {
                final ElementList<HtmlDocument> documents = arg1;
                final Stream stream = arg2;
                final Device device = arg3;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        deviceRenderAction.invoke(documents.toArray(new HtmlDocument[0]), stream, device);
                    }
                });
            }
        });
        // The trailing Boolean argument is captured by neither this factory nor the one at the
        // Int16 key; this key routes to crediting the stream length.
        ContextStore.setValue("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int32", new Func5<HtmlDocument, BrowsingContext, Stream, Boolean, Disposable>() {
            public Disposable invoke(HtmlDocument arg1, BrowsingContext arg2, Stream arg3, Boolean arg4) {
                final HtmlDocument document = arg1;
                final BrowsingContext context = arg2;
                final Stream stream = arg3;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        streamLengthAction.invoke(document, context, stream);
                    }
                });
            }
        });
        ContextStore.setValue("Func3<Document, StreamWriter, IDisposable>", new Func3<HtmlDocument, StreamWriter, Disposable>() {
            public Disposable invoke(HtmlDocument arg1, StreamWriter arg2) {
                final HtmlDocument document = arg1;
                final StreamWriter writer = arg2;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        streamWriteAction.invoke(document, writer.getBaseStream());
                    }
                });
            }
        });
        ContextStore.setValue("Func4<Boolean, Boolean, Stream, IDisposable>", new Func4<Boolean, Boolean, Stream, Disposable>() {
            public Disposable invoke(Boolean arg1, Boolean arg2, Stream arg3) {
                final Boolean first = arg1;
                final Boolean second = arg2;
                final Stream stream = arg3;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        flagsWriteAction.invoke(first, second, stream);
                    }
                });
            }
        });
        ContextStore.setValue("Func3<IDevice, Renderer, IDisposable>", new Func3<Device, DocumentRenderer, Disposable>() {
            public Disposable invoke(Device arg1, DocumentRenderer arg2) {
                final Device value = arg1;
                final DocumentRenderer cb = arg2;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        rendererAction.invoke(value, cb);
                    }
                });
            }
        });
        ContextStore.setValue("Func3<IDevice, RendererBase, IDisposable>", new Func3<Device, RendererBase, Disposable>() {
            public Disposable invoke(Device arg1, RendererBase arg2) {
                final Device value = arg1;
                final RendererBase m = arg2;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        pageRendererAction.invoke(value, m);
                    }
                });
            }
        });
        ContextStore.setValue("Func4<Document, BrowsingContext, byte[], IDisposable>", new Func4<HtmlDocument, BrowsingContext, byte[], Disposable>() {
            public Disposable invoke(HtmlDocument arg1, BrowsingContext arg2, byte[] arg3) {
                final HtmlDocument document = arg1;
                final BrowsingContext context = arg2;
                final byte[] array = arg3;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        byteArrayAction.invoke(document, context, array);
                    }
                });
            }
        });
        ContextStore.setValue("Func3<BrowsingContext, EditableTuple4<ResponseMessage, Url, MimeType, byte[]>, IDisposable>", new Func3<BrowsingContext, Quadruple<HttpResponse, Url, MimeType, byte[]>, Disposable>() {
            public Disposable invoke(BrowsingContext arg1, Quadruple<HttpResponse, Url, MimeType, byte[]> arg2) {
                final BrowsingContext context = arg1;
                final Quadruple<HttpResponse, Url, MimeType, byte[]> message = arg2;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        responseAction.invoke(context, message);
                    }
                });
            }
        });
        // Same signature as the earlier Func5 factory, but this key routes to creditRemoveAction,
        // which resets rather than adds to the root context's credit.
        ContextStore.setValue("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int16", new Func5<HtmlDocument, BrowsingContext, Stream, Boolean, Disposable>() {
            public Disposable invoke(HtmlDocument arg1, BrowsingContext arg2, Stream arg3, Boolean arg4) {
                final HtmlDocument document = arg1;
                final BrowsingContext context = arg2;
                final Stream stream = arg3;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        creditRemoveAction.invoke(document, context, stream);
                    }
                });
            }
        });
        ContextStore.setValue("Func3<EditableTuple<Boolean, long[]>, BrowsingContext, IDisposable>", new Func3<Pair<Boolean, long[]>, BrowsingContext, Disposable>() {
            public Disposable invoke(Pair<Boolean, long[]> arg1, BrowsingContext arg2) {
                final Pair<Boolean, long[]> flag = arg1;
                final BrowsingContext context = arg2;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        flagAction.invoke(flag, context);
                    }
                });
            }
        });
        // The pair is read only when the callback runs, so changes made to it after the factory
        // call are what releaseAction sees.
        ContextStore.setValue("Func2<EditableTuple<Long, BrowsingContext>, IDisposable>", new Func2<Pair<Long, BrowsingContext>, Disposable>() {
            public Disposable invoke(Pair<Long, BrowsingContext> arg1) {
                final Pair<Long, BrowsingContext> pair = arg1;
                return Disposables.create(new Callback() {
                    @Override
                    public void invoke(Object invokeValue) {
                        releaseAction.invoke(pair.getFirst(), pair.getSecond());
                    }
                });
            }
        });
    }

}
