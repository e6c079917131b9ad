/*
 * Holds Connection records under an owner node and assigns a sort index on add when none was set.
 * Lookups by position, ID, sort index and name return null when nothing matches.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.runtime.StringUtil;

public class ConnectionCollection extends Collection<Connection> {

    private ElementContainer owner;

    ConnectionCollection(ElementContainer parent) {
        super();
        owner = parent;
    }

    @Override
    public int add(Connection item) {
        item.getNode().setParent(owner);
        // An IX still at the unset marker takes getCount() from before the append, so with three
        // connections present the new one gets IX 3; an IX that is already set is kept as given.
        if (item.getIX() == 0x80000000) {
            item.setIX(this.getCount());
        }
        getInnerList().add(item);
        return getInnerList().size() - 1;
    }

    public void remove(Connection item) {
        getInnerList().remove(item);
    }

    @Override
    public Connection get(int itemIndex) {
        Connection connect = null;
        // Returns null, rather than failing, when isExist rejects the index.
        if (isExist(itemIndex)) {
            connect = (Connection) getInnerList().get(itemIndex);
        }
        return connect;
    }

    Connection getConnectionById(int id) {
        Connection connection = null;
        for (Connection connection1 : this.getInnerList()) {
            if (connection1.getID() == id) {
                connection = connection1;
                break;
            }
        }
        return connection;
    }

    Connection getConnectionByIx(int ix) {
        Connection connection = null;
        for (Connection connection1 : this.getInnerList()) {
            if (connection1.getIX() == ix) {
                connection = connection1;
                break;
            }
        }
        return connection;
    }

    Connection getConnectionByName(String name) {
        Connection connection = null;
        for (Connection connection1 : this.getInnerList()) {
            if (StringUtil.areEqual(connection1.getName(), name)) {
                connection = connection1;
                break;
            }
            // NameU is tried only when Name is empty: a connection with Name "" and NameU "Left"
            // matches "Left", but one with Name "L1" is never matched by its NameU.
            if (connection1.getName().length() == 0) {
                if (StringUtil.areEqual(connection1.getNameU(), name)) {
                    connection = connection1;
                    break;
                }
            }
        }
        return connection;
    }
}
