/*
 * Stand-in for the payment services (WeChat Pay, Alipay, their H5 pages): a billing service is not
 * rebuilt here. Every payment ends unpaid, as if the user cancelled it, unless a test has called
 * answerPaidForTest(true).
 */
package billing

object PayService {
    private var paid = false

    /** For tests only: what the next payments end as. */
    fun answerPaidForTest(paid: Boolean) {
        this.paid = paid
    }

    /** Takes the order and tells whether it was paid. */
    fun pay(order: String): Boolean = paid
}
