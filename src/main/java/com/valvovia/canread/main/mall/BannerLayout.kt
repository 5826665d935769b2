/*
 * A BannerViewPager fixed to BannerModel items, whose three constructors hand the context,
 * attributes and style straight to the library for use from code or XML.
 */
package com.valvovia.canread.main.mall

import android.content.Context
import android.util.AttributeSet
import com.valvovia.canread.net.service.BannerModel
import com.zhpan.bannerview.BannerViewPager

class BannerLayout : BannerViewPager<BannerModel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

}
