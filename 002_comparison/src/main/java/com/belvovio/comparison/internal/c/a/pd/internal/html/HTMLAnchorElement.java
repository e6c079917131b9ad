/*
 * Models an anchor element whose URL-related properties are views over its href attribute. Plain
 * properties such as accessKey, charset, name, rel and target read and write a same-named
 * lowercase attribute directly, falling back to an empty string, or 0 for tabIndex. The URL
 * properties share one cached Url field. Each of their getters and setters first calls
 * reinitializeUrl, which re-parses href against the owning document's base URI unless the cached
 * value is a blob URL that cannot be a base. The URL setters change one component on that Url and
 * then write the whole serialized href back, while an attribute subscription created at
 * construction re-parses whenever href changes; dispose ends that subscription.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicMember;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.events.Observers;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.DOMTokenList;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Attr;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventListener;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Keeps two pieces of per-instance state beyond its attributes: the parsed URL and the
 * subscription that refreshes it. A maintainer must keep both in step, because dispose has to
 * release the subscription and every URL accessor expects the URL field to match href.
 */
@DOMNameAttribute(name = "HTMLAnchorElement")
@ApiMarker
@DOMObjectAttribute
@PublicMember
@DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "T:Aspose.Html.HTMLAnchorElement")
public class HTMLAnchorElement extends HTMLElement {
    /**
     * Token-list view over the rel attribute, created once per element with this element as its
     * owner. getRelList returns this same instance on every call, so callers that hold it share
     * it.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLAnchorElement.relList")
    private final DOMTokenList relList = DOMTokenList.Factory.create(this, "rel");
    // Re-parses the URL whenever the href attribute changes.
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLAnchorElement.unsubscriber")
    private Disposable unsubscriber = getAttributes().subscribe(Observers.wrap(new EventListener<Attr>() {
        public String describe() {
            return "com.aspose.pdf.internal.Aspose.Html.HTMLAnchorElement.OnUpdate(Aspose.Html.Dom.Attr)";
        }

        @Override
        public void handle(Attr attrib) {
            // Receives every attribute change on this element; onUpdate filters for href, so other
            // attribute writes cost only a name comparison.
            onUpdate(attrib);
        }
    }));
    /**
     * Null when href is absent or cannot be parsed, otherwise the result of parsing href against
     * the document's base URI. The URL getters treat null as "no URL" and return an empty string,
     * or ":" for protocol, and the URL setters return without change.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLAnchorElement.url")
    private Url url;

    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLAnchorElement.#ctor(DOMName,Document)")
    public HTMLAnchorElement(DOMName nodeName, Document2 ownerDocument) {
        // Field initializers, including the href subscription, run only after this call returns.
        // Any href present before then would not reach onUpdate.
        super(nodeName, ownerDocument);
        // Parses whatever href the element already has, because the subscription was not yet in
        // place when the superclass was constructed.
        setTheUrl();
    }

    @DOMNameAttribute(name = "accessKey")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.AccessKey")
    public final String getAccessKey() {
        // The attribute name is lowercase "accesskey" even though the DOM property is camelCase;
        // an absent attribute reads as an empty string.
        return getAttributeOrDefault("accesskey", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "accessKey")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.AccessKey")
    public final void setAccessKey(String value) {
        // Stored as given with no validation; it does not touch the URL field.
        setAttribute("accesskey", value);
    }

    @DOMNameAttribute(name = "charset")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Charset")
    public final String getCharset() {
        return getAttributeOrDefault("charset", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "charset")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Charset")
    public final void setCharset(String value) {
        setAttribute("charset", value);
    }

    @DOMNameAttribute(name = "coords")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Coords")
    public final String getCoords() {
        return getAttributeOrDefault("coords", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "coords")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Coords")
    public final void setCoords(String value) {
        setAttribute("coords", value);
    }

    @DOMNameAttribute(name = "hash")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Hash")
    public final String getHash() {
        // Re-parses first, so the hash reflects href's current text rather than a possibly stale
        // cached Url.
        reinitializeUrl();
        return (url == null) ? StringConstants.EMPTY : url.getHash();
    }

    @DOMNameAttribute(name = "hash")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Hash")
    public final void setHash(String value) {
        reinitializeUrl();
        // With no URL, for example an absent or unparsable href, the call is a silent no-op and
        // href is left untouched.
        if (url == null) { return; }
        url.setHash(value);
        // Writing the serialized URL back to href fires the subscription, which parses the new
        // href into a fresh Url. That replaces the object that was just mutated with one equal to
        // the attribute's text.
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "host")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Host")
    public final String getHost() {
        reinitializeUrl();
        return (url == null) ? StringConstants.EMPTY : url.getHost();
    }

    @DOMNameAttribute(name = "host")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Host")
    public final void setHost(String value) {
        reinitializeUrl();
        // Host changes are also refused when the helper reports that the URL cannot be a base. In
        // that case href keeps its old value.
        if (url == null || Url.UrlHelper.cannotBeABaseUrl(url)) { return; }
        url.setHost(value);
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "hostname")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Hostname")
    public final String getHostname() {
        reinitializeUrl();
        // Reads the host without its port, as opposed to getHost; empty when there is no parsed
        // URL.
        return (url == null) ? StringConstants.EMPTY : url.getHostname();
    }

    @DOMNameAttribute(name = "hostname")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Hostname")
    public final void setHostname(String value) {
        reinitializeUrl();
        // Same guard as setHost: no URL, or one that cannot be a base, leaves href unchanged.
        if (url == null || Url.UrlHelper.cannotBeABaseUrl(url)) { return; }
        url.setHostname(value);
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "href")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Href")
    public final String getHref() {
        reinitializeUrl();
        return (url != null) ? url.getHref() : getAttributeOrDefault("href", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "href")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Href")
    public final void setHref(String value) {
        // Only writes the attribute; the subscription re-parses the URL field from the new text.
        setAttribute("href", value);
    }

    @DOMNameAttribute(name = "hreflang")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Hreflang")
    public final String getHreflang() {
        return getAttributeOrDefault("hreflang", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "hreflang")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Hreflang")
    public final void setHreflang(String value) {
        setAttribute("hreflang", value);
    }

    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Name")
    public final String getName() {
        // The name attribute is read directly and is independent of href.
        return getAttributeOrDefault("name", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Name")
    public final void setName(String value) {
        setAttribute("name", value);
    }

    @DOMNameAttribute(name = "origin")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Origin")
    public final String getOrigin() {
        reinitializeUrl();
        // Read-only: no setter exists for origin, which is derived entirely from the parsed URL.
        return (url == null) ? StringConstants.EMPTY : url.getOrigin();
    }

    @DOMNameAttribute(name = "password")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Password")
    public final String getPassword() {
        reinitializeUrl();
        return (url == null) ? StringConstants.EMPTY : url.getPassword();
    }

    @DOMNameAttribute(name = "password")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Password")
    public final void setPassword(String value) {
        reinitializeUrl();
        // Credential and port changes are skipped whenever the helper says the URL cannot carry
        // them, so href stays as it was.
        if (url == null || Url.UrlHelper.cannotHaveCredentialsOrPort(url)) { return; }
        url.setPassword(value);
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "pathname")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Pathname")
    public final String getPathname() {
        reinitializeUrl();
        // Empty when there is no parsed URL; otherwise the path component only, without search or
        // hash.
        return (url == null) ? StringConstants.EMPTY : url.getPathname();
    }

    @DOMNameAttribute(name = "pathname")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Pathname")
    public final void setPathname(String value) {
        reinitializeUrl();
        // A URL that cannot be a base has an opaque path, and the helper check makes this setter a
        // no-op for it.
        if (url == null || Url.UrlHelper.cannotBeABaseUrl(url)) { return; }
        url.setPathname(value);
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "port")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Port")
    public final String getPort() {
        reinitializeUrl();
        // Empty when there is no parsed URL. The value is a string, not a number.
        return (url == null) ? StringConstants.EMPTY : url.getPort();
    }

    @DOMNameAttribute(name = "port")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Port")
    public final void setPort(String value) {
        reinitializeUrl();
        // Shares the credentials guard, so port cannot be set on URLs where the helper disallows
        // credentials or port.
        if (url == null || Url.UrlHelper.cannotHaveCredentialsOrPort(url)) { return; }
        url.setPort(value);
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "protocol")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Protocol")
    public final String getProtocol() {
        reinitializeUrl();
        // Unlike the other URL getters, the fallback here is ":" rather than an empty string. So
        // an element with no href reports protocol ":".
        return (url == null) ? ":" : url.getProtocol();
    }

    @DOMNameAttribute(name = "protocol")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Protocol")
    public final void setProtocol(String value) {
        reinitializeUrl();
        if (url == null) { return; }
        // The serialized result after this call is what gets written back. If the Url rejects the
        // new scheme, href is rewritten with its current serialization.
        url.setProtocol(value);
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "rel")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Rel")
    public final String getRel() {
        // Reads the raw rel string; getRelList offers the same attribute as individual tokens.
        return getAttributeOrDefault("rel", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "rel")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Rel")
    public final void setRel(String value) {
        setAttribute("rel", value);
    }

    @DOMNameAttribute(name = "relList")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.RelList")
    public final DOMTokenList getRelList() {
        return relList;
    }

    @DOMNameAttribute(name = "rev")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Rev")
    public final String getRev() {
        return getAttributeOrDefault("rev", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "rev")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Rev")
    public final void setRev(String value) {
        setAttribute("rev", value);
    }

    @DOMNameAttribute(name = "search")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Search")
    public final String getSearch() {
        reinitializeUrl();
        // Empty when there is no parsed URL; otherwise the query component as the Url reports it.
        return (url == null) ? StringConstants.EMPTY : url.getSearch();
    }

    @DOMNameAttribute(name = "search")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Search")
    public final void setSearch(String value) {
        reinitializeUrl();
        // Only a missing URL stops the update; no base or credential check applies to search.
        if (url == null) { return; }
        url.setSearch(value);
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "shape")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Shape")
    public final String getShape() {
        return getAttributeOrDefault("shape", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "shape")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Shape")
    public final void setShape(String value) {
        setAttribute("shape", value);
    }

    @DOMNameAttribute(name = "tabIndex")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.TabIndex")
    public final int getTabIndex() {
        // Read as an Integer from the tabindex attribute; 0 is returned when the attribute is
        // absent.
        return getAttributeOrDefault(Integer.class, "tabindex", 0);
    }

    @DOMNameAttribute(name = "tabIndex")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.TabIndex")
    public final void setTabIndex(int value) {
        // Passes the int to setAttribute, which stores it as the tabindex attribute.
        setAttribute("tabindex", value);
    }

    @DOMNameAttribute(name = "target")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Target")
    public final String getTarget() {
        // Plain attribute read; empty when target is absent.
        return getAttributeOrDefault("target", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "target")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Target")
    public final void setTarget(String value) {
        setAttribute("target", value);
    }

    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Type")
    public final String getType() {
        return getAttributeOrDefault("type", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "origin", note = "", remarks = "", summaryRef = "", detailsRef = "", reference = "P:Aspose.Html.HTMLAnchorElement.Type")
    public final void setType(String value) {
        setAttribute("type", value);
    }

    @DOMNameAttribute(name = "username")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Username")
    public final String getUsername() {
        reinitializeUrl();
        // Empty when there is no parsed URL.
        return (url == null) ? StringConstants.EMPTY : url.getUsername();
    }

    @DOMNameAttribute(name = "username")
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLAnchorElement.Username")
    public final void setUsername(String value) {
        reinitializeUrl();
        // Same credentials guard as setPassword and setPort.
        if (url == null || Url.UrlHelper.cannotHaveCredentialsOrPort(url)) { return; }
        url.setUsername(value);
        setAttribute("href", url.getHref());
    }

    @DOMNameAttribute(name = "blur")
    @ApiMarker
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", remarks = "", summaryRef = "M:Aspose.Html.HTMLAnchorElement.Blur", detailsRef = "M:Aspose.Html.HTMLAnchorElement.Blur", reference = "M:Aspose.Html.HTMLAnchorElement.Blur()")
    public final void blur() {
    }

    @Override
    @NodeProperty
    @Protected
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLAnchorElement.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // Releases the subscription only when disposing explicitly. Nulling the field makes a
        // second dispose skip this block instead of releasing twice.
        if (disposing && unsubscriber != null) {
            unsubscriber.dispose();
            unsubscriber = null;
        }
        // The base class is disposed last, after this element has stopped listening to its own
        // attributes.
        super.dispose(disposing);
    }

    @DOMNameAttribute(name = "focus")
    @ApiMarker
    @PublicMember
    @DocReferenceAttribute(reviewed = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", remarks = "", summaryRef = "M:Aspose.Html.HTMLAnchorElement.Focus", detailsRef = "M:Aspose.Html.HTMLAnchorElement.Focus", reference = "M:Aspose.Html.HTMLAnchorElement.Focus()")
    public final void focus() {
    }

    @FieldAttribute
    @DocReferenceAttribute(reference =  "M:Aspose.Html.HTMLAnchorElement.OnUpdate(Attr)")
    private void onUpdate(Attr attr) {
        // Compares the node name exactly with lowercase "href". Every other attribute change
        // leaves the URL field untouched.
        if (!("href".equals(attr.getNodeName()))) { return; }
        // Re-parses from the attribute's current text, so a removed href sets the URL field to
        // null.
        setTheUrl();
    }

    // Keeps a parsed blob URL that cannot be a base; otherwise parses href again.
    @FieldAttribute
    @DocReferenceAttribute(reference =  "M:Aspose.Html.HTMLAnchorElement.ReinitializeUrl()")
    private void reinitializeUrl() {
        // Any other cached value, including null, is discarded and rebuilt. Component reads
        // therefore always derive from the attribute's present text even if the cached object was
        // mutated.
        if (url != null && "blob:".equals(url.getProtocol()) && Url.UrlHelper.cannotBeABaseUrl(url)) { return; }
        // Parsing on every URL access costs one Url construction per getter or setter call.
        // Callers reading several components in a row pay that cost for each read.
        setTheUrl();
    }

    @FieldAttribute
    @DocReferenceAttribute(reference =  "M:Aspose.Html.HTMLAnchorElement.SetTheUrl()")
    private void setTheUrl() {
        // A null result means the attribute is absent. An empty string is not null, so it takes
        // the parse path and resolves against the base URI.
        String href = getAttribute("href");
        if (href == null) {
            // Clearing the field makes every URL getter fall back to its default and every URL
            // setter return early.
            url = null;
        } else {
            try {
                // Resolution uses the owning document's base URI, so the same relative href can
                // yield different URLs in different documents.
                url = new Url(href, Node.NodeHelper.getNodeDocument(this).getBaseURI());
            } catch (UrlException e) {
                // An href that cannot be parsed leaves no URL.
                url = null;
            }
        }
    }
}
