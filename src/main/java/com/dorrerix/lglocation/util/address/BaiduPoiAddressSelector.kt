/*
 * Chooses one display name from a list of reverse-geocoding POI candidates and decides whether to
 * add a localized "nearby" suffix to it. Keyword and pattern checks sort each candidate into a
 * PoiKind. A decision step then keeps the candidate's own name, swaps in its parent's name, or
 * drops it. Kept names are normalized and passed through sanitizeSensitiveAddress, which strips
 * room, floor and unit tails. The survivors are sorted by distance band, distance, kind rank and
 * name length, and the first one wins. The object holds no mutable state; its keyword lists are
 * read-only.
 */
package com.dorrerix.lglocation.util.address

import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.util.AppLocaleStore
import com.dorrerix.lglocation.util.ReverseGeoPoiCandidate
import com.dorrerix.lglocation.util.ReverseGeoStructuredAddress

/**
 * 负责对百度逆地址返回的 POI 候选做显示层选择、去噪和降级。
 *
 * 这个类不修改底层 SDK，只在“候选已经拿到之后”决定最终显示什么。
 */
internal object BaiduPoiAddressSelector {

    /**
     * When several checks match one candidate, the order of checks in classifyPoi decides which
     * kind it gets.
     */
    internal enum class PoiKind {
        SENSITIVE,
        DIRTY,
        COMMERCIAL_CHILD,
        RESIDENTIAL_DERIVED,
        MEDICAL_FUNCTION,
        MEDICAL_STRUCTURE,
        NORMAL
    }

    /**
     * select treats FILTER and DOWNGRADE the same way: the candidate produces nothing.
     */
    private enum class PoiDecision {
        KEEP,
        USE_PARENT,
        FILTER,
        DOWNGRADE
    }

    /**
     * source is the string "self" or "parent", and shouldAppendNearby compares against that exact
     * string.
     */
    data class SelectedPoi(
        val displayName: String,
        val distance: Int,
        val kind: PoiKind,
        val source: String
    )

    /**
     * These are matched case-insensitively against the candidate's name, tag and parent tag, and
     * also against the final parent text in shouldAppendNearbyForParentResult.
     */
    private val sensitiveKeywords = listOf(
        "酒店", "宾馆", "网吧", "酒吧", "KTV", "会所", "足疗", "洗浴", "夜总会"
    )

    /**
     * These count only together with a residentialDerivedKeywords hit, inside
     * isResidentialDerivedPoi.
     */
    private val residentialKeywords = listOf(
        "小区", "家园", "花园", "公寓", "社区", "新村", "国际城", "庄园"
    )

    /**
     * These are also used alone by isDirtyPoi, so a name containing 物业 but no residential word
     * ends up DIRTY rather than RESIDENTIAL_DERIVED.
     */
    private val residentialDerivedKeywords = listOf(
        "居民委员会", "居委会", "社区服务站", "服务站", "家园中心", "客服中心",
        "物业", "停车场", "出入口", "管理处"
    )

    /**
     * Only poi.name is checked against these, and the single character 店 already covers every
     * entry that contains it.
     */
    private val merchantKeywords = listOf(
        "店", "门店", "店铺", "餐厅", "饭店", "咖啡", "健身", "球馆", "球场",
        "影院", "酒吧", "烘焙", "茶饮", "火锅", "烤肉", "面馆", "米线",
        "书店", "便利店"
    )

    /**
     * These are checked against the parent name joined with the parent tag, and include broad
     * words such as 中心 and 广场.
     */
    private val commercialVenueKeywords = listOf(
        "商场", "购物中心", "购物", "商业", "百货", "天地", "广场", "中心", "市场",
        "超市", "天街"
    )

    /**
     * A hit here counts only if the same merged text also contains 医疗 or 医院.
     */
    private val medicalFunctionKeywords = listOf(
        "门诊", "门诊部", "急诊", "住院部", "健康管理中心", "体检中心"
    )

