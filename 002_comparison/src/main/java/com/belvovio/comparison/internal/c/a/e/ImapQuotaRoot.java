/*
 * Holds an IMAP quota root: its name, the mailbox it was queried for, and a list of ImapQuota
 * resources. The three-argument constructor copies the resources in with addRange, while the
 * two-argument one leaves the list empty. Only the root name is exposed.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.IGenericEnumerable;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.List;

///
/// Implements IMAP QUOTAROOT information.
///
public class ImapQuotaRoot {
    ///
    /// Returns quota root name.
    ///
    public final String getQuotaRootName() {
        return quotaRootName;
    }

    private final String quotaRootName;
    final private String mailboxName;
    final private List<ImapQuota> quotas = new List<>();

    ImapQuotaRoot(String mailboxName, String quotaRootName) {
        this.quotaRootName = quotaRootName;
        this.mailboxName = mailboxName;
    }

    ImapQuotaRoot(String mailboxName, String quotaRootName, IGenericEnumerable<ImapQuota> resources) {
        this.quotaRootName = quotaRootName;
        this.mailboxName = mailboxName;
        this.quotas.addRange(resources);
    }
}
