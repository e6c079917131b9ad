/*
 * Deprecated thin subclass of the shared Collection for ImapMessageInfo. Its constructors either
 * start empty or hand the given IGenericList straight to Collection.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

///
/// Collection of {@link ImapMessageInfo} items in the IMAP folder.
///
@Deprecated
public class ImapMessageInfoCollectionBase extends Collection<ImapMessageInfo> {
    public ImapMessageInfoCollectionBase() {
        super();
    }

    public ImapMessageInfoCollectionBase(IGenericList<ImapMessageInfo> list) {
        super(list);
    }
}
