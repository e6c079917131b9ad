/*
 * Loads a signed XML license from a stream, checks its signature against built-in RSA public keys,
 * and on success stores the object in the static instance and calls LicenseActivator.activate().
 * setLicense parses the stream and passes the document to loadLicense. loadLicense normalizes the
 * entries of one child of the data element, verifies the signature over the data text, and reads
 * the type, product, date and licensee fields. It then checks a signed revocation list bundled as
 * a class resource, the product match, the release date and the expiration date. A missing element
 * or bad signature clears instance and calls LicenseState.reset().
 */
package com.belvovio.comparison.internal.c.a.c;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.belvovio.comparison.internal.vendor.spreadsheet.api.core.ProductInfo;
import com.belvovio.comparison.internal.vendor.spreadsheet.api.core.util.ByteStringDecoder;
import com.belvovio.comparison.internal.vendor.spreadsheet.api.core.util.DocumentBuilderFactories;

/**
 * Each instance holds the fields parsed from one license document; only an instance that passes
 * every check in loadLicense is stored in the static instance field.
 */
public class License {
	/**
	 * Set by loadLicense when a check fails and turned into a CellsException by setLicense;
	 * cleared at the start of each setLicense call so an earlier failure does not carry into the
	 * next load.
	 */
	private String errorMessage = null;

    private String productName;

    private String releaseDate;

    private String expirationDate;

    private String licensee;

    /**
     * One slot per child node of the license element, filled by normalizeValue or with
     * ProductInfo.placeholder; verifyProductMatch later requires the placeholder to be among them.
     */
    private String[] licenseValues;
    
    /**
     * Holds 1 or 2, as returned by parseLicenseType.
     */
    private int licenseType;

    /**
     * Package-visible; points to the last License that passed all checks and is set to null
     * whenever a load ends in the clearing branch.
     */
    static License instance = null;

    /**
     * The four moduli and the exponent are decoded once at class initialization; verifySignature
     * turns them into bytes with ByteDecoder and picks a modulus by signature length.
     */
    private static final String modulusLegacy = ByteStringDecoder.decode(new byte[]{});

    private static final String modulusCurrent = ByteStringDecoder.decode(new byte[]{});

    private static final String modulusFirst = ByteStringDecoder.decode(new byte[]{});

    private static final String modulusSecond = ByteStringDecoder.decode(new byte[]{});

    private static final String publicExponent = ByteStringDecoder.decode(new byte[]{});

