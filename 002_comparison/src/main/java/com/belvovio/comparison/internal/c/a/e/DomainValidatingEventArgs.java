/*
 * Event data that passes the mail string to SyntaxValidatingEventArgs and keeps the given
 * MailAddress.
 */
package com.belvovio.comparison.internal.c.a.e;

public class DomainValidatingEventArgs extends SyntaxValidatingEventArgs {
    private final MailAddress address;

    public DomainValidatingEventArgs(String mail, MailAddress mailaddress) {
        super(mail);
        address = mailaddress;
    }
}
