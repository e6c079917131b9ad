/*
 * Collects LayoutRenderer entries from every class-loader resource found at a fixed prefix plus
 * the subclass's resourcePath(), and parses each one with the subclass's scanUrl. A failure on one
 * resource is logged and that resource is skipped. A failure while listing resources stops the
 * search, and whatever was gathered is still returned. The collected entries are then merged so
 * that each name, namespace and version appears only once.
 */
package com.belvovio.comparison.internal.registry.scan;

import com.belvovio.comparison.internal.diagnostics.Logger;
import com.belvovio.comparison.internal.registry.model.LayoutRenderer;
import com.belvovio.comparison.internal.registry.model.MemberNode;

import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

abstract class ScannerBase
{

    /**
     * Gets appended to the fixed prefix, and each resource with that path on the class path is
     * scanned.
     */
    protected abstract String resourcePath();

    protected abstract Set<LayoutRenderer>  scanUrl(URL url) throws Exception;

    public final LayoutRenderer[] scan()
    {
        // Insertion order follows the resource order, so the first entry seen for each header key
        // is the one kept.
        final Set<LayoutRenderer> list = new LinkedHashSet<LayoutRenderer>();

        try
        {
            final Enumeration<URL> resources = Thread.currentThread().getContextClassLoader()
                    .getResources("com/aspose/metadata/" + resourcePath());
            while (resources.hasMoreElements())
            {
                try
                {
                    final URL url = resources.nextElement();
                    list.addAll(scanUrl(url));
                }
                catch (Exception ex)
                {
                   Logger.write(ex.toString());
                    // Log the failure and continue with the next resource.
                }
            }
        }
        catch (Exception ex)
        {
            Logger.write(ex.toString());
            // Log the failure and return what was collected.
        }

        // Cleanup duplication
        final Set<LayoutRenderer> impl = mergeDuplicates(list);
        return impl.toArray(new LayoutRenderer[impl.size()]);
    }

    private static Set<LayoutRenderer> mergeDuplicates(Set<LayoutRenderer> list)
    {
        // Entries with the same name, namespace and version are merged into one, joining their members.
        final LinkedHashSet<LayoutRenderer> impl = new LinkedHashSet<LayoutRenderer>();
        for (final LayoutRenderer entry : list)
        {
            final LayoutRenderer match = findMatch(impl, entry);
            if (match == null)
            {
                impl.add(entry);
                continue;
            }
            final Set<MemberNode> merge = unionMembers(match, entry);
            // The earlier entry is changed in place and the later one is dropped; for example,
            // members m1,m2 then m2,m3 give m1,m2,m3.
            match.members = merge.toArray(new MemberNode[merge.size()]);
        }
        return impl;
    }

    private static Set<MemberNode> unionMembers(LayoutRenderer dst, LayoutRenderer src )
    {
        final LinkedHashSet<MemberNode> merge = new LinkedHashSet<MemberNode>();
        // MemberNode does not override equals, so only the same object is deduplicated, not
        // members with equal fields.
        Collections.addAll(merge, dst.members);
        Collections.addAll(merge, src.members);
        return merge;
    }

    private static LayoutRenderer findMatch(Set<LayoutRenderer> list , LayoutRenderer entry)
    {
        for (final LayoutRenderer existing : list)
        {
            // Header fields of stored entries must be non-null, because an exception thrown here
            // falls outside both try blocks and escapes scan.
            if (existing.header.name.equals(entry.header.name)
                    && existing.header.namespace.equals(entry.header.namespace)
                    && existing.header.version.equals(entry.header.version))
            {
                return existing;
            }
        }
        return null;
    }
}
