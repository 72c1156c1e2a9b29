/*
 * Checks that EVM, Solana and Stellar wallets hand each public call to the operations objects
 * given at creation, with the same arguments, and give back the exact result object. One recording
 * fake implements all four operations interfaces, so a single instance fills every operations
 * slot. Each call appends its name and arguments to calls and its result to returned, so entry i
 * of one matches entry i of the other. callEverything and expectedCalls must list the calls in the
 * same order, because the tests compare them index by index. Stellar is built with three
 * operations slots instead of four, and its nfts call never reaches the operations.
 */
package com.rensavex.kotlin.types

import co.touchlab.kermit.Logger
import com.rensavex.kotlin.service.RensavexService
import com.rensavex.kotlin.signers.DelegatedSigner
import com.rensavex.kotlin.signers.Signer
import com.rensavex.kotlin.signers.SignerError
import com.rensavex.kotlin.signers.SignerSelection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletTest {
    /** The operations objects an app hands in: each records its call and returns a fresh result. */
    private class AppOperations : TransactionOperations, BalanceOperations, SignerManagementOperations, NFTOperations {
        /**
         * Each entry is the method name followed by its arguments in order, so assertEquals
         * against expectedCalls also checks argument order and values.
         */
        val calls = mutableListOf<List<Any?>>()
        /**
         * Holds the exact objects handed back, so assertSame can show that the wallet passes
         * results through without wrapping or rebuilding them.
         */
        val returned = mutableListOf<Any?>()

        /**
         * Records first and then returns the same instance, so the object the wallet receives is
         * the one kept in returned.
         */
        private fun <R> answer(result: R, vararg call: Any?): R {
            calls += call.toList()
            returned += result
            return result
        }

        override suspend fun getTransaction(transactionId: String) =
            answer(Result.Success(transaction()), "getTransaction", transactionId)
        override suspend fun signAndSubmitTransaction(transactionId: String, signer: SignerSelection) =
            answer(Result.Success(transaction()), "signAndSubmitTransaction", transactionId, signer)
        override suspend fun sendRawTransaction(params: TransactionParams, signer: SignerSelection) =
            answer(Result.Success(transaction()), "sendRawTransaction", params, signer)
        override suspend fun signTypedData(typedDataJson: String, signer: SignerSelection) =
            answer(Result.Success("0xtyped"), "signTypedData", typedDataJson, signer)
        override suspend fun signMessage(message: String, signer: SignerSelection) =
            answer(Result.Success("0xsigned"), "signMessage", message, signer)
        /**
         * send is the one operation that answers with a Failure, so the identity check also covers
         * a failure being passed through unchanged.
         */
        override suspend fun send(recipient: String, tokenLocator: String, amount: Double, idempotencyKey: String?, signer: SignerSelection) =
            answer(Result.Failure(TransactionError.RateLimited("slow down")), "send", recipient, tokenLocator, amount, idempotencyKey, signer)
        override suspend fun listTransfers(tokens: List<String>) =
            answer(Result.Success(TransferList(emptyList())), "listTransfers", tokens)
        override suspend fun getBalances(tokens: List<String>) =
            answer(Result.Success(Balances(usdc, usdc, listOf(usdc))), "getBalances", tokens)
        override suspend fun fund(token: String, amount: Int, chain: String) =
            answer(Result.Success(Unit), "fund", token, amount, chain)
        override suspend fun signers() = answer(Result.Success(listOf(DelegatedSignerData("email:a@b.c"))), "signers")
        override suspend fun addSigner(signer: DelegatedSigner) = answer(Result.Success(Unit), "addSigner", signer)
        override suspend fun removeSigner(signer: DelegatedSigner) = answer(Result.Success(Unit), "removeSigner", signer)
        /**
         * signerIsRegistered and needsRecovery return plain Booleans rather than Results, and they
         * are the only Booleans that callEverything collects.
         */
        override fun signerIsRegistered(locator: String) = answer(true, "signerIsRegistered", locator)
        override suspend fun needsRecovery() = answer(true, "needsRecovery")
        override suspend fun useSigner(signer: DelegatedSigner) = answer(Result.Success(Unit), "useSigner", signer)
        override suspend fun recover() = answer(Result.Failure(WalletError.SigningError("no key")), "recover")
        override suspend fun getNFTs(page: Int, perPage: Int) = answer(Result.Success(emptyList<NFT>()), "getNFTs", page, perPage)

        private val usdc = TokenBalance("USDC", "USD Coin", 6, "1.5", "1500000")
        private fun transaction() = Transaction(
            "tx-1", TransactionStatus.SUCCESS, OnChainData(null, null, null, "0xhash", null, null),
            StellarTransactionParams("AAAA"), WalletType.SMART, 0L, null, null,
        )
    }

    /**
     * Signs by prefixing "sig:" and does nothing on initialize, so no service is needed to build a
     * wallet with it.
     */
    private class AppSigner(override val signerData: SignerData) : Signer {
        override suspend fun initialize(service: RensavexService) = Unit
        override suspend fun sign(message: String): Result<String, SignerError> = Result.Success("sig:$message")
    }

    private val config = WalletConfig(SignerData.Email("a@b.c"))
    private val delegated = SignerSelection.Delegated(DelegatedSignerData("email:d@e.f"))
    private val device = DelegatedSigner.Device(expiresAt = 42L)
    private val rawParams = EVMTransactionParams(listOf(Call("0xto", "0", "0x")), EVMChain.BaseSepolia, "email:a@b.c")

    /**
     * The same ops fills all four operations slots; passing null makes every slot empty for the
     * not-initialized test.
     */
    private fun evm(ops: AppOperations?) = createEVMWallet(
        EVMChain.BaseSepolia, "0xwallet", WalletType.SMART, null, config, ops, ops, AppSigner(config.adminSigner),
        Logger.withTag("test"), ops, ops,
    )
    private fun solana(ops: AppOperations?) = createSolanaWallet(
        SolanaChain.Solana, "So1", WalletType.MPC, Owner.Email("a@b.c"), config, ops, ops, null,
        Logger.withTag("test"), ops, ops,
    )
    /**
     * Stellar takes one operations slot fewer than EVM and Solana.
     */
    private fun stellar(ops: AppOperations?) = createStellarWallet(
        StellarChain.Stellar, "G1", WalletType.SMART, null, config, ops, ops, null, Logger.withTag("test"), ops,
    )

    /**
     * The wallet method names differ from the operation names: approve reaches
     * signAndSubmitTransaction, balances reaches getBalances, sendTransaction reaches
     * sendRawTransaction and nfts reaches getNFTs.
     */
    private suspend fun callEverything(wallet: Wallet): List<Any?> = listOf(
        wallet.send("0xto", "base-sepolia:usdc", 1.5, "key-1", delegated),
        wallet.approve("tx-1", delegated),
        wallet.getTransaction("tx-1"),
        wallet.sendTransaction(rawParams, delegated),
        wallet.balances(listOf("eth")),
        wallet.fund("usdc", 5, "base-sepolia"),
        wallet.listTransfers(listOf("usdc")),
        wallet.signers(),
        wallet.addSigner(device),
        wallet.removeSigner(device),
        wallet.useSigner(device),
        wallet.recover(),
        wallet.needsRecovery(),
        wallet.signerIsRegistered("email:a@b.c"),
        wallet.nfts(2, 10),
    )

    private val expectedCalls = listOf(
        listOf("send", "0xto", "base-sepolia:usdc", 1.5, "key-1", delegated),
        listOf("signAndSubmitTransaction", "tx-1", delegated),
        listOf("getTransaction", "tx-1"),
        listOf("sendRawTransaction", rawParams, delegated),
        listOf("getBalances", listOf("eth")),
        listOf("fund", "usdc", 5, "base-sepolia"),
        listOf("listTransfers", listOf("usdc")),
        listOf("signers"),
        listOf("addSigner", device),
        listOf("removeSigner", device),
        listOf("useSigner", device),
        listOf("recover"),
        listOf("needsRecovery"),
        listOf("signerIsRegistered", "email:a@b.c"),
        listOf("getNFTs", 2, 10),
    )

    @Test
    fun everyWalletHandsEachCallToTheAppsOperations() = runBlocking {
        for (create in listOf(::evm, ::solana)) {
            val ops = AppOperations()
            val results = callEverything(create(ops))
            assertEquals(expectedCalls, ops.calls)
            // Pairing by index works because each wallet call makes exactly one operations call
            // here; for example, results[0] (send) must be the very Failure stored in returned[0].
            results.zip(ops.returned).forEach { (result, returned) -> assertSame(returned, result) }
        }

        val ops = AppOperations()
        val results = callEverything(stellar(ops))
        // The Stellar nfts call records nothing, so ops.calls has 14 entries, and 14 results are
        // paired with 14 returned objects.
        assertEquals(expectedCalls.dropLast(1), ops.calls)
        results.dropLast(1).zip(ops.returned).forEach { (result, returned) -> assertSame(returned, result) }
        // The fifteenth Stellar result is a Failure built by the wallet itself, with code
        // CHAIN_NOT_SUPPORTED.
        assertEquals(WalletErrorCode.CHAIN_NOT_SUPPORTED, ((results.last() as Result.Failure<*>).error as WalletError).code)
    }

    @Test
    fun withoutOperationsEveryCallFailsAsNotInitialized() = runBlocking {
        for (wallet in listOf(evm(null), solana(null), stellar(null))) {
            val results = callEverything(wallet)
            // Every failure's error is cast to RensavexError, so a failure of any other type
            // throws here. The code is compared as text, so codes from different error enums can
            // share one list.
            val failures = results.filterIsInstance<Result.Failure<*>>().map { (it.error as RensavexError).code.toString() }
            // Of the 15 calls, 2 return Booleans and 13 return Failures. Stellar's last Failure is
            // the chain-not-supported one, so only its first 12 are expected to be
            // SERVICE_NOT_INITIALIZED.
            val expected = if (wallet.chain is StellarChain) 12 else 13
            assertEquals(List(expected) { "SERVICE_NOT_INITIALIZED" }, failures.take(expected))
            // With no operations, both Boolean calls answer false rather than failing.
            assertEquals(listOf(false, false), results.filterIsInstance<Boolean>())
        }
        val evm = evm(null)
        // signMessage and signTypedData are left out of callEverything and tested here on EVM
        // only. Their error type is SignatureError, not a code string.
        assertTrue((evm.signMessage("m") as Result.Failure).error is SignatureError.ServiceNotInitialized)
        assertTrue((evm.signTypedData("{}") as Result.Failure).error is SignatureError.ServiceNotInitialized)
    }

    @Test
    fun withSignerKeepsTheWalletTypeAndOperations() = runBlocking {
        val ops = AppOperations()
        val newSigner = AppSigner(SignerData.Device("device:1"))
        val wallets = listOf(evm(ops), solana(ops), stellar(ops))
        for (wallet in wallets) {
            // The copy must keep the concrete wallet class and address, and still use the same
            // ops. As a result, the three getTransaction calls all land in one shared calls list.
            val copy = wallet.withSigner(newSigner)
            assertEquals(wallet::class, copy::class)
            assertSame(newSigner, copy.signer)
            // The original wallet keeps its old signer, so withSigner gives a new wallet instead
            // of changing this one.
            assertFalse(wallet.signer === newSigner)
            assertEquals(wallet.address, copy.address)
            copy.getTransaction("tx-2")
        }
        assertEquals(List(3) { listOf("getTransaction", "tx-2") }, ops.calls)
    }

    @Test
    fun evmSigningPassesTheSignerSelectionOn() = runBlocking {
        val ops = AppOperations()
        val wallet = evm(ops)
        assertEquals(Result.Success("0xsigned"), wallet.signMessage("hello", delegated))
        // signTypedData is called with no selection and reaches the operations as
        // SignerSelection.Admin, while signMessage forwards the explicit delegated selection
        // unchanged.
        assertEquals(Result.Success("0xtyped"), wallet.signTypedData("{}"))
        assertEquals(
            listOf(listOf("signMessage", "hello", delegated), listOf("signTypedData", "{}", SignerSelection.Admin)),
            ops.calls,
        )
    }
}
