/*
 * Holds one record tying a pguid to a supplierId, with a sortRank and a creation Date; every field
 * is an Integer or Date, so each is null until its setter is called.
 */
package cn.aldedor.androidApp.entity;

import java.util.Date;

public class PguidSupplier {
	
	private Integer id ;
	private Integer pguid ;
	private Integer supplierId ;
	/**
	 * Sorting by this value has to handle null, since unboxing an unset sortRank throws
	 * NullPointerException.
	 */
	private Integer sortRank ;
	private Date createAt ;
    /*所有字段setter和getter方法*/
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getPguid() {
        return pguid;
    }
    public void setPguid(Integer pguid) {
        this.pguid = pguid;
    }
    public Integer getsupplierId() {
        return supplierId;
    }
    public void setsupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }
    public Integer getSortRank() {
        return sortRank;
    }
    public void setSortRank(Integer sortRank) {
        this.sortRank = sortRank;
    }
    public Date getCreateAt() {
        return createAt;
    }
    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }
    
    
}
