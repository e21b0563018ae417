/*
 * Defines a fixed catalogue of emoji entries. Each entry is a data class whose constructor
 * defaults set its ordinal, resource name string, description and Unicode text. The companion
 * object builds the catalogue once by reflection: it finds every sealed subclass, creates each one
 * from its defaults and sorts the results by number. allEmojis hands out a copy of that sorted
 * list, match finds an entry by exact Unicode text, and previewEmojis builds its own five-entry
 * list. A new emoji is added by declaring another subclass here with a default for every property.
 */
package com.dalnolio.storage.entity

import kotlin.reflect.full.createInstance

/**
 * Only direct subclasses declared in this interface are seen by sealedSubclasses, so each entry's
 * code lives here and needs no registration elsewhere.
 */
sealed interface EmojiResouce {

    /**
     * Sort key for the catalogue. The defaults run 0 through 42 with no gaps or repeats, so
     * allEmojis lists TuSheTou first and Car last.
     */
    val number: Int
    val resIdStr: String
    val description: String
    /**
     * Compared with == in match, so the whole UTF-16 sequence must be equal, including any joiner
     * or variation-selector characters.
     */
    val unicode: String


    companion object {
        /**
         * Built when the companion object is first used, and uses kotlin-reflect. createInstance
         * throws if a subclass has a constructor parameter without a default, so every property of
         * a new entry needs one.
         */
        private val emojis = EmojiResouce::class.sealedSubclasses
            .map {
                // Each instance gets its default values, so number, resIdStr, description and
                // unicode come from the defaults declared below.
                it.createInstance()
            }.sortedBy {
                // Sorting makes the list order depend only on number and not on the order in which
                // reflection returns the subclasses.
                it.number
            }

        /**
         * Returns a fresh mutable list on each call. Callers can add, remove or reorder items
         * without changing the cached catalogue, but the elements are the same shared instances.
         */
        fun allEmojis(): List<EmojiResouce> {
            val list = mutableListOf<EmojiResouce>()
            list.addAll(emojis)
            return list
        }

        /**
         * Builds new instances on every call instead of reading the cached list. Data-class
         * equality still makes them equal to the catalogue entries. The order is Kiss, Heart,
         * Shit, Boom, Joy (numbers 2, 25, 22, 23, 3), not the sorted order.
         */
        fun previewEmojis(): List<EmojiResouce> =
            listOf(
                Kiss(),
                Heart(),
                Shit(),
                Boom(),
                Joy()
            )


        /**
         * 按字符匹配 emoji
         */
        fun match(unicode: String): EmojiResouce? {
            // Linear scan over the 43 sorted entries. It returns null for an unknown or empty
            // string. If two entries ever shared a unicode value, the one with the lower number
            // would win.
            return emojis.firstOrNull { it.unicode == unicode }
        }

    }

    /**
     * 吐舌头
     */
    data class TuSheTou(
        override val number: Int = 0,
        override val resIdStr: String = "emoji_tushetou",
        override val description: String = "吐舌头",
        override val unicode: String = "\uD83D\uDE1B"
    ) : EmojiResouce

    /**
     * Like the other entries, this is created only through its defaults; passing different
     * arguments would make an instance that is unequal to the catalogue entry.
     */
    data class Sleepy(
        override val number: Int = 1,
        override val resIdStr: String = "emoji_sleepy",
        override val description: String = "困",
        override val unicode: String = "\uD83E\uDD71",
    ) : EmojiResouce

    /**
     * One of the five entries returned by previewEmojis.
     */
    data class Kiss(
        override val number: Int = 2,
        override val resIdStr: String = "emoji_kiss",
        override val description: String = "亲亲",
        override val unicode: String = "\uD83D\uDE18"
    ) : EmojiResouce

    /**
     * Last item of previewEmojis, although its number is 3.
     */
    data class Joy(
        override val number: Int = 3,
        override val resIdStr: String = "emoji_joy",
        override val description: String = "欢喜",
        override val unicode: String = "\uD83D\uDE04"
    ) : EmojiResouce

    /**
     * Written as a literal character rather than escapes; both forms compile to the same String,
     * so match behaves the same.
     */
    data class Funny(
        override val number: Int = 4,
        override val resIdStr: String = "emoji_funny",
        override val description: String = "搞怪",
        override val unicode: String = "🤪"
    ) : EmojiResouce

    data class Helpless(
        override val number: Int = 5,
        override val resIdStr: String = "emoji_helpless",
        override val description: String = "无奈",
        override val unicode: String = "\uD83D\uDE14"
    ) : EmojiResouce


