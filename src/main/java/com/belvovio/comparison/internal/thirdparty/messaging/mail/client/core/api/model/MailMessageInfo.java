/*
 * Holds id, subject, from and received values, which toString prints, plus a nested Cursor with an
 * offset starting at -1 and two string lists.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MailMessageInfo {

    public static final class Cursor {
        private long offset = -1;
        private List<String> tags = new ArrayList<String>();
        private List<String> labels = new ArrayList<String>();
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as null, and only id, subject and from are
        // wrapped in single quotes.
        return "MailMessageInfo{"
                + "id='" + id + '\'' +
                ", subject='" + subject + '\'' +
                ", from='" + from + '\'' +
                ", received=" + received +
                '}';
    }

    private String id;
    private String subject;
    private String from;
    private Date received;
}
