/*
 * Turns server responses into PdfOptions rules grouped by title. processResponse first lets the
 * base class process the responses, then clears earlier results. It then walks the responses in
 * order. A status-1 line that parseRule accepts opens a group under its title; any other status-1
 * line is parsed as a signature and added to the group named by the signature. A status-2 response
 * with a code other than 1 throws MimeException. Each group then becomes one PdfOptions holding
 * this command's name, the group title and its signatures. getRules returns those rules as an
 * array.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.enumsupport.collections.dictionary.KeyValuePair;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class RuleSetParser extends MemberBase {
    final EmptyList<PdfOptions> results = new EmptyList<>();

    public RuleSetParser(Connection2 cn, String name) {
        super(StringDecoder.decode(new byte[]{}), cn, name);
    }

    @Override
    public void processResponse() {
        super.processResponse();
        // Clearing first makes a repeated call replace the earlier rules instead of appending to
        // them.
        results.clear();
        Dictionary2<String, EmptyList<PdfFormat>> groups = new Dictionary2<>();
        for (ServerResponse resp : getResponses()) {
            if (resp.getStatus() == 1) {
                PdfOptions rule = parseRule(resp.getMessage());
                if (rule != null) {
                    // Only the parsed rule's title is kept, as the key of a new empty signature
                    // list.
                    groups.addItem(rule.getTitle(), new EmptyList<PdfFormat>());
                } else {
                    PdfFormat sign = MethodCollector.parseSignature(resp.getMessage());
                    // The group for the signature's name must already exist, created by an earlier
                    // rule line with that title.
                    groups.get_Item(sign.getName()).addItem(sign);
                }
            } else if (resp.getStatus() == 2 && resp.getCode() != 1) {
                throw new MimeException(resp.getMessage());
            }
        }
        for (KeyValuePair<String, EmptyList<PdfFormat>> kv : groups) {
            final PdfOptions rule = new PdfOptions(getName(), kv.getKey(), kv.getValue());
            if (rule != null) {
                results.addItem(rule);
            }
        }
    }

    public final PdfOptions[] getRules() {
        return results.toArray(new PdfOptions[0]);
    }

    // A rule line has four space-separated fields: "*", the expected token, the object and the rights.
    protected PdfOptions parseRule(String info) {
        // A null line is treated as empty and is then rejected by the field count check.
        info = info == null ? "" : info;
        String[] fields = StringUtils.split(StringUtils.trim(info), ' ');
        // Any other shape, such as three fields or a first field other than "*", returns null, so
        // the caller treats the line as a signature; the second field is upper-cased before
        // comparing, so its case does not matter.
        if (fields.length != 4 || !"*".equals(StringUtils.trim(fields[0]))
                || !StringDecoder.decode(new byte[]{}).equals(StringUtils.toUpper(StringUtils.trim(fields[1])))) {
            return null;
        }
        String object = StringUtils.trim(fields[2]);
        String rights = StringUtils.trim(fields[3]);
        return new PdfOptions(object, rights);
    }
}
