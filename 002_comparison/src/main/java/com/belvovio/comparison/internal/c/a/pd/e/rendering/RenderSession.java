/*
 * Holds the per-render state of one HTML conversion: fonts, paths, base URL, page and document
 * layout, content type, pending items and an event hub. Boolean options are packed into the single
 * long flags and read or written through masks combined with op. The constructor fills every
 * default, including a page layout sized from the screen when one is available. copy() builds a
 * fresh session and then copies this session's state onto it.
 */
package com.belvovio.comparison.internal.c.a.pd.e.rendering;

import static com.belvovio.comparison.internal.shared.lib.pdf.engine.casting.Operators.op;

import com.belvovio.comparison.internal.shared.lib.pdf.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlConstants;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.documents.DocumentLayout;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.events.EventHandler;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.events.EventHub;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.events.EventSink;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.fontmapping.FontMapper;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.fonts.FontSource;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.globalization.Culture;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.handlers.Orientation;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.layout.PageLayout;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.metrics.PageSize;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.printing.paper.PaperSizes;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.runtime.base.ArtifactOwner;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.runtime.base.FieldNode;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.runtime.base.ResourceLocator;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.runtime.base.StringUtils;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.tasks.PendingItem;

import java.awt.HeadlessException;
import java.awt.Toolkit;

public class RenderSession implements ArtifactOwner {
    /**
     * Fallback page size used when the screen size cannot be read.
     */
    private static final PageSize DEFAULT_SIZE = new PageSize(1024, 768);
    /**
     * Bit set for the boolean options; each FLAG constant below is one mask within it.
     */
    private long flags;
    /**
     * Each mask is op applied to a power of two with argument 9; only FLAG_2, FLAG_256, FLAG_4096
     * and FLAG_8192 are read in this class.
     */
    private static final long FLAG_2 = op(2, 9);
    private static final long FLAG_4 = op(4, 9);
    private static final long FLAG_8 = op(8, 9);
    private static final long FLAG_16 = op(16, 9);
    private static final long FLAG_32 = op(32, 9);
    private static final long FLAG_64 = op(64, 9);
    private static final long FLAG_128 = op(128, 9);
    private static final long FLAG_256 = op(256, 9);
    private static final long FLAG_512 = op(512, 9);
    private static final long FLAG_1024 = op(1024, 9);
    private static final long FLAG_2048 = op(2048, 9);
    private static final long FLAG_4096 = op(4096, 9);
    private static final long FLAG_8192 = op(8192, 9);
    private FontSource fontSource;
    private ResourceLocator pathBuilder;
    private String baseUrl;
    private PageLayout pageLayout;
    private DocumentLayout documentLayout;
    private String contentType = "text/html";
    private FontMapper fontMapper;
    private boolean exportTags = false;
    private boolean renderingDisabled = false;
    /**
     * Built in the constructor with this session as owner; the same object is returned as both
     * EventHandler and EventSink.
     */
    private EventHub eventHandler;
    /**
     * Queue of items carried with the session; copy() adds its entries to the new session's list.
     */
    private ArrayList2<PendingItem> pendingItems = new ArrayList2<PendingItem>();

    public RenderSession() {
        fontMapper = new FontMapper();
        pageLayout = createDefaultPageLayout();
        documentLayout = new DocumentLayout();
        // These three options start on; every other flag starts off because flags starts at zero.
        setFlag2(true);
        setFlag4096(true);
        setFlag256(true);
        eventHandler = new EventHub(this);
        // Path builder created from FieldNode's separator and a backslash, combined by
        // StringUtils.join.
        pathBuilder = new ResourceLocator(StringUtils.join(new String[]{FieldNode.getSeparator(), "\\"}));
    }

    public boolean isFlag2() {
        // The option is on when flags and the mask share any set bit.
        return op(Long.valueOf(op(Long.valueOf(flags), 10) & op(Long.valueOf(FLAG_2), 10)), 10) != 0L;
    }

    public void setFlag2(boolean value) {
        // true ORs the mask into flags, and false ANDs flags with the mask's complement, so the
        // other bits are kept either way.
        flags = op(value ? op(Long.valueOf(op(Long.valueOf(flags), 10) | op(Long.valueOf(FLAG_2), 10)), 10) : op(Long.valueOf(op(Long.valueOf(flags), 10) & op(Long.valueOf(~op(Long.valueOf(FLAG_2), 10)), 10)), 10), 10);
    }

    public boolean isFlag256() {
        return op(Long.valueOf(op(Long.valueOf(flags), 10) & op(Long.valueOf(FLAG_256), 10)), 10) != 0L;
    }

