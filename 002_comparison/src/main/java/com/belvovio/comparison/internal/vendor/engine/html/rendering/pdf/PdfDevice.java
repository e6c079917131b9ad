/*
 * Renders laid-out HTML documents into a PDF by sending path, text, image and clip calls to the
 * current page of a PdfDocument. That PdfDocument is created in beginDocument when none exists and
 * is finished in flush. While elements are visited, beginElement records where each element id
 * lands and on which page each base URI starts. It also turns form controls built by
 * FormElementFactory into AcroForm fields and anchors into link annotations. Relative links and
 * bookmarks from a head template are resolved only at flush, once every page and id location is
 * known. The nested PdfGraphicContext writes state operators straight into the page content stream
 * and caches values to skip redundant ones.
 */
package com.belvovio.comparison.internal.vendor.engine.html.rendering.pdf;

import com.belvovio.comparison.internal.c.a.h.HTMLAnchorElement;
import com.belvovio.comparison.internal.c.a.h.HTMLElement;
import com.belvovio.comparison.internal.c.a.h.HTMLLIElement;
import com.belvovio.comparison.internal.c.a.h.HTMLTemplateElement;
import com.belvovio.comparison.internal.c.a.h.Url;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.h.drawing.IBrush;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.PointF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.SizeF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.primitives.AffineMatrix;
import com.belvovio.comparison.internal.c.a.h.internal.primitives.ColorValues;
import com.belvovio.comparison.internal.c.a.h.internal.formatting.IntegerFormat;
import com.belvovio.comparison.internal.c.a.h.internal.forms.ButtonField;
import com.belvovio.comparison.internal.c.a.h.internal.forms.ChoiceField;
import com.belvovio.comparison.internal.c.a.h.internal.forms.CheckField;
import com.belvovio.comparison.internal.c.a.h.internal.forms.FormElement;
import com.belvovio.comparison.internal.c.a.h.internal.forms.SignatureField;
import com.belvovio.comparison.internal.c.a.h.internal.forms.TextField;
import com.belvovio.comparison.internal.c.a.h.internal.actions.GoToAction;
import com.belvovio.comparison.internal.c.a.h.internal.actions.UriAction;
import com.belvovio.comparison.internal.c.a.h.internal.fonts.PdfFont;
import com.belvovio.comparison.internal.c.a.h.internal.graphics.ColorSpace;
import com.belvovio.comparison.internal.c.a.h.internal.graphics.ExtGState;
import com.belvovio.comparison.internal.c.a.h.internal.functions.ValueAnimation;
import com.belvovio.comparison.internal.c.a.h.net.UrlResolver;
import com.belvovio.comparison.internal.c.a.h.rendering.Device;
import com.belvovio.comparison.internal.c.a.h.rendering.FormElementFactory;
import com.belvovio.comparison.internal.c.a.h.rendering.GraphicContext;

import java.util.Iterator;

/**
 * Drives one PdfDocument across possibly several HTML documents: beginDocument creates it only
 * when none exists, and flush finishes and drops it, so every document rendered between two
 * flushes goes into the same PDF.
 */
public class PdfDevice extends Device<PdfDevice.PdfGraphicContext, PdfRenderingOptions>
{
    /**
     * Null until the first beginDocument and again after flush; the drawing methods dereference
     * it, so they may only run between those two calls.
     */
    private PdfDocument _pdfDoc;
    /**
     * Maps the base URI of a rendered document to its element ids, each mapped to the page name
     * and transformed point where that element was first laid out; used to resolve fragment links
     * and bookmarks at flush.
     */
    private Dictionary<String, Dictionary<String, NamedDestination>> _uriIdLocationMap = new Dictionary<String, Dictionary<String, NamedDestination>>();
    /**
     * Maps a base URI to the page index that was current when the first element of that document
     * was seen; later lookups subtract one, so the value serves as a one-based index into the page
     * tree.
     */
    private Dictionary<String, Integer> _uriPage = new Dictionary<String, Integer>();
    /**
     * Relative links whose annotations still lack an action; addInternalLinksDestinations fills
     * them in once all target locations are known.
     */
    private List<InternalLink> _internalLinks = new List<InternalLink>();
    /**
     * Used to resolve bookmark hrefs and to turn recorded base URIs into URLs that can be compared
     * with InternalLink.getUrl.
     */
    private UrlResolver _resolver = new UrlResolver();
    /**
     * Root node of the bookmark tree captured in endDocument; it stays set across later documents
     * that have no bookmark template.
     */
    private Node bookmarks;
    /**
     * Base URI of the document being rendered; the key for both _uriPage and _uriIdLocationMap.
     */
    private String currentBaseUri;

