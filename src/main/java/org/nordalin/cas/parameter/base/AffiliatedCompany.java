/*
 * Ties the generic parameter store to affiliated-company records, so queries built from a fresh
 * record target the Affiliated_Company table.
 */
package org.nordalin.cas.parameter.base;

import org.nordalin.cas.parameter.pojo.UnitAffiliatedCompany;

public class AffiliatedCompany extends Parameter<UnitAffiliatedCompany> {
    @Override
    protected UnitAffiliatedCompany createRecord() {
        return new UnitAffiliatedCompany();
    }
}
