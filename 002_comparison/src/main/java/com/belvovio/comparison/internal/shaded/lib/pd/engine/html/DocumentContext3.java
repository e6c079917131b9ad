/*
 * Holds the per-document state of an HTML rendering context: it builds a DOM document with its
 * handlers and style sheet, parses HTML from a byte stream or a string into that document, and
 * releases what it owns on disposal. A render call builds the DOM document if none exists yet,
 * picks an encoding (declared, sniffed or default), parses the input, picks a user-agent style
 * sheet by whether a doctype was parsed, attaches the style sheet and dispatches a load event. The
 * feature registry supplies the LS and core implementations, the scheduler and listener list are
 * reset on each render, and the last parser is kept so headers can be changed. Child contexts
 * created for an element share the resource loader, get a duplicated render session and are
 * disposed with their parent.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.engine.html;

import com.belvovio.comparison.internal.shaded.lib.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.collections.KeyValueEntry;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.defaults.DefaultStyles;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.dispatch.EventDispatcher;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.doctype.DocumentTypeNode;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.dom.DocumentNode;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.dom.DomImplementation;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.dom.ElementNode;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.domimpl.StyledDocument;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.encoding.EncodingSniffer;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.encoding.InputReader;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.events.Event;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.events.EventListener;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.extensions.Extension;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.handlers.HandlerCollection;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.hosting.WindowHandler;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.interop.Operators;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.ls.DomImplementationLs;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.ls.LsInput;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.ls.LsParser;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.parser.HtmlParser;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.rendering.LayoutContext;
import com.belvovio.comparison.internal.c.a.pd.e.rendering.RenderSession;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.resources.ResourceLoader;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.runtime.system.AnnotationException;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.runtime.system.ArtifactOwner;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.styles.StyleSheet;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.styles.StyleSheetFactory;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.styles.StyleSheetOptions;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.tasks.TaskScheduler;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.text.PointPosition;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.view.DocumentView;

import java.util.Iterator;

/**
 * Disposal through ArtifactOwner cascades to every child context created here, so a caller only
 * needs to dispose the root.
 */
public class DocumentContext3 implements ArtifactOwner {
    /**
     * Static, so one factory creates the style sheets of every context in the process.
     */
    private static StyleSheetFactory settings = new StyleSheetFactory();
    /**
     * The render session supplies the base URL, content type, font mapper, pending extensions,
     * font source and user style sheet; it is disposed together with this context.
     */
    private RenderSession document;
    private LayoutContext layoutContext;
    private ResourceLoader resources;
    /**
     * Null until buildDomDocument runs; render builds it lazily, and the getter returns null
     * before that.
     */
    private DocumentNode domDocument;
    /**
     * Feature lookups by name ("LS", "CORE") go through this registry, which has a DocumentFactory
     * registered at construction.
     */
    private final SetFontFamilyOp contextRegistry;
    /**
     * Replaced by a fresh collection in buildDomDocument, so handlers added to the constructor's
     * collection before that call are dropped.
     */
    private HandlerCollection eventHandlers;
    private StyleSheet styleSheet;
    /**
     * The parser from the most recent render; addHeaders and removeHeaders act on it and do
     * nothing while it is null.
     */
    private LsParser currentRequest;
    /**
     * Not cleared between renders, so a later render that cannot sniff keeps the previous result.
     */
    private PointPosition detectedEncoding;
    /**
     * When set, it overrides sniffing entirely in render.
     */
    private PointPosition declaredEncoding;
    private TaskScheduler scheduler;
    private final EventDispatcher eventDispatcher;
    /**
     * Cleared at the start of every render, before the load event is dispatched.
     */
    private final ArrayList2<EventListener> eventListeners = new ArrayList2<>();
    private DocumentContext3 parent;
    /**
     * Set only for child contexts; null for a context built through the public constructor.
     */
    private ElementNode parentNode;
    private final ArrayList2<DocumentContext3> children = new ArrayList2<>();

