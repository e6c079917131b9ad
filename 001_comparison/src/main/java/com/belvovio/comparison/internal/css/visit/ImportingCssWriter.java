/*
 * Rewrites url() values through the visitor context's resource handler and decides for each
 * @import whether to write it as a link or to inline the imported sheet. Inlining recursively
 * serializes that sheet with this same visitor, so nested URLs and imports follow the same rules.
 * Shared save state makes this work: a lock per resource key, a nesting depth raised and lowered
 * around each inline, and a set of visited keys. Cases that are not inlined fall back to
 * super.visit.
 */
package com.belvovio.comparison.internal.css.visit;

import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.lang.DisposableLock;
import com.belvovio.comparison.internal.c.a.h.c.events.CssImportRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheet;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.css.serialize.SerializerOptions;
import com.belvovio.comparison.internal.css.serialize.VisitorContext;
import com.belvovio.comparison.internal.css.value.UrlValue;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.LinkedData;
import com.belvovio.comparison.internal.html.ResourceKey;

public class ImportingCssWriter extends DelegatingNodeVisitor {
    public ImportingCssWriter(NodeVisitor defaultVisitor) {
        super(defaultVisitor);
    }

    @Override
    public void visit(UrlValue urlValue, VisitorContext visitorContext) {
        // Writes whatever resolveUrl returns for the stored URL, rather than the URL itself.
        write("url(\"");
        write(visitorContext.getResourceHandler().resolveUrl(urlValue.getStringValue()));
        write("\")");
    }

    @Override
    public void visit(CssImportRule importRule, VisitorContext visitorContext) {
        // Any resource-handling setting other than 1, or an import whose style sheet is null,
        // stays an @import, pointing at the link resolveLink returns for that sheet and href.
        if (visitorContext.getResourceHandler().getSaveState().getOptions().getResourceHandling() != 1 || importRule.getStyleSheet() == null) {
            write("@import url(\"{0}\");", visitorContext.getResourceHandler().resolveLink(new LinkedData(importRule.getStyleSheet(), importRule.getHref()), CssStyleSheet.class));
            return;
        }
        // The key pairs the import's href with the href of the resource currently being saved.
        ResourceKey resourceKey = new ResourceKey(importRule.getHref(), visitorContext.getResourceHandler().getSaveState().getCurrentResource().getHref());

        // The lock may come back null, which is why the finally block checks before disposing it.
        DisposableLock blocker = visitorContext.getResourceHandler().lockResource(resourceKey);
        try {
            // Inline the imported style sheet while the nesting depth stays within the limit (-1 means no limit).
            if (visitorContext.getResourceHandler().getSaveState().getOptions().getMaxDepth() == -1 || (visitorContext.getResourceHandler().getSaveState().getDepth() <= visitorContext.getResourceHandler().getSaveState().getOptions().getMaxDepth())) {
                // Depth is compared with <= before it is raised. With a max depth of 2, imports
                // met at depths 0, 1 and 2 are inlined and one met at depth 3 falls back.
                visitorContext.getResourceHandler().getSaveState().setDepth(visitorContext.getResourceHandler().getSaveState().getDepth() + 1);
                // A key already visited, such as a sheet importing itself through another, undoes
                // the increment and is written through super.visit instead of recursing. Keys stay
                // in the set after inlining, so a second import of the same key also falls back.
                if (!visitorContext.getResourceHandler().getSaveState().getVisitedResources().tryAdd(resourceKey)) {
                    visitorContext.getResourceHandler().getSaveState().setDepth(visitorContext.getResourceHandler().getSaveState().getDepth() - 1);
                    super.visit(importRule, visitorContext);
                    return;
                }
                // The nested serializer shares this resource handler, and so its save state, depth
                // and visited set. It is marked embedded and reuses the save state's format
                // options.
                SerializerOptions options = new SerializerOptions();
                options.setResourceHandler(visitorContext.getResourceHandler());
                options.setEmbedded(true);
                options.setFormatOptions(visitorContext.getResourceHandler().getSaveState().getFormatOptions());
                try {
                    new CssSerializer().traverse(importRule.getStyleSheet(), this, options);
                } finally {
                    // The depth is restored even if serializing the imported sheet throws.
                    visitorContext.getResourceHandler().getSaveState().setDepth(visitorContext.getResourceHandler().getSaveState().getDepth() - 1);
                }
            } else {
                super.visit(importRule, visitorContext);
            }
        } finally {
            // The resource lock is released on every path, including the early return and
            // exceptions.
            if (blocker != null) {
                blocker.dispose();
            }
        }
    }
}
