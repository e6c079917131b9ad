/*
 * Derives three settings objects from one SpanResolver and checks their start values against each
 * other before the instance can be used. The setters are private, so the fields are assigned only
 * here in the constructor and read afterwards through the getters.
 */
package com.belvovio.comparison.internal.layout5;

final class ComparisonSettings2 {
    private BoundsReader firstSettings;
    private SettingsBuffers secondSettings;
    private FormatOptions thirdSettings;

    public ComparisonSettings2(SpanResolver spanResolver) {
        setSecondSettings(new SettingsBuffers(spanResolver.getColBounds()));
        setFirstSettings(new BoundsReader(spanResolver.getColRange()));
        setThirdSettings(new FormatOptions(spanResolver.getResolver()));
        // The first and third objects must already be assigned before these reads. Three checks
        // each throw: column start and Y start both -1; row start and X start both -1; or column
        // start -1 while row start is anything else. E.g. startCol -1, startY 0, startRow 5 passes
        // the first two checks and fails the third.
        if (getFirstSettings().getStartCol() == -1 && getThirdSettings().getStartY() == -1) {
            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(StringDecoder.decode(new byte[] {}));
        }
        if (getFirstSettings().getStartRow() == -1 && getThirdSettings().getStartX() == -1) {
            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(StringDecoder.decode(new byte[] {}));
        }
        if (getFirstSettings().getStartCol() == -1 && getFirstSettings().getStartRow() != -1) {
            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(StringDecoder.decode(new byte[] {}));
        }
    }

    public final BoundsReader getFirstSettings() {
        return firstSettings;
    }

    private void setFirstSettings(BoundsReader value) {
        firstSettings = value;
    }

    public final SettingsBuffers getSecondSettings() {
        return secondSettings;
    }

    private void setSecondSettings(SettingsBuffers value) {
        secondSettings = value;
    }

    public final FormatOptions getThirdSettings() {
        return thirdSettings;
    }

    private void setThirdSettings(FormatOptions value) {
        thirdSettings = value;
    }
}
