// Stand-in for the app driver's XMRecord, which can't be had; written from its callers.
package org.nordalin.appdriver.iface;

import org.nordalin.appdriver.GRider;

/** What a screen calls on a record agent. */
public interface XMRecord {
    void setMaster(int fnCol, Object foData);

    void setMaster(String fsCol, Object foData);

    Object getMaster(int fnCol);

    Object getMaster(String fsCol);

    boolean newRecord();

    boolean openRecord(String fsTransNox);

    boolean updateRecord();

    boolean saveRecord();

    boolean deleteRecord(String fsTransNox);

    boolean deactivateRecord(String fsTransNox);

    boolean activateRecord(String fsTransNox);

    void setBranch(String fsBranchCD);

    int getEditMode();

    void setGRider(GRider foGRider);

    boolean browseRecord(String fsValue, boolean fbByCode);
}
