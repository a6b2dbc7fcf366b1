/*
 * Stand-in for the outside profile service: the single-sign-on account backend with its
 * entitlement API. It keeps, in memory, the accounts its caller gives (and those registered
 * through it); a subscription is active only for a purchase that the billing stand-in holds.
 */
package stubs.profile

import stubs.billing.PlayStore
import java.util.UUID

class ProfileService {

    class Account(val uid: String, val email: String, val password: String, val name: String) {
        var blocked = false
        val purchaseTokens = mutableListOf<String>()
    }

    class NoSuchAccountException : Exception("No account for this e-mail")
    class WrongPasswordException : Exception("Invalid login ID or password")
    class AccountBlockedException : Exception("Account temporarily blocked")

    private val accounts = mutableMapOf<String, Account>()

    @Synchronized
    fun addAccount(email: String, password: String, name: String): Account =
        Account(UUID.randomUUID().toString(), email.lowercase(), password, name).also { accounts[it.email] = it }

    @Synchronized
    fun exists(email: String): Boolean = accounts.containsKey(email.lowercase())

    @Synchronized
    fun account(uid: String): Account? = accounts.values.firstOrNull { it.uid == uid }

    @Synchronized
    fun login(email: String, password: String): Account {
        val account = accounts[email.lowercase()] ?: throw NoSuchAccountException()
        if (account.blocked) throw AccountBlockedException()
        if (account.password != password) throw WrongPasswordException()
        return account
    }

    /** Answers "Ok", or "Invalid email" for an address without user and domain. */
    @Synchronized
    fun register(email: String, password: String, name: String): String {
        if (!EMAIL.matches(email)) return "Invalid email"
        addAccount(email, password, name)
        return "Ok"
    }

    /** Answers "Ok" when a reset mail would go out, "Invalid LoginID" for an unknown address. */
    @Synchronized
    fun sendPasswordReset(email: String): String {
        val account = accounts[email.lowercase()] ?: return "Invalid LoginID"
        if (account.blocked) throw AccountBlockedException()
        return "Ok"
    }

    /** Records a store purchase on the account when the store holds it; answers whether it did. */
    @Synchronized
    fun addPurchase(uid: String, token: String): Boolean {
        val account = account(uid) ?: return false
        if (!PlayStore.isPurchased(token)) return false
        account.purchaseTokens += token
        return true
    }

    @Synchronized
    fun isEntitled(uid: String): Boolean = account(uid)?.purchaseTokens?.any { PlayStore.isPurchased(it) } == true

    /** A media token for a signed-in account with an active subscription, else null. */
    fun mediaToken(uid: String, resource: String): String? =
        if (isEntitled(uid)) UUID.nameUUIDFromBytes("$uid|$resource".toByteArray()).toString() else null

    private companion object {
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
