package General.Pay;

/**
 * Order fields passed to payment callbacks; each starts as an empty string rather than null, and
 * amount is kept as text.
 */
public class PayParams{
    public String orderNo = "";
    public String subject = "";
    public String body = "";
    public String amount = "";
}
