/*
 * Models a user payload parsed from JSON by Gson: the top-level object holds face, user_name and
 * vip plus three lists, whose elements are the nested classes. @SerializedName binds each property
 * to its JSON key, so Kotlin names can differ from the keys. Every constructor parameter has a
 * default, so Kotlin emits a no-argument constructor that Gson calls, and keys absent from the
 * JSON keep these empty defaults. The classes hold no shared state and need no call order; they
 * are plain values.
 */
package com.elvonex.core.beans

import com.google.gson.annotations.SerializedName

/**
 * The lists are mutable ArrayList instances, so holders can change them after parsing; the
 * generated equals and hashCode compare them by contents.
 */
data class ErKaiQunUserBean(
    @SerializedName("face")
    val face: String = "",
    @SerializedName("pl_list")
    val plList: ArrayList<Pl> = arrayListOf(),
    @SerializedName("quan")
    val quan: ArrayList<Quan> = arrayListOf(),
    @SerializedName("user_name")
    val userName: String = "",
    @SerializedName("vip")
    val vip: Int = 0,
    @SerializedName("wanarr")
    val wanarr: ArrayList<Wanarr> = arrayListOf()
) {
    /**
     * Element of pl_list. son_list holds plain strings, not nested Pl objects. images elements and
     * video are typed Any, so Gson fills them with its generic maps, lists, strings, numbers or
     * booleans. Callers must check the runtime type before using them.
     */
    data class Pl(
        @SerializedName("cai")
        val cai: String = "",
        @SerializedName("color")
        val color: List<String> = emptyList(),
        @SerializedName("content")
        val content: String = "",
        @SerializedName("fujian")
        val fujian: String = "",
        @SerializedName("gid")
        val gid: String = "",
        @SerializedName("head_frame")
        val headFrame: String = "",
        @SerializedName("huiyuan_img")
        val huiyuanImg: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("images")
        val images: List<Any> = emptyList(),
        @SerializedName("is_zan")
        private val isZan: String = "",
        @SerializedName("jiajing")
        val jiajing: String = "",
        @SerializedName("medal")
        val medal: String = "",
        @SerializedName("num")
        val num: Int = 0,
        @SerializedName("pid")
        val pid: String = "",
        @SerializedName("point")
        val point: String = "",
        @SerializedName("ppid")
        val ppid: String = "",
        @SerializedName("shouyou")
        val shouyou: Shouyou = Shouyou(),
        @SerializedName("son_list")
        val sonList: ArrayList<String> = arrayListOf(),
        @SerializedName("status")
        val status: String = "",
        @SerializedName("time")
        val time: String = "",
        @SerializedName("timetran")
        val timetran: String = "",
        @SerializedName("touxiang")
        val touxiang: String = "",
        @SerializedName("uid")
        val uid: String = "",
        @SerializedName("user_name")
        val userName: String = "",
        @SerializedName("video")
        val video: Any = Any(),
        @SerializedName("vip")
        val vip: Int = 0,
        @SerializedName("yxsc")
        val yxsc: String = "",
        @SerializedName("zan")
        val zan: String = ""
    ) {
        // The backing property is private, so Kotlin generates no getter for it and this method is
        // the only way to read it. It returns the raw string unchanged.
        fun isZan(): String {

            return isZan
        }

        // Read from the shouyou key. It defaults to an empty instance, so a missing key still
        // yields a usable object.
        data class Shouyou(
            @SerializedName("icon")
            val icon: String = "",
            @SerializedName("name")
            val name: String = "",
            @SerializedName("type")
            val type: String = ""
        )
    }

    /**
     * Element of quan. Every field is a String, so uids and shop_uids arrive as single strings and
     * nothing here splits them.
     */
    data class Quan(
        @SerializedName("gid")
        val gid: String = "",
        @SerializedName("gonggao")
        val gonggao: String = "",
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("open_status")
        val openStatus: String = "",
        @SerializedName("shop_uids")
        val shopUids: String = "",
        @SerializedName("status")
        val status: String = "",
        @SerializedName("time")
        val time: String = "",
        @SerializedName("tuijian")
        val tuijian: String = "",
        @SerializedName("uids")
        val uids: String = ""
    )

    /**
     * Element of wanarr, with four string fields that all default to empty.
     */
    data class Wanarr(
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("yxsc")
        val yxsc: String = ""
    )
}
