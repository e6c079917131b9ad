/*
 * Tracks at most one open hyperlink for a renderer. tryOpenLink stores and opens a link only when
 * none is stored. clearLink closes the link and forgets it. restoreLink reopens the stored link,
 * and closeLinkIfOpen closes the output link while keeping the stored state. Subclasses supply the
 * output calls, the permission check and URL resolution.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.TextUtil;
import com.belvovio.comparison.internal.datetime.UrlNormalizer;

/**
 * A helper class which tracks current hyperlink state in render classes.
 
 */
abstract class HyperlinkTracker
{
    protected abstract void openHyperlink(String href, String target, boolean openInNewWindow)
        throws Exception;

    protected abstract void closeHyperlink() throws Exception;

    protected abstract boolean canLink(String baseUriPath, boolean isImage) throws Exception;

    protected abstract String resolveUrl(String url);

    private String currentHref;
    private String currentTarget;
    private boolean openInNewWindow;

    final boolean tryOpenLink(String href, String target, boolean isImage, boolean openInNewWindow)
        throws Exception {
        // Returns false without opening anything when a link is already stored, the href is empty,
        // or canLink rejects it. An empty target leaves the stored target null.
        if (hasLink())
            return false;

        if (TextUtil.hasText(href))
        {
            if (!canLink(href, isImage))
                return false;

            currentHref = normalizeUrl(href);

            if (TextUtil.hasText(target))
                currentTarget = normalizeUrl(target);

            this.openInNewWindow = openInNewWindow;
            openHyperlink(currentHref, currentTarget, this.openInNewWindow);

            return true;
        }

        return false;
    }

    final void restoreLink() throws Exception
    {
        if (hasLink())
            openHyperlink(currentHref, currentTarget, openInNewWindow);
    }

    final void closeLinkIfOpen() throws Exception
    {
        if (hasLink())
            closeHyperlink();
    }

    final void clearLink() throws Exception
    {
        // hasLink tests only the href, so nulling it marks the tracker as free. openInNewWindow is
        // overwritten by the next open.
        if (!hasLink())
            return;

        closeHyperlink();

        currentHref = null;
        currentTarget = null;
    }

    private String normalizeUrl(String url)
    {
        // The URL is resolved by the subclass first and then normalized.
        return UrlNormalizer.normalize(resolveUrl(url));
    }

    private boolean hasLink()
    {
        return currentHref != null;
    }
}
