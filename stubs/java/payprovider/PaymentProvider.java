/*
 * Stand-in for the payment provider's SDK and app, which cannot run here. It answers every
 * payment unpaid; only a test's own call of answerPaid makes it answer paid.
 */
package payprovider;

public class PaymentProvider {
    public static final String PAID = "9000";
    public static final String UNPAID = "6001";

    private static boolean paid;

    /** For tests only. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Blocks like the provider's SDK and returns its result code for the order. */
    public String pay(String orderInfo) {
        return paid ? PAID : UNPAID;
    }
}
