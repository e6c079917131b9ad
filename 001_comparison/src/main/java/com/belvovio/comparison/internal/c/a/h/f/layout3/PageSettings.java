/*
 * Supplies page and screen metrics for layout: page size, orientation, content area and horizontal
 * and vertical DPI. The pendingInit callback fills these lazily from the AWT screen the first time
 * any of them is read or written. When no screen can be queried, it uses a 1024 by 768 page at 96
 * DPI instead. withOptions makes a shallow copy and then replaces the copy's block style, content
 * area and both DPI values from a GraphicsState2. Apart from its one-time initialisation, the
 * source object is left as it was.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout3;

import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.css.units.DpiLength;
import com.belvovio.comparison.internal.css.units.InchLength;
import com.belvovio.comparison.internal.css.units.PageSetup;
import com.belvovio.comparison.internal.css.units.Size2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.core.shared.html.framework.linebreak.ModeFactory;
import com.belvovio.comparison.internal.c.a.h.f.du.BlockStyle;
import com.belvovio.comparison.internal.c.a.h.f.du.PageMode;
import com.belvovio.comparison.internal.c.a.h.f.du.PageOrientation;
import com.belvovio.comparison.internal.c.a.h.f.du.ScaleMode;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsState2;
import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;
import com.belvovio.comparison.internal.jsmap.PageLayoutService;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class PageSettings extends ComponentBase implements PageLayoutService, FullLayoutService, Cloneable {

    private BlockStyle measureUnit;
    private ScaleMode scaleMode;
    private PageMode pageMode;
    private boolean enabled;
    private Size2 pageSize;
    private PageOrientation orientation = new PageOrientation();
    private Size2 contentArea;
    private InchLength horizontalDpi;
    private InchLength verticalDpi;

    // Lazily reads the screen metrics on first access; cleared once done.
    private ButtonRecordData pendingInit;

    public PageSettings() {
        setScaleMode(new ScaleMode());
        setBlockStyle(BlockStyle.DEFAULT);

        // The callback ignores its argument and writes the fields of the enclosing instance, so
        // the object that created it is the one initialised.
        pendingInit = new ButtonRecordData() {

            @Override
            public void invoke(Object p1) {
                try {
                    // Throwing here sends headless environments down the same fallback branch as a
                    // screen query that is refused.
                    if (GraphicsEnvironment.isHeadless()) {
                        throw new SecurityException();
                    }

                    Toolkit tlk = Toolkit.getDefaultToolkit();
                    Dimension sz = tlk.getScreenSize();
                    pageSize = new Size2((int) Math.round(sz.getWidth()), (int) Math.round(sz.getHeight()));
                    try {
                        horizontalDpi = InchLength.fromFloat(tlk.getScreenResolution());
                        verticalDpi = InchLength.fromFloat(tlk.getScreenResolution());
                    } finally {
                        tlk = null;
                    }
                } catch (SecurityException ex) {
                    pageSize = new Size2(1024, 768);
                    horizontalDpi = InchLength.fromFloat(96.0F);
                    verticalDpi = InchLength.fromFloat(96.0F);
                }

                contentArea = new Size2(TypeUtils.convert(pageSize.getWidth().valueIn(CssLength.PX), 14),
                        TypeUtils.convert(pageSize.getHeight().valueIn(CssLength.PX), 14));

                // A height at least equal to the width counts as portrait, so a square page is
                // portrait and the 1024 by 768 fallback is landscape.
                orientation = DpiLength.isGreaterOrEqual(pageSize.getHeight(), pageSize.getWidth())
                        ? PageOrientation.PORTRAIT
                        : PageOrientation.LANDSCAPE;

                // Clearing the field makes every guard below skip the callback from then on, so
                // after one complete run the screen is not queried again.
                pendingInit = null;
            }
        };
    }

    @Override
    public FullLayoutService withOptions(GraphicsState2 gs) {
        // Initialising before the copy matters. The clone shares this callback object, which
        // writes into this instance. A copy taken earlier would keep null metrics, and its own
        // getters would fill the original instead.
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        FullLayoutService settings = (FullLayoutService) memberwiseClone();
        settings.setBlockStyle(ModeFactory.getMode(gs.getFillStyle().getMode()));

        // Content height is the page height minus the bottom and top margins, and content width is
        // the page width minus the left and right margins. Each empty margin is skipped; for
        // example, a height of 1000 with top 50 and an empty bottom gives 950.
        PageSetup pageSetup = gs.getLineStyle().getPageSetup();
        DpiLength contentHeight = pageSetup.getSize().getHeight();
        if (!pageSetup.getMargins().getBottom().isEmpty()) {
            contentHeight = DpiLength.subtract(contentHeight, pageSetup.getMargins().getBottom().getValue());
        }

        if (!pageSetup.getMargins().getTop().isEmpty()) {
            contentHeight = DpiLength.subtract(contentHeight, pageSetup.getMargins().getTop().getValue());
        }

        DpiLength contentWidth = pageSetup.getSize().getWidth();
        if (!pageSetup.getMargins().getLeft().isEmpty()) {
            contentWidth = DpiLength.subtract(contentWidth, pageSetup.getMargins().getLeft().getValue());
        }

        if (!pageSetup.getMargins().getRight().isEmpty()) {
            contentWidth = DpiLength.subtract(contentWidth, pageSetup.getMargins().getRight().getValue());
        }

        // The copy has no pending callback, so these setters store the values directly. The
        // horizontal size goes to horizontalDpi through setMargins, and the vertical size goes to
        // verticalDpi through setPageSize.
        settings.setLastPage(new Size2(contentWidth, contentHeight));
        settings.setMargins(gs.getHorizontalSize());
        settings.setPageSize(gs.getVerticalSize());
        return settings;
    }

    @Override
    public BlockStyle getBlockStyle() {
        return measureUnit;
    }

    @Override
    public void setBlockStyle(BlockStyle value) {
        measureUnit = value;
    }

    @Override
    public ScaleMode getTextStyle() {
        return scaleMode;
    }

    private void setScaleMode(ScaleMode value) {
        scaleMode = value;
    }

    @Override
    public Size2 getFirstPage() {
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        return pageSize;
    }

    @Override
    public PageOrientation getOffsets() {
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        return orientation;
    }

    @Override
    public Size2 getLastPage() {
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        return contentArea;
    }

    @Override
    public void setLastPage(Size2 value) {
        // Setters also run the pending initialisation first; otherwise a value stored now would be
        // overwritten by the screen defaults on the next read.
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        contentArea = value;
    }

    @Override
    public InchLength getMargins() {
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        return horizontalDpi;
    }

    @Override
    public void setMargins(InchLength value) {
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        horizontalDpi = value;
    }

    @Override
    public InchLength getPageSize() {
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        return verticalDpi;
    }

    @Override
    public void setPageSize(InchLength value) {
        if (pendingInit != null) {
            pendingInit.invoke(this);
        }

        verticalDpi = value;
    }

    @Override
    public PageMode getFrame() {
        return pageMode;
    }

    @Override
    public boolean isVisible() {
        return enabled;
    }

    /**
     * Object.clone makes a field-by-field copy, so the original and the copy share the same size,
     * length and orientation objects. The class is Cloneable, and the catch only satisfies the
     * checked exception.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
