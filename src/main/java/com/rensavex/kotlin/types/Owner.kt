/*
 * Identifies an owner as one of five kinds, each wrapping one string, so a when over them is
 * exhaustive.
 */
package com.rensavex.kotlin.types

sealed class Owner {
    data class Email(val value: String) : Owner()
    data class UserId(val value: String) : Owner()
    data class PhoneNumber(val value: String) : Owner()
    data class Twitter(val value: String) : Owner()
    data class Address(val value: String) : Owner()
}
