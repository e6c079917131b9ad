/*
 * Descriptor whose getDelegateId decodes and returns a fixed string afresh on every call.
 */
package com.belvovio.comparison.internal.mail;

class AbstractElementConverter$3 extends DelegateDescriptor {
    @Override
    public String getDelegateId() {
        return StringDecoder.decode(new byte[]{});
    }
}
