/*
 * Ties a request's UUID to the view target that the request loads into.
 */
package app.imageload

import java.util.UUID
import target.ViewTarget

internal class ViewTargetRequestDelegate(
    val requestId: UUID,
    val target: ViewTarget<*>
) : RequestDelegate
