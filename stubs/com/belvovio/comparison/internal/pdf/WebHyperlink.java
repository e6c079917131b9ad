package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's web hyperlink: the target URL, read with Rn().
 */
public class WebHyperlink {
    private final String url;

    public WebHyperlink(String url) {
        this.url = url;
    }

    public String Rn() {
        return url;
    }
}
