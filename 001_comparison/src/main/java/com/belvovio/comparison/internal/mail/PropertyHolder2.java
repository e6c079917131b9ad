/*
 * Declares the fields of a MailMessage3 subtype: four ContactField2 text fields, four
 * IdentityComparisonField flags and one NamedComparisonField2, each built with a decoded name and
 * this holder as owner. Java runs the field initializers for firstText, thirdFlag and fourthFlag
 * before the constructor body creates the other six, so all nine exist once construction ends.
 */
package com.belvovio.comparison.internal.mail;

public final class PropertyHolder2 extends MailMessage3 {
    public PropertyHolder2()
    {
        this.secondText = new ContactField2(StringDecoder.decode(new byte[] {}), this);
        this.thirdText = new ContactField2(StringDecoder.decode(new byte[] {}), this);
        this.firstFlag = new IdentityComparisonField(StringDecoder.decode(new byte[] {}), this);
        this.secondFlag = new IdentityComparisonField(StringDecoder.decode(new byte[] {}), this);
        this.fifthText = new ContactField2(StringDecoder.decode(new byte[] {}), this);
        this.timer = new NamedComparisonField2(StringDecoder.decode(new byte[] {}), this);
    }

    /**
     * Field initializers like this one run before the constructor body, whatever their position in
     * the source.
     */
    private final ContactField2 firstText = new ContactField2(StringDecoder.decode(new byte[] {}), this);
    private final ContactField2 secondText;
    private final ContactField2 thirdText;
    private final IdentityComparisonField firstFlag;
    private final IdentityComparisonField secondFlag;
    private final IdentityComparisonField thirdFlag = new IdentityComparisonField(StringDecoder.decode(new byte[] {}), this);
    private final IdentityComparisonField fourthFlag = new IdentityComparisonField(StringDecoder.decode(new byte[] {}), this);
    private final ContactField2 fifthText;
    private final NamedComparisonField2 timer;
}
