/*
 * Shared no-op callables: functions and Invoker instances that ignore their arguments and return
 * true, Unit, null or the argument itself, so callers can reuse one instance.
 */
package app.util.kotlin

import app.functions.Invoker1
import app.functions.Invoker2
import app.functions.Invoker3

fun returnTrue(value: Any?) = true

fun returnUnit(value: Any?) {}

fun returnUnit(value0: Any?, value1: Any?) {}

fun returnUnit(value0: Any?, value1: Any?, value2: Any?) {}

fun identity(value: Any?): Any? = value

val identity = Invoker1<Any?, Any?> { identity(it) }

val alwaysTrue = Invoker1<Any?, Boolean> { returnTrue(it) }

val nullInvoker: Invoker1<Any?, Any?> = NullInvoker

val returnUnit = Invoker1<Any?, Unit> { returnUnit(it) }

val returnUnit2 = Invoker2<Any?, Any?, Unit> { p1,p2 -> returnUnit(p1, p2)  }

val returnUnit3 = Invoker3<Any?, Any?, Any?, Unit> { p1,p2,p3 -> returnUnit(p1, p2, p3)  }

@Suppress("UNCHECKED_CAST")
fun<T : Any> alwaysTrueFunction(): Invoker1<T, Boolean> {
    // The unchecked cast holds because the invoker never reads its argument and generics are
    // erased at runtime.
    return alwaysTrue as  Invoker1<T, Boolean>
}

fun returnUnitFunction3() = returnUnit3
