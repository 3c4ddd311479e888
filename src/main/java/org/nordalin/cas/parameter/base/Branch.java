/*
 * Ties the generic parameter store to branch records, so fresh records and their queries use the
 * Branch table.
 */
package org.nordalin.cas.parameter.base;

import org.nordalin.cas.parameter.pojo.UnitBranch;

public class Branch extends Parameter<UnitBranch> {
    @Override
    protected UnitBranch createRecord() {
        return new UnitBranch();
    }
}
