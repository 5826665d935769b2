package com.valvovia.readbook.ui.payment

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * One payment list of the reader's payment layout (LayoutReaderPaymentBinding).
 */
class ReaderPaymentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
