/*
 * Reads an archive stream entry by entry into a tree of FileNode objects under root, registers
 * each node in byHref under an epub-scheme ResourceKey, and copies the content of every
 * non-directory entry into an in-memory stream on its node. It then looks up
 * META-INF/container.xml and opens a scope around its stream through a delegate fetched from
 * ContextStore. Inside that scope it reads each rootfile's full-path attribute and builds a
 * PackageDocument for every path that resolves to a known node. parse must run before findNode or
 * getPackages return anything, and packages keep accumulating if parse is called again.
 */
package com.belvovio.comparison.internal.epub;

import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.Disposable;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.BreakerException;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.StringUtils;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.helpers.KeywordList;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.c.a.h.f.xml.XmlReaderWrapper;
import com.belvovio.comparison.internal.common.formats.html.foundation.delegates.Func5;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.common.formats.html.net.UriConstants;
import com.belvovio.comparison.internal.common.formats.html.foundation.archive.EntryReader;

public class ContainerParser
{
    /**
     * The case labels in parseContainer are positions in this list: 0 is rootfiles, 1 is rootfile,
     * 2 is full-path.
     */
    private static final KeywordList keywords = new KeywordList("rootfiles", "rootfile", "full-path");

    /**
     * The root has an empty name, so getPath on a top-level entry starts with "/", and parse
     * strips that before building keys.
     */
    private final FileNode root = new FileNode(StringUtils.EMPTY, null);

    private final ElementList<PackageDocument> packages = new ElementList<PackageDocument>();

    /**
     * Duplicate entry names resolve to the same node through resolvePath, so setting the same key
     * again keeps the mapping unchanged.
     */
    private ItemMap<ResourceKey, FileNode> byHref = new ItemMap<ResourceKey, FileNode>();

    public FileNode getRoot()
    {
        return root;
    }

    public ElementList<PackageDocument> getPackages()
    {
        return packages;
    }

    /**
     * The stream must hold an archive that EntryReader can walk, and document supplies the context
     * passed to the scope delegate. Throws BreakerException when the archive has no
     * META-INF/container.xml entry.
     */
    public void parse(BinaryWriter stream, DomDocument document)
    {

        EntryReader reader = new EntryReader(stream);
        while (reader.readNextEntry())
        {
            // resolvePath creates any missing nodes along the way, and it returns null only for
            // names that yield no path segments; those entries are skipped entirely.
            FileNode f = getRoot().resolvePath(reader.getEntryName());
            if (f == null)
            {
                continue;
            }
            // Strips the leading separators that the unnamed root adds; for example, node path
            // "/OEBPS/content.opf" becomes key "OEBPS/content.opf", which matches the full-path
            // values in container.xml.
            ResourceKey resourceKey = new ResourceKey(StringUtils.trimStart(StringUtils.trimStart(f.getPath(), '\\'), '/'), UriConstants.epubScheme.getHref());
            byHref.set_Item(resourceKey, f);
            // directory entries carry no content
            if (!StringUtils.endsWith(StringUtils.trimEnd(reader.getEntryName(), new char[] {}), "/"))
            {
                // Each file node gets its own stream, filled by extractTo; directory nodes keep a
                // null stream, and PackageDocument checks for that.
                f.setStream(new ByteArrayStream());
                reader.extractTo(f.getStream());
            }
        }

        // The key must use the same trimmed form and scheme as the keys registered above, or the
        // lookup misses.
        final FileNode f = findNode(new ResourceKey("META-INF/container.xml", UriConstants.epubScheme.getHref()));
        if (f == null)
        {
            throw new BreakerException("The META-INF/container.xml can't be found");
        }

        Disposable scope = null;
        // The value stored under this key is cast to Func5, and whatever it returns is treated as
        // Disposable and released in the finally block.
        Func5 adoptStream = (Func5) ContextStore
            .getValue("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int32");

        scope = (Disposable) adoptStream.invoke(document.getDocumentContext(), document, f.getStream(), true);

        try
        {
            // Parsing happens inside the scope, and the finally block disposes it even when
            // parseContainer throws.
            parseContainer(f, document);
        }
        finally
        {
            if (scope != null)
            {
                scope.dispose();

            }
        }

    }

    /**
     * Returns null when no archive entry was registered under href; tryGetValue writes the match
     * into the one-slot array.
     */
    public FileNode findNode(ResourceKey href)
    {

        final FileNode[] f = new FileNode[] { null };
        return byHref.tryGetValue(href, f) ? f[0] : null;

    }

    /**
     * Walks container, then rootfiles, then each rootfile's attributes; any other element is
     * skipped with skipElement and any other attribute is ignored.
     */
    private void parseContainer(FileNode file, DomDocument document)
    {
        XmlReaderWrapper reader = new XmlReaderWrapper(file.getStream());
        while (reader.moveToElement("container"))
        {
            switch (keywords.indexOf(reader.getLocalName()))
            {
                case 0:
                    while (reader.moveToElement("rootfiles"))
                    {
                        switch (keywords.indexOf(reader.getLocalName()))
                        {
                            case 1:
                                while (reader.moveToNextAttribute())
                                {
                                    switch (keywords.indexOf(reader.getLocalName()))
                                    {
                                        case 2:
                                            // The full-path value is keyed with the same epub
                                            // scheme as byHref, so "OEBPS/content.opf" finds the
                                            // node stored from that entry.
                                            FileNode root = findNode(new ResourceKey(reader.getValue(), UriConstants.epubScheme.getHref()));
                                            if (root != null)
                                            {
                                                // Adds one package per resolvable rootfile, in
                                                // document order; full-path values with no matching
                                                // entry are dropped silently, and the
                                                // PackageDocument constructor parses the package at
                                                // once.
                                                packages.addItem(new PackageDocument(root, document));
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            default:
                                reader.skipElement();
                                break;
                        }

                    }
                    break;
                default:
                    reader.skipElement();
                    break;
            }

        }
    }

}