    /**
     * A null stream skips parsing, so loadLicense gets null and clears the active license without
     * raising an error; a parse failure is wrapped in a CellsException with code 9 and the parser
     * message appended.
     */
    public void setLicense(InputStream var_contents) {
        this.errorMessage = null;
        Document var_doc = null;

        if (var_contents != null) {
            try {
                var_doc = DocumentBuilderFactories.documentBuilder().parse(var_contents);
            } catch (Exception e) {
                throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}) + e.getMessage());
            }
        } 
        this.loadLicense(var_doc);
        // Only failures that loadLicense records in errorMessage reach this throw; exceptions
        // thrown by helpers such as normalizeValue, isNotRevoked or verifyProductMatch propagate
        // out of loadLicense directly.
        if (this.errorMessage != null) {
            throw new CellsException(9, this.errorMessage);
        }
    }

    private void loadLicense(Document var_licenseDoc) {
        if (var_licenseDoc != null) {
            XmlHelper.normalize(var_licenseDoc);
            var_licenseDoc.getDocumentElement().normalize();
            Element var_root = var_licenseDoc.getDocumentElement();
            // Only the first element with each tag anywhere under the root is used; if either is
            // missing, control falls through to the clearing at the end of the method.
            Node var_dataNode = var_root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{})).item(0);
            Node var_signatureNode = var_root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{})).item(0);
            if (var_dataNode != null && var_signatureNode != null) {
                NodeList var_dataChildren = var_dataNode.getChildNodes();
                Node var_licenseNode = XmlHelper.findChild(var_dataChildren, ByteStringDecoder.decode(new byte[]{}));
                boolean var_hasStandardProduct = false;
                boolean var_hasEmptyProduct = false;
                // A data element without the license child clears the active license and returns
                // without setting errorMessage.
                if (var_licenseNode == null) {
                    instance = null;
                    LicenseState.reset();
                    return;
                } else {
                    NodeList var_licenseChildren = var_licenseNode.getChildNodes();
                    // The array length is the child node count, including any text nodes between
                    // elements, so slots line up with child indexes.
                    this.licenseValues = new String[var_licenseChildren.getLength()];

                    // Each entry counts either as a standard product, which is normalized, or as
                    // an empty product, which becomes the placeholder; the two flags tell
                    // verifySignature which keys to try. A CellsException from normalizeValue here
                    // is outside the try below and leaves loadLicense uncaught.
                    for (int var_i = var_licenseChildren.getLength() - 1; var_i > -1; --var_i) {
                        Node var_child = var_licenseChildren.item(var_i).getLastChild();
                        String var_value = var_child == null ? ByteStringDecoder.decode(new byte[]{}) : var_child.getNodeValue();
                        if (!var_value.equals(ByteStringDecoder.decode(new byte[]{})) && !var_value.equals(ByteStringDecoder.decode(new byte[]{}))) {
                            var_hasStandardProduct = true;
                            this.licenseValues[var_i] = normalizeValue(var_value);
                        } else {
                            var_hasEmptyProduct = true;
                            this.licenseValues[var_i] = ProductInfo.placeholder;
                        }
                    }

                    // A failed signature skips all field parsing and ends in the clearing at the
                    // bottom, with no error message.
                    if (verifySignature(XmlHelper.textOf(var_dataNode), var_signatureNode.getLastChild().getNodeValue(), var_hasStandardProduct, var_hasEmptyProduct)) {
                        try {
                            // Walking backwards means that when an element name repeats, the
                            // occurrence earliest in document order is assigned last and wins; two
                            // product elements at indexes 3 and 7 leave the value from index 3.
                            for (int var_i = var_dataChildren.getLength() - 1; var_i > -1; --var_i) {
                                Node var_current = var_dataChildren.item(var_i);
                                String var_name = var_current.getNodeName();
                                if (var_name.equals(ByteStringDecoder.decode(new byte[]{}))) {
                                    Node var_child = var_current.getLastChild();
                                    this.licenseType = parseLicenseType(var_child == null ? ByteStringDecoder.decode(new byte[]{}) : var_child.getNodeValue());
                                } else if (var_name.equals(ByteStringDecoder.decode(new byte[]{}))) {
                                    Node var_child = var_current.getLastChild();
                                    this.productName = var_child == null ? ByteStringDecoder.decode(new byte[]{}) : var_child.getNodeValue();
                                } else if (var_name.equals(ByteStringDecoder.decode(new byte[]{}))) {
                                    // Release and expiration dates stay null if their element has
                                    // no child, while product name and licensee get a default
                                    // string instead.
                                    Node var_child = var_current.getLastChild();
                                    if (var_child != null) {
                                        this.releaseDate = var_child.getNodeValue();
                                    }
                                } else if (var_name.equals(ByteStringDecoder.decode(new byte[]{}))) {
                                    Node var_child = var_current.getLastChild();
                                    if (var_child != null) {
                                        this.expirationDate = var_child.getNodeValue();
                                    }
                                } else if (var_name.equals(ByteStringDecoder.decode(new byte[]{}))) {
                                    Node var_child = var_current.getLastChild();
                                    this.licensee = var_child == null ? ByteStringDecoder.decode(new byte[]{}) : var_child.getNodeValue();
                                }
                            }
                        } catch (CellsException e) {
                            this.errorMessage = e.getMessage();
                            return;
                        } catch (Exception e) {
                            this.errorMessage = ByteStringDecoder.decode(new byte[]{}) + e.getMessage();
                            return;
                        }

                        // The release date is required here, while the expiration date is
                        // optional.
                        if (this.releaseDate == null) {
                            this.errorMessage = ByteStringDecoder.decode(new byte[]{});
                            return;
                        } else {
                            // isNotRevoked returns false when the bundled revocation list fails
                            // its signature check, which leads to the clearing at the bottom; a
                            // revoked product name throws instead.
                            if (isNotRevoked(this.productName)) {
                                // Throws unless ProductInfo.placeholder is among licenseValues;
                                // any empty-product entry or any code accepted by the check
                                // methods satisfies this.
                                verifyProductMatch(this.licenseValues);
                                // Drop the separators of the version date to get eight comparable characters
                                char[] var_key = ProductInfo.versionKey.toCharArray();
                                var_key[4] = var_key[5];
                                var_key[5] = var_key[6];
                                var_key[6] = var_key[8];
                                var_key[7] = var_key[9];

                                // Compares eight characters as strings: at the first differing
                                // position, a smaller key accepts and a larger key fails, and an
                                // equal run passes. A key shaped yyyy-mm-dd becomes yyyymmdd.
                                // releaseDate needs at least eight characters, or charAt throws.
                                for (int var_i = 0; var_i < 8; ++var_i) {
                                    if (var_key[var_i] < this.releaseDate.charAt(var_i)) {
                                        break;
                                    }

                                    if (var_key[var_i] > this.releaseDate.charAt(var_i)) {
                                        // The message shows the release date as yyyy-mm-dd, built
                                        // from characters 0 to 3, 4 to 5 and 6 to 7.
                                        this.errorMessage = new StringBuffer(128).append(ByteStringDecoder.decode(new byte[]{})).append(this.releaseDate, 0, 4).append('-').append(this.releaseDate, 4, 6).append('-').append(this.releaseDate, 6, 8).append(ByteStringDecoder.decode(new byte[]{})).append(ProductInfo.versionKey).append(ByteStringDecoder.decode(new byte[]{})).toString();
                                        return;
                                    }
                                }

                                // Only checked when an expiration element had text; without one,
                                // no expiry check is made.
                                if (this.expirationDate != null) {
                                    // Encode the current date as ASCII digits for comparison with the expiration date
                                    Calendar var_calendar = Calendar.getInstance();
                                    byte[] var_bound = new byte[11];
                                    // Calendar field 1 is YEAR; each digit is offset by '0', so a
                                    // four-digit year fills positions 0 to 3.
                                    int var_i = var_calendar.get(1);
                                    var_bound[0] = (byte)(var_i / 1000 + '0');
                                    var_bound[1] = (byte)(var_i % 1000 / 100 + '0');
                                    var_bound[2] = (byte)(var_i % 100 / 10 + '0');
                                    var_bound[3] = (byte)(var_i % 10 + '0');
                                    // Field 2 is MONTH, which Calendar counts from 0 for January,
                                    // hence the offset of 49 ('1') instead of 48 and the increment
                                    // in the last branch.
                                    var_i = var_calendar.get(2);
                                    if (var_i < 9) {
                                        var_bound[5] = (byte)(var_i + 49);
                                    } else if (var_i == 9) {
                                        var_bound[4] = 49;
                                    } else {
                                        ++var_i;
                                        var_bound[4] = (byte)(var_i / 10 + '1');
                                        var_bound[5] = (byte)(var_i % 10 + '1');
                                    }

                                    // Field 5 is DAY_OF_MONTH, placed in positions 6 and 7; day 23
                                    // takes the last branch and gives '2' and '3'.
                                    var_i = var_calendar.get(5);
                                    if (var_i < 10) {
                                        var_bound[7] = (byte)(var_i + 48);
                                    } else if (var_i == 10) {
                                        var_bound[6] = 49;
                                    } else {
                                        var_bound[6] = (byte)(var_i / 10 + '0');
                                        var_bound[7] = (byte)(var_i % 10 + '0');
                                    }

                                    // Same first-difference rule as the release check: at the
                                    // first differing position, an earlier current date accepts
                                    // and a later one fails. expirationDate needs at least eight
                                    // characters.
                                    for (int var_j = 0; var_j < 8; ++var_j) {
                                        if (var_bound[var_j] < this.expirationDate.charAt(var_j)) {
                                            break;
                                        }

                                        if (var_bound[var_j] > this.expirationDate.charAt(var_j)) {
                                            this.errorMessage = ByteStringDecoder.decode(new byte[]{});
                                            return;
                                        }
                                    }
                                }

                                // Reached only after every check passes; instance is assigned
                                // before LicenseActivator.activate runs.
                                instance = this;
                                LicenseActivator.activate();
                                return;
                            } 
                        }
                    } 
                }
            } 
        }
        // Reached for a null document, a missing data or signature element, or a failed license
        // signature. It is also reached when the revocation list fails to verify. Each case clears
        // the license without an error message.
        instance = null;
        LicenseState.reset();
    }

    /**
     * Returns null when no expiration date was loaded or it has fewer than eight characters.
     */
    Date getExpirationDate() {
        return parseDate(this.expirationDate);
    }

    /**
     * Chooses one of eight rules by ProductInfo.licenseKind; an unknown kind falls back to
     * mapValue, the same rule as the first branch.
     */
    private static String normalizeValue(String var_val) {
        if (ProductInfo.licenseKind.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return mapValue(var_val);
        } else if (ProductInfo.licenseKind.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return checkPlatform(var_val);
        } else if (ProductInfo.licenseKind.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return checkEdition(var_val);
        } else if (ProductInfo.licenseKind.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return checkVersion(var_val);
        } else if (ProductInfo.licenseKind.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return checkType(var_val);
        } else if (ProductInfo.licenseKind.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return keepValue(var_val);
        } else if (ProductInfo.licenseKind.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return checkLevel(var_val);
        } else if (ProductInfo.licenseKind.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return checkOption(var_val);
        } else {
           return mapValue(var_val);
        }
    }

    /**
     * Accepts only six fixed codes and returns the placeholder for them, so accepted codes satisfy
     * verifyProductMatch; any other code throws CellsException 9 and aborts the load.
     */
    private static String checkPlatform(String var_code) {
        if (!var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
        } else {
            return ProductInfo.placeholder;
        }
    }

    /**
     * Same pattern as checkPlatform, with its own six accepted codes.
     */
    private static String checkEdition(String var_code) {
        if (!var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
        } else {
            return ProductInfo.placeholder;
        }
    }

    /**
     * Same pattern, with four accepted codes.
     */
    private static String checkVersion(String var_code) {
        if (!var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
        } else {
            return ProductInfo.placeholder;
        }
    }

    /**
     * Same pattern, with four accepted codes.
     */
    private static String checkType(String var_code) {
        if (!var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
        } else {
            return ProductInfo.placeholder;
        }
    }

    /**
     * Two codes are replaced by other strings, four become the placeholder, and any other code
     * passes through unchanged; it never throws.
     */
    private static String mapValue(String var_code) {
        if (var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return ByteStringDecoder.decode(new byte[]{});
        } else if (var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return ByteStringDecoder.decode(new byte[]{});
        } else if (var_code.equals(ByteStringDecoder.decode(new byte[]{})) || var_code.equals(ByteStringDecoder.decode(new byte[]{})) || var_code.equals(ByteStringDecoder.decode(new byte[]{})) || var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return ProductInfo.placeholder;
        } else {
            return var_code;
        }
    }

    /**
     * Works the opposite way to the check methods: six listed codes become the placeholder and
     * every other code is kept as is, so it never throws.
     */
    private static String keepValue(String var_code) {
        if (!var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return var_code;
        } else {
            return ProductInfo.placeholder;
        }
    }

    /**
     * Same pattern as checkPlatform, with five accepted codes.
     */
    private static String checkLevel(String var_code) {
        if (!var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
        } else {
            return ProductInfo.placeholder;
        }
    }

    /**
     * Same pattern as checkPlatform, with nine accepted codes.
     */
    private static String checkOption(String var_code) {
        if (!var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{})) && !var_code.equals(ByteStringDecoder.decode(new byte[]{}))) {
            throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
        } else {
            return ProductInfo.placeholder;
        }
    }

    /**
     * Returns true only when a tried key verifies; any exception from key building, decoding or
     * verification yields false. The fourth argument enables the first key pair, and the third
     * decides whether the second pair is tried after the first fails. loadLicense passes
     * hasStandardProduct as the third argument.
     */
    private static boolean verifySignature(String var_text, String var_sig, boolean var_legacyKey, boolean var_hasEmptyProduct) {
        String var_cleaned;
        // One exact text value gets its own replacement; every other text is cleaned with a
        // regular expression before its bytes are signed.
        if (var_text.equals(ByteStringDecoder.decode(new byte[]{}))) {
            var_cleaned = ByteStringDecoder.decode(new byte[]{});
        } else {
            var_cleaned = var_text.replaceAll(ByteStringDecoder.decode(new byte[]{}), ByteStringDecoder.decode(new byte[]{}));
        }

        try {
            KeyFactory var_factory = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}));
            byte[] var_textBytes = var_cleaned.getBytes(ByteStringDecoder.decode(new byte[]{}));
            byte[] var_sigBytes = ByteDecoder.decode(var_sig, ByteStringDecoder.decode(new byte[]{}));
            if (var_hasEmptyProduct) {
                // A 256-byte signature, the size for a 2048-bit RSA modulus, selects the second
                // modulus and its algorithm, and any other length selects the first. BigInteger(1,
                // ...) reads the bytes as a positive magnitude.
                PublicKey var_emptyKey = var_factory.generatePublic(new RSAPublicKeySpec(new BigInteger(1, ByteDecoder.decode(var_sigBytes.length == 256 ? modulusSecond : modulusFirst, ByteStringDecoder.decode(new byte[]{}))), new BigInteger(1, ByteDecoder.decode(publicExponent, ByteStringDecoder.decode(new byte[]{})))));
                Signature var_emptyVerifier = Signature.getInstance(var_sigBytes.length == 256 ? ByteStringDecoder.decode(new byte[]{}) : ByteStringDecoder.decode(new byte[]{}));
                var_emptyVerifier.initVerify(var_emptyKey);
                var_emptyVerifier.update(var_textBytes);
                if (var_emptyVerifier.verify(var_sigBytes)) {
                    return true;
                }

                // Empty entries only try the first pair; standard entries only try the second
                // pair; both kinds try the first pair, then the second.
                if (!var_legacyKey) {
                    return false;
                }
            }

            // The same length rule picks between the current and legacy moduli.
            PublicKey var_key = var_factory.generatePublic(new RSAPublicKeySpec(new BigInteger(1, ByteDecoder.decode(var_sigBytes.length == 256 ? modulusCurrent : modulusLegacy, ByteStringDecoder.decode(new byte[]{}))), new BigInteger(1, ByteDecoder.decode(publicExponent, ByteStringDecoder.decode(new byte[]{})))));
            Signature var_legacyVerifier = Signature.getInstance(var_sigBytes.length == 256 ? ByteStringDecoder.decode(new byte[]{}) : ByteStringDecoder.decode(new byte[]{}));
            var_legacyVerifier.initVerify(var_key);
            var_legacyVerifier.update(var_textBytes);
            return var_legacyVerifier.verify(var_sigBytes);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when the list loaded and does not contain the name, and a null product never
     * matches. A match throws instead of returning false, so revocation surfaces as an exception
     * from setLicense.
     */
    private static boolean isNotRevoked(String var_product) {
        ArrayList var_revoked = loadRevokedList();
        if (var_revoked == null) {
            return false;
        } else {
            for (int var_i = 0; var_i < var_revoked.size(); ++var_i) {
                if (((String)var_revoked.get(var_i)).equals(var_product)) {
                    throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
                }
            }

            return true;
        }
    }

    private static ArrayList loadRevokedList() {
        try {
            // The resource path embeds the package name with dots turned into slashes, so
            // com.belvovio.comparison.internal.c.a.c becomes
            // com/belvovio/comparison/internal/c/a/c.
            InputStream var_cert = License.class.getResourceAsStream(ByteStringDecoder.decode(new byte[]{}) + License.class.getPackage().getName().replace('.', '/') + ByteStringDecoder.decode(new byte[]{}));
            Document var_doc = DocumentBuilderFactories.documentBuilder().parse(var_cert);
            XmlHelper.normalize(var_doc);
            Element var_root = var_doc.getDocumentElement();
            Node var_dataNode = var_root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{})).item(0);
            Node var_sigNode = var_root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{})).item(0);
            // The list is checked with only the second key pair; a missing element or failed
            // signature returns null, which isNotRevoked treats as not valid.
            if (var_dataNode != null && var_sigNode != null && verifySignature(XmlHelper.textOf(var_dataNode), var_sigNode.getLastChild().getNodeValue(), true, false)) {
                ArrayList var_names = new ArrayList();
                NodeList var_children = var_dataNode.getChildNodes();
                if (var_children != null) {
                    // Names are collected in document order from children with one tag; a child
                    // without text adds a default string.
                    for (int var_i = 0; var_i < var_children.getLength(); ++var_i) {
                        if (var_children.item(var_i).getNodeName().equals(ByteStringDecoder.decode(new byte[]{}))) {
                            Node var_child = var_children.item(var_i).getLastChild();
                            var_names.add(var_child == null ? ByteStringDecoder.decode(new byte[]{}) : var_child.getNodeValue());
                        }
                    }
                }

                return var_names;
            } else {
                return null;
            }
        } catch (CellsException e) {
            // Rethrown unchanged so it is not wrapped again; a missing resource or a parse error
            // reaches the next catch and becomes CellsException 9.
            throw e;
        } catch (Exception e) {
            throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Succeeds when any entry equals ProductInfo.placeholder; a null placeholder or no match
     * throws CellsException 9.
     */
    private static void verifyProductMatch(String[] var_names) {
        String var_expected = ProductInfo.placeholder;
        if (var_expected != null) {
            for (int var_i = 0; var_i < var_names.length; ++var_i) {
                if (var_expected.equals(var_names[var_i])) {
                    return;
                }
            }
        }

        throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
    }

    /**
     * Values shorter than eight characters, including null, give null. A new SimpleDateFormat is
     * made per call because that class is not thread-safe. Unparseable text throws
     * IllegalArgumentException instead of ParseException.
     */
    private static Date parseDate(String var_text) {
        if (var_text != null && var_text.length() >= 8) {
            SimpleDateFormat var_format = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}));

            try {
                return var_format.parse(var_text);
            } catch (ParseException e) {
                throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}));
            }
        } else {
            return null;
        }
    }

    /**
     * Maps two fixed strings to 1 and 2; anything else throws, which loadLicense catches and
     * records in errorMessage.
     */
    private static int parseLicenseType(String var_type) {
        if (var_type.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return 1;
        } else if (var_type.equals(ByteStringDecoder.decode(new byte[]{}))) {
            return 2;
        } else {
            throw new CellsException(9, ByteStringDecoder.decode(new byte[]{}));
        }
    }
}
