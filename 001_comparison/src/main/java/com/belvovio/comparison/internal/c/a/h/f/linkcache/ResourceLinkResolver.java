/*
 * Rewrites resource references into links relative to the current output location, loading each
 * distinct resource once. A URL is made absolute against the current scope's input, its query and
 * fragment are set aside, and a cache entry keyed by source URI is found or created. A new entry
 * is marked processed and handed to a ResourceLoadTask queued on the scope's document, and only an
 * entry whose success flag is set yields a link. Scopes form a stack of MimeWriter states: each
 * add method installs one and returns a Disposable that restores the state it replaced.
 */
package com.belvovio.comparison.internal.c.a.h.f.linkcache;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.LoadOptions2;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.dom.DomException2;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.FloatFormatter;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.LayoutItem;
import com.belvovio.comparison.internal.c.a.h.f.a.a.m.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemSet;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.entries.CacheEntry;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.entries.TypedCacheEntry;
import com.belvovio.comparison.internal.c.a.h.f.cr.ResourceLoadTask;
import com.belvovio.comparison.internal.delegates.EntryFactory;
import com.belvovio.comparison.internal.engine.core.html.options.ContentSource;
import com.belvovio.comparison.internal.engine.core.html.options.DefaultOptions;
import com.belvovio.comparison.internal.engine.core.html.options.MarkdownOptions;
import com.belvovio.comparison.internal.engine.core.html.options.RenderingSettings;

import java.util.Iterator;

public class ResourceLinkResolver {
    /**
     * Every resource seen so far, searched linearly by source URI; entries whose load failed are
     * removed again.
     */
    private final ItemSet<CacheEntry> entries;
    /**
     * The current scope; null until an add method runs, and put back by each returned Disposable.
     */
    private MimeWriter state;
    private DomDocument baseLocation;

    public ResourceLinkResolver(DomDocument baseLocation) {
        setBaseLocation(baseLocation);
        entries = new ElementList<CacheEntry>();
    }

    public MimeWriter getState() {
        return state;
    }

    private void setState(MimeWriter value) {
        state = value;
    }

    public DomDocument getBaseLocation() {
        return baseLocation;
    }

    private void setBaseLocation(DomDocument value) {
        baseLocation = value;
    }

    public String resolveReference(HtmlDocument document) {
        // The document's href becomes the cache key, and the typed entry it creates starts with
        // the success flag set, unlike the plain entry made by resolveUriWith.
        return resolveKeyed(new LinkedData<Node2>(document, document.getLocation().getHref()), Node2.class);
    }
    public String resolveUri(String url) {
        return resolveUriWith(url, null);
    }
    public String resolveUriWith(String url, ElementList<LoadOptions2> headers) {
       // Plain entries start with the success flag cleared, so they yield a link only if the flag
       // is set during loading; otherwise the original URL is returned.
       return resolveAndCache(url, new EntryFactory() {
           public CacheEntry create() {
               return new CacheEntry();
           }

           @Override
           public Object invoke() {
               return create();
           }
       }, headers);
    }
    public <TData> String resolveKeyed(LinkedData<TData> linked,  final Class<TData> type){
        return resolveInCache(linked.getHref(), new EntryFactory() {
            public CacheEntry create() {
                return new TypedCacheEntry<TData>(linked.getData(), type);
            }

            @Override
            public Object invoke() {
                return create();
            }
        });
    }
    public Disposable addImageResource(ResourceKey key, ContentSource settings) {
        // The state at call time is captured so the Disposable can put it back; nested scopes must
        // be disposed innermost first, since each restores only its own snapshot.
        final MimeWriter[] previous = new MimeWriter[]{getState()};
        setState(new MimeWriter(key, settings));
        return Disposables.create(new ButtonRecordData() {
            @Override
            public void invoke(Object state) {
                setState(previous[0]);
            }
        });
    }
    public Disposable addStreamResource(ResourceKey key, RenderingSettings settings) {
        final MimeWriter[] previous = new MimeWriter[]{getState()};
        setState(new MimeWriter(key, settings));
        return Disposables.create(new ButtonRecordData() {
            @Override
            public void invoke(Object state) {
                setState(previous[0]);
            }
        });
    }
    public Disposable addTextResource(ResourceKey key, MarkdownOptions settings) {
        final MimeWriter[] previous = new MimeWriter[]{getState()};
        setState(new MimeWriter(key, settings));
        return Disposables.create(new ButtonRecordData() {
            @Override
            public void invoke(Object state) {
                setState(previous[0]);
            }
        });
    }
    public Disposable addFrameResource(ResourceKey key, DefaultOptions settings) {
        final MimeWriter[] previous = new MimeWriter[]{getState()};
        setState(new MimeWriter(key, settings));
        return Disposables.create(new ButtonRecordData() {
            @Override
            public void invoke(Object state) {
                setState(previous[0]);
            }
        });
    }
    public Disposable addResource(ResourceKey key) {
        final MimeWriter[] previous = new MimeWriter[]{getState()};
        // With no scope yet a fresh writer targets key; otherwise the current writer is copied
        // with key as its output.
        setState((getState() == null) ? new MimeWriter(key) : previous[0].copyWithOutput(key));
        return Disposables.create(new ButtonRecordData() {
            @Override
            public void invoke(Object state) {
                setState(previous[0]);
            }
        });
    }
    private String resolveInCache(String url, EntryFactory<CacheEntry> entryFactory) {
        return resolveAndCache(url, entryFactory, null);
    }

