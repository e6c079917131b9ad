/*
 * Collects the settings for one HTML conversion: page setups, a device description, URIs, content
 * type, watermark and a caching switch. The device starts from the screen size. getPageBounds
 * rewrites the device's viewport from the default page's size minus its margins before Converter
 * passes the device on. The deprecated page-size accessors read the any-page setup, and the setter
 * writes the size into every page setup that exists.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.conversion;

import com.belvovio.comparison.internal.lib.html.engine.core.css.DeviceInfo;
import com.belvovio.comparison.internal.lib.html.engine.core.style.values.MediaType;
import com.belvovio.comparison.internal.lib.html.engine.core.enums.Keywords;
import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.ParserException;
import com.belvovio.comparison.internal.core.impl.pdf.engine.html.ArgumentChecks;
import com.belvovio.comparison.internal.lib.html.engine.core.geometry.IntSize;
import com.belvovio.comparison.internal.lib.html.engine.core.requests.ClearStateOp;
import com.belvovio.comparison.internal.lib.html.engine.core.casting.CssUtils;

import java.awt.HeadlessException;
import java.awt.Toolkit;

public class ConversionOptions {
    private PageSetups pageSetups;
    /**
     * Defaults to true; Converter passes it to RenderOptions.setUseCache.
     */
    private boolean enabled = true;
    private DeviceInfo device;
    private ClearStateOp watermark;
    private String baseUrl;
    /**
     * Defaults to text/html and is handed to the render session as its content type.
     */
    private String contentType = "text/html";
    private String uri;

    /**
     * The device is built once per options object, and every later getPageBounds call reuses and
     * mutates it.
     */
    public ConversionOptions() {
        pageSetups = new PageSetups();
        device = createDefaultPageSize();
    }

    @Deprecated
    public PageSize getPageSize() {
        // Throws ParserException instead of returning null when no any-page setup exists.
        if (pageSetups.getAnyPage() == null) {
            throw new ParserException("PageSetup.AnyPage is not defined.");
        }

        return pageSetups.getAnyPage().getPageSize();
    }

    @Deprecated
    public void setPageSize(PageSize value) {
        // Null is rejected before any setup is touched; the first, left, right and last setups are
        // skipped when absent.
        ArgumentChecks.notNull(value, "value");
        if (pageSetups.getFirstPage() != null) {
            pageSetups.getFirstPage().setPageSize(value);
        }
        if (pageSetups.getAnyPage() != null) {
            pageSetups.getAnyPage().setPageSize(value);
        }
        if (pageSetups.getLeftPage() != null) {
            pageSetups.getLeftPage().setPageSize(value);
        }
        if (pageSetups.getRightPage() != null) {
            pageSetups.getRightPage().setPageSize(value);
        }
        if (pageSetups.getLastPage() != null) {
            pageSetups.getLastPage().setPageSize(value);
        }
    }

    /**
     * Returns the any-page setup's own margins object, so edits through it change that setup and
     * the bounds computed later.
     */
    public PageMargins getPageMargins() {
        if (pageSetups.getAnyPage() == null) {
            throw new ParserException("PageSetup.AnyPage is not defined.");
        }

        return pageSetups.getAnyPage().getMargins();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isAutoFit() {
        return pageSetups.isAutoFit();
    }

    public void setAutoFit(boolean value) {
        pageSetups.setAutoFit(value);
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        uri = value;
    }

    public PageSetups getSetup() {
        return pageSetups;
    }

    public DeviceInfo getPageBounds() {
        // Uses the default page, while the page-size and margin accessors above use the any-page
        // setup.
        PageSetup setup = pageSetups.getDefaultPage();
        // Width subtracts the left and right margins, height the bottom and top ones, then
        // truncates to int; e.g. 800 - 20 - 30 = 750.
        int width = CssUtils.toInt(setup.getPageSize().getWidth().getValue(15) - setup.getMargins().getLeft().getValue(15) - setup.getMargins().getRight().getValue(15), 14);
        // Same as the width, with bottom and top margins taken from the page height.
        int height = CssUtils.toInt(setup.getPageSize().getHeight().getValue(15) - setup.getMargins().getBottom().getValue(15) - setup.getMargins().getTop().getValue(15), 14);

        // The same DeviceInfo is returned on every call, so each call overwrites the viewport seen
        // by earlier callers.
        device.setViewportSize(new IntSize(width, height));
        return device;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String value) {
        baseUrl = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        contentType = value;
    }

    public ClearStateOp getWatermark() {
        return watermark;
    }

    public void setWatermark(ClearStateOp value) {
        watermark = value;
    }

    private static DeviceInfo createDefaultPageSize() {
        DeviceInfo pageBounds = new DeviceInfo();

        pageBounds.setMediaType(MediaType.SCREEN);
        // Toolkit throws HeadlessException when no display is available, and it may throw
        // SecurityException; either case falls back to 1024x768.
        try {
            pageBounds.setScreenSize(IntSize.fromDimension(Toolkit.getDefaultToolkit().getScreenSize()));
        } catch (SecurityException | HeadlessException e) {
            pageBounds.setScreenSize(new IntSize(1024, 768));
        }

        // The viewport starts from copy() of the screen size rather than the same object, so
        // getPageBounds resizing the viewport works on a separate value.
        pageBounds.setViewportSize(pageBounds.getScreenSize().copy());
        // The test is >=, so a square screen counts as landscape: 768x768 gives LANDSCAPE and
        // 768x1024 gives PORTRAIT.
        pageBounds.setOrientation(pageBounds.getScreenSize().getWidth() >= pageBounds.getScreenSize().getHeight() ? Keywords.LANDSCAPE : Keywords.PORTRAIT);

        return pageBounds;
    }
}
