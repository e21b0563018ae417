/*
 * Obtains the premium DAO from the shared database instance at construction.
 */
package com.dalnolio.storage.repository

import com.dalnolio.storage.FindYouDataBase

class PremiumRepository {

    private val dao = FindYouDataBase.instance().premiumDao()
}
