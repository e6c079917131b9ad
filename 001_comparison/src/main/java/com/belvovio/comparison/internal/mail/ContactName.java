/*
 * Holds seven name parts and a rank, and turns them into one Cookie property that ContactWriter2
 * adds to the card for each name in its list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;

public final class ContactName {
    private String familyName;
    private String givenName;
    private String middleName;
    private String prefix;
    private String suffix;
    private String nickname;
    private String displayName;
    private int rank;

    public final String getFamilyName() {
        return this.familyName;
    }

    public final String getGivenName() {
        return this.givenName;
    }

    public final String getMiddleName() {
        return this.middleName;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * Joins the parts in a fixed order: family, given, middle, prefix, suffix, nickname, display.
     * A rank outside 1 to 64, such as 0 or 65, leaves the attributes unset. Inside that range the
     * ContactTypeFlags text has its spaces removed, so "A, B" becomes "A,B".
     */
    final Cookie toProperty() {
        Cookie property = new Cookie();
        property.setName(StringDecoder.decode(new byte[] {}));
        property.setEncodedValue(Cookie.joinSegments(new String[] { this.getFamilyName(), this.getGivenName(), this.getMiddleName(), this.getPrefix(), this.getSuffix(), this.getNickname(), this.getDisplayName()}));
        if (rank > 0 && rank <= 64) {
            property.setAttributes(StringUtils.replace(EnumUtils.toString(ContactTypeFlags.class, rank), " ", StringUtils.EMPTY));
        }
        return property;
    }
}
