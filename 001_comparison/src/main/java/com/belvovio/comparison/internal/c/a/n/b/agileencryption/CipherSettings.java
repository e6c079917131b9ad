/*
 * Collects eight XML attributes into cipher, hash and salt settings. The constructor creates empty
 * EncryptionSettings, with cipher and hash info and an AgileEncryptionInfo for the salt, so
 * matchNamespace can write into them as each attribute arrives. validate then checks that the
 * declared salt size matches the length of the decoded salt.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.Palette.XmlReader;
import com.belvovio.comparison.internal.c.a.n.core.common.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.n.core.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.core.util.Base64Codec;
import com.belvovio.comparison.internal.c.a.n.core.util.IntParser;

class CipherSettings extends NamespaceValidator {
    /**
     * The order of these names fixes the indexes used by the switch in matchNamespace, so
     * reordering them changes which setter runs for an attribute.
     */
    private static final StringSwitchMap attributeNames = new StringSwitchMap("blockSize",
            "keyBits",
            "hashSize",
            "cipherAlgorithm",
            "cipherChaining",
            "hashAlgorithm",
            "saltSize",
            "saltValue");

    public CipherSettings(XmlReader stream) {
        super(stream);
        setCipherParams(new EncryptionSettings());
        getCipherParams().setCipher(new CipherAlgorithmInfo());
        getCipherParams().setHash(new HashAlgorithmInfo());
        setSaltData(new AgileEncryptionInfo());
    }

    private EncryptionSettings cipherParams;

    public EncryptionSettings getCipherParams() {
        return cipherParams;
    }

    private void setCipherParams(EncryptionSettings value) {
        cipherParams = value;
    }

    private AgileEncryptionInfo saltData;

    public AgileEncryptionInfo getSaltData() {
        return saltData;
    }

    private void setSaltData(AgileEncryptionInfo value) {
        saltData = value;
    }

    @Override
    protected int getAttributeCount() {
        // Equal to the number of names in attributeNames.
        return 8;
    }

    @Override
    public void validate() {
        // The base checks run first. The salt size attribute is a byte count and is compared with
        // the decoded salt's byte length, so saltSize "16" with a Base64 value that decodes to 16
        // bytes passes.
        super.validate();
        if (getCipherParams().getSaltSize() != getSaltData().getSalt().length)
            throw ExceptionFactory.invalidData("Invalid salt size/data found");
    }

    @Override
    protected boolean matchNamespace(String id, String value) {
        switch (attributeNames.indexOf(id)) {
            case 0:
                // The attribute gives bytes and the setting is stored in bits, so "16" becomes
                // 128.
                getCipherParams().getCipher().setBlockSize(IntParser.parse(value, Lcid.getInvariant()) * 8);
                return true;
            case 1:
                getCipherParams().getCipher().setKeyBits(IntParser.parse(value, Lcid.getInvariant()));
                return true;
            case 2:
                // Converted from bytes to bits like the block size, so "64" becomes 512.
                getCipherParams().getHash().setHashSize(IntParser.parse(value, Lcid.getInvariant()) * 8);
                return true;
            case 3:
                getCipherParams().getCipher().setAlgorithm(value);
                return true;
            case 4:
                getCipherParams().getCipher().setChaining(value);
                return true;
            case 5:
                getCipherParams().getHash().setAlgorithm(value);
                return true;
            case 6:
                // Unlike block and hash sizes, this stays in bytes because validate compares it
                // with the byte length of the decoded salt.
                getCipherParams().setSaltSize(IntParser.parse(value, Lcid.getInvariant()));
                return true;
            case 7:
                // The attribute holds Base64 text, which is decoded to the raw salt bytes.
                getSaltData().setSalt(Base64Codec.decode(value));
                return true;
            default:
                // Returning false reports the attribute name as not handled here.
                return false;
        }
    }
}
