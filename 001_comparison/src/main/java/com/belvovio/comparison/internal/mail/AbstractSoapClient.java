/*
 * Builds SOAP requests for a mail web service, sends them, and unmarshals each reply into a JAXB
 * response object. Setters store endpoint, credentials, version, impersonation and mailbox state
 * on the instance. Each public request method calls invokeService, which turns the request into a
 * DOM document through convertRequest, wraps it in a SOAP message with version, mailbox and
 * impersonation headers, and hands it to the subclass's invoke for transport. A reply carrying a
 * fault becomes an exception; otherwise its body is unmarshalled into the requested response type.
 * JAXB contexts are cached per class in a static map that every instance shares, and failures are
 * logged through logEntry when a logger is set.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.lib.messaging.mail.common.util.MathUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ContentSource;
import com.belvovio.comparison.internal.soap.messages.FindFolder;
import com.belvovio.comparison.internal.soap.messages.FindItem;
import com.belvovio.comparison.internal.soap.messages.GetEvents;
import com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GetEventsResponse;
import com.belvovio.comparison.internal.soap.messages.GetFolder;
import com.belvovio.comparison.internal.soap.messages.GetItem;
import com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GetItemResponse;
import com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.RequestConverter;
import com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.HeaderObjectFactory;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.CredentialFactory;
import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.lib.messaging.mail.net.collections.generic.KeyValuePair;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;

/**
 * Subclasses supply only the transport, in invoke. Building the message, adding headers and
 * unmarshalling the reply all happen in this class.
 */
abstract class AbstractSoapClient {
    /**
     * Static, so changing it affects every client at once. getDefaultImpersonationHeader passes it
     * as the update argument, so when it is true and the credentials carry a user name, a header
     * can be built from that name.
     */
    static boolean authEnabled = true;

    /**
     * Shared singleton that wraps an ImpersonationHeader into a JAXBElement, so it can be
     * marshalled as a root element into the SOAP header.
     */
    protected final static HeaderObjectFactory objectFactory = HeaderObjectFactory.getInstance();

    /**
     * Shared singleton used by convertRequest to turn each request type into the element that is
     * marshalled as the body.
     */
    protected final static RequestConverter typeConverter = RequestConverter.getInstance();
    /**
     * Parsed only when endpointUrl is null; see resolveEndpointUrl.
     */
    protected String endpoint;
    protected URL endpointUrl;
    protected CredentialFactory credentials;
    protected int timeout;
    /**
     * When null, invokeService writes a fixed default version constant into the version header
     * instead of this value.
     */
    protected com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ExchangeVersionHeader exchangeVersion;
    /**
     * Filled from the header of the first successful reply and then kept, because invokeService
     * fills it only while it is still null.
     */
    protected com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ResponseHeader responseHeader;
    /**
     * An explicitly set header. getImpersonationHeader returns it ahead of any header built from
     * the credentials.
     */
    protected com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader impersonationHeader;
    /**
     * When non-null, invokeService adds a mailbox header whose child element carries
     * getMailbox().getId(), so getMailbox() must not return null.
     */
    protected com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.MailboxInfo mailboxInfo;
    protected EmptyList<KeyValuePair<String, String>> extraHeaders;

    protected boolean loggingEnabled = false;
    protected Connection3 logger;
    /**
     * Starts at 1, and setMaxRetries never lets it drop below 1.
     */
    protected int maxRetries = 1;

    Connection3 getLogger() {
        return this.logger;
    }

    void setLogger(Connection3 value) {
        this.logger = value;
    }

    public void setMaxRetries(int value) {
        // Clamps to at least 1. For example, 0 or -3 becomes 1, while 5 stays 5.
        this.maxRetries = MathUtils.max(1, value);
    }

    EmptyList<KeyValuePair<String, String>> getExtraHeaders() {
        return this.extraHeaders;
    }

    void setExtraHeaders(EmptyList<KeyValuePair<String, String>> value) {
        this.extraHeaders = value;
    }

    public void setCredentials(CredentialFactory value) {
        this.credentials = value;
    }

    public void setEndpoint(String value) {
        this.endpoint = value;
    }

    public void setEndpointUrl(URL value) {
        this.endpointUrl = value;
    }

