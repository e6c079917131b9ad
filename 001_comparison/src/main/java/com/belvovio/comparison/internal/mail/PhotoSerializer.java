/*
 * Writes a photo as an entry with two properties: the bytes turned into text by BytesToString, and
 * a fixed string. The entry is then encoded with the default encoding. Reading uses only the first
 * element of an array inside a nested object and stores its string in the photo's id map. A
 * missing nested object, or an absent or empty array, leaves the photo untouched.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.json.PropertyEntry;
import com.belvovio.comparison.internal.mail.system.json.PropertyList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class PhotoSerializer extends JsonObjectSerializer {


    @Override
    protected byte[] serializeContent() {
        PropertyEntry em = new PropertyEntry();
        em.put(StringDecoder.decode(new byte[]{}), BytesToString.convert(photoBytes));
        em.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        return ByteEncodings.getDefault().getBytes(em.toString());
    }

    private byte[] photoBytes;

    @Override
    protected void readContent(PropertyEntry em, ParamBuilder roundtripToken) {
        if (em.getObject(StringDecoder.decode(new byte[]{})) == null)
            return;
        PropertyList entries = em.getObject(StringDecoder.decode(new byte[]{})).getArray(StringDecoder.decode(new byte[]{}));
        if (entries == null || entries.size() == 0)
            return;
        photo.getId().put(StringDecoder.decode(new byte[]{}), entries.get(0).getString(StringDecoder.decode(new byte[]{})));
    }

    private ContactPhoto photo;


}
