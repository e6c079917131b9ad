/*
 * Models a directed link from a first LayoutNode to a second one, carrying a mode, a kind, an
 * amount and flag state. It keeps the link registered in the first node's secondary queue and the
 * second node's pending queue: refresh registers, detach unregisters, and setMode and setEnabled
 * keep the queues in step. The three-argument constructor validates the pair. It rejects
 * restricted targets for most modes, self-matching pairs, cycles through pending links, and
 * duplicates of links already in the document. Equality compares the endpoints and the
 * preferSecond flag, while hashing uses a Guid created per instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.collections.Stack;
import com.belvovio.comparison.internal.layout5.runtime.defaults.BooleanComparer;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EnumNames;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Guid;
import com.belvovio.comparison.internal.layout5.runtime.defaults.IntFormatter;
import com.belvovio.comparison.internal.layout5.runtime.defaults.ObjectComparer;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Platform;
import java.util.Iterator;

public final class OdfXmlException {
    /**
     * Selects how getRatio and describeAmount read amount: 10 means a percentage of the first
     * node's size, and any other kind means a value in tenths.
     */
    private byte kind;
    private int amount;
    private int order;
    private BooleanPair flags;
    private String label;
    /**
     * Set only by the four-argument constructor; when true, refresh re-resolves both endpoints by
     * page number before registering, and isSameAs compares it.
     */
    private boolean flagged;
    private boolean enabled;
    private int mode;
    private LayoutNode first;
    private LayoutNode second;
    /**
     * Final and assigned once, so hashCode stays the same for the object's whole life.
     */
    private final Guid hashSeed;
    private Guid history;

    OdfXmlException(LayoutNode object1, LayoutNode object2, int type) {
        history = new Guid();
        flags = new BooleanPair();
        enabled = true;
        hashSeed = Guid.newGuid().copy();
        setFirst(object1);
        setSecond(object2);
        mode = type;
        setFlags(new BooleanPair(false, true));
        // Validation runs only for a valid pair whose first node has a document whose handler is
        // not a TagHandler.
        if (!isInvalid() && getFirst().getContext() != null && !Iterables.isInstance(getFirst().getContext().getHandler(), TagHandler.class)) {
            validate();
        }
    }

    /**
     * Records preferSecond as flagged and never validates the pair.
     */
    OdfXmlException(LayoutNode object1, LayoutNode object2, int type, boolean preferSecond) {
        history = new Guid();
        flags = new BooleanPair();
        enabled = true;
        hashSeed = Guid.newGuid().copy();
        setFirst(object1);
        setSecond(object2);
        mode = type;
        flagged = preferSecond;
        setFlags(new BooleanPair(false, true));
    }

    /**
     * Does nothing when either endpoint is null or excluded. With flagged set, each endpoint that
     * has a document is replaced by the node that document's node collection returns for the
     * endpoint's PAGE_NUMBER.
     */
    final void refresh() {
        if (!isInvalid()) {
            if (flagged) {
                Document2 document = getFirst().getContext();
                if (document != null) {
                    // setFirst runs before the second endpoint is looked up, so a replacement that
                    // is the same instance as the current second node throws
                    // FormatArgumentException.
                    setFirst((LayoutNode) document.getNodes().get_Item(getFirst().getProperty(Integer.class, NodeProperty.PAGE_NUMBER.getKey())));
                }

                document = getSecond().getContext();
                if (document != null) {
                    setSecond((LayoutNode) document.getNodes().get_Item(getSecond().getProperty(Integer.class, NodeProperty.PAGE_NUMBER.getKey())));
                }
            }

            getFirst().getSecondaryQueue().addLink(this);
            getSecond().getPendingQueue().addLink(this);
        }
    }

    /**
     * Seeds the path with the second node so collectCycles fails if any chain of pending links
     * from the first node leads back to it; for example, if first A has a pending link whose first
     * node is second B, B is already on the stack and LicenseException is thrown.
     */
    private void registerPair() {
        Stack entries = new Stack<>();
        entries.push(getSecond());
        this.collectCycles(getFirst(), entries);
    }

    // Walks the pending links depth-first and fails when a node repeats along the current path.
    private void collectCycles(LayoutNode first, Stack<LayoutNode> cycleMap) {
        if (!first.hasPendingItems()) {
            return;
        }
        
        Iterator items = first.getPendingRange().getIterator();
        try {
            while (items.hasNext()) {
                OdfXmlException link = (OdfXmlException) items.next();
                if (cycleMap.contains(link.getFirst())) {
                    throw new LicenseException(StringDecoder.decode(new byte[]{}));
                }

                // Push before recursing and pop after, so the stack holds only the current path
                // and sibling branches may revisit a node without error.
                cycleMap.push(link.getFirst());
                collectCycles(link.getFirst(), cycleMap);
                cycleMap.pop();
            }
        } finally {
            // Disposes the iterator when it is a CloseableIterator, even when the cycle check
            // throws.
            if (Iterables.implementsType(items, CloseableIterator.class)) {
                ((CloseableIterator) items).dispose();
            }

        }
    }

    private void validate() {
        // A restricted second node is accepted only for modes 1 and 3; mode 2, for example, throws
        // ComparisonException2 before any cycle or duplicate check runs.
        if ((Boolean) getSecond().getProperty(Boolean.class, NodeProperty.RESTRICTED.getKey()) && mode != 3 && mode != 1) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{}));
        }

        if (getFirst().matches(getSecond())) {
            throw new LicenseException(StringDecoder.decode(new byte[]{}));
        }

        registerPair();
        checkDuplicates();
    }

    private void checkDuplicates() {
        // Scans every link already held by the first node's document; a link with matching first
        // and second nodes throws LicenseException. This runs inside the constructor, so the new
        // link is not yet in that list.
        Iterator links = getFirst().getContext().getLinks().iterator();
        try {
            while (links.hasNext()) {
                OdfXmlException link = (OdfXmlException) links.next();
                if (link.getFirst().matches(getFirst()) && link.getSecond().matches(getSecond())) {
                    throw new LicenseException(StringDecoder.decode(new byte[]{}));
                }
            }

        } finally {
            if (Iterables.implementsType(links, CloseableIterator.class)) {
                ((CloseableIterator) links).dispose();
            }

        }
    }

    /**
     * False for null or when either side is invalid, so links with a null or excluded endpoint
     * never compare equal to another link.
     */
    public final boolean isSameAs(OdfXmlException right) {
        return right != null && !right.isInvalid() && !isInvalid()
                && right.getFirst().matches(getFirst())
                && right.getSecond().matches(getSecond())
                && BooleanComparer.equal(right.flagged, flagged);
    }

    @Override
    public boolean equals(Object right) {
        return isSameAs(Iterables.safeCast(right, OdfXmlException.class));
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    final boolean isEnabled() {
        return enabled;
    }

    /**
     * Only a real change touches the queues: disabling suspends the first node's secondary queue
     * and the second node's pending queue, and enabling resumes both.
     */
    final void setEnabled(boolean value) {
        if (enabled != value) {
            enabled = value;
            if (!enabled) {
                getFirst().getSecondaryQueue().setSuspended(true);
                getSecond().getPendingQueue().setSuspended(true);
            } else {
                getFirst().getSecondaryQueue().resume();
                getSecond().getPendingQueue().resume();
            }
        }

        enabled = value;
    }

    /**
     * Invalid when an endpoint is null or BooleanPair.isBoth holds for either endpoint's EXCLUDED
     * property; refresh and detach skip invalid links.
     */
    private boolean isInvalid() {
        return getFirst() == null
                || getSecond() == null
                || BooleanPair.isBoth(getFirst().getProperty(BooleanPair.class, NodeProperty.EXCLUDED.getKey()))
                || BooleanPair.isBoth(getSecond().getProperty(BooleanPair.class, NodeProperty.EXCLUDED.getKey()));
    }

    /**
     * Kind 10 treats amount as a percent of the first node's SIZE magnitude, so size 200 and
     * amount 25 give 50; other kinds treat amount as tenths, so amount 25 gives 2.5. With kind 10
     * and no first node the fraction stays 0, giving 0.
     */
    final Bound getRatio() {
        double fraction = 0.0D;
        double total;
        switch (getKind()) {
            case 10:
                if (getFirst() != null) {
                    fraction = ((FormattedNumber) getFirst().getProperty(FormattedNumber.class, NodeProperty.SIZE.getKey())).getMagnitude().toDouble();
                }

                total = fraction * ((double) getAmount() / 100.0D);
                return Bound.fromValue(Iterables.convert(Double.valueOf(total), 14));
            default:
                total = (double) getAmount() / 10.0D;
                return Bound.fromValue(Iterables.convert(Double.valueOf(total), 14));
        }
    }

    public final byte getKind() {
        return kind;
    }

    public final void setKind(byte value) {
        kind = value;
    }

    /**
     * Zero amount yields the empty text. Kind 10 shows the raw integer joined with a constant
     * text. Other kinds format getRatio through the first node's document, which must then exist.
     * A positive amount is wrapped in one more template.
     */
    private String describeAmount() {
        String result;
        if (getAmount() == 0) {
            result = EmptyValues.EMPTY;
        } else {
            if (getKind() == 10) {
                result = EmptyValues.concat(new String[]{IntFormatter.format(getAmount()), StringDecoder.decode(new byte[]{})});
            } else {
                result = getFirst().getContext().formatValue(getRatio().getValue(), (byte) 4).toString();
            }

            if (getAmount() > 0) {
                result = EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{result});
            }
        }

        return result;
    }

    public final int getAmount() {
        return amount;
    }

    public final void setAmount(int value) {
        amount = value;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * A change detaches under the old mode, stores the new one and re-registers through refresh;
     * setting the current mode does nothing.
     */
    public final void setMode(int value) {
        if (mode != value) {
            detach();
            mode = value;
            refresh();
        }

    }

    final BooleanPair getFlags() {
        return flags.copy();
    }

    final void setFlags(BooleanPair value) {
        flags = value.copy();
    }

    public final LayoutNode getFirst() {
        return first;
    }

    /**
     * Refuses a node that is the same instance as the current second with FormatArgumentException;
     * a null value, or an unset second, is accepted.
     */
    public final void setFirst(LayoutNode value) {
        if (value != null && second != null && ObjectComparer.referenceEquals(value, second)) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        } else {
            first = value;
        }
    }

    final boolean isModeSet() {
        return mode == 1 || mode == 0;
    }

    public final LayoutNode getSecond() {
        return second;
    }

    /**
     * Mirrors setFirst: the same instance as the current first is refused.
     */
    public final void setSecond(LayoutNode value) {
        if (value != null && first != null && ObjectComparer.referenceEquals(first, value)) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        } else {
            second = value;
        }
    }

    /**
     * Modes 0, 2 and 3 each pick their own template filled with the reference index and
     * describeAmount; every other mode, including 1, adds a third argument that is empty when
     * amount is 0.
     */
    final String formatMessage(int referenceIndex) {
        String defaultMessage;
        switch (mode) {
            case 0:
                defaultMessage = EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(referenceIndex), describeAmount()});
                break;
            case 2:
                defaultMessage = EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(referenceIndex), describeAmount()});
                break;
            case 3:
                defaultMessage = EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(referenceIndex), describeAmount()});
                break;
            default:
                String format = getAmount() == 0 ? EmptyValues.EMPTY : StringDecoder.decode(new byte[]{});
                defaultMessage = EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(referenceIndex), describeAmount(), format});
        }

        return defaultMessage;
    }

    final void setOrder(int value) {
        order = value;
    }

    @Override
    public int hashCode() {
        return hashSeed.hashCode();
    }

    /**
     * Reads getLeft of flags, which setFlagged fills from its argument; this is independent of the
     * flagged field used by refresh and isSameAs.
     */
    public final boolean isFlagged() {
        return getFlags().getLeft();
    }

    public final void setFlagged(boolean value) {
        setFlags(new BooleanPair(value, true));
    }

    final boolean getFlagged() {
        return flagged;
    }

    /**
     * Unregisters from the same two queues that refresh uses; an invalid link is left untouched.
     */
    final void detach() {
        if (!isInvalid()) {
            getFirst().getSecondaryQueue().removeLink(this);
            getSecond().getPendingQueue().removeLink(this);
        }

    }

    @Override
    public String toString() {
        // Null endpoints fall back to empty names and page 0, so a link missing an endpoint can
        // still be printed.
        String firstSourceName = getFirst() == null ? EmptyValues.EMPTY : getFirst().getProperty(String.class, NodeProperty.SOURCE_NAME.getKey());
        String secondSourceName = getSecond() == null ? EmptyValues.EMPTY : getSecond().getProperty(String.class, NodeProperty.SOURCE_NAME.getKey());
        int firstPageNumber = getFirst() == null ? 0 : getFirst().getProperty(Integer.class, NodeProperty.PAGE_NUMBER.getKey());
        int secondPageNumber = getSecond() == null ? 0 : getSecond().getProperty(Integer.class, NodeProperty.PAGE_NUMBER.getKey());
        return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{firstSourceName, secondSourceName, EnumNames.getName(EntryKind.class, getMode()), describeAmount(), Platform.lineSeparator(), Integer.valueOf(firstPageNumber), Integer.valueOf(secondPageNumber), Boolean.valueOf(isFlagged())});
    }
}
