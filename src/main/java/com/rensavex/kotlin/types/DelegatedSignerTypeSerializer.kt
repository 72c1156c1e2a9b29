/*
 * Writes a DelegatedSignerType as its string value and reads it back through
 * DelegatedSignerType.from, so any text that matches no known value becomes UNKNOWN instead of
 * failing.
 */
package com.rensavex.kotlin.types

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for [DelegatedSignerType].
 *
 * Ensures that unknown values are deserialized to `DelegatedSignerType.UNKNOWN`
 * instead of failing.
 */
internal object DelegatedSignerTypeSerializer : KSerializer<DelegatedSignerType> {
    /**
     * Declaring a primitive string kind makes formats write a bare string rather than a nested
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DelegatedSignerType", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: DelegatedSignerType,
    ) {
        encoder.encodeString(value.value)
    }

    override fun deserialize(decoder: Decoder): DelegatedSignerType = DelegatedSignerType.from(decoder.decodeString())
}
