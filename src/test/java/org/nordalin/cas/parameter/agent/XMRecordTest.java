/*
 * Runs the same JUnit 4 cases against the branch agent and the affiliated-company agent. Each
 * parameter row supplies the table, the key column, the name column and a factory that takes the
 * GRider and the with-parent flag. All cases share one GRider connection. Before each case the
 * table is emptied and reseeded with A001 Alpha and B001 Beta, and standard error is captured so
 * that shown messages can be counted. Checks read stored rows straight through SQL, so they test
 * what reached the database rather than the agent's view.
 */
package org.nordalin.cas.parameter.agent;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.BiFunction;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;
import org.nordalin.appdriver.GRider;
import org.nordalin.appdriver.iface.XMRecord;

/** The jobs of both agents, as a screen calls them, on the database of schema.sql. */
@RunWith(Parameterized.class)
public class XMRecordTest {
    @Parameters(name = "{0}")
    public static Object[][] agents() {
        // The Boolean is passed through as the agent's with-parent flag, and the branch code is
        // fixed at M001.
        BiFunction<GRider, Boolean, XMRecord> loBranch = (g, p) -> new XMBranch(g, "M001", p);
        BiFunction<GRider, Boolean, XMRecord> loCompany = (g, p) -> new XMAffiliatedCompany(g, "M001", p);
        // The first entry names the run and is also the table that setUp clears and stored reads.
        return new Object[][] {{"Branch", "sBranchCd", "sBranchNm", loBranch},
                               {"Affiliated_Company", "sCompnyCd", "sCompnyNm", loCompany}};
    }

    @Parameter(0) public String table;
    @Parameter(1) public String keyColumn;
    @Parameter(2) public String nameColumn;
    @Parameter(3) public BiFunction<GRider, Boolean, XMRecord> agentOf;

    private static GRider grider;
    private XMRecord agent;
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private final PrintStream stderr = System.err;

    @BeforeClass
    public static void connect() throws Exception {
        // The single shared connection runs as user TESTER, the value the add case expects in
        // sModified.
        grider = new GRider("TESTER", "M001");
    }

    @Before
    public void setUp() throws Exception {
        // This runs under auto-commit, the mode a new connection starts in and the one tearDown
        // restores, so the reseed is committed before the case begins.
        sql("DELETE FROM " + table);
        sql("INSERT INTO " + table + " (" + keyColumn + ", " + nameColumn + ", cRecdStat) VALUES ('A001', 'Alpha', '1'), ('B001', 'Beta', '1')");
        agent = agentOf.apply(grider, false);
        // Standard error is captured after the agent is built, so the failure case counts only
        // messages from the case itself.
        System.setErr(new PrintStream(shown, true));
    }

    @After
    public void tearDown() throws Exception {
        System.setErr(stderr);
        // Auto-commit is restored after the with-parent case turns it off, so later setUp
        // statements commit at once.
        grider.getConnection().setAutoCommit(true);
    }

    @Test
    public void addSavesAnActiveRecordStampedWithTheUser() throws Exception {
        assertTrue(agent.newRecord());
        agent.setMaster(1, "C001");
        agent.setMaster(nameColumn, "Gamma");
        assertTrue(agent.saveRecord());
        assertEquals("Gamma", stored(nameColumn, "C001"));
        assertEquals("1", stored("cRecdStat", "C001"));
        assertEquals("TESTER", stored("sModified", "C001"));
        assertEquals(1, agent.getEditMode());
    }

    @Test
    public void openReadsFieldsByIndexAndByName() {
        assertTrue(agent.openRecord("B001"));
        assertEquals("B001", agent.getMaster(1));
        assertEquals("Beta", agent.getMaster(2));
        assertEquals("Beta", agent.getMaster(nameColumn));
    }

    @Test
    public void editSavesTheNewValuesButNeverTheStatus() throws Exception {
        assertTrue(agent.openRecord("A001"));
        assertTrue(agent.updateRecord());
        agent.setMaster(nameColumn, "Alpha Two");
        // The status is changed through the edit, and the check after the save expects it not to
        // reach the row.
        agent.setMaster("cRecdStat", "0");
        assertTrue(agent.saveRecord());
        assertEquals("Alpha Two", stored(nameColumn, "A001"));
        assertEquals("1", stored("cRecdStat", "A001"));
    }

