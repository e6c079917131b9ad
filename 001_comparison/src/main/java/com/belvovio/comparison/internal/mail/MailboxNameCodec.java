/*
 * Converts mailbox names between Java strings and a wire form. In that form '&' is written "&-",
 * and runs of characters outside printable ASCII become base64 of their UTF-7 bytes with ',' in
 * place of '/'. decodeMailboxName reverses both the escapes and the encoded runs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.common.lib.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.common.lib.mail.system.text.ParamBuilder;

class MailboxNameCodec {
    public static String encodeMailboxName(String name) {
        // Null and empty names are returned unchanged.
        if (StringUtils.isNullOrEmpty(name)) {
            return name;
        }
        // '&' is escaped before the scan, and "&-" is printable ASCII, so the escape stays plain
        // text.
        String modifiedName = StringUtils.replace(StringUtils.replace(name, "\"", StringDecoder.decode(new byte[]{}))
                , "&", "&-");
        ParamBuilder mailBoxName = new ParamBuilder();
        // n marks the start of text not yet copied to the builder.
        int n = 0;
        for (int i = 0; i < modifiedName.length(); i++) {
            // runs of characters outside printable ASCII are UTF-7 encoded, with ',' in place of '/'
            if (modifiedName.charAt(i) > 126 || modifiedName.charAt(i) < 32) {
                if (i > 0) {
                    mailBoxName.appendRange(modifiedName, n, i - n);
                }
                n = i;
                ++i;
                // The run extends only over characters above 127, so a control character or code
                // 127 forms a run of its own.
                while (i < modifiedName.length() && modifiedName.charAt(i) > 127) {
                    ++i;
                }
                byte[] buf = ByteEncodings.getUtf7().getBytes(StringUtils.substring(modifiedName, n, i - n));
                n = i;
                // The base64 text loses its first character and gets the fixed prefix.
                mailBoxName.appendWithPrefix(StringDecoder.decode(new byte[]{}), StringUtils.substringFrom(StringUtils.replaceChar(ByteEncodings.getBase64()
                        .getString(buf), '/', ','), 1));
            }
        }
        if (n < modifiedName.length()) {
            mailBoxName.appendString(StringUtils.substring(modifiedName, n, modifiedName.length() - n));
        }
        return mailBoxName.toString();
    }

    public static String decodeMailboxName(String name) {

        // Names without '&' need no decoding.
        if (StringUtils.isNullOrEmpty(name) || !StringUtils.contains(name, "&")) {
            return name;
        }
        ParamBuilder sb = new ParamBuilder();
        int n = 0;
        int i;
        do {
            i = StringUtils.indexOf(name, '&', n);
            if (i < 0) {
                break;
            }
            sb.appendRange(name, n, i - n);
            n = i + 1;
            if (n < name.length()) {
                i = StringUtils.indexOf(name, '-', n);
            }
            // i > n means a '-' lies past the '&' with text between them. That text, up to and
            // including the '-', is prefixed with '+', has ',' turned back into '/', and is
            // decoded. When the '-' directly follows the '&', as in "a&-b", a literal '&' is
            // written, giving "a&b".
            if (i > n) {
                byte[] temp = ByteEncodings.getBase64()
                        .getBytes(StringUtils.concat(new String[]{"+", StringUtils.replaceChar(StringUtils.substring(name, n, i - n + 1), ',', '/')}));
                sb.appendString(ByteEncodings.getUtf7().getString(temp));
            } else {
                sb.appendChar('&');
            }
            n = i > 0 ? i + 1 : n;
        } while (n < name.length());
        // Copies whatever follows the last escape.
        if (n < name.length()) {
            sb.appendRange(name, n, name.length() - n);
        }
        return sb.toString();
    }
}
