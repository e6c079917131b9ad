package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;

public final class ListContext
{
    // region Fields
    private AddressList properties = new AddressList();
    private StringList styleContext = new StringList();
    // endregion

    // region Constructors
    /**
     * Creates a new class instance
     */
    ListContext()
    {

    }
    // endregion
}