    /**
     * Builds a root context; the scheduler, registry and dispatcher each receive this context, so
     * they are created here rather than shared.
     */
    public DocumentContext3(ResourceLoader resources,
                RenderSession document) {
        this.document = document;
        this.resources = resources;
        this.scheduler = new TaskScheduler(this);
        this.contextRegistry = new SetFontFamilyOp(this);
        this.contextRegistry.register(new DocumentFactory(this,
                document));
        this.eventHandlers = new HandlerCollection();
        this.eventDispatcher = new EventDispatcher(this);

        // A non-empty base URL value is handed to PointPosition.forName to set the declared
        // encoding; an empty or null value leaves it null so render sniffs instead.
        if (!StringUtils.isNullOrEmpty(document.getBaseUrl())) {
            try {
                this.declaredEncoding = PointPosition.forName(document.getBaseUrl());
            } catch (AnnotationException ignored) {
                // an unknown name leaves the encoding to detection
            }
        }
    }

    /**
     * Chains to the public constructor first so the child gets its own scheduler, registry,
     * handlers and dispatcher, then records where it hangs in the parent.
     */
    private DocumentContext3(ResourceLoader resources, RenderSession document,
                 DocumentContext3 parent, ElementNode parentNode) {
        this(resources, document);
        this.parent = parent;
        this.parentNode = parentNode;
    }

    public DocumentNode getDomDocument() {
        return domDocument;
    }

    public DomImplementationLs getRequestFactory() {
        // The cast assumes the object registered under "LS" implements DomImplementationLs;
        // otherwise a ClassCastException is thrown here.
        return (DomImplementationLs) contextRegistry.getFeature("LS");
    }

    public DomImplementation getCoreContext() {
        return contextRegistry.getFeature("CORE");
    }

