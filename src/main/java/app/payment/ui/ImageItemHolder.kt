/*
 * A holder for a single image whose only behaviour is to pass taps on to a callback. It holds no
 * product, and its taps do nothing until bindClick has been called.
 */
package app.payment.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.yaread.R
import app.functions.Invoker0

/**
 * Image view item.
 */
class ImageItemHolder(private val context: Context, view: View) : RecyclerView.ViewHolder(view) {

    private val imageView = itemView.findViewById<ImageView>(R.id.or)

    fun bindClick(onClick: Invoker0<Unit>) {
        imageView.setOnClickListener {
            onClick.invoke()
        }
    }
}
