/*
 * Shared base for the per-item response messages: it binds the status part that each subclass
 * inherits, the MessageText and ResponseCode elements plus a required ResponseClass attribute.
 * Subclasses such as FindFolderResponseMessage add their payload element, and JAXB places
 * inherited elements before the subclass's own, so a FindFolder message reads MessageText,
 * ResponseCode, RootFolder in that order. Fields are filled only by unmarshalling, since the class
 * exposes getters and no setters.
 */
package com.belvovio.comparison.internal.soap.messages;

import com.belvovio.comparison.internal.soap.types.ResponseClassType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order as MessageText then ResponseCode; the ResponseClass attribute
 * is left out because propOrder lists only element properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseMessageType", propOrder = { 
    "messageText", 
    "responseCode" 
})
@XmlSeeAlso({ 
    // Each class named here is bound whenever a JAXBContext is created from this class, so a
    // message element whose xsi:type names one of them unmarshals to that subclass instead of this
    // base.
    CompleteFindInGalSpeechRecognitionResponseMessage.class,
    GetUserOofSettingsResponseMessage.class,
    GetUnifiedGroupDetailsResponseMessage.class,
    GetMailTipsResponseMessage.class,
    GetUserConfigurationResponseMessage.class,
    GetUmPromptNamesResponseMessage.class,
    PerformReminderActionResponseMessage.class,
    FindPeopleResponseMessage.class,
    GetUserAvailabilityResponseMessage.class,
    GetPasswordExpirationDateResponseMessage.class,
    ExpandDLResponseMessage.class,
    GetDiscoverySearchConfigurationResponseMessage.class,
    GetRemindersResponseMessage.class,
    AddNewTelUriContactToGroupResponseMessage.class,
    SetImListMigrationCompletedResponseMessage.class,
    GetAppManifestsResponseMessage.class,
    GetSharingFolderResponseMessage.class,
    GetNonIndexableItemStatisticsResponseMessage.class,
    GetRoomListsResponseMessage.class,
    GetUserUnifiedGroupsResponseMessage.class,
    GetUserRetentionPolicyTagsResponseMessage.class,
    RemoveContactFromImListResponseMessage.class,
    GetRoomsResponseMessage.class,
    DeleteAttachmentResponseMessage.class,
    GetSharingMetadataResponseMessage.class,
    GetPersonaResponseMessage.class,
    SetUserPhotoResponseMessage.class,
    DisconnectPhoneCallResponseMessage.class,
    ValidateUnifiedGroupAliasResponseMessage.class,
    GetInboxRulesResponseMessage.class,
    GetPhoneCallInformationResponseMessage.class,
    ConvertIdResponseMessage.class,
    UpdateMailboxAssociationResponseMessage.class,
    GetAppMarketplaceUrlResponseMessage.class,
    PlayOnPhoneResponseMessage.class,
    AddNewImContactToGroupResponseMessage.class,
    SubscribeResponseMessage.class,
    GetNonIndexableItemDetailsResponseMessage.class,
    FindMessageTrackingReportResponseMessage.class,
    RemoveImGroupResponseMessage.class,
    GetImItemsResponseMessage.class,
    RemoveImContactFromGroupResponseMessage.class,
    GetUmPromptResponseMessage.class,
    GetHoldOnMailboxesResponseMessage.class,
    GetImItemListResponseMessage.class,
    RemoveDistributionGroupFromImListResponseMessage.class,
    DelegateUserResponseMessage.class,
    GetMessageTrackingReportResponseMessage.class,
    GetServiceConfigurationResponseMessage.class,
    SyncFolderItemsResponseMessage.class,
    AddDistributionGroupToImListResponseMessage.class,
    AddImGroupResponseMessage.class,
    GetUmSubscriberCallAnsweringDataResponseMessage.class,
    SearchMailboxesResponseMessage.class,
    UpdateInboxRulesResponseMessage.class,
    GetUserPhotoResponseMessage.class,
    DisableAppResponseMessage.class,
    GetConversationItemsResponseMessage.class,
    UnsubscribeResponseMessage.class,
    GetSearchableMailboxesResponseMessage.class,
    SyncFolderHierarchyResponseMessage.class,
    FindConversationResponseMessage.class,
    AddImContactToGroupResponseMessage.class,
    RefreshSharingFolderResponseMessage.class,
    ResolveNamesResponseMessage.class,
    GetClientAccessTokenResponseMessage.class,
    FindItemResponseMessage.class,
    UploadItemsResponseMessage.class,
    UpdateDelegateResponseMessage.class,
    SendItemResponseMessage.class,
    GetStreamingEventsResponseMessage.class,
    InstallAppResponseMessage.class,
    GetEventsResponseMessage.class,
    SetHoldOnMailboxesResponseMessage.class,
    UpdateGroupMailboxResponseMessage.class,
    GetDelegateResponseMessage.class,
    AttachmentInfoResponseMessage.class,
    FolderInfoResponseMessage.class,
    UninstallAppResponseMessage.class,
    FindMailboxStatisticsByKeywordsResponseMessage.class,
    CreateUnifiedMailboxResponseMessage.class,
    ReportMessageResponseMessage.class,
    DeleteItemResponseMessage.class,
    BaseDelegateResponseMessage.class,
    SetImGroupResponseMessage.class,
    MarkAsJunkResponseMessage.class,
    FindAvailableMeetingTimesResponseMessage.class,
    DeleteUnifiedGroupResponseMessage.class,
    MailTipsResponseMessage.class,
    GetServerTimeZonesResponseMessage.class,
    FindFolderResponseMessage.class,
    ItemInfoResponseMessage.class,
    ExportItemsResponseMessage.class
})
public class ResponseMessage2 
{
    // Optional; stays null when the MessageText element is absent.
    @XmlElement(name = "MessageText")
    protected String messageText;
    // Optional as well, so it stays null when no ResponseCode element was sent.
    @XmlElement(name = "ResponseCode")
    protected ResponseCode responseCode;
    // Read from an XML attribute rather than a child element; it is marked required, yet a plain
    // unmarshal still leaves it null if the attribute is missing.
    @XmlAttribute(name = "ResponseClass", required = true)
    protected ResponseClassType responseClass;

    /**
     * Gets the MessageText property.
     *
     * @return possible object is {@link String }
     */
    public String getMessageText()
    {
        return messageText;
    }

    /**
     * Gets the ResponseCode property.
     *
     * @return possible object is {@link ResponseCode }
     */
    public ResponseCode getResponseCode()
    {
        return responseCode;
    }
    
    public ResponseClassType getResponseClass()
    {
        // Returns the parsed ResponseClass attribute, or null if unmarshalling found none.
        return responseClass;
    }
    
    // Nested static class with an empty type name, which JAXB treats as an anonymous type rather
    // than a named schema type.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { 
        "any"
    })
    public static class Any
    {
    }
}
