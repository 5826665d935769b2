/*
 * Base RecyclerView holder for payment product rows, where bind stores the product and the
 * protected helpers turn its subType into label and status strings. Subclasses call super.bind
 * first, so model is set before they read getTypeLabel, getStatusText or getSubTypeLabel. Before
 * any bind, model is null, so the helpers return an empty string or null. The Labels companion can
 * be called without a holder, given a Context.
 */
package app.payment.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.yaread.R
import app.functions.Invoker0

abstract class BaseItemHolder(protected val context: Context, view: View) : RecyclerView.ViewHolder(view) {

    companion object Labels {
        /**
         * subType 1 to 7 each map to a string, while any other value, including null, gives an
         * empty string.
         */
        fun getLabel(context: Context, subType: Int?) = when (subType) {
            1 -> {
                context.getString(R.string.r2)
            }
            2 -> {
                context.getString(R.string.j5)
            }
            3 -> {
                context.getString(R.string.dv)
            }
            4 -> {
                "3" + context.getString(R.string.j6)
            }
            5 -> {
                context.getString(R.string.r4)
            }
            6 -> {
                context.getString(R.string.gr)
            }
            7 -> {
                context.getString(R.string.b8)
            }
            else -> ""
        }

        /**
         * The short form of getLabel. Cases 4, 6 and 7 have no resource of their own: they put a
         * digit in front of the shared j6 string.
         */
        fun getShortLabel(context: Context, subType: Int?) = when (subType) {
            1 -> {
                context.getString(R.string.r1)
            }
            2 -> {
                context.getString(R.string.j4)
            }
            3 -> {
                context.getString(R.string.dx)
            }
            4 -> {
                "3" + context.getString(R.string.j6)
            }
            5 -> {
                context.getString(R.string.r3)
            }
            6 -> {
                "6" + context.getString(R.string.j6)
            }
            7 -> {
                "2" + context.getString(R.string.j6)
            }
            else -> ""
        }
    }

    /**
     * Set only by bind, and null until the first bind.
     */
    protected var model: PaymentProduct? = null

    open fun bind(model: PaymentProduct, isSelect: Boolean, onClick: Invoker0<Unit>) {
        this.model = model
    }

    protected fun getTypeLabel() = getLabel(context, model?.subType)

    /**
     * Only subTypes 1, 5, 6 and 7 have a status text. Every other value, and null, gives null,
     * which PurchaseHolder takes as a sign to hide its tag.
     */
    protected fun getStatusText() = when (model?.subType) {
        1 -> {
            context.getString(R.string.om)
        }
        5 -> {
            context.getString(R.string.b7)
        }
        6 -> {
            context.getString(R.string.k9)
        }
        7 -> {
            context.getString(R.string.pn)
        }
        else -> {
            null
        }
    }


    protected fun getSubTypeLabel() = getShortLabel(context, model?.subType)

}
