/*
 * Stand-in for the sign-in service (a phone number and the code sent to it): not rebuilt here, it
 * signs in any number with any code and names the user after the number.
 */
package signin

object SmsSignIn {
    class Account(val id: String, val username: String)

    fun signIn(phone: String, code: String) = Account("u$phone", phone)
}