    private String resolveAndCache(final String url, final EntryFactory<CacheEntry> factory, final ElementList<LoadOptions2> headers) {
        ResourceKey uri;
        try {
            // A relative URL is resolved against the input href of the current scope; with no
            // scope or no input it is parsed on its own.
            uri = getState() != null && getState().getInput() != null ?
                    new ResourceKey(url, getState().getInput().getHref()) : new ResourceKey(url);
        }
        catch (DomException2 e) {
            // A TypeError from parsing means the URL cannot be resolved, so it is returned
            // unchanged; any other DOM error propagates.
            if (!"TypeError".equals(e.getName()))
                throw e;
            return url;
        }
        return resolveAndRecord(url, uri, factory, headers);
    }

    private String resolveAndRecord(String path, ResourceKey uri, EntryFactory<CacheEntry> factory, ElementList<LoadOptions2> headers) {
        // Query and fragment are removed from uri so cache lookups and relative paths see only the
        // resource location; their concatenation is appended to the final link.
        String fragment = StringUtils.concat(uri.getQuery(), uri.getFragment());
        uri.setQuery(StringUtils.EMPTY);
        uri.setFragment(StringUtils.EMPTY);

        // Pushes a scope whose output is the resource itself while it loads; the finally block
        // pops it on every exit path.
        Disposable add = addResource(uri);
        CacheEntry entry;
        try {
            // A maxDepth of -1 disables the limit; otherwise with maxDepth 2 a resolution at
            // contentMode 3 is refused and the original path kept, since the check runs before the
            // increment.
            if (getState().getSettings().getMaxDepth() != -1 &&
                    getState().getContentMode() > getState().getSettings().getMaxDepth())
                return path;

            getState().setContentMode(getState().getContentMode() + 1);
            // URIs the encoder rejects keep their original path and get no cache entry.
            if (!getState().getEncoder().accepts(uri))
                return path;

            getState().setHeaders(headers);
            entry = getOrCreateEntry(uri, factory);
            // The flag is set before the task is queued, so resolving the same URI again while the
            // task runs finds the entry processed and does not queue it a second time.
            if (!entry.isProcessed()) {
                entry.setProcessed(true);
                final ResourceLoadTask task = new ResourceLoadTask(entry, this);
                getState().getDocument().enqueue(task);
                // The task's result and its stream are disposed here; only the entry is used
                // afterwards.
                if (task.getResult() != null) {
                    if (task.getResult().getStream() != null) {
                        task.getResult().getStream().dispose();
                    }
                    task.getResult().dispose();
                }
                // Dropping a failed entry means a later call for the same URI creates and queues a
                // new one.
                if (task.isFailed()) {
                    entries.removeItem(entry);
                    return path;
                }
            }
        }
        finally {
            // getHrefFor below must see the caller's scope, so the link is relative to the
            // referring resource rather than to the resource itself.
            if (add != null) add.dispose();
        }

        // The previous state is restored before the link is computed.
        if (!entry.isSucceeded())
            return path;

        // Entries processed by an earlier call also reach this line, so a repeated reference gets
        // its link without a second load.
        return StringUtils.concat(getHrefFor(entry.getTargetUri()), fragment);
    }
    public String getHrefFor(ResourceKey path) {
       // A data: URI, or any call with no current output, is returned in absolute form.
       if (getState() != null && getState().getOutput() != null && !"data:".equals(path.getScheme()))
           return computeRelativePath(getState().getOutput(), path);

       return path.toString();
    }
    /**
     * Drops the shared leading segments, adds one ../ per remaining folder of from, then the rest
     * of to. From [a, b, page.html] to [a, c, img.png]: one shared segment, one ../ for b, then
     * c/img.png, giving ../c/img.png.
     */
    private String computeRelativePath(ResourceKey from, ResourceKey to) {
        ElementList<CssStringBuilder> q1 = from.uri.segments;
        ElementList<CssStringBuilder> q2 = to.uri.segments;
        CssStringBuilder result = new CssStringBuilder();
        int length = FloatFormatter.min(q1.size(), q2.size()), i = 0;
        while (i < length && StringUtils.areEqual(q1.get_Item(i).toString(), q2.get_Item(i).toString())) i++;
        // Identical paths point at the referring file itself: a buffered state gets an empty link,
        // others get the last segment.
        if (i == length && q1.size() == q2.size()) {
            return getState().isBuffered() ? StringUtils.EMPTY : q2.get_Item(q2.size() - 1).toString();
        }
        // The last segment of from is the referring file, not a folder, so it adds no ../.
        for (int j = i; j < q1.size() - 1; j++)
            result.append("../");
        for (int j = i; j < q2.size(); j++)
            result.append(q2.get_Item(j) + "/");
        // Removes the slash appended after the final segment.
        return result.substring(0, result.getLength() - 1);
    }

