/*
 * Enumerates message operations as a sealed type, so an exhaustive when must handle every case.
 */
package com.dorrerix.sksh.chat.viewModel

import com.dorrerix.socket.model.ChatEntity

sealed interface MessageCRUD {
    data class Load(val result: List<ChatEntity>) : MessageCRUD
    data class LoadFirstPage(val result: List<ChatEntity>) : MessageCRUD
    data class Send(val result: List<ChatEntity>) : MessageCRUD
    data class ReceiveList(val result: List<ChatEntity>) : MessageCRUD
    /**
     * Update and Delete carry one entity; the others carry lists.
     */
    data class Update(val messageEntity: ChatEntity) : MessageCRUD
    data class Delete(val messageEntity: ChatEntity) : MessageCRUD
}
