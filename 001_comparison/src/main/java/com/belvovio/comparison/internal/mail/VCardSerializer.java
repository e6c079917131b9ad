/*
 * Turns one Contact into a byte array by building a tree of key-value builders and encoding its
 * string form. serialize is the only entry point; it makes a fresh root builder, optionally writes
 * the contact id, then passes the same root to ten section writers in a fixed order. Each writer
 * reads the contact through its getters, builds its entries in new ContextFactory objects, and
 * adds at most one key to the root. Multi-valued data is wrapped in a ContextFactoryCollection,
 * even when the section has only one entry. The contact is read but not changed, so serialize can
 * be called more than once on the same instance.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.support.collections.EncodingSelector;
import com.belvovio.comparison.internal.engine.formats.mail.support.encoding.ByteEncodings;
import com.belvovio.comparison.internal.engine.formats.mail.support.json.ContextFactory;
import com.belvovio.comparison.internal.engine.formats.mail.support.json.ContextFactoryCollection;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Holds only the contact to read. Every section writer works on a root builder passed in by the
 * caller instead of a field, so nothing carries over between serialize calls.
 */
class VCardSerializer {

    /**
     * Set once by the constructor and read by every section writer. Nothing here checks it for
     * null, so a null contact fails on the first getter call inside serialize.
     */
    private final Contact contact;
    // Maps category strings to the indexes used by the switch statements below
    private static final EncodingSelector categoryMap = new EncodingSelector(StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Only stores the reference, so later changes to the contact show up in the next serialize
     * call.
     */
    public VCardSerializer(Contact contact) {
        this.contact = contact;
    }

    /**
     * Writes the name section only when at least one of the six name parts is non-empty. For
     * example, a contact with only a given name "Ann" yields a builder with one key, wrapped in a
     * collection of one, under a single root key.
     */
    void writeName(ContextFactory root) {
        // The guard tests the same six fields as the checks below, so the section is never written
        // with an empty builder.
        if (!StringUtils.isNullOrEmpty(contact.getPrefix()) ||
                !StringUtils.isNullOrEmpty(contact.getGivenName()) ||
                !StringUtils.isNullOrEmpty(contact.getSurname()) ||
                !StringUtils.isNullOrEmpty(contact.getMiddleName()) ||
                !StringUtils.isNullOrEmpty(contact.getDisplayName()) ||
                !StringUtils.isNullOrEmpty(contact.getSuffix())) {
            // Each part gets its own key and is added only if non-null and non-empty; parts that
            // are missing are left out rather than written as blanks.
            ContextFactory nameBuilder = new ContextFactory();

            if (!StringUtils.isNullOrEmpty(contact.getPrefix())) {
                nameBuilder.put(StringDecoder.decode(new byte[]{}), contact.getPrefix());
            }

            if (!StringUtils.isNullOrEmpty(contact.getGivenName())) {
                nameBuilder.put(StringDecoder.decode(new byte[]{}), contact.getGivenName());
            }

            if (!StringUtils.isNullOrEmpty(contact.getSurname())) {
                nameBuilder.put(StringDecoder.decode(new byte[]{}), contact.getSurname());
            }

            if (!StringUtils.isNullOrEmpty(contact.getMiddleName())) {
                nameBuilder.put(StringDecoder.decode(new byte[]{}), contact.getMiddleName());
            }

            if (!StringUtils.isNullOrEmpty(contact.getDisplayName())) {
                nameBuilder.put(StringDecoder.decode(new byte[]{}), contact.getDisplayName());
            }

            if (!StringUtils.isNullOrEmpty(contact.getSuffix())) {
                nameBuilder.put(StringDecoder.decode(new byte[]{}), contact.getSuffix());
            }

            // The single name builder is still wrapped in a collection, so this section has the
            // same list shape as the multi-entry sections such as emails and phones.
            ContextFactoryCollection nameCollection = new ContextFactoryCollection();
            nameCollection.add(nameBuilder);

            // Adds this section's one key to the root. When all six parts are empty, this line is
            // not reached and the root gets no name key at all.
            root.put(StringDecoder.decode(new byte[]{}), nameCollection);
        }
    }

    /**
     * Follows the same pattern as writeName, using job title, department, company name and
     * profession. The section is written only if at least one of the four is non-empty.
     */
    void writeOrganization(ContextFactory root) {
        if (!StringUtils.isNullOrEmpty(contact.getJobTitle()) ||
                !StringUtils.isNullOrEmpty(contact.getDepartmentName()) ||
                !StringUtils.isNullOrEmpty(contact.getCompanyName()) ||
                !StringUtils.isNullOrEmpty(contact.getProfession())) {
            // Holds only the non-empty organization fields. The outer guard ensures it ends up
            // with at least one key.
            ContextFactory orgBuilder = new ContextFactory();

            if (!StringUtils.isNullOrEmpty(contact.getJobTitle())) {
                orgBuilder.put(StringDecoder.decode(new byte[]{}), contact.getJobTitle());
            }

            if (!StringUtils.isNullOrEmpty(contact.getDepartmentName())) {
                orgBuilder.put(StringDecoder.decode(new byte[]{}), contact.getDepartmentName());
            }

            if (!StringUtils.isNullOrEmpty(contact.getCompanyName())) {
                orgBuilder.put(StringDecoder.decode(new byte[]{}), contact.getCompanyName());
            }

            if (!StringUtils.isNullOrEmpty(contact.getProfession())) {
                orgBuilder.put(StringDecoder.decode(new byte[]{}), contact.getProfession());
            }

            // Wrapped in a one-element collection, like the name section.
            ContextFactoryCollection collection = new ContextFactoryCollection();
            collection.add(orgBuilder);

            root.put(StringDecoder.decode(new byte[]{}), collection);
        }
    }

    /**
     * Writes a note section only when the notes text is non-empty; the notes format alone never
     * produces output.
     */
    void writeNote(ContextFactory root) {
        if (!StringUtils.isNullOrEmpty(contact.getNotes())) {
            ContextFactory noteBuilder = new ContextFactory();

            // The text is written before the format marker, so every note builder has exactly two
            // keys: the text and one format value.
            noteBuilder.put(StringDecoder.decode(new byte[]{}), contact.getNotes());

            // Format 0 and format 1 each choose their own marker value, and any other number falls
            // to the default branch, so every format value still writes a marker.
            switch (contact.getNotesFormat()) {
                case 0:
                    noteBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    break;
                case 1:
                    noteBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    break;
                default:
                    noteBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    break;
            }

            ContextFactoryCollection noteCollection = new ContextFactoryCollection();
            noteCollection.add(noteBuilder);

            root.put(StringDecoder.decode(new byte[]{}), noteCollection);
        }
    }

    /**
     * Writes one entry per email address in list order, with no filtering. An entry with an empty
     * address is still added, unlike phones or addresses.
     */
    void writeEmails(ContextFactory root) {
        // Calls size() directly on the list, so the contact is expected to return a non-null list.
        // An empty list leaves the root without an email key.
        if (contact.getEmailAddresses().size() > 0) {
            ContextFactoryCollection emailCollection = new ContextFactoryCollection();

            for (EmailEntry emailData : contact.getEmailAddresses()) {
                ContextFactory emailBuilder = new ContextFactory();

                // Only work and home kinds have their own values; any other kind, including one
                // that matches neither, takes the else branch. So each entry gets exactly one kind
                // value.
                if (EmailType.equals(emailData.getKind(), EmailType.getWork())) {
                    emailBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (EmailType.equals(emailData.getKind(), EmailType.getHome())) {
                    emailBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else {
                    emailBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                }

                // The address and display name are written with no emptiness check, unlike the
                // name and organization fields.
                emailBuilder.put(StringDecoder.decode(new byte[]{}), emailData.getAddress());
                emailBuilder.put(StringDecoder.decode(new byte[]{}), emailData.getDisplayName());

                // Only selected entries get a nested parameters builder holding a single true
                // flag. Unselected entries have no parameters key at all, rather than a false
                // flag.
                if (emailData.isSelected()) {
                    ContextFactory parametersBuilder = new ContextFactory();

                    parametersBuilder.putBoolean(StringDecoder.decode(new byte[]{}), true);
                    emailBuilder.put(StringDecoder.decode(new byte[]{}), parametersBuilder);
                }

                emailCollection.add(emailBuilder);
            }

            root.put(StringDecoder.decode(new byte[]{}), emailCollection);
        }
    }

    /**
     * Writes one entry per physical address, but drops any address whose seven text fields are all
     * empty. Its state and current flag alone are not enough for it to be kept.
     */
    void writeAddresses(ContextFactory root) {
        if (contact.getPhysicalAddresses().size() > 0) {
            ContextFactoryCollection addressCollection = new ContextFactoryCollection();

            for (PhysicalAddress address : contact.getPhysicalAddresses()) {
                ContextFactory addressBuilder = new ContextFactory();

                // The state value is written before the emptiness check below, so it is built even
                // for entries that are later dropped. Inserted and original states have their own
                // values, and every other state takes the else branch.
                if (AddressType.equals(address.getState(), AddressType.getInserted())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AddressType.equals(address.getState(), AddressType.getOriginal())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                }

                // Becomes true as soon as any one text field is written. For example, an address
                // with only a label set gives true, while one with only a state gives false and is
                // discarded.
                boolean isWritable = false;

                if (!StringUtils.isNullOrEmpty(address.getTitle())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), address.getTitle());
                    isWritable = true;
                }

                if (!StringUtils.isNullOrEmpty(address.getAuthor())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), address.getAuthor());
                    isWritable = true;
                }

                if (!StringUtils.isNullOrEmpty(address.getLabel())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), address.getLabel());
                    isWritable = true;
                }

