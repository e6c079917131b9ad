/*
 * Holds a contact's data as component objects and lists, and serializes it as a vCard. The writeTo
 * overloads funnel into the options overload, which first validates the stream and options. It
 * then has buildProperties gather VCardProperty items from each component in a fixed order and
 * hands them to VCardSerializer. The int overload accepts only mode 0, and the stream-only
 * overload uses the VCardSaveOptions defaults. The nested callback classes call into these same
 * overloads.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.strings.StringHelper;
import com.belvovio.comparison.internal.shaded.office.email.internal.types.ObjectCasts;
import com.belvovio.comparison.internal.shaded.office.email.system.Enum;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.specialized.StringCollection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.shaded.office.email.system.io.Stream;

import java.util.Iterator;

public final class VCardContact {
    private VCardIdentificationInfo identification;
    private VCardDeliveryAddressCollection deliveryAddresses = new VCardDeliveryAddressCollection();
    private VCardTelephoneNumberCollection telephoneNumbers = new VCardTelephoneNumberCollection();
    private VCardEmailCollection emails = new VCardEmailCollection();
    private String title;
    private String note;
    private VCardGeo geo;
    private VCardOrganization organization;
    private VCardExplanatoryInfo explanatoryInfo;
    private VCardSecurity security;
    private StringCollection extraValues = new StringCollection();

    /**
     * The components used by buildProperties are created eagerly, so a fresh contact still emits
     * the explanatory revision property. The geo field stays null and is skipped until it is set.
     */
    public VCardContact() {
        this.explanatoryInfo = new VCardExplanatoryInfo();
        this.identification = new VCardIdentificationInfo();
        this.organization = new VCardOrganization();
        this.security = new VCardSecurity();
    }

    /**
     * Uses the default VCardSaveOptions. VCardAgent.buildCard and the first callback class go
     * through this overload.
     */
    void writeTo(Stream stream) {
        writeTo(stream, VCardSaveOptions.getDefault());
    }

    /**
     * Only saveMode 0 is supported, and it maps to the default options; every other value throws
     * NotSupportedException.
     */
    void writeTo(Stream stream, int saveMode) {
        switch (saveMode) {
            case 0:
                writeTo(stream, VCardSaveOptions.getDefault());
                return;
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * The checks run in order: null stream, null options, non-writable stream, then the save
     * format. Each failure throws before anything is written to the stream.
     */
    void writeTo(Stream stream, ContactSaveOptions options) {
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (options == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (!stream.canWrite()) {
            throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        } else {
            switch (options.getSaveFormat()) {
                case 0:
                    // Format 0 requires the options to actually be VCardSaveOptions. tryCast
                    // yields null otherwise, which becomes an ArgumentException.
                    VCardSaveOptions vCardOptions = ObjectCasts.tryCast(options, VCardSaveOptions.class);
                    if (vCardOptions == null) {
                        throw new ArgumentException(StringDecoder.decode(new byte[]{}));
                    } else if (!Enum.isDefined(ObjectCasts.typeOf(VCardVersion.class), vCardOptions.getVersion())) {
                        throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
                    } else {
                        // Properties are built fresh on each call, so the revision timestamp
                        // reflects the time of this write.
                        VCardSerializer.write(stream, buildProperties(), vCardOptions);
                    }
                    return;
                default:
                    throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
            }
        }
    }

    /**
     * Collects properties in a fixed order: identification, addresses, emails, explanatory info,
     * geo, title, organization, security, telephone numbers, note. Each component is null-checked,
     * and a null or empty title or note is left out.
     */
    private VCardPropertyWriter buildProperties() {
        VCardPropertyWriter writer = new VCardPropertyWriter();
        if (this.identification != null) {
            this.identification.fillProperties(writer);
        }
        if (this.deliveryAddresses != null) {
            Iterator<VCardDeliveryAddress> iterator = this.deliveryAddresses.iterator();
            while (iterator.hasNext()) {
                VCardDeliveryAddress address = iterator.next();
                // Each address adds two items, one from buildProperty(false) and one from
                // buildProperty(true), so three addresses add six items.
                writer.addItem(address.buildProperty(false));
                writer.addItem(address.buildProperty(true));
            }
        }
        if (this.emails != null) {
            for (VCardEmail email : this.emails) {
                writer.addItem(email.buildProperty());
            }
        }
        if (this.explanatoryInfo != null) {
            this.explanatoryInfo.fillProperties(writer);
        }
        if (this.geo != null) {
            // Geo is added as a keyed property, and its buildProperty joins latitude and
            // longitude.
            writer.addProperty(StringDecoder.decode(new byte[]{}), this.geo.buildProperty());
        }
        if (!StringHelper.isNullOrEmpty(this.title)) {
            VCardProperty property = new VCardProperty();
            property.setName(StringDecoder.decode(new byte[]{}));
            property.setValue(this.title);
            writer.addProperty(StringDecoder.decode(new byte[]{}), property);
        }
        if (this.organization != null) {
            this.organization.writeProperties(writer);
        }
        if (this.security != null) {
            this.security.writeProperties(writer);
        }
        if (this.telephoneNumbers != null) {
            for (VCardTelephoneNumber number : this.telephoneNumbers) {
                writer.addItem(number.toProperty());
            }
        }
        if (!StringHelper.isNullOrEmpty(this.note)) {
            VCardProperty property = new VCardProperty();
            property.setName("");
            property.setValue(this.note);
            writer.addProperty("", property);
        }
        return writer;
    }
}