    public HandlerCollection getEventHandlers() {
        return eventHandlers;
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public PointPosition getDetectedEncoding() {
        return detectedEncoding;
    }

    public TaskScheduler getScheduler() {
        return scheduler;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public RenderSession getDocument() {
        return document;
    }

    public LayoutContext getLayoutContext() {
        return layoutContext;
    }

    /**
     * Passed to the LS parser in render, so it decides how the input is parsed.
     */
    public String getContentType() {
        return document.getContentType();
    }

    /**
     * Must run before any style or layout use because it creates the layout context and style
     * sheet; render calls it lazily, and calling it again replaces the document, handlers and
     * style sheet.
     */
    public DocumentNode buildDomDocument() {
        // Creates the document in the XHTML namespace with a null doctype argument; any doctype
        // seen later comes from parsing.
        this.domDocument = this.getCoreContext().createDocument("http://www.w3.org/1999/xhtml", StringUtils.EMPTY, null);
        // Copies every font-mapper entry into the document's properties under the same key before
        // layout is set up.
        Iterator iterator = document.getFontMapper().entryIterator();
        try {
            while (iterator.hasNext()) {
                KeyValueEntry entry = (KeyValueEntry) iterator.next();
                this.domDocument.getProperties().set((String) entry.getKey(), entry.getValue());
            }
        } finally {
            // The iterator is disposed in finally so it is released even if a cast or property set
            // throws mid-loop.
            if (Operators.isInstanceOf(iterator, ArtifactOwner.class)) {
                ((ArtifactOwner) iterator).dispose();
            }
        }
        // The layout context is given a null first argument plus this context and the new
        // document.
        this.layoutContext = new LayoutContext(null,
                this, this.domDocument);
        // Starts a fresh handler list: the window handler first, then one created for the resource
        // loader, then any pending extensions, in that order.
        this.eventHandlers = new HandlerCollection();
        this.eventHandlers.add(new WindowHandler(this));
        this.eventHandlers.add(this.eventHandlers.create(this.resources,
                Operators.typeOf(ResourceLoader.class)));

        // Extensions queued on the session are added only when the queue is non-empty; each item
        // must be an Extension or the cast fails.
        if (this.document.getPendingItems().size() != 0) {
            Iterator itemIterator = this.document.getPendingItems().getIterator();
            try {
                while (itemIterator.hasNext()) {
                    Extension handler = (Extension) itemIterator.next();

                    this.eventHandlers.add(handler);
                }
            } finally {
                if (Operators.isInstanceOf(itemIterator, ArtifactOwner.class)) {
                    ((ArtifactOwner) itemIterator).dispose();
                }
            }
        }

        // The style sheet is built from the document viewed as a DocumentView, with options
        // carrying the session font source.
        this.styleSheet = settings.create(Operators.asType(
                this.domDocument, DocumentView.class),
                new StyleSheetOptions(getDocument().getFontSource(),
                        new NullValueNode(this)));
        ((StyledDocument) this.domDocument).setStyleSheet(this.styleSheet);
        return this.domDocument;
    }

    /**
     * Wraps a byte source in an LsInput; the encoding sniffing in render reads from it and rewinds
     * only when the stream can seek.
     */
    public DocumentNode renderFromSource(FileSpec source) {
        LsInput request = this.getRequestFactory().createLsInput();
        request.setByteStream(source);
        return this.render(request);
    }

    /**
     * String input skips the position save and restore in render because no byte stream position
     * is read.
     */
    public DocumentNode renderFromString(String source) {
        LsInput request = this.getRequestFactory().createLsInput();
        request.setStringData(source);
        return render(request);
    }

    /**
     * Both public entry points end here; the order (build, reset, choose encoding, parse, style,
     * attach, load event) matters because the style sheet is only attached once parsing has
     * produced the doctype.
     */
    private DocumentNode render(LsInput request) {
        if (this.domDocument == null) {
            this.buildDomDocument();
        }

        // Listeners from an earlier render are dropped here, so only listeners added during this
        // call receive the load event below.
        this.eventListeners.clear();
        scheduler.reset();

        if (this.declaredEncoding == null) {
            // detect the encoding, then restore the stream position
            if (request.getByteStream() == null || request.getByteStream().canSeek()) {
                long currentPosition = -1;
                // The position is saved only when there is no string data, so currentPosition
                // stays -1 for string input and nothing is restored.
                if (request.getStringData() == null) {
                    currentPosition = request.getByteStream().getPosition();
                }
                // The sniffer reads ahead through an InputReader over the same request, which
                // moves the stream position.
                PointPosition encoding = new EncodingSniffer(new InputReader(request), this).detect();

                this.detectedEncoding = encoding;
                // Example: a seekable stream at position 0 is sniffed, which advances it, then it
                // is set back to 0 so the parser reads from the first byte again.
                if (currentPosition != -1) {
                    request.getByteStream().setPosition(currentPosition);
                }
            }
            PointPosition encoding;
            // Falls back to DefaultEncodings.DEFAULT when sniffing found nothing or was skipped
            // and no earlier render left a value.
            if ((encoding = this.detectedEncoding) == null) {
                encoding = DefaultEncodings.DEFAULT;
            }
            this.detectedEncoding = encoding;
        } else {
            // A declared encoding wins over anything sniffed, with no read ahead of the input.
            this.detectedEncoding = this.declaredEncoding;
        }
        // The chosen name is set on the input so the parser decodes the bytes with it.
        request.setEncoding(this.detectedEncoding.getName());
                // A new parser is created on every render and kept for header changes afterwards.
                this.currentRequest = this.getRequestFactory().createLsParser(
                        Operators.toEnum(1, 9), this.getContentType());
        this.currentRequest.parse(request);
        // With no parsed doctype the quirks user-agent sheet is used; otherwise the inline sheet
        // below is used.
        if (this.getDomDocument().getDoctype() == null) {
            this.styleSheet.setUserAgentStyleSheet(DefaultStyles.QUIRKS_STYLE_SHEET);
        } else {
            this.styleSheet.setUserAgentStyleSheet("a\r\n{\r\n\t" +
                    "display:inline;\r\n}\r\n" +
                    "input[type=\"button\"],input[type=\"submit\"],input[type=\"text\"],input[type=\"file\"],input[type=\"search\"],button,textarea, " +
                    "input[type=\"password\"] {\r\n  margin: 0em;\r\n  font: 13.3333px Arial;\r\n  color: initial;\r\n  letter-spacing: " +
                    "normal;\r\n  word-spacing: normal;\r\n  text-transform: none;\r\n  text-indent: 0px;\r\n  text-shadow: none;\r\n  " +
                    "display: inline-block;\r\n}\r\ntextarea {\r\n    background-color: white;\r\n    border: 1px solid;\r\n    " +
                    "border-image-source: initial;\r\n    border-image-slice: initial;\r\n    border-image-width: initial;\r\n    " +
                    "border-image-outset: initial;\r\n    border-image-repeat: initial;\r\n    cursor: auto;\r\n    padding: 2px;\r\n    white-space: pre-wrap;\r\n    word-wrap: break-word;\r\n}\r\ntextarea {\r\n    font-family: monospace;\r\n    border-color: rgb(169, 169, 169);\r\n}\r\ninput[type=\"button\"],input[type=\"submit\"],input[type=\"text\"],input[type=\"file\"],input[type=\"search\"],input[type=\"password\"] {\r\n  padding: 1px;\r\n  background-color: white;\r\n  border: 2px inset;\r\n" +
                    "  border-image-slice: initial;\r\n  border-image-width: initial;\r\n  border-image-repeat: initial;\r\n  cursor: auto;\r\n}\r\ninput[type=\"button\"],input[type=\"submit\"],input[type=\"reset\"] {\r\n" +
                    "  white-space: pre;\r\n}\r\ninput[type=\"button\"],input[type=\"submit\"],input[type=\"reset\"],button {\r\n  " +
                    "text-align: center;\r\n  cursor: default;\r\n  color: buttontext;\r\n  border: 2px outset buttonface;\r\n  " +
                    "border-image-slice: initial;\r\n  border-image-width: initial;\r\n  border-image-repeat: initial;\r\n  " +
                    "background-color: buttonface;\r\n  padding: 1px 6px;\r\n  box-sizing: border-box;\r\n}\r\ninput[type=\"submit\"]\r\n{\r\n  " +
                    "align-items: baseline;\r\n  color: inherit;\r\n  text-align: start;\r\n}\r\ninput[type=\"text\"], input[type=\"password\"]\r\n{\r\n  " +
                    "padding: 1px 0px;\r\n}\r\ninput:not([type=\"image\" ]), textarea\r\n{\r\n  " +
                    "box-sizing: border-box;\r\n}\r\n" +
                    "textarea {\r\n  padding: 2px 0px 0px 2px;\r\n}\r\n:Link\r\n{\r\n    text-decoration:underline; \r\n\tcolor:Blue;\r\n}\r\n" +
                    "legend\r\n{\r\n    display: block;\r\n    padding-left: 2px;\r\n    padding-right: 2px;\r\n}\r\naside\r\n{\r\n    display:block;\r\n}\r\n" +
                    "address\r\n{\r\n    font-style: italic;\r\n\tdisplay: block;\r\n}\r\nabbr\r\n{\r\n    display:inline;\r\n}\r\nacronym\r\n{\r\n    " +
                    "display:inline;\r\n}\r\napplet\r\n{\r\n    display:inline;\r\n}\r\nbdo\r\n{\r\n    display:inline;\r\n}\r\nsection\r\n{\r\n    " +
                    "margin: 1.5em 0;\r\n    display: block;\r\n}\r\nblockquote\r\n{\r\n\tdisplay: block;\r\n\tmargin: 1.12em 40px;\r\n}\r\nmeter\r\n{\r\n    " +
                    "display:inline;\r\n}\r\nmain\r\n{\r\n    display:block;\r\n}\r\nnav\r\n{\r\n    display:inline;\r\n}\r\nruby\r\n{\r\n    " +
                    "display:inline;\r\n}\r\nprogress\r\n{\r\n    display:inline;\r\n}\r\nfooter\r\n{\r\n    display:inline;\r\n}\r\nheader\r\n{\r\n    " +
                    "display:inline;\r\n}\r\nmark\r\n{\r\n    display:inline;\r\n    background-color:yellow;\r\n}\r\nbody\r\n{\r\n\tdisplay: block; \r\n    " +
                    "margin: 8px;\r\n\t/*color: black;*/\r\n\t/*background: white;*/\r\n}\r\n" +
                    "dd\r\n{\r\n\tmargin-left: 40px;\r\n\tdisplay: block;\r\n}\r\ndiv\r\n{\r\n\tdisplay: block;\r\n}\r\ndl\r\n{\r\n" +
                    "\tmargin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\n" +
                    "dt\r\n{\r\n\tdisplay: block;\r\n}\r\ndfn\r\n{\r\n    font-style: italic;\r\n    display:inline;\r\n}\r\nfieldset\r\n{\r\n    " +
                    "margin-left: 2px; margin-right: 2px;\r\n\tdisplay: block;\r\n    border: solid 1px gray;\r\n    " +
                    "padding: 0.35em 0.625em 0.75em;\r\n}\r\nfigure\r\n{\r\n    margin-top: 1.12em;\r\n    margin-bottom: 1.12em;\r\n    " +
                    "margin-left: 2.12em;\r\n    margin-right: 2.12em;\r\n\tdisplay: block;\r\n}\r\nform\r\n{\r\n    margin: 1.12em 0;\r\n" +
                    "\tdisplay: block;\r\n}\r\nframe\r\n{\r\n\tdisplay: block;\r\n}\r\narticle\r\n{\r\n\t" +
                    "display: block;\r\n}\r\nframeset\r\n{\r\n\tdisplay: block;\r\n}\r\ntime\r\n{\r\n    " +
                    "display:inline;\r\n}\r\nh1\r\n{\r\n    font-weight: bolder;\r\n    font-size: 2em;\r\n\t" +
                    "margin: 0.67em 0;\t\r\n\tdisplay: block;\r\n}\r\n" +
                    "h2\r\n{\r\n    font-size: 1.5em;\r\n\tmargin: 0.75em 0;\r\n\tfont-weight: bolder;\r\n\t" +
                    "display: block;\r\n}\r\n" +
                    "h3\r\n{\r\n    font-size: 1.17em;\r\n\tmargin: 0.83em 0;\r\n\tfont-weight: bolder;\r\n\t" +
                    "display: block;\r\n}\r\n" +
                    "h4\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\n" +
                    "h5\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tfont-size: 0.83em;\r\n\tmargin: 1.5em 0;\r\n}\r\n" +
                    "h6\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tfont-size:0.75em;\r\n\tmargin: 1.67em 0;\r\n}\r\n" +
                    "noframes\r\n{\r\n\tdisplay: block;\r\n}\r\n" +
                    "ol\r\n{\r\n    padding-left: 40px;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n\tlist-style-type: decimal;\r\n}\r\n" +
                    "p\r\n{\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\n" +
                    "ul\r\n{\r\n    padding-left: 40px;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\n" +
                    "center\r\n{\r\n\tdisplay: block;\r\n\ttext-align: center;\r\n}\r\n" +
                    "dir\r\n{\r\n    padding-left: 40px;\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\n" +
                    "hr\r\n{\r\n    /*border: 1px inset;*/\r\n    border: solid 1px gray;\r\n\tdisplay: block;\r\n\tmargin: 10px 0px;\r\n}\r\n" +
                    "menu\r\n{\r\n    padding-left: 40px;\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\n" +
                    "pre\r\n{\r\n    font-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\n" +
                    "xmp\r\n{\r\n\t" +
                    "font-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\n" +
                    "plaintext\r\n{\r\n\t" +
                    "font-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\n" +
                    "span\r\n{\r\n\tdisplay: inline;\r\n}\r\n" +
                    "li\r\n{\r\n\tdisplay: list-item;\r\n}\r\n" +
                    "head\r\n{\r\n\tdisplay: none;\r\n}\r\n" +
                    "table\r\n{\r\n    text-align: left;\r\n    font-weight: normal;\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n    border-collapse: separate;\r\n\twidth: auto;\r\n\theight: auto;\r\n    border-spacing: 2px;\r\n    border-style:none;\r\n\tdisplay: table;\r\n}\r\n" +
                    "td, th\r\n{\r\n\tdisplay: table-cell;\r\n\tborder-style: none;\r\n    vertical-align: middle;\r\n\tvertical-align: inherit;\r\n}\r\n" +
                    "th\r\n{\r\n\tfont-weight: bolder;\r\n\ttext-align: center;\r\n}\r\n" +
                    "tr\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: inherit;\r\n    border-style:none;\r\n\tdisplay: table-row;\r\n}\r\n" +
                    "thead\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: middle;\r\n    border-style:solid;\r\n\tdisplay: table-header-group;\r\n}\r\n" +
                    "tbody\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n\tborder-style:solid;\r\n    vertical-align: middle;\r\n\tdisplay: table-row-group;\r\n}\r\n" +
                    "tfoot\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: middle;\r\n    border-style:solid;\r\n\tdisplay: table-footer-group;\r\n}\r\n" +
                    "col\r\n{\r\n\tdisplay: table-column;\r\n}\r\n" +
                    "colgroup\r\n{\r\n\tdisplay: table-column-group;\r\n}\r\n" +
                    "caption\r\n{\r\n\tdisplay: table-caption;\r\n\ttext-align: center;\r\n}\r\n" +
                    "b\r\n{\r\n\tfont-weight: bolder;\r\n\tdisplay:inline;\r\n}\r\n" +
                    "strong\r\n{\r\n\tfont-weight: bolder;\r\n\tdisplay: inline;\r\n}\r\n" +
                    "i\r\n{\r\n\tfont-style: italic;\r\n\tdisplay:inline;\r\n}\r\n" +
                    "cite\r\n{\r\n\tfont-style: italic;\r\n\tdisplay:inline;\r\n}\r\n" +
                    "img\r\n{\r\n    display:inline;\r\n}\r\n" +
                    "em\r\n{\r\n\tfont-style: italic;\r\n\tdisplay: inline;\r\n}\r\n" +
                    "iframe\r\n{\r\n    display:inline;\r\n}\r\n" +
                    "var\r\n{\r\n\tfont-style: italic;\r\n\tdisplay: inline;\r\n}\r\n" +
                    "tt\r\n{\r\n    font-family: monospace;\r\n    font-size: 0.87em;\r\n\tdisplay:inline;\r\n}\r\n" +
                    "code\r\n{\r\n    font-family: monospace;\r\n" +
                    "    font-size: 0.87em;\r\n    display:inline;\r\n}\r\n" +
                    "q\r\n{\r\n    display:inline;\r\n" +
                    "    quotes: '\"' '\"';\r\n}\r\n" +
                    "q::before \r\n{\r\n    content: open-quote;\r\n}\r\n" +
                    "q::after \r\n{\r\n    content: close-quote;\r\n}\r\n" +
                    "label\r\n{\r\n    display:inline;\r\n}\r\n" +
                    "object\r\n{\r\n    display:inline;\r\n}\r\n" +
                    "kbd\r\n{\r\n    font-family: monospace;\r\n    display:inline;\r\n" +
                    "    font-size: 0.87em;\r\n}\r\n" +
                    "samp\r\n{\r\n    font-family: monospace;\r\n" +
                    "    font-size: 0.87em;\r\n    display:inline;\r\n}\r\n" +
                    "input\r\n{\r\n\tdisplay: inline-block;\r\n}\r\n" +
                    "select\r\n{\r\n\tdisplay: inline-block;\r\n}\r\n" +
                    "big\r\n{\r\n    font-size: larger;\r\n\t/*font-size: 1.333333em;*/\r\n\tdisplay:inline;\r\n}\r\n" +
                    "small\r\n{\r\n\t" +
                    "font-size: smaller;\r\n\tdisplay:inline;\r\n}\r\n" +
                    "s\r\n{\r\n\t" +
                    "text-decoration: line-through;\r\n\tdisplay: inline;\r\n}\r\n" +
                    "strike\r\n{\r\n\t" +
                    "text-decoration: line-through;\r\n\tdisplay:inline;\r\n}\r\n" +
                    "del\r\n{\r\n    display:inline;\r\n\t" +
                    "text-decoration: line-through;\r\n}\r\n" +
                    "ol ul\r\n{\r\n\t" +
                    "margin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\n" +
                    "ul ol\r\n{\r\n\t" +
                    "margin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\n" +
                    "ul ul\r\n{\r\n\t" +
                    "margin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\n" +
                    "ul ul, ol ul {\r\n    list-style-type: circle;\r\n}\r\n" +
                    "ol ol\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\n" +
                    "table, td, th \r\n{ \r\n    border-color: black;\r\n" +
                    "}\r\nu\r\n{\r\n\t" +
                    "text-decoration: underline;\r\n\tdisplay: inline;\r\n}\r\n" +
                    "ins\r\n{\r\n    display:inline;\r\n" +
                    "\ttext-decoration: underline;\r\n}\r\n" +
                    "font\r\n{\r\n\tdisplay:inline;\r\n}\r\n" +
                    "sub\r\n{\r\n\tfont-size: smaller;\r\n" +
                    "\tvertical-align: sub;\r\n\tdisplay:inline;\r\n}\r\n" +
                    "sup\r\n{\r\n\tfont-size: smaller;\r\n\tvertical-align: super;\r\n\tdisplay:inline;\r\n}\r\n" +
                    "svg:not(:root)\r\n{\r\n    overflow-x: hidden;\r\n    overflow-y: hidden;\r\n}\r\n" +
                    "option\r\n{\r\n\tdisplay:inline;\r\n}\r\n" +
                    "select\r\n{\r\n\t" +
                    "display:inline;\r\n}\r\n" +
                    "checkbox\r\n{\r\n\tdisplay:inline;\r\n}\r\n" +
                    ":root\r\n{\r\n    quotes: '\\201c' '\\201d' '\\2018' '\\2019';\r\n}");
        }

        // A user style sheet from the session layout is applied only when it is non-empty, after
        // the user-agent sheet is chosen.
        if (!StringUtils.isNullOrEmpty(getDocument().getDocumentLayout().getUserStyleSheet())) {
            styleSheet.setUserStyleSheet(getDocument().getDocumentLayout().getUserStyleSheet());
        }
        // Legacy compatibility is switched on only when the parsed doctype is a DocumentTypeNode
        // that reports legacy mode; a null or other doctype leaves the option unchanged.
        DocumentTypeNode borderSettings = Operators.asType(domDocument.getDoctype(), DocumentTypeNode.class);
        if (borderSettings != null && borderSettings.isLegacyMode()) {
            styleSheet.getOptions().getCompatibility().setLegacyMode(true);
        }
        // Attaching happens after all sheets and options are set, so attach sees the final
        // configuration.
        getStyleSheet().attach(Operators.asType(getDomDocument(),
                DocumentView.class));
        // Load is initialised as not bubbling and not cancelable, then passed to this context's
        // own listeners rather than through the event dispatcher.
        Event loadEvent = getDomDocument().createEvent("EVENT");
        loadEvent.initEvent("load", false, false);
        dispatchEvent(loadEvent);

        return getDomDocument();
    }

    /**
     * Forwards to the current parser, which must be an HtmlParser; before the first render there
     * is no parser and the call does nothing.
     */
    public void addHeaders(String... headers) {
        if (currentRequest != null) {
            ((HtmlParser) currentRequest).addHeaders(headers);
        }
    }

    public void removeHeaders(String... headers) {
        if (currentRequest != null) {
            ((HtmlParser) currentRequest).removeHeaders(headers);
        }
    }

    /**
     * Listeners added before a render are cleared by it; add them during or after a render to
     * receive events.
     */
    public void addEventListener(EventListener listener) {
        eventListeners.addItem(listener);
    }

    /**
     * Delivers the event to each listener in insertion order, but only when the session has export
     * tags enabled; otherwise it returns before touching the list.
     */
    public void dispatchEvent(Event event) {
        if (!document.isExportTags()) {
            return;
        }
        Iterator iterator = eventListeners.getIterator();
        try {
            while (iterator.hasNext()) {
                ((EventListener) iterator.next()).handleEvent(event);
            }
        } finally {
            // The listener iterator is disposed even when a listener throws.
            if (Operators.isInstanceOf(iterator, ArtifactOwner.class)) {
                ((ArtifactOwner) iterator).dispose();
            }
        }
    }

    /**
     * The child gets the session's duplicate() result and this context's resource loader, and is
     * recorded so disposing this context disposes it too.
     */
    public DocumentContext3 createChild(ElementNode parentNode) {
        DocumentContext3 child = new DocumentContext3(resources, getDocument().duplicate(), this, parentNode);

        this.children.addItem(child);
        return child;
    }

    /**
     * Always releases recursively, so the scheduler, children and session are all disposed.
     */
    public void dispose() {
        releaseResources(true);
    }

    /**
     * With recursive false nothing is released; with true, the scheduler is disposed, references
     * are dropped, children are disposed, then the session is disposed.
     */
    protected void releaseResources(boolean recursive) {
        if (recursive) {
            if (scheduler != null) {
                // The scheduler is disposed and nulled, so a second dispose call skips it.
                scheduler.dispose();
                scheduler = null;
            }
            if (eventHandlers != null) {
                eventHandlers = null;
            }
            if (styleSheet != null) {
                styleSheet = null;
            }
            if (currentRequest != null) {
                currentRequest = null;
            }
            if (domDocument != null) {
                domDocument = null;
            }

            // Each child disposes its own scheduler, children and session before this context
            // disposes its own session below.
            if (children != null && children.size() != 0) {
                Iterator iterator = children.getIterator();
                try {
                    while (iterator.hasNext()) {
                        ((DocumentContext3) iterator.next()).dispose();
                    }
                } finally {
                    if (Operators.isInstanceOf(iterator, ArtifactOwner.class)) {
                        ((ArtifactOwner) iterator).dispose();
                    }
                }
            }
            // Clearing the list after disposing the children keeps a repeat dispose from disposing
            // them again.
            children.clear();
            // The resource loader is shared with children and is only dereferenced here, not
            // disposed.
            if (resources != null) {
                resources = null;
            }
            if (document != null) {
                // The session is disposed last, after the children built from its duplicates are
                // gone.
                document.dispose();
                document = null;
            }
        }
    }
}
