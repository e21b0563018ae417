/*
 * Keeps a map of group chats keyed by chat id in memory and mirrors it to private
 * SharedPreferences as a JSON list. The map is loaded the first time the object is accessed. Each
 * change to the map rewrites the whole list through Moshi, while clear removes the stored key
 * instead. updateGroups treats a non-empty list as the complete set: entries whose group id is
 * absent from it are dropped, and then each group is upserted.
 */
package com.dorrerix.sksh.chat

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.model.GroupInfo
import java.util.concurrent.ConcurrentHashMap

object GroupChatDirectory {
    private const val PREFS_NAME = "group_chat_directory"
    private const val KEY_GROUPS = "groups"

    @JsonClass(generateAdapter = true)
    data class GroupChat(
        val chatId: String = "",
        val groupId: String = "",
        val name: String = "",
    )

    private val prefs: SharedPreferences by lazy {
        SkshApplication.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val groups = ConcurrentHashMap<String, GroupChat>()

    init {
        loadFromDisk()
    }

    fun updateGroup(group: GroupInfo?) {
        val safeGroup = group ?: return
        if (safeGroup.chatId.isEmpty() || safeGroup.id.isEmpty()) return
        val mapped = GroupChat(
            chatId = safeGroup.chatId,
            groupId = safeGroup.id,
            name = safeGroup.name
        )
        // put returns the previous value, and data-class equality compares all three fields.
        // Re-sending a group whose chatId, groupId and name are all unchanged therefore skips the
        // disk write.
        val updated = groups.put(mapped.chatId, mapped)
        if (updated != mapped) {
            saveToDisk()
        }
    }

    fun updateGroups(list: List<GroupInfo>) {
        // An empty list returns early, so it never wipes the existing entries.
        if (list.isEmpty()) {
            return
        }
        val freshGroupIds = list.mapTo(HashSet()) { it.id }
        val removed = groups.entries
            .filter { it.value.groupId !in freshGroupIds }
            .map { it.key }
        if (removed.isNotEmpty()) {
            removed.forEach { groups.remove(it) }
            saveToDisk()
        }
        list.forEach { updateGroup(it) }
    }

    fun removeByGroupId(groupId: String) {
        if (groupId.isEmpty()) return
        val removed = groups.entries
            .filter { it.value.groupId == groupId }
            .map { it.key }
        if (removed.isEmpty()) return
        removed.forEach { groups.remove(it) }
        saveToDisk()
    }

    fun groupOf(chatId: String): GroupChat? {
        return groups[chatId]
    }

    fun clear() {
        groups.clear()
        prefs.edit().remove(KEY_GROUPS).apply()
    }

    private fun loadFromDisk() {
        val rawJson = prefs.getString(KEY_GROUPS, null) ?: return
        // Any parse failure is swallowed, so the object still initialises, just with no groups
        // loaded.
        runCatching {
            val adapter = Moshi.Builder()
                .build()
                .adapter<List<GroupChat>>(
                    Types.newParameterizedType(List::class.java, GroupChat::class.java)
                )
            adapter.fromJson(rawJson).orEmpty()
                .filter { it.chatId.isNotEmpty() && it.groupId.isNotEmpty() }
                .forEach { item ->
                    groups[item.chatId] = item
                }
        }
    }

    private fun saveToDisk() {
        // The values are copied to a list first, so serialisation works on a fixed snapshot of the
        // concurrent map.
        val persisted = groups.values.toList()
        val adapter = Moshi.Builder()
            .build()
            .adapter<List<GroupChat>>(
                Types.newParameterizedType(List::class.java, GroupChat::class.java)
            )
        val rawJson = adapter.toJson(persisted)
        // apply writes in the background, so the call returns before the data reaches disk.
        prefs.edit().putString(KEY_GROUPS, rawJson).apply()
    }
}
