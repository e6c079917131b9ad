package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.core.engine.html.ServiceCollection;
import com.belvovio.comparison.internal.c.a.h.f.markup.TextUtil;
import com.belvovio.comparison.internal.core.engine.html.common.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.Directory;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.engine.html.jsmap.JsMapProvider;
import com.belvovio.comparison.internal.links.HyperlinkEntry;

import java.util.Iterator;

/**
 * Represents a Markdown document.
 */
public class MarkdownDocument extends HtmlDocument
{
    /**
     * Initializes a new instance of the {@link MarkdownDocument} class.
     */

    public MarkdownDocument()
    {
        // The inner document gets a service collection that holds only the JsMapProvider service.
        super(new DomDocument(createConfig()));
        // The locator is built from "file.md" and the current working directory at the time of
        // construction.
        this.setLocator(new HyperlinkEntry(new ResourceKey("file.md", Directory.getCurrentDirectory())));
    }

    /**
     * Creates the configuration used by the inner document.
     *
     * @return A {@link ServiceCollection} with the {@link JsMapProvider} service registered.
     */
    private static ServiceCollection createConfig()
    {
        ServiceCollection result = new ServiceCollection();

        result.register(new JsMapService(), JsMapProvider.class);
        return result;
    }

    /**
     * Finds a {@link LinkElement} whose name matches the specified token, ignoring case.
     *
     * @param token
     *            The token to search for.
     * @return The matching element, or {@code null} if there is none.
     */

    public final LinkElement findToken(final String token)
    {
        // Whitespace is stripped only from the token; element names are compared as stored.
        String stripped = TextUtil.stripWhitespace(token);

        // REF elements are scanned in document order and the first match is returned, so of two
        // elements with the same name the earlier one wins.
        Iterator iterator = this.getElementsByTagName(MarkdownElement.REF_TYPE.getName()).enumerate();
        while (iterator.hasNext())
        {
            LinkElement candidate = TypeUtils.as((XmlElement2) iterator.next(), LinkElement.class);
            // Elements with a null or empty name are skipped and never match.
            if (!StringUtils.isNullOrEmpty(candidate.getName()) && StringUtils.equals(candidate.getName(), stripped, (short)5))
            {
                return candidate;
            }
        }

        return null;
    }
}