    /**
     * An explicit URL takes priority. Otherwise the endpoint string is parsed on every call, and a
     * malformed string makes MalformedURLException surface wrapped in a RuntimeException.
     */
    public URL resolveEndpointUrl() {
        if (this.endpointUrl != null) return this.endpointUrl;
        try {
            return new URL(this.endpoint);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public void setTimeout(int value) {
        this.timeout = value;
    }

    public void setExchangeVersion(com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ExchangeVersionHeader value) {
        this.exchangeVersion = value;
    }

    public void setImpersonationHeader(com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader value) {
        this.impersonationHeader = value;
    }

    /**
     * True only when the credentials are a ResourceReference whose user name is neither null nor
     * empty. Other credential types always give false.
     */
    private boolean hasUserName() {
        return (this.credentials != null
                && this.credentials instanceof ResourceReference
                && !StringUtils.isNullOrEmpty(((ResourceReference) this.credentials).getUserName())
        );
    }

    /**
     * Returns a one-pair list, keyed by a fixed decoded constant, whose value is the impersonated
     * user's name. Passing true means an explicitly set impersonationHeader wins, and otherwise a
     * header is built from the credential user name. For example, credentials with user name
     * "user1" and no set header give a single pair with value "user1". It returns null when the
     * credentials have no user name, when the header or its user is missing, or when the name is
     * empty.
     */
    EmptyList<KeyValuePair<String, String>> buildUserHeaders() {
        if (this.hasUserName()) {
            com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader header = this.getImpersonationHeader(true);

            if (header != null && header.getUser() != null) {
                String userName = header.getUser().getName();

                if (!StringUtils.isNullOrEmpty(userName)) {
                    EmptyList<KeyValuePair<String, String>> list
                            = new EmptyList<KeyValuePair<String, String>>();
                    list.add(new KeyValuePair<String, String>(StringDecoder.decode(new byte[]{}), userName));
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * With update true and a credential user name present, a set header is returned as is.
     * Otherwise a new header is built around that name, and it is not stored, so each such call
     * builds a fresh one. In every other case the field is returned unchanged, which may be null.
     */
    private com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader getImpersonationHeader(boolean update) {
        if (this.hasUserName() && update) {
            if (this.impersonationHeader != null) return this.impersonationHeader;
            com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader header = new com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader();
            header.setUser(new com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonatedUser());
            header.getUser().setName(((ResourceReference) this.credentials).getUserName());
            return header;
        }
        return this.impersonationHeader;
    }

    /**
     * Makes the static authEnabled flag decide whether a header may be built from the credentials.
     * With the flag off, only an explicitly set header is used.
     */
    com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader getDefaultImpersonationHeader() {
        return this.getImpersonationHeader(authEnabled);
    }

    public void setMailboxInfo(com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.MailboxInfo value) {
        this.mailboxInfo = value;
    }

    /**
     * Does nothing when no logger is set. Otherwise it collects the attributes into a Dictionary2,
     * wraps them with the entry name in a FormatContext, and passes that to the logger.
     */
    protected void logEntry(String name, boolean error) {
        if (this.getLogger() == null) return;
        Dictionary2<ArgumentMessage, String> attributes = new Dictionary2<ArgumentMessage, String>();

        // The code attribute is always the formatted number 0, whatever the outcome.
        attributes.addItem(ArgumentMessage.CODE, IntFormatter.format(0));
        attributes.addItem(ArgumentMessage.SOURCE, StringDecoder.decode(new byte[]{}));
        // The status attribute is one of two decoded constants, chosen by the error flag.
        attributes.addItem(ArgumentMessage.STATUS, error ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));
        attributes.addItem(ArgumentMessage.DETAILS, AddressList.create().toString());

        //obtain current username
        if (this.credentials != null && this.credentials instanceof NetworkCredentials) {
            NetworkCredentials credentials = (NetworkCredentials) this.credentials;
            if (credentials.getUserName() != null) attributes.addItem(ArgumentMessage.USER_NAME, credentials.getUserName());
        }

        FormatContext context = new FormatContext(name, attributes);

        this.getLogger().log(context);
    }

    /**
     * Transports the fully built request and returns the reply. invokeService calls it once per
     * request, and any SOAPException or IOException it throws is caught there, logged and rethrown
     * as a RuntimeException.
     */
    abstract SOAPMessage invoke(SOAPMessage request)
            throws SOAPException, IOException;
    /**
     * Keyed by class and shared across instances, so each JAXB context is built once and reused by
     * every client.
     */
    private static final Map<Class<?>, JAXBContext> contextCache = new HashMap<Class<?>, JAXBContext>();
    protected static JAXBContext getJaxbContext(Class<?> type) {
        JAXBContext context;
        // The lookup and the creation both happen under the map's lock, so concurrent callers
        // asking for the same class get a single context. A creation failure is rethrown as
        // IllegalAccessError carrying the JAXBException's message, and nothing is cached for that
        // class.
        synchronized (contextCache) {
            context = contextCache.get(type);
            if (context == null) {
                try {
                    context = JAXBContext.newInstance(type);
                } catch (JAXBException e) {
                    throw new IllegalAccessError(e.getMessage());
                }
                contextCache.put(type, context);
            }
        }
        return context;
    }

    /**
     * Steps run in a fixed order: marshal the body, build the message, add the version, mailbox
     * and impersonation headers, attach the body, send, check for a fault, then unmarshal. A null
     * request fails at request.getClass() inside the try, so it is logged and wrapped like any
     * other error.
     */
    Object invokeService(Object request, Class<?> responseType) {
        try {
            //marshal
            //create document builder with secure processing
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // Turns on the JAXP secure-processing feature for the builder that creates the empty
            // document the body is marshalled into.
            builderFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);

            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document rawBody = builder.newDocument();

            //marshal body
            Marshaller marshaller = getJaxbContext(request.getClass()).createMarshaller();
            marshaller.marshal(this.convertRequest(request), rawBody);

            //setup message
            MessageFactory messagefactory = MessageFactory.newInstance();
            SOAPMessage message = messagefactory.createMessage();

            //insert version header
            SOAPHeaderElement version = message.getSOAPHeader().addHeaderElement(
                    new QName(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
            );

            // With no version set, the attribute takes the fixed default constant. Otherwise it
            // takes the value of the version held in exchangeVersion.
            if (this.exchangeVersion == null) {
                version.addAttribute(new QName("", StringDecoder.decode(new byte[]{})),
                        com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ExchangeVersion.EXCHANGE_2007_SP_1.value()
                );
            } else {
                version.addAttribute(
                        new QName("", StringDecoder.decode(new byte[]{})), exchangeVersion.getVersion().value()
                );
            }

            //setup mailbox
            if (this.mailboxInfo != null) {
                SOAPHeaderElement mailboxElement = message.getSOAPHeader().addHeaderElement(
                        new QName(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                );
                mailboxElement.addChildElement(
                        new QName(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                ).addAttribute(new QName(""), this.mailboxInfo.getMailbox().getId());
            }

            //insert impersonation header
            com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader impersonation = this.getDefaultImpersonationHeader();
            if (impersonation != null) {
                JAXBElement<?> jaxbImpersonation = objectFactory.createElement(impersonation);
                Marshaller marshallerHeader = getJaxbContext(com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ImpersonationHeader.class).createMarshaller();

                // The header is marshalled into its own DOM document, with secure processing on as
                // for the body. SOAPFactory.createElement then turns its root element into a SOAP
                // element that can be added under the header.
                DocumentBuilderFactory factoryHeader = DocumentBuilderFactory.newInstance();
                factoryHeader.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                DocumentBuilder builderHeader = factoryHeader.newDocumentBuilder();
                Document rawHeaderBody = builderHeader.newDocument();

                marshallerHeader.marshal(jaxbImpersonation, rawHeaderBody);
                message.getSOAPHeader().addChildElement(
                        SOAPFactory.newInstance().createElement(rawHeaderBody.getDocumentElement())
                );
            }

            //insert body
            message.getSOAPBody().addDocument(rawBody);

            // The reply replaces the request in the same variable, so everything after this line
            // reads the response.
            message = this.invoke(message);

            //deserialize
            if (message.getSOAPBody().hasFault()) {
                SOAPFault fault = message.getSOAPBody().getFault();
                throw new RuntimeException(StringDecoder.decode(new byte[]{}) + fault.getFaultCode() + " " + fault.getFaultString());
            }

            // A context for responseType is used, so the expected response class must be able to
            // unmarshal the body's root. The cast assumes the unmarshaller returns a JAXBElement
            // wrapper rather than a bare object.
            Unmarshaller unmarshaller = getJaxbContext(responseType).createUnmarshaller();
            JAXBElement<?> unmarshalled = (JAXBElement<?>) unmarshaller.unmarshal(message.getSOAPBody().extractContentAsDocument());
            // Read only until responseHeader is set. The first header element of the reply is
            // unmarshalled with the same unmarshaller, and if the reply has no header elements,
            // next() throws, which is handled by the catch below.
            if (this.responseHeader == null)
                this.responseHeader = (com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.types.ResponseHeader) unmarshaller.unmarshal(
                        (SOAPHeaderElement) message.getSOAPHeader().extractAllHeaderElements().next()
                );

            // Unwraps the JAXBElement, so callers get the bare response object, which the typed
            // request methods then cast.
            return unmarshalled.getValue();
        } catch (Exception e) {
            //exception info
            if (this.getLogger() != null)
                this.logEntry("(" + responseType.getSimpleName().replace(StringDecoder.decode(new byte[]{}), "") + ") " + e.getMessage(), true);
            throw new RuntimeException(e);
        }
    }

    // wraps a request object into the element that is marshalled as the SOAP body
    protected Object convertRequest(Object request) {
        // Checked with instanceof from top to bottom, and the first match wins. If one listed
        // request type extends another, the earlier line decides which convert overload runs, so
        // reordering lines can change the output.
        if (request instanceof GetFolder) return typeConverter.convert((GetFolder) request);
        if (request instanceof FindFolder) return typeConverter.convert((FindFolder) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.AcornRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.AcornRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.BirchRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.BirchRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.CedarRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.CedarRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.DuneRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.DuneRequest) request);
        if (request instanceof FindItem) return typeConverter.convert((FindItem) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.EmberRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.EmberRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FjordRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FjordRequest) request);
        if (request instanceof GetItem) return typeConverter.convert((GetItem) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GroveRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GroveRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.HarborRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.HarborRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.IslandRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.IslandRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.JuniperRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.JuniperRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.KestrelRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.KestrelRequest) request);
        // ContentSource is converted here like the request types, so a ContentSource instance can
        // also be sent through invokeService.
        if (request instanceof ContentSource) return typeConverter.convert((ContentSource) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.LagoonRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.LagoonRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.MeadowRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.MeadowRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.NectarRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.NectarRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.OrchidRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.OrchidRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.PebbleRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.PebbleRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.QuartzRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.QuartzRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.RidgeRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.RidgeRequest) request);
        // GetEvents requests reach this line only when none of the earlier types matched.
        if (request instanceof GetEvents) return typeConverter.convert((GetEvents) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.SummitRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.SummitRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ThicketRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ThicketRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.UmberRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.UmberRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ValleyRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ValleyRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.WillowRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.WillowRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.YarrowRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.YarrowRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ZephyrRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ZephyrRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.AspenRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.AspenRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.BasaltRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.BasaltRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.CanyonRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.CanyonRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.DeltaRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.DeltaRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.EstuaryRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.EstuaryRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FernRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FernRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GlacierRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GlacierRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.HeathRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.HeathRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.IrisRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.IrisRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.JasperRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.JasperRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.KnollRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.KnollRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.LichenRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.LichenRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.MarshRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.MarshRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.NettleRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.NettleRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.OasisRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.OasisRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.PrairieRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.PrairieRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.QuarryRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.QuarryRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ReefRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ReefRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.SierraRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.SierraRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.TundraRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.TundraRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.UplandRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.UplandRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ValeRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ValeRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.WharfRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.WharfRequest) request);
        if (request instanceof com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ZinniaRequest) return typeConverter.convert((com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.ZinniaRequest) request);
        // Reached for any type not listed above. invokeService catches the exception and logs it
        // against the response type.
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}));
    }

    //<editor-fold desc="Requests">

    /**
     * Sends a GetFolder request.
     *
     * @param request request message
     * @return Object representing SOAP response
     */
    public com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GetFolderResponse getFolder(GetFolder request) {
        // The cast runs outside invokeService's try block, so if the unmarshalled value is not a
        // GetFolderResponse, the ClassCastException reaches the caller without being logged.
        return (com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GetFolderResponse) this.invokeService(request, com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.GetFolderResponse.class);
    }

    /**
     * Sends a FindFolder request.
     *
     * @param request request message
     * @return Object representing SOAP response
     */
    public com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FindFolderResponse findFolder(FindFolder request) {
        // Follows the same path as getFolder. The reply must unmarshal to FindFolderResponse, or
        // the cast here fails unlogged.
        return (com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FindFolderResponse) this.invokeService(request, com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FindFolderResponse.class);
    }

    /**
     * Sends a FindItem request.
     *
     * @param request request message
     * @return Object representing SOAP response
     */
    public com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FindItemResponse findItem(FindItem request) {
        // The FindItem request is converted through typeConverter in convertRequest before
        // marshalling. Any fault comes back as a RuntimeException from invokeService.
        return (com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FindItemResponse) this.invokeService(request, com.belvovio.comparison.internal.lib.messaging.mail.exchange.ws.soap.jaxb.model.messages.FindItemResponse.class);
    }

    /**
     * Sends a GetItem request.
     *
     * @param request request message
     * @return Object representing SOAP response
     */
    public GetItemResponse getItem(GetItem request) {
        // Headers are added from the instance's current state at call time, so a mailbox or
        // impersonation change made between calls applies to the next request.
        return (GetItemResponse) this.invokeService(request, GetItemResponse.class);
    }

    /**
     * Sends a GetEvents request.
     *
     * @param request request message
     * @return Object representing SOAP response
     */
    public GetEventsResponse getEvents(GetEvents request) {
        // GetEvents follows the same single invoke path. If this is the first successful call, it
        // is also the one that fills responseHeader.
        return (GetEventsResponse) this.invokeService(request, GetEventsResponse.class);
    }

    //</editor-fold>
    public void setLoggingEnabled(boolean value) {
        this.loggingEnabled = value;
    }
}
