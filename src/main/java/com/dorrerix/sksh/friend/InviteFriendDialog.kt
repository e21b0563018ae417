/*
 * Lets the user invite someone either as a friend, when groupId is null, or into a group, when
 * groupId is set. Typing a number that is 11 characters long without spaces starts a lookup:
 * HttpBuilder relation/search in friend mode, SKHttpManager.checkGroupPhone in group mode. The
 * result is kept in relation or groupRelation and drawn as a card through InviteCardState, and
 * tvAdd then acts on that stored result. Group requests run as coroutines through
 * launchGroupRequest, which toasts failures and clears the in-flight flags, while the group invite
 * response is fetched once and cached in groupInvite. Late replies are dropped by comparing the
 * requested number with currentMobile.
 */
package com.dorrerix.sksh.friend

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.centerToast
import com.dorrerix.base.utils.copyToClipboard
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogInviteFriendBinding
import com.dorrerix.sksh.extension.applyTransparentWindow
import com.dorrerix.sksh.extension.longToast
import com.dorrerix.sksh.model.GroupInfo
import com.dorrerix.sksh.model.GroupInviteCodeBody
import com.dorrerix.sksh.model.GroupInviteResponse
import com.dorrerix.sksh.model.GroupPhoneInviteSearchBody
import com.dorrerix.sksh.model.GroupPhoneInviteSearchResponse
import com.dorrerix.sksh.model.InviteGroupPhoneBody
import com.dorrerix.sksh.model.SearchRelationResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.NetworkException
import com.dorrerix.sksh.network.ResponseException
import com.dorrerix.sksh.network.SKHttpManager
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.ShareUtils
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.StringUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isSuccess
import com.dorrerix.sksh.util.launchCoroutine
import com.dorrerix.sksh.util.setHeight
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.util.image.CommonImageLoader
import com.dorrerix.sksh.view.ConfirmDialog
import com.dorrerix.wechat.WXManager
import com.dorrerix.wechat.WXShare
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * groupId being null selects friend mode everywhere; groupType is read only to pick the analytics
 * source in onCreate.
 */
