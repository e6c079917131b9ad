package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1f;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l2l;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l2t;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l6u;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.l60l.lb;
import com.belvovio.comparison.internal.c.a.pd.internal.l60l.ld;
import com.belvovio.comparison.internal.c.a.pd.internal.l60l.le;
import com.belvovio.comparison.internal.c.a.pd.internal.l60l.lf;
import com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.le.lI;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l8l;

import java.util.Iterator;

/**
Represents the parsed URL and methods for URL manipulations.
*/
@DOMNameAttribute(name = "Url")
@lI
@DOMObjectAttribute
@l1h(lI = 3)
@l1k()
@l7u(
        lI = true,
        lt = "origin",
        lj = "",
        lb = "",
        ld = "",
        lu = "",
        lf = "T:Aspose.Html.Url")
public class Url extends DOMObject {
    /**
    An URL record representation of this instance.
    */
    @l1p()
    @l7u(
            lf = "F:Aspose.Html.Url.UrlRecord")
    public lb UrlRecord;

    /**
    The URL query object.
    */
    @l1y()
    @l1f()
    @l7u(
            lf = "F:Aspose.Html.Url.queryObject")
    private final ld queryObject;

    /**
    Gets the fragment identifier of the current url.<br>
    A hash is a # followed by an arbitrary string.
    @return the fragment identifier of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Hash")
    @DOMNameAttribute(name = "hash")
    public final String getHash() {
        if (l10l.lf(UrlRecord.lf_3)) {
            return l10l.lI;
        }

        // A stored fragment "top" is returned as "#top".
        return l10l.lI(new Object[]{ '#', UrlRecord.lf_3 });
    }

    /**
    Sets the fragment identifier of the current url.<br>
    A hash is a # followed by an arbitrary string.
    @param value the fragment identifier of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Hash")
    @DOMNameAttribute(name = "hash")
    public final void setHash(String value) {
        // This clears the fragment entirely instead of parsing value.
        if (l10l.lf(value)) {
            UrlRecord.lf_3 = null;
            return;
        }

        // value reaches this line only after the l10l.lf test above returned false. A leading '#'
        // is stripped here so that only the fragment body is passed to the parser.
        String input = value.charAt(0) == '#' ? l10l.lI(value, 0, 1) : value;
        UrlRecord.lf_3 = l10l.lI;
        // The return value is ignored. The call matters only for its effect on UrlRecord, which is
        // passed as the target together with a state value.
        new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI().lI(input, null, null, UrlRecord, com.belvovio.comparison.internal.c.a.pd.internal.l60t.lf.ld);
    }

    /**
    Gets the host and port of the current url.
    @return the host and port of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Host")
    @DOMNameAttribute(name = "host")
    public final String getHost() {
        lb url = UrlRecord;

        // With no host in the record, neither host nor port is reported.
        if (url.lj == null) {
            return l10l.lI;
        }

        // Without a port, only the serialized host is returned. With one, a ':' joins them, so
        // host "example.com" with port 8080 gives "example.com:8080".
        if (!url.ld_3.lI()) {
            return new com.belvovio.comparison.internal.c.a.pd.internal.l60n.lI().lI(url.lj);
        }

        l1j result = new l1j();

        result.lI(new com.belvovio.comparison.internal.c.a.pd.internal.l60n.lI().lI(url.lj));
        result.lI(':');
        result.lI(url.ld_3.lj());

        return result.toString();
    }

    /**
    Sets the host and port of the current url.
    @param value the host and port of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Host")
    @DOMNameAttribute(name = "host")
    public final void setHost(String value) {
        // This is a no-op while lI_4 is set. That is the flag UrlHelper.getCannotBeABaseUrl
        // exposes, so hosts of such URLs cannot be changed here.
        if (UrlRecord.lI_4) {
            return;
        }

        new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI().lI(value, null, null, UrlRecord, com.belvovio.comparison.internal.c.a.pd.internal.l60t.lf.lu);
    }

    /**
    Gets the domain name of the current url.
    @return the domain name of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Hostname")
    @DOMNameAttribute(name = "hostname")
    public final String getHostname() {
        // A record with no host gives l10l.lI here.
        if (UrlRecord.lj == null) {
            return l10l.lI;
        }

        // This returns only the serialized host, never the port. Compare getHost.
        return new com.belvovio.comparison.internal.c.a.pd.internal.l60n.lI().lI(UrlRecord.lj);
    }

    /**
    Sets the domain name of the current url.
    @param value the domain name of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Hostname")
    @DOMNameAttribute(name = "hostname")
    public final void setHostname(String value) {
        if (UrlRecord.lI_4) {
            return;
        }

        new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI().lI(value, null, null, UrlRecord, com.belvovio.comparison.internal.c.a.pd.internal.l60t.lf.le);
    }

    /**
    Gets the serialized URL.
    @return the serialized URL.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Href")
    @DOMNameAttribute(name = "href")
    public final String getHref() {
        // This serializes the current record on each call, so changes made through the setters
        // show up immediately.
        return new le().lI(UrlRecord);
    }

    /**
    Sets the serialized URL.
    @param value the serialized URL.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Href")
    @DOMNameAttribute(name = "href")
    public final void setHref(String value) {
        // A fresh parser is used with no base URL, so value is parsed on its own.
        lf u = new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI().lj(value);

        if (u.lI()) {
            // If lc.lu returns normally, the record from the failed result is still assigned
            // below.
            lc.lu("Failed to parse URL: {0}", value);
        }

        // UrlRecord is replaced rather than edited, so anything compared or hashed through this
        // Url can change after this call.
        UrlRecord = (lb) u.lf();
        // The list is cleared on the existing queryObject rather than replaced with a new ld. The
        // field is final, and callers may still hold the object that getSearchParams returned. If
        // the new record has no query, the list stays empty.
        queryObject.lI.clear();

        if (UrlRecord.lu != null) {
            queryObject.lI = new com.belvovio.comparison.internal.c.a.pd.internal.l60p.lI().lI(UrlRecord.lu);
        }
    }

    /**
    Gets the origin of the current url.
    @return the origin of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Origin")
    @DOMNameAttribute(name = "origin")
    public final String getOrigin() {
        // The origin is computed from UrlRecord.lt() and serialized on each call, so it is not
        // cached.
        return new com.belvovio.comparison.internal.c.a.pd.internal.l60k.lf().lf(UrlRecord.lt());
    }

    /**
    Gets a base url.
    */
    private String auto_OriginalBaseUrl;

