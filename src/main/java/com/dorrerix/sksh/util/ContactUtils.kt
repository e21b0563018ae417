package com.dorrerix.sksh.util

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/** Reads a contact picked from the system contact picker. */
object ContactUtils {
    /** The first phone number of the picked contact (a phone-number Uri or a contact Uri); "" when none. */
    fun getPhoneContact(uri: Uri?, context: Context): String {
        uri ?: return ""
        val resolver = context.contentResolver
        val number = ContactsContract.CommonDataKinds.Phone.NUMBER
        resolver.query(uri, null, null, null, null)?.use { c ->
            if (!c.moveToFirst()) return ""
            val i = c.getColumnIndex(number)
            if (i >= 0) return c.getString(i) ?: ""
            val id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(number),
                "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?", arrayOf(id), null
            )?.use { p -> if (p.moveToFirst()) return p.getString(0) ?: "" }
        }
        return ""
    }
}