class InviteFriendDialog(
	private val hostContext: Context,
	private val groupId: String? = null,
	private val groupType: Int = 0
) : Dialog(hostContext) {

	/**
	 * Result of the friend lookup for the number now shown; while null, onActionClick does nothing
	 * in friend mode.
	 */
	private var relation: SearchRelationResponse? = null
	/**
	 * Cached after the first successful fetch and never cleared, so later WXShare or code-copy
	 * taps reuse it without a request.
	 */
	private var groupInvite: GroupInviteResponse? = null
	private var groupRelation: GroupPhoneInviteSearchResponse? = null
	/**
	 * Set while the invite-code request is in flight so repeated taps do not start a second one.
	 */
	private var invitingCode = false
	/**
	 * Same guard for the phone invite request; both flags are reset in launchGroupRequest's
	 * onFinally.
	 */
	private var sendingPhone = false

	private val binding: DialogInviteFriendBinding by lazy {
		DialogInviteFriendBinding.inflate(LayoutInflater.from(hostContext))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		// The dialog can't be cancelled by back or outside touch; it closes only through flClose
		// or rowExistingFriends.
		setCancelable(false)
		setCanceledOnTouchOutside(false)
		applyTransparentWindow()
		// For example, groupId "g1" with groupType TYPE_SHARED reports source "shared", and a null
		// groupId reports "add_friend".
		hostContext.umEvent(
			"invite_page_view",
			mapOf(
				"source" to when {
					groupId == null -> "add_friend"
					groupType == GroupInfo.TYPE_SHARED -> "shared"
					else -> "non_shared"
				}
			)
		)

		binding.flClose.setSafeOnClickListener { dismiss() }

		val inGroup = groupId != null
		binding.rowWechat.setSafeOnClickListener {
			hostContext.umEvent("wechat-invite")
			if (inGroup) {
				inviteGroupByWechat()
			} else {
				(hostContext as? Activity)?.let { ShareUtils.share(it, 3) }
			}
		}
		binding.rowCode.setSafeOnClickListener {
			if (inGroup) {
				copyGroupInviteCode()
			} else {
				(hostContext as? Activity)?.let { ShareUtils.shareWithClipBoard(it, false) }
			}
		}
		// The row is hidden unless in group mode; its listener below also returns early when
		// groupId is null.
		if (inGroup) {
			binding.rowExistingFriends.visible()
		}
		binding.rowExistingFriends.setSafeOnClickListener {
			val currentGroupId = groupId ?: return@setSafeOnClickListener
			// This dialog is dismissed before SelectFriendDialog is shown, so the two are never
			// open together.
			dismiss()
			SelectFriendDialog(hostContext, currentGroupId).show()
		}
		binding.rowMobile.setSafeOnClickListener { binding.etMobile.requestFocus() }
		binding.etMobile.setOnClickListener { hostContext.umEvent("mobile-invite") }
		binding.etMobile.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				// Spaces are removed before the length check, so "123 4567 8901" becomes
				// "12345678901" and triggers a lookup.
				val mobile = s?.toString().orEmpty().replace(" ", "").trim()
				if (mobile.length == 11) {
					checkMobile(mobile)
				} else {
					// Any other length hides the card, so a result never stays on screen for a
					// number that has since been edited.
					clearRelation()
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
		})
		// Returning true consumes the editor action after submitMobile runs.
		binding.etMobile.setOnEditorActionListener { _, _, _ ->
			submitMobile()
			true
		}
		binding.tvAdd.setSafeOnClickListener { onActionClick() }
	}

	private fun submitMobile() {
		// With a result already shown, the editor action behaves like a tvAdd tap; otherwise it
		// retries the lookup.
		val hasRelation = if (groupId != null) groupRelation != null else relation != null
		if (hasRelation) {
			onActionClick()
		} else {
			val mobile = binding.etMobile.text?.toString().orEmpty().replace(" ", "").trim()
			if (mobile.length == 11) checkMobile(mobile)
		}
	}

	private fun checkMobile(mobile: String) {
		// Clearing first means an invalid number or a failed request leaves no stale card behind.
		clearRelation()
		if (!StringUtils.isPhoneNumber(mobile)) {
			hostContext.centerToast(hostContext.getString(R.string.correct_phone))
			return
		}
		if (groupId != null) {
			checkGroupMobile(groupId, mobile)
			return
		}
		HttpBuilder("/rest/relation/search")
			.Headers("qz-tz", BaseValue.get("key_time_zone", ""))
			.Params("mobile", mobile)
			.Obpost(SearchRelationResponse::class.java)
			.subscribe(object : BaseObserver<SearchRelationResponse>() {
				override fun onSuccess(response: SearchRelationResponse) {
					// Dropped if the dialog has closed or the field now holds a different number
					// than the one searched.
					if (isShowing && currentMobile() == mobile) renderRelation(response)
				}
			})
	}

	private fun currentMobile() =
		binding.etMobile.text?.toString().orEmpty().replace(" ", "").trim()

	private fun clearRelation() {
		relation = null
		groupRelation = null
		binding.checkResultGroup.gone()
	}

	private fun renderRelation(response: SearchRelationResponse) {
		relation = response
		CommonImageLoader.displayImageCircle(response.userAvatar, binding.ivAvatar)
		binding.tvName.text = response.userName
		renderCard(friendCardState(response))
	}

	/**
	 * Not-registered users get the tall card with a WeChat-invite action, already-added users get
	 * a disabled status, and every other type gets an enabled add action.
	 */
	private fun friendCardState(response: SearchRelationResponse): InviteCardState {
		return when (response.typeEnum) {
			SearchRelationResponse.TYPE.NOT_REGISTERED -> InviteCardState(
				tall = true,
				registeredText = R.string.not_registered,
				actionText = R.string.wechat_invite,
				enabled = true
			)
			SearchRelationResponse.TYPE.ADDED -> InviteCardState(
				tall = false,
				registeredText = null,
				actionText = R.string.added_status,
				enabled = false
			)
			else -> InviteCardState(
				tall = false,
				registeredText = null,
				actionText = R.string.add,
				enabled = true
			)
		}
	}

	/**
	 * Maps group lookup types 0 to 4 to cards; any other type yields null, so no card is drawn and
	 * checkResultGroup stays hidden.
	 */
	private fun groupCardState(type: Int): InviteCardState? {
		return when (type) {
			0 -> InviteCardState(
				tall = true,
				registeredText = R.string.not_registered,
				actionText = R.string.wechat_invite,
				enabled = true
			)
			1 -> InviteCardState(
				tall = false,
				registeredText = null,
				actionText = R.string.invite,
				enabled = true
			)
			2 -> InviteCardState(
				tall = false,
				registeredText = null,
				actionText = R.string.group_already_member_status,
				enabled = false
			)
			3 -> InviteCardState(
				tall = true,
				registeredText = R.string.group_invite_waiting,
				actionText = R.string.group_invited_status,
				enabled = false
			)
			4 -> InviteCardState(
				tall = false,
				registeredText = null,
				actionText = R.string.group_invite_self,
				enabled = false
			)
			else -> null
		}
	}

	private fun renderCard(state: InviteCardState) {
		binding.checkResultGroup.visible()
		// In both mappings a card is tall exactly when it carries registeredText, so the extra
		// height holds that second line.
		val height = hostContext.resources.getDimension(if (state.tall) R.dimen.dp63 else R.dimen.dp50).toInt()
		binding.checkResultGroup.setHeight(height)
		val registeredText = state.registeredText
		if (registeredText == null) {
			binding.tvRegistered.gone()
		} else {
			binding.tvRegistered.visible()
			binding.tvRegistered.setText(registeredText)
		}
		// enabled changes only the text color; taps still reach onActionClick, which ignores the
		// disabled states itself.
		binding.tvAdd.setTextColor(Color.parseColor(if (state.enabled) ACTION_ENABLED else ACTION_DISABLED))
		binding.tvAdd.text = hostContext.getString(state.actionText)
	}

	private fun onActionClick() {
		if (groupId != null) {
			// Only types 0 (invite through WXShare) and 1 (invite by phone) trigger work; types 2
			// to 4 are status-only.
			when (groupRelation?.type) {
				0 -> inviteGroupByWechat()
				1 -> inviteGroupByPhone()
				else -> Unit
			}
			return
		}
		val response = relation ?: return
		// An added user falls through both branches, so the tap is ignored.
		if (response.isNotRegistered()) {
			hostContext.umEvent("Invite_unregistered_friends")
			(hostContext as? Activity)?.let { ShareUtils.share(it, 3) }
		} else if (!response.isAdded()) {
			hostContext.umEvent("add")
			addFriend(response.userId)
		}
	}

	private fun addFriend(userId: String) {
		HttpBuilder("/rest/relation/add")
			.Headers("qz-tz", BaseValue.get("key_time_zone", ""))
			.Params("relationUserId", userId)
			.ObpostString()
			.subscribe(object : BaseObserver<String>() {
				override fun onSuccess(response: String) {
					// The userId check stops a late reply from marking a different, newer lookup
					// as added.
					if (isShowing && response.isSuccess() && relation?.userId == userId) addFriendSuccess()
				}
			})
	}

	private fun addFriendSuccess() {
		// The state is updated locally to ADDED and redrawn as disabled, without a new lookup.
		relation = relation?.copy(type = SearchRelationResponse.TYPE.ADDED.type)
		relation?.let { renderCard(friendCardState(it)) }
		if (StoreUtil.isVivoCheck()) {
			longToast(hostContext.getString(R.string.sent_request_auth))
		} else if (StoreUtil.isHuaweiCheck()) {
			longToast(hostContext.getString(R.string.sent_request_both))
		} else {
			hostContext.centerToast(hostContext.getString(R.string.sent_request_waiting))
		}
	}

	private fun checkGroupMobile(groupId: String, mobile: String) {
		launchGroupRequest {
			val response = withContext(Dispatchers.IO) {
				SKHttpManager.checkGroupPhone(
					GroupPhoneInviteSearchBody(
						mobGroupId = groupId,
						mobile = mobile
					)
				)
			}
			// Same staleness check as the friend lookup before the result is stored and drawn.
			if (isShowing && currentMobile() == mobile) renderGroupRelation(response)
		}
	}

	private fun renderGroupRelation(response: GroupPhoneInviteSearchResponse) {
		groupRelation = response
		// orEmpty keeps the image and name calls working when userInfo is null.
		CommonImageLoader.displayImageCircle(response.userInfo?.userAvatar.orEmpty(), binding.ivAvatar)
		binding.tvName.text = response.userInfo?.userName.orEmpty()
		groupCardState(response.type)?.let(::renderCard)
	}

	private fun inviteGroupByWechat() {
		withGroupInvite { response ->
			val activity = hostContext as? Activity ?: return@withGroupInvite
			// With no shareUrl the code is copied instead; without the WX app installed the link
			// is copied to the clipboard.
			if (response.shareUrl.isEmpty()) {
				copyGroupInviteCode(response)
			} else if (WXManager.isWXAppInstalled()) {
				val thumb = BitmapFactory.decodeResource(activity.resources, R.drawable.icon)
				WXShare.shareWeb(
					response.shareUrl,
					response.shareTitle,
					response.shareDescription,
					thumb,
					false
				)
			} else {
				activity.copyToClipboard(response.shareUrl)
				hostContext.centerToast(hostContext.getString(R.string.wechat_not_installed_link_copied))
			}
		}
	}

	private fun copyGroupInviteCode() {
		withGroupInvite { response ->
			copyGroupInviteCode(response)
		}
	}

	private fun copyGroupInviteCode(response: GroupInviteResponse) {
		// codeText is preferred and code is the fallback; when both are empty an error toast is
		// shown and nothing is copied.
		val code = response.codeText.ifEmpty { response.code }
		if (code.isEmpty()) {
			hostContext.centerToast(hostContext.getString(R.string.network_error_retry))
			return
		}
		hostContext.copyToClipboard(code)
		ConfirmDialog(
			context = hostContext,
			content = hostContext.getString(R.string.group_invite_code_copied),
			confirmText = hostContext.getString(R.string.got_it),
			confirmMethod = {}
		).show()
	}

	/**
	 * Runs block on the cached response at once; otherwise fetches it, caches it and then runs
	 * block. A tap while a fetch is in flight is silently dropped, and after a failure nothing is
	 * cached, so the next tap retries.
	 */
	private fun withGroupInvite(block: (GroupInviteResponse) -> Unit) {
		val currentGroupId = groupId ?: return
		val cached = groupInvite
		if (cached != null) {
			block(cached)
			return
		}
		if (invitingCode) return
		invitingCode = true
		launchGroupRequest(
			onFinally = { invitingCode = false }
		) {
			val response = withContext(Dispatchers.IO) {
				SKHttpManager.groupInviteCode(
					GroupInviteCodeBody(
						id = currentGroupId,
						type = GroupInviteCodeBody.TYPE_INVITE_MEMBER
					)
				)
			}
			groupInvite = response
			block(response)
		}
	}

	private fun inviteGroupByPhone() {
		val currentGroupId = groupId ?: return
		val mobile = currentMobile()
		// The number is checked again here because the field may have changed since the lookup.
		if (!StringUtils.isPhoneNumber(mobile)) {
			hostContext.centerToast(hostContext.getString(R.string.correct_phone))
			return
		}
		if (sendingPhone) return
		sendingPhone = true
		launchGroupRequest(
			onFinally = { sendingPhone = false }
		) {
			withContext(Dispatchers.IO) {
				SKHttpManager.inviteGroupPhone(
					InviteGroupPhoneBody(
						mobGroupId = currentGroupId,
						mobiles = listOf(mobile)
					)
				)
			}
			// The card moves to type 3 (invited) only if the same number is still shown with a
			// result; the toast is shown either way.
			if (isShowing && groupRelation != null && currentMobile() == mobile) updateGroupType(3)
			longToast(hostContext.getString(R.string.group_phone_invite_sent))
		}
	}

	/**
	 * Wraps a suspend block in hostContext.launchCoroutine, turning any non-cancellation exception
	 * into a toast; onFinally runs on success, failure and cancellation alike.
	 */
	private fun launchGroupRequest(
		onFinally: () -> Unit = {},
		block: suspend () -> Unit
	) {
		hostContext.launchCoroutine(
			block = {
				try {
					block()
				} catch (error: CancellationException) {
					// Cancellation has to propagate so the coroutine stops.
					throw error
				} catch (error: Exception) {
					// Uses the server-provided description from NetworkException or
					// ResponseException and falls back to the generic retry message when it is
					// empty.
					val description = when (error) {
						is NetworkException -> error.description
						is ResponseException -> error.description
						else -> ""
					}.ifEmpty { hostContext.getString(R.string.network_error_retry) }
					hostContext.centerToast(description)
				} finally {
					onFinally()
				}
			}
		)
	}

	/**
	 * Keeps groupRelation in step with the redrawn card so onActionClick sees the new type.
	 */
	private fun updateGroupType(type: Int) {
		groupRelation = groupRelation?.copy(type = type)
		groupCardState(type)?.let(::renderCard)
	}

	/**
	 * Display settings for the result card: row height, optional second line, action label and
	 * whether the action looks active.
	 */
	private data class InviteCardState(
		val tall: Boolean,
		val registeredText: Int?,
		val actionText: Int,
		val enabled: Boolean
	)

	/**
	 * ARGB hex strings parsed by Color.parseColor for the tvAdd text in its enabled and disabled
	 * looks.
	 */
	private companion object {
		const val ACTION_ENABLED = "#FF36CBA0"
		const val ACTION_DISABLED = "#FFACACAC"
	}
}
