/*
 * A contact command that sends requestContact as vCard bytes and keeps the reply contact read from
 * a property entry in responseContact.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.properties.PropertyEntry;
import com.belvovio.comparison.internal.ported.runtime.core.impl.serialization.PropertyWriter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.text.ParamBuilder;

class ContactBinding extends ContactCommand {
    /**
     * Replaced on every parseContact call, so it holds only the most recent reply.
     */
    private Contact responseContact;
    /**
     * Must be set before serialize runs, since the vCard serializer is built from it.
     */
    protected Contact requestContact;

    @Override
    protected byte[] serialize() {
        return new VCardSerializer(requestContact).serialize();
    }

    @Override
    protected void parseContact(PropertyEntry entry, ParamBuilder params) {
        responseContact = new ContactReader(entry).readContact();
    }
    
    @Override
    protected void writeDefaults(PropertyWriter writer) {
        // Writes one default property whose name and value both come from SmtpCommand.decode.
        writer.writeProperty(SmtpCommand.decode(new byte[]{}), 
                 SmtpCommand.decode(new byte[]{}));
    }
}