    data class ShutUp(
        override val number: Int = 6,
        override val resIdStr: String = "emoji_shut_up",
        override val description: String = "闭嘴",
        override val unicode: String = "\uD83E\uDD10"
    ) : EmojiResouce

    /**
     * The resource name string is emoji_like, not a name derived from the class, so look it up by
     * resIdStr.
     */
    data class Love(
        override val number: Int = 7,
        override val resIdStr: String = "emoji_like",
        override val description: String = "喜欢",
        override val unicode: String = "\uD83D\uDE0D"
    ) : EmojiResouce

    data class Cool(
        override val number: Int = 8,
        override val resIdStr: String = "emoji_cool",
        override val description: String = "酷",
        override val unicode: String = "\uD83D\uDE0E"
    ) : EmojiResouce

    data class Amazing(
        override val number: Int = 9,
        override val resIdStr: String = "emoji_amazing",
        override val description: String = "吃惊",
        override val unicode: String = "\uD83D\uDE32"
    ) : EmojiResouce

    /**
     * The only link between this class and its resource and text is the values below.
     */
    data class HandUp(
        override val number: Int = 10,
        override val resIdStr: String = "emoji_hand_up",
        override val description: String = "欢呼",
        override val unicode: String = "\uD83C\uDF89"
    ) : EmojiResouce


    data class Sleeping(
        override val number: Int = 11,
        override val resIdStr: String = "emoji_sleeping",
        override val description: String = "睡觉",
        override val unicode: String = "\uD83D\uDE2A"
    ) : EmojiResouce

    data class LaughCry(
        override val number: Int = 12,
        override val resIdStr: String = "emoji_laugh_cry",
        override val description: String = "笑哭",
        override val unicode: String = "\uD83D\uDE02"
    ) : EmojiResouce

    data class WhiteEyes(
        override val number: Int = 13,
        override val resIdStr: String = "emoji_white_eyes",
        override val description: String = "白眼",
        override val unicode: String = "🙄"
    ) : EmojiResouce

    data class Cry(
        override val number: Int = 14,
        override val resIdStr: String = "emoji_cry",
        override val description: String = "大哭",
        override val unicode: String = "\uD83D\uDE2D"
    ) : EmojiResouce

    data class Sigh(
        override val number: Int = 15,
        override val resIdStr: String = "emoji_sigh",
        override val description: String = "叹气",
        override val unicode: String = "\uD83D\uDE2E\u200D\uD83D\uDCA8"
    ) : EmojiResouce

    data class Laugh(
        override val number: Int = 16,
        override val resIdStr: String = "emoji_laugh",
        override val description: String = "大笑",
        override val unicode: String = "\uD83D\uDE06"
    ) : EmojiResouce

    data class Angry(
        override val number: Int = 17,
        override val resIdStr: String = "emoji_angry",
        override val description: String = "生气",
        override val unicode: String = "\uD83D\uDE20"
    ) : EmojiResouce

    /**
     * The resource name keeps the spelling explose, so code that looks it up must use this exact
     * string.
     */
    data class BrainExplose(
        override val number: Int = 18,
        override val resIdStr: String = "emoji_brain_explose",
        override val description: String = "脑洞爆炸",
        override val unicode: String = "\uD83D\uDCA5"
    ) : EmojiResouce

    data class RaisedEyebrow(
        override val number: Int = 19,
        override val resIdStr: String = "emoji_raised_eyebrow",
        override val description: String = "挑眉",
        override val unicode: String = "\uD83E\uDD28"
    ) : EmojiResouce

    data class Expect(
        override val number: Int = 20,
        override val resIdStr: String = "emoji_expect",
        override val description: String = "期待",
        override val unicode: String = "\uD83D\uDE0A"
    ) : EmojiResouce

    data class Effort(
        override val number: Int = 21,
        override val resIdStr: String = "emoji_effort",
        override val description: String = "奋斗",
        override val unicode: String = "\uD83D\uDCAA"
    ) : EmojiResouce

    /**
     * Shit and Boom appear consecutively in previewEmojis, matching their adjacent numbers 22 and
     * 23.
     */
    data class Shit(
        override val number: Int = 22,
        override val resIdStr: String = "emoji_shit",
        override val description: String = "粑粑",
        override val unicode: String = "\uD83D\uDCA9"
    ) : EmojiResouce

    data class Boom(
        override val number: Int = 23,
        override val resIdStr: String = "emoji_boom",
        override val description: String = "炸弹",
        override val unicode: String = "\uD83D\uDCA3"
    ) : EmojiResouce


