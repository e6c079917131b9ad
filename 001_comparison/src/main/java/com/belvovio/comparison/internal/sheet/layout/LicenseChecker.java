/*
 * Checks a signed XML license document and, when every check passes, makes this instance the
 * process-wide current license. validate reads a data element and a signature element, maps each
 * value entry through the decoder chosen by LicenseValues.activeScheme, and verifies an RSA
 * signature over the data text. It then consults a signed revocation list loaded from a class
 * resource, compares the subscription date with the date held in LicenseValues.keyTemplate, and
 * checks an optional expiry against today. Most failures store a text in message; some also clear
 * the shared license state. licenseStatus reads current, so it needs a successful validate first
 * unless the bypass flag is set.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.belvovio.comparison.internal.sheet.core.layout.common.LicenseValues;
import com.belvovio.comparison.internal.sheet.core.layout.common.xml.XmlFactories;
import com.belvovio.comparison.internal.sheet.core.layout.common.util.text.encoding.StringDecoder;

class LicenseChecker
{
    /**
     * Checker whose last validate succeeded; set to null when the document lacks the value
     * container or when validate falls through to its final reset block.
     */
    static LicenseChecker current = null;
    /**
     * Text of a failure; validate only ever assigns it and never clears it, so it can still hold
     * an older failure after a later success.
     */
    String message = null;
    /**
     * Raw expiry text from the license, compared digit by digit as yyyyMMdd; stays null when no
     * non-empty expiry entry was seen.
     */
    private String expiry;
    /**
     * Key parts as encoded text, turned into unsigned BigIntegers by CryptoUtil.decodeBytes; which
     * modulus is used depends on the signature length and on which kinds of values the license
     * holds.
     */
    private final String keyN, keyNAlt, keyNSigned, keyNSignedAlt, keyE;
    
    /**
     * Decodes the five key strings once per instance so that verifySignature can reuse them for
     * both the license and the revocation list.
     */
    LicenseChecker()
    {
        keyN = StringDecoder.decode(new byte[] {
        });
        keyNAlt = StringDecoder.decode(new byte[] {
        });
        keyNSigned = StringDecoder.decode(new byte[] {
        });
        keyNSignedAlt = StringDecoder.decode(new byte[] {
        });
        keyE = StringDecoder.decode(new byte[] {
        });
    }
    
    /**
     * Returns 0 when the bypass flag is set or the license has expired, and 1 otherwise;
     * productName is not read, and current must be non-null unless bypass is set.
     */
    static int licenseStatus(String productName)
    {
        if (LicenseFlags.bypass) {
            return 0;
        }
        final Date date = current.expiryDate();
        // A null expiry date counts as unexpired, so a license without an expiry entry always
        // yields 1 here.
        if (date != null && date.before(new Date())) {
            return 0;
        }
        return 1;
    }
    
    void validate(final Document document) {
        if (document != null)
        {
            // Normalizing merges adjacent text nodes, so each later getLastChild call sees an
            // element's whole text as a single node.
            XmlHelper.normalize(document);
            document.getDocumentElement().normalize();
            final Element documentElement = document.getDocumentElement();
            // Takes the first element with each decoded tag anywhere under the root; item(0) gives
            // null when there is none, which sends control to the reset block at the end.
            final Node dataNode = documentElement.getElementsByTagName(StringDecoder.decode(new byte[] {
            })).item(0);
            final Node signatureNode = documentElement.getElementsByTagName(StringDecoder.decode(new byte[] {
            })).item(0);
            if (dataNode != null && signatureNode != null) {
                final NodeList childNodes = dataNode.getChildNodes();
                final Node child = XmlHelper.findChild(childNodes, StringDecoder.decode(new byte[] {
                }));
                // These flags record which kinds of values the license holds, and verifySignature
                // uses them to choose which public key or keys to try.
                boolean hasOtherValue = false;
                boolean hasNoneValue = false;
                Object reserved = null;
                // With no value container, the global state is reset at once and message is left
                // untouched.
                if (child == null) {
                    current = null;
                    LicenseReset.reset();
                    return;
                }
                final NodeList valueNodes = child.getChildNodes();
                final String[] values = new String[valueNodes.getLength()];
                // Walks the value entries from last to first and fills values at the same index.
                // Values equal to either decoded marker become LicenseValues.none directly, and
                // all others go through decodeValue. A FormatException2 thrown there is not caught
                // inside validate and reaches the caller.
                for (int i = valueNodes.getLength() - 1; i > -1; --i) {
                    final Node lastChild = valueNodes.item(i).getLastChild();
                    final String value = (lastChild == null) ? "" : lastChild.getNodeValue();
                    if (value.equals(StringDecoder.decode(new byte[] {
                    })) || value.equals(StringDecoder.decode(new byte[] {
                    }))) {
                        hasNoneValue = true;
                        values[i] = LicenseValues.none;
                    }
                    else {
                        hasOtherValue = true;
                        values[i] = decodeValue(value);
                    }
                }
                // The signature element must have a child node; its text is the encoded signature
                // checked against the flattened data text.
                if (verifySignature(XmlHelper.textOf(dataNode), signatureNode.getLastChild().getNodeValue(), hasOtherValue, hasNoneValue)) {
                    Node lastChild = null;
                    String licenseId = null;
                    String subscriptionDate = null;
                    Object reservedValue = null;
                    try {
                        // Scans the data children from last to first, so when a name repeats, the
                        // first one in document order is assigned last and wins.
                        for (int j = childNodes.getLength() - 1; j > -1; --j) {
                            final Node entry = childNodes.item(j);
                            final String nodeName = entry.getNodeName();
                            // An empty entry of this kind, or a value other than the two decoded
                            // markers, stops validation with a message and leaves current as it
                            // was.
                            if (nodeName.equals(StringDecoder.decode(new byte[] {
                            }))) {
                                lastChild = entry.getLastChild();
                                if (lastChild == null) {
                                    message = StringDecoder.decode(new byte[] {
                                    });
                                    return;
                                }
                                final String nodeValue = lastChild.getNodeValue();
                                if (nodeValue.equals(StringDecoder.decode(new byte[] {
                                })) || nodeValue.equals(StringDecoder.decode(new byte[] {
                                }))) {
                                    continue;
                                }
                                message = StringDecoder.decode(new byte[] {
                                });
                                return;
                            }
                            else if (nodeName.equals(StringDecoder.decode(new byte[] {
                            }))) {
                                lastChild = entry.getLastChild();
                                // An empty license id becomes "", which is then looked up in the
                                // revocation list like any other id.
                                licenseId = ((lastChild == null) ? "" : lastChild.getNodeValue());
                            }
                            else if (nodeName.equals(StringDecoder.decode(new byte[] {
                            }))) {
                                lastChild = entry.getLastChild();
                                // Empty date entries are skipped, so a license whose only
                                // subscription entry is empty fails the null check below.
                                if (lastChild == null) {
                                    continue;
                                }
                                subscriptionDate = lastChild.getNodeValue();
                            }
                            else if (nodeName.equals(StringDecoder.decode(new byte[] {
                            }))) {
                                lastChild = entry.getLastChild();
                                if (lastChild == null) {
                                    continue;
                                }
                                expiry = lastChild.getNodeValue();
                            }
                            else {
                                if (!nodeName.equals(StringDecoder.decode(new byte[] {
                                }))) {
                                    continue;
                                }
                                final Node textNode = entry.getLastChild();
                                final String text = (textNode == null) ? "" : textNode.getNodeValue();
                            }
                        }
                    }
                    catch (FormatException2 ex) {
                        message = ex.getMessage();
                        return;
                    }
                    catch (Exception e) {
                        message = StringDecoder.decode(new byte[] {
                        });
                        return;
                    }
                    if (subscriptionDate == null) {
                        message = StringDecoder.decode(new byte[] {
                        });
                        return;
                    }
                    // When the id is revoked or the list can't be loaded, this block is skipped
                    // and control falls to the reset block at the end.
                    if (isNotRevoked(licenseId)) {
                        // Throws FormatException2 outside any try when no value decoded to none,
                        // so the exception reaches the caller.
                        checkAllowed(values);
                        // compact the template's date into eight digits to compare with the subscription date
                        final char[] charArray = LicenseValues.keyTemplate.toCharArray();
                        // Drops the separators at index 4 and 7; for example, a template beginning
                        // "2024-05-17" becomes "20240517". The template needs at least ten
                        // characters, and subscriptionDate needs at least eight.
                        charArray[4] = charArray[5];
                        charArray[5] = charArray[6];
                        charArray[6] = charArray[8];
                        charArray[7] = charArray[9];
                        // Compares the two dates digit by digit. At the first differing digit, a
                        // smaller template digit passes, and a larger one fails with both dates in
                        // the message. For example, template 20240517 against subscription
                        // 20240301 fails at index 5 because '5' > '3', while equal dates pass.
                        for (int k = 0; k < 8; ++k) {
                            if (charArray[k] < subscriptionDate.charAt(k)) {
                                break;
                            }
                            if (charArray[k] > subscriptionDate.charAt(k)) {
                                message = new StringBuffer(128).append(StringDecoder.decode(new byte[] {
                                })).append(subscriptionDate.substring(0, 4)).append('-').append(subscriptionDate.substring(4, 6)).append('-').append(subscriptionDate.substring(6, 8)).append(StringDecoder.decode(new byte[] {
                                })).append(LicenseValues.keyTemplate).append(StringDecoder.decode(new byte[] {
                                })).toString();
                                return;
                            }
                        }
                        if (expiry != null) {
                            // today's date as eight ASCII digits (yyyyMMdd)
                            final Calendar calendar;
                            final byte[] today = new byte[8];
                            // Calendar field 1 is YEAR, 2 is the zero-based MONTH and 5 is
                            // DAY_OF_MONTH; 48 is the code of '0'. A four-digit year is assumed,
                            // so 2024 gives '2','0','2','4'.
                            int year = (calendar = Calendar.getInstance()).get(1);
                            today[0] = (byte)(year / 1000 + 48);
                            year %= 1000;
                            today[1] = (byte)(year / 100 + 48);
                            year %= 100;
                            today[2] = (byte)(year / 10 + 48);
                            today[3] = (byte)(year % 10 + 48);
                            int month = calendar.get(2);
                            // Zero-based months 0 to 8 are January to September, written as '0'
                            // then month+49; May (4) becomes "05", and October (9) is incremented
                            // to 10 and becomes "10".
                            if (month < 9) {
                                today[4] = 48;
                                today[5] = (byte)(month + 49);
                            }
                            else {
                                ++month;
                                today[4] = (byte)(month / 10 + 48);
                                today[5] = (byte)(month % 10 + 48);
                            }
                            int day = calendar.get(5);
                            // Days are zero-padded the same way, so day 7 becomes "07" and day 23
                            // stays "23".
                            if (day < 10) {
                                today[6] = 48;
                                today[7] = (byte)(day + 48);
                            }
                            else {
                                today[6] = (byte)(day / 10 + 48);
                                today[7] = (byte)(day % 10 + 48);
                            }
                            // Uses the same digit-wise comparison as the subscription check: today
                            // after the expiry fails, and the expiry day itself still passes. A
                            // failure here returns without clearing current or the shared state.
                            for (int l = 0; l < 8; ++l) {
                                if (today[l] < expiry.charAt(l)) {
                                    break;
                                }
                                if (today[l] > expiry.charAt(l)) {
                                    message = StringDecoder.decode(new byte[] {
                                    });
                                    return;
                                }
                            }
                        }
                        // Success publishes the subscription date as the license key; current is
                        // assigned before notifyLoaded runs, so code reached from it sees this
                        // checker.
                        LicenseResources.licenseKey = subscriptionDate;
                        current = this;
                        LicenseState.activate(-1);
                        LicenseNotifier.notifyLoaded();
                        return;
                    }
                }
            }
        }
        // Reached for a null document, missing data or signature element, failed signature, or
        // revoked id or unloadable list. It clears the key, clears the state if it is active for
        // -1, and resets.
        LicenseResources.licenseKey = null;
        if (LicenseState.isActive(-1)) {
            LicenseState.clear();
        }
        current = null;
        LicenseReset.reset();
    }
    
    /**
     * Parses the raw expiry text, so it reflects whatever the last validate stored in expiry.
     */
    Date expiryDate() {
        return LicenseResources.parseDate(expiry);
    }
    
    /**
     * Compares activeScheme with eight decoded names in order, and the first match picks the
     * decoder. Any unmatched scheme uses decodeDefault, so two routes lead there.
     */
    private static String decodeValue(final String value) {
        if (LicenseValues.activeScheme.equals(StringDecoder.decode(new byte[] {
        }))) {
            return decodeDefault(value);
        }
        if (LicenseValues.activeScheme.equals(StringDecoder.decode(new byte[] {
        }))) {
            return decodeA(value);
        }
        if (LicenseValues.activeScheme.equals(StringDecoder.decode(new byte[] {
        }))) {
            return decodeB(value);
        }
        if (LicenseValues.activeScheme.equals(StringDecoder.decode(new byte[] {
        }))) {
            return decodeC(value);
        }
        if (LicenseValues.activeScheme.equals(StringDecoder.decode(new byte[] {
        }))) {
            return decodeD(value);
        }
        if (LicenseValues.activeScheme.equals(StringDecoder.decode(new byte[] {
        }))) {
            return decodePassThrough(value);
        }
        if (LicenseValues.activeScheme.equals(StringDecoder.decode(new byte[] {
        }))) {
            return decodeE(value);
        }
        if (LicenseValues.activeScheme.equals(StringDecoder.decode(new byte[] {
        }))) {
            return decodeF(value);
        }
        return decodeDefault(value);
    }
    
    /**
     * Each of the strict decoders from here to decodeF maps its own listed values to
     * LicenseValues.none and throws FormatException2 with code 9 for anything else. This one
     * accepts six values.
     */
    private static String decodeA(final String value) {
        if (value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return LicenseValues.none;
        }
        throw new FormatException2(9, StringDecoder.decode(new byte[] {
        }));
    }
    
    /**
     * Same strict rule as decodeA, also with six accepted values.
     */
    private static String decodeB(final String value) {
        if (value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return LicenseValues.none;
        }
        throw new FormatException2(9, StringDecoder.decode(new byte[] {
        }));
    }
    
    /**
     * Strict decoder that accepts four values.
     */
    private static String decodeC(final String value) {
        if (value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return LicenseValues.none;
        }
        throw new FormatException2(9, StringDecoder.decode(new byte[] {
        }));
    }
    
    /**
     * Strict decoder that accepts four values.
     */
    private static String decodeD(final String value) {
        if (value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return LicenseValues.none;
        }
        throw new FormatException2(9, StringDecoder.decode(new byte[] {
        }));
    }
    
    /**
     * Never throws: two values are swapped for fixed decoded replacements, four become none, and
     * all others are returned unchanged.
     */
    private static String decodeDefault(final String value) {
        if (value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return StringDecoder.decode(new byte[] {
            });
        }
        if (value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return StringDecoder.decode(new byte[] {
            });
        }
        if (value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return LicenseValues.none;
        }
        return value;
    }
    
    /**
     * Never throws: six listed values become none, and anything else is returned as given.
     */
    private static String decodePassThrough(final String value) {
        if (value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return LicenseValues.none;
        }
        return value;
    }
    
    /**
     * Strict decoder that accepts five values.
     */
    private static String decodeE(final String value) {
        if (value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return LicenseValues.none;
        }
        throw new FormatException2(9, StringDecoder.decode(new byte[] {
        }));
    }
    
    /**
     * Strict decoder with the widest list, nine accepted values.
     */
    private static String decodeF(final String value) {
        if (value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        })) || value.equals(StringDecoder.decode(new byte[] {
        }))) {
            return LicenseValues.none;
        }
        throw new FormatException2(9, StringDecoder.decode(new byte[] {
        }));
    }
    
    /**
     * Turns the data text into bytes in a decoded charset: one exact constant is replaced by
     * another, and any other text goes through a regex replaceAll first. A 256-byte signature
     * selects the alternate modulus and the first algorithm name; any other length selects the
     * primary ones.
     */
    private boolean verifySignature(final String data, final String signatureText, final boolean hasOtherValue, final boolean hasNoneValue) {
        String normalized;
        if (data.equals(StringDecoder.decode(new byte[] {
        }))) {
            normalized = StringDecoder.decode(new byte[] {
            });
        }
        else {
            normalized = data.replaceAll(StringDecoder.decode(new byte[] {
            }), StringDecoder.decode(new byte[] {
            }));
        }
        try {
            final KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[] {
            }));
            final byte[] bytes = normalized.getBytes(StringDecoder.decode(new byte[] {
            }));
            final byte[] signatureBytes = CryptoUtil.decodeBytes(signatureText, StringDecoder.decode(new byte[] {
            }));
            // When a none value is present, the signed key is tried first. A match returns true,
            // and a mismatch returns false unless other values are present too, in which case the
            // plain key below gets a second try.
            if (hasNoneValue) {
                final PublicKey key = keyFactory.generatePublic(new RSAPublicKeySpec(new BigInteger(1, CryptoUtil.decodeBytes((signatureBytes.length == 256) ? keyNSignedAlt : keyNSigned, StringDecoder.decode(new byte[] {
                }))), new BigInteger(1, CryptoUtil.decodeBytes(keyE, StringDecoder.decode(new byte[] {
                })))));
                final Signature verifier = Signature.getInstance((signatureBytes.length == 256) ? StringDecoder.decode(new byte[] {
                }) : StringDecoder.decode(new byte[] {
                }));
                verifier.initVerify(key);
                verifier.update(bytes);
                if (verifier.verify(signatureBytes)) {
                    return true;
                }
                if (!hasOtherValue) {
                    return false;
                }
            }
            // The plain key is the only one tried when no none value was seen, which also covers
            // licenses with no value entries and the revocation list.
            final PublicKey key = keyFactory.generatePublic(new RSAPublicKeySpec(new BigInteger(1, CryptoUtil.decodeBytes((signatureBytes.length == 256) ? keyNAlt : keyN, StringDecoder.decode(new byte[] {
            }))), new BigInteger(1, CryptoUtil.decodeBytes(keyE, StringDecoder.decode(new byte[] {
            })))));
            final Signature verifier = Signature.getInstance((signatureBytes.length == 256) ? StringDecoder.decode(new byte[] {
            }) : StringDecoder.decode(new byte[] {
            }));
            verifier.initVerify(key);
            verifier.update(bytes);
            return verifier.verify(signatureBytes);
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Returns false either when the list is unavailable, with message set by the loader, or when
     * an entry equals the id exactly; a null id never matches.
     */
    private boolean isNotRevoked(final String licenseId) {
        final ArrayList revocationList = loadRevocationList();
        if (revocationList == null) {
            return false;
        }
        for (int i = 0; i < revocationList.size(); ++i) {
            if (((String)revocationList.get(i)).equals(licenseId)) {
                message = StringDecoder.decode(new byte[] {
                });
                return false;
            }
        }
        return true;
    }
    
    /**
     * Builds the resource path from a decoded prefix, the package of LicenseResources with dots
     * turned into slashes, and a decoded suffix. A missing resource makes parse throw, which sets
     * the generic message.
     */
    private ArrayList loadRevocationList() {
        try {
            final InputStream resourceAsStream = LicenseResources.class.getResourceAsStream(StringDecoder.decode(new byte[] {
            }) + LicenseResources.class.getPackage().getName().replace('.', '/') + StringDecoder.decode(new byte[] {
            }));
            final Document doc = XmlFactories.newDocumentBuilder().parse(resourceAsStream);
            XmlHelper.normalize(doc);
            final Element documentElement = doc.getDocumentElement();
            final Node dataNode = documentElement.getElementsByTagName(StringDecoder.decode(new byte[] {
            })).item(0);
            final Node signatureNode = documentElement.getElementsByTagName(StringDecoder.decode(new byte[] {
            })).item(0);
            // The list is verified with the plain key only; a missing element or bad signature
            // returns null without setting message.
            if (dataNode != null && signatureNode != null && verifySignature(XmlHelper.textOf(dataNode), signatureNode.getLastChild().getNodeValue(), true, false)) {
                final ArrayList<String> list = new ArrayList<String>();
                final NodeList childNodes = dataNode.getChildNodes();
                if (childNodes != null) {
                    for (int i = 0; i < childNodes.getLength(); ++i) {
                        if (childNodes.item(i).getNodeName().equals(StringDecoder.decode(new byte[] {
                        }))) {
                            final Node lastChild = childNodes.item(i).getLastChild();
                            // Entries are collected in document order, with "" for an entry that
                            // has no text.
                            list.add((lastChild == null) ? "" : lastChild.getNodeValue());
                        }
                    }
                }
                return list;
            }
        }
        catch (FormatException2 ex) {
            message = ex.getMessage();
        }
        catch (Exception e) {
            message = StringDecoder.decode(new byte[] {
            });
        }
        return null;
    }
    
    /**
     * Passes as soon as one value equals LicenseValues.none, and an empty array always throws
     * FormatException2 with code 9.
     */
    private static void checkAllowed(final String[] values) {
        final String none = LicenseValues.none;
        for (int i = 0; i < values.length; ++i) {
            if (none.equals(values[i])) {
                return;
            }
        }
        throw new FormatException2(9, StringDecoder.decode(new byte[] {
        }));
    }
}