    /**
     * This is a plain field accessor. The constructor stores the base string here, which may be
     * null.
     */
    @l1if()
    @l1p()
    @l7u(
            lf = "P:Aspose.Html.Url.OriginalBaseUrl")
    public final String getOriginalBaseUrl() {
        return auto_OriginalBaseUrl;
    }

    @l1if()
    @l1p()
    @l7u(
            lf = "P:Aspose.Html.Url.OriginalBaseUrl")
    public final void setOriginalBaseUrl(String value) {
        auto_OriginalBaseUrl = value;
    }

    /**
    Gets an original url.
    */
    private String auto_OriginalUrl;

    /**
     * This is a plain field accessor. The constructor stores the input string here before parsing.
     */
    @l1if()
    @l1p()
    @l7u(
            lf = "P:Aspose.Html.Url.OriginalUrl")
    public final String getOriginalUrl() {
        return auto_OriginalUrl;
    }

    @l1if()
    @l1p()
    @l7u(
            lf = "P:Aspose.Html.Url.OriginalUrl")
    public final void setOriginalUrl(String value) {
        auto_OriginalUrl = value;
    }

    /**
    Gets the password specified before the domain name.
    @return the password specified before the domain name.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Password")
    @DOMNameAttribute(name = "password")
    public final String getPassword() {
        // This reads the password through the record's accessor.
        return UrlRecord.lb();
    }

    /**
    Sets the password specified before the domain name.
    @param value the password specified before the domain name.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Password")
    @DOMNameAttribute(name = "password")
    public final void setPassword(String value) {
        // This is skipped when UrlRecord.lI() is true. That is the flag
        // UrlHelper.getCannotHaveAUsernamePasswordPort exposes.
        if (UrlRecord.lI()) {
            return;
        }

        UrlRecord.lI(value);
    }

    /**
    Gets the path of the current url.
    @return the path of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Pathname")
    @DOMNameAttribute(name = "pathname")
    public final String getPathname() {
        // For a record flagged by lI_4, the pathname is the first entry of lb returned as-is, with
        // no leading '/'. Any other entries are not read.
        if (UrlRecord.lI_4) {
            return UrlRecord.lb.get_Item(0).toString();
        }

        if (UrlRecord.lb.size() == 0) {
            return l10l.lI;
        }

        // Each segment gets its own leading '/'. For example, segments ["a", "b"] give "/a/b", and
        // a single empty segment gives "/".
        l1j result = new l1j();

        Iterator iterator = UrlRecord.lb.iterator();
        try {
            while (iterator.hasNext()) {
                l1j segment = (l1j) iterator.next();
                result.lI('/');
                result.lI(segment.toString());
            }
        } finally {
            // The iterator is disposed only when it implements l5f. The finally block makes this
            // happen even if a segment cast fails.
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }

        return result.toString();
    }

    /**
    Sets the path of the current url.
    @param value the path of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Pathname")
    @DOMNameAttribute(name = "pathname")
    public final void setPathname(String value) {
        // Paths of lI_4 records cannot be set. The getter returns their single stored entry.
        if (UrlRecord.lI_4) {
            return;
        }

        // The old segments are dropped before the parse writes the new path into UrlRecord.
        UrlRecord.lb.clear();

        new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI().lI(value, null, null, UrlRecord, com.belvovio.comparison.internal.c.a.pd.internal.l60t.lf.lc);
    }

    /**
    Gets the port number of the current url.
    @return the port number of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Port")
    @DOMNameAttribute(name = "port")
    public final String getPort() {
        // When ld_3.lI() is false, l10l.lI is returned instead of a number.
        if (!UrlRecord.ld_3.lI()) {
            return l10l.lI;
        }

        return UrlRecord.ld_3.toString();
    }

    /**
    Sets the port number of the current url.
    @param value the port number of the current url.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Port")
    @DOMNameAttribute(name = "port")
    public final void setPort(String value) {
        // As with username and password, the port is left untouched when UrlRecord.lI() reports
        // the record cannot carry one.
        if (UrlRecord.lI()) {
            return;
        }

        // When value passes l10l.lf, ld_3 is replaced with a fresh l6u first. The parse below
        // still runs on the same value.
        if (l10l.lf(value)) {
            UrlRecord.ld_3 = new l6u<>(Integer.class);
        }

        new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI().lI(value, null, null, UrlRecord, com.belvovio.comparison.internal.c.a.pd.internal.l60t.lf.ly);
    }

    /**
    Gets the protocol scheme of the URL.
    @return the protocol scheme of the URL.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Protocol")
    @DOMNameAttribute(name = "protocol")
    public final String getProtocol() {
        // The scheme from UrlRecord.le is serialized and followed by ':'.
        return l10l.lI(new Object[]{ com.belvovio.comparison.internal.c.a.pd.internal.l60l.lt.lI(UrlRecord.le), ':' });
    }

    /**
    Sets the protocol scheme of the URL.
    @param value the protocol scheme of the URL.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Protocol")
    @DOMNameAttribute(name = "protocol")
    public final void setProtocol(String value) {
        // The parser is given value followed by ':'. For example, "https" is passed as "https:",
        // which matches the form getProtocol returns.
        new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI().lI(l10l.lI(new Object[]{ value, ':' }), null, null, UrlRecord, com.belvovio.comparison.internal.c.a.pd.internal.l60t.lf.l0p);
    }

    /**
    Gets the serialized query component.
    @return the serialized query component.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Search")
    @DOMNameAttribute(name = "search")
    public final String getSearch() {
        if (l10l.lf(UrlRecord.lu)) {
            return l10l.lI;
        }

        // A stored query "a=1" is returned as "?a=1".
        return l10l.lI(new Object[]{ '?', UrlRecord.lu });
    }

    /**
    Sets the serialized query component.
    @param value the serialized query component.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Search")
    @DOMNameAttribute(name = "search")
    public final void setSearch(String value) {
        lb url = UrlRecord;

        // This clears the query in both places: the record field and the parameter list.
        if (l10l.lf(value)) {
            url.lu = null;
            queryObject.lI.clear();
            return;
        }

        // A leading '?' is stripped, so "?a=1" and "a=1" give the same result.
        String input = value.charAt(0) == '?' ? l10l.lI(value, 0, 1) : value;

        url.lu = l10l.lI;

        new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI().lI(input, null, null, url, com.belvovio.comparison.internal.c.a.pd.internal.l60t.lf.l0if);

        queryObject.lI = new com.belvovio.comparison.internal.c.a.pd.internal.l60p.lI().lI(input);
    }

    /**
    Gets the representation of the search parameters as an object.
    @return the representation of the search parameters as an object.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.SearchParams")
    @DOMNameAttribute(name = "searchParams")
    public final IUrlSearchParams getSearchParams() {
        return queryObject;
    }

    /**
    Gets the username specified before the domain name.
    @return the username specified before the domain name.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Username")
    @DOMNameAttribute(name = "username")
    public final String getUsername() {
        // This reads the username through the record's accessor.
        return UrlRecord.ld();
    }

    /**
    Sets the username specified before the domain name.
    @param value the username specified before the domain name.
    */
    @lI
    @l1if()
    @l1k()
    @l7u(
            lI = true,
            lt = "origin",
            lj = "",
            lb = "",
            ld = "",
            lu = "",
            lf = "P:Aspose.Html.Url.Username")
    @DOMNameAttribute(name = "username")
    public final void setUsername(String value) {
        if (UrlRecord.lI()) {
            return;
        }

        UrlRecord.lf(value);
    }

