/*
 * Keeps the database's foreign DAO in a private field and defines no methods over it.
 */
package com.dalnolio.storage.repository

import com.dalnolio.storage.FindYouDataBase

class ForeignRepository {

    private val dao = FindYouDataBase.instance().foreignDao()

}
