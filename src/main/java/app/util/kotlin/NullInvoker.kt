/*
 * Stateless singleton invoker that ignores its argument and returns null.
 */
package app.util.kotlin

import app.functions.Invoker1

object NullInvoker : Invoker1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