    /**
    Initializes a new instance of the <see cref="T:Aspose.Html.Url" /> class.
    @param url A {@link String} containing the resulting Url.
    */
    @lI
    @l1k()
    @l7u(
            lI = true,
            lt = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            lj = "",
            lb = "M:Aspose.Html.Url.#ctor(#1)",
            ld = "M:Aspose.Html.Url.#ctor",
            lu = "",
            lf = "M:Aspose.Html.Url.#ctor(string)")
    public Url(String url) {
        this(url, null);
    }

    /**
    Initializes a new instance of the <see cref="T:Aspose.Html.Url" /> class.
    @param url        A {@link String} containing the resulting Url.
    @param baseUrl    The base URL.
    */
    @lI
    @l1k()
    @l7u(
            lI = true,
            lt = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            lj = "",
            lb = "M:Aspose.Html.Url.#ctor(#2)",
            ld = "M:Aspose.Html.Url.#ctor",
            lu = "",
            lf = "M:Aspose.Html.Url.#ctor(string,string)")
    public Url(String url, String baseUrl) {
        // The raw strings are kept before any parsing, so getOriginalUrl and getOriginalBaseUrl
        // return exactly what was passed.
        setOriginalUrl(url);

        setOriginalBaseUrl(baseUrl);

        com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI parser = createBasicUrlParser();

        lb base = null;

        // The base is parsed only when one is given. Otherwise url is parsed with a null base.
        if (baseUrl != null) {
            lf result = parser.lj(baseUrl);

            if (result.lI()) {
                // If lc.lu returns, the record from the failed base result is still used as the
                // base.
                lc.lu("Failed to parse base URL: {0}", baseUrl);
            }

            base = (lb) result.lf();
        }

        // url is resolved against the parsed base, if any, using the same parser instance.
        lf u = parser.lI(url, base);

        if (u.lI()) {
            lc.lu("Failed to parse URL: {0}", url);
        }

        UrlRecord = (lb) u.lf();

        String search = UrlRecord.lu;

        if (search == null) {
            search = l10l.lI;
        }

        // queryObject is built only after UrlRecord is assigned, because it reads the record's
        // query. When that query is null, the l10l.lI fallback is used so that ld always gets a
        // non-null string.
        queryObject = new ld(search);
        // This points the query object back at its owning Url. It has to be set before the
        // instance is handed out through getSearchParams.
        queryObject.lf = this;
    }

