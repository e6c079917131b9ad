/*
 * Maps document nodes to the pages they occupy and answers start and end page lookups, checking
 * explicit overrides first and asking the LevelIndex source otherwise. setPageRange records
 * overrides. getComponentsOnPages validates the range against the document's page count, builds a
 * page-to-nodes map once, and gathers the nodes on each page, filtered by type. Failures are
 * logged and rethrown as ComparisonException, with range errors carrying a localized message.
 * registerListener attaches a DocumentFieldUpdater that holds this index.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.runtime.collections.ObjectDictionary;
import com.belvovio.comparison.internal.runtime.globalization.CultureNames;
import com.belvovio.comparison.internal.runtime.threading.ThreadContext;
import com.belvovio.comparison.internal.runtime.platform.system.conversion.ColorConverter;
import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.LevelIndex;
import com.belvovio.comparison.internal.css.NodeCollection;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.CultureInfo;

import java.util.Iterator;

/**
 * Internal class PageIndex.
 */
public class PageIndex
{
    private final LevelIndex source;
    /**
     * Per-node override maps written by setPageRange and created on first use by their getters.
     */
    private ObjectDictionary startPageMap;
    private ObjectDictionary endPageMap;
    /**
     * Page number to the collection of nodes on that page; stays null until the first
     * getComponentsOnPages call.
     */
    private ObjectDictionary pageComponents;

    public PageIndex(LevelIndex source)
    {
        this.source = source;
    }

    /**
     * A node of type 4, or any node with an ancestor of that type, is left out of the page map.
     */
    private static boolean isContainerNode(DocNode node)
    {
        return node.getNodeType() == 4 || node.getAncestor(4) != null;
    }

