/*
 * Lists the project's apps, each entry carrying an Android package name, a Chinese display label
 * and a huaweiAppId string, and offers a reverse lookup from package name to entry. Entry names
 * often differ from their package suffixes, e.g. findyou maps to com.dorrerix.sksh, so look
 * entries up by packageName rather than deriving it from the entry name.
 */
package com.dorrerix.base.entity

/**
 * 项目包名枚举
 *
 * @param packageName 包名
 * @param label 名称
 */
enum class AppPackageEnum(val packageName: String, val label: String,val huaweiAppId: String) {
    /**
     * Each entry's huaweiAppId is HUAWEI_APP_ID_ followed by the upper-cased entry name, e.g. drum
     * gives HUAWEI_APP_ID_DRUM.
     */
    partnertrainingai("com.dorrerix.partnertrainingai","来音智能陪练","HUAWEI_APP_ID_PARTNERTRAININGAI"),
    knowrhythm("com.dorrerix.konwrhythm","懂音律","HUAWEI_APP_ID_KNOWRHYTHM"),
    partnertrainingstudent("com.dorrerix.partnertrainingstudent","来音练琴","HUAWEI_APP_ID_PARTNERTRAININGSTUDENT"),
    partnertrainingteacher("com.dorrerix.partnertrainingteacher","来音练琴老师端","HUAWEI_APP_ID_PARTNERTRAININGTEACHER"),
    laiyintuner("com.dorrerix.tuner","来音调音器","HUAWEI_APP_ID_LAIYINTUNER"),
    laiyinviolin("com.dorrerix.violin","来音小提琴","HUAWEI_APP_ID_LAIYINVIOLIN"),
    xihangpiano("com.dorrerix.piano","来音钢琴","HUAWEI_APP_ID_XIHANGPIANO"),
    metronome("com.dorrerix.metronome","来音节拍器","HUAWEI_APP_ID_METRONOME"),
    xihangfootprint("com.dorrerix.footprint","灵敢足迹","HUAWEI_APP_ID_XIHANGFOOTPRINT"),
    findyou("com.dorrerix.sksh","时刻守护","HUAWEI_APP_ID_FINDYOU"),
    laiyinguitar("com.dorrerix.guitar","来音吉他","HUAWEI_APP_ID_LAIYINGUITAR"),
    vocalmusic("com.dorrerix.vocalmusic","开嗓练声","HUAWEI_APP_ID_VOCALMUSIC"),
    laiyinprompt("com.dorrerix.teleprompter","灵敢提词器","HUAWEI_APP_ID_LAIYINPROMPT"),
    laiyinmusictheory("com.dorrerix.musictheory","乐理手册","HUAWEI_APP_ID_LAIYINMUSICTHEORY"),
    editscore("com.dorrerix.editscore","来音制谱","HUAWEI_APP_ID_EDITSCORE"),
    ukulele("com.dorrerix.ukulele","来音尤克里里","HUAWEI_APP_ID_UKULELE"),
    copywriting("com.dorrerix.copywriting","灵敢文案提取","HUAWEI_APP_ID_COPYWRITING"),
    guzheng("com.dorrerix.guzheng","来音古筝","HUAWEI_APP_ID_GUZHENG"),
    accompany("com.dorrerix.accompany","来音伴奏","HUAWEI_APP_ID_ACCOMPANY"),
    drum("com.dorrerix.drum","来音架子鼓","HUAWEI_APP_ID_DRUM"),
    ;

    companion object {
        /**
         * 通过包名查找对应的枚举
         *
         * @param packageName 要查找的包名
         * @return 匹配的枚举，如果没有找到则返回null
         */
        fun fromPackageName(packageName: String): AppPackageEnum? {
            // values() builds a fresh array on every call and find scans it in declaration order,
            // returning the first entry whose packageName equals the argument exactly
            // (case-sensitive); all 20 package names are distinct, so at most one entry matches,
            // and an unknown name yields null.
            return values().find { it.packageName == packageName }
        }
    }
}
