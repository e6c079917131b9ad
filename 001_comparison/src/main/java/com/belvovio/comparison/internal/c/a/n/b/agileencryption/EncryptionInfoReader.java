/*
 * Parses the attributes of an encrypted key element into two fresh objects. EncryptionSettings
 * receives the spin count, salt size and the cipher and hash parameters, and EncryptionInfo
 * receives the salt and three encrypted byte arrays. The NamespaceValidator base receives the
 * XmlReader, and matchNamespace maps one name/value pair to one setter call. EncryptionInfo.read
 * then takes both objects through getInfo and getEncryption.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.n.core.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.core.util.Base64Codec;
import com.belvovio.comparison.internal.c.a.n.core.util.NumberHelper;
import com.belvovio.comparison.internal.c.a.n.core.xml.XmlReader;

class EncryptionInfoReader extends NamespaceValidator {

    private EncryptionInfo info;
    public EncryptionInfo getInfo() { return info;}
    private void setInfo(EncryptionInfo value) { info = value;}

    private EncryptionSettings encryption;
    public EncryptionSettings getEncryption() { return encryption;}
    private void setEncryption(EncryptionSettings value) { encryption = value;}

    /**
     * Each name's position is its case number in matchNamespace: spinCount is 0 and
     * encryptedKeyValue is 11. Reordering or inserting a name shifts every later case.
     */
    private static final HeaderOnlyRecordData keys = new HeaderOnlyRecordData(
            "spinCount",
            "saltSize",
            "blockSize",
            "keyBits",
            "hashSize",
            "cipherAlgorithm",
            "cipherChaining",
            "hashAlgorithm",
            "saltValue",
            "encryptedVerifierHashInput",
            "encryptedVerifierHashValue",
            "encryptedKeyValue");

    /**
     * The cipher and hash holders are created here because matchNamespace calls setters on
     * getCipher() and getHash() with no null check.
     */
    public EncryptionInfoReader(XmlReader xmlReader) {

        super(xmlReader);
        setInfo(new EncryptionInfo());
        setEncryption(new EncryptionSettings());
        getEncryption().setCipher(new CipherAlgorithm());
        getEncryption().setHash(new HashFactory());
    }

    @Override
    protected int getExpectedCount() {
        // Equals the number of names in keys, so the two must change together.
        return 12;
    }

    // Sizes given in bytes are stored as bit counts.
    @Override
    protected boolean matchNamespace(String name, String value) {

        // A name whose index falls outside 0 to 11 reaches default and returns false. Every
        // recognized name returns true.
        switch (keys.indexOf(name)) {

            case 0:
                getEncryption().setSpinCount(NumberHelper.parseInt(value, Lcid.getCulture()));
                return true;

            case 1:
                getEncryption().setSaltSize(NumberHelper.parseInt(value, Lcid.getCulture()));
                return true;

            case 2:
                // A blockSize of 16 is stored as 128 block bits.
                getEncryption().getCipher().setBlockBits(NumberHelper.parseInt(value, Lcid.getCulture()) * 8);
                return true;

            case 3:
                // keyBits is already a bit count and is stored without scaling.
                getEncryption().getCipher().setKeyBits(NumberHelper.parseInt(value, Lcid.getCulture()));
                return true;

            case 4:
                // A hashSize of 64 is stored as 512 hash bits.
                getEncryption().getHash().setHashBits(NumberHelper.parseInt(value, Lcid.getCulture()) * 8);
                return true;

            case 5:
                getEncryption().getCipher().setAlgorithm(value);
                return true;

            case 6:
                getEncryption().getCipher().setChaining(value);
                return true;

            case 7:
                getEncryption().getHash().setAlgorithm(value);
                return true;

            case 8:
                // Cases 8 to 11 Base64-decode into EncryptionInfo, while cases 0 to 7 fill the
                // settings.
                getInfo().setSalt(Base64Codec.decode(value));
                return true;

            case 9:
                getInfo().setVerifierHashInput(Base64Codec.decode(value));
                return true;

            case 10:
                getInfo().setVerifierHashValue(Base64Codec.decode(value));
                return true;

            case 11:
                getInfo().setKeyValue(Base64Codec.decode(value));
                return true;

            default:
                return false;
        }
    }
}
