/*
 * Kotlin extension functions that build Android ObjectAnimator instances for a View's rotation,
 * translation, absolute position, scale, alpha, background color, width, height and bottom margin,
 * plus a helper that plays several animators as one AnimatorSet. Each builder makes a property
 * animator keyed by a property name string, then applies duration, start delay and interpolator.
 * It attaches listeners that forward the animation end, and for alpha and margin also the start,
 * to optional lambdas. Except rotateForever, which starts itself, every builder returns an
 * unstarted Animator, so the caller either starts it or passes several to playAnimateSet, which
 * sets their shared timing and starts them.
 */
package com.dalnolio.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * description ： 动画工具方法
 */

const val ALPHA_PROPERTY_NAME = "alpha"
/**
 * ObjectAnimator turns each name into a setter by capitalizing it, so "rotation" calls
 * View.setRotation and "translationX" calls View.setTranslationX; a name with no matching setter
 * on the target leaves that property unanimated.
 */
const val ROTATE_PROPERTY_NAME = "rotation"

const val TRANSLATE_X_PROPERTY_NAME = "translationX"
const val TRANSLATE_Y_PROPERTY_NAME = "translationY"

const val SCALE_X_PROPERTY_NAME = "scaleX"
const val SCALE_Y_PROPERTY_NAME = "scaleY"

/**
 * Resolved to View.setBackgroundColor; color() pairs it with ArgbEvaluator so the ints blend as
 * colors.
 */
const val COLOR_PROPERTY_NAME = "backgroundColor"

/**
 * View has no setTrueWidth or setTrueHeight; these names are resolved on the ViewWrapper that
 * widthAnimate and heightAnimate pass as the animation target.
 */
const val WIDTH_PROPERTY_NAME = "trueWidth"
const val HEIGHT_PROPERTY_NAME = "trueHeight"

/**
 * Resolved like the others as setCornerRadius on whatever target an animator is given.
 */
const val CONNER_PROPERTY_NAME = "cornerRadius"


/**
 * Resolved as setTrueMarginBottom on the ViewWrapper built in marginBottomAnimation.
 */
const val MARGIN_BOTTOM__PROPERTY_NAME= "trueMarginBottom"


//旋转永无止境
fun View.rotateForever(speed: Int = 1): Animator {
    // A full turn from 0 to 360 degrees; with RESTART each cycle jumps back to 0, which looks
    // identical to 360.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(ROTATE_PROPERTY_NAME, 0f, 360f)
    )
    animator.run {
        // Integer division gives the milliseconds per turn: speed 1 gives 500, speed 2 gives 250,
        // speed 3 gives 166, and any speed above 500 gives 0. Speed 0 throws ArithmeticException,
        // and a negative speed gives a negative duration, which setDuration rejects.
        duration = (500 / speed).toLong()
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        // Linear timing keeps the spin at a constant rate; the default accelerate-decelerate
        // interpolator would slow each turn near 0 and 360 degrees.
        interpolator = LinearInterpolator()
    }
    animator.start()

    // The animator is already running and repeats until the caller cancels it through this
    // reference.
    return animator
}

