/*
 * Validates a signed XML license and records it as the process-wide current license. checkLicense
 * first parses the license and verifies its Data element against the Signature element, using one
 * of two RSA key sets chosen by variant. It then loads a signed blacklist resource and rejects a
 * listed serial number. Next it requires one licensed product to match the running product, the
 * subscription to cover the product release date, and the license not to have expired. Only after
 * all these checks pass does the instance become currentLicense, which getLicenseType reads;
 * signature results travel through the shared ByteConverter error counter.
 */
package com.belvovio.comparison.internal.licensing2;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.runtime.CloneableBase;
import com.belvovio.comparison.internal.helpers.KeyIndex;
import com.belvovio.comparison.internal.runtime.xml.OdfDocumentReader;
import com.belvovio.comparison.internal.runtime.xml.XmlElement;
import com.belvovio.comparison.internal.runtime.xml.ItemList;
import com.belvovio.comparison.internal.runtime.xml.PdfXmlFormat;
import com.belvovio.comparison.internal.runtime.CadFormat;
import com.belvovio.comparison.internal.runtime.DateValue;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.licensing.LicenseHelper;
import com.belvovio.comparison.internal.licensing.ProductInfo;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.CultureInfo;

import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class License2 {
    /**
     * Maps old product names found in licenses to the current product names.
     */
    private static final ProductAlias[] productAliases = new ProductAlias[]{

            new ProductAlias(StringUtil.concat("Aspose.", "Word"), StringUtil.concat("Aspose.", "Words")),
            new ProductAlias(StringUtil.concat("Aspose.", "Excel"), StringUtil.concat("Aspose.", "Cells")),
            new ProductAlias(StringUtil.concat("Aspose.", "Excel.Web"), StringUtil.concat("Aspose.", "Grid")),
            new ProductAlias(StringUtil.concat("Aspose.", "PowerPoint"), StringUtil.concat("Aspose.", "Slides")),
            new ProductAlias(StringUtil.concat("Aspose.", "Project"), StringUtil.concat("Aspose.", "Tasks"))
    };
    /**
     * These positions are the case labels in readLicenseFile: 0 is Data, 1 is Signature, and 2
     * (Products) through 6 (LicenseExpiry) follow in order. Reordering the names changes which
     * branch handles each element.
     */
    private static final KeyIndex licenseNodeNames = new KeyIndex("Data", "Signature", "Products",
            "EditionType", "SerialNumber", "SubscriptionExpiry", "LicenseExpiry");
    /**
     * Set only at the end of a fully successful checkLicense and read by getLicenseType.
     */
    private static License2 currentLicense = null;
    /**
     * Replaced with a new list on every loadBlackList call and filled with the text of the
     * matching blacklist elements.
     */
    private static ArrayList<String> blackListedProducts = null;
    private final ProductInfo productInfo;
    /**
     * Key-set selector, set by LicenseLoader before checkLicense runs: 0 selects the first pair of
     * moduli, and any other value selects the second pair.
     */
    int variant;
    private String[] products;
    private Edition edition;
    private String serialNumber;
    private Date subscriptionExpiry;
    private Date licenseExpiry;
    /**
     * Stays Evaluation unless checkLicense completes.
     */
    private LicenseStatus licenseType = LicenseStatus.Evaluation;

    public License2() {
        productInfo = ProductInfo.getCurrent();
    }

    /**
     * A name that contains an alias pattern, even followed by a suffix, maps to the bare
     * replacement and loses the suffix. Names that match no pattern come back unchanged.
     */
    private static String mapProductName(String name) {
        for (int i = 0; i < productAliases.length; i++) {
            if (StringUtil.contains(name, productAliases[i].pattern)) {
                return productAliases[i].replacement;
            }
        }
        return name;
    }

    public static LicenseStatus getLicenseType() {

            String editionNameForApi = "";
		    switch (Edition.Professional) {
		        case Professional:
		            editionNameForApi = "Professional";
		            break;

		        case Enterprise:
		            editionNameForApi = "Enterprise";
		            break;

		        default:
		            throw new LicensingException("Invalid edition type.");
		    }
		    
		    boolean isEvaluationLicense = true;
		    // Licensed only when checkLicense has installed a license, its status is not
		    // Evaluation, and its expiry instant is not before now. An expiry equal to now still
		    // counts as licensed.
		    if(currentLicense != null && currentLicense.licenseType !=  LicenseStatus.Evaluation && currentLicense.getLicenseExpiry().getTime() >= DateValue.now().toMillis())
		    	isEvaluationLicense = false;
		
		    return isEvaluationLicense ?
		           LicenseStatus.Evaluation :
		           LicenseStatus.Licensed;

    }

    /**
     * Returns true as soon as one modulus in the selected pair verifies the signature. A key
     * counts as verifying when the ByteConverter error counter is still zero after
     * SignatureVerifier runs. The caller must therefore pass exactly the signed characters.
     */
    private static boolean verifyXmlSignature(String xml, String xmlSig, int variant) throws UnsupportedEncodingException 
    {

        String editionName = "";
        switch (Edition.Professional) {
            case Professional:
                editionName = "Professional";
                break;

            case Enterprise:
                editionName = "Enterprise";
                break;

            default:
                throw new InvalidOperationException2("Invalid edition type.");
        }

        // remove the XML declaration
        xml = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
        byte[] signature = null;
        // The verifier receives the UTF-16LE bytes, so the signature must have been made over that
        // encoding.
        byte[] xmlData = xml.getBytes(StandardCharsets.UTF_16LE);
        try {
            // A malformed Base64 signature is logged and replaced by an empty array instead of
            // letting the exception propagate.
            signature = CadFormat.fromBase64String(xmlSig);
        } catch (Exception x) {
            LoggerFacade.error(x, "d3b97efc9de8 - Can't make it been bytes");
            signature = new byte[0];
        }

        final String[] keysForLicenses = new String[2];
        String exponentStr = null;
        // Both variants share the same exponent; only the moduli differ.
        if (variant == 0) {
            keysForLicenses[0] = "nznezAVF+6hcm7E0FOqX8rYMoG24KhXWnnuwQ6idymL5jbt5pfgTZNA3zY0qpdXcedhlDmKv7Z5izUR3wuhxA6Ko7vYnozyfEEY8FVD6O7iNRFIs2CVcMzh1J5hiQER7RnD8dHbG409NMWnmcC7puy1mbH8xYsxbz107MJ9Ckaq=";
            keysForLicenses[1] = "2k5HKO1tHqxbpJ4oj03dLDsrAeiuhANOs1dZOjfvUBkHDKl2AxIjbsrkGmo3GcaZ9zzL4hgCjRFhjsptCqySBbWB7NxojBMCSVdZbDzAowAbVjo3hNDbk+1NjK7HUfWgLCdSKMjOjNSxDqPgp00zQyNeh4mWEaRadBO4QVYD5bXtJqakA1QwiUTVJqcH6Vu5a48dZ041Xnzst0H02LabBgI54daQPZog2FZh164RivmQhE6YbCMP0IBbCOJRvowxrTWrefYBb398XGCK5x78sF5/Nv0CBsVrRJybXEHArMY9I0M3rwIJkITegIKPslonzuMabLiL8kRuDhAOL9tO8T==";
            exponentStr = "AQAB";
        } else {
            keysForLicenses[0] = "qKFqqhFokCxTZFTlI7T1Ta+FvrsQV5uCrPf5m7wUSOKsaetMiFhuRVlqzxlusunS8dC99TEzMzC+wALsJfLdW/5yqdTJD/Xu/rntb8oUWMNYY/PDg2cAc47Yll658bqkzNnwqJTM7onBP35+GA+IrnFEaoUg8R0RsR/++SUi3Zn=";
            keysForLicenses[1] = "x4AOFKpnBWg6cQTctU6K3tYLH8j2olyIt2jUTPdQVnyKh9NaTbiWSw7Y1s1c7zh4whkrUb+NqYXOATNnWiNd3NQyJmZndg+njL4MYoE0ZGodDEVJ9OjihQrjDAH1bkwFBbsNliAvfF1K0yBOJZTgLmql6jYNqk+2DusJzCDreXhWYFf0HIMuuEbtdy+ComOP3J01oPbG6Bb7I5Er0zh5tclzkDw/+2Qjye1nHldaAgIQVjvQ6bs7NHmz5chfe30AKbz/IW4tmgWZU+GAVm4voHQOzaqN4CtzfpwrFV4p9UyIpnnfAiBb12R/T7VR9CvV892nhhmc34ChhkEu2nkoVj==";
            exponentStr = "AQAB";
        }

        for (String keyForLicense : keysForLicenses) {
            // The counter is shared static state. Resetting it for each key keeps errors from the
            // previous key, or from an earlier call, from hiding a match.
            ByteConverter.setErrorCount(0);
            byte[] modulusArray = null;

            modulusArray = CadFormat.fromBase64String(keyForLicense);
            byte[] exponentArray = CadFormat.fromBase64String(exponentStr);

            SignatureVerifier rsaVerifier = new SignatureVerifier(modulusArray, exponentArray);
            rsaVerifier.verifySignature(xmlData, signature);
            if (ByteConverter.getErrorCount() == 0) { // no errors recorded: the signature matches this key
                return true;
            }
        }
        // Reached when both keys left errors, and the counter then still holds the second key's
        // count, which checkLicense inspects later.
        return false;

    }

    /**
     * Returns a map whose keys are the non-blank texts of Data's direct children, with null
     * values, so callers can test membership by serial number. It is synchronized because it
     * replaces the static blackListedProducts list.
     */
    private static synchronized HashMap loadBlackList(String licensePath, int variant) throws Exception {
        InputStream blackListStream = null;

        // load internal resource
        if (licensePath == null) {
            blackListStream = LicenseLoader.class.getClassLoader()
                    .getResourceAsStream(new String(new byte[] {99,111,109,47,103,114,111,117,112,100,111,99,115,47,99,111,109,112,97,114,105,115,111,110,47,105,110,116,101,114,110,97,108,47,99,47,103,47,102,47,108,47,98,46,99,108,97,122,122}));
            // Tries the alternative resource names in order and stops at the first one that
            // exists.
            if (blackListStream == null) {
                byte[][] bl_locations = new byte[][]{{99,111,109,47,103,114,111,117,112,100,111,99,115,47,102,111,117,110,100,97,116,105,111,110,47,108,105,99,101,110,115,101,47,98,46,99,108,97,122,122}, {99,111,109,47,103,114,111,117,112,100,111,99,115,47,97,110,110,111,116,97,116,105,111,110,47,105,110,116,101,114,110,97,108,47,99,47,103,47,102,47,108,47,98,46,99,108,97,122,122}, {99,111,109,47,103,114,111,117,112,100,111,99,115,47,118,105,101,119,101,114,47,105,110,116,101,114,110,97,108,47,99,47,103,47,102,47,108,47,98,46,99,108,97,122,122}, {99,111,109,47,103,114,111,117,112,100,111,99,115,47,99,111,110,118,101,114,115,105,111,110,47,105,110,116,101,114,110,97,108,47,99,47,103,47,102,47,108,47,98,46,99,108,97,122,122}, {99,111,109,47,103,114,111,117,112,100,111,99,115,47,115,105,103,110,97,116,117,114,101,47,105,110,116,101,114,110,97,108,47,99,47,103,47,102,47,108,47,98,46,99,108,97,122,122}};
                int counter = 0;
                while ((counter < bl_locations.length) && (blackListStream == null)) {
                    blackListStream = LicenseLoader.class.getClassLoader().getResourceAsStream(new String(bl_locations[counter]));
                    counter++;
                }
            }
        } else {
            // A caller-given path is first resolved relative to LicenseHelper's class, then as a
            // class loader resource name.
            blackListStream = LicenseHelper.class.getResourceAsStream(licensePath);
            if (blackListStream == null) {
                blackListStream = LicenseLoader.class.getClassLoader().getResourceAsStream(licensePath);
            }
        }

        if (blackListStream == null) {
            throw new InvalidOperationException2(
                    "Cannot find black listed licenses resource. Please report this error to Fabrikam.");
        }

        try {
            DocumentBuilderFactory xmlFactory = DocumentBuilderFactory.newInstance();
            // External entities and entity expansion are turned off, so the parser never loads
            // external entity content.
            xmlFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlFactory.setExpandEntityReferences(false);
            DocumentBuilder xmlBuilder = xmlFactory.newDocumentBuilder();
            Document xmlDocument = xmlBuilder.parse(blackListStream);
            Element root = xmlDocument.getDocumentElement();
            // Data and Signature are the first matching elements at any depth, not just among
            // direct children.
            Element xmlData = findElement(root, "Data");

            Node xmlSigNode = findElement(root, "Signature");
            if (xmlSigNode == null) {
                throw new InvalidOperationException2(
                        "Black list file is incorrect. Please report this error to Fabrikam.");
            }
            String strData = nodeToString(xmlData);
            String strSig = xmlSigNode.getTextContent();

            // A failed check here is only logged, and the list is still loaded.
            boolean verifyResult = verifyXmlSignature(strData, strSig, variant);
            if (!verifyResult) {
                LoggerFacade.debug("e474613b2e8e - Incorrect value.");
            }

            blackListedProducts = new ArrayList<String>();
            if (xmlData == null) {
                throw new InvalidOperationException2(
                        "Black list file is incorrect. Please report this error to Fabrikam.");
            }

            // Each matching element's first child must exist, since its node value is read
            // directly.
            NodeList serials = xmlData.getElementsByTagName(new String(new byte[] {83,78}));
            Map<String, String> nodesAsMap = new HashMap<String, String>();
            for (int i = 0; i < serials.getLength(); i++) {
                blackListedProducts.add(serials.item(i).getFirstChild().getNodeValue());
            }

            // Map keys come from every direct child of Data, including text nodes; whitespace-only
            // text between elements is skipped by the trim check.
            Node firstChild = xmlData.getFirstChild();
            while (firstChild != null) {
                String nodeName = firstChild.getTextContent();
                if ((nodeName != null) && !nodeName.trim().isEmpty()) {
                    nodesAsMap.put(nodeName, null);
                }
                firstChild = firstChild.getNextSibling();
            }

            return (HashMap) nodesAsMap;
        } finally {
            // Closes the resource stream on both the success path and the exception path.
            blackListStream.close();
        }
    }

    /**
     * Serializes the node without an XML declaration and removes every run of whitespace, so "<a>
     * x </a>" becomes "<a>x</a>". Transformer errors are logged and rethrown as
     * BaseComparisonException.
     */
    private static String nodeToString(Node node) {
        StringWriter sw;
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            DOMSource domSource = new DOMSource(node);
            sw = new StringWriter();
            StreamResult sr = new StreamResult(sw);
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(domSource, sr);

        } catch (Exception e) {
            LoggerFacade.error(e, "f624f6f37877 - Can't get it as string");
            throw new BaseComparisonException(e);
        }
        return sw.toString().replaceAll("\\s+", "");
    }

    /**
     * Uses getElementsByTagName, so the result is the first descendant with that tag in document
     * order, or null when there is none.
     */
    private static Element findElement(Element element, String name) {
        NodeList nodes = element.getElementsByTagName(name);
        Element xmlData = null;
        if (nodes.getLength() > 0) {
            xmlData = (Element) nodes.item(0);
        }
        return xmlData;
    }

    /**
     * licensePath names the blacklist resource, or is null for the built-in one. The order
     * matters: the blacklist loads only after the license signature passes, and the error-count
     * check must follow loadBlackList.
     */
    void checkLicense(InputStream source, String licensePath) throws Exception {
        if (source == null) {
            throw new IllegalArgumentException("stream");
        }

        // Read license as xml
        if (!readLicenseFile(source)) {
            throw new InvalidOperationException2(
                    "Invalid license signature. Please make sure the license file was not modified.");
        }

        HashMap map = loadBlackList(licensePath, variant);

        // serialNumber is null when the license has no SerialNumber element. containsKey then
        // tests the null key, which this map never holds because only non-null texts are added.
        boolean licenseIsDisabled = map.containsKey(serialNumber);
        if (licenseIsDisabled) {
            throw new InvalidOperationException2("This license is disabled, please contact Contoso to obtain a new license.");
        }

        // If both keys fail on the blacklist signature, the counter is nonzero here, and the
        // license is refused even though its own signature passed.
        if (ByteConverter.getErrorCount() > 0) {
            throw new InvalidOperationException2("Invalid license signature. Please make sure the license file was not modified.");
        }

        // One licensed product that satisfies any one of the rules below is enough. The rules
        // compare by substring, mostly case-sensitively, against the running product's name,
        // getProduct value and edition.
        boolean isGoodProduct = false;
        for (String product : products) {
            if (StringUtil.contains(product, StringUtil.concat("BelvoVio.Total for ", productInfo.getEdition()))) {
                isGoodProduct = true;
                break;
            }
            if (StringUtil.contains(product, "BelvoVio.Total") && StringUtil.contains(productInfo.getEdition(), "Java")) {
                isGoodProduct = true;
                break;
            }
            if (StringUtil.contains(product, "BelvoVio.Total Product Family")) {
                isGoodProduct = true;
                break;
            }
            // This is the only case-insensitive rule: a product string that contains the
            // getProduct value in any letter case passes.
            if (StringUtil.contains(product.toLowerCase(), productInfo.getProduct().toLowerCase())) {
                isGoodProduct = true;
                break;
            }
            if (StringUtil.contains(product, "Conholdate.Total Product Family") || StringUtil.contains(product, "Conholdate.Total for Java")) {
                isGoodProduct = true;
                break;
	    }
            // Java editions also accept licenses for this product or the suite on the
            // cross-platform Android, iOS and Mac targets named below.
            if (StringUtil.contains(productInfo.getEdition(), "Java")) {
                final String productNameXam = StringUtil.concat(productInfo.getProductName(), " for ", "Xamarin.Android");
                final String productNameXamTotal = "BelvoVio.Total for Xamarin.Android";
                final String productNameXamTotal2 = StringUtil.concat(productInfo.getProductName(), " for ", "Android via Xamarin");
                final String productNameXamTotal3 = "BelvoVio.Total for Android via Xamarin";
		
                final String productNameXamTotal4 = StringUtil.concat(productInfo.getProductName(), " for ", "iOS via Xamarin");
                final String productNameXamTotal5 = "BelvoVio.Total for iOS via Xamarin";		
                final String productNameXamTotal6 = StringUtil.concat(productInfo.getProductName(), " for ", "Mac via Xamarin");
                final String productNameXamTotal7 = "BelvoVio.Total for Mac via Xamarin";		

                if (StringUtil.contains(product, productNameXam) || 
			StringUtil.contains(product, productNameXamTotal) || 
			StringUtil.contains(product, productNameXamTotal2) ||
                        StringUtil.contains(product, productNameXamTotal3) ||
			StringUtil.contains(product, productNameXamTotal4) ||
 			StringUtil.contains(product, productNameXamTotal5) || 			
			StringUtil.contains(product, productNameXamTotal6) ||
                        StringUtil.contains(product, productNameXamTotal7)
		     ) {
                    isGoodProduct = true;
                    break;
                }
            }
            // Editions containing Java.Android also accept Android licenses for this product or
            // for the suite.
            if (StringUtil.contains(productInfo.getEdition(), "Java.Android")) {
                final String productNameAndroid = StringUtil.concat(productInfo.getProductName(), " for ", "Android");
                final String productNameAndroidTotal = "BelvoVio.Total for Android";
                if (StringUtil.contains(product, productNameAndroid) || StringUtil.contains(product, productNameAndroidTotal)) {
                    isGoodProduct = true;
                    break;
                }
            }
            // For any Java edition, a product string that contains this product's name is accepted
            // whatever platform it lists.
            if (StringUtil.contains(product, productInfo.getProductName()) && StringUtil.contains(productInfo.getEdition(), "Java")) {
                isGoodProduct = true;
                break;
            }
            if (StringUtil.contains(product, StringUtil.concat(productInfo.getProductName(), " Product Family"))) {
                isGoodProduct = true;
                break;
            }
        }

        if (!isGoodProduct) {
            throw new InvalidOperationException2("The license is not valid for this product.");
        }

        // The product expiry string is a release date in yyyy.MM.dd form, converted to UTC before
        // comparison.
        DateValue dtProdExpiry = DateValue.parse(productInfo.getExpiryDate(), "yyyy.MM.dd",
                CultureInfo.getInvariantCulture()).toUtc();

        Date prodExpiry = DateValue.toDate(dtProdExpiry);
        // The comparison is strict, so a release at the same instant as the subscription end is
        // still allowed. A later release throws, with both dates formatted as dd MMM yyyy.
        if ((prodExpiry.getTime() > subscriptionExpiry.getTime())) {
            throw new InvalidOperationException2(StringUtil.format(StringUtil.concat("The subscription included in this license allows free upgrades until {0}, ",
                            "but this version of the product was released on {1}. ",
                            "Please renew the subscription or use a previous version of the product."),
                    new Object[] { DateValue.fromDate(subscriptionExpiry).format("dd MMM yyyy", CultureInfo.getInvariantCulture()),
                            dtProdExpiry.format("dd MMM yyyy", CultureInfo.getInvariantCulture()) }));
        }

        // Compares the current time with licenseExpiry; an exact match still passes.
        if ((DateValue.toDate(DateValue.now()).getTime() > licenseExpiry.getTime())) {
            throw new InvalidOperationException2("The license has expired.");
        }

        // Set last, so a license that fails any earlier check never becomes current.
        licenseType = LicenseStatus.Licensed;
        currentLicense = this;
    }

    /**
     * Returns the signature result but parses the Data fields regardless, so products, edition,
     * serial and dates are set even when the signature fails. The caller must check the return
     * value before trusting them.
     */
    private boolean readLicenseFile(InputStream source) throws UnsupportedEncodingException {
        boolean isValidSignature;

        OdfDocumentReader d = new OdfDocumentReader();
        d.load(Stream2.wrap(source));
        XmlElement root = d.getRoot();
        XmlElement dataElement = null;
        XmlElement signatureElement = null;
        // Only direct children of the root are examined; if Data or Signature repeats, the last
        // occurrence is used.
        for (ItemList node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            switch (licenseNodeNames.indexOf(node.getLocalName())) {
                case 0:
                    dataElement = (XmlElement) node;
                    break;
                case 1:
                    signatureElement = (XmlElement) node;
                    break;
            }
        }

        // A missing Data or Signature element is verified as an empty string.
        isValidSignature = verifyXmlSignature(dataElement != null ? dataElement.getValue() : "",
                signatureElement != null ? signatureElement.getText() : "", variant);

        String expiryDateString = null;
        String licenseExpiryString = null;
        for (
                ItemList node = dataElement.getFirstChild();
                node != null; node = node.getNextSibling()) {
            int switchVar = licenseNodeNames.indexOf(node.getLocalName());
            switch (switchVar) {
                case 2:
                    PdfXmlFormat productList = ((XmlElement) node).getChildren("Product");
                    products = new String[productList.getCount()];
                    for (int i = 0; i < productList.getCount(); i++) {
                        // Stored names pass through mapProductName, so the product checks see the
                        // current names.
                        products[i] = mapProductName(productList.getItem(i).getText());
                    }
                    break;
                case 3:
                    String editionString = node.getText();
                    // The edition is matched by substring, with Professional tested first; any
                    // other text aborts parsing with an exception.
                    if (StringUtil.contains(editionString, "Professional")) {
                        edition = Edition.Professional;
                    } else if (StringUtil.contains(editionString, "Enterprise")) {
                        edition = Edition.Enterprise;
                    } else {
                        throw new InvalidOperationException2("Invalid edition type.");
                    }
                    break;
                case 4:
                    serialNumber = node.getText();
                    break;
                case 5:
                    expiryDateString = node.getText();
                    break;
                case 6:
                    licenseExpiryString = node.getText();
                    break;
            }
        }

        // Both dates use the yyyyMMdd form, and a missing or empty element yields DateValue.EMPTY
        // instead of a parsed value.
        subscriptionExpiry = DateValue
                .toDate(StringUtil.isNullOrEmpty(expiryDateString) ? DateValue.EMPTY
                        : DateValue.parse(expiryDateString, "yyyyMMdd", CultureInfo.getInvariantCulture()));
        licenseExpiry = DateValue.toDate(StringUtil.isNullOrEmpty(licenseExpiryString) ? DateValue.EMPTY
                : DateValue.parse(licenseExpiryString, "yyyyMMdd", CultureInfo.getInvariantCulture()));
        return isValidSignature;
    }

    private Date getLicenseExpiry() {
        return licenseExpiry;
    }

    // 0 when the first licensed product is a BelvoVio one, 1 for other products, -1 without Data element
    int getProductIndex(Stream2 stream) {
        int result = -1;

        OdfDocumentReader reader = new OdfDocumentReader();
        // Consumes the stream, so callers must rewind it before reading the license again, as
        // LicenseLoader does.
        reader.load(stream);
        XmlElement root = reader.getRoot();

        XmlElement dataElement = null;
        ItemList node = root.getFirstChild();
        while (node != null) {
            if ("Data".equals(node.getLocalName())) {
                dataElement = (XmlElement) node;
                break;
            }
            node = node.getNextSibling();
        }


        if (dataElement == null) {
            return result;
        }

        // When Data has no Products child the result stays -1, while an empty Products list gives
        // 1.
        node = dataElement.getFirstChild();
        while (node != null) {
            if ("Products".equals(node.getLocalName())) {
                PdfXmlFormat nodeList = ((XmlElement) node).getChildren("Product");
                // Only the first Product decides: a list whose first entry lacks the prefix gives
                // 1 even if later entries have it.
                result = nodeList.getCount() > 0 && StringUtil.startsWith(nodeList.getItem(0).getText(), "BelvoVio.") ? 0 : 1;
                break;

            }
            node = node.getNextSibling();
        }

        return result;
    }

    /**
     * copy and Clone return a new alias holding the same two strings, and the no-argument
     * constructor leaves both strings null.
     */
    private static class ProductAlias extends CloneableBase {
        private String pattern;
        private String replacement;

        public ProductAlias() {
        }

        public ProductAlias(String pattern, String replacement) {
            this.pattern = pattern;
            this.replacement = replacement;
        }

        public ProductAlias copy() {
            return new ProductAlias(pattern, replacement);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
