/*
 * Holds one remark string behind a getter and setter, with no JSON method of its own.
 */
package unnamed;

public class Remark extends BaseModel {    
    
    private static final long serialVersionUID = 1833091869186717756L;
    
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