//旋转多少度
fun View.rotate(
        values: FloatArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {

    // The values are keyframes spread evenly over the duration: floatArrayOf(0f, 90f) gives a
    // quarter turn. A single value animates from the view's current rotation to that value.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(ROTATE_PROPERTY_NAME, *values)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }

    // Android calls onAnimationEnd both after a normal finish and after cancel(), so end runs in
    // both cases.
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}

//横向平移多少距离
fun View.translateX(
        values: FloatArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {
    // Same keyframe rule as rotate: floatArrayOf(0f, 100f, 0f) moves the view 100 px right and
    // back within one duration.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(TRANSLATE_X_PROPERTY_NAME, *values)
    )
    animator.run {
        this.interpolator = interpolator
        this.duration = duration
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}

//设置宽度
fun View.widthAnimate(
        values: IntArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {

    // The target is a new ViewWrapper around this view rather than the view itself. Each frame
    // calls setTrueWidth on it with an interpolated Int, so widths stay whole pixels.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        ViewWrapper(this),
        PropertyValuesHolder.ofInt(WIDTH_PROPERTY_NAME, *values)
     )

    animator.run {
        this.interpolator = interpolator
        this.duration = duration
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}
//设置高度
fun View.heightAnimate(
    values: IntArray,
    duration: Long = 500,
    delay: Long = 0L,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // Same pattern as widthAnimate, with the Int height frames going to setTrueHeight on a new
    // ViewWrapper.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            ViewWrapper(this),
            PropertyValuesHolder.ofInt(HEIGHT_PROPERTY_NAME, *values)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}
//竖向平移多少距离
fun View.translateY(
        values: FloatArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {
    // Keyframes for the vertical offset from the layout position, in pixels, with the same
    // spreading rule as translateX.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(TRANSLATE_Y_PROPERTY_NAME, *values)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}
//x、y联动平移多长距离
fun View.translate(
        toY: Float,
        toX: Float,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {
    // Both holders start at 0, so a view already offset jumps back to its layout position first.
    // With toX = 100 and toY = -50 it moves diagonally 100 px right and 50 px up, and both axes
    // finish together. Note that toY comes before toX in the parameters.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(TRANSLATE_X_PROPERTY_NAME, 0f, toX),
            PropertyValuesHolder.ofFloat(TRANSLATE_Y_PROPERTY_NAME, 0f, toY)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}

//x、y联动移动到多少位置
fun View.move(
        toY: Float,
        toX: Float,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {

    // "x" and "y" are absolute positions (left plus translationX, top plus translationY), not
    // offsets. Each holder has one value, so the start is read from getX and getY when the
    // animation begins: a view at x 20 with toX 200 slides 180 px.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat("x", toX),
            PropertyValuesHolder.ofFloat("y", toY)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}


//X轴缩放多少倍
fun View.scaleX(
        values: FloatArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X_PROPERTY_NAME, *values)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}
//Y轴缩放多少倍
fun View.scaleY(
        values: FloatArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_Y_PROPERTY_NAME, *values)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}


//xy联动缩放多少倍
fun View.scale(
        toY: Float,
        toX: Float,
        delay: Long = 0L,
        duration: Long = 500,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {
    // One value per axis, so scaling starts from the current scale factors. In this function delay
    // comes before duration, unlike the others, so scale(2f, 2f, 300) sets a 300 ms delay and
    // keeps the 500 ms default duration.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X_PROPERTY_NAME, toX),
            PropertyValuesHolder.ofFloat(SCALE_Y_PROPERTY_NAME, toY)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}

//颜色变换
fun View.color(
        colors: IntArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        end: (() -> Unit)? = null
): Animator {

    // The colors are packed ARGB ints used as keyframes and written through setBackgroundColor,
    // which replaces any existing background drawable with a plain color.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofInt(COLOR_PROPERTY_NAME, *colors)
    )
    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        // Without ArgbEvaluator the ints would be blended as plain numbers and pass through
        // unrelated colors. With it, each channel is blended separately, so opaque red to opaque
        // blue passes through about half red and half blue at the midpoint.
        setEvaluator(ArgbEvaluator())
        startDelay = delay
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    return animator
}
//透明度
fun View.alpha(
        values: FloatArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        start: (() -> Unit)? = null,
        end: (() -> Unit)? = null
): Animator {

    // The literal "alpha" has the same value as ALPHA_PROPERTY_NAME. Values run from 0
    // (transparent) to 1 (opaque), for example floatArrayOf(0f, 1f) for a fade-in.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat("alpha", *values)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }


    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    // A second listener that only forwards onAnimationStart to start; the listener above it
    // handles only the end.
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
            start?.invoke()
        }

    })

    return animator
}

//设置距离下面距离
fun View.marginBottomAnimation(
        values: IntArray,
        duration: Long = 500,
        delay: Long = 0L,
        interpolator: Interpolator = LinearInterpolator(),
        start: (() -> Unit)? = null,
        end: (() -> Unit)? = null
): Animator {

    // Int keyframes for the bottom margin are written through setTrueMarginBottom on a new
    // ViewWrapper around this view.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
            ViewWrapper(this),
            PropertyValuesHolder.ofInt(MARGIN_BOTTOM__PROPERTY_NAME, *values)
    )

    animator.run {
        this.duration = duration
        this.interpolator = interpolator
        startDelay = delay
    }


    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            end?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    // As in alpha, this separate listener exists only to forward the start event to start.
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
            start?.invoke()
        }

    })

    return animator
}

//序列联动
fun playAnimateSet(
        animator: Array<out Animator>,
        duration: Long,
        mode: AnimateMode = AnimateMode.Together,
        startDelay: Long = 0,
        interpolator: Interpolator = LinearInterpolator(),
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null
) {
    val animatorSet = AnimatorSet()
    // Together starts every animator at once; any other AnimateMode value plays them one after
    // another in array order.
    if (mode == AnimateMode.Together) animatorSet.playTogether(*animator)
    else animatorSet.playSequentially(*animator)

    animatorSet.run {
        // An AnimatorSet's interpolator is applied to every child, replacing the interpolator each
        // builder set.
        this.interpolator = interpolator
        this.startDelay = startDelay
    }

    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            // As with single animators, Android also calls onAnimationEnd after the set is
            // cancelled, so onEnd runs then too.
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })

    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
            onStart?.invoke()
        }

    })

    // The set's duration replaces each child's own duration. With three children played
    // sequentially and duration 300, the run lasts about 900 ms plus startDelay; played together,
    // it lasts about 300 ms.
    animatorSet.duration = duration
    // The set is started here and not returned, so the caller can only stop it by cancelling the
    // child animators it still holds.
    animatorSet.start()
}
