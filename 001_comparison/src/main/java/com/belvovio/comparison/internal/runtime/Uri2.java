/*
 * Holds a scheme name and port, plus one process-wide table that maps scheme names to such
 * holders. lookupScheme lowercases its argument with the neutral provider, builds the table on
 * first use through initSchemes, and returns the matching entry. validateScheme compares a Uri's
 * scheme with this holder's, and the scheme "*" accepts any.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.runtime.collections.ObjectTable;
import com.belvovio.comparison.internal.runtime.formatting.NeutralFormatProvider;
import com.belvovio.comparison.internal.runtime.regex.HeaderOnlyRecordData;

public class Uri2 {
	static Object lockObject = new Object();
	/**
	 * The groups split a URI: group 2 is the scheme, 4 the authority, 5 the path, 7 the query and
	 * 9 the fragment.
	 */
	static HeaderOnlyRecordData uriPattern = new HeaderOnlyRecordData("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?",
			0);
	/**
	 * Group 2 is the user info before '@', group 3 the host (lazy, so it leaves a trailing port
	 * alone), and group 5 the port digits.
	 */
	static HeaderOnlyRecordData authorityPattern = new HeaderOnlyRecordData("^(([^@]+)@)?(.*?)(:([0-9]+))?$");
	static ObjectTable schemes = null;
	String scheme = null;

	protected Uri2() {
	}

	/**
	 * Reports through slot 0 of the array instead of throwing. Slot 0 holds an exception on a
	 * mismatch and is set to null on a match, so callers must read it after every call.
	 */
	void validateScheme(Uri uri, UriFormatException[] errString) {
		if (!StringUtil.areEqual(uri.getScheme(), this.scheme) && !"*".equals(this.scheme)) {
			errString[0] = new UriFormatException("The argument Uri's scheme does not match");
		} else {
			errString[0] = null;
		}

	}

	/**
	 * Called by registerScheme after each table entry is added. The body is empty here, so
	 * subclasses can override it.
	 */
	protected void onSchemeDefined(String scheme, int port) {
	}

	void setScheme(String value) {
		this.scheme = value;
	}

	private int port;

	int getPort() {
		return this.port;
	}

	void setPort(int value) {
		this.port = value;
	}

	// builds the scheme table once; the first finished thread publishes it
	private static void initSchemes() {
		if (schemes != null)
			return;
		// Fills a local table first, so no thread can read a half-filled shared one.
		ObjectTable tmpSchemes = new ObjectTable();
		// Port -1 is passed for every scheme that is given no port number in this list.
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeFile, -1);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeFtp, 21);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeGopher, 70);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeHttp, 80);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeHttps, 443);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeMailto, 25);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeNetPipe, -1);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeNetTcp, -1);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeNews, -1);
		registerScheme(tmpSchemes, new Palette(), Uri.UriSchemeNntp, 119);
		registerScheme(tmpSchemes, new Palette(), "ldap", 389);
		// Publishes under the lock only if no other thread has published first. A thread that
		// loses the race drops its own table, so every caller ends up using the same one.
		synchronized (lockObject) {
			if (schemes == null)
				schemes = tmpSchemes;
			else
				tmpSchemes = null;
		}
	}

	/**
	 * A holder that is a CellRange is stored as it is. Otherwise a new Palette with the same
	 * scheme and port is stored, and the passed holder only receives onSchemeDefined.
	 */
	private static void registerScheme(ObjectTable schemes, Uri2 schemeUri, String scheme, int port) {
		schemeUri.setScheme(scheme);
		schemeUri.setPort(port);
		if (schemeUri instanceof CellRange) {
			schemes.addItem(scheme, schemeUri);
		} else {
			Palette uriType = new Palette();
			uriType.setScheme(scheme);
			uriType.setPort(port);
			schemes.addItem(scheme, uriType);
		}

		// Runs only after the entry has been added to the table.
		schemeUri.onSchemeDefined(scheme, port);
	}

	static Uri2 lookupScheme(String scheme) {
		// A null scheme returns null before the table is ever built.
		if (scheme == null)
			return null;
		initSchemes();
		// Lowercasing before the lookup means only keys stored in lowercase can be found. "HTTP"
		// and "http" reach the same entry.
		scheme = StringUtil.toLower(scheme, NeutralFormatProvider.getInstance());
		return (Uri2) schemes.get_Item(scheme);
	}

}
