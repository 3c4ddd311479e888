/*
 * Drives each of the two agents through one record's life cycle over a single shared GRider
 * connection and prints each step's result: add, open, edit, search by name, deactivate, search by
 * code, activate, open, delete and a last open. Both passes go through the XMRecord interface, so
 * one walk serves both tables, and only the name column and the name text differ. The steps rely
 * on their order, since most of them act on code EX01, which only the first save creates.
 */
import org.nordalin.appdriver.GRider;
import org.nordalin.appdriver.iface.XMRecord;
import org.nordalin.cas.parameter.agent.XMAffiliatedCompany;
import org.nordalin.cas.parameter.agent.XMBranch;

/** Walks both agents through their jobs, as a screen calls them, on the database the settings name. */
public class Example {
    public static void main(String[] args) throws Exception {
        GRider loGRider = new GRider("M001-EX", "M001");
        walk(new XMBranch(loGRider, "M001", false), "sBranchNm", "Example Branch");
        walk(new XMAffiliatedCompany(loGRider, "M001", false), "sCompnyNm", "Example Company");
    }

    private static void walk(XMRecord foRecord, String fsNameCol, String fsName) {
        foRecord.newRecord();
        foRecord.setMaster(1, "EX01");
        foRecord.setMaster(fsNameCol, fsName);
        System.out.println("add: " + foRecord.saveRecord());
        System.out.println("open: " + foRecord.openRecord("EX01") + " " + foRecord.getMaster(1) + " " + foRecord.getMaster(fsNameCol)
                           + ", status " + foRecord.getMaster("cRecdStat") + ", by " + foRecord.getMaster("sModified"));
        foRecord.updateRecord();
        foRecord.setMaster(fsNameCol, fsName + " (edited)");
        // Column 2 is read back by position to show the edited name, which relies on the name
        // being each table's second column.
        System.out.println("edit: " + foRecord.saveRecord() + " " + foRecord.getMaster(2));
        System.out.println("search by name and open: " + foRecord.browseRecord("Example", false) + " " + foRecord.getMaster(1));
        System.out.println("deactivate: " + foRecord.deactivateRecord("EX01"));
        System.out.println("search by code and open: " + foRecord.browseRecord("EX", true) + ", status " + foRecord.getMaster("cRecdStat"));
        System.out.println("activate: " + foRecord.activateRecord("EX01"));
        System.out.println("open: " + foRecord.openRecord("EX01") + ", status " + foRecord.getMaster("cRecdStat"));
        System.out.println("delete: " + foRecord.deleteRecord("EX01"));
        System.out.println("open after delete: " + foRecord.openRecord("EX01"));
    }
}
