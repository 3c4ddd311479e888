// Stand-in for the app driver's GRider, which can't be had; written from its callers.
package org.nordalin.appdriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** Holds the database connection, the user and the branch. */
public class GRider {
    private final Connection poConnection;
    private final String psUserID;
    private final String psBranchCd;

    /** Connects with the settings db.url, db.user and db.password (system properties). */
    public GRider(String fsUserID, String fsBranchCd) throws SQLException {
        poConnection = DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/test"),
                                                   System.getProperty("db.user", "root"),
                                                   System.getProperty("db.password", ""));
        psUserID = fsUserID;
        psBranchCd = fsBranchCd;
    }

    public Connection getConnection() {
        return poConnection;
    }

    public String getUserID() {
        return psUserID;
    }

    public String getBranchCode() {
        return psBranchCd;
    }
}
