package com.belvovio.comparison.internal.c.a.e;

/**
 Represents options for Html save format.
 */
public class HtmlSaveOptions extends HeadersFormattingOptions {
    private boolean excludeHiddenContent =false;
    private int htmlFormatOptions =0;
    private boolean checkBodyContentEncoding;
    private SaveResourceHandler saveResourceHandler;

    private ResourceHtmlRenderingHandler resourceHtmlRenderingHandler;
    private int resourceRenderingMode = 1;

    /**
     Initializes a new instance of the <see cref="HtmlSaveOptions"/> class with default values.
     */
    public HtmlSaveOptions() {
        setMailMessageSaveType(MailMessageSaveType.getHtmlFormat());
    }

    /**
     Collection of html format compatibility options.
     */
    public final int getHtmlFormatOptions() {
        return htmlFormatOptions;
    }

    /**
     Indicates if check body content encoding.
     */
    public final boolean getCheckBodyContentEncoding() {
        return checkBodyContentEncoding;
    }

    /**
     Indicates save resource handler.
     */
    public final SaveResourceHandler getSaveResourceHandler() {
        return saveResourceHandler;
    }

    /**
     Saves options for rendering of external resources
     */
    public final int getResourceRenderingMode() {
        return resourceRenderingMode;
    }

    /**
     * Raises the resource rendering event.
     */
    void invokeResourceRendering( AttachmentBase x,  ResourceHtmlRenderingEventArgs y)
    {
        if (this.resourceHtmlRenderingHandler != null)
        {
            this.resourceHtmlRenderingHandler.invoke(x, y);
        }
    }
}
