/*
 * Loads and checks a signed XML license. load parses the stream, and readLicenseXml takes the
 * product names, edition, licensee and two dates, then verifies an RSA signature over a text
 * rendering of the products element. load then refuses licensees found on two signed resource
 * lists, requires an accepted product name and checks both dates. Only when every check passes
 * does the instance become the static currentLicense, which getLicenseType reads, and key data is
 * published through LicenseFlags. The two resource lists are parsed once and kept in static fields
 * for later loads.
 */
package com.belvovio.comparison.internal.layout5;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.util.Date;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class License2 {
    /**
     * Parser feature switched on for every DocumentBuilderFactory this class creates, set before
     * secure processing.
     */
    private static final String xmlFeatureName = StringDecoder2.decode(new byte[]{});
    /**
     * Compared with XorKeyEncoder output in matchesHost and load; a product whose encoding equals
     * it counts as matched.
     */
    private static final byte[] keyHash = {};
    /**
     * Filled lazily by load and reused by later loads. The first list refuses a licensee outright;
     * the second refuses one only when hasSignedProducts is set.
     */
    private static StringDedupCache cachedProducts = null;
    private static StringDedupCache cachedEvaluationProducts = null;
    /**
     * Assigned only at the end of a fully successful load.
     */
    private static License2 currentLicense = null;
    private ProductEdition edition;
    private Date licenseExpiry;
    /**
     * Result of matchesHost over productNames. It selects the verification key and turns on the
     * evaluation-list check in load.
     */
    private boolean hasSignedProducts;
    private String[] productNames;
    private String licensee;
    private LicenseType licenseType = LicenseType.Evaluation;
    private Date subscriptionEnd;

    /**
     * Both parts arrive as encoded text. After decoding, leading zero bytes are dropped and the
     * rest is read as a positive big-endian magnitude. The key factory named by the table entry
     * must accept an RSAPublicKeySpec.
     */
    private static PublicKey createPublicKey(String encodedModulus, String encodedExponent) throws Exception {
        byte[] modulusBytes = com.belvovio.comparison.internal.shared.engine.core.system.Defaults.Convert.decode(encodedModulus);
        byte[] exponentBytes = com.belvovio.comparison.internal.shared.engine.core.system.Defaults.Convert.decode(encodedExponent);
        byte[] strippedModulus = stripLeadingZeros(modulusBytes);
        byte[] strippedExponent = stripLeadingZeros(exponentBytes);
        BigInteger modulus = new BigInteger(1, strippedModulus);
        BigInteger exponent = new BigInteger(1, strippedExponent);
        RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
        return KeyFactory.getInstance(XorStringTable.text34).generatePublic(spec);
    }

    /**
     * Applies two fixed replacements, then trims only when every remaining character is a space.
     * For example, "   " becomes "" and an empty string stays empty, while text with any other
     * character keeps its spaces.
     */
    private static String normalize(String value) {
        String result = value.replace(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[0])).replace(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[0]));

        boolean onlySpaces = true;
        char[] chars = result.toCharArray();
        for (char ch : chars) {
            if (ch != ' ') {
                onlySpaces = false;
                break;
            }
        }

        if (onlySpaces) {
            return result.trim();
        }
        return result;
    }

    /**
     * Renders an element for signature checks: its name between the table's delimiter strings,
     * then content, then a closing marker with the name. Node type 1 is ELEMENT_NODE and 3 is
     * TEXT_NODE. With several children each is rendered in turn, and non-element children such as
     * whitespace text add nothing, so layout whitespace between elements does not change the
     * signed bytes. With exactly one child, only a text child is written, normalized and with
     * three delimiter strings replaced.
     */
    private static String nodeToString(Node node) {
        String result = StringDecoder2.decode(new byte[0]);
        if (node.getNodeType() == 1) {
            result += XorStringTable.text23 + node.getNodeName() + XorStringTable.text20;
            NodeList childNodes = node.getChildNodes();
            if (childNodes.getLength() == 1) {
                Node childNode = childNodes.item(0);
                if (childNode.getNodeType() == 3) {
                    String textValue = normalize(childNode.getNodeValue()).replace(XorStringTable.text09, XorStringTable.text10).replace(XorStringTable.text23, XorStringTable.text24).replace(XorStringTable.text20, XorStringTable.text21);
                    result += textValue;
                }
            } else {
                for (int i = 0; i < childNodes.getLength(); ++i) {
                    Node childNode = childNodes.item(i);
                    result += nodeToString(childNode);
                }
            }

            result += XorStringTable.text23 + StringDecoder2.decode(new byte[]{}) + node.getNodeName() + XorStringTable.text20;
        }

        return result;
    }

    /**
     * readText returns this same default string for a missing element, so that case yields the
     * fixed Date built from the constant instead of a parse. Any other text must match the
     * pattern, or ParseException propagates.
     */
    private static Date readDate(Element parent, String tagName) throws ParseException {
        String dateStr = readText(parent, tagName);
        if (!StringDecoder2.decode(new byte[0]).equals(dateStr)) {
            return DateFormatHelper.parse(XorStringTable.text43, dateStr);
        } else {
            return new Date(253402300799999L);
        }
    }

    /**
     * getElementsByTagName searches all descendants, so this returns the first match in document
     * order at any depth, or null.
     */
    private static Element findChild(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() > 0 ? (Element) nodes.item(0) : null;
    }

    Date getLicenseExpiry() {
        return this.licenseExpiry;
    }

    static LicenseType getLicenseType() {
        // The edition lookups only validate the constants; their results are not used.
        String productName;
        switch (ProductEdition.Professional) {
            case Professional:
                productName = XorStringTable.text32;
                break;
            case Enterprise:
                productName = XorStringTable.text19;
                break;
            default:
                throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text22);
        }

        switch (ProductEdition.Professional) {
            case Professional:
                productName = XorStringTable.text32;
                break;
            case Enterprise:
                productName = XorStringTable.text19;
                break;
            default:
                throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text22);
        }

        long currentTime = (new Date()).getTime();
        // && binds tighter than ||, so the last two terms form one clause. getYear counts from
        // 1900, so 199 means a subscription end in 2099 or later. In that case, a clock value
        // whose milliseconds modulo 10 equal 3 also yields Evaluation. The other clauses give
        // Evaluation when nothing is loaded, the loaded license is an evaluation, or its expiry is
        // already past.
        boolean shouldReturnTrialCode = License2.currentLicense == null || License2.currentLicense.licenseType == LicenseType.Evaluation || License2.currentLicense.getLicenseExpiry().getTime() < currentTime || License2.currentLicense.subscriptionEnd.getYear() >= 199 && currentTime % 10L == 3L;
        return shouldReturnTrialCode ? LicenseType.Evaluation : LicenseType.Licensed;
    }

    /**
     * Takes the first child node's value of the first matching descendant, so a found element must
     * contain a node. A missing element yields the default string that readDate tests for.
     */
    private static String readText(Element parent, String name) {
        Element child = findChild(parent, name);
        return child != null ? child.getFirstChild().getNodeValue() : StringDecoder2.decode(new byte[0]);
    }

    /**
     * Example: [0, 0, 5, 7] gives [5, 7]; [0, 0] gives an empty array; an array with no leading
     * zero comes back unchanged.
     */
    private static byte[] stripLeadingZeros(byte[] array) {
        // Ends as the index of the last leading zero, or -1 when there is none. The increment then
        // turns it into the count of bytes to skip.
        int offset = -1;

        for (int i = 0; i < array.length && array[i] == 0; ++i) {
            offset = i;
        }

        ++offset;
        byte[] result;
        if (offset > 0) {
            result = new byte[array.length - offset];
            System.arraycopy(array, offset, result, 0, result.length);
        } else {
            // No leading zero: the input array itself is returned, not a copy.
            result = array;
        }

        return result;
    }

    /**
     * Checks the signature against nodeToString(node) encoded with the table's charset; a null
     * node checks the empty-value rendering instead. The algorithm is chosen from the decoded
     * signature bytes, and signed chooses which modulus getOid supplies, so callers must settle
     * that flag first. A failed check throws LicenseException.
     */
    private static void verifySignature(Node node, Node signature, boolean signed) throws Exception {
        // The edition lookups only validate the constants; their results are not used.
        String version;
        switch (ProductEdition.Professional) {
            case Professional:
                version = XorStringTable.text32;
                break;
            case Enterprise:
                version = XorStringTable.text19;
                break;
            default:
                throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text22);
        }

        switch (ProductEdition.Professional) {
            case Professional:
                version = XorStringTable.text32;
                break;
            case Enterprise:
                version = XorStringTable.text19;
                break;
            default:
                throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text22);
        }

        byte[] nodeBytes = (node != null ? nodeToString(node) : com.belvovio.comparison.internal.shared.engine.core.system.Defaults.EmptyValues.EMPTY).getBytes(XorStringTable.text40);
        byte[] signatureBytes = com.belvovio.comparison.internal.shared.engine.core.system.Defaults.Convert.decode(signature != null ? signature.getFirstChild().getNodeValue() : StringDecoder2.decode(new byte[0]));
        SignatureAlgorithm signatureAlgorithm = SignatureAlgorithm.fromKeyLength(signatureBytes);
        Signature verifier = Signature.getInstance(signatureAlgorithm.getAlgorithmName());
        CryptoSettings.setKeySize(128);
        CryptoSettings.setStrictMode(false);
        PublicKey publicKey = createPublicKey(signatureAlgorithm.getOid(signed), XorStringTable.text02);
        verifier.initVerify(publicKey);
        verifier.update(nodeBytes);
        if (!verifier.verify(signatureBytes)) {
            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text08);
        }
    }

    /**
     * Returns true as soon as any product either matches the fixed decoded value via
     * EmptyValues.matches or encodes to keyHash. An empty array gives false. One encoder is reused
     * for every name.
     */
    static boolean matchesHost(String[] products) {
        XorKeyEncoder encoder = new XorKeyEncoder();

        for (int i = 0; i < products.length; ++i) {
            if (com.belvovio.comparison.internal.shared.engine.core.system.Defaults.EmptyValues.matches(products[i], StringDecoder2.decode(new byte[]{}))) {
                return true;
            }

            byte[] hash = encoder.encode(products[i]);
            if (CollectionHelper.bytesEqual(hash, keyHash)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Accepts a name equal to one of several fixed names built from table entries and
     * ResourcePaths parts. Two of them count only when ResourcePaths.suffixB equals text17. The
     * final else returns true for a name equal to either decoded literal tested in the preceding
     * condition.
     */
    static boolean isTrustedName(String productName) {
        if (productName.equals(XorStringTable.text12 + ResourcePaths.suffixB)) {
            return true;
        } else if (productName.equals(XorStringTable.text06 + ResourcePaths.suffixB)) {
            return true;
        } else if (XorStringTable.text11.equals(productName) && XorStringTable.text17.equals(ResourcePaths.suffixB)) {
            return true;
        } else if (!productName.equals(StringDecoder2.decode(new byte[]{}))
                && !productName.equals(StringDecoder2.decode(new byte[]{}))) {
            if (productName.equals(ResourcePaths.combinedC)) {
                return true;
            } else {
                return productName.equals(ResourcePaths.prefixB) && XorStringTable.text17.equals(ResourcePaths.suffixB)
                        ? true : productName.equals(ResourcePaths.prefixB + XorStringTable.text31);
            }
        } else {
            return true;
        }
    }

    /**
     * Reads a bundled XML list through LicenseHolder's class loader, verifies its signature the
     * same way as a license, and stores the text of each listed element. A missing resource throws
     * LicenseException. The finally block closes the stream even when parsing or verification
     * fails.
     */
    private static StringDedupCache loadProducts(String path, boolean base64) throws Exception {
        InputStream in = LicenseHolder.class.getResourceAsStream(path);
        if (in == null) {
            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text14);
        } else {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature(xmlFeatureName, true);
                factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, Boolean.TRUE);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(in);
                Element root = document.getDocumentElement();
                Element productsNode = findChild(root, XorStringTable.text15);

                // This runs only with assertions enabled. Otherwise a null products element
                // reaches verifySignature, which then checks the empty rendering.
                assert productsNode != null;

                Element signatureNode = findChild(root, XorStringTable.text36);
                // Verification comes before any entry is read, so a list with a bad signature
                // produces no cache.
                verifySignature(productsNode, signatureNode, base64);
                StringDedupCache cache = new StringDedupCache();
                if (productsNode != null) {
                    NodeList productNodes = productsNode.getElementsByTagName(XorStringTable.text37);

                    for (int i = 0; i < productNodes.getLength(); ++i) {
                        Node product = productNodes.item(i);
                        cache.store(new ValueHolder2<>(product.getFirstChild().getNodeValue()));
                    }
                }

                return cache;
            } finally {
                in.close();
            }
        }
    }

    /**
     * Returns false when the products element, the signature element or the inner list is missing;
     * otherwise it fills the fields. An unknown edition string throws rather than returning false.
     */
    boolean readLicenseXml(Document doc) throws Exception {
        Element root = doc.getDocumentElement();
        Element productsNode = findChild(root, XorStringTable.text15);
        if (productsNode == null) {
            return false;
        } else {
            Element signatureNode = findChild(root, XorStringTable.text36);
            if (signatureNode == null) {
                return false;
            } else {
                Element productsElement = findChild(productsNode, XorStringTable.text30);
                if (productsElement == null) {
                    return false;
                } else {
                    NodeList productNodes = productsElement.getElementsByTagName(XorStringTable.text29);
                    this.productNames = new String[productNodes.getLength()];

                    for (int i = 0; i < this.productNames.length; ++i) {
                        this.productNames[i] = productNodes.item(i).getFirstChild().getNodeValue();
                    }

                    // Must run before verifySignature because its result picks the modulus used
                    // for verification.
                    this.hasSignedProducts = matchesHost(this.productNames);
                    verifySignature(productsNode, signatureNode, this.hasSignedProducts);
                    String editionValue = readText(productsNode, XorStringTable.text18);
                    if (XorStringTable.text32.equals(editionValue)) {
                        this.edition = ProductEdition.Professional;
                    } else {
                        if (!XorStringTable.text19.equals(editionValue)) {
                            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text22);
                        }

                        this.edition = ProductEdition.Enterprise;
                    }

                    this.licensee = readText(productsNode, XorStringTable.text35);
                    // A missing date element comes back as readDate's fixed Date rather than
                    // failing.
                    this.subscriptionEnd = readDate(productsNode, XorStringTable.text39);
                    this.licenseExpiry = readDate(productsNode, XorStringTable.text26);
                    return true;
                }
            }
        }
    }

    /**
     * The order matters. LicenseFlags is cleared first, so a load that throws leaves empty data
     * behind. Then the XML is read and verified, the cached lists are loaded on first use, and the
     * licensee, product and date checks run. licenseType, the flags and currentLicense change only
     * after all of these pass.
     */
    void load(InputStream stream) throws Exception {
        if (stream == null) {
            throw new NullPointerException(XorStringTable.text38);
        } else {
            Pair<byte[], Boolean> emptyData = new Pair<>(new byte[0], false);
            LicenseFlags.setLicenseData(emptyData);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(xmlFeatureName, true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, Boolean.TRUE);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(stream);
            if (!this.readLicenseXml(doc)) {
                throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text08);
            } else {
                StringDedupCache products = cachedProducts;
                StringDedupCache evaluationProducts = cachedEvaluationProducts;
                if (products == null) {
                    products = loadProducts(LicenseListPaths.productsPath(), false);
                    cachedProducts = products;
                }

                if (evaluationProducts == null) {
                    evaluationProducts = loadProducts(LicenseListPaths.evaluationProductsPath(), true);
                    cachedEvaluationProducts = evaluationProducts;
                }

                // A licensee on the first list is always refused. One on the evaluation list is
                // refused only when its products matched matchesHost.
                if (products.contains(this.licensee)) {
                    throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text07);
                } else if (this.hasSignedProducts && evaluationProducts.contains(this.licensee)) {
                    throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text07);
                } else {
                    boolean isBuildLicense = false;
                    boolean modified = false;
                    byte[] newKeyData = null;
                    String[] names = this.productNames;
                    int count = names.length;
                    int index = 0;

                    // Each pass reassigns isBuildLicense, so after the loop it reflects the
                    // product examined last. A trusted name ends the loop at once with modified
                    // set. A hash match sets the flag and records the hash in newKeyData, and the
                    // flag holds only if no later product resets it.
                    while (index < count) {
                        String product = names[index];
                        isBuildLicense = isTrustedName(product);
                        if (isBuildLicense) {
                            modified = true;
                            break;
                        }

                        byte[] hash = (new XorKeyEncoder()).encode(product);
                        if (CollectionHelper.bytesEqual(hash, keyHash)) {
                            isBuildLicense = true;
                            newKeyData = hash;
                        }

                        ++index;
                    }

                    if (!isBuildLicense) {
                        throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text27);
                    } else {
                        // This date is parsed from ResourcePaths.segmentT, not read from the
                        // clock, so subscriptionEnd is compared with that value while the expiry
                        // below uses the real current time.
                        Date now = DateFormatHelper.parse(XorStringTable.text42, ResourcePaths.segmentT);
                        if (now.after(this.subscriptionEnd)) {
                            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(DateFormatHelper.formatExpiredMessage(this.subscriptionEnd, now));
                        } else if ((new Date()).after(this.licenseExpiry)) {
                            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(XorStringTable.text25);
                        } else {
                            this.licenseType = LicenseType.Licensed;
                            // modified is true only when the loop stopped on a trusted name;
                            // newKeyData stays null unless a hash matched.
                            Pair<byte[], Boolean> data = new Pair<>(newKeyData, modified);
                            LicenseFlags.setLicenseData(data);
                            currentLicense = this;
                        }
                    }
                }
            }
        }
    }
}
