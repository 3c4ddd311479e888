// Stand-in for the app driver's entity type, which can't be had; written from its callers.
package org.nordalin.appdriver.iface;

/** A record of one table, its columns counted from 1. */
public interface GEntity {
    String getTable();

    int getColumnCount();

    String getColumn(int fnCol);
}
