/*
 * Binds a payment channel row. It loads the logo from the image URL, marks the row selected, and
 * shows a tag image for every channel other than ids 1 and 2.
 */
package app.payment.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.widget.CanreadSimpleDrawView
import com.valvovia.plugin.pay.PaymentReaderWay
import com.valvovia.yaread.R

class PaymentChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val channelLogo = view.findViewById<CanreadSimpleDrawView>(R.id.ot)
    val tagImage: ImageView = view.findViewById<ImageView>(R.id.os)
    fun bind(data: PaymentReaderWay?, isSelect: Boolean, position: Int) {
        // Null data yields false here, so the tag is shown. The tag image depends only on whether
        // the row is at position 0.
        val isTag = data?.channelId == 1 || data?.channelId == 2
        tagImage.visibility = if (isTag) View.GONE else View.VISIBLE
        tagImage.setImageResource(when (position) {
            0 -> R.mipmap.dx
            else -> R.mipmap.dy
        })
        channelLogo.setImageURI(data?.imageUrl)
        channelLogo.isSelected = isSelect
    }
}
