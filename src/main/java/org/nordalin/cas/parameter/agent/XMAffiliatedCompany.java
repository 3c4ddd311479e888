/*
 * Wraps an AffiliatedCompany control behind the XMRecord interface, holding one
 * UnitAffiliatedCompany record and an edit mode that decides which calls are allowed. A caller
 * first supplies a GRider, either in the constructor or through setGRider, and then loads a record
 * with newRecord, openRecord or browseRecord. updateRecord moves a loaded record into update mode,
 * and saveRecord writes it and keeps the copy the control returns. Column reads and writes go
 * straight to the held record, and each failed control call shows the control's error or message
 * in a JavaFX dialog before returning false.
 */
package org.nordalin.cas.parameter.agent;

import org.json.simple.JSONObject;
import org.nordalin.appdriver.GRider;
import org.nordalin.appdriver.MiscUtil;
import org.nordalin.appdriver.agentfx.ShowMessageFX;
import org.nordalin.appdriver.agentfx.ui.showFXDialog;
import org.nordalin.appdriver.iface.XMRecord;
import org.nordalin.cas.parameter.base.AffiliatedCompany;
import org.nordalin.cas.parameter.pojo.UnitAffiliatedCompany;

public class XMAffiliatedCompany implements XMRecord{
    
    private GRider poGRider;    
    /**
     * Does the database work; stays null until a GRider is given.
     */
    private AffiliatedCompany poControl;
    /**
     * Record being viewed or edited; replaced on newRecord, openRecord and each successful save.
     */
    private UnitAffiliatedCompany poData;

    /**
     * Branch code handed to the control when it is built; setGRider fills it from the GRider when
     * it is empty.
     */
    private String psBranchCd;
    //-1 = unknown, 0 = add new, 1 = ready, 2 = update
    private int pnEditMode;
    private String psUserIDxx;
    
    /**
     * Passed unchanged to the control's setWithParent.
     */
    private boolean pbWithParent;
    
    public XMAffiliatedCompany(GRider foGRider, String fsBranchCD, boolean fbWithParent){
        this.poGRider = foGRider;

        // The control is set up only when a GRider is given, else by setGRider; mode -1 means no
        // record until newRecord or openRecord.
        pbWithParent = fbWithParent;
        psBranchCd = fsBranchCD;
        if (poGRider != null){
            poControl = new AffiliatedCompany();
            poControl.setGRider(foGRider);
            poControl.setBranch(fsBranchCD);
            poControl.setWithParent(fbWithParent);

            pnEditMode = -1;
        }
    }
    
    /**
     * Writes are dropped while no record is loaded (mode -1) and for the record-status and
     * modification columns, so those keep the values the control gave them; every other mode,
     * including 1, accepts the write.
     */
    @Override
    public void setMaster(int fnCol, Object foData) {
        if (pnEditMode != -1 &&
            fnCol != poData.getColumn("cRecdStat") &&
            fnCol != poData.getColumn("sModified") &&
            fnCol != poData.getColumn("dModified")){
            poData.setValue(fnCol, foData);
        }
    }
        

    @Override
    public void setMaster(String fsCol, Object foData) {
        // Resolves the name to its column index on the held record, then applies the same rules.
        setMaster(poData.getColumn(fsCol), foData);
    }
    

    @Override
    public Object getMaster(int fnCol) {
        // Returns null when no record is loaded or the control was never built.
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
        // On success the record starts in mode 0, so saveRecord will treat it as new.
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
        
        // A null company code counts as not found; the mode then stays as it was, though the held
        // record has already been replaced.
        if (poData.getCompanyCode() != null){
            pnEditMode = 1;
        } else {
            showMessage();
            return false;
        }
        return true;
    }
    

    @Override
    public boolean updateRecord() {
        // Only a record in mode 1 can enter update mode; the data itself is not touched.
        if (pnEditMode != 1) return false;

        pnEditMode = 2;
        
        return true;
    }
    

    @Override
    public boolean saveRecord() {
        if (pnEditMode == -1) return false;
        
        UnitAffiliatedCompany loResult;
        
        // A new record is saved with an empty string as the second argument, and any other record
        // with the value in column 1. For example, after openRecord and updateRecord the mode is
        // 2, so column 1 is passed. Success sets the mode back to 1, so another round of edits
        // needs updateRecord again.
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
        // Allowed only in mode 1. Success drops to mode -1, so getMaster returns null until
        // another record is loaded.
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
        // Same mode rules as deleteRecord: a successful change of status also leaves no record
        // loaded.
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
        // Mirrors deactivateRecord: mode 1 only, and success clears the loaded record.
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
        // Only stores the code; a control that is already built keeps the branch it was given.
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
        
        // The branch fallback runs before the control is built, so a control created here gets the
        // resolved code.
        if (psBranchCd.isEmpty()) psBranchCd = poGRider.getBranchCode();

        if (poControl == null){
            poControl = new AffiliatedCompany();
            poControl.setBranch(psBranchCd);
            poControl.setWithParent(pbWithParent);
            pnEditMode = -1;
        }
        // Runs in both cases, so it also replaces a GRider that the constructor set.
        poControl.setGRider(foGRider);
    }
    
    /**
     * Shows an error dialog when the control reports an error, with its message as the detail if
     * there is one; otherwise shows the message as information.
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

    @Override
    public boolean browseRecord(String fsValue, boolean fbByCode) {
        // Returns false with no dialog when the search picks nothing; otherwise opens the chosen
        // company by its sCompnyCd.
        JSONObject loJSON = searchAffiliatedCompany(fsValue, fbByCode);
        
        if (loJSON == null)
            return false;
        else
            return openRecord((String) loJSON.get("sCompnyCd"));
    }
    
    
    /**
     * Search Affiliated Company
     * @return the selected record, or null if none.
     */
    public JSONObject searchAffiliatedCompany(String fsValue, boolean fbByCode){
        // The header, column and criteria lists are parallel, with entries separated by the »
        // character.
        String lsHeader = "Code»Name»ID";
        String lsColName = "sCompnyCd»sCompnyNm»dAffiliat";
        String lsColCrit = "sCompnyCd»sCompnyNm»dAffiliat";
        // The query is built from a blank UnitAffiliatedCompany.
        String lsSQL = MiscUtil.makeSelect(new UnitAffiliatedCompany());
        
        // The last argument is 0 for a search by code and 1 otherwise, which matches the first and
        // second criteria entries.
        return showFXDialog.jsonSearch(poGRider,
                                       lsSQL,
                                       fsValue,
                                       lsHeader,
                                       lsColName,
                                       lsColCrit,
                                       fbByCode ? 0 : 1);
    
    }

    /**
     * Title shown on every dialog that showMessage raises.
     */
    private final String pxeModuleName = "XMAffiliatedCompany";
}