    /**
    Compares url instances.
    @param url A {@link Url} containing the compared url.
    @param excludeFragments excludeFragments parameter modifies the comparison. If true, excludes fragments(Hash) from the comparison.
    @return Returns result of comparison.
    */
    @l1p()
    @l7u(
            lf = "M:Aspose.Html.Url.CompareTo(Url,bool)")
    final boolean compareTo(Url url, boolean excludeFragments) {
        // The null check comes first, so a null argument gives false and the record comparison is
        // never reached.
        if (l8l.lf(null, url)) {
            return false;
        }

        // The same instance is equal to itself without comparing records.
        if (l8l.lf(this, url)) {
            return true;
        }

        // excludeFragments is passed through to the record comparison, so true lets URLs that
        // differ only in their hash compare equal.
        return UrlRecord.lI(url.UrlRecord, excludeFragments);
    }

    /**
    Create a basic URL parser to parse a URL with.
    @return Returns a {@link com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI} instance.
    */
    @l1p()
    @l2t()
    @l7u(
            lf = "M:Aspose.Html.Url.CreateBasicUrlParser()")
    com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI createBasicUrlParser() {
        // This is a separate method so the parser creation is kept in one place for the
        // constructor.
        return new com.belvovio.comparison.internal.c.a.pd.internal.l60t.lI();
    }

