/*
 * Names the Branch table and its six columns in order, the branch code first as the key.
 */
package org.nordalin.cas.parameter.pojo;

public class UnitBranch extends UnitRecord {
    public UnitBranch() {
        super("Branch", "sBranchCd", "sBranchNm", "sCompnyID", "cRecdStat", "sModified", "dModified");
    }

    public String getBranchCode() {
        return (String) getValue(1);
    }
}
