// Stand-in for the app driver's JavaFX pick-list, which can't be had: picks the row the list opens on.
package org.nordalin.appdriver.agentfx.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import org.json.simple.JSONObject;
import org.nordalin.appdriver.GRider;
import org.nordalin.appdriver.agentfx.ShowMessageFX;

public class showFXDialog {
    /**
     * Rows of fsSQL whose criteria column number fnIndex (of fsColCrit, split on ») starts with fsValue.
     * @return the first of them in that column's order, keyed by column label, or null if none.
     */
    @SuppressWarnings("unchecked")
    public static JSONObject jsonSearch(GRider foGRider, String fsSQL, String fsValue, String fsHeader,
                                        String fsColName, String fsColCrit, int fnIndex) {
        String lsCrit = fsColCrit.split("»")[fnIndex];
        try (PreparedStatement loStmt = foGRider.getConnection().prepareStatement(
                fsSQL + " WHERE " + lsCrit + " LIKE ? ORDER BY " + lsCrit + " LIMIT 1")) {
            loStmt.setString(1, fsValue + "%");
            ResultSet loRS = loStmt.executeQuery();
            if (!loRS.next()) return null;

            JSONObject loJSON = new JSONObject();
            ResultSetMetaData loMeta = loRS.getMetaData();
            for (int lnCol = 1; lnCol <= loMeta.getColumnCount(); lnCol++)
                loJSON.put(loMeta.getColumnLabel(lnCol), loRS.getObject(lnCol));
            return loJSON;
        } catch (SQLException e) {
            ShowMessageFX.Error(e.getMessage(), "showFXDialog", null);
            return null;
        }
    }
}