    /**
     * Returns null when every candidate is filtered out or normalizes to a blank name.
     */
    fun select(
        poiCandidates: List<ReverseGeoPoiCandidate>,
        rawAddress: String,
        structuredAddress: ReverseGeoStructuredAddress? = null
    ): LGResolvedAddress? {
        // 在当前候选集合里挑选一个主名称，必要时补上“附近”后缀。
        val selected = poiCandidates
            .mapNotNull { poi ->
                val kind = classifyPoi(poi)
                // The per-candidate pipeline is classify, then decide, then normalize; a blank
                // normalized name is dropped in the same way as FILTER.
                when (decidePoi(poi, kind)) {
                    PoiDecision.KEEP -> normalizeSelfName(poi, kind)
                        .takeIf { it.isNotBlank() }
                        ?.let { SelectedPoi(it, poi.distance, kind, "self") }
                    PoiDecision.USE_PARENT -> normalizeParentName(poi, kind)
                        .takeIf { it.isNotBlank() }
                        ?.let { SelectedPoi(it, poi.distance, kind, "parent") }
                    // mapNotNull discards these nulls, so SENSITIVE candidates can never be
                    // selected.
                    PoiDecision.FILTER, PoiDecision.DOWNGRADE -> null
                }
            }
            .sortedWith(
                compareBy<SelectedPoi> { distancePriority(it.distance) }
                    .thenBy { it.distance }
                    .thenBy { kindPriority(it.kind) }
                    .thenBy { it.displayName.length }
            )
            .firstOrNull() ?: return null

        /**
         * The winner of the sort, for example a 12 m candidate ahead of a 0 m candidate, because
         * distances 1..20 rank before exactly 0. Any existing 附近 or nearby is stripped here, so
         * displayName never carries it and the suffix is added at most once.
         */
        val displayName = cleanNearbySuffix(selected.displayName)
        val shouldAppendNearby = shouldAppendNearby(selected, structuredAddress, displayName)
        /**
         * addressText differs from displayName only by the optional suffix.
         */
        val addressText = if (shouldAppendNearby) {
            ensureSingleNearbySuffix(displayName)
        } else {
            displayName
        }

        return LGResolvedAddress(displayName, addressText)
    }

    private fun shouldAppendNearby(
        selected: SelectedPoi,
        structuredAddress: ReverseGeoStructuredAddress?,
        baseText: String
    ): Boolean {
        if (baseText.isBlank()) return false

        // Parent-sourced results are judged by their text, whatever their kind. Self-sourced
        // results are judged by kind: NORMAL, COMMERCIAL_CHILD and MEDICAL_FUNCTION get the
        // suffix.
        return when {
            selected.source == "parent" -> shouldAppendNearbyForParentResult(baseText)
            selected.kind == PoiKind.COMMERCIAL_CHILD -> true
            selected.kind == PoiKind.SENSITIVE -> false
            selected.kind == PoiKind.DIRTY -> false
            selected.kind == PoiKind.RESIDENTIAL_DERIVED -> false
            selected.kind == PoiKind.MEDICAL_FUNCTION -> true
            selected.kind == PoiKind.MEDICAL_STRUCTURE -> false
            selected.kind == PoiKind.NORMAL -> true
            else -> true
        }
    }

    /**
     * For example, a parent name 朝阳区 ends in 区, so it gets no suffix, while 万达广场 passes all three
     * checks and gets one.
     */
    private fun shouldAppendNearbyForParentResult(baseText: String): Boolean {
        if (baseText.isBlank()) return false
        if (isSensitiveLikeText(baseText)) return false
        if (looksLikeAdministrativeArea(baseText)) return false
        return !looksLikeFineGrainedAddress(baseText)
    }

    /**
     * Sensitive is checked first, so a 酒店 inside a mall is SENSITIVE and dropped.
     * hasCommercialParentVenue runs before the merchant-name test, so any candidate whose parent
     * looks like a venue becomes COMMERCIAL_CHILD even if its own name is not a shop.
     */
    private fun classifyPoi(poi: ReverseGeoPoiCandidate): PoiKind {
        return when {
            isSensitivePoi(poi) -> PoiKind.SENSITIVE
            isMedicalFunctionalPoi(poi) -> PoiKind.MEDICAL_FUNCTION
            isMedicalStructurePoi(poi) -> PoiKind.MEDICAL_STRUCTURE
            hasCommercialParentVenue(poi) -> PoiKind.COMMERCIAL_CHILD
            isCommercialChildPoi(poi) -> PoiKind.COMMERCIAL_CHILD
            isResidentialDerivedPoi(poi) -> PoiKind.RESIDENTIAL_DERIVED
            isDirtyPoi(poi) -> PoiKind.DIRTY
            else -> PoiKind.NORMAL
        }
    }

