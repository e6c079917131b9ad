/*
 * Wraps one HtmlSlideHandler and forwards each of four package-level calls to one handler method,
 * passing the same arguments. The create method builds the handler as a SlideHtmlWriter. It gives
 * that writer four markup strings: the document start with a head, the closing body and html tags,
 * a slide div and a slide title div.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Html document template that passes the writing of document and slide parts
 * to its handler
 */
public final class HtmlTemplate {
    private final HtmlSlideHandler source;

    private HtmlTemplate(HtmlSlideHandler handler) {
        source = handler;
    }

    /**
     * ver and hideHtmlTags are passed unchanged to SlideHtmlWriter; the brace slots such as {0}
     * and {1} are not filled here.
     */
    public static HtmlTemplate create(String ver, boolean hideHtmlTags) {
        return new HtmlTemplate(new SlideHtmlWriter(
                ver,
                hideHtmlTags,
                "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\">{0}\n" +
                        "</head>\n" +
                        "<body>",
                "</body>\n</html>",
                "\n<div class=\"slide\" name=\"slide\" id=\"slide{1}\" {3}>{0}",
                "<div class=\"slideTitle\">{0}</div>"));
    }

    HtmlSlideHandler getSource() {
        return source;
    }

    /**
     * None of these four methods adds logic. addSlide calls writeDocumentHeader, addShape calls
     * writeSlide, removeShape calls writeSlideFooter and removeSlide calls writeDocumentFooter.
     */
    void addSlide(HtmlContext res, ISettings args) {
        source.writeDocumentHeader(res, args);
    }

    void addShape(HtmlContext res, Slide args) {
        source.writeSlide(res, args);
    }

    void removeShape(HtmlContext res, Slide args) {
        source.writeSlideFooter(res, args);
    }

    void removeSlide(HtmlContext res, ISettings args) {
        source.writeDocumentFooter(res, args);
    }
}
