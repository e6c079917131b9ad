/*
 * A delegate list of contact operations for one NodeTree; its constructor also sets that tree's
 * contact handler to a ForwardingHandler built over this list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;

class ContactListHook extends DelegateList<ContactOperation>
{
    final NodeTree owner;

    ContactListHook(NodeTree owner)
    {
        super();
        this.owner = owner;
        this.owner.contactHandler = new ForwardingHandler(this);
    }
}
