// Stand-in for the app driver's MiscUtil, which can't be had; written from its callers.
package org.nordalin.appdriver;

import org.nordalin.appdriver.iface.GEntity;

public class MiscUtil {
    /** SELECT of all the entity's columns from its table. */
    public static String makeSelect(GEntity foEntity) {
        StringBuilder lsSQL = new StringBuilder("SELECT ");
        for (int lnCol = 1; lnCol <= foEntity.getColumnCount(); lnCol++)
            lsSQL.append(lnCol == 1 ? "" : ", ").append(foEntity.getColumn(lnCol));
        return lsSQL + " FROM " + foEntity.getTable();
    }
}
