/*
 * Turns an index into the qualified-name table into a class name. It walks parent links and looks
 * up each short name in the string table. resolveNameParts does the walk, and the other two name
 * methods format or inspect its result.
 */
package app.metadata

import java.util.LinkedList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.StringTable

class NameResolverImpl(val strings: StringTable, val qualifiedNames: QualifiedNameTable) : NameResolver {

    override fun isLocalClassName(index: Int): Boolean = resolveNameParts(index).third

    override fun getQualifiedClassName(index: Int): String {
        val (packageParts, classParts) = resolveNameParts(index)
        val className = classParts.joinToString(".")

        if (packageParts.isEmpty()) return className

        // Packages are joined with slashes and classes with dots, which gives a/b/Outer.Inner.
        return packageParts.joinToString("/") + "/" + className
    }

    @Suppress("NAME_SHADOWING")
    fun resolveNameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageParts = LinkedList<String>()
        val classParts = LinkedList<String>()
        var local = false

        var index = index
        // Starts at the innermost name and follows parent links until it reaches -1, so addFirst
        // leaves both lists outermost first. For example, Inner under Outer under package a.b
        // yields packages [a, b] and classes [Outer, Inner].
        while (index != -1) {
            val record = qualifiedNames.getQualifiedName(index)

            val string = strings.getString(record.shortName)
            when (record.kind) {
                QualifiedNameTable.QualifiedName.Kind.CLASS ->
                    classParts.addFirst(string)
                QualifiedNameTable.QualifiedName.Kind.PACKAGE ->
                    packageParts.addFirst(string)
                QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    classParts.addFirst(string)
                    local = true
                }
            }
            index = record.parentQualifiedName
        }

        return Triple(packageParts, classParts, local)
    }

    override fun getString(index: Int): String {
        return strings.getString(index)
    }
}
