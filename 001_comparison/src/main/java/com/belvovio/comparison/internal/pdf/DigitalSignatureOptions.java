package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.ColorTable;

/**
 * Digital signature appearance settings.
 */
public final class DigitalSignatureOptions {
    /**
     * False unless changed; the field starts unset.
     */
    private boolean isLocked;
    /**
     * The text defaults to Arial at size 10.
     */
    private String fontName = "Arial";
    private double fontSize = 10;
    /**
     * The background defaults come from ColorTable.
     */
    private PdfColor leftBackground = ColorTable.defaultLeftBackground;
    private PdfColor rightBackground = ColorTable.defaultRightBackground;
    private BorderStyle iconKind = BorderStyle.None;
    /**
     * Date, contact and reason are shown by default, unlike location.
     */
    private boolean showDate = true;
    private boolean showContact = true;
    private boolean showReason = true;
    private String dateLabel = "Date";
    private String contactLabel = "Contact";
    private String reasonLabel = "Reason";
    private String locationLabel = "Location";
    private String signedByText = "Digitally signed by";
    private boolean showLocation = false;
    /**
     * Defaults to indexes 0 through 5. getPageIndexes returns this same array, so a caller's edits
     * change these options.
     */
    private int[] pageIndexes = {0, 1, 2, 3, 4, 5};
    /**
     * Same pattern as dateTimeFormat with the zone designator zzz appended, for example
     * "2020.01.31 14:05:00" plus the zone.
     */
    private String dateTimeZoneFormat = "yyyy.MM.dd HH:mm:ss zzz";
    private String dateTimeFormat = "yyyy.MM.dd HH:mm:ss";
    /**
     * Holds the shared invariant-culture instance rather than a per-object culture.
     */
    private InvariantCulture textStyle = InvariantCulture.getInstance();

    public final boolean isLocked() {
        return this.isLocked;
    }


    /**
     * Gets name of the font.
     */
    public final String getFontName() {
        return this.fontName;
    }


    /**
     * Gets font size.
     */
    public final double getFontSize() {
        return this.fontSize;
    }


    /**
     * Gets background color of the left part.
     */
    public final PdfColor getLeftBackground() {
        return this.leftBackground;
    }


    /**
     * Gets background color of the right part.
     */
    public final PdfColor getRightBackground() {
        return this.rightBackground;
    }


    /**
     * Gets digital signature appearance information about time and date will be shown.
     */
    public final boolean isShowDate() {
        return this.showDate;
    }


    /**
     * Gets digital signature appearance information about contact will be shown.
     */
    public final boolean isShowContact() {
        return this.showContact;
    }


    /**
     * Gets digital signature appearance information about reason will be shown.
     */
    public final boolean isShowReason() {
        return this.showReason;
    }


    /**
     * Gets digital signature appearance information about contact display label.
     */
    public final String getContactLabel() {
        return this.contactLabel;
    }


    /**
     * Gets digital signature appearance information about reason display label.
     */
    public final String getReasonLabel() {
        return this.reasonLabel;
    }


    /**
     * Gets digital signature appearance information about location display label.
     */
    public final String getLocationLabel() {
        return this.locationLabel;
    }


    /**
     * Gets digital signature appearance information about signed by text.
     */
    public final String getSignedByText() {
        return this.signedByText;
    }

    /**
     * Gets the show-location flag.
     */
    public final boolean isShowLocation() {
        return this.showLocation;
    }

    /**
     * Gets digital signature appearance information about page indexes.
     */
    public final int[] getPageIndexes() {
        return this.pageIndexes;
    }

    /**
     * Gets digital signature appearance information about date label.
     */
    public final String getDateLabel() {
        return this.dateLabel;
    }


    /**
     * Gets the date format with time zone.
     */
    public final String getDateTimeZoneFormat() {
        return this.dateTimeZoneFormat;
    }


    /**
     * Gets the date format without time zone.
     */
    public final String getDateTimeFormat() {
        return this.dateTimeFormat;
    }


    /**
     * Gets the culture style of text
     */
    InvariantCulture getTextStyle() {
        return this.textStyle;
    }


    /**
     * Gets icon kind.
     */
    public final BorderStyle getIconKind() {
        return this.iconKind;
    }
}