    @Test
    public void deleteRemovesTheRow() throws Exception {
        assertTrue(agent.openRecord("A001"));
        assertTrue(agent.deleteRecord("A001"));
        assertNull(stored(nameColumn, "A001"));
        assertNull(agent.getMaster(1));
    }

    @Test
    public void deactivateThenActivateSetTheStatus() throws Exception {
        assertTrue(agent.openRecord("A001"));
        assertTrue(agent.deactivateRecord("A001"));
        assertEquals("0", stored("cRecdStat", "A001"));
        assertTrue(agent.openRecord("A001"));
        assertTrue(agent.activateRecord("A001"));
        assertEquals("1", stored("cRecdStat", "A001"));
    }

    @Test
    public void searchByCodeOrByNameOpensThePick() {
        // A code prefix "B" picks B001 and a name prefix "Alp" picks A001; a prefix that matches
        // nothing returns false and leaves A001 open.
        assertTrue(agent.browseRecord("B", true));
        assertEquals("Beta", agent.getMaster(nameColumn));
        assertTrue(agent.browseRecord("Alp", false));
        assertEquals("A001", agent.getMaster(1));
        assertFalse(agent.browseRecord("Zeta", false));
        assertEquals("A001", agent.getMaster(1));
    }

    @Test
    public void failuresAreShownAndReturnFalse() throws Exception {
        assertFalse(agent.openRecord("Z999"));
        agent.newRecord();
        agent.setMaster(1, "C001");
        // The name is left empty, so this save is expected to be refused.
        assertFalse(agent.saveRecord());
        agent.setMaster(1, "A001");
        agent.setMaster(nameColumn, "Duplicate");
        // A001 already exists, so this insert is expected to fail, and the check below shows the
        // stored name unchanged.
        assertFalse(agent.saveRecord());
        assertEquals("Alpha", stored(nameColumn, "A001"));
        agent.openRecord("A001");
        assertFalse(agent.deleteRecord("Z999"));
        // Four failures are expected: the Z999 open, the nameless save, the duplicate A001 and the
        // Z999 delete. Each message carries the agent's simple class name, so a split with limit
        // -1 gives five pieces, and five minus one is four.
        assertEquals(4, shown.toString().split(agent.getClass().getSimpleName(), -1).length - 1);
    }

    @Test
    public void withParentTheCallerCommitsWithoutItEachWriteIs() throws Exception {
        Connection loConn = grider.getConnection();
        // With auto-commit off, only an explicit commit makes a write stick. The rollbacks then
        // tell the two agents apart: the child's delete is undone, while the plain agent's delete
        // survives because it committed on its own.
        loConn.setAutoCommit(false);
        XMRecord loChild = agentOf.apply(grider, true);
        loChild.openRecord("A001");
        assertTrue(loChild.deleteRecord("A001"));
        loConn.rollback();
        assertEquals("Alpha", stored(nameColumn, "A001"));
        agent.openRecord("A001");
        assertTrue(agent.deleteRecord("A001"));
        loConn.rollback();
        assertNull(stored(nameColumn, "A001"));
    }

    @Test
    public void builtWithoutAGRiderItWorksOnceOneIsSet() {
        // The agent is built with a null GRider and is expected to work once setGRider supplies
        // one.
        XMRecord loAgent = agentOf.apply(null, false);
        loAgent.setGRider(grider);
        assertTrue(loAgent.openRecord("A001"));
        assertEquals("Alpha", loAgent.getMaster(nameColumn));
    }

    /**
     * Returns null when no row has the code, which the delete checks rely on; the column and table
     * are spliced into the SQL, and only the code is bound.
     */
    private String stored(String fsColumn, String fsCode) throws Exception {
        try (PreparedStatement loStmt = grider.getConnection().prepareStatement(
                "SELECT " + fsColumn + " FROM " + table + " WHERE " + keyColumn + " = ?")) {
            loStmt.setString(1, fsCode);
            ResultSet loRS = loStmt.executeQuery();
            return loRS.next() ? loRS.getString(1) : null;
        }
    }

    private void sql(String fsSQL) throws Exception {
        try (PreparedStatement loStmt = grider.getConnection().prepareStatement(fsSQL)) {
            loStmt.execute();
        }
    }
}
