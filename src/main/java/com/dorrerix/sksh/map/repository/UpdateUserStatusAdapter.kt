/*
 * Lets a plain one-argument callback be used where a suspend function taking an UpdateUserStatus
 * event is needed. It extends FunctionReferenceImpl with arity 2, covering the event and the
 * Continuation. Each call is forwarded to the FriendRepository helper named in the signature
 * string. The file-level suppression permits the reference to Kotlin's internal Intrinsics.Kotlin
 * class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorrerix.sksh.map.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

/**
 * 用户状态更新 - 传递引用
 */
internal class UpdateUserStatusAdapter(receiver: Any) : FunctionReferenceImpl(
    2,
    receiver,
    Intrinsics.Kotlin::class.java,
    "suspendConversion0",
    "registerDataChangeWithLifeCycle\$lambda\$16\$suspendConversion0\$15(Lkotlin/jvm/functions/Function1;Lcom/dorrerix/sksh/map/repository/MapDataSrouceOP\$UpdateUserStatus;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
), Function2<MapDataSrouceOP.UpdateUserStatus, Continuation<Unit>, Any>, SuspendFunction {
    /**
     * Hands back the helper's return unchanged: at the JVM level this is either the result or the
     * coroutine suspension marker.
     */
    override fun invoke(status: MapDataSrouceOP.UpdateUserStatus, continuation: Continuation<Unit>): Any {
        // This cast assumes the receiver is a Function1; any other object throws
        // ClassCastException here, and a wrong event type fails only when the callback is invoked.
        return FriendRepository.`registerDataChangeWithLifeCycle$lambda$16$suspendConversion0$15`(
            receiver as Function1<MapDataSrouceOP.UpdateUserStatus, Unit>,
            status, continuation
        )
    }
}
