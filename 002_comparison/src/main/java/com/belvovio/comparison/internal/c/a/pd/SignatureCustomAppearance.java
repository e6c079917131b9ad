package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.culture.Culture;

/**
 * Settings for customizing the signature appearance.
 */
public final class SignatureCustomAppearance {
    /**
     * Defaults are English labels, Arial at size 10, and every optional line shown.
     */
    private String fontName = "Arial";
    private double fontSize = 10.0D;
    private boolean showContactInfo = true;
    private boolean showReason = true;
    private boolean showLocation = true;
    private String dateLabel = "Date";
    private String contactInfoLabel = "Contact";
    private String reasonLabel = "Reason";
    private String locationLabel = "Location";
    private String digitalSignedLabel = "Digitally signed by";
    /**
     * The local format differs from dateTimeFormat only by the trailing zzz time zone name. yyyy
     * is a four-digit year and HH a 24-hour clock.
     */
    private String dateTimeLocalFormat = "yyyy.MM.dd HH:mm:ss zzz";
    private String dateTimeFormat = "yyyy.MM.dd HH:mm:ss";
    /**
     * Captured once when the instance is built. A later change of the default culture does not
     * reach existing appearances.
     */
    private Culture formatter = Culture.getDefault();

    public final double getFontSize() {
        return this.fontSize;
    }

    /**
     * Gets a value indicating whether to show contact info string on custom signature appearance.
     * The default is {@code true}.
     */
    public final boolean isShowContactInfo() {
        return this.showContactInfo;
    }

    /**
     * Gets a value indicating whether to show reason string on custom signature appearance.
     * The default is {@code true}.
     */
    public final boolean isShowReason() {
        return this.showReason;
    }

    /**
     * Gets a value indicating whether to show location string on custom signature appearance.
     * The default is {@code true}.
     */
    public final boolean isShowLocation() {
        return this.showLocation;
    }

    /**
     * Returns label for the contact line.
     */
    public final String getContactInfoLabel() {
        return this.contactInfoLabel;
    }

    /**
     * Returns label for the reason line.
     */
    public final String getReasonLabel() {
        return this.reasonLabel;
    }

    /**
     * Returns label for the location line.
     */
    public final String getLocationLabel() {
        return this.locationLabel;
    }

    /**
     * Returns the "digitally signed by" label.
     */
    public final String getDigitalSignedLabel() {
        return this.digitalSignedLabel;
    }

    /**
     * Returns label for the date or time signed line.
     */
    public final String getDateSignedAtLabel() {
        // Backed by the dateLabel field, so its default is "Date".
        return this.dateLabel;
    }

    /**
     * Returns date time format string which is used for local date time formatting.
     * Default is "yyyy.MM.dd HH:mm:ss zzz".
     */
    public final String getDateTimeLocalFormat() {
        return this.dateTimeLocalFormat;
    }

    /**
     * Returns date time format string.
     * Default is "yyyy.MM.dd HH:mm:ss".
     */
    public final String getDateTimeFormat() {
        return this.dateTimeFormat;
    }

    /**
     * Returns formatter used for date time formatting.
     * Default is {@code Culture.getDefault()}.
     */
    Culture getFormatter() {
        return this.formatter;
    }
}