    data class Eyes(
        override val number: Int = 24,
        override val resIdStr: String = "emoji_eyes",
        override val description: String = "眼睛",
        override val unicode: String = "\uD83D\uDC40"
    ) : EmojiResouce

    data class Heart(
        override val number: Int = 25,
        override val resIdStr: String = "emoji_heart",
        override val description: String = "心",
        override val unicode: String = "\u2764\uFE0F"
    ) : EmojiResouce

    data class BreakHeart(
        override val number: Int = 26,
        override val resIdStr: String = "emoji_break_heart",
        override val description: String = "心碎",
        override val unicode: String = "\uD83D\uDC94"
    ) : EmojiResouce

    data class OK(
        override val number: Int = 27,
        override val resIdStr: String = "emoji_ok",
        override val description: String = "ok",
        override val unicode: String = "\uD83D\uDC4C"
    ) : EmojiResouce

    data class Good(
        override val number: Int = 28,
        override val resIdStr: String = "emoji_good",
        override val description: String = "棒",
        override val unicode: String = "\uD83D\uDC4D"
    ) : EmojiResouce

    /**
     * The description holds the same text as unicode rather than words.
     */
    data class Happy(
        override val number: Int = 29,
        override val resIdStr: String = "emoji_ye",
        override val description: String = "\u270C\uFE0F",
        override val unicode: String = "\u270C\uFE0F"
    ) : EmojiResouce

    data class Riot(
        override val number: Int = 30,
        override val resIdStr: String = "emoji_riot",
        override val description: String = "拳头",
        override val unicode: String = "✊"
    ) : EmojiResouce

    /**
     * The resource name is spelled emoji_celetrating, so look it up by this exact string.
     */
    data class Celebrating(
        override val number: Int = 31,
        override val resIdStr: String = "emoji_celetrating",
        override val description: String = "庆祝",
        override val unicode: String = "\uD83C\uDF8A"
    ) : EmojiResouce

    /**
     * Like Happy, the description is the emoji text itself.
     */
    data class Shiny(
        override val number: Int = 32,
        override val resIdStr: String = "emoji_shiny",
        override val description: String = "✨",
        override val unicode: String = "✨"
    ) : EmojiResouce

    data class GoodNight(
        override val number: Int = 33,
        override val resIdStr: String = "emoji_good_night",
        override val description: String = "晚安",
        override val unicode: String = "\uD83C\uDF19"
    ) : EmojiResouce

    /**
     * The resource name is spelled emoji_good_moring, so use this exact string.
     */
    data class GoodMorning(
        override val number: Int = 34,
        override val resIdStr: String = "emoji_good_moring",
        override val description: String = "早安",
        override val unicode: String = "\uD83C\uDF05"
    ) : EmojiResouce

    data class Working(
        override val number: Int = 35,
        override val resIdStr: String = "emoji_working",
        override val description: String = "工作中",
        override val unicode: String = "\uD83D\uDCBC"
    ) : EmojiResouce

    data class Home(
        override val number: Int = 36,
        override val resIdStr: String = "emoji_home",
        override val description: String = "在家",
        override val unicode: String = "\uD83C\uDFE0"
    ) : EmojiResouce

    data class HotWater(
        override val number: Int = 37,
        override val resIdStr: String = "emoji_hot_water",
        override val description: String = "多喝热水",
        override val unicode: String = "🍵"
    ) : EmojiResouce

    data class Go(
        override val number: Int = 38,
        override val resIdStr: String = "emoji_go",
        override val description: String = "出发",
        override val unicode: String = "\uD83D\uDE80"
    ) : EmojiResouce

    data class Biking(
        override val number: Int = 39,
        override val resIdStr: String = "emoji_biking",
        override val description: String = "自行车",
        override val unicode: String = "\uD83D\uDEB2"
    ) : EmojiResouce

    /**
     * The resource name is spelled emoji_eletric_car, so use this exact string.
     */
    data class ElectricCar(
        override val number: Int = 40,
        override val resIdStr: String = "emoji_eletric_car",
        override val description: String = "小电驴",
        override val unicode: String = "\uD83D\uDEF5"
    ) : EmojiResouce

    data class Subway(
        override val number: Int = 41,
        override val resIdStr: String = "emoji_subway",
        override val description: String = "地铁",
        override val unicode: String = "\uD83D\uDE87"
    ) : EmojiResouce

    /**
     * Highest number, so this is the last element of allEmojis. A new entry should take 43 to keep
     * the numbering without gaps.
     */
    data class Car(
        override val number: Int = 42,
        override val resIdStr: String = "emoji_car",
        override val description: String = "车",
        override val unicode: String = "\uD83D\uDE97"
    ) : EmojiResouce

}
