/*
 * Null-returning wrappers around protobuf-lite extension lookups. A single extension is read only
 * when it is present, and a repeated one only when the index is below its count.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension

public fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getExtensionOrNull(extension: GeneratedExtension<M, T>): T? =
    if (hasExtension(extension)) getExtension(extension) else null


public fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getRepeatedExtensionOrNull(extension: GeneratedExtension<M, List<T>>, index: Int): T? =
    if (index < getExtensionCount(extension)) getExtension(extension, index) else null