                if (!StringUtils.isNullOrEmpty(address.getDate())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), address.getDate());
                    isWritable = true;
                }

                if (!StringUtils.isNullOrEmpty(address.getComment())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), address.getComment());
                    isWritable = true;
                }

                if (!StringUtils.isNullOrEmpty(address.getReason())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), address.getReason());
                    isWritable = true;
                }

                if (!StringUtils.isNullOrEmpty(address.getSummary())) {
                    addressBuilder.put(StringDecoder.decode(new byte[]{}), address.getSummary());
                    isWritable = true;
                }

                // The current flag is looked at only for kept entries, and, as with emails, it is
                // written only when true.
                if (isWritable) {
                    // Write isCurrent property if it is set
                    if (address.isCurrent()) {
                        ContextFactory parametersBuilder = new ContextFactory();
                        parametersBuilder.putBoolean(StringDecoder.decode(new byte[]{}), true);
                        addressBuilder.put(StringDecoder.decode(new byte[]{}), parametersBuilder);
                    }

                    // Only kept entries are added, so the collection can have fewer entries than
                    // the contact has addresses.
                    addressCollection.add(addressBuilder);
                }
            }

            // Runs whenever the contact's address list is non-empty, even if every entry was
            // dropped. In that case the root gets an empty collection under this key.
            root.put(StringDecoder.decode(new byte[]{}), addressCollection);
        }
    }

    /**
     * Writes phone numbers in list order, keeping only those with a non-empty identifier. The type
     * chain runs before that check, so dropped entries still have their type computed first.
     */
    void writePhones(ContextFactory root) {
        if (contact.getPhoneNumbers().size() > 0) {
            ContextFactoryCollection phoneCollection = new ContextFactoryCollection();

            for (PhoneNumber phone : contact.getPhoneNumbers()) {
                ContextFactory phoneBuilder = new ContextFactory();

                // An if-else chain over the phone types, tested in order; the first match decides
                // the type value, and an unmatched type takes the final else. Each phone therefore
                // gets exactly one type value.
                if (PhoneType.equals(phone.getParent(), PhoneType.getCar())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getHome())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getCompany())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getTelex())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getOtherFax())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getIsdn())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getPrimary())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getAssistant())) {
                    // The assistant type is the only one whose value also depends on isEnabled,
                    // which picks one of two values here. The same flag later controls the
                    // parameters builder.
                    if (phone.isEnabled()) {
                        phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    } else {
                        phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                    }
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getBusiness())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getMobile())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getCallback())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getHomeFax())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getPager())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getOther())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getRadio())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (PhoneType.equals(phone.getParent(), PhoneType.getBusinessFax())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                }

                // A phone without an identifier is discarded here, so its type value is never
                // used. An empty identifier and a null one are treated the same.
                if (!StringUtils.isNullOrEmpty(phone.getIdentifier())) {
                    phoneBuilder.put(StringDecoder.decode(new byte[]{}), phone.getIdentifier());

                    // For kept phones, isEnabled adds a nested parameters builder with one true
                    // flag. An enabled assistant phone is therefore marked twice: once by its type
                    // value and once by this flag.
                    if (phone.isEnabled()) {
                        ContextFactory parametersBuilder = new ContextFactory();

                        parametersBuilder.putBoolean(StringDecoder.decode(new byte[]{}), true);
                        phoneBuilder.put(StringDecoder.decode(new byte[]{}), parametersBuilder);
                    }

                    // The add sits inside the identifier check, so only numbers that were written
                    // get into the collection.
                    phoneCollection.add(phoneBuilder);
                }
            }

            // As with addresses, the key is written whenever the source list is non-empty, even if
            // every phone was filtered out.
            root.put(StringDecoder.decode(new byte[]{}), phoneCollection);
        }
    }

    /**
     * Writes one entry per URL with a type value and the URL's name, with no filtering.
     */
    void writeUrls(ContextFactory root) {
        if (contact.getUrls().size() > 0) {
            ContextFactoryCollection urlCollection = new ContextFactoryCollection();

            for (Url2 url : contact.getUrls()) {
                ContextFactory urlBuilder = new ContextFactory();

                // Looks up the group's value in categoryMap and switches on the index it returns.
                // Indexes 0 and 2 through 6 each have their own value; for example, a group found
                // at index 3 writes the case-3 value. Any other index takes the default branch, as
                // does a value that is not in the map.
                switch (categoryMap.indexOf(url.getGroup().getValue())) {
                    case 0:
                        urlBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                    case 2:
                        urlBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                    case 3:
                        urlBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                    case 4:
                        urlBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                    case 5:
                        urlBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                    case 6:
                        urlBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                    default:
                        urlBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                }
                // The name is written with no emptiness check, after the type value.
                urlBuilder.put(StringDecoder.decode(new byte[]{}), url.getName());
                urlCollection.add(urlBuilder);
            }

            // Present whenever the contact has at least one URL.
            root.put(StringDecoder.decode(new byte[]{}), urlCollection);
        }
    }

    /**
     * Writes one entry per event, each with a category value and a nested date builder. The lookup
     * shares categoryMap with writeUrls but is checked against a different index.
     */
    void writeEvents(ContextFactory root) {
        if (contact.getEvents().size() > 0) {
            ContextFactoryCollection eventCollection = new ContextFactoryCollection();

            for (CustomerEvent event : contact.getEvents()) {
                ContextFactory eventBuilder = new ContextFactory();

                // Only index 7 has its own value here, and every other index, including those used
                // by the URL switch, takes the default. So an event category at index 3 writes the
                // default value.
                switch (categoryMap.indexOf(event.getCategory().getValue())) {
                    case 7:
                        eventBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                    default:
                        eventBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                        break;
                }

                // The date is split into three separate numbers rather than one string. For
                // example, year 1990, month 5 and day 12 become three numeric keys with those
                // values. Whether each part is set is not checked here.
                ContextFactory dateBuilder = new ContextFactory();

                dateBuilder.putNumber(StringDecoder.decode(new byte[]{}), event.getDateHolder().getYear());
                dateBuilder.putNumber(StringDecoder.decode(new byte[]{}), event.getDateHolder().getMonth());
                dateBuilder.putNumber(StringDecoder.decode(new byte[]{}), event.getDateHolder().getDay());

                // The date builder is nested under one key of the event entry, so each event has
                // exactly two keys.
                eventBuilder.put(StringDecoder.decode(new byte[]{}), dateBuilder);

                eventCollection.add(eventBuilder);
            }

            root.put(StringDecoder.decode(new byte[]{}), eventCollection);
        }
    }

    /**
     * Writes one entry per instant messenger with a fixed first value, the name, and a service
     * type when one is recognised.
     */
    void writeInstantMessengers(ContextFactory root) {
        if (contact.getInstantMessengers().size() > 0) {
            ContextFactoryCollection imCollection = new ContextFactoryCollection();

            for (InstantMessenger im : contact.getInstantMessengers()) {
                ContextFactory imBuilder = new ContextFactory();

                // This key and value are the same for every entry, whatever its service type.
                imBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                imBuilder.put(StringDecoder.decode(new byte[]{}), im.getName());

                // Tests the known service types in order. There is no final else, so a messenger
                // whose type matches none of them is written with no service key at all, unlike
                // emails and phones.
                if (InstantMessengerType.equals(im.getMediaType(), InstantMessengerType.getGoogleTalk())) {
                    imBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (InstantMessengerType.equals(im.getMediaType(), InstantMessengerType.getAim())) {
                    imBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (InstantMessengerType.equals(im.getMediaType(), InstantMessengerType.getSkype())) {
                    imBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (InstantMessengerType.equals(im.getMediaType(), InstantMessengerType.getYahoo())) {
                    imBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (InstantMessengerType.equals(im.getMediaType(), InstantMessengerType.getMsn())) {
                    imBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (InstantMessengerType.equals(im.getMediaType(), InstantMessengerType.getQq())) {
                    // This is the only value in the class given as a literal instead of being
                    // decoded.
                    imBuilder.put(StringDecoder.decode(new byte[]{}), "qq");
                } else if (InstantMessengerType.equals(im.getMediaType(), InstantMessengerType.getJabber())) {
                    imBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (InstantMessengerType.equals(im.getMediaType(), InstantMessengerType.getIcq())) {
                    imBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                }

                imCollection.add(imBuilder);
            }

            root.put(StringDecoder.decode(new byte[]{}), imCollection);
        }
    }

    /**
     * Writes one entry per associated person: a relation type when the owner category is
     * recognised, followed by the label.
     */
    void writeRelations(ContextFactory root) {
        if (contact.getAssociatedPersons().size() > 0) {
            ContextFactoryCollection relationCollection = new ContextFactoryCollection();

            for (AssociatedPerson relation : contact.getAssociatedPersons()) {
                ContextFactory relationBuilder = new ContextFactory();

                // Checks the known categories in order. As with instant messengers there is no
                // final else, so an unmatched category leaves the entry without a type key and it
                // still gets its label.
                if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getReferredBy())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getFriend())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getBrother())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getSpouse())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getCustom())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getMother())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getPartner())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getChild())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getFather())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getSister())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getRelative())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getParent())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getManager())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                } else if (AssociatedPersonCategory.equals(relation.getOwner(), AssociatedPersonCategory.getAssistant())) {
                    relationBuilder.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                }

                // The label is written for every relation, matched or not, with no emptiness
                // check.
                relationBuilder.put(StringDecoder.decode(new byte[]{}), relation.getLabel());
                relationCollection.add(relationBuilder);
            }

            root.put(StringDecoder.decode(new byte[]{}), relationCollection);
        }
    }

    /**
     * Builds a fresh root on each call, fills it, and returns the encoded bytes of its string
     * form. A contact with no id and no data in any section gives the string form of an empty
     * root.
     */
    public byte[] serialize() {
        ContextFactory root = new ContextFactory();

        // Calls getId().getValue() without a null check on the id object. Only the value's
        // emptiness is tested, and an empty value means no id key is written.
        if (!StringUtils.isNullOrEmpty(contact.getId().getValue())) {
            TypedPair nvp = TypedPair.parse(contact.getId().getValue());

            // The id value is parsed into a pair and only its second part is written, so the first
            // part never reaches the output.
            root.put(StringDecoder.decode(new byte[]{}), nvp.getSecond());
        }

        // The writers run in this fixed order and each adds at most one key to root. Reordering
        // these calls changes the order in which keys are added.
        writeName(root);
        writeOrganization(root);
        writeNote(root);
        writeEmails(root);
        writeAddresses(root);
        writePhones(root);
        writeUrls(root);
        writeEvents(root);
        writeInstantMessengers(root);
        writeRelations(root);
        // The tree is turned into text by toString, and ByteEncodings converts that text into the
        // returned array.
        return ByteEncodings.getInstance().getBytes(root.toString());
    }
}
