/*
 * Holds one table name, its column names in order and a parallel value array, all addressed by
 * 1-based position. Parameter builds SQL from the names and copies values in and out by position,
 * so each subclass's constructor fixes the column order.
 */
package org.nordalin.cas.parameter.pojo;

import java.util.Arrays;
import java.util.List;
import org.nordalin.appdriver.iface.GEntity;

/** A record of one table: its values by column, counted from 1; column 1 is the key. */
public abstract class UnitRecord implements GEntity {
    private final String psTable;
    private final List<String> paColumn;
    private final Object[] paValue;

    protected UnitRecord(String fsTable, String... fsColumn) {
        psTable = fsTable;
        paColumn = Arrays.asList(fsColumn);
        paValue = new Object[fsColumn.length];
    }

    @Override
    public String getTable() {
        return psTable;
    }

    @Override
    public int getColumnCount() {
        return paColumn.size();
    }

    @Override
    public String getColumn(int fnCol) {
        return paColumn.get(fnCol - 1);
    }

    /**
     * A name that is not in the list gives 0, which getValue and setValue then reject with an
     * index exception.
     */
    public int getColumn(String fsCol) {
        return paColumn.indexOf(fsCol) + 1;
    }

    public Object getValue(int fnCol) {
        return paValue[fnCol - 1];
    }

    public void setValue(int fnCol, Object foValue) {
        paValue[fnCol - 1] = foValue;
    }
}
