/*
 * Lets subclasses keep each property either in their own fields or in an attached BaseState. While
 * source is null, a lookup returns the fallback the caller passes, and a store only updates the
 * caller's one-element array. Once a source is set, lookups read from the source and stores write
 * to both the source and the caller's field. Subclasses implement setSource to attach a store and
 * push their state into it.
 */
package com.belvovio.comparison.internal.mail;

public abstract class StyleBase {

    /**
     * Backing store. Null means values live only in the subclass's fields, and every method below
     * checks it first.
     */
    BaseState source;

    abstract void setSource(BaseState value);

    /**
     * With a source, the source's value is returned even if it is null, and defaultValue is
     * ignored.
     */
    String lookupString(long propertyID, String defaultValue) {
        if (source != null) {
            return source.getString(propertyID);
        }
        return defaultValue;
    }

    /**
     * ref[0] is updated in both cases, so a subclass's cached field always holds the last value
     * stored.
     */
    void storeString(long propertyID, String value, String[] ref) {
        if (source != null) {
            CodePageUtil.setString(propertyID, value, source);
        }
        ref[0] = value;
    }

    /**
     * propertyID is an index here, which getPropertyTag turns into the full tag before the read.
     */
    String lookupStringByIndex(int propertyID, String defaultValue) {
        if (source != null) {
            return source.getString(source.getPropertyTag(propertyID));
        }
        return defaultValue;
    }

    void storeStringByIndex(int propertyID, String value, com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey t, String[] ref) {
        if (source != null) {
            // The type code passed to setProperty depends on isUnicode, and the bytes come from
            // the source's own encoding.
            int k = (source.isUnicode()) ? 31 : 30;
            com.belvovio.comparison.internal.vendor.api.mail.system.text.ByteEncodings encoding = source.getEncoding();
            source.setProperty(k, encoding.getBytes(value), propertyID, t.getValue());
        }
        ref[0] = value;
    }

    /**
     * Only a tag above 1 is looked up, and a smaller tag or a missing property yields false.
     * defaultValue is returned only when there is no source.
     */
    boolean lookupBoolean(int propertyID, boolean defaultValue) {
        if (source != null) {
            long intPropID = source.getPropertyTag(propertyID);
            if (intPropID > 1) {
                PropertyValue propp = source.getProperties().get(intPropID);
                if (propp != null) {
                    return propp.getBoolean();
                }
                return false;
            }
        } else {
            return defaultValue;
        }
        return false;
    }

    /**
     * Without a source, recip is returned as is. With one, the result starts as a copy of EMPTY,
     * so a tag of 1 or less yields an empty list; otherwise whatever tryGetProperty leaves in ref
     * is copied into it.
     */
    com.belvovio.comparison.internal.enumsupport.AddressList lookupObject(int index, com.belvovio.comparison.internal.enumsupport.AddressList recip) {

        com.belvovio.comparison.internal.enumsupport.AddressList res = com.belvovio.comparison.internal.enumsupport.AddressList.EMPTY.copy();

        if (source != null) {
            long intPropID = source.getPropertyTag(index);
            if (intPropID > 1) {
                com.belvovio.comparison.internal.enumsupport.AddressList[] ref = new com.belvovio.comparison.internal.enumsupport.AddressList[]{res};
                source.tryGetProperty(intPropID, ref);
                ref[0].copyTo(res);
            }
        } else {
            return recip;
        }
        return res;
    }
}
