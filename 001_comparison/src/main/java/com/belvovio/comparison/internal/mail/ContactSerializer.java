/*
 * Converts a contact between its forms. Writing turns sourceContact into vCard bytes through
 * VCardSerializer, and reading builds contact from a parsed property entry through ContactReader.
 * No attributes are written.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.json.PropertyEntry;
import com.belvovio.comparison.internal.mail.system.serialization.AttributeWriter;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class ContactSerializer extends JsonObjectSerializer {
    @Override
    protected void writeAttributes(AttributeWriter fileStream) {
    }

    protected Contact sourceContact;

    @Override
    protected byte[] serializeContent() {
        return new VCardSerializer(sourceContact).serialize();
    }

    private Contact contact;

    @Override
    protected void readContent(PropertyEntry em, ParamBuilder roundtripToken) {
        contact = new ContactReader(em).read();
    }
}
