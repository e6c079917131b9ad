/*
 * Wraps a formatting controller and writes the opening and closing HTML around the whole document
 * and around each slide. The static factory builds that controller from fixed HTML template
 * strings plus an optional CSS block and a flag for showing slide titles. Each of the four write
 * methods passes the generator and the presentation or slide straight to the controller, so the
 * controller sees calls in exactly the order the caller makes them.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class HtmlFormatter implements IHtmlFormatter
{
    private final IHtmlFormattingController formattingController;


    /**
     * Private, so an instance is obtained only through createDocumentFormatter.
     */
    private HtmlFormatter(IHtmlFormattingController formattingController)
    {
        this.formattingController = formattingController;
    }

    public static HtmlFormatter createDocumentFormatter(String css, boolean showSlideTitle)
    {
        return new HtmlFormatter(HtmlFormatter.createDocumentTemplate(css, showSlideTitle));
    }

    /**
     * The controller gets four fixed templates: a document head with a {0} slot inside head, the
     * closing body and html tags, a slide div with {0}, {1} and {3} slots, and a title div
     * wrapping {0}.
     */
    static TemplateFormattingController createDocumentTemplate(String extraCssBlock, boolean includeSlideTitles)
    {
        return new TemplateFormattingController(extraCssBlock, includeSlideTitles, "<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\" charset=\"utf-8\">{0}\n</head>\n<body>", "</body>\n</html>", "\n<div class=\"slide\" name=\"slide\" id=\"slide{1}\" {3}>{0}", "<div class=\"slideTitle\">{0}</div>");
    }

    final IHtmlFormattingController getFormattingController()
    {
        return formattingController;
    }

    final void writeDocumentStart(IHtmlGenerator gen, IPresentation presentation)
    {
        this.formattingController.writeDocumentStart(gen, presentation);
    }

    final void writeSlideStart(IHtmlGenerator gen, ISlide slide)
    {
        this.formattingController.writeSlideStart(gen, slide);
    }

    final void writeSlideEnd(IHtmlGenerator gen, ISlide slide)
    {
        this.formattingController.writeSlideEnd(gen, slide);
    }

    final void writeDocumentEnd(IHtmlGenerator gen, IPresentation presentation)
    {
        this.formattingController.writeDocumentEnd(gen, presentation);
    }
}