    /**
    Compares url instances.
    @param other a {@link Url} containing the compared value.
    @return Returns result of comparison.
    */
    @lI
    @l1p()
    @l7u(
            lI = true,
            lt = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            lj = "",
            lb = "M:Aspose.Html.Url.Equals(#1)",
            ld = "M:Aspose.Html.Url.Equals",
            lu = "",
            lf = "M:Aspose.Html.Url.Equals(Url)")
    final boolean equals(Url other) {
        // This uses the full comparison, fragments included.
        return this.compareTo(other, false);
    }

    /**
    Compares url instances.
    @param obj a {@link Object} containing the compared value.
    @return Returns result of comparison.
    */
    @lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1j()
    @l1k()
    @l7u(
            lI = true,
            lt = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            lj = "",
            lb = "M:Aspose.Html.Url.Equals(#1)",
            ld = "M:Aspose.Html.Url.Equals",
            lu = "",
            lf = "M:Aspose.Html.Url.Equals(object)")
    @Override()
    public boolean equals(Object obj) {
        // obj is converted to Url through ld.lI before the typed overload is called. The result
        // depends on what that conversion yields for non-Url objects.
        return this.equals(com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(obj, Url.class));
    }

    /**
    Returns a hash code for this instance.
    @return A hash code for this instance.
    */
    @lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1j()
    @Override()
    @l1k()
    @l7u(
            lI = true,
            lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            lj = "",
            lb = "",
            ld = "M:Aspose.Html.Url.GetHashCode",
            lu = "M:Aspose.Html.Url.GetHashCode",
            lf = "M:Aspose.Html.Url.GetHashCode()")
    public int hashCode() {
        // The hash comes from UrlRecord alone, so it follows whichever record setHref last
        // installed.
        return UrlRecord.hashCode();
    }

