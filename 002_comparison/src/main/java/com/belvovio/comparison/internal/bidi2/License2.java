/*
 * Loads a signed XML license, verifies it and records it as the process-wide active license;
 * evaluation mode simply means no license has been accepted. load drives the path: parseLicense
 * reads the Data and Signature elements, checks the RSA signature over a text form of Data and
 * then fills the instance fields, after which the serial number, product list, subscription date
 * and expiry date are checked in that order. Only when every step succeeds does the static current
 * field point at this instance. The blacklist is read into a static list the first time a serial
 * number is checked and reused afterwards, and every failure surfaces as a LicenseException.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.core.api.shapes.base.common.LicenseException;
import com.belvovio.comparison.internal.core.api.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.common.text.Encoding;
import com.belvovio.comparison.internal.shapes.ResourceLoader;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class License2 {
    /**
     * Product names from the license after mapProductName, matched by checkProduct.
     */
    private String[] products;
    /**
     * 1 for Professional, 2 for Enterprise, as set by parseEdition.
     */
    private int editionType;
    private String serialNumber;
    /**
     * Null when the license has no SubscriptionExpiry value, which checkSubscription treats as no
     * limit.
     */
    private Date subscriptionExpiry;
    /**
     * Null when the license has no LicenseExpiry value, which checkExpiry treats as never
     * expiring.
     */
    private Date licenseExpiry;

    /**
     * The last instance that passed every check in load, or null; it is static, so loading a null
     * stream reverts the whole process to evaluation mode.
     */
    private static License2 current = null;
    /**
     * Blacklisted serial numbers, null until checkBlackList first runs.
     */
    private static ArrayList blackList = null;

    /**
     * parseLicense must run first because each check reads the fields it sets; if any step throws,
     * current is not reassigned, so a failed load leaves an earlier accepted license in place.
     */
    public void load(InputStream stream)
            throws LicenseException {
        if (stream != null) {
            parseLicense(stream);
            checkBlackList(serialNumber);
            checkProduct(products);
            checkSubscription(subscriptionExpiry);
            checkExpiry(licenseExpiry);
            current = this;
        } else {
            current = null;
        }
    }

    public static boolean isEvaluation() {
        return current == null;
    }

    /**
     * Licensed mode returns s unchanged; in evaluation mode a string longer than five characters
     * keeps its first five, so "Presentation" becomes "Prese" followed by the notice, while null
     * and short strings pass through.
     */
    public static String truncateForEvaluation(String s) {
        if (!isEvaluation()) {
            return s;
        }
        if ((null != s) && (5 < s.length())) {
            return s.substring(0, 5)
                    + "... text has been truncated due to evaluation version limitation.";
        }
        return s;
    }

    /**
     * Folds several licensed bundle names onto the two names checkProduct accepts, so a bundle
     * license also passes the product check; other names are returned as they are.
     */
    private static String mapProductName(String s) {
        if (s.equals("Aspose.PowerPoint for Java")) {
            return "Aspose.Slides for Java";
        } else if (s.equals("Aspose.Total for Java")) {
            return "Aspose.Slides for Java";
        } else if (s.equals("Aspose.Total for JasperReports")) {
            return "Aspose.Slides for JasperReports";
        } else if (s.equals("Aspose.Total Product Family")) {
            return "Aspose.Slides Product Family";
        }
        return s;
    }

    /**
     * Returns three display strings; the second joins ProductInfo.productName with the version
     * number.
     */
    public static String[] getProductInfo() {
        return new String[]
                {
                        Encoding.getInstance().getString(new byte[]{}),

                        StringUtil.concat(Encoding.getInstance().getString(new byte[]{}), ProductInfo.productName, " ", "16.7.0.0", "."),

                        StringUtil.concat(Encoding.getInstance().getString(new byte[]{}), StringUtil.concat(StringUtil.substring("", 0, 4), " "), Encoding.getInstance().getString(new byte[]{}))
                };
    }

    /**
     * Every failure, including an invalid signature or a missing element, is rethrown as one
     * generic LicenseException with the cause attached; fields are only assigned after the
     * signature check passes.
     */
    void parseLicense(InputStream stream)
            throws LicenseException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations so the license file cannot pull in external entities.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element licenseElement = factory.newDocumentBuilder().parse(stream).getDocumentElement();
            // A missing Data or Signature element gives null here; verifySignature substitutes
            // empty text for either.
            Element dataElement = getChildElement(licenseElement, "Data");
            Element signatureElement = getChildElement(licenseElement, "Signature");

            verifySignature(dataElement, signatureElement);

            Element productsElement = getChildElement(dataElement, "Products");
            // getElementsByTagName searches all descendants, so Product elements nested at any
            // depth are counted.
            NodeList productNodes = productsElement.getElementsByTagName("Product");
            products = new String[productNodes.getLength()];
            for (int i = 0; i < products.length; i++)
                products[i] = mapProductName(productNodes.item(i).getFirstChild().getNodeValue());
            // Any edition other than the two known names aborts parsing.
            editionType = parseEdition(getElementText(dataElement, "EditionType"));
            serialNumber = getElementText(dataElement, "SerialNumber");
            // A missing date element yields empty text and so a null date.
            subscriptionExpiry = parseDate(getElementText(dataElement, "SubscriptionExpiry"));
            licenseExpiry = parseDate(getElementText(dataElement, "LicenseExpiry"));
        } catch (Exception e) {
            throw new LicenseException("License parsing error.", e);
        }
    }

    /**
     * Builds an RSA public key from modulus and exponent, reading the decoded bytes as unsigned
     * through signum 1, then checks the signature against the UTF-16LE bytes of
     * serializeNode(Data). An invalid signature is itself caught by the outer catch and rethrown
     * wrapped as a signature check error.
     */
    private static void verifySignature(Node dataElement, Node signatureElement)
            throws LicenseException {
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(1, Base64Decoder.decode("")), new BigInteger(1, Base64Decoder.decode(""))));
        } catch (Exception e) {
            throw new LicenseException("Couldn't create public key.", e);
        }
        try {
            byte[] dataBytes = (dataElement != null
                    ? serializeNode(dataElement)
                    : new String(new byte[0]))
                    .getBytes("UTF-16LE");
            byte[] signatureBytes = Base64Decoder.decode(signatureElement != null
                    ? signatureElement.getFirstChild().getNodeValue()
                    : new String());
            Signature signature = Signature.getInstance(new String());
            signature.initVerify(key);
            signature.update(dataBytes);
            if (!signature.verify(signatureBytes))
                throw new LicenseException("The signature is invalid.");
        } catch (Exception e) {
            throw new LicenseException("Signature check error.", e);
        }
    }

    /**
     * A linear scan by exact string equality; a license without a serial number carries empty
     * text, which only matches an empty blacklist entry.
     */
    private void checkBlackList(String serialNumber)
            throws LicenseException {
        if (blackList == null) {
            loadBlackList();
        }

        for (int i = 0; i < blackList.size(); i++) {
            if (blackList.get(i).equals(serialNumber)) {
                throw new LicenseException("This license is disabled, please contact Aspose to obtain a new license.");
            }
        }
    }

    /**
     * Reads the bundled blacklist, verifies it with the same key and signature scheme as licenses,
     * and collects the text of each matched element. blackList is assigned before parsing starts,
     * so later calls treat it as loaded even if this call fails partway.
     */
    private void loadBlackList()
            throws LicenseException {
        try {
            blackList = new ArrayList();
            InputStream st = ResourceLoader.loadResource(
                    "resources", "Aspose.License.BlackList.xml")
                    .toInputStream();
            if (st == null) {
                throw new IllegalStateException("Cannot find black listed licenses resource. Please report this error to Aspose.");
            }

            Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(st).getDocumentElement();

            Element dataElement = getChildElement(documentElement, "Data");
            Element signatureElement = getChildElement(documentElement, "Signature");

            verifySignature(dataElement, signatureElement);
            NodeList serialNumbers = dataElement.getElementsByTagName(new String());
            for (int i = 0; i < serialNumbers.getLength(); i++) {
                blackList.add(serialNumbers.item(i).getFirstChild().getNodeValue());
            }
        } catch (Exception e) {
            throw new LicenseException("Couldn't parse black list. Please report this error to Aspose.", e);
        }
    }


    /**
     * Passes when any entry equals the first accepted name, otherwise when any equals the second;
     * an empty products array always throws.
     */
    private static void checkProduct(String[] products)
            throws LicenseException {
        String product = "Aspose.Slides for Java";
        if (product != null) {
            for (int k = 0; k < products.length; k++) {
                if (product.equals(products[k]))
                    return;
            }
        }

        product = "Aspose.Slides Product Family";
        if (product != null) {
            for (int k = 0; k < products.length; k++) {
                if (product.equals(products[k]))
                    return;
            }
        }

        throw new LicenseException("The license is not valid for this product.");
    }

    /**
     * Builds a release date from bc, read as yyyy-MM-dd through fixed substrings with the month
     * shifted to Calendar's zero-based form, and throws when that date falls after the
     * subscription end; a null date means no subscription limit, e.g. an end of 2016-06-30 with a
     * release of 2016-07-01 throws.
     */
    private static void checkSubscription(Date at)
            throws LicenseException {
        String bc = "";
        if (bc != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(bc.substring(0, 4)), Integer.parseInt(bc.substring(5, 7)) - 1, Integer.parseInt(bc.substring(8, 10)));
            Date deployDate = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            if (at != null && deployDate.after(at)) {
                throw new LicenseException("The subscription included in this license allows free upgrades until " + formatter.format(at) + ", " + "but this version of the product was released on " + formatter.format(deployDate) + ". " + "Please renew the subscription or use a previous version of the product.");
            }
        }
    }

    /**
     * Compares the current time with the expiry; an expiry parsed from 20160101 fails on any later
     * day.
     */
    private static void checkExpiry(Date licenseExpiry)
            throws LicenseException {
        if ((licenseExpiry != null) && (new Date().after(licenseExpiry)))
            throw new LicenseException("The license has expired.");
    }

    /**
     * Returns the first element with that name at any depth below parent, in document order, or
     * null.
     */
    private static Element getChildElement(Element parent, String name) {
        NodeList children = parent.getElementsByTagName(name);

        return children.getLength() > 0
                ? (Element) children.item(0)
                : null;
    }

    // Builds the text form of the node that the signature is checked against.
    private static String serializeNode(Node node) {
        String result = new String();

        // Only element nodes produce output and attributes are never written, so whitespace,
        // comments and attributes do not change the signed text.
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            result = result + "<" + node.getNodeName() + ">";

            NodeList children = node.getChildNodes();
            if (children.getLength() == 1) {
                // A lone text child is written with &, < and > removed, e.g. the value a<b becomes
                // ab; a lone non-text child, such as a single nested element, adds nothing between
                // the tags.
                if (children.item(0).getNodeType() == Node.TEXT_NODE) {
                    String value = children.item(0).getNodeValue();
                    result = result + value.replace("&", "")
                            .replace("<", "")
                            .replace(">", "");
                }
            } else {
                for (int i = 0; i < children.getLength(); i++) {
                    result = result + serializeNode(children.item(i));
                }
            }
            result = result + "</" + node.getNodeName() + ">";
        }

        return result;
    }
    /**
     * Returns empty text when the element is absent; an element with no child throws, which
     * parseLicense wraps.
     */
    private static String getElementText(Element parent, String name) {
        Element element = getChildElement(parent, name);

        return element != null
                ? element.getFirstChild().getNodeValue()
                : new String();
    }

    /**
     * Expects yyyyMMdd, e.g. "20161231" gives year 2016, month index 11, day 31; empty text gives
     * null, and the time of day stays at the current clock's.
     */
    private static Date parseDate(String date) {
        if (!date.equals(new String())) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)));
            return calendar.getTime();
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive; null or any other value throws.
     */
    private static int parseEdition(String edition) throws LicenseException {
        if ("Professional".equals(edition))
            return 1;
        if ("Enterprise".equals(edition))
            return 2;
        throw new LicenseException("Invalid edition type.");
    }
}
