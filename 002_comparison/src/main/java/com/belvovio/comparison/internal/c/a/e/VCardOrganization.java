/*
 * Turns the organization fields of a contact into vCard properties and hands each one to a
 * VCardPropertyWriter in a fixed order: name, sort string, agent card, the joined unit list, then
 * the photo. Each property is written only when its source is set, so an organization with nothing
 * set writes nothing. The unit list is built from the additional units with the main unit placed
 * first, and VCardProperty.joinValues turns it into one value.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.internal.text.StringHelper;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.List;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.specialized.StringCollection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

import java.util.Iterator;

/**
 * Stores organization information.
 */
public final class VCardOrganization {
    private String organizationName;
    private String sortString;
    private VCardPhoto photo;
    private VCardAgent agent;
    private String organizationUnit;
    private StringCollection additionalUnits = new StringCollection();

    final void writeProperties(VCardPropertyWriter propertyWriter) {
        // A null writer fails at once, before any property is added, so nothing is half-written.
        if (propertyWriter == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (!StringHelper.isNullOrEmpty(this.organizationName)) {
            VCardProperty p = new VCardProperty();
            p.setName(StringDecoder.decode(new byte[]{}));
            p.setValue(this.organizationName);

            propertyWriter.addProperty(StringDecoder.decode(new byte[]{}), p);
        }

        if (!StringHelper.isNullOrEmpty(this.sortString)) {
            VCardProperty p = new VCardProperty();
            p.setName(StringDecoder.decode(new byte[]{}));
            p.setValue(this.sortString);

            propertyWriter.addProperty(StringDecoder.decode(new byte[]{}), p);
        }

        if (this.agent != null) {
            // The agent is written as the card that buildCard produces, not as a plain text value.
            propertyWriter.addProperty(StringDecoder.decode(new byte[]{}), this.agent.buildCard());
        }

        List<String> orgUnits = new List<String>();
        // A null or empty additional-unit collection leaves orgUnits empty, so the unit property
        // then depends only on organizationUnit.
        if (this.additionalUnits != null && this.additionalUnits.size() > 0) {
            Iterator iterator = this.additionalUnits.iterator();
            while (iterator.hasNext()) {
                orgUnits.addItem((String) iterator.next());
            }
        }

        // The main unit always goes first, even when only additional units are set.
        if (!StringHelper.isNullOrEmpty(this.organizationUnit) || orgUnits.size() > 0) {
            // Example: main unit X with additional units A and B gives X, A, B for joinValues.
            // With no main unit, slot 0 still takes whatever organizationUnit holds, null or
            // empty.
            orgUnits.insertItem(0, this.organizationUnit);

            VCardProperty p = new VCardProperty();
            p.setName(StringDecoder.decode(new byte[]{}));
            p.setValue(VCardProperty.joinValues(orgUnits.toArray(new String[0])));

            propertyWriter.addProperty(StringDecoder.decode(new byte[]{}), p);
        }

        if (photo != null) {
            // The photo builds its own property from the name passed here; see
            // VCardPhoto.toProperty.
            propertyWriter.addProperty(StringDecoder.decode(new byte[]{}), photo.toProperty(StringDecoder.decode(new byte[]{})));
        }
    }
}