    /**
    Returns the JSON output of the URL.
    @return Returns the JSON output of the URL.
    */
    @lI
    @DOMNameAttribute(name = "toJSON")
    @l1k()
    @l7u(
            lI = true,
            lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            lj = "",
            lb = "",
            ld = "M:Aspose.Html.Url.ToJson",
            lu = "M:Aspose.Html.Url.ToJson",
            lf = "M:Aspose.Html.Url.ToJson()")
    public final String toJson() {
        // This uses the same serializer as getHref, so toJson, getHref and toString return the
        // same string.
        return new le().lI(UrlRecord);
    }

    /**
    Returns a String that represents the current object.
    @return A String that represents the current object.
    */
    @lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1j()
    @Override()
    @l1k()
    @l7u(
            lI = true,
            lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            lj = "",
            lb = "",
            ld = "M:Aspose.Html.Url.ToString",
            lu = "M:Aspose.Html.Url.ToString",
            lf = "M:Aspose.Html.Url.ToString()")
    public String toString() {
        // This delegates to getHref, so the output always reflects the current record.
        return getHref();
    }

    @l1k()
    @l2l()
    @l7u(
            lf = "T:Aspose.Html.Url.UrlHelper")
    public static class UrlHelper {
        /**
        Compares two Url class instances for equality using the comparison method.
        @param a                The first Url object to compare. Can be null.
        @param b                The second Url object to compare. Can be null.
        @param excludeFragments excludeFragments parameter modifies the comparison. If true, excludes fragments(Hash) from the comparison.
        @return True if both Url objects are equal according to the comparison method; otherwise, false.
        */
        @l1k()
        @l2l()
        @l7u(
                lf = "M:Aspose.Html.Url.UrlHelper.CompareTo(Url,Url,bool)")
        public static boolean compareTo(Url a, Url b, boolean excludeFragments) {
            // Two null references count as equal.
            if ((a == null) && (b == null)) {
                return true;
            }

            // A null first argument with a non-null second argument gives false.
            if ((a == null) && (b != null)) {
                return false;
            }

            // With a non-null, the instance compareTo decides, including when b is null.
            return a.compareTo(b, excludeFragments);
        }

        /**
        Gets the cannot-be-a-base-URL flag.
        @param url a Url class instance.
        @return The cannot-be-a-base-URL flag.
        */
        @l1k()
        @l2l()
        @l7u(
                lf = "M:Aspose.Html.Url.UrlHelper.GetCannotBeABaseUrl(Url)")
        public static boolean getCannotBeABaseUrl(Url url) {
            // This reads the same flag that blocks setHost, setHostname and setPathname.
            return url.UrlRecord.lI_4;
        }

        /**
        Gets the cannot-have-a-username/password/port flag.
        @param url a Url class instance.
        @return The cannot-have-a-username/password/port flag.
        */
        @l1k()
        @l2l()
        @l7u(
                lf = "M:Aspose.Html.Url.UrlHelper.GetCannotHaveAUsernamePasswordPort(Url)")
        public static boolean getCannotHaveAUsernamePasswordPort(Url url) {
            // This reads the same check that blocks setUsername, setPassword and setPort.
            return url.UrlRecord.lI();
        }

        /**
        Gets the original URL.
        @param url a Url class instance.
        @return The original URL.
        */
        @l1k()
        @l2l()
        @l7u(
                lf = "M:Aspose.Html.Url.UrlHelper.GetOriginalUrl(Url)")
        public static String getOriginalUrl(Url url) {
            // This returns the string given to the constructor, not the serialized form.
            return url.getOriginalUrl();
        }
    }
}
