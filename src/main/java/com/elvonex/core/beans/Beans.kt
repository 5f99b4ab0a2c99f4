package com.elvonex.core.beans

/**
 * A reply of the app's API: code 1 is success, any other code comes with a message to show.
 */
data class Code<T>(var code: Int = 0, var message: String = "", var data: T? = null)

data class Game(
    var gid: String = "",
    var title: String = "",
    var icon: String = "",
    var image: String? = null,
    var video: String? = null,
    var video_url: String? = null,
    var pay: String? = null,
    var biaoqian: ArrayList<String> = arrayListOf()
)

/** The home page's recommended games are games like any other. */
typealias Game1 = Game

data class GameTitle(var title: String = "", var list: ArrayList<Game> = arrayListOf())

data class Slide(
    var gid: String = "",
    var name: String? = null,
    var type: String = "",
    var image: String = "",
    var biaoqian: ArrayList<String> = arrayListOf()
)

data class Fenlei(var id: String = "", var name: String = "", var icon: String = "", var select: Boolean = false)

/** An entry that opens a screen (NavJumper): by url when it has one, otherwise by type. */
data class Nav(
    var name: String = "",
    var title: String? = null,
    var icon: String? = null,
    var icon_local: Int = 0,
    var num: String = "",
    var type: Int = 0,
    var login: Int = 0,
    var url: String = ""
)

/** The home page's function entries are navs. */
typealias GongNeng = Nav

data class Sort(var id: Int = 0, var name: String = "", var color: Int = 0, var bgcolor: Int = 0, var isSelect: Boolean = false)

data class GameGift(var id: String = "", var name: String = "", var content: String = "")

data class UserCenterBean(
    var user: User = User(),
    var shengqianka: Text = Text(),
    var huiyuan: Text = Text(),
    var nav: ArrayList<NavGroup> = arrayListOf()
) {
    data class User(
        var user_name: String = "",
        var isHuiyuan: Boolean = false,
        var isQiandao: Int = 0,
        var coin: String = "",
        var coupon: String = "",
        var point: String = "",
        var yuyue: String = ""
    )

    data class Text(var text: String = "")

    data class NavGroup(var title: String = "", var data: ArrayList<Nav> = arrayListOf())
}

data class WealBean(
    var topdata: ArrayList<Nav> = arrayListOf(),
    var maindata: ArrayList<Nav> = arrayListOf(),
    var huodong: ArrayList<Game> = arrayListOf(),
    var lbyx: ArrayList<GameGift> = arrayListOf()
)

data class HomeOtherBean(var gameTypes: ArrayList<Fenlei> = arrayListOf(), var allGames: AllGames = AllGames(), var maxP: Int = 1) {
    data class AllGames(var games: ArrayList<Game> = arrayListOf())
}

class HomeOtherMultiItem

/** The group members' reply: the reply itself, not wrapped in Code. */
data class ErKaiQunSettingBean(var code: Int = 0, var message: String = "", var data: Data = Data()) {
    data class Data(var list: ArrayList<Qun> = arrayListOf(), var num: Int = 0) {
        data class Qun(var userId: String = "", var name: String = "", var face: String = "")
    }
}

/** The games of a category page (GameRequest.sortGames, chosen) and, for the chosen page, its slides. */
data class GameListBean(var game: Games = Games(), var slide: ArrayList<Slide> = arrayListOf()) {
    data class Games(var list: ArrayList<Game> = arrayListOf(), var max_p: Int = 1, var tuijian: ArrayList<Game> = arrayListOf())
}
