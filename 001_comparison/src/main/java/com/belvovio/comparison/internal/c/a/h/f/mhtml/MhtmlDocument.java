/*
 * Parses an MHTML archive into one main HTML string plus a map of embedded resources, and serves
 * those resources as a message handler. The constructor splits the data at the boundary, sorts
 * each part, picks the main HTML part and passes lists of part indices to processParts.
 * processParts stores every other non-plain-text part under a generated name and rewrites any
 * original location in htmlContent to that name. Parts of type multipart/alternative are parsed
 * recursively as child documents, and links are rewritten in them only when the main HTML carries
 * a specific IE=11 META tag. process answers requests whose href equals a stored name.
 */
package com.belvovio.comparison.internal.c.a.h.f.mhtml;

import com.belvovio.comparison.internal.core.engine.web.MimeType;
import com.belvovio.comparison.internal.core.engine.web.Url;
import com.belvovio.comparison.internal.c.a.h.f.mime.PartSplitter;
import com.belvovio.comparison.internal.core.engine.web.common.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.DocumentException;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.IntUtil;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.text.EncodingHelper;
import com.belvovio.comparison.internal.core.engine.web.net.ByteArrayContent;
import com.belvovio.comparison.internal.core.engine.web.net.HandlerContext;
import com.belvovio.comparison.internal.core.engine.web.net.MessageHandler;
import com.belvovio.comparison.internal.core.engine.web.net.ResponseMessage;
import com.belvovio.comparison.internal.net.request.filter.HeaderNameFilter;

import java.util.Iterator;

public class MhtmlDocument extends MessageHandler {
    /**
     * Its protocol is passed to the HeaderNameFilter that the constructor adds to this handler's
     * chain.
     */
    public static final Url MHTML_SCHEME = new Url("mhtml://");
    /**
     * Text of the main part, rewritten by applyLinks so that resource locations point to the
     * generated resource names.
     */
    public String htmlContent;
    /**
     * Documents built from parts of type multipart/alternative; processParts fills this list, and
     * applyLinks visits it only in deep mode.
     */
    public ElementList<MhtmlDocument> childDocuments;
    public HtmlPart mainPart;
    /**
     * Keys are the lowercase generated names from buildResourceFileName, such as "/3_" plus hex
     * and ".png"; process looks request hrefs up here.
     */
    private final ItemMap<String, ResourcePart> resources = new ItemMap<String, ResourcePart>();

