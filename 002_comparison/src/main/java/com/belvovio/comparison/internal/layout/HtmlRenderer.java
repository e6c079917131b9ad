/*
 * Renders an HTML string into a ContainerNode and hands it to the supplied RenderBuilder. The
 * constructor builds a built-in element style sheet and wraps it, with the resource loader, in a
 * DocumentContext kept in the inherited result field. renderHtml reads the builder's default and
 * document styles and turns the root box's font, size, bold, italic, underline and colours into
 * html-selector rules stored on that context. It then escapes the content of pre, xmp, plaintext
 * and textarea, renames option tags, and passes the text to an ElementRenderer whose container
 * goes back to the builder. The constructor must have run, since renderHtml reads result.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shaded.lib.pd.runtime.system.lang.CssParser;
import com.belvovio.comparison.internal.shaded.lib.pd.runtime.system.lang.MathHelper;
import com.belvovio.comparison.internal.shaded.lib.pd.runtime.system.lang.NullArgumentException;
import com.belvovio.comparison.internal.shaded.lib.pd.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.pd.runtime.text.StringBuilder;
import com.belvovio.comparison.internal.shaded.lib.pd.runtime.regex.Regex;
import com.belvovio.comparison.internal.shaded.lib.pd.runtime.drawing.ActionList;
import com.belvovio.comparison.internal.shaded.lib.pd.runtime.drawing.RectangleValue;
import com.belvovio.comparison.internal.shaded.lib.pd.runtime.imaging.DisplayMode;

public final class HtmlRenderer extends ConfigurableBase
{
    /**
     * Supplies the default box style and optional document style, and receives each rendered
     * container; fixed at construction.
     */
    private final RenderBuilder builder;

    public HtmlRenderer(RenderBuilder builder, ResourceLoader resourceLoading)
    {
        super(resourceLoading);
        // Both arguments are required; a null one raises NullArgumentException naming that
        // parameter.
        if (builder == null)
        {
            throw new NullArgumentException("builder");
        }
        if (resourceLoading == null)
        {
            throw new NullArgumentException("resourceLoading");
        }
        this.builder = builder;
        // Default style sheet for HTML elements
        String ua = "";
        
        // Each block gives an element its display role and, where needed, margins, padding, font
        // and decoration; nested lists get zero top and bottom margins, and sub and sup use
        // half-size text.
        ua+="a\r\n{\r\n\ttext-decoration:underline;\r\n\tcolor:Blue;\r\n\tdisplay:inline;\r\n}\r\naside\r\n{\r\n    display:block;\r\n}\r\naddress\r\n{\r\n    font-style: italic;\r\n\tdisplay: block;\r\n}\r\nabbr\r\n{\r\n    display:inline;\r\n}\r\nacronym\r\n{\r\n    display:inline;\r\n}\r\napplet\r\n{\r\n    display:inline;\r\n}\r\nbdo\r\n{\r\n    display:inline;\r\n}\r\nsection\r\n{\r\n    margin: 1.5em 0;\r\n    display: block;\r\n}\r\nblockquote\r\n{\r\n\tdisplay: block;\r\n\tmargin: 1.12em 40px;\r\n}\r\nmeter\r\n{\r\n    display:inline;\r\n}\r\nnav\r\n{\r\n    display:inline;\r\n}\r\nruby\r\n{\r\n    display:inline;\r\n}\r\nprogress\r\n{\r\n    display:inline;\r\n}\r\nfooter\r\n{\r\n    display:inline;\r\n}\r\nheader\r\n{\r\n    display:inline;\r\n}\r\nmark\r\n{\r\n    display:inline;\r\n    background-color:yellow;\r\n}\r\nbody\r\n{\r\n\tdisplay: block; /*margin: 8px;*/\r\n\t/*color: black;*/\r\n\t/*background: white;*/\r\n}\r\ndd\r\n{\r\n    padding-left: 40px;\r\n\tmargin-left: 40px;\r\n\tdisplay: block;\r\n}\r\ndiv\r\n{\r\n\tdisplay: block;\r\n}\r\ndl\r\n{\r\n\tmargin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\ndt\r\n{\r\n\tdisplay: block;\r\n}\r\ndfn\r\n{\r\n    font-style: italic;\r\n    display:inline;\r\n}\r\nfieldset\r\n{\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n    border: solid 1px gray;\r\n}\r\nfigure\r\n{\r\n    margin-top: 1.12em;\r\n    margin-bottom: 1.12em;\r\n    margin-left: 2.12em;\r\n    margin-right: 2.12em;\r\n\tdisplay: block;\r\n}\r\nform\r\n{\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\nframe\r\n{\r\n\tdisplay: block;\r\n}\r\narticle\r\n{\r\n\tdisplay: block;\r\n}\r\nframeset\r\n{\r\n\tdisplay: block;\r\n}\r\ntime\r\n{\r\n    display:inline;\r\n}\r\nh1\r\n{\r\n    font-weight: bolder;\r\n    font-size: 2em;\r\n\tmargin: 0.67em 0;\t\r\n\tdisplay: block;\r\n}\r\nh2\r\n{\r\n    font-size: 1.5em;\r\n\tmargin: 0.75em 0;\r\n\tfont-weight: bolder;\r\n\tdisplay: block;\r\n}\r\nh3\r\n{\r\n    font-size: 1.17em;\r\n\tmargin: 0.83em 0;\r\n\tfont-weight: bolder;\r\n\tdisplay: block;\r\n}\r\nh4\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\nh5\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tfont-size: 0.83em;\r\n\tmargin: 1.5em 0;\r\n}\r\nh6\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tfont-size:0.75em;\r\n\tmargin: 1.67em 0;\r\n}\r\nnoframes\r\n{\r\n\tdisplay: block;\r\n}\r\nol\r\n{\r\n    padding-left: 40px;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n\tlist-style-type: decimal;\r\n}\r\np\r\n{\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\nul\r\n{\r\n    padding-left: 40px;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\ncenter\r\n{\r\n\tdisplay: block;\r\n\ttext-align: center;\r\n}\r\ndir\r\n{\r\n    padding-left: 40px;\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\nhr\r\n{\r\n    /*border: 1px inset;*/\r\n    border: solid 1px gray;\r\n\tdisplay: block;\r\n\tmargin: 10px 0px;\r\n}\r\nmenu\r\n{\r\n    padding-left: 40px;\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\npre\r\n{\r\n    font-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\nxmp\r\n{\r\n\tfont-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\nplaintext\r\n{\r\n\tfont-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\nspan\r\n{\r\n\tdisplay: inline;\r\n}\r\nli\r\n{\r\n\tdisplay: list-item;\r\n}\r\nhead\r\n{\r\n\tdisplay: none;\r\n}\r\ntable\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    border-spacing: 2px;\r\n    border-style:none;\r\n\tdisplay: table;\r\n    border-width:0px;\r\n}\r\ntd, th\r\n{\r\n\tdisplay: table-cell;\r\n\tborder-style: none;\r\n    border-width: 0px;\r\n    vertical-align: middle;\r\n\tvertical-align: inherit;\r\n}\r\nth\r\n{\r\n\tfont-weight: bolder;\r\n\ttext-align: center;\r\n}\r\ntr\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: inherit;\r\n    border-style:none;\r\n\tdisplay: table-row;\r\n}\r\nthead\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: middle;\r\n    border-style:solid;\r\n\tdisplay: table-header-group;\r\n}\r\ntbody\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n\tborder-style:solid;\r\n    vertical-align: middle;\r\n\tdisplay: table-row-group;\r\n}\r\ntfoot\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: middle;\r\n    border-style:solid;\r\n\tdisplay: table-footer-group;\r\n}\r\ncol\r\n{\r\n\tdisplay: table-column;\r\n}\r\ncolgroup\r\n{\r\n\tdisplay: table-column-group;\r\n}\r\ncaption\r\n{\r\n\tdisplay: table-caption;\r\n\ttext-align: center;\r\n}\r\nb\r\n{\r\n\tfont-weight: bolder;\r\n\tdisplay:inline;\r\n}\r\nstrong\r\n{\r\n\tfont-weight: bolder;\r\n\tdisplay: inline;\r\n}\r\ni\r\n{\r\n\tfont-style: italic;\r\n\tdisplay:inline;\r\n}\r\ncite\r\n{\r\n\tfont-style: italic;\r\n\tdisplay:inline;\r\n}\r\nimg\r\n{\r\n    display:inline;\r\n}\r\nem\r\n{\r\n\tfont-style: italic;\r\n\tdisplay: inline;\r\n}\r\niframe\r\n{\r\n    display:inline;\r\n}\r\nvar\r\n{\r\n\tfont-style: italic;\r\n\tdisplay: inline;\r\n}\r\ntt\r\n{\r\n    font-family: monospace;\r\n    font-size: 0.87em;\r\n\tdisplay:inline;\r\n}\r\ncode\r\n{\r\n    font-family: monospace;\r\n    font-size: 0.87em;\r\n    display:inline;\r\n}\r\nq\r\n{\r\n    display:inline;\r\n}\r\nq::before \r\n{\r\n    content: open-quote;\r\n}\r\nq::after \r\n{\r\n    content: close-quote;\r\n}\r\nlabel\r\n{\r\n    display:inline;\r\n}\r\nobject\r\n{\r\n    display:inline;\r\n}\r\nkbd\r\n{\r\n    font-family: monospace;\r\n    display:inline;\r\n    font-size: 0.87em;\r\n}\r\nsamp\r\n{\r\n    font-family: monospace;\r\n    font-size: 0.87em;\r\n    display:inline;\r\n}\r\nbutton\r\n{\r\n    display:inline;\r\n\tfont-style: italic;\r\n}\r\ntextarea\r\n{\r\n\tfont-style: italic;\r\n}\r\ninput\r\n{\r\n\tdisplay: inline-block;\r\n}\r\nselect\r\n{\r\n\tdisplay: inline-block;\r\n}\r\nbig\r\n{\r\n    font-size: larger;\r\n\t/*font-size: 1.333333em;*/\r\n\tdisplay:inline;\r\n}\r\nsmall\r\n{\r\n\tfont-size: smaller;\r\n\tdisplay:inline;\r\n}\r\ns\r\n{\r\n\ttext-decoration: line-through;\r\n\tdisplay: inline;\r\n}\r\nstrike\r\n{\r\n\ttext-decoration: line-through;\r\n\tdisplay:inline;\r\n}\r\ndel\r\n{\r\n    display:inline;\r\n\ttext-decoration: line-through;\r\n}\r\nol ul\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\nul ol\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\nul ul\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\nol ol\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\nu\r\n{\r\n\ttext-decoration: underline;\r\n\tdisplay: inline;\r\n}\r\nins\r\n{\r\n    display:inline;\r\n\ttext-decoration: underline;\r\n}\r\nfont\r\n{\r\n\tdisplay:inline;\r\n}\r\nsub\r\n{\r\n\tfont-size: 0.5em;\r\n\tvertical-align: sub;\r\n\tdisplay:inline;\r\n}\r\nsup\r\n{\r\n\tfont-size: 0.5em;\r\n\tvertical-align: super;\r\n\tdisplay:inline;\r\n}\r\noption\r\n{\r\n\tdisplay:inline;\r\n}\r\nselect\r\n{\r\n\tdisplay:inline;\r\n}\r\ncheckbox\r\n{\r\n\tdisplay:inline;\r\n}\r\ntextarea\r\n{\r\n  \tdisplay:inline;\r\n}";
        
        // This context keeps the loader and the sheet, and renderHtml later fills its layout,
        // styles and nodes.
        result = new DocumentContext(resourceLoading,ua);
        
    }

    public final void renderHtml(String html)
    {
        // A null or empty string is rejected with NullArgumentException, so callers must pass some
        // markup.
        if (StringUtil.isNullOrEmpty(html))
        {
            throw new NullArgumentException("html");
        }
        BoxNode defaultStyle = builder.getDefaultStyle();
        StyleSheet documentStyle;
        // The document style replaces the inherited properties only when the builder returns one;
        // otherwise properties keep their earlier value, including a sheet set by a previous call.
        if ((documentStyle = builder.getDocumentStyle()) != null)
        {
            this.properties = documentStyle;
        }

        DocumentContext result = this.result;
        // A missing default style stops rendering before the layout engine and styles on the
        // context are replaced.
        BoxNode rootBox = defaultStyle;
        if (rootBox == null)
            throw new NullArgumentException("defaultStyle");

        RectangleValue rootBound = new RectangleValue();
        RectangleValue rootViewport = new RectangleValue();        

        RenderContext renderContext = new RenderContext();
        renderContext.enabled =true;
        // Each call installs a new CssEngine with an enabled RenderContext and a StyleCache bound
        // to the context's resource callback, so layout state is not carried between calls.
        result.layout = new CssEngine(renderContext, new StyleCache(result.resourceLoadingCallback));
        new ActionList();

        result.styles = rootBox;
        BoxNode rootStyle = result.styles;
        // A fresh Action gives the baseline values; only root properties that differ from it
        // become CSS text, so a root style equal to the baseline yields an empty rule.
        Action emptyClone = new Action();
        StringBuilder root = new StringBuilder();

        // Example: a root family of Arial that differs from the baseline writes html {font-family:
        // Arial}; the doubled braces are literal braces in the format string.
        if (!StringUtils.isEqual(rootStyle.getFontFamily(), emptyClone.getFontFamily()))
            root.appendFormat("html {{font-family: {0}}}", rootStyle.getFontFamily());

        // The size is compared with MathHelper.isEqual and written in points, e.g. 12 gives html
        // {font-size: 12pt}.
        if (!MathHelper.isEqual(rootStyle.getFontSize(), emptyClone.getFontSize()))
            root.appendFormat("html {{font-size: {0}pt}}", rootStyle.getFontSize());


        // The font style is read as bit flags: 1 bold, 2 italic, 4 underline; a value of 5 adds
        // both the bold and the underline lines.
        if ((rootStyle.getFontStyle() & 1) == 1)
            root.appendLine("html {font-weight: bold}");


        if ((rootStyle.getFontStyle() & 2) == 2)
            root.appendLine("html {font-style: italic}");

        if ((rootStyle.getFontStyle() & 4) == 4)
            root.appendLine("html {text-decoration-line: underline}");

        // Colours are written without the alpha byte
        if (DisplayMode.isDifferent(rootStyle.getColor(), emptyClone.getColor()))
            root.appendFormat("html {{color: #{0}}}", StringUtils.substring(CssParser.toHex(rootStyle.getColor().toArgb(), "X8"), 2));

        // Example: an ARGB of FF336699 formats with X8 as FF336699, and dropping the first two
        // characters writes #336699.
        if (DisplayMode.isDifferent(rootStyle.getBackgroundColor(), emptyClone.getBackgroundColor()))
            root.appendFormat("html {{background-color: #{0}}}", StringUtils.substring(CssParser.toHex(rootStyle.getBackgroundColor().toArgb(), "X8"), 2));

        // All accumulated text, possibly empty, becomes one rule.
        CssRule2 rootStyleRule = new CssRule2(root.toString());
        // Add the root rule, or append it to the matching existing node
        int idx;
        // A match is decided by comparing the nodes against a DocumentContext$1 bound to result; a
        // matching node must be a CompositeRun for the cast.
        if ((idx = result.nodes.indexOf(new DocumentContext$1(result))) == -1)
            result.nodes.addItem(rootStyleRule);
        else
            ((CompositeRun) result.nodes.get_Item(idx)).appendChildren(rootStyleRule);

        // escapeTags runs for pre, then xmp, plaintext and textarea, each pass working on the
        // previous output.
        String html2 = HtmlTagEscaper.escapeTags(HtmlTagEscaper.escapeTags(
                HtmlTagEscaper.escapeTags(HtmlTagEscaper.escapeTags(html, "pre"), "xmp"), "plaintext"),"textarea");
        // The lookbehind needs < or </ plus up to 80 whitespace characters and the lookahead needs
        // a later > with none between, so <option value=1> becomes <modoption value=1> while the
        // word option in plain text is left unchanged.
        html2 = Regex.replace(html2, "(?<=</?\\s{0,80})option(?=[^\\>]*>)", "modoption");

        // The renderer gets the context, the current properties and the inherited settings; its
        // container is the only output passed to the builder.
        ContainerNode container = new ElementRenderer(this.result, this.properties, this.settings).render(html2);
        builder.addElement(container);
    }
}