    /**
     * Both routes into COMMERCIAL_CHILD already require a non-blank parent name, so candidates of
     * that kind reach USE_PARENT.
     */
    private fun decidePoi(poi: ReverseGeoPoiCandidate, kind: PoiKind): PoiDecision {
        return when (kind) {
            PoiKind.NORMAL -> PoiDecision.KEEP
            PoiKind.COMMERCIAL_CHILD -> {
                if (hasCommercialParentVenue(poi) || poi.parentPoiName.isNotBlank()) PoiDecision.USE_PARENT
                else PoiDecision.KEEP
            }
            PoiKind.DIRTY,
            PoiKind.RESIDENTIAL_DERIVED,
            PoiKind.MEDICAL_STRUCTURE -> {
                // With no parent name to fall back on, these noisy kinds are dropped entirely.
                if (poi.parentPoiName.isNotBlank()) PoiDecision.USE_PARENT else PoiDecision.FILTER
            }
            PoiKind.MEDICAL_FUNCTION -> PoiDecision.KEEP
            PoiKind.SENSITIVE -> PoiDecision.DOWNGRADE
        }
    }

    /**
     * For COMMERCIAL_CHILD, the bracketed branch part is cut off, so 星巴克(国贸店) becomes 星巴克. If
     * nothing precedes the bracket, the whole name is kept.
     */
    private fun normalizeSelfName(poi: ReverseGeoPoiCandidate, kind: PoiKind): String {
        val name = poi.name.trim()
        return when (kind) {
            PoiKind.COMMERCIAL_CHILD -> {
                val base = name.substringBefore("(").substringBefore("（").trim()
                sanitizeSensitiveAddress(base.ifBlank { name })
            }
            else -> sanitizeSensitiveAddress(name)
        }
    }

    /**
     * An empty result here makes select drop the candidate.
     */
    private fun normalizeParentName(poi: ReverseGeoPoiCandidate, kind: PoiKind): String {
        val parent = poi.parentPoiName.trim()
        if (parent.isBlank()) return ""
        return when (kind) {
            PoiKind.COMMERCIAL_CHILD -> sanitizeSensitiveAddress(normalizeCommercialParent(parent))
            PoiKind.RESIDENTIAL_DERIVED -> sanitizeSensitiveAddress(normalizeResidentialParent(parent))
            PoiKind.MEDICAL_STRUCTURE -> sanitizeSensitiveAddress(normalizeMedicalParent(parent))
            PoiKind.DIRTY -> sanitizeSensitiveAddress(normalizeGenericParent(parent))
            else -> sanitizeSensitiveAddress(normalizeGenericParent(parent))
        }
    }

    /**
     * For example, 万达广场(CBD店) becomes 万达广场. Both ASCII and full-width brackets are handled.
     */
    private fun normalizeCommercialParent(name: String): String {
        return name.trim()
            .substringBefore("(")
            .substringBefore("（")
            .trim()
            .ifBlank { name.trim() }
    }

    private fun normalizeResidentialParent(name: String): String {
        return name.trim()
    }

    /**
     * Each suffix is removed once, and only at the very end. 某医院-南区-3号楼 loses only -3号楼 and keeps
     * -南区, because the district suffixes are tried before the building regexes. The name is not
     * trimmed first, so a trailing space stops these removals.
     */
    private fun normalizeMedicalParent(name: String): String {
        return name
            .removeSuffix("-南区")
            .removeSuffix("-北区")
            .removeSuffix("-东区")
            .removeSuffix("-西区")
            .replace(Regex("-\\d+号楼$"), "")
            .replace(Regex("-\\d+栋$"), "")
            .replace(Regex("-\\d+幢$"), "")
            .trim()
    }

    private fun normalizeGenericParent(name: String): String {
        return name.trim()
    }

    /**
     * The | separators stop a keyword from matching across the boundary between two fields.
     */
    private fun isSensitivePoi(poi: ReverseGeoPoiCandidate): Boolean {
        val mergedText = "${poi.name}|${poi.tag}|${poi.parentPoiTag}"
        return sensitiveKeywords.any { mergedText.contains(it, ignoreCase = true) }
    }

