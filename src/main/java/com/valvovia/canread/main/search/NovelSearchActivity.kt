/*
 * Search screen that adds one NovelSearchFragment into flContainer. When start was given a
 * keyword, it runs that search with the source "tag".
 */
package com.valvovia.canread.main.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityNovelSearchBinding

/**
 * Search screen: hosts NovelSearchFragment; a given keyword (a tag tapped on a book) is searched at
 * once.
 */
class NovelSearchActivity : BaseActivity<ActivityNovelSearchBinding>() {

    override fun getVBin(): ActivityNovelSearchBinding = ActivityNovelSearchBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so adding it again would
        // create a second one; the keyword is also not searched again.
        if (savedInstanceState != null) return
        val fragment = NovelSearchFragment()
        supportFragmentManager.beginTransaction().add(mViewBinding.flContainer.id, fragment).commitNow()
        // commitNow has already added the fragment; post delays startSearch until after onCreate
        // returns.
        intent.getStringExtra(KEY_WORD)?.let { key -> mViewBinding.root.post { fragment.startSearch(key, "tag") } }
    }

    companion object {
        private const val KEY_WORD = "keyword"

        fun start(context: Context, keyword: String? = null) {
            context.startActivity(Intent(context, NovelSearchActivity::class.java).putExtra(KEY_WORD, keyword))
        }
    }
}