    private CacheEntry getOrCreateEntry(ResourceKey uri, EntryFactory<CacheEntry> factory) {
        // The one-slot array serves as an out parameter for tryFindEntry.
        CacheEntry[] href = new CacheEntry[]{null};
        boolean entryExists = tryFindEntry(uri, href);
        CacheEntry entry = href[0];
        if (entryExists)
            return entry;
        // Only a URI with no matching entry reaches the factory, so repeated references share the
        // first entry created.
        entry = factory.invoke();
        entry.setSourceUri(uri);
        entries.addItem(entry);
        return entry;
    }
    private boolean tryFindEntry(ResourceKey uri, CacheEntry[] entry) {
        Iterator<CacheEntry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                CacheEntry item = iterator.next();
                if (item.getSourceUri().matches(uri)) {
                    entry[0] = item;
                    return true;
                }
            }
            return false;
        }
        finally {
            // The iterator is disposed if it implements Disposable, even when the loop returns
            // early.
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
    /**
     * Requires a current scope. The scope's file name wins over the name taken from path, and a
     * missing extension becomes defaultExt; the result lies under the scope's output path.
     */
    public ResourceKey makeUniqueUri(ResourceKey path, String defaultExt) {
        String name = StringUtils.isEmpty(getState().getFileName()) ? LayoutItem.getFileName(path.getPath()) : getState().getFileName();
        String extension = LayoutItem.getExtension(name); String baseName = LayoutItem.getBaseName(name);
        if (StringUtils.isEmpty(extension)) extension = defaultExt;
        ResourceKey result = new ResourceKey(StringUtils.concat(baseName, extension), getState().getOutputPath());

        if (isUriTaken(result)) {
            // On a clash a counter goes before the extension, trying baseName(0)extension, then
            // baseName(1)extension, until no entry targets the name.
            int c = 0;
            do {
                String fullName = StringUtils.format("{0}({1}){2}", baseName, c++, extension);
                result = new ResourceKey(fullName, getState().getOutputPath());
            } while (isUriTaken(result));
        }
        return result;
    }
	/**
	 * Matches against target URIs, whereas tryFindEntry matches source URIs.
	 */
	private boolean isUriTaken(final ResourceKey uri) {
        Iterator<CacheEntry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                CacheEntry item = iterator.next();
                if (uri.matches(item.getTargetUri())) return true;
            }
            return false;
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