    /**
     * Gets start page.
     *
     * @param node DocNode
     * @return Integer page
     */
    public final int getStartPage(DocNode node)
    {

        // An override from setPageRange wins over the source; the stored object is converted back
        // to an int.
        if (getStartPageMap().containsKey(node))
        {
            return ColorConverter.convert(getStartPageMap().get(node), int.class).intValue();
        }
        try
        {
            // Without an override, the source's minimum level for the node serves as its start
            // page.
            return (this.source.getMinLevel(node));
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex, "a6d44fd8746a");
            // Any failure from the source is logged and wrapped, so callers only see
            // ComparisonException.
            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets end page.
     *
     * @param node DocNode
     * @return Integer page
     */
    public final int getEndPage(DocNode node)
    {
        if (getEndPageMap().containsKey(node))
            return ColorConverter.convert(getEndPageMap().get(node), int.class).intValue();
        try
        {
            // Mirrors getStartPage, taking the source's maximum level as the end page.
            return this.source.getMaxLevel(node);
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex, "7ff7e1781bc1");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Page span.
     *
     * @param node DocNode
     * @return int count of pages
     */
    public final int getPageSpan(DocNode node)
    {
        // Inclusive count: a node on pages 3 to 5 spans 5 - 3 + 1 = 3 pages.
        return getEndPage(node) - getStartPage(node) + 1;
    }

    /**
     * Gets components on pages.
     *
     * @param startPage Integer page of startPage
     * @param endPage Integer page of endPage
     * @param nodeType Integer type of node, 0 for any
     * @return ByteStreamWrapper of nodes
     */
    public final ByteStreamWrapper getComponentsOnPages(int startPage, int endPage, int nodeType)
    {
        // Both bounds are checked before the map is built, so an invalid range fails without
        // walking the document.
        checkStartPage(startPage);
        checkEndPage(startPage, endPage);
        buildPageMap();
        ByteStreamWrapper nodes = new ByteStreamWrapper();
        // Pages with no nodes have no map entry and are skipped; a node on pages 2 to 4 queried
        // for 2..3 is added once, since addIfMatches skips nodes already collected.
        for (int page = startPage; page <= endPage; ++page)
        {
            if (pageComponents.containsKey(page))
            {
                Iterator iterator = ((ByteStreamWrapper) pageComponents.get(page)).getIterator();
                while (iterator.hasNext())
                {
                    addIfMatches((DocNode) iterator.next(), nodeType, nodes);
                }
            }
        }
        return nodes;
    }

    private void checkEndPage(int startPage, int endPage)
    {
        try
        {

            // Accepts only 1 <= startPage <= endPage <= page count; with 10 pages, the range 4..3
            // fails because endPage < startPage.
            if ((endPage < 1) || (endPage > getDocument().getPageCount()) || (endPage < startPage))
            {
                // The message language follows the current thread culture and falls back to en-US
                // when that culture is unsupported.
                CultureInfo cultureInfo = new CultureInfo(CultureNames.toLocaleTag(ThreadContext.current().getCulture()));
                if (!SupportedLocales.isLocaleSupported(cultureInfo))
                {
                    ComparisonLogger.warning("Culture " + cultureInfo.getName() + " is not supported, set default culture");
                    cultureInfo = new CultureInfo("en-US");
                }
                LocalizationResources resources = new LocalizationResources();
                String localizedMessage = resources.getString("END.PAGE", cultureInfo);
                // Thrown inside the try, so the catch below logs it and rethrows it wrapped in
                // ComparisonException.
                throw new ArgumentOutOfRangeException2(localizedMessage);
            }
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex,"11157c14c7bd");
            throw new ComparisonException(ex);
        }
    }

    private void checkStartPage(int startPage)
    {
        try
        {
            // The start page must lie between 1 and the document's page count.
            if ((startPage < 1) || (startPage > getDocument().getPageCount()))
            {

                CultureInfo cultureInfo = new CultureInfo(CultureNames.toLocaleTag(ThreadContext.current().getCulture()));
                if (!SupportedLocales.isLocaleSupported(cultureInfo))
                {
                    ComparisonLogger.warning("Culture " + cultureInfo.getName() + " is not supported, set default culture");
                    cultureInfo = new CultureInfo("en-US");
                }
                LocalizationResources resources = new LocalizationResources();
                String localizedMessage = resources.getString("START.PAGE", cultureInfo);
                throw new ArgumentOutOfRangeException2(localizedMessage);
            }
        }
        catch (Exception e)
        {
            ComparisonLogger.error(e, "8ec175660dd8");
            throw new ComparisonException(e);
        }
    }

    private static void addIfMatches(DocNode node, int nodeType, ByteStreamWrapper nodes)
    {
        // Nodes with no parent are left out; a nodeType of 0 matches every type.
        if ((node.getParentNode() != null))
        {
            if (((nodeType == 0) || (node.getNodeType() == nodeType)) && (!nodes.contains(node)))
            {
                nodes.addItem(node);
            }
        }
    }

    /**
     * Registers listener.
     */
    public final void registerListener()
    {
        try
        {
            // The listener is registered on the source's document; any failure is logged and
            // wrapped.
            getDocument().addListener(new DocumentFieldUpdater(this));
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex,"31a5d77c9369");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets document.
     *
     * @return Document2 document
     */
    public final Document2 getDocument()
    {
        return source.getDocument();
    }

    /**
     * Set page range.
     *
     * @param node DocNode
     * @param startPage Integer startPage page
     * @param endPage Integer endPage page
     */
    public final void setPageRange(DocNode node, int startPage, int endPage)
    {
        // Zero or negative values leave that bound's existing override in place, so either bound
        // can be set alone.
        if (startPage > 0)
        {
            getStartPageMap().set_Item(node, startPage);
        }
        if (endPage > 0)
        {
            getEndPageMap().set_Item(node, endPage);
        }
    }

    private void buildPageMap()
    {
        // The map is built only once; overrides set by setPageRange after that point do not change
        // it.
        if (pageComponents != null)
            return;
        pageComponents = new ObjectDictionary();
        for (DocNode n : (NodeCollection<DocNode>) getDocument().getChildNodes(0, true))
        {
            if (isContainerNode(n))
            {
                continue;
            }
            int startPage;
            int endPage;
            int page;
            // Uses the same lookups as callers, so overrides present at build time apply; a node
            // on pages 2 to 4 is listed under pages 2, 3 and 4.
            startPage = getStartPage(n);
            endPage = getEndPage(n);
            for (page = startPage; page <= endPage; ++page)
            {
                if (!pageComponents.containsKey(page))
                {
                    // Each page's collection is created the first time a node lands on that page.
                    pageComponents.addItem(page, new ByteStreamWrapper());
                }
                ((ByteStreamWrapper) pageComponents.get(page)).addItem(n);
            }
        }
    }

    private ObjectDictionary getStartPageMap()
    {
        // Created lazily so an index that never gets overrides allocates no map.
        if (startPageMap == null)
        {
            startPageMap = new ObjectDictionary();
        }
        return startPageMap;
    }

    private ObjectDictionary getEndPageMap()
    {
        if (endPageMap == null)
        {
            endPageMap = new ObjectDictionary();
        }
        return endPageMap;
    }
}
