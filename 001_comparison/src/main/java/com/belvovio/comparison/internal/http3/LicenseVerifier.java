/*
 * Reports metered usage to a license server and installs a fresh verifier when a server reply
 * fails its check or reporting keeps failing. A shared instance is held in a static field, and
 * setInstance starts a background verify on the outgoing instance before replacing it. verify
 * takes the pending amount and count from the UsageMeter singleton, fetches subscription entries
 * and then session details over HTTP, and parses each XML reply into Subscription, RequestConfig2
 * and MeterSession objects. It then posts UsageRecords built from the matching counters. Usage
 * that was not sent goes back into the meter, and failure timing lives in UsageMeter fields
 * guarded by its pendingLock and reportingLock.
 */
package com.belvovio.comparison.internal.http3;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class LicenseVerifier {
    /**
     * Read by checkStatus: the background check starts only when the current instance holds 256
     * here.
     */
    private int maxSize = 4096;
	private int bufferSize = 4096;
	
	/**
	 * Created when the class loads, so getInstance returns a non-null value until setInstance is
	 * passed null.
	 */
	private static LicenseVerifier instance = new LicenseVerifier();
	
	private final long retryIntervalMillis = 86400000L;
	/**
	 * Failure threshold for verify: the counter must exceed this, so replacement happens on the
	 * 11th failure or later, and only once the one-day window has also passed.
	 */
	private final int maxFailures = 10;
	/**
	 * 24 × 60 × 60 × 1000 ms. It serves both as the grace period for code-500 errors and as the
	 * window for counting reporting failures.
	 */
	private final long oneDayMillis = 86400000L;
	
	/**
	 * verify returns at once while either of these is null.
	 */
	private String productName;
	private String productVersion;
	private String serverUrl, userName, apiKey;
	
	/**
	 * Returned by stripSignature for names too short to carry the 32-character suffix. The
	 * constructor replaces it when RuntimeFlags.isSecondary is set.
	 */
	private String emptyValue = StringDecoder.decode(new byte[]{});
	
	private String cachedValue = null;

    static LicenseVerifier getInstance()
    {
        return instance;
    }

    /**
     * The identity check keeps the same object from being flushed and reinstalled. The outgoing
     * instance gets a background run to report what the meter holds. The new value is installed at
     * once, without waiting for that thread.
     */
    static void setInstance(LicenseVerifier value) {
        if (LicenseVerifier.instance == value) {
            return;
        }
        if (LicenseVerifier.instance != null) {
            LicenseVerifier.instance.checkInBackground();
        }
        LicenseVerifier.instance = value;
    }
	
    public LicenseVerifier() {
        // Picks one of two decoded credential sets by RuntimeFlags.isPrimary. Every HTTP call
        // builds its signer and client from these three fields.
        if (RuntimeFlags.isPrimary) {
            this.serverUrl = StringDecoder.decode(new byte[]{});
            this.userName = StringDecoder.decode(new byte[]{});
            this.apiKey = StringDecoder.decode(new byte[]{});
        } else {
            this.serverUrl = StringDecoder.decode(new byte[]{});
            this.userName = StringDecoder.decode(new byte[]{});
            this.apiKey = StringDecoder.decode(new byte[]{});
        }

        if (RuntimeFlags.isSecondary) {
            this.emptyValue = StringDecoder.decode(new byte[]{});
        }
    }

    /**
     * No thread is started when checkStatus returns 0. Each call starts its own thread, so
     * overlapping calls can run verify concurrently, and those runs share state only through
     * UsageMeter.
     */
    public void checkInBackground() {
        if (checkStatus() == 0) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Goes through verifySafely, so any Throwable ends the thread silently.
                LicenseVerifier.this.verifySafely();
            }
        });
        thread.start();
    }
	
    /**
     * Accepts a reply only when the first entry has a token whose lower-cased text contains one of
     * three decoded markers. A null or empty list, or a null token, fails. Entries after the first
     * are never inspected.
     */
    private boolean isValidResponse(List<Subscription> products)
    {
        boolean result = false;
        if (products == null || products.size() <= 0) {
            result = false;
        } else {
            String token = products.get(0).getToken();
            if (token == null) {
                result = false;
            } else {
                token = token.toLowerCase();
                if (token.contains(StringDecoder.decode(new byte[]{}))
                        || token.contains(StringDecoder.decode(new byte[]{}))
                        || token.contains(StringDecoder.decode(new byte[]{}))) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }
	
    /**
     * Returns null on a null or empty reply. Otherwise it returns one Subscription per child node
     * of the XML root, in document order. Any parse failure, including a NumberFormatException
     * from parseEntry, becomes LicenseException 1006 carrying the raw response and the parser
     * message.
     */
    private List<Subscription> fetchEntries(String productName, String productVersion)
    {
        UrlSigner urlSigner = new UrlSigner(this.serverUrl, this.userName);
        HttpRequestClient client = HttpRequestClient.create(urlSigner, apiKey, false);
        String path = StringDecoder.decode(new byte[]{})
                .replace(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[0]));
        String method = StringDecoder.decode(new byte[]{});
        Map<String, Object> arr = new HashMap<String, Object>();
        Map<String, Object> pathArr = new HashMap<String, Object>();
        // The lower-cased name without its last 32 characters fills the first placeholder.
        // productName must be non-null here, which verify ensures before calling.
        String signature = stripSignature(productName.toLowerCase());
        path = path.replace(StringDecoder.decode(new byte[]{}),
                HttpRequestClient.encode(signature))
                .replace(StringDecoder.decode(new byte[]{}),
                        HttpRequestClient.encode(productName))
                .replace(StringDecoder.decode(new byte[]{}),
                        HttpRequestClient.encode(productVersion))
                .replaceAll(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[0]));
        // Both maps are passed empty and no body is sent.
        String response = client.execute(path, method, arr, null, pathArr);
        if (response == null || response.length() == 0) {
            return null;
        }
        try {
            StringReader reader = new StringReader(response);
            InputSource source = new InputSource(reader);
            // Secure processing limits parser resources such as entity expansion. It is set on the
            // factory before newDocumentBuilder so that the builder inherits it.
            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            documentFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(source);
            Element root = document.getDocumentElement();
            List<Subscription> result = new ArrayList<Subscription>();
            if (root != null) {
                NodeList nodes = root.getChildNodes();
                // Every child node becomes a Subscription, including text nodes between elements.
                // A text node has no children, so it yields an empty Subscription with a null
                // token.
                for (int i = 0; i < nodes.getLength(); i++) {
                    Subscription product = parseEntry(nodes.item(i));
                    result.add(product);
                }
            }
            return result;
        } catch (Exception e) {
            throw new LicenseException(1006, response
                    + StringDecoder.decode(new byte[]{}) + e.getMessage());
        }

    }

    /**
     * Example: a 40-character name returns its first 8 characters. A name that is null, empty or
     * 32 characters or shorter returns emptyValue.
     */
    private String stripSignature(String productName)
    {
        if (productName == null || productName.isEmpty()) {
            return emptyValue;
        }
        int rightIndex = productName.length() - 32;
        if (rightIndex <= 0) {
            return emptyValue;
        }
        String name = productName.substring(0, rightIndex);
        return name;
    }
	
	/**
	 * Trace: with a non-null instance whose maxSize is 256, the first expression gives 0 and the
	 * flip turns it into 1. Any other maxSize, or a null instance, gives 1 and then 0.
	 */
	static int checkStatus()
    {
        LicenseVerifier verifier = getInstance();
        int result = !(verifier != null && verifier.maxSize == 256) ? 1 : 0;
        result = result != 0 ? 0 : 1;
        return result;
    }
	
    /**
     * Requests the details for a session, keyed by the session's count value. When sessionId is
     * null, its placeholder is left for the closing replaceAll. The method returns null on an
     * empty reply and wraps parse failures as LicenseException 1006.
     */
    private RequestConfig2 fetchLicenseDetails(Long sessionId) throws LicenseException
    {
        UrlSigner urlSigner = new UrlSigner(this.serverUrl, this.userName);
        HttpRequestClient client = HttpRequestClient.create(urlSigner, apiKey, false);
        String path = StringDecoder.decode(new byte[]{})
                .replace(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[0]));
        String method = StringDecoder.decode(new byte[]{});
        Map<String, Object> queryArr = new HashMap<String, Object>();
        Map<String, Object> pathArr = new HashMap<String, Object>();
        if (sessionId != null) {
            path = path.replace(StringDecoder.decode(new byte[]{}),
                    HttpRequestClient.toText(sessionId));
        }
        path = path.replaceAll(StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[0]));
        String response = client.execute(path, method, queryArr, null, pathArr);
        if (response == null || response.length() == 0) {
            return null;
        }
        try {
            StringReader reader = new StringReader(response);
            InputSource source = new InputSource(reader);
            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            documentFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(source);
            Element root = document.getDocumentElement();
            RequestConfig2 result = null;
            if (root != null) {
                result = parseDetails(root);
            }
            return result;
        } catch (Exception e) {
            throw new LicenseException(1006, response
                    + StringDecoder.decode(new byte[]{}) + e.getMessage());
        }
    }
	
    /*
     * Reports the usage accumulated in the meter to the server. The counters of
     * the first session are matched against the server's cache and the amounts
     * are sent for the matching features. Amounts that were not sent are put
     * back into the meter; failures that keep going for more than a day and more
     * than the failure limit replace the current instance.
     */
    void verify()
    {
        if (productName == null || productVersion == null) {
            return;
        }
        // The meter's totals are taken out up front. Any path that does not send them must put
        // them back, which the local flag below tracks.
        BigDecimal amount = UsageMeter.getInstance().takeAmount();
        long count = UsageMeter.getInstance().takeCount();
        // When both totals are zero there is nothing to send and nothing to restore.
        if (amount.compareTo(BigDecimal.ZERO) == 0 && count == 0) {
            return;
        }
        // exception turns true only when the try body runs to its end, and it then clears
        // pendingSince. stagnant marks a reporting failure. local stays true until reportUsage
        // succeeds.
        boolean exception = false;
        boolean stagnant = false;
        boolean local = true;
        try {
            List<Subscription> products = fetchEntries(productName, this.productVersion);
            // basic answer check to make sure, that the server responds as it supposed to
            if (!isValidResponse(products)) {
                // This return skips the re-recording and failure bookkeeping below, so the amount
                // and count taken above are not put back into the meter.
                LicenseVerifier.setInstance(new LicenseVerifier());
                return;
            }

            // Without a session in the first entry's first detail, nothing is sent. local stays
            // true, so usage is restored, and exception becomes true.
            if (products != null && products.size() > 0 && products.get(0).getDetails() != null
                    && products.get(0).getDetails().size() > 0
                    && products.get(0).getDetails().get(0).getSession() != null) {
                MeterSession cachedSession = products.get(0).getDetails().get(0).getSession();
                RequestConfig2 details = fetchLicenseDetails(cachedSession.getCount());
                // compare each cached entry with cached session,
                // to find appropriate entry from remote cache (server side)
                if (details != null) {
                    // Replaces the local session with the first remote cache entry that has an
                    // equal expiry time. With no match, or with null details, the counters of the
                    // locally listed session are used.
                    for (MeterSession item : details.getCache()) {
                        if (item.getExpiryTime() == cachedSession.getExpiryTime()) {
                            cachedSession = item;
                            break;
                        }
                    }
                }
                // first need to find if the subscription has declared meters
                List<LicenseFeature> counters = new ArrayList<LicenseFeature>();
                // First-type counters are kept only when amount is positive, and second-type
                // counters only when count is positive. Example: amount 2.5 with count 0 keeps
                // only first-type counters.
                for (LicenseFeature counter : cachedSession.getCounter()) {
                    if (amount.compareTo(BigDecimal.ZERO) > 0
                            && StringDecoder.decode(new byte[]{}).equals(counter.getType())) {
                        counters.add(counter);
                    } else if (count > 0 && StringDecoder.decode(new byte[]{}).equals(counter.getType())) {
                        counters.add(counter);
                    }
                }

                if (counters.size() > 0 && (amount.compareTo(BigDecimal.ZERO) > 0 || count > 0)) {
                    // send meters to server
                    List<UsageRecord> usages = new ArrayList<UsageRecord>();
                    for (LicenseFeature counter : counters) {
                        if (StringDecoder.decode(new byte[]{}).equals(counter.getType())) {
                            UsageRecord item = new UsageRecord();
                            item.setFeatureId(counter.getId());
                            item.setAmount(amount);
                            // Every record carries the first entry's issued-at value, which also
                            // fills the path placeholder in reportUsage.
                            item.setReportedAt(products.get(0).getIssuedAt());
                            item.setBilled(true);
                            usages.add(item);
                        } else if (StringDecoder.decode(new byte[]{}).equals(counter.getType())) {
                            UsageRecord item = new UsageRecord();
                            item.setFeatureId(counter.getId());
                            item.setAmount(BigDecimal.valueOf(count));
                            item.setReportedAt(products.get(0).getIssuedAt());
                            item.setBilled(true);
                            usages.add(item);
                        }
                    }

                    // Any exception from reportUsage is caught here, including a code-500
                    // LicenseException. It marks stagnant and never reaches the outer grace-period
                    // handling, and exception still becomes true.
                    try {
                        reportUsage(products.get(0).getIssuedAt(), usages);
                        // consume only on success
                        local = false;
                    } catch (Exception e2) {
                        stagnant = true;
                    }
                }
            }
            exception = true;

        } catch (LicenseException e) {
            // Code 500 gets one day of grace. pendingSince is set at the first such error, and
            // stagnant is set only after more than oneDayMillis has passed. Example: a first 500
            // at time t and another at t+25h gives stagnant.
            if (e.getCode() == 500) {
                // internal error, keep trying to resend data
                boolean pending = false;

                UsageMeter.getInstance().pendingLock.lock();
                try {
                    if (UsageMeter.getInstance().pendingSince == -1) {
                        UsageMeter.getInstance().pendingSince = System.currentTimeMillis();
                    }
                    if (System.currentTimeMillis() - UsageMeter.getInstance().pendingSince > oneDayMillis) {
                        pending = true;
                    }
                } finally {
                    UsageMeter.getInstance().pendingLock.unlock();
                }
                if (pending) {
                    stagnant = true;
                }
            } else {
                // Any other code, such as 1006 from a parse failure, counts as a failure
                // immediately.
                stagnant = true;
            }
        } catch (Exception e3) {
            stagnant = true;
        }

        // Restores the taken totals whenever they were not sent successfully.
        if (local) {
            UsageMeter.getInstance().recordAmount(amount, false);
            UsageMeter.getInstance().recordCount(count, false);
        }
        if (stagnant) {
            // failure in reporting
            UsageMeter.getInstance().reportingLock.lock();
            try {
                // invalidate after more than a day and more than the allowed number of failures
                if (UsageMeter.getInstance().reportedAt == -1) {
                    UsageMeter.getInstance().reportedAt = System.currentTimeMillis();
                }
                UsageMeter.getInstance().reportingState++;
                if (System.currentTimeMillis() - UsageMeter.getInstance().reportedAt > oneDayMillis
                        && UsageMeter.getInstance().reportingState > maxFailures) {
                    LicenseVerifier.setInstance(new LicenseVerifier());
                }
            } finally {
                UsageMeter.getInstance().reportingLock.unlock();
            }
        } else {
            // reset invalidate flags
            UsageMeter.getInstance().reportingLock.lock();
            try {
                // Any run that is not stagnant clears the failure window, including runs that sent
                // nothing.
                UsageMeter.getInstance().reportedAt = -1;
                UsageMeter.getInstance().reportingState = 0;
            } finally {
                UsageMeter.getInstance().reportingLock.unlock();
            }
        }

        // The pending timer resets only after the server answered. Repeated code-500 errors
        // therefore keep the original start time.
        if (exception) {
            // the server answered, reset the pending timer
            UsageMeter.getInstance().pendingLock.lock();
            try {
                UsageMeter.getInstance().pendingSince = -1;
            } finally {
                UsageMeter.getInstance().pendingLock.unlock();
            }
        }
    }

    private void verifySafely() {
        try {
            verify();
        } catch (Throwable t) {
            // ignore
        }
    }
	
    /**
     * Posts the records as an XML body, with sessionId filling the path through toText. The reply
     * is discarded, so success means only that execute returned without throwing.
     */
    private void reportUsage(Long sessionId, List<UsageRecord> usages) throws LicenseException
    {
        UrlSigner urlSigner = new UrlSigner(this.serverUrl, this.userName);
        HttpRequestClient client = HttpRequestClient.create(urlSigner, apiKey, false);
        String path = StringDecoder.decode(new byte[]{})
                .replace(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[0]));
        String method = StringDecoder.decode(new byte[]{});
        Map<String, Object> queryArr = new HashMap<String, Object>();
        Map<String, Object> pathArr = new HashMap<String, Object>();
        path = path.replace(StringDecoder.decode(new byte[]{}),
                HttpRequestClient.toText(sessionId));
        path = path.replaceAll(StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[0]));
        String data = buildUsageXml(usages);
        client.execute(path, method, queryArr, data, pathArr);
    }
	
    /**
     * Reads one entry by matching child element names against decoded constants. These cover a
     * details container, an issued-at number and a token. Unmatched nodes are ignored, and a
     * repeated name overwrites the earlier value.
     */
    private Subscription parseEntry(Node node)
	{
        Subscription result = new Subscription();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node item = children.item(i);
            if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                NodeList details = item.getChildNodes();
                for (int j = 0; j < details.getLength(); j++) {
                    Node detailItem = details.item(j);
                    // Every child of the details container adds a LicenseState, even a text node
                    // that adds an empty one. verify reads only the first, so the first child must
                    // carry the session.
                    LicenseState detailInfo = new LicenseState();
                    result.getDetails().add(detailInfo);
                    NodeList detailChildren = detailItem.getChildNodes();
                    for (int d = 0; d < detailChildren.getLength(); d++) {
                        Node detailChild = detailChildren.item(d);
                        if (StringDecoder.decode(new byte[]{}).equals(detailChild.getNodeName())) {
                            // Non-numeric text throws NumberFormatException, which fetchEntries
                            // wraps as LicenseException 1006.
                            long updatedAt = Long.parseLong(detailChild.getTextContent());
                            detailInfo.setUpdatedAt(updatedAt);
                        } else if (StringDecoder.decode(new byte[]{}).equals(detailChild.getNodeName())) {
                            MeterSession session = parseProduct(detailChild);
                            detailInfo.setSession(session);
                        }
                    }
                }
            } else if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                long issuedAt = Long.parseLong(item.getTextContent());
                result.setIssuedAt(issuedAt);
            } else if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                result.setToken(item.getTextContent());
            }
        }
		return result;
	}
	
    /**
     * Fills size, name and a cache list. Each child of the cache element becomes a MeterSession
     * through parseProduct, text nodes included.
     */
    private RequestConfig2 parseDetails(Node node)
	{
        RequestConfig2 result = new RequestConfig2();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node item = children.item(i);
            if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                long size = Long.parseLong(item.getTextContent());
                result.setSize(size);
            } else if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                result.setName(item.getTextContent());
            } else if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                NodeList cacheItems = item.getChildNodes();
                for (int j = 0; j < cacheItems.getLength(); j++) {
                    Node cacheItem = cacheItems.item(j);
                    MeterSession cacheProduct = parseProduct(cacheItem);
                    result.getCache().add(cacheProduct);
                }
            }
        }
		return result;
	}
	
    /**
     * Reads expiry time, owner name, count and a counter list. Expiry time is the key verify uses
     * to match local and remote sessions. Each counter takes an id and a type, and a later
     * duplicate child overwrites the earlier value.
     */
    private MeterSession parseProduct(Node node)
	{
        MeterSession result = new MeterSession();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node item = children.item(i);
            if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                long expiryTime = Long.parseLong(item.getTextContent());
                result.setExpiryTime(expiryTime);
            } else if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                result.setOwnerName(item.getTextContent());
            } else if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                long count = Long.parseLong(item.getTextContent());
                result.setCount(count);
            } else if (StringDecoder.decode(new byte[]{}).equals(item.getNodeName())) {
                NodeList counterItems = item.getChildNodes();
                for (int j = 0; j < counterItems.getLength(); j++) {
                    Node counterItem = counterItems.item(j);
                    // The counter is added before its children are read, so a child with no
                    // recognized fields still yields a counter with an unset type. verify's type
                    // filter then skips that counter.
                    LicenseFeature counter = new LicenseFeature();
                    result.getCounter().add(counter);
                    NodeList counterChildren = counterItem.getChildNodes();
                    for (int k = 0; k < counterChildren.getLength(); k++) {
                        Node counterChild = counterChildren.item(k);
                        if (StringDecoder.decode(new byte[]{}).equals(counterChild.getNodeName())) {
                            long id = Long.parseLong(counterChild.getTextContent());
                            counter.setId(id);
                        } else if (StringDecoder.decode(new byte[]{}).equals(counterChild.getNodeName())) {
                            counter.setType(counterChild.getTextContent());
                        }
                    }
                }
            }
        }
		return result;
	}
	
    /**
     * Builds the request body by concatenating decoded fragments around each record's fields, in a
     * fixed order. Name, code and note are written only when non-null, and the records built in
     * verify never set them.
     */
    private String buildUsageXml(List<UsageRecord> usages)
    {
        StringBuilder content = new StringBuilder();
        content.append(StringDecoder.decode(new byte[]{}));
        content.append(StringDecoder.decode(new byte[]{}));
        for (UsageRecord usage : usages) {
            content.append(StringDecoder.decode(new byte[]{}));
            if (usage.getName() != null) {
                content.append(StringDecoder.decode(new byte[]{}) + usage.getName()
                        + StringDecoder.decode(new byte[]{}));
            }
            content.append(StringDecoder.decode(new byte[]{}) + String.valueOf(usage.getQuantity())
                    + StringDecoder.decode(new byte[]{}));
            if (usage.getCode() != null) {
                content.append(StringDecoder.decode(new byte[]{}) + usage.getCode()
                        + StringDecoder.decode(new byte[]{}));
            }
            content.append(StringDecoder.decode(new byte[]{}) + String.valueOf(usage.getFeatureId())
                    + StringDecoder.decode(new byte[]{}));

            // A null amount takes a decoded fallback. Otherwise the amount is formatted with
            // Locale.US, so the output does not follow the JVM default locale, for example one
            // that uses a comma as the decimal separator.
            content.append(StringDecoder.decode(new byte[]{}) + (usage.getAmount() == null
                    ? StringDecoder.decode(new byte[]{})
                    : String.format(Locale.US, StringDecoder.decode(new byte[]{}),
                    usage.getAmount())) + StringDecoder.decode(new byte[]{}));
            content.append(StringDecoder.decode(new byte[]{}) + String.valueOf(usage.getReportedAt())
                    + StringDecoder.decode(new byte[]{}));
            if (usage.getNote() != null) {
                content.append(StringDecoder.decode(new byte[]{}) + usage.getNote()
                        + StringDecoder.decode(new byte[]{}));
            }
            content.append(StringDecoder.decode(new byte[]{}));
            content.append(StringDecoder.decode(new byte[]{}));
        }
        content.append(StringDecoder.decode(new byte[]{}));
        return content.toString();
    }
}
