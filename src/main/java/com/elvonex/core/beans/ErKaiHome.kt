/*
 * Groups several mutable lists and nested objects, each defaulting to an empty list or a fresh
 * instance, so no field starts out null.
 */
package com.elvonex.core.beans

import java.util.ArrayList

data class ErKaiHome(
    var fenlei : ArrayList<Fenlei> = arrayListOf(),
    var game :ArrayList<GameTitle> = arrayListOf(),
    var slide :ArrayList<Slide> = arrayListOf(),
    var tuijian:ArrayList<Game1> = arrayListOf(),
    var game1: Game = Game(),
    var gongneng :ArrayList<GongNeng> = arrayListOf(),
    var shuangwan : GameTitle = GameTitle(),
    var main_slide:ArrayList<Nav> = arrayListOf()
)