    public MhtmlDocument(BinaryWriter data, byte[] boundary) {
        childDocuments = new ElementList<MhtmlDocument>();
        getHandlers().addItem(new HeaderNameFilter(MHTML_SCHEME.getProtocol()));

        // MimePart always supplies a boundary for nested documents; otherwise it is taken from the
        // first boundary="..." declaration in the data.
        byte[] fullData = PartSplitter.readAll(data);
        if (boundary == null) {
            boundary = extractBoundary(fullData);
        }
        ElementList<byte[]> parts = PartSplitter.split(fullData, boundary, true);

        ElementList<Integer> genericParts = new ElementList<Integer>();
        ElementList<HtmlPart> htmlParts = new ElementList<HtmlPart>();
        ElementList<Integer> nestedDocuments = new ElementList<Integer>();
        HtmlPart curPart;
        // Pieces 0 and size-1 are never parsed; only the pieces between them are treated as parts.
        int i = 1;
        while (i < parts.size() - 1) {
            // Building the part parses it at once, including any nested document for
            // multipart/alternative content.
            curPart = new HtmlPart(parts.get_Item(i));

            if (curPart.nestedDocument != null) {
                nestedDocuments.addItem(i);
            } else {
                // The piece position is stored so processParts can skip the main part by comparing
                // indices.
                curPart.index = i;
                // HTML parts go into both lists, so each is a main-part candidate and, if not
                // chosen, is stored as a resource; parts whose type contains text/plain are
                // dropped from both.
                if (StringUtils.startsWith(curPart.contentType, "text/html")) {
                    htmlParts.addItem(curPart);
                    genericParts.addItem(i);
                } else if (!StringUtils.contains(curPart.contentType, "text/plain")) {
                    genericParts.addItem(i);
                }
            }

            i++;
        }

        // Each nested part is parsed a second time here; its child document's main part joins the
        // candidates with index -1, so choosing it never excludes a generic part in processParts.
        Iterator iterator = nestedDocuments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                int index = TypeUtils.castTo(iterator.next(), int.class);
                curPart = new HtmlPart(parts.get_Item(index));

                if (curPart.nestedDocument.mainPart != null) {
                    curPart.nestedDocument.mainPart.index = -1;
                    htmlParts.addItem(curPart.nestedDocument.mainPart);
                }
            }
        } finally {
            // Disposes the iterator when it supports that; the same pattern follows every loop in
            // this class.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The main part must be chosen before processParts, which reads its text and skips its
        // index.
        mainPart = findMainHtmlPart(htmlParts);
        processParts(parts, genericParts, nestedDocuments, mainPart);
    }

    /**
     * Picks the longest text that passes isHtmlContent; the strict greater-than keeps the earlier
     * part when lengths are equal, and having no passing part throws DocumentException. Example:
     * lengths 500 and 500 keep the first, while 500 and 800 pick the second.
     */
    private static HtmlPart findMainHtmlPart(ElementList<HtmlPart> htmlParts) {
        HtmlPart mainPart = null;
        int maxLength = 0;
        int i = 0;
        while (i < htmlParts.size()) {
            String content = htmlParts.get_Item(i).getTextContent();
            if (isHtmlContent(content)) {
                if (content.length() > maxLength) {
                    maxLength = htmlParts.get_Item(i).getTextContent().length();
                    mainPart = htmlParts.get_Item(i);
                }
            }
            i++;
        }
        if (mainPart == null) {
            throw new DocumentException("No html part found!");
        }
        return mainPart;
    }

    /**
     * Decodes the whole archive as windows-1252, takes the text after the first boundary=" up to
     * the next double quote, and prefixes CRLF and two dashes. Example: boundary="abc" yields the
     * bytes of "\r\n--abc", the MIME delimiter line form. The value must be in double quotes.
     */
    private static byte[] extractBoundary(byte[] fullData) {
        EncodingHelper encoding = EncodingHelper.getEncoding("windows-1252");
        String fullDataString = encoding.getString(fullData);

        int boundaryDeclIndex = StringUtils.indexOf(fullDataString, "boundary=\"", (short) 5);
        fullDataString = StringUtils.concat("\r\n--", StringUtils.substringFrom(fullDataString, boundaryDeclIndex + "boundary=\"".length()));
        return encoding.getBytes(
                StringUtils.substring(fullDataString, 0,
                        StringUtils.indexOf(fullDataString, "\"", (short) 5)));
    }

    /**
     * Accepts text that contains the DOCTYPE marker anywhere, or else an "<html" tag starting
     * within the first 101 characters; null or empty text is rejected. Example: "<html>" at index
     * 0 passes, while one at index 150 fails.
     */
    private static boolean isHtmlContent(String partContent) {
        int index;
        if (StringUtils.isNullOrEmpty(partContent)) {
            return false;
        }
        index = StringUtils.indexOf(partContent, "<!DOCTYPE HTML ", (short) 5);
        if (index >= 0) {
            return true;
        } else {
            index = StringUtils.indexOf(partContent, "<html", (short) 5);
            if (index < 0) {
                return false;
            }
        }

        if (index > 100) {
            return false;
        }
        return true;
    }

    /**
     * Tries candidate strings in turn and stops at the first one found in source[0]. Each
     * candidate is tried as-is, then with & written as &amp;. For "x/a/b.png" the candidates are
     * "x/a/b.png", "/a/b.png", "a/b.png", "/b.png", "b.png".
     */
    private static void replaceFirst(String[] source, String oldValue, String newValue) {
        int index = StringUtils.indexOf(source[0], oldValue, (short) 5);

        if (index > -1) {
            source[0] = StringUtils.replace(source[0], oldValue, newValue);
            return;
        }

        String oldWithEscapedAmp = StringUtils.replace(oldValue, "&", "&amp;");
        index = StringUtils.indexOf(source[0], oldWithEscapedAmp, (short) 5);

        if (index > -1) {
            source[0] = StringUtils.replace(source[0], oldWithEscapedAmp, newValue);
            return;
        }

        // Next come suffixes of oldValue that start at each slash or backslash, from the leftmost
        // separator rightwards, first with the separator and then without it, each also in its
        // &amp; form.
        index = StringUtils.indexOfAny(oldValue, new char[]{'\\', '/'}, 0);

        while (index > -1) {
            String oldSuffix = StringUtils.substringFrom(oldValue, index);
            if (StringUtils.indexOf(source[0], oldSuffix, (short) 5) > -1) {
                source[0] = StringUtils.replace(source[0], oldSuffix, newValue);
                return;
            }

            oldWithEscapedAmp = StringUtils.replace(oldSuffix, "&", "&amp;");
            if (StringUtils.indexOf(source[0], oldWithEscapedAmp, (short) 5) > -1) {
                source[0] = StringUtils.replace(source[0], oldWithEscapedAmp, newValue);
                return;
            }

            oldSuffix = StringUtils.substringFrom(oldValue, index + 1);
            if (StringUtils.indexOf(source[0], oldSuffix, (short) 5) > -1) {
                source[0] = StringUtils.replace(source[0], oldSuffix, newValue);
                return;
            }

            oldWithEscapedAmp = StringUtils.replace(oldSuffix, "&", "&amp;");
            if (StringUtils.indexOf(source[0], oldWithEscapedAmp, (short) 5) > -1) {
                source[0] = StringUtils.replace(source[0], oldWithEscapedAmp, newValue);
                return;
            }

            // A separator in the last position ends the search; otherwise the next separator after
            // it is looked up.
            if (index < oldValue.length() - 1) {
                index = StringUtils.indexOfAny(oldValue, new char[]{'\\', '/'}, index + 1);
            } else {
                index = -1;
            }
        }
    }

    /**
     * Sets htmlContent from the main part, collects child documents, registers each generic part
     * other than the main one as a resource, and applies the collected links. Nested parts are
     * parsed again here as ResourcePart, so each child document is built anew for childDocuments.
     */
    private void processParts(ElementList<byte[]> parts, ElementList<Integer> genericParts, ElementList<Integer> nestedDocuments, HtmlPart mainPart) {
        htmlContent = mainPart.getTextContent();

        Iterator iterator = nestedDocuments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                int i = TypeUtils.castTo(iterator.next(), int.class);
                ResourcePart embeddedPart = new ResourcePart(parts.get_Item(i));
                if (embeddedPart.nestedDocument != null) {
                    childDocuments.addItem(embeddedPart.nestedDocument);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        String hashedName;
        ResourcePart resourcePart;
        ElementList<Link> links = new ElementList<Link>();

        Iterator genericIterator = genericParts.getEnumerator();
        try {
            while (genericIterator.hasNext()) {
                int i = TypeUtils.castTo(genericIterator.next(), int.class);
                if (i == mainPart.index) {
                    continue;
                }

                resourcePart = new ResourcePart(parts.get_Item(i));
                if (resourcePart.contentLocation == null && "text/plain".equals(resourcePart.contentType)) {
                    continue;
                }

                String url = resourcePart.contentLocation;
                // The name comes from the piece index, not from the location, so distinct parts
                // get distinct names; for piece 3 of type image/png it is "/3_" followed by the
                // hex hash and ".png", in lowercase.
                hashedName = StringUtils.toLower(resourcePart.buildResourceFileName(IntUtil.toString(i)));
                addResource(hashedName, resourcePart);
                // Parts without Content-Location are still stored and served, but there is no text
                // in the HTML to rewrite for them.
                if (url != null) {
                    links.addItem(new Link(url, hashedName));
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(genericIterator, Disposable.class)) {
                ((Disposable) genericIterator).dispose();
            }
        }

        // Child documents are rewritten only when the main HTML contains this exact META tag, with
        // a CRLF after "<META".
        applyLinks(links, StringUtils.contains(htmlContent, "<META \r\ncontent=\"IE=11.0000\""));
    }

    /**
     * Runs replaceFirst for each link, in list order, on htmlContent; when deep is true it then
     * applies the same links to every child document and, through recursion, to their children.
     */
    private void applyLinks(ElementList<Link> links, boolean deep) {
        String[] html;
        Iterator iterator = links.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Link link = (Link) iterator.next();
                // replaceFirst returns its result through a one-element array, so htmlContent is
                // wrapped and read back for every link.
                html = new String[]{htmlContent};
                replaceFirst(html, link.originalUrl, link.replacementUrl);
                htmlContent = html[0];
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (!deep) {
            return;
        }
        Iterator childIterator = childDocuments.getEnumerator();
        try {
            while (childIterator.hasNext()) {
                ((MhtmlDocument) childIterator.next()).applyLinks(links, true);
            }
        } finally {
            if (TypeUtils.isInstanceOf(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }
    }

    /**
     * The location is the generated lowercase name that process compares with request hrefs.
     */
    public void addResource(String location, ResourcePart data) {
        resources.addItem(location, data);
    }

    /**
     * Responds with status 200, the stored bytes and the part's content type only when the request
     * href exactly equals a stored name; dispatch is called whether or not a resource matched.
     */
    @Override
    public void process(HandlerContext context) {
        ResourcePart temp_resource;
        if (resources.containsKey(context.getRequest().getRequestUri().getHref())) {
            temp_resource = resources.get_Item(context.getRequest().getRequestUri().getHref());
            context.setResponse(new ResponseMessage(200));
            context.getResponse().setBody(new ByteArrayContent(temp_resource.content));
            context.getResponse().setRequest(context.getRequest());
            context.getResponse().getHeaders().getContentType().setMimeType(MimeType.parse(temp_resource.contentType));
        }
        dispatch(context);
    }

    /**
     * Pairs a part's Content-Location with the generated name that replaces it in the HTML.
     */
    private static class Link {
        public String originalUrl;

        public String replacementUrl;

        public Link(String originalUrl, String replacementUrl) {
            this.originalUrl = originalUrl;
            this.replacementUrl = replacementUrl;
        }
    }

}
