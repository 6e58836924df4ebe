/*
 * Three pass styles, each exposing a string value equal to its constant name.
 */
package unnamed;

public enum PassStyle {
    coupon("coupon"),
    eventTicket("eventTicket"),
    boardingPass("boardingPass");

    private String value;

    PassStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
