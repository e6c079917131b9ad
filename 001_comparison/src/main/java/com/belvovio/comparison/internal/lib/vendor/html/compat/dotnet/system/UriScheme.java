package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.collections.Hashtable;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.globalization.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.text.regex.TextRecordData;

/**
 * This is the base class for all scheme handlers. Inherit from type to add a new URI scheme handler.
 */
public class UriScheme {
    /**
     * The groups are 2 = scheme, 4 = authority, 5 = path, 7 = query without '?', and 9 = fragment
     * without '#'.
     */
    static TextRecordData uriPattern = new TextRecordData("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?", 0);
    /**
     * The groups are 2 = user info before '@', 3 = host (lazy), and 5 = port digits. For example,
     * "u@h:8080" gives "u", "h" and "8080".
     */
    static TextRecordData authorityPattern = new TextRecordData("^(([^@]+)@)?(.*?)(:([0-9]+))?$");
    static Hashtable schemeTable;
    static Object lock = new Object();
    private int defaultPort;
    String name;


    /**
     * Initializes a new instance of the
     * <see cref="UriScheme"/> class.
     */
    protected UriScheme() {

    }

    /**
     * Checks that the scheme of the given <see cref="Uri"><b>Uri</b></see> matches this handler.
     *
     * Stores a <see cref="UriFormatException"></see> in parsingError[0] if the scheme does not match, otherwise null.
     */
    void validateUri(Uri uri, UriFormatException[] parsingError) {
        // A handler named "*" accepts any scheme. A mismatch is reported through parsingError[0]
        // rather than thrown.
        if (!StringUtils.areEqual(uri.getScheme(), this.name)
                && !"*".equals(this.name)) {
            parsingError[0] = new UriFormatException(
                    "The argument Uri's scheme does not match");
        } else {
            parsingError[0] = null;
        }
        return;
    }

    /**
     * Notifies inherited classes that it has been registered in the scheme table.
     */
    protected void onRegistered(String scheme, int port) {
    }

    /**
     * Sets the scheme name.
     */
    void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the default port of the scheme.
     */
    int getDefaultPort() {
        return this.defaultPort;
    }

    /**
     * Sets the default port of the scheme.
     */
    void setDefaultPort(int value) {
        this.defaultPort = value;
    }

    /**
     * Ensure Scheme Table Created and Populated.
     */
    private static void ensureRegistered() {
        // Two threads may both build a table here. Only the first to take the lock publishes its
        // table; the other table is dropped.
        if (schemeTable != null) {
            return;
        }

        Hashtable table = new Hashtable();
        // A default port of -1 marks a scheme with no default port.
        register(table, new RectangleKind(), Uri.UriSchemeFile,
                -1);
        register(table, new RectangleKind(), Uri.UriSchemeFtp, 21);
        register(table, new RectangleKind(), Uri.UriSchemeGopher,
                70);
        register(table, new RectangleKind(), Uri.UriSchemeHttp, 80);
        register(table, new RectangleKind(), Uri.UriSchemeHttps, 443);
        register(table, new RectangleKind(), Uri.UriSchemeMailto, 25);
        register(table, new RectangleKind(), Uri.UriSchemeNetPipe,
                -1);
        register(table, new RectangleKind(), Uri.UriSchemeNetTcp, -1);
        register(table, new RectangleKind(), Uri.UriSchemeNews, -1);
        register(table, new RectangleKind(), Uri.UriSchemeNntp,
                119);
        register(table, new RectangleKind(), "ldap", 389);

        synchronized (lock) {
            if (schemeTable == null) {
                schemeTable = table;
            } else {
            }
        }
        table = null;
    }

    /**
     * Registers a new scheme-based parser with the specified default port number.
     */
    private static void register(Hashtable table,
                                 UriScheme scheme, String name, int defaultPort) {
        scheme.setName(name);
        scheme.setDefaultPort(defaultPort);

        // Any instance that is not a MarkupNode is replaced in the table by a fresh RectangleKind
        // carrying the same name and port. onRegistered is still called on the instance that was
        // passed in.
        if (scheme instanceof MarkupNode) {
            table.addItem(name, scheme);
        } else {
            RectangleKind handler = new RectangleKind();
            handler.setName(name);
            handler.setDefaultPort(defaultPort);

            table.addItem(name, handler);
        }

        scheme.onRegistered(name, defaultPort);
    }

    /**
     * Returns the scheme-based parser corresponding to a particular URI scheme.
     */
    static UriScheme forScheme(String scheme) {
        // A null scheme returns null without building the table.
        if (scheme == null) {
            return null;
        }
        ensureRegistered();

        // The lookup key is lower-cased with the invariant culture, so a registered name only
        // matches if it is stored in lower case.
        scheme = StringUtils.toLower(scheme,
                HeaderOnlyRecordData.getInvariantCulture());
        return (UriScheme) schemeTable.get_Item(scheme);
    }
}
