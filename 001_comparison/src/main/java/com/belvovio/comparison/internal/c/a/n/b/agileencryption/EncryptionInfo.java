/*
 * Carries the decoded byte values of an encrypted key element and moves them between XML and
 * objects. read hands the XmlReader to EncryptionInfoReader and takes the filled EncryptionInfo
 * and EncryptionSettings from it. It then checks that the declared salt size matches the decoded
 * salt and calls CryptoStreamHelper.checkStartElement on the reader. write emits the same twelve
 * attribute names from a settings object and an info object, turning bit counts back into byte
 * sizes and byte arrays into Base64.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.core.util.Base64Codec;
import com.belvovio.comparison.internal.c.a.n.core.util.NumberHelper;
import com.belvovio.comparison.internal.c.a.n.core.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.n.core.xml.XmlWriter;

public class EncryptionInfo {

    /**
     * Each array holds decoded bytes: read fills them from Base64 attributes, and write
     * Base64-encodes them again with flag 0.
     */
    private byte[] verifierHashInput;
    private byte[] verifierHashValue;
    private byte[] keyValue;
    private byte[] salt;
    private byte[] encryptedKey;

    public byte[] getVerifierHashInput() {
        return verifierHashInput;
    }

    public void setVerifierHashInput(byte[] value) {
        verifierHashInput = value;
    }

    public byte[] getVerifierHashValue() {
        return verifierHashValue;
    }

    public void setVerifierHashValue(byte[] value) {
        verifierHashValue = value;
    }

    public byte[] getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(byte[] value) {
        keyValue = value;
    }

    public byte[] getSalt() {
        return salt;
    }

    public void setSalt(byte[] value) {
        salt = value;
    }

    public void setEncryptedKey(byte[] value){

        encryptedKey = value;
    }

    // The parsed settings are handed back through the first slot of outSetting.
    public static EncryptionInfo read(XmlReader xmlReader, EncryptionSettings[] outSetting) {

        // The reader builds its own empty EncryptionInfo and EncryptionSettings in its
        // constructor, and the values below are taken only after validate() has run over the
        // element.
        EncryptionInfoReader reader = new EncryptionInfoReader(xmlReader);
        reader.validate();

        EncryptionInfo result = reader.getInfo();

        outSetting[0] = reader.getEncryption();

        // The declared saltSize must equal the decoded saltValue length. A saltSize of 16 with a
        // 16-byte salt passes, and a saltSize of 16 with an 8-byte salt throws.
        if (outSetting[0].getSaltSize() != result.getSalt().length)
            throw ExceptionFactory.create("Invalid salt size/data found");

        if (!xmlReader.isEmptyElement())
            CryptoStreamHelper.checkStartElement(xmlReader);

        CryptoStreamHelper.checkStartElement(xmlReader);

        return result;
    }

    public static void write(XmlWriter xmlWriter, EncryptionSettings setting, EncryptionInfo value) {

        // Attribute names match the keys EncryptionInfoReader looks up, so each value written here
        // reads back through the same case. Numbers are formatted with the same Lcid culture the
        // reader parses them with.
        xmlWriter.startElement("p", "encryptedKey", null);
        xmlWriter.writeAttribute("spinCount", NumberHelper.toText(setting.getSpinCount(), Lcid.getCulture()));
        xmlWriter.writeAttribute("saltSize", NumberHelper.toText(setting.getSaltSize(), Lcid.getCulture()));
        // Block and hash sizes are held in bits but written in bytes, undoing the reader's
        // multiply by 8. For example, 128 block bits become blockSize 16, while keyBits is written
        // unchanged.
        xmlWriter.writeAttribute("blockSize", NumberHelper.toText(setting.getCipher().getBlockBits() / 8,
                Lcid.getCulture()));

        xmlWriter.writeAttribute("keyBits", NumberHelper.toText(setting.getCipher().getKeyBits(), Lcid.getCulture()));

        xmlWriter.writeAttribute("hashSize", NumberHelper.toText(setting.getHash().getHashBits() / 8,
                Lcid.getCulture()));

        xmlWriter.writeAttribute("cipherAlgorithm", setting.getCipher().getAlgorithm());
        xmlWriter.writeAttribute("cipherChaining", setting.getCipher().getChaining());
        xmlWriter.writeAttribute("hashAlgorithm", setting.getHash().getAlgorithm());
        xmlWriter.writeAttribute("saltValue", Base64Codec.encode(value.getSalt(), 0));
        xmlWriter.writeAttribute("encryptedVerifierHashInput", Base64Codec.encode(value.getVerifierHashInput(),
                0));
        xmlWriter.writeAttribute("encryptedVerifierHashValue", Base64Codec.encode(value.getVerifierHashValue(),
                0));
        xmlWriter.writeAttribute("encryptedKeyValue", Base64Codec.encode(value.getKeyValue(), 0));
        xmlWriter.endElement();
    }
}