    /**
     * Maps a rectangle through a matrix by transforming its top-left and bottom-right corners and
     * rebuilding an axis-aligned box from their minimum and absolute differences. For example,
     * with the page flip (1, 0, 0, -1, 0, 842), the box left 10, top 20, width 30, height 40 gives
     * corners (10, 822) and (40, 782), so the result is x 10, y 782, width 30, height 40.
     */
    private static RectangleF transformRect(Matrix transformationMatrix, RectangleF rect)
    {
        PointF[] points = new PointF[] {new PointF(rect.getLeft(), rect.getTop()),
        new PointF(rect.getRight(), rect.getBottom())};

        // transformPoints overwrites the array in place, so the two points now hold transformed
        // coordinates.
        transformationMatrix.transformPoints(points);

        // points may be in another order because of scale or rotation
        return new RectangleF(msMath.min(points[0].getX(), points[1].getX()), msMath.min(points[0].getY(), points[1].getY()),
            msMath.abs(points[0].getX() - points[1].getX()), msMath.abs(points[0].getY() - points[1].getY()));
    }
    /**
     * Returns null for a null or empty title; otherwise it turns each carriage return and line
     * feed into a space and trims the ends, so "\n  Part\nOne \r" becomes "Part One".
     */
    private static String trimBookmarksTitles(String title)
    {
        if (StringExtensions.isNullOrEmpty(title))
            return null;

        title = StringExtensions.replace(StringExtensions.replace(title, '\n', ' '), '\r', ' ');

        return StringExtensions.trim(title);
    }
    /**
     * Looks only at direct children and returns the first whose tag name matches, or null when
     * none does.
     */
    private static Element getFirstChildElement(Element element, String tagName)
    {
        Iterator iterator = element.getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Element childElement = (Element) iterator.next();
                // ordinal comparison, ignoring case
                if (StringExtensions.equals(childElement.getTagName(), tagName, (short) 5))
                    return childElement;
            }
        }
        finally
        {
            // The iterator is disposed when it implements IDisposable, even when the loop returns
            // early.
            if (Operators.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        return null;
    }

    /**
     * Pending ExtGState saves are popped first so the page's save and restore operators stay
     * nested: the new save sits below any later transparency saves, and restoreGraphicContext
     * clears those the same way before popping it.
     */
    @Override
    public void saveGraphicContext()
    {
        clearExtGraphicState();
        _pdfDoc.getCurrentPage().saveState();

        try
        {
            // While the flag is set, PdfGraphicContext.setTransformationMatrix only stores a
            // matrix instead of writing cm operators; finally clears the flag even if the base
            // call throws.
            getGraphicContext().setInSaveGraphicContext(true);
            super.saveGraphicContext();
        }
        finally
        {
            getGraphicContext().setInSaveGraphicContext(false);
        }
    }
    /**
     * Mirrors saveGraphicContext: ExtGState saves pushed since then are popped first, so the page
     * restore matches the save made there.
     */
    @Override
    public void restoreGraphicContext()
    {
        clearExtGraphicState();
        _pdfDoc.getCurrentPage().restoreState();
        super.restoreGraphicContext();
    }
    @Override
    public void addRect(RectangleF rect)
    {
        _pdfDoc.getCurrentPage()
            .addRect(rect.Clone());
    }
    /**
     * Gives the graphic context its back-reference; its brush setters and setExtGState call
     * getDevice(), which would be null without this.
     */
    @Override
    protected void initialize()
    {
        super.initialize();
        getGraphicContext().setDevice(this);
    }

    @Override
    public void beginDocument(Document document)
    {
        // Stored before anything else so beginElement can key locations by this document's base
        // URI.
        currentBaseUri = document.getBaseURI();
        super.beginDocument(document);

        // Created only once; later documents rendered before the next flush append pages to the
        // same PDF.
        if (_pdfDoc == null)
            _pdfDoc = new PdfDocument(getOutputStream(), getOptions(), this);
    }
    /**
     * Called for each laid-out element with its box in the current drawing coordinates. Returns
     * false only for form fields other than CheckField; check fields and every other element
     * return true.
     */
    @Override
    public boolean beginElement(Element element, RectangleF elementState)
    {
        // Only the first element of a document sets its entry, so the value is the page on which
        // that document starts.
        if (element != null && !StringExtensions.isNullOrEmpty(currentBaseUri) && !_uriPage.containsKey(currentBaseUri))
            _uriPage.set_Item(currentBaseUri, getPageIndex());

        HTMLElement htmlElement = Operators.as(element, HTMLElement.class);
        // Elements with an id get a named destination; ids seen while no base URI is known are not
        // recorded.
        if (htmlElement != null && !StringExtensions.isNullOrEmpty(htmlElement.getId_Rename_Namesake()) &&
                !StringExtensions.isNullOrEmpty(currentBaseUri))
        {
            boolean notFound = false;
            Dictionary<String, NamedDestination> elementIdPageMap;
            Dictionary<String, NamedDestination>[] outArg = new Dictionary[] {null};
            // tryGetValue reports its result through a one-element array; the per-document map is
            // created on first use.
            if (!_uriIdLocationMap.tryGetValue(currentBaseUri, outArg))
                notFound = true;
            elementIdPageMap = outArg[0];
            if (notFound)
            {
                elementIdPageMap = new Dictionary<String, NamedDestination>();
                _uriIdLocationMap.set_Item(currentBaseUri, elementIdPageMap);
            }

            NamedDestination[] outArg2 = new NamedDestination[] {null};
            elementIdPageMap.tryGetValue(htmlElement.getId_Rename_Namesake(), outArg2);
            // The first occurrence of an id wins; later elements with the same id, on any page,
            // are ignored.
            if (outArg2[0] == null)
            {
                // The stored point is the smaller corner after the current transformation: on an
                // 842-high page flipped by beginPage, a box at top 100 with height 20 is stored at
                // y 722.
                elementIdPageMap.set_Item(htmlElement.getId_Rename_Namesake(),
                    new NamedDestination(_pdfDoc.getCurrentPage().getName(),
                        transformRect(elementState.Clone()).getLocation().Clone()));
            }
        }

        // Form controls become AcroForm fields on the current page and return before the anchor
        // check below.
        FormElement formElement = FormElementFactory.create(element,
            elementState.Clone(), getGraphicContext());
        if (formElement != null)
        {
            addFormElement(formElement);
            return Operators.is(formElement, CheckField.class);
        }

        // invariant culture comparison, ignoring case
        if (element != null && StringExtensions.equals(element.getTagName(), "A", (short) 3) &&
                htmlElement != null)
            addHyperlink(htmlElement, elementState.Clone());

        return true;
    }
    /**
     * Creates a link annotation over the transformed box with no action yet. A well-formed
     * absolute URI gets a URI action at once; any other href is split on '#' with empty pieces
     * dropped and queued as an InternalLink for flush. For "ch2.html#intro", the URL is ch2.html
     * resolved against the element's base URI and the destination is "intro". A plain "ch2.html"
     * gives an empty destination name, meaning the top of that document's first page; three or
     * more pieces also give an empty name.
     */
    private void addHyperlink(HTMLElement element, RectangleF rect)
    {
        // Anchors without an href produce no annotation at all.
        if (!element.hasAttribute("href"))
            return;

        LinkAnnotation linkAnnotation = _pdfDoc.getCurrentPage()
            .addLinkAnnotation(transformRect(rect.Clone()).Clone(), null);
        String href = element.getAttribute("href");

        // absolute URI
        if (Uri.isWellFormedUriString(href, 1))
        {
            linkAnnotation.setAction(new UriAction(href));
        }
        else
        {
            UrlResolver resolver = new UrlResolver();
            String destinationName;
            // split removing empty entries
            String[] parts = StringExtensions.split(href, new char[] {'#'}, 
                (short) 1);
            if (parts.length < 2)
            {
                _internalLinks.addItem(
                    new InternalLink(linkAnnotation, resolver.resolve(element.getBaseURI(), href), ""));
            }
            else
            {
                String uriString = parts[0];
                destinationName = parts.length == 2 ? parts[1] : StringExtensions.Empty;
                _internalLinks.addItem(
                    new InternalLink(linkAnnotation, resolver.resolve(element.getBaseURI(), uriString), destinationName));
            }
        }
    }
    /**
     * The base page is started first, then the PDF page; the save pushed here is popped in
     * endPage, so the flip matrix below is undone for each page.
     */
    @Override
    public void beginPage(SizeF pageSize)
    {
        super.beginPage(pageSize.Clone());
        _pdfDoc.addPage(pageSize.Clone());
        saveGraphicContext();

        // Flips the y axis so y becomes height minus y: with height 842, a layout point at y 100
        // lands at 742. This lets top-down layout coordinates draw in PDF space, whose y axis
        // grows upwards.
        getGraphicContext()
            .transform(new Matrix(1, 0, 0, -1, 0, pageSize.getHeight()));

        // Runs after the flip, so anything it draws is given in layout coordinates.
        initPageBackground(pageSize.Clone());
    }
    @Override
    public void clip(int fillMode)
    {
        _pdfDoc.getCurrentPage()
            .clip(fillMode);
    }
    @Override
    public void closePath()
    {
        _pdfDoc.getCurrentPage()
            .closePath();
    }
    @Override
    public void cubicBezierTo(PointF pt1, PointF pt2, PointF pt3)
    {
        _pdfDoc.getCurrentPage()
            .cubicBezierTo(pt1.Clone(), pt2.Clone(), pt3.Clone());
    }
    /**
     * Wrapped in save and restore so any state the page writes to place the image does not affect
     * later drawing.
     */
    @Override
    public void drawImage(byte[] imageBuffer, int imageFormat, RectangleF rect)
    {
        saveGraphicContext();
        _pdfDoc.getCurrentPage()
            .drawImage(imageBuffer, rect.Clone());
        restoreGraphicContext();
    }
    /**
     * The bookmark root is taken from this document now, but it becomes outlines only in flush,
     * after all pages and link targets exist.
     */
    @Override
    public void endDocument()
    {
        if (getRenderingStarted())
            registerBookmarks();
        super.endDocument();
    }
    /**
     * Order matters: link actions and outlines both read the recorded maps and write into _pdfDoc,
     * so they run before endDocument finishes the file. _pdfDoc is then dropped so the next
     * beginDocument starts a new PDF. The maps are cleared even when nothing was rendered.
     */
    @Override
    public void flush()
    {
        if (getRenderingStarted())
        {
            addInternalLinksDestinations();
            addBookmarks();
            _pdfDoc.endDocument();
            _pdfDoc = null;
        }

        _uriIdLocationMap.clear();
        _internalLinks.clear();
        _uriPage.clear();
        super.flush();
    }
    /**
     * No per-element closing work: destinations, fields and links are all created in beginElement.
     */
    @Override
    public void endElement(Element element)
    {

    }
    /**
     * Checks the field kinds one by one and hands the first match, together with the current page,
     * to the AcroForm; a FormElement of any other kind adds nothing.
     */
    private void addFormElement(FormElement element)
    {
        if (element == null)
            return;

        TextField textField = Operators.as(element, TextField.class);
        if (textField != null)
        {
            _pdfDoc.getAcroForm()
                .addField(textField, _pdfDoc.getCurrentPage());
            return;
        }

        CheckField checkField = Operators.as(element, CheckField.class);
        if (checkField != null)
        {
            _pdfDoc.getAcroForm()
                .addField(checkField, _pdfDoc.getCurrentPage());
            return;
        }

        ChoiceField choiceField = Operators.as(element, ChoiceField.class);
        if (choiceField != null)
        {
            _pdfDoc.getAcroForm()
                .addField(choiceField, _pdfDoc.getCurrentPage());
            return;
        }

        ButtonField buttonField = Operators.as(element, ButtonField.class);
        if (buttonField != null)
        {
            _pdfDoc.getAcroForm()
                .addField(buttonField, _pdfDoc.getCurrentPage());
            return;
        }

        SignatureField signatureField = Operators.as(element, SignatureField.class);
        if (signatureField != null)
        {
            _pdfDoc.getAcroForm()
                .addField(signatureField, _pdfDoc.getCurrentPage());
            return;
        }
    }
    /**
     * Pops the save from beginPage, including the flip matrix, before the page is closed.
     */
    @Override
    public void endPage()
    {
        restoreGraphicContext();
        _pdfDoc.endPage();
        super.endPage();
    }
    @Override
    public void fill(int fillMode)
    {
        _pdfDoc.getCurrentPage()
            .fill(fillMode);
    }
    @Override
    public void fillText(String text, PointF pt)
    {
        _pdfDoc.getCurrentPage()
            .fillText(text, pt.Clone());
    }
    @Override
    public void lineTo(PointF pt)
    {
        _pdfDoc.getCurrentPage().lineTo(pt.Clone());
    }
    @Override
    public void moveTo(PointF pt)
    {
        _pdfDoc.getCurrentPage()
            .moveTo(pt.Clone());
    }
    @Override
    public void stroke()
    {
        _pdfDoc.getCurrentPage()
            .stroke();
    }
    @Override
    public void strokeAndFill(int fillMode)
    {
        _pdfDoc.getCurrentPage()
            .strokeAndFill(fillMode);
    }
    /**
     * Stroked text produces no output.
     */
    @Override
    public void strokeText(String text, PointF pt)
    {

    }
    @Override
    protected String getExtension()
    {
        return ".pdf";
    }
    /**
     * Pushes a page save and counts it so clearExtGraphicState can pop exactly these saves.
     * setExtGState calls this just before writing a gs operator, so each opacity change sits in
     * its own save.
     */
    public void setExtGraphicState()
    {
        _pdfDoc.getCurrentPage().saveState();

        getGraphicContext().setExtGraphicStateDepth(getGraphicContext().getExtGraphicStateDepth() + 1);
    }
    /**
     * Pops one page save per counted ExtGState and writes nothing when the depth is 0. It runs
     * before every brush change and every device save or restore, which undoes any opacity set
     * through setColor.
     */
    public void clearExtGraphicState()
    {
        while (getGraphicContext().getExtGraphicStateDepth() > 0)
        {
            getGraphicContext().setExtGraphicStateDepth(getGraphicContext().getExtGraphicStateDepth() - 1);
            _pdfDoc.getCurrentPage().restoreState();
        }
    }
    /**
     * Uses the current matrix only when one is set and differs from identity; otherwise the box is
     * returned unchanged.
     */
    private RectangleF transformRect(RectangleF rect)
    {
        if (getGraphicContext().getTransformationMatrix() != null &&
                !getGraphicContext().getTransformationMatrix().isIdentity())
            return transformRect(getGraphicContext().getTransformationMatrix(), rect.Clone());

        return rect;
    }
    /**
     * Walks the bookmark tree depth first. Each element accepted by isNavElement raises the level
     * by one for itself and its descendants, so wrappers between nav elements add no depth: ncx >
     * navMap > navPoint > navPoint gives levels 1 and 2. An outline entry is added only when some
     * queued internal link points to the same URL and, with a fragment, the same destination name.
     * Otherwise the element gets no entry, but its children are still visited.
     */
    private void addNavigation(Element rootElement, int level, ValueAnimation<Element, Boolean> isNavElement,
        ValueAnimation<Element, String> getHRef, ValueAnimation<Element, String> getTitle)
    {
        if (rootElement == null)
            return;

        if (isNavElement.invoke(rootElement))
        {
            level++;

            String href = getHRef.invoke(rootElement);
            String title = trimBookmarksTitles(getTitle.invoke(rootElement));
            // A missing href or a blank title skips only this entry; recursion still continues
            // below.
            if (!StringExtensions.isNullOrEmpty(href) && !StringExtensions.isNullOrEmpty(title))
            {
                Url url;
                // split removing empty entries
                String[] parts = StringExtensions.split(href, new char[] {'#'}, 
                    (short) 1);
                String destinationName = StringExtensions.Empty;

                if (parts.length < 2)
                {
                    url = _resolver.resolve(rootElement.getBaseURI(), href);
                }
                else
                {
                    url = _resolver.resolve(rootElement.getBaseURI(), parts[0]);
                    destinationName = parts.length == 2 ? parts[1] : StringExtensions.Empty;
                }

                // stops at the first link whose destination was found
                boolean added = false;
                Iterator<InternalLink> linkIterator = _internalLinks.iterator();
                try
                {
                    while (!added && linkIterator.hasNext())
                    {
                        InternalLink link = linkIterator.next();
                        if (url.equals(link.getUrl()))
                        {
                            // Without a fragment, the outline targets the top-left of the page
                            // where the matching document starts: x 0 and y equal to that page's
                            // height, which is the top edge in PDF space.
                            if (StringExtensions.isNullOrEmpty(destinationName))
                            {
                                Iterator<KeyValuePair<String, Dictionary<String, NamedDestination>>> pairIterator =
                                    _uriIdLocationMap.iterator();
                                try
                                {
                                    while (pairIterator.hasNext())
                                    {
                                        KeyValuePair<String, Dictionary<String, NamedDestination>> pair = pairIterator.next();
                                        Integer[] pageIndex = {0};

                                        // Recorded base URIs are resolved with an empty relative
                                        // part so they compare as URLs with the link's target.
                                        if (link.getUrl().equals(_resolver.resolve(pair.getKey(), "")) &&
                                                _uriPage.tryGetValue(pair.getKey(), pageIndex))
                                        {
                                            // For example, a document that started at stored index
                                            // 3 on 842-high pages points at the third page name
                                            // with point (0, 842).
                                            _pdfDoc.getOutlines()
                                                .addOutline(title, level,
                                                    new XyzDestination(_pdfDoc.getPageTree().getPageNames().get_Item(pageIndex[0] - 1),
                                                        new PointF(0,
                                                            ((SizeF) _pdfDoc.getPageTree().getPageSizes().get_Item(pageIndex[0] - 1)).getHeight())));
                                            added = true;
                                            break;
                                        }
                                    }
                                }
                                finally
                                {
                                    if (Operators.is(pairIterator, IDisposable.class))
                                        ((IDisposable) pairIterator).dispose();
                                }
                            }
                            else if (StringExtensions.equals(destinationName, link.getDestinationName()))
                            {
                                Iterator<KeyValuePair<String, Dictionary<String, NamedDestination>>> pairIterator =
                                    _uriIdLocationMap.iterator();
                                try
                                {
                                    while (pairIterator.hasNext())
                                    {
                                        KeyValuePair<String, Dictionary<String, NamedDestination>> pair = pairIterator.next();
                                        NamedDestination[] destination1 = {null};

                                        if (link.getUrl().equals(_resolver.resolve(pair.getKey(), "")) &&
                                                pair.getValue()
                                                    .tryGetValue(link.getDestinationName(), destination1))
                                        {
                                            _pdfDoc.getOutlines()
                                                .addOutline(title, level, new XyzDestination(destination1[0].getPageName(),
                                                    destination1[0].getLocation().Clone()));
                                            added = true;
                                            break;
                                        }
                                    }
                                }
                                finally
                                {
                                    if (Operators.is(pairIterator, IDisposable.class))
                                        ((IDisposable) pairIterator).dispose();
                                }
                            }
                        }
                    }
                }
                finally
                {
                    if (Operators.is(linkIterator, IDisposable.class))
                        ((IDisposable) linkIterator).dispose();
                }
            }
        }

        // Children are visited whether or not this element was a nav element, and receive the
        // level reached here.
        Iterator childIterator = rootElement.getChildren().iterator();
        try
        {
            while (childIterator.hasNext())
                addNavigation((Element) childIterator.next(), level, isNavElement, getHRef, getTitle);
        }
        finally
        {
            if (Operators.is(childIterator, IDisposable.class))
                ((IDisposable) childIterator).dispose();
        }

    }
    /**
     * Takes the first child of the first template inside the document head as the bookmark root; a
     * document without such a template, or with an empty one, leaves the previous root in place.
     */
    private void registerBookmarks()
    {
        HTMLTemplateElement templateElement = Operators.as(
            getCurrentDocument().querySelector("head template"), HTMLTemplateElement.class);
        if (templateElement == null || templateElement.getContent().getFirstChild() == null)
            return;

        bookmarks = templateElement.getContent().getFirstChild();
    }
    /**
     * Chooses the reading rules by the root's local name. An "ncx" root uses navPoint elements,
     * taking the href from the src of the first content child and the title from the text of the
     * first navLabel child. Any other root uses li elements, whose first a child supplies both the
     * href and the title.
     */
    private void addBookmarks()
    {
        if (bookmarks == null)
            return;

        // ordinal comparison, ignoring case
        if (StringExtensions.equals(bookmarks.getLocalName(), "ncx", (short) 5))
            addNavigation(Operators.as(bookmarks, Element.class), 0, new ValueAnimation<Element, Boolean>() {
                public Boolean isNavPoint(Element param0) {
                    return StringExtensions.equals(param0.getTagName(), "navPoint", (short) 5);
                }
                @Override
                public Boolean invoke(Element a) {
                    return isNavPoint(a);
                }
            }, new ValueAnimation<Element, String>() {
                public String sourceOf(Element param0) {
                    Element referenceElement = getFirstChildElement(param0, "content");
                    return referenceElement != null ? referenceElement.getAttribute("src") : null;
                }

                @Override
                public String invoke(Element a) {
                    return sourceOf(a);
                }
            }, new ValueAnimation<Element, String>() {
                public String labelOf(Element param0) {
                    Element label = getFirstChildElement(param0, "navLabel");
                    return label != null ? label.getTextContent() : null;
                }

                @Override
                public String invoke(Element a) {
                    return labelOf(a);
                }
            });
        else
            addNavigation(Operators.as(bookmarks, Element.class), 0, new ValueAnimation<Element, Boolean>() {
                public Boolean isListItem(Element param0) {
                    return Operators.is(param0, HTMLLIElement.class);
                }

                @Override
                public Boolean invoke(Element a) {
                    return isListItem(a);
                }
            }, new ValueAnimation<Element, String>() {
                public String hrefOf(Element param0) {
                    Element referenceElement = getFirstChildElement(param0, "a");
                    // The first "a" child, matched ignoring case, is cast to HTMLAnchorElement to
                    // read its href.
                    return referenceElement != null ? ((HTMLAnchorElement) referenceElement).getHref() : null;
                }

                @Override
                public String invoke(Element a) {
                    return hrefOf(a);
                }
            }, new ValueAnimation<Element, String>() {
                public String labelOf(Element param0) {
                    Element label = getFirstChildElement(param0, "a");
                    return label != null ? label.getTextContent() : null;
                }

                @Override
                public String invoke(Element a) {
                    return labelOf(a);
                }
            });
    }
    /**
     * For each queued link, every recorded document whose base URI resolves to the link's URL is
     * checked. An empty destination name goes to the top of that document's first page, and a
     * named one goes to the recorded id location. Links with no match keep their annotation
     * without an action.
     */
    private void addInternalLinksDestinations()
    {
        Iterator<InternalLink> linkIterator = _internalLinks.iterator();
        try
        {
            while (linkIterator.hasNext())
            {
                InternalLink link = linkIterator.next();
                Iterator<KeyValuePair<String, Dictionary<String, NamedDestination>>> pairIterator =
                    _uriIdLocationMap.iterator();
                try
                {
                    while (pairIterator.hasNext())
                    {
                        KeyValuePair<String, Dictionary<String, NamedDestination>> pair = pairIterator.next();
                        NamedDestination[] destination = {null};

                        if (link.getUrl().equals(_resolver.resolve(pair.getKey(), "")))
                        {
                            Integer[] pageIndex = {0};

                            if (StringExtensions.isNullOrEmpty(link.getDestinationName()) &&
                                    _uriPage.tryGetValue(pair.getKey(), pageIndex))
                                link.getAnnotation()
                                    .setAction(new GoToAction(
                                        new XyzDestination(_pdfDoc.getPageTree().getPageNames().get_Item(pageIndex[0] - 1),
                                            new PointF(0, ((SizeF) _pdfDoc.getPageTree().getPageSizes().get_Item(pageIndex[0] - 1)).getHeight()))));
                            else
                                if (pair.getValue()
                                    .tryGetValue(link.getDestinationName(), destination))
                                    link.getAnnotation()
                                        .setAction(new GoToAction(
                                            new XyzDestination(destination[0].getPageName(), destination[0].getLocation().Clone())));
                        }
                    }
                }
                finally
                {
                    if (Operators.is(pairIterator, IDisposable.class))
                        ((IDisposable) pairIterator).dispose();
                }
            }
        }
        finally
        {
            if (Operators.is(linkIterator, IDisposable.class))
                ((IDisposable) linkIterator).dispose();
        }
    }
    /**
     * Tells the base class which context type to create.
     */
    @Override
    protected Class<PdfGraphicContext> getGraphicContextCalss()
    {
        return PdfGraphicContext.class;
    }

    /**
     * An annotation waiting for its destination, with the target URL resolved against the linking
     * element's base URI and the fragment name, which is empty when there is none.
     */
    private static class InternalLink
    {
        private final LinkAnnotation annotation;

        /**
         * Gets destination URL.
         */
        private final Url url;

        /**
         * Gets name of destination.
         */
        private final String destName;

        public InternalLink(LinkAnnotation annotation, Url url, String destName)
        {
            this.annotation = annotation;
            this.destName = destName;
            this.url = url;
        }
        public LinkAnnotation getAnnotation()
        {
            return annotation;
        }

        public Url getUrl()
        {
            return url;
        }

        public String getDestinationName()
        {
            return destName;
        }
    }
    /**
     * A page name plus a point in PDF page space where an element id was first laid out.
     */
    private static class NamedDestination
    {

        private final String pageName;
        private final PointF location;


        public NamedDestination(String pageName, PointF location)
        {
            // The point is copied into a fresh PointF so later changes to the caller's value do
            // not move the destination.
            this.location = new PointF();
            this.pageName = pageName;
            location.CloneTo(this.location);
        }


        public String getPageName()
        {
            return pageName;
        }


        public PointF getLocation()
        {
            return location;
        }
    }

    /**
     * Graphic state that writes PDF operators into the page content stream as properties change.
     * It caches colors, color spaces, opacity, text render mode and leading so it can skip
     * operators that would repeat the current value.
     */
    public static class PdfGraphicContext extends GraphicContext implements Cloneable
    {
        /**
         * Colors start black in the default space; setColor compares against these to skip
         * unchanged colors.
         */
        private Color strokeColor = Color.getBlack().Clone();
        private ColorSpace strokeColorSpace = ColorSpace.getDefault();
        private Color fillColor = Color.getBlack().Clone();
        private ColorSpace fillColorSpace = ColorSpace.getDefault();
        /**
         * Current stroke and fill opacities from 0 to 1; both are written to each new ExtGState so
         * that changing one keeps the other.
         */
        private float strokeAlpha = 1;
        private float fillAlpha = 1;
        private boolean alphaApplied;
        /**
         * Starts at 0, as does textLeading, matching the PDF defaults, so a first request for
         * those values writes nothing.
         */
        private int textRenderingMode;
        private float textLeading;

        /**
         * The page.
         */
        private PdfPageContext page;

        /**
         * /ExtGState depth.
         */
        private int extGraphicStateDepth;

        /**
         * Device
         */
        private PdfDevice device;

        /**
         * True when we are making SaveGraphicContext call. It is required to identify later when
         * TransformationMatrix should be set or applied as multiplication.
         */
        private boolean inSaveGraphicContext;

        public PdfDevice getDevice()
        {
            return device;
        }
        public void setDevice(PdfDevice value)
        {
            device = value;
        }

        /**
         * Gets or sets the /ExtGState depth.
         */
        public int getExtGraphicStateDepth()
        {
            return extGraphicStateDepth;
        }

        /**
         * Gets or sets the /ExtGState depth.
         */
        public void setExtGraphicStateDepth(int value)
        {
            extGraphicStateDepth = value;
        }

        public boolean isInSaveGraphicContext()
        {
            return inSaveGraphicContext;
        }
        public void setInSaveGraphicContext(boolean value)
        {
            inSaveGraphicContext = value;
        }
        /**
         * Every setter that writes an operator uses this page, so it must be set before they are
         * called.
         */
        public void setPage(PdfPageContext page)
        {
            this.page = page;
        }
        @Override
        public IBrush getFillBrush()
        {
            return super.getFillBrush();
        }
        /**
         * ExtGState saves are popped before the brush is written, so an opacity gs left by
         * setColor is undone; false marks this as the fill brush.
         */
        @Override
        public void setFillBrush(IBrush value)
        {
            getDevice().clearExtGraphicState();
            page.getBrushWriter().writeBrush(value, false);
            super.setFillBrush(value);
        }
        @Override
        public int getLineCap()
        {
            return super.getLineCap();
        }
        /**
         * Maps the engine value onto the PDF J operator: 1 is written as 2 (projecting square), 2
         * as 1 (round), and anything else as 0 (butt).
         */
        @Override
        public void setLineCap(int value)
        {
            super.setLineCap(value);

            // maps the line cap to the PDF line cap style
            int cap = 0;
            switch (value)
            {
                case 1:
                    cap = 2;
                    break;
                case 2:
                    cap = 1;
                    break;
            }

            page.getContentStream().writeFormat("{0} J", IntegerFormat.format(cap));
        }
        @Override
        public int getLineJoin()
        {
            return super.getLineJoin();
        }
        /**
         * Maps onto the PDF j operator: 1 becomes 2 (bevel), 2 becomes 1 (round), and anything
         * else 0 (miter).
         */
        @Override
        public void setLineJoin(int value)
        {
            super.setLineJoin(value);

            // maps the line join to the PDF line join style
            int join = 0;
            switch (value)
            {
                case 1:
                    join = 2;
                    break;
                case 2:
                    join = 1;
                    break;
            }

            page.getContentStream().writeFormat("{0} j", IntegerFormat.format(join));
        }
        @Override
        public float getLineWidth()
        {
            return super.getLineWidth();
        }
        /**
         * Nothing is compared with the previous width, so each call writes a w operator.
         */
        @Override
        public void setLineWidth(float value)
        {
            super.setLineWidth(value);
            page.getContentStream()
                .writeFormat("{0} w", PdfFormat.formatNumber(value));
        }

        @Override
        public float getMiterLimit()
        {
            return super.getMiterLimit();
        }

        @Override
        public void setMiterLimit(float value)
        {
            super.setMiterLimit(value);
            page.getContentStream()
                .writeFormat("{0} M", PdfFormat.formatNumber(value));
        }

        @Override
        public IBrush getStrokeBrush()
        {
            return super.getStrokeBrush();
        }

        /**
         * Same as setFillBrush, with true marking the stroke brush.
         */
        @Override
        public void setStrokeBrush(IBrush value)
        {
            getDevice().clearExtGraphicState();
            page.getBrushWriter().writeBrush(value, true);
            super.setStrokeBrush(value);
        }
        /**
         * Writes the matrix as a cm operator, which PDF concatenates with the current one, and
         * mirrors that by multiplying the stored matrix in place. When none is stored, a deep copy
         * is kept so later in-place multiplies do not change the caller's matrix.
         */
        @Override
        public void transform(Matrix matrix)
        {
            float[] elements = matrix.getElements();

            page.getContentStream()
                .writeMatrix(new AffineMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]), "cm");
            if (super.getTransformationMatrix() != null)
                super.getTransformationMatrix().multiply(matrix);
            else
                super.setTransformationMatrix(matrix.deepClone());
        }
        @Override
        public Matrix getTransformationMatrix()
        {
            return super.getTransformationMatrix();
        }

        /**
         * During a save, the value is only stored. Otherwise, the stored matrix is inverted in
         * place and written as cm, then the page flip built from the page height, multiplied by
         * the new value, is written and becomes the stored matrix. With no stored matrix, an
         * identity one or a non-invertible one, the call changes neither the stored matrix nor the
         * content stream.
         */
        @Override
        public void setTransformationMatrix(Matrix value)
        {
            if (isInSaveGraphicContext())
                super.setTransformationMatrix(value);
            else if (super.getTransformationMatrix() != null && !super.getTransformationMatrix().isIdentity() &&
                    super.getTransformationMatrix().isInvertible())
            {
                super.getTransformationMatrix().invert();

                float[] elements = super.getTransformationMatrix().getElements();
                page.getContentStream().writeMatrix(
                    new AffineMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]), "cm");

                Matrix matrix = new Matrix(1, 0, 0, -1, 0, page.getHeight());
                matrix.multiply(value);
                elements = matrix.getElements();
                page.getContentStream().writeMatrix(
                    new AffineMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]), "cm");
                super.setTransformationMatrix(matrix);
            }
        }
        /**
         * The shallow clone shares the matrix object with this context, so it gets its own deep
         * copy; otherwise an in-place multiply in transform on either context would change both.
         */
        @Override
        public GraphicContext deepClone()
        {
            PdfGraphicContext clone = (PdfGraphicContext) memberwiseClone();
            if (getTransformationMatrix() != null)
                clone.setTransformationMatrix(getTransformationMatrix().deepClone());

            extGraphicStateDepth = 0;

            return clone;
        }
        /**
         * True while either stroke or fill opacity is below 1; setColor uses it to know that an
         * opaque color must reset an opacity.
         */
        public  boolean hasTransparency()
        {
            return strokeAlpha < 1 || fillAlpha < 1;
        }

        public float getTextLeading()
        {
            return textLeading;
        }

        public void setTextLeading(float value)
        {
            textLeading = value;
        }
        /**
         * Pushes a counted save before the gs operator so clearExtGraphicState can later undo this
         * opacity.
         */
        private void setExtGState(ExtGState extGState)
        {
            getDevice().setExtGraphicState();
            page.getContentStream().writeFormat("/{0} gs", extGState.getName());
        }

        /**
         * Does nothing when the same color is already set in DeviceRGB. The rg or RG operator
         * written at the end selects DeviceRGB by itself, which is why the space is recorded here
         * without writing cs or CS.
         */
        public void setColor(Color color, boolean setStrokeColor)
        {
            if (setStrokeColor)
            {
                if (strokeColorSpace == ColorSpace.getDeviceRgb() && Color.op_Equality(color, strokeColor))
                    return;
                strokeColorSpace = ColorSpace.getDeviceRgb();
                color.CloneTo(strokeColor);
            }
            else
            {
                if (fillColorSpace == ColorSpace.getDeviceRgb() && Color.op_Equality(color, fillColor))
                    return;
                fillColorSpace = ColorSpace.getDeviceRgb();
                color.CloneTo(fillColor);
            }

            // The alpha byte is masked to 0..255; below 255 it becomes an opacity, e.g. alpha 128
            // gives 128 / 255 ≈ 0.502. That opacity is written in a new ExtGState together with
            // the unchanged opacity of the other side.
            if ((color.getA() & 255) < 255)
            {
                ExtGState g = page.getDocument().getResources().createExtGState();
                float transparency = (float) (color.getA() & 255) / 255f;

                if (setStrokeColor)
                    strokeAlpha = transparency;
                else
                    fillAlpha = transparency;

                g.setFillAlpha(fillAlpha);
                g.setStrokeAlpha(strokeAlpha);

                setExtGState(g);
                alphaApplied = true;
            }
            else if (hasTransparency())
            {
                ExtGState g = page.getDocument().getResources().createExtGState();

                if (setStrokeColor)
                    strokeAlpha = 1;
                else
                    fillAlpha = 1;

                g.setFillAlpha(fillAlpha);
                g.setStrokeAlpha(strokeAlpha);

                setExtGState(g);
            }

            // The color components are written, followed by RG for stroke or rg for fill.
            page.getContentStream()
                .writeFormat("{0} {1}", PdfFormat.formatColor(ColorValues.fromColor(color.Clone())),
                setStrokeColor ? "RG" : "rg");
        }

        /**
         * Selects the font resource by name at the base context's current font size.
         */
        public void setFont(PdfFont font)
        {
            page.getContentStream().writeFormat("/{0} {1} Tf", font.getName(), PdfFormat.formatNumber(getFontSize()));
        }

        public void applyCharacterSpacing()
        {
            page.getContentStream().writeFormat("{0} Tc", PdfFormat.formatNumber(getCharacterSpacing()));
        }

        /**
         * Tr is written only when the mode differs from the cached value.
         */
        public void setTextRenderingMode(int value)
        {
            if (value == textRenderingMode)
                return;
            textRenderingMode = value;

            page.getContentStream().writeFormat("{0} Tr", IntegerFormat.format(value));
        }

        /**
         * TL is written only when the leading changes; setTextLeading updates the cache without
         * writing anything.
         */
        public void applyTextLeading(float value)
        {
            if (value == textLeading)
                return;

            textLeading = value;
            page.getContentStream().writeFormat("{0} TL", PdfFormat.formatNumber(value));
        }

        /**
         * Writes CS or cs only when the space differs from the cached one.
         */
        public void setColorSpace(ColorSpace value, boolean setStrokeColor)
        {
            if (setStrokeColor)
            {
                if (value == strokeColorSpace)
                    return;
                strokeColorSpace = value;
            }
            else
            {
                if (value == fillColorSpace)
                    return;
                fillColorSpace = value;
            }

            page.getContentStream().writeFormat("/{0} {1}", value.getFullName(), setStrokeColor ? "CS" : "cs");
        }
        /**
         * Object.clone gives a shallow copy; since the class is Cloneable, the catch only turns
         * the checked exception into an IllegalStateException.
         */
        @Override
        protected  Object memberwiseClone()
        {
            try
            {
                return clone();
            }
            catch (CloneNotSupportedException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}