    /**
     * Matches names such as 3号楼, A区-5栋 and 东门, as well as any name containing a
     * residential-derived keyword.
     */
    private fun isDirtyPoi(poi: ReverseGeoPoiCandidate): Boolean {
        val name = poi.name.trim()
        if (residentialDerivedKeywords.any { name.contains(it) }) return true
        if (name.matches(Regex("^\\d+(号楼|栋|幢)$"))) return true
        if (name.matches(Regex(".*-\\d+(号楼|栋|幢)$"))) return true
        return name.matches(Regex("^[东西南北]门$"))
    }

    /**
     * The merchant test reads only the name. After that, a venue-like parent, or 店 in the name or
     * tag, confirms the match.
     */
    private fun isCommercialChildPoi(poi: ReverseGeoPoiCandidate): Boolean {
        if (poi.parentPoiName.isBlank()) return false
        val mergedText = "${poi.name}|${poi.tag}"
        val parentText = "${poi.parentPoiName}|${poi.parentPoiTag}"
        val looksLikeMerchant =
            merchantKeywords.any { poi.name.contains(it, ignoreCase = true) } ||
                poi.name.contains("OUTLET", ignoreCase = true)
        if (!looksLikeMerchant) return false
        return when {
            commercialVenueKeywords.any { parentText.contains(it, ignoreCase = true) } -> true
            parentText.contains("购物中心") || parentText.contains("商场") || parentText.contains("广场") || parentText.contains("百货") -> true
            mergedText.contains("店") -> true
            else -> false
        }
    }

    /**
     * The parent must be non-blank, and the venue keywords may appear in either the parent's name
     * or its tag.
     */
    private fun hasCommercialParentVenue(poi: ReverseGeoPoiCandidate): Boolean {
        if (poi.parentPoiName.isBlank()) return false
        val parentText = "${poi.parentPoiName}|${poi.parentPoiTag}"
        return when {
            commercialVenueKeywords.any { parentText.contains(it, ignoreCase = true) } -> true
            parentText.contains("购物中心") || parentText.contains("商场") || parentText.contains("广场") || parentText.contains("百货") -> true
            else -> false
        }
    }

    /**
     * For example, 阳光花园物业 contains both a residential word and a derived word, so it returns true.
     */
    private fun isResidentialDerivedPoi(poi: ReverseGeoPoiCandidate): Boolean {
        val name = poi.name
        if (residentialKeywords.any { name.contains(it) }) {
            return residentialDerivedKeywords.any { name.contains(it) }
        }
        return false
    }

    /**
     * For example, 某医院急诊 qualifies because it contains both 医院 and 急诊.
     */
    private fun isMedicalFunctionalPoi(poi: ReverseGeoPoiCandidate): Boolean {
        val mergedText = "${poi.name}|${poi.tag}|${poi.parentPoiTag}"
        val inMedicalScene = mergedText.contains("医疗") || mergedText.contains("医院")
        if (!inMedicalScene) return false
        return medicalFunctionKeywords.any { mergedText.contains(it) }
    }

    /**
     * There is no medical-context check, so any name containing 南区 or ending in -N栋 is classed
     * here, as long as the sensitive and medical-function checks did not match first.
     */
    private fun isMedicalStructurePoi(poi: ReverseGeoPoiCandidate): Boolean {
        val name = poi.name
        if (name.matches(Regex(".*-\\d+(号楼|栋|幢)$"))) return true
        return listOf("南区", "北区", "东区", "西区")
            .any { name.contains(it) }
    }

    private fun isSensitiveLikeText(text: String): Boolean {
        return sensitiveKeywords.any { text.contains(it, ignoreCase = true) }
    }

    /**
     * Only the ending is tested, so any trimmed text ending in 区 counts, including 东区.
     */
    private fun looksLikeAdministrativeArea(text: String): Boolean {
        val value = text.trim()
        return value.endsWith("省") || value.endsWith("市") || value.endsWith("区") ||
            value.endsWith("县") || value.endsWith("镇") || value.endsWith("乡") ||
            value.endsWith("街道")
    }

    /**
     * These patterns match anywhere in the text, not just at the end, so 3F大厦 also counts as
     * fine-grained.
     */
    private fun looksLikeFineGrainedAddress(text: String): Boolean {
        return Regex("\\d+\\s*室").containsMatchIn(text) ||
            Regex("\\d+\\s*层").containsMatchIn(text) ||
            Regex("\\d+\\s*[Ff]").containsMatchIn(text) ||
            Regex("\\d+\\s*单元").containsMatchIn(text)
    }

