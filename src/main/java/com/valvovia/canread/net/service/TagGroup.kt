/*
 * One named tag group from Gson, with its id, its name and the Tag entries under tags.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

class TagGroup(
    @SerializedName("group_id")
    val groupId: Int,
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("tags")
    val tags: List<Tag>
) : ProguardDefense
