/*
 * Reads and writes rows of one parameter table over the GRider's JDBC connection, taking the table
 * and column names from a fresh record that the subclass supplies through createRecord. Each call
 * that reaches the database first clears psErrMsg and psMessage. A database error then goes to the
 * first, and a not-found or validation note goes to the second, so callers read them right after
 * the call. Every write goes through write, which decides whether to commit. setGRider has to come
 * before any such call, since every statement is prepared on poGRider's connection.
 */
package org.nordalin.cas.parameter.base;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.Arrays;
import org.nordalin.appdriver.GRider;
import org.nordalin.appdriver.MiscUtil;
import org.nordalin.cas.parameter.pojo.UnitRecord;

/** The records of one parameter table, kept through the GRider's connection. */
public abstract class Parameter<T extends UnitRecord> {
    private GRider poGRider;
    private String psBranchCd;
    // With a parent, the caller's transaction holds the writes: they are neither committed nor rolled back here.
    private boolean pbWithParent;
    private String psErrMsg = "";
    private String psMessage = "";

    protected abstract T createRecord();

    public void setGRider(GRider foGRider) {
        poGRider = foGRider;
    }

    public void setBranch(String fsBranchCd) {
        psBranchCd = fsBranchCd;
    }

    public void setWithParent(boolean fbWithParent) {
        pbWithParent = fbWithParent;
    }

    public String getErrMsg() {
        return psErrMsg;
    }

    public String getMessage() {
        return psMessage;
    }

    /** A blank, active record. */
    public T newRecord() {
        T loRecord = createRecord();
        // getColumn by name gives the 1-based position, which is 4 for cRecdStat in both records;
        // "1" is the same value activateRecord writes. A record without the column would get 0,
        // and setValue would then throw.
        loRecord.setValue(loRecord.getColumn("cRecdStat"), "1");
        return loRecord;
    }

    /** The record with that code; a blank one, its key null, when none has it. */
    public T openRecord(String fsCode) {
        psErrMsg = "";
        psMessage = "";
        T loRecord = createRecord();
        // The SELECT lists the columns in record order, so result column n fills record column n
        // below; closing the statement also closes its ResultSet.
        try (PreparedStatement loStmt = prepare(MiscUtil.makeSelect(loRecord) + " WHERE " + loRecord.getColumn(1) + " = ?", fsCode)) {
            ResultSet loRS = loStmt.executeQuery();
            if (loRS.next()) {
                for (int lnCol = 1; lnCol <= loRecord.getColumnCount(); lnCol++)
                    loRecord.setValue(lnCol, loRS.getObject(lnCol));
            } else
                psMessage = "No record found for " + fsCode + ".";
        } catch (SQLException e) {
            // The record is still returned after an error, so only psErrMsg tells a failure apart
            // from a hit.
            psErrMsg = e.getMessage();
        }
        return loRecord;
    }

    /** Inserts the record when fsCode is empty, else updates the row whose key is fsCode; null when refused. */
    public T saveRecord(T foRecord, String fsCode) {
        psErrMsg = "";
        psMessage = "";
        // Column 1 is the key and column 2 the name in both records; a null value, or one whose
        // text is empty, refuses the save before any SQL runs.
        if (isEmpty(foRecord.getValue(1)) || isEmpty(foRecord.getValue(2))) {
            psMessage = foRecord.getColumn(1) + " and " + foRecord.getColumn(2) + " must not be empty.";
            return null;
        }
        foRecord.setValue(foRecord.getColumn("sModified"), poGRider.getUserID());
        foRecord.setValue(foRecord.getColumn("dModified"), LocalDateTime.now());

        int lnCount = foRecord.getColumnCount();
        String[] laColumn = new String[lnCount];
        // The array is one slot longer than the columns: with six columns, indexes 0 to 5 feed SET
        // and index 6 holds fsCode for the UPDATE's WHERE, which the INSERT drops with copyOf.
        Object[] laValue = new Object[lnCount + 1];
        for (int lnCol = 1; lnCol <= lnCount; lnCol++) {
            laColumn[lnCol - 1] = foRecord.getColumn(lnCol);
            laValue[lnCol - 1] = foRecord.getValue(lnCol);
        }
        laValue[lnCount] = fsCode;
        // This gives "SET c1 = ?, ..., c6 = ?" for both statements, the INSERT using the
        // MySQL-style INSERT ... SET form, so every column, key and status included, is written.
        String lsSet = " SET " + String.join(" = ?, ", laColumn) + " = ?";
        // fsCode must not be null, since isEmpty is called on it; an insert whose key the table
        // rejects as a duplicate returns null with psErrMsg set.
        if (fsCode.isEmpty())
            return write(fsCode, "INSERT INTO " + foRecord.getTable() + lsSet, Arrays.copyOf(laValue, lnCount)) ? foRecord : null;
        return write(fsCode, "UPDATE " + foRecord.getTable() + lsSet + " WHERE " + foRecord.getColumn(1) + " = ?", laValue) ? foRecord : null;
    }

    public boolean deleteRecord(String fsCode) {
        T loRecord = createRecord();
        return write(fsCode, "DELETE FROM " + loRecord.getTable() + " WHERE " + loRecord.getColumn(1) + " = ?", fsCode);
    }

    public boolean deactivateRecord(String fsCode) {
        return setStatus(fsCode, "0");
    }

    public boolean activateRecord(String fsCode) {
        return setStatus(fsCode, "1");
    }

    private boolean setStatus(String fsCode, String fsRecdStat) {
        T loRecord = createRecord();
        // Only the status column and the key are touched, so the name and the modified stamp stay
        // as stored.
        return write(fsCode, "UPDATE " + loRecord.getTable() + " SET cRecdStat = ? WHERE " + loRecord.getColumn(1) + " = ?", fsRecdStat, fsCode);
    }

    /** Runs one write; false with a message when it touches no row or the database refuses it. */
    private boolean write(String fsCode, String fsSQL, Object... faValue) {
        psErrMsg = "";
        psMessage = "";
        try (PreparedStatement loStmt = prepare(fsSQL, faValue)) {
            // Zero rows affected means no row has that key, so it is reported as not found rather
            // than as an error.
            if (loStmt.executeUpdate() == 0) {
                psMessage = "No record found for " + fsCode + ".";
                return false;
            }
            Connection loConn = poGRider.getConnection();
            // Under auto-commit each statement is already committed and JDBC throws on commit in
            // that mode, so the commit is skipped; a failed write is not rolled back here.
            if (!pbWithParent && !loConn.getAutoCommit()) loConn.commit();
            return true;
        } catch (SQLException e) {
            psErrMsg = e.getMessage();
            return false;
        }
    }

    /**
     * Values are bound to placeholders 1 to n in array order; the caller closes the returned
     * statement through try-with-resources.
     */
    private PreparedStatement prepare(String fsSQL, Object... faValue) throws SQLException {
        PreparedStatement loStmt = poGRider.getConnection().prepareStatement(fsSQL);
        for (int lnCol = 0; lnCol < faValue.length; lnCol++)
            loStmt.setObject(lnCol + 1, faValue[lnCol]);
        return loStmt;
    }

    private static boolean isEmpty(Object foValue) {
        return foValue == null || foValue.toString().isEmpty();
    }
}
