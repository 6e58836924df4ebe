package unnamed;

/**
 *
 * 名片类
 */
public class ContactInfo  extends BaseModel {    
    
    /**
     * Business-card fields stored exactly as set: the setters do no format check on phone, email
     * or postcode, and any field may be null. Java serialization compares this id when reading an
     * instance back.
     */
    private static final long serialVersionUID = 2195843886250190884L;
    
    private String name;
    
    private String phone;
    
    private String email;
    
    private String postcode;
    
    private String memo;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the postcode
     */
    public String getPostcode() {
        return postcode;
    }

    /**
     * @param postcode the postcode to set
     */
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @param memo the memo to set
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }
}
