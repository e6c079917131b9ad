/*
 * Maps the common XML body of the response classes listed below, a single required
 * ResponseMessages element, onto a JAXB-bound class. JAXB fills the protected field directly
 * during unmarshalling, because access is by field and no setter exists. Callers then read the
 * parsed result through the getter. The see-also list ties the named response classes into any
 * JAXB context built from this class.
 */
package com.belvovio.comparison.internal.soap.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes the annotated fields themselves rather than
 * getter/setter pairs, so having no setter does not stop unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseResponseMessageType", propOrder = { 
    "responseMessages"
})
@XmlSeeAlso({ 
    // Building a JAXBContext for this class also binds each class named here, so xsi:type
    // references to them resolve without registering each one separately.
    DeleteFolderResponse.class, 
    PerformReminderActionResponse.class, 
    UpdateItemResponse.class, 
    GetEventsResponse.class, 
    UpdateItemInRecoverableItemsResponse.class, 
    GetStreamingEventsResponse.class, 
    GetServerTimeZonesResponse.class, 
    GetAttachmentResponse.class, 
    CreateFolderResponse.class, 
    DeleteItemResponse.class, 
    CreateAttachmentResponse.class, 
    FindFolderResponse.class, 
    CopyItemResponse.class, 
    MoveFolderResponse.class, 
    DisconnectPhoneCallResponse.class, 
    FindMessageTrackingReportResponse.class, 
    GetFolderResponse.class, 
    UninstallAppResponse.class, 
    DeleteUserConfigurationResponse.class, 
    UpdateDelegateResponse.class, 
    CopyFolderResponse.class, 
    GetDiscoverySearchConfigurationResponse.class, 
    SendItemResponse.class, 
    ApplyConversationActionResponse.class, 
    GetClientAccessTokenResponse.class, 
    InstallAppResponse.class, 
    CreateUserConfigurationResponse.class, 
    ConvertIdResponse.class, 
    DeleteAttachmentResponse.class, 
    UpdateGroupMailboxResponse.class, 
    SetHoldOnMailboxesResponse.class, 
    UpdateFolderResponse.class, 
    UpdateInboxRulesResponse.class, 
    UpdateUserConfigurationResponse.class, 
    ExpandDLResponse.class, 
    CreateManagedFolderResponse.class, 
    SearchMailboxesResponse.class, 
    MarkAsJunkResponse.class, 
    ExportItemsResponse.class, 
    SetUserOofSettingsResponse.class, 
    GetItemResponse.class, 
    UploadItemsResponse.class, 
    CreateItemResponse.class, 
    ArchiveItemResponse.class, 
    FindItemResponse.class, 
    EmptyFolderResponse.class, 
    ResolveNamesResponse.class, 
    MoveItemResponse.class, 
    MarkAllItemsAsReadResponse.class
})
public class BaseResponseMessage
{

    @XmlElement(name = "ResponseMessages", required = true)
    protected ResponseMessages responseMessages;

    /**
     * Gets the ResponseMessages element.
     * 
     * @return
     *     possible object is
     *     {@link ResponseMessages }
     *     
     */
    public ResponseMessages getResponseMessages()
    {
        // Null when the parsed XML had no ResponseMessages element; required=true shapes schema
        // generation but is not enforced by a plain unmarshal without schema validation.
        return responseMessages;
    }

}
