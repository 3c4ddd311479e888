/*
 * Puts the Branch control behind the XMRecord interface, so a screen can create, open, edit, save,
 * delete and change the status of one UnitBranch at a time. An integer edit mode gates each
 * operation: loading a record sets it, updateRecord marks the record as being updated, a save
 * returns it to ready, and a delete or status change clears it. The control needs a GRider, given
 * to the constructor or later through setGRider, before any record call. Branches are picked in a
 * search dialog over a join of Branch and Company, and the chosen branch code is then opened as
 * the record.
 */
package org.nordalin.cas.parameter.agent;

import org.json.simple.JSONObject;
import org.nordalin.appdriver.GRider;
import org.nordalin.appdriver.agentfx.ShowMessageFX;
import org.nordalin.appdriver.agentfx.ui.showFXDialog;
import org.nordalin.appdriver.iface.XMRecord;
import org.nordalin.cas.parameter.base.Branch;
import org.nordalin.cas.parameter.pojo.UnitBranch;

public class XMBranch implements XMRecord{
    
    private GRider poGRider;    
    /**
     * Control that loads and stores branches; stays null until a GRider is known.
     */
    private Branch poControl;
    /**
     * Current branch record; null before the first newRecord or openRecord.
     */
    private UnitBranch poData;

    /**
     * Branch code given to the control; setGRider replaces an empty one with the GRider's branch
     * code.
     */
    private String psBranchCd;
    //-1 = unknown, 0 = add new, 1 = ready, 2 = update
    private int pnEditMode;
    private String psUserIDxx;
    
    private boolean pbWithParent;
    
    public XMBranch(GRider foGRider, String fsBranchCD, boolean fbWithParent){
        this.poGRider = foGRider;

        // The control is set up only when a GRider is given, else by setGRider; mode -1 means no
        // record until newRecord or openRecord.
        pbWithParent = fbWithParent;
        psBranchCd = fsBranchCD;
        if (poGRider != null){   
            poControl = new Branch();
            poControl.setGRider(foGRider);
            poControl.setBranch(fsBranchCD);
            poControl.setWithParent(fbWithParent);

            pnEditMode = -1;
        }
    }
    
    @Override
    public void setMaster(int fnCol, Object foData) {
        // Ignores writes while no record is loaded and for the three columns the control manages
        // (status, modifier and modification date); mode 1 still accepts writes.
        if (pnEditMode != -1 &&
            fnCol != poData.getColumn("cRecdStat") &&
            fnCol != poData.getColumn("sModified") &&
            fnCol != poData.getColumn("dModified")){
            poData.setValue(fnCol, foData);
        }
    }
        

    @Override
    public void setMaster(String fsCol, Object foData) {
        // Looks up the column index by name on the held record before the same checks run.
        setMaster(poData.getColumn(fsCol), foData);
    }
    
    @Override
    public Object getMaster(int fnCol) {
        // Without a loaded record or a control, every read returns null.
        if (pnEditMode != -1){
            if (poControl != null) return poData.getValue(fnCol);
        }
        
        return null;        
    }
    

    @Override
    public Object getMaster(String fsCol) {
        return getMaster(poData.getColumn(fsCol));
    }

    @Override
    public boolean newRecord() {
        // A null result from the control counts as failure and leaves the mode unchanged.
        poData = poControl.newRecord();
        
        if (poData == null){
            showMessage();
            return false;
        } else
            pnEditMode = 0;
        
        return true;
    }
    

    @Override
    public boolean openRecord(String fsTransNox) {
        poData = poControl.openRecord(fsTransNox);
        
        // A missing branch code on the returned record means the open failed, and the user sees
        // the control's message.
        if (poData.getBranchCode() != null){
            pnEditMode = 1;
        } else {
            showMessage();
            return false;
        }
        return true;
    }
    

    @Override
    public boolean updateRecord() {
        // Switches only from mode 1 to mode 2; from any other mode it returns false.
        if (pnEditMode != 1) return false;

        pnEditMode = 2;
        
        return true;
    }
    

    @Override
    public boolean saveRecord() {
        if (pnEditMode == -1) return false;
        
        UnitBranch loResult;
        
        // Mode 0 saves with an empty string as the second argument; modes 1 and 2 pass the value
        // in column 1. A successful save keeps the returned record and sets mode 1.
        if (pnEditMode == 0)
            loResult = poControl.saveRecord(poData, "");
        else
            loResult = poControl.saveRecord(poData, (String) poData.getValue(1));
        
        if (loResult == null){
            showMessage();
            return false;
        } else {
            pnEditMode = 1;
            poData = loResult;
        }
        
        return true;
    }
    

