package com.rensavex.kotlin.types

/**
 * A marker interface for a categorized error code.
 */
interface RensavexErrorCode
