/*
 * A delegate list of field change handlers for one NodeTree; its constructor also sets that tree's
 * field listener to a ForwardingListener built over this list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;

class FieldListHook extends DelegateList<FieldChangeHandler>
{
    final NodeTree owner;

    FieldListHook(NodeTree owner)
    {
        super();
        this.owner = owner;
        this.owner.fieldListener = new ForwardingListener(this);
    }
}