    @Override
    public boolean deleteRecord(String fsTransNox) {
        // Needs mode 1; after a successful delete the mode is -1 and no record is loaded.
        if (pnEditMode != 1) return false;
        
        boolean lbResult = poControl.deleteRecord(fsTransNox);
        
        if (lbResult)
            pnEditMode = -1;
        else
            showMessage();
        
        return lbResult;
    }
    

    @Override
    public boolean deactivateRecord(String fsTransNox) {
        // Needs mode 1; on success the mode is -1, so a further call needs openRecord first.
        if (pnEditMode != 1) return false;
        
        boolean lbResult = poControl.deactivateRecord(fsTransNox);
        
        if (lbResult)
            pnEditMode = -1;
        else
            showMessage();
        
        return lbResult;
    }
    

    @Override
    public boolean activateRecord(String fsTransNox) {
        // Needs mode 1; failure keeps the record loaded and shows the control's message.
        if (pnEditMode != 1) return false;
        
        boolean lbResult = poControl.activateRecord(fsTransNox);
        
        if (lbResult)
            pnEditMode = -1;
        else
            showMessage();
        
        return lbResult;
    }
    

    @Override
    public void setBranch(String fsBranchCD) {
        // Stores the code without passing it on; it reaches the control only if setGRider builds a
        // new one.
        psBranchCd = fsBranchCD;
    }
    

    @Override
    public int getEditMode() {
        return pnEditMode;
    }
    

    @Override
    public void setGRider(GRider foGRider) {
        this.poGRider = foGRider;
        psUserIDxx = foGRider.getUserID();
        
        // Runs before the control is built, so the control gets the resolved branch code.
        if (psBranchCd.isEmpty()) psBranchCd = poGRider.getBranchCode();

        if (poControl == null){
            poControl = new Branch();
            poControl.setBranch(psBranchCd);
            poControl.setWithParent(pbWithParent);
            pnEditMode = -1;
        }
        // Always passes the GRider on, whether the control was just built or already existed.
        poControl.setGRider(foGRider);
    }

    @Override
    public boolean browseRecord(String fsValue, boolean fbByCode) {
        // A null result means nothing was picked, and false is returned without a message.
        JSONObject loJSON = searchBranch(fsValue, fbByCode);
        
        if (loJSON == null)
            return false;
        else
            return openRecord((String) loJSON.get("sBranchCd"));
    }
    
    
    /**
     * Search Branch 
     * @return the selected record, or null if none.
     */
    public JSONObject searchBranch(String fsValue, boolean fbByCode){
        // Header, result-column and criteria lists are parallel and split on the » character.
        String lsHeader = "Branch Code»Description»Company ID»Company";
        String lsColName = "sBranchCd»sBranchNm»sCompnyID»sCompnyNm";
        // Criteria carry the a and b table aliases from the joined query, while the result columns
        // use bare names.
        String lsColCrit = "a.sBranchCd»a.sBranchNm»a.sCompnyID»b.sCompnyNm";
        String lsSQL = "SELECT " +
                            "  a.sBranchCd" +
                            ", a.sBranchNm" +
                            ", a.sCompnyID" +                        
                            ", b.sCompnyNm" +
                        " FROM Branch a" +
                            " LEFT JOIN Company b ON a.sCompnyID = b.sCompnyID";
        
        // Passes 0 for a search by code and 1 otherwise, matching the first and second criteria
        // entries.
        return showFXDialog.jsonSearch(poGRider,
                                       lsSQL,
                                       fsValue,
                                       lsHeader,
                                       lsColName,
                                       lsColCrit,
                                       fbByCode ? 0 : 1);
    
    }
    
    /**
     * Uses an error dialog when the control reports an error, adding its message as the detail if
     * present; otherwise shows the message as information.
     */
    private void showMessage(){
        if (!poControl.getErrMsg().isEmpty()){
            if (!poControl.getMessage().isEmpty())
                ShowMessageFX.Error(poControl.getErrMsg(), pxeModuleName, poControl.getMessage());
            else
                ShowMessageFX.Error(poControl.getErrMsg(), pxeModuleName, null);
        } else 
            ShowMessageFX.Information(null, pxeModuleName, poControl.getMessage());
    }
    
    /**
     * Title used by every dialog that showMessage raises.
     */
    private final String pxeModuleName = "XMBranch";
}
