/*
 * Abstract base that builds an opening and a closing tag string from one tag name, div by default.
 */
package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

abstract class HtmlTag implements Printable2 {
    private String openTag = "<div>";
    private String closeTag = "</div>";

    protected HtmlTag() {
        this("div");
    }

    protected HtmlTag(String tag) {
        // For example, tag p gives <p> and </p>.
        openTag = com.belvovio.comparison.internal.runtime.StringUtil.concat("<", tag, ">");
        closeTag = com.belvovio.comparison.internal.runtime.StringUtil.concat("</", tag, ">");
    }
}
