/*
 * Holds a list of MailAddress values, builds it from address text, and tells an optional change
 * handler whenever the contents change. Text enters through add, addAddresses or
 * to_MailAddressCollection, and each of them calls parse. parse asks MailAddressParser for one
 * address at a time and passes each to addMailAddress, which applies the shared LoadSettings and
 * calls notifyChanged. addRange keeps the handler quiet while it adds many items, then notifies
 * once. toString and toEncodedString join the items with a comma and a space.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.core.StringHelper;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.text.LoadSettings;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.text.StringAccumulator;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.MulticastDelegate;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

import java.util.Iterator;

public class MailAddressCollection extends Collection<MailAddress> {
    /**
     * Given to every address already held and to each one added later; while null, added addresses
     * are left untouched.
     */
    private LoadSettings settings;
    /**
     * Optional listener set from within the package; when null no notification is sent.
     */
    ChangeHandler changeHandler;
    /**
     * Guards only the check-and-invoke in notifyChanged, so two calls of notifyChanged cannot
     * invoke the handler at the same time.
     */
    private final Object lock = new Object();
    /**
     * True only while addRange runs, so its per-item adds stay silent and a single notification
     * follows.
     */
    private boolean suppressNotifications;

    private void notifyChanged() {
        synchronized (lock) {
            if (this.changeHandler != null && !this.suppressNotifications) {
                this.changeHandler.invoke(this);
            }

        }
    }

    /**
     * Returns null rather than an empty collection for null or empty text. Otherwise it parses
     * leniently, so badly formed input becomes one address built from the whole string instead of
     * an exception.
     */
    public static MailAddressCollection to_MailAddressCollection(String addresses) {
        if (StringHelper.isNullOrEmpty(addresses)) {
            return null;
        }
        MailAddressCollection collection = new MailAddressCollection();
        collection.parse(addresses, false);
        return collection;
    }

    @Override
    public String toString() {
        boolean empty = true;
        StringAccumulator stringAccumulator = new StringAccumulator();
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            MailAddress mailAddress = (MailAddress) iterator.next();
            if (!empty) {
                stringAccumulator.append(", ");
            }

            stringAccumulator.append(mailAddress.toString());
            empty = false;
        }

        return stringAccumulator.toString();
    }

    /**
     * Applies the collection's settings, if any, before storing the item, then notifies the
     * handler unless addRange has silenced it.
     */
    public final void addMailAddress(MailAddress address) {
        if (this.settings != null) {
            address.setSettings(this.settings);
        }

        super.addItem(address);
        this.notifyChanged();
    }

    /**
     * Parses strictly, so malformed text throws instead of being kept as one raw address.
     */
    public final void add(String addresses) {
        this.addAddresses(addresses, true);
    }

    /**
     * Rejects null and empty text up front. Otherwise every parsed address notifies through
     * addMailAddress, and one more notification follows once parsing ends.
     */
    final void addAddresses(String addresses, boolean strict) {
        if (addresses == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.areEqual(addresses, StringHelper.EMPTY)) {
            throw new ArgumentException(StringHelper
                    .format("The parameter '{0}' cannot be an empty string.", new Object[0]),
                    StringDecoder.decode(new byte[]{}));
        } else {
            this.parse(addresses, strict);
            this.notifyChanged();
        }
    }

    /**
     * Builds a new collection from a copy of each address, in order; the new collection gets
     * neither this collection's settings nor its change handler.
     */
    final MailAddressCollection copy() {
        MailAddressCollection addresses = new MailAddressCollection();

        for (int i = 0; i < this.size(); ++i) {
            addresses.addMailAddress(this.get_Item(i).copy());
        }

        return addresses;
    }

    /**
     * Stores the settings for later additions and pushes them to every address already present.
     */
    final void setSettings(LoadSettings settings) {
        this.settings = settings;
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            MailAddress address = (MailAddress) iterator.next();
            address.setSettings(settings);
        }

    }

    final void parse(String addresses) {
        this.parse(addresses, true);
    }

    /**
     * Walks the text with an index that MailAddressParser advances through a one-element array
     * used as an out parameter. After each address it reads a separator and a terminator. A null
     * address ends parsing early. Addresses added before a failure stay in the collection.
     */
    final void parse(String addresses, boolean strict) {
        ArgumentChecks.checkNotNull(addresses, StringDecoder.decode(new byte[]{}));
        int i = 0;

        try {
            while (i < addresses.length()) {
                int[] position = new int[]{i};
                MailAddress address = MailAddressParser.parseAddress(addresses, position, strict);
                i = position[0];
                if (address == null) {
                    break;
                }

                this.addMailAddress(address);
                position[0] = i;
                boolean separatorFound = MailAddressParser.readSeparator(addresses, position);
                i = position[0];
                boolean terminatorFound = MailAddressParser.readTerminator(addresses, position);
                i = position[0];
                // Without this step, an index left where both readers stopped would make
                // parseAddress start at the same place again; with it, an index of 7 becomes 8.
                if (!separatorFound && !terminatorFound) {
                    ++i;
                }
            }
        } catch (RuntimeException e) {
            // In lenient mode the whole input is kept as one extra address built from the raw
            // string, after whatever was already added; strict mode rethrows.
            if (!strict) {
                this.addMailAddress(new MailAddress(addresses, true));
            } else {
                throw e;
            }
        }
    }

    /**
     * Joins the items the same way as toString but uses each address's encoded form.
     */
    final String toEncodedString() {
        boolean empty = true;
        StringAccumulator stringAccumulator = new StringAccumulator();
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            MailAddress mailAddress = (MailAddress) iterator.next();
            if (!empty) {
                stringAccumulator.append(", ");
            }

            stringAccumulator.append(mailAddress.toEncodedString());
            empty = false;
        }

        return stringAccumulator.toString();
    }

    public final void addRange(MailAddressCollection addresses) {
        // The cast selects the Iterable overload; without it this call would resolve to itself and
        // recurse forever.
        this.addRange((Iterable) addresses);
    }

    /**
     * A null argument adds nothing but still notifies once. The flag is cleared in finally, so a
     * failing add cannot leave notifications switched off.
     */
    public final void addRange(Iterable<MailAddress> addresses) {
        this.suppressNotifications = true;

        try {
            if (addresses != null) {
                Iterator iterator = addresses.iterator();

                while (iterator.hasNext()) {
                    MailAddress address = (MailAddress) iterator.next();
                    this.addMailAddress(address);
                }
            }
        } finally {
            this.suppressNotifications = false;
        }

        this.notifyChanged();
    }

    @Override
    protected void setItem(int index, MailAddress item) {
        // Null items are refused here. A replaced or inserted item does not get the collection's
        // settings, unlike one passed to addMailAddress.
        if (item == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else {
            super.setItem(index, item);
            this.notifyChanged();
        }
    }

    @Override
    public void insertItem(int index, MailAddress item) {
        if (item == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else {
            super.insertItem(index, item);
            this.notifyChanged();
        }
    }

    /**
     * Callback type for changes; invoke receives the collection that changed.
     */
    abstract static class ChangeHandler extends MulticastDelegate {
        public abstract void invoke(MailAddressCollection collection);
    }
}