    public void setFlag256(boolean value) {
        flags = op(value ? op(Long.valueOf(op(Long.valueOf(flags), 10) | op(Long.valueOf(FLAG_256), 10)), 10) : op(Long.valueOf(op(Long.valueOf(flags), 10) & op(Long.valueOf(~op(Long.valueOf(FLAG_256), 10)), 10)), 10), 10);
    }

    public boolean isFlag4096() {
        return op(Long.valueOf(op(Long.valueOf(flags), 10) & op(Long.valueOf(FLAG_4096), 10)), 10) != 0L;
    }

    public void setFlag4096(boolean value) {
        flags = op(value ? op(Long.valueOf(op(Long.valueOf(flags), 10) | op(Long.valueOf(FLAG_4096), 10)), 10) : op(Long.valueOf(op(Long.valueOf(flags), 10) & op(Long.valueOf(~op(Long.valueOf(FLAG_4096), 10)), 10)), 10), 10);
    }

    /**
     * Nothing in this class sets this bit, so it stays off unless flags is copied from a session
     * where it was set.
     */
    public boolean isFlag8192() {
        return op(Long.valueOf(op(Long.valueOf(flags), 10) & op(Long.valueOf(FLAG_8192), 10)), 10) != 0L;
    }

    public FontSource getFontSource() {
        return fontSource;
    }

    public void setFontSource(FontSource fontSource) {
        this.fontSource = fontSource;
    }

    public ResourceLocator getPathBuilder() {
        return pathBuilder;
    }

    public void setPathBuilder(ResourceLocator pathBuilder) {
        this.pathBuilder = pathBuilder;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public PageLayout getPageLayout() {
        return pageLayout;
    }

    public void setPageLayout(PageLayout pageLayout) {
        this.pageLayout = pageLayout;
    }

    public Culture getCulture() {
        // Always the shared default locale; the session keeps no culture of its own.
        return HtmlConstants.defaultLocale;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public DocumentLayout getDocumentLayout() {
        return documentLayout;
    }

    public void setDocumentLayout(DocumentLayout documentLayout) {
        this.documentLayout = documentLayout;
    }

    public FontMapper getFontMapper() {
        return fontMapper;
    }

    public boolean isExportTags() {
        return exportTags;
    }

    public boolean isRenderingDisabled() {
        return renderingDisabled;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public EventSink getEventSink() {
        return eventHandler;
    }

    public ArrayList2<PendingItem> getPendingItems() {
        return pendingItems;
    }

    public int getNestingLimit() {
        // Fixed at 10 for every session.
        return 0xA;
    }

    public RenderSession copy() {
        // The constructor first builds fresh defaults, and copyStateTo then overwrites most of
        // them.
        RenderSession session = new RenderSession();
        copyStateTo(session);
        return session;
    }

    private void copyStateTo(RenderSession s) {
        // Layouts, font source, font mapper and path builder are copied as references, so both
        // sessions then point at the same objects. The new session keeps its own event hub and
        // pending-item list.
        s.flags = flags;
        s.fontSource = fontSource;
        s.pathBuilder = pathBuilder;
        s.baseUrl = baseUrl;
        s.pageLayout = pageLayout;
        s.documentLayout = documentLayout;
        s.fontMapper = fontMapper;
        s.fontSource = fontSource;
        if (pendingItems.size() != 0) {
            for (PendingItem item : pendingItems) {
                // Items are appended one by one, so the copy has a separate list holding the same
                // items.
                s.getPendingItems().addItem(item);
            }
        }
        s.exportTags = exportTags;
        s.renderingDisabled = renderingDisabled;
        s.contentType = contentType;
    }

    /**
     * Empty hook that dispose() calls with true; a subclass can override it to release resources.
     */
    protected void onRelease(boolean disposing) {
    }

    private static PageLayout createDefaultPageLayout() {
        PageLayout pageLayout = new PageLayout();
        // Starts from the standard paper size, which the screen-size call normally replaces.
        pageLayout.setSize(PaperSizes.DEFAULT);
        try {
            pageLayout.setSize(PageSize.fromDimension(Toolkit.getDefaultToolkit().getScreenSize()));
        } catch (SecurityException | HeadlessException e) {
            // Reading the screen fails when there is no display or access is refused; 1024x768 is
            // used instead.
            pageLayout.setSize(DEFAULT_SIZE);
        }
        // Sets the layout's margin explicitly to the value its geometry already reports.
        pageLayout.setMargin(pageLayout.getGeometry().getMargin());
        // Width equal to or above height counts as landscape: 1024x768 gives LANDSCAPE, and so
        // does a square page.
        pageLayout.setOrientation((pageLayout.getGeometry().getWidth() >= pageLayout.getGeometry().getHeight()) ? Orientation.LANDSCAPE : Orientation.PORTRAIT);
        return pageLayout;
    }

    public void dispose() {
        onRelease(true);
    }
}
