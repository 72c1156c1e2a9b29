/*
 * Checks chain lookup by name and the environment rule. Every registered chain is found by its
 * name in any letter case, an unknown name yields Chain.Unknown, and isValid depends on whether
 * the chain is a test network and whether the environment is production.
 */
package com.rensavex.kotlin.types

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChainTest {
    @Test
    fun everyChainIsFoundByItsNameInAnyCase() {
        // This is an exact count, so adding or removing a chain means changing this number.
        assertEquals(63, Chain.all.size)
        for (chain in Chain.all.values) {
            // Uppercasing each name shows that fromName ignores case and returns the same
            // instance.
            assertSame(chain, Chain.fromName(chain.name.uppercase()))
        }
        assertSame(EVMChain.BaseSepolia, Chain.fromName("Base-Sepolia"))
        assertEquals(ChainType.EVM, Chain.fromName("sei-pacific-1").chainType)
    }

    @Test
    fun unknownNameGivesUnknownValidEverywhere() {
        val chain = Chain.fromName("no-such-chain")
        assertEquals(Chain.Unknown("no-such-chain"), chain)
        assertEquals(ChainType.UNKNOWN, chain.chainType)
        // Unknown passes isValid in both environments, so validity alone never rejects an
        // unrecognised name.
        assertTrue(chain.isValid(true))
        assertTrue(chain.isValid(false))
    }

    @Test
    fun testnetsAreValidOnlyOutsideProductionAndMainnetsOnlyInIt() {
        assertTrue(EVMChain.BaseSepolia.isValid(isProductionEnvironment = false))
        assertFalse(EVMChain.BaseSepolia.isValid(isProductionEnvironment = true))
        assertTrue(EVMChain.Ethereum.isValid(isProductionEnvironment = true))
        assertFalse(EVMChain.Ethereum.isValid(isProductionEnvironment = false))
        // Solana and Stellar are valid in both environments, unlike the EVM networks above.
        for (chain in listOf(SolanaChain.Solana, StellarChain.Stellar)) {
            assertTrue(chain.isValid(true))
            assertTrue(chain.isValid(false))
        }
    }
}
