/*
 * Holds one string list and four address lists, each created empty along with the object, and a
 * pending id that starts at -1.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;

public final class ProxyState
{
    private StringList buffer = new StringList();

    private AddressList requestBuffer = new AddressList();

    private AddressList responseBuffer = new AddressList();

    private int pendingId = -1;

    private AddressList headerBuffer = new AddressList();

    private AddressList bodyBuffer = new AddressList();
}
