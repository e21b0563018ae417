/*
 * Adapts a plain one-argument callback into a suspend function that takes an UpdateUserPower
 * event. It extends FunctionReferenceImpl with arity 2, for the event plus the Continuation. Each
 * call is forwarded to the FriendRepository helper named by the JVM signature string. The
 * file-level suppression is what allows the reference to Kotlin's internal Intrinsics.Kotlin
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
 * 用户电量更新 - 传递引用
 */
internal class UpdateUserPowerAdapter(receiver: Any) : FunctionReferenceImpl(
    2,
    receiver,
    Intrinsics.Kotlin::class.java,
    "suspendConversion0",
    "registerDataChangeWithLifeCycle\$lambda\$14\$suspendConversion0\$13(Lkotlin/jvm/functions/Function1;Lcom/dorrerix/sksh/map/repository/MapDataSrouceOP\$UpdateUserPower;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
), Function2<MapDataSrouceOP.UpdateUserPower, Continuation<Unit>, Any>, SuspendFunction {
    /**
     * The Any result is either the helper's value or the coroutine suspension marker, passed back
     * unchanged to the suspending caller.
     */
    override fun invoke(power: MapDataSrouceOP.UpdateUserPower, continuation: Continuation<Unit>): Any {
        // The constructor's receiver must be a Function1, or this cast throws ClassCastException.
        // A mismatched parameter type surfaces only when the callback runs.
        return FriendRepository.`registerDataChangeWithLifeCycle$lambda$14$suspendConversion0$13`(
            receiver as Function1<MapDataSrouceOP.UpdateUserPower, Unit>, power, continuation
        )
    }
}
