package com.dorrerix.sksh.util

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

object ContactUtils {
    /**
     * The phone number of the contact the system contact picker returned ([uri] of
     * ContactsContract.Contacts), or "" when it has none or cannot be read.
     */
    fun getPhoneContact(uri: Uri?, context: Context): String {
        uri ?: return ""
        val resolver = context.contentResolver
        val id = runCatching {
            resolver.query(uri, arrayOf(ContactsContract.Contacts._ID), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull() ?: return ""
        return runCatching {
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null
            )?.use { if (it.moveToFirst()) it.getString(0) else null }
        }.getOrNull() ?: ""
    }
}
