package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;

/** 
 The list of items.
*/
public class ContactDocumentList extends SynchronizedList<ContactDocument> {
}
