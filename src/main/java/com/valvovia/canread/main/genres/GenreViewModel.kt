/*
 * Holds the genre screen's filter state. Category, sort and rank are MutableStateFlows that
 * callers can collect and write directly, and they start as "all", 0 and 0. Tag filter, filter
 * name and search keyword are plain strings with getters and setters, so they cannot be observed
 * and reads return only the last value set.
 */
package com.valvovia.canread.main.genres

import android.app.Application

import com.valvovia.canread.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class GenreViewModel(application: Application) : BaseViewModel(application) {

    private var categoryFlow: MutableStateFlow<String> = MutableStateFlow("all")
    private var sortFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    private var rankFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    private var filterName: String = ""

    private var searchKeyword: String = ""

    /**
     * Joins the current category, rank and sort in that order. The defaults give "all_0_0", and
     * category "fantasy" with rank 2 and sort 1 gives "fantasy_2_1".
     */
    fun getStateKey(): String {
        return "${categoryFlow.value}_${rankFlow.value}_${sortFlow.value}"
    }

    private var tagFilter: String = ""

    fun getTagFilter(): String {
        return tagFilter
    }

    fun getFilterName(): String {
        return filterName
    }

    fun getSearchKeyword(): String {
        return searchKeyword
    }

    /**
     * Returns the flow itself, so a value set by a caller changes what getStateKey returns.
     */
    fun getSortFlow(): MutableStateFlow<Int> {
        return sortFlow
    }

    fun getRankFlow(): MutableStateFlow<Int> {
        return rankFlow
    }

    fun getCategoryFlow(): MutableStateFlow<String> {
        return categoryFlow
    }

    fun setTagFilter(tagFilter: String) {
        this.tagFilter = tagFilter
    }

    fun setFilterName(filterName: String) {
        this.filterName = filterName
    }

    fun setSearchKeyword(searchKeyword: String) {
        this.searchKeyword = searchKeyword
    }
}
