package jvm.descriptors.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import resolution.ClassResolver
import structure.JavaClass

class ClassDescriptorResolver : ClassDescriptorProvider {
    /**
     * Must be assigned before resolve is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resolver: ClassResolver
    
    /**
     * Resolves the [ClassDescriptor] corresponding to the given [javaClass].
     *
     * @param javaClass The [JavaClass] to resolve.
     * @return The resolved [ClassDescriptor].
     */
    override fun resolve(javaClass: JavaClass): ClassDescriptor {
        return resolver.resolveClass(javaClass)
    }
}