    /**
     * A lower number ranks first, but this is only the third sort key, after distance band and raw
     * distance.
     */
    private fun kindPriority(kind: PoiKind): Int {
        return when (kind) {
            PoiKind.MEDICAL_FUNCTION -> 0
            PoiKind.NORMAL -> 1
            PoiKind.COMMERCIAL_CHILD -> 2
            PoiKind.RESIDENTIAL_DERIVED -> 3
            PoiKind.MEDICAL_STRUCTURE -> 4
            PoiKind.DIRTY -> 5
            PoiKind.SENSITIVE -> 6
        }
    }

    /**
     * Distances 1..20 rank first and exactly 0 ranks second. Everything else, including negative
     * values, ranks last.
     */
    private fun distancePriority(distance: Int): Int {
        return when {
            distance in 1..20 -> 0
            distance == 0 -> 1
            else -> 2
        }
    }

    /**
     * The lazy match removes everything up to the first administrative marker, so 广东省深圳市南山区
     * becomes 深圳市南山区. A bare 北京市 would become empty, so the raw text is returned instead.
     */
    fun trimAdministrativePrefix(raw: String): String {
        return raw.replaceFirst(Regex("^.*?(省|市|自治区|特别行政区)"), "").ifEmpty { raw }
    }

    /**
     * The suffix language follows the text rather than the app locale: any CJK character selects
     * the zh string. The suffix is always joined with a single space.
     */
    fun ensureSingleNearbySuffix(raw: String): String {
        val base = cleanNearbySuffix(raw)
        if (base.isEmpty()) return ""
        val suffix = if (containsChinese(base)) {
            AppLocaleStore.localizedResources().getString(R.string.lglocation_nearby_zh)
        } else {
            AppLocaleStore.localizedResources().getString(R.string.lglocation_nearby_en)
        }
        return "$base $suffix"
    }

    /**
     * Repeated trailing suffixes are all removed, so 国贸 附近 nearby becomes 国贸, and NEARBY is also
     * matched.
     */
    fun cleanNearbySuffix(raw: String): String {
        val value = raw.trim()
        if (value.isEmpty()) return ""
        return value.replace(Regex("(\\s*(附近|nearby))+$", RegexOption.IGNORE_CASE), "")
    }

    /**
     * This tests only the basic CJK Unified Ideographs block.
     */
    private fun containsChinese(text: String): Boolean {
        return text.any { it.code in 0x4E00..0x9FFF }
    }

