/*
 * Looks up the descriptor for a Java type parameter and returns null when none is found;
 * EmptyTypeParameterResolver returns null for every input.
 */
package jvm.descriptors.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import structure.JavaTypeParameter

interface TypeParameterResolver {
    fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor?

    object EmptyTypeParameterResolver : TypeParameterResolver {
        override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null
    }
}
