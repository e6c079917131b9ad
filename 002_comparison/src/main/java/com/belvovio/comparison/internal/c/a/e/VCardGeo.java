/*
 * Turns a latitude and longitude pair into one vCard property. Each float is formatted with the
 * invariant format provider, so the decimal separator does not depend on the locale, and the two
 * values are then joined with joinValues.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.formatting.FormatProviders;
import com.belvovio.comparison.internal.shaded.office.email.internal.strings.NumberFormatter;

public final class VCardGeo {
    private float latitude;
    private float longitude;

    final VCardProperty buildProperty() {
        String[] values = new String[]{NumberFormatter.format(this.latitude, FormatProviders.getInvariant()), NumberFormatter.format(this.longitude, FormatProviders.getInvariant())};
        VCardProperty property = new VCardProperty();
        property.setName(StringDecoder.decode(new byte[]{}));
        property.setValue(VCardProperty.joinValues(values));
        return property;
    }
}