    /**
     * The input has its suffix stripped and is checked for a whole-building name. If not, it goes
     * through two stripping passes, and the result falls back to the cleaned input if those passes
     * leave nothing.
     */
    fun sanitizeSensitiveAddress(raw: String): String {
        var value = cleanNearbySuffix(raw).trim()
        if (value.isEmpty()) return ""

        // 楼栋、广场、公寓、分期等都属于独立命名主体，整体视为地址名，不再做尾号脱敏。
        // 只有精确到室/层/单元/户这类更私密的门牌信息，才需要继续清洗。
        if (shouldKeepAsWholeBuildingName(value)) return value

        // Each pattern removes one trailing token, in order. For example, XX大厦 1203室 becomes XX大厦.
        value = value
            .replace(Regex("""\s*\d+\s*室\s*$"""), "")
            .replace(Regex("""\s*\d+\s*号房\s*$"""), "")
            .replace(Regex("""\s*\d+\s*房间\s*$"""), "")
            .replace(Regex("""\s*[Bb]\d+\s*层\s*$"""), "")
            .replace(Regex("""\s*\d+\s*层\s*$"""), "")
            .replace(Regex("""\s*\d+\s*[Ff]\s*$"""), "")
            .replace(Regex("""\s*\d+\s*单元\s*$"""), "")
            .replace(Regex("""\s*\d+\s*户\s*$"""), "")
            .replace(Regex("""\s*[A-Za-z]\d*-\d+\s*$"""), "")
            .replace(Regex("""\s*\d+-\d+-\d+\s*$"""), "")
            .replace(Regex("""\s*\d+-\d+\s*$"""), "")

        // This second pass cuts house numbers down to their base. For example, 建国路88号1203 keeps
        // 建国路88号, and A座1203 becomes A座.
        value = value
            .replace(Regex("""(甲\d+号)\d{2,}\s*$"""), "$1")
            .replace(Regex("""(乙\d+号)\d{2,}\s*$"""), "$1")
            .replace(Regex("""(丙\d+号)\d{2,}\s*$"""), "$1")
            .replace(Regex("""(丁\d+号)\d{2,}\s*$"""), "$1")
            .replace(Regex("""(\d+号)\d{2,}\s*$"""), "$1")
            .replace(Regex("""([A-Za-z])\s*座\s*\d+\s*$"""), "$1座")
            .replace(Regex("""([A-Za-z])\s*座\s*\d+\s*室\s*$"""), "$1座")
            .replace(Regex("""([A-Za-z])\s*座\s*\d+-\d+\s*$"""), "$1座")
            .replace(Regex("""(\d+号楼)\s*\d+\s*(室|层|单元|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+栋)\s*\d+\s*(室|层|单元|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+幢)\s*\d+\s*(室|层|单元|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+座)\s*\d+\s*(室|层|单元|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+号)\s*\d+\s*(室|层|单元|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+号院)\s*\d+\s*(室|层|单元|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+路)\s*\d+-\d+-\d+\s*$"""), "$1")
            .replace(Regex("""(\d+路)\s*\d+-\d+\s*$"""), "$1")
            .replace(Regex("""(\d+号楼)\s*\d+单元\s*\d+\s*(室|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+栋)\s*\d+单元\s*\d+\s*(室|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+幢)\s*\d+单元\s*\d+\s*(室|户)?\s*$"""), "$1")
            .replace(Regex("""(\d+号楼)\s*[A-Za-z]\d*-\d+\s*$"""), "$1")
            .replace(Regex("""(\d+栋)\s*[A-Za-z]\d*-\d+\s*$"""), "$1")
            .replace(Regex("""(\d+幢)\s*[A-Za-z]\d*-\d+\s*$"""), "$1")
            .trim()

        // If everything was stripped, as with 1203室, the cleaned original is returned unchanged.
        return value.ifEmpty { cleanNearbySuffix(raw).trim() }
    }

    /**
     * Bare designators such as 3号楼, A座, 2期 and 东区 are always kept whole.
     */
    private fun shouldKeepAsWholeBuildingName(value: String): Boolean {
        val text = value.trim()
        if (text.isEmpty()) return false

        if (text.matches(Regex("""^\d+号楼$""")) ||
            text.matches(Regex("""^\d+栋$""")) ||
            text.matches(Regex("""^\d+幢$""")) ||
            text.matches(Regex("""^\d+座$""")) ||
            text.matches(Regex("""^[A-Za-z]座$""")) ||
            text.matches(Regex("""^\d+号院$""")) ||
            text.matches(Regex("""^\d+期$""")) ||
            text.matches(Regex("""^[东西南北]区$""")) ||
            text.matches(Regex("""^[A-Za-z]\d*$"""))
        ) {
            return true
        }

        // The tail check runs before the compound-word check, so 阳光花园3单元 is still stripped even
        // though it contains 花园.
        if (containsSensitiveAddressTail(text)) return false

        return looksLikeNamedBuildingOrCompound(text)
    }

    /**
     * These patterns are anchored at the end only, so they catch a private tail after any prefix.
     */
    private fun containsSensitiveAddressTail(text: String): Boolean {
        return listOf(
            """\d+\s*室$""",
            """\d+\s*号房$""",
            """\d+\s*房间$""",
            """\d+\s*层$""",
            """[Bb]\d+\s*层$""",
            """\d+\s*[Ff]$""",
            """\d+\s*单元$""",
            """\d+\s*户$""",
            """[A-Za-z]\d*-\d+$""",
            """\d+-\d+-\d+$""",
            """\d+-\d+$"""
        ).any { Regex(it).containsMatchIn(text) }
    }

    /**
     * Single characters such as 城, 园 and 居 match anywhere in the text, which makes many names
     * count as whole.
     */
    private fun looksLikeNamedBuildingOrCompound(text: String): Boolean {
        return listOf(
            "大厦", "广场", "中心", "公寓", "小区", "家园", "花园", "新村", "社区",
            "城", "园", "苑", "府", "湾", "郡", "庭", "阁", "居", "国际",
            "一期", "二期", "三期", "四期", "五期", "六期", "七期", "八期", "九期", "十期"
        ).any { text.contains(it) }
    }
}
