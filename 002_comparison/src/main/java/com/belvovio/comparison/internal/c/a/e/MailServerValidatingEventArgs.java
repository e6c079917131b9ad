/*
 * Event data that passes the mail text and parsed address to the domain validation base and adds
 * the given mail exchange server list, returned as the same array.
 */
package com.belvovio.comparison.internal.c.a.e;

public class MailServerValidatingEventArgs extends DomainValidatingEventArgs {
    private final String[] mailExchangeServers;

    public MailServerValidatingEventArgs(String mail,
                                         MailAddress mailaddress,
                                         String[] mailExchangeList) {
        super(mail, mailaddress);
        this.mailExchangeServers = mailExchangeList;
    }

    @Override
    public final String[] getMailExchangeServers() {
        return this.mailExchangeServers;
    }
}
