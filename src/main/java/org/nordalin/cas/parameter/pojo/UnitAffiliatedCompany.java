/*
 * Names the Affiliated_Company table and its six columns in order, the company code first as the
 * key.
 */
package org.nordalin.cas.parameter.pojo;

public class UnitAffiliatedCompany extends UnitRecord {
    public UnitAffiliatedCompany() {
        super("Affiliated_Company", "sCompnyCd", "sCompnyNm", "dAffiliat", "cRecdStat", "sModified", "dModified");
    }

    public String getCompanyCode() {
        return (String) getValue(1);
    }
}
