/*
 * Builds property animators for a View. Each helper wraps ObjectAnimator.ofPropertyValuesHolder
 * around one or two named properties, sets the duration, start delay and interpolator, and
 * attaches listeners that run the optional callbacks. Except for rotateForever, which starts
 * itself, every helper returns an Animator that has not been started. The caller either calls
 * start() or passes several of them to playAnimateSet, which runs them in an AnimatorSet. Width,
 * height and bottom-margin animations target a ViewWrapper built around the view, not the view
 * itself. ObjectAnimator turns the constant property names into setter calls by reflection.
 */
package com.dorrerix.sksh.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart

//ObjectAnimator（属性动画）使用的属性名

const val ROTATE_PROPERTY_NAME = "rotation" //旋转

const val TRANSLATE_X_PROPERTY_NAME = "translationX" //水平方向平移

const val TRANSLATE_Y_PROPERTY_NAME = "translationY" //竖直方向平移

const val SCALE_X_PROPERTY_NAME = "scaleX" //水平方向缩放

const val SCALE_Y_PROPERTY_NAME = "scaleY" //竖直方向缩放

const val COLOR_PROPERTY_NAME = "backgroundColor" //背景颜色过渡

const val ALPHA_PROPERTY_NAME = "alpha" //透明度变化

const val CONNER_PROPERTY_NAME = "cornerRadius" //圆角大小

/**
 * This is not a View property. ObjectAnimator resolves it as setTrueWidth on the object it
 * animates, and in this file that object is always a ViewWrapper.
 */
const val WIDTH_PROPERTY_NAME = "trueWidth" //宽度

const val HEIGHT_PROPERTY_NAME = "trueHeight" //高度

const val MARGIN_BOTTOM__PROPERTY_NAME = "trueMarginBottom" //底部Margin

fun View.rotateForever(speed: Int = 1): Animator {

    // 0 to 360 degrees is one full turn. Because RESTART jumps from 360 back to 0, and both angles
    // are the same position, the seam between repeats is not visible.
    val rotate = PropertyValuesHolder.ofFloat(ROTATE_PROPERTY_NAME, .0f, 360.0f) //角度旋转

    return ObjectAnimator.ofPropertyValuesHolder(this, rotate).apply {

        // The duration of one turn is 500 divided by speed, using integer division. Speed 1 gives
        // 500 ms, 2 gives 250 ms and 3 gives 166 ms. A speed of 0 throws ArithmeticException, and
        // any speed above 500 gives 0 ms.
        this.duration = 500L / speed

        this.repeatCount = ObjectAnimator.INFINITE

        this.repeatMode = ObjectAnimator.RESTART

        // Linear timing keeps the angular speed constant, so there is no easing at the boundary
        // between repeats.
        this.interpolator = LinearInterpolator()

        // The animator is started here, unlike in the other helpers. The returned Animator is the
        // only handle for stopping the endless rotation with cancel() or end().
        this.start()
    }
}

//旋转元素
fun View.rotate(
    values: FloatArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // If values holds a single entry, ObjectAnimator reads the current rotation as the start. So
    // floatArrayOf(90f) turns the view from wherever it is to 90 degrees. With two or more
    // entries, the first one is applied when the animation begins.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(ROTATE_PROPERTY_NAME, * values))

            .apply {

                this.duration = duration

                this.interpolator = interpolator

                // The delay counts from the moment the caller calls start(), because this function
                // never starts the animator.
                this.startDelay = delay

                // Only onAnimationEnd runs code. Android also calls onAnimationEnd after
                // onAnimationCancel, so end runs when the animator is cancelled as well as when it
                // finishes.
                this.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationEnd(animation: Animator) {

                        end?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
            }

    return animator
}

//平移元素的水平方向
fun View.translateX(
    values: FloatArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // Values are pixel offsets from the view's layout position, not screen coordinates. An offset
    // of 0 puts the view where layout placed it.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(TRANSLATE_X_PROPERTY_NAME, * values))

            .apply {

                this.interpolator = interpolator

                this.duration = duration

                this.startDelay = delay

                this.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationEnd(animation: Animator) {

                        end?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
            }

    return animator
}

//改变控件的宽度
fun View.widthAnimate(
    values: IntArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // PropertyValuesHolder.ofInt makes every intermediate width a whole number. The target is a
    // fresh ViewWrapper, so ObjectAnimator calls that wrapper's trueWidth setter rather than a
    // method on the View.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(

            ViewWrapper(this),

            PropertyValuesHolder.ofInt(WIDTH_PROPERTY_NAME, * values)).apply {

            this.interpolator = interpolator

            this.duration = duration

            this.startDelay = delay

            this.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {

                    end?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }

    return animator
}

//改变控件的高度
fun View.heightAnimate(
    values: IntArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // This works like widthAnimate but on trueHeight. With a single value, ObjectAnimator needs a
    // matching getter on the wrapper to read the starting height.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(

            ViewWrapper(this),

            PropertyValuesHolder.ofInt(HEIGHT_PROPERTY_NAME, * values)).apply {

            this.duration = duration

            this.interpolator = interpolator

            this.startDelay = delay

            this.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {

                    end?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }

    return animator
}

//平移元素的垂直方向
fun View.translateY(
    values: FloatArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // This is the vertical counterpart of translateX. Positive values move the view down, because
    // the y axis grows downward in Android views.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(TRANSLATE_Y_PROPERTY_NAME, * values))

            .apply {

                this.duration = duration

                this.interpolator = interpolator

                this.startDelay = delay

                this.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationEnd(animation: Animator) {

                        end?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
            }

    return animator
}

//平移元素的垂直方向和水平方向
fun View.translate(

    toY: Float,

    toX: Float,

    duration: Long = 500,

    delay: Long = 0,

    interpolator: Interpolator = LinearInterpolator(),

    end: (() -> Unit)? = null

): Animator {

    // Both axes always start from 0, so a view that is already translated snaps back to its layout
    // position when the animation begins. For example, toX = 40 and toY = -20 move the view 40 px
    // right and 20 px up. Note that toY comes before toX in the parameter list.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this,

            PropertyValuesHolder.ofFloat(TRANSLATE_X_PROPERTY_NAME, 0.0f, toX), //xDelta

            PropertyValuesHolder.ofFloat(TRANSLATE_Y_PROPERTY_NAME, 0.0f, toY)) //yDelta

            .apply {

                this.duration = duration

                this.interpolator = interpolator

                this.startDelay = delay

                this.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationEnd(animation: Animator) {

                        end?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
            }

    return animator
}

//将元素移动到指定的坐标(x/y)
fun View.move(

    toY: Float,

    toX: Float,

    duration: Long = 500,

    delay: Long = 0,

    interpolator: Interpolator = LinearInterpolator(),

    end: (() -> Unit)? = null

): Animator {

    // x and y are positions within the parent, each equal to left plus translation. Each axis gets
    // a single target value, so the animation starts from the current position. For a view whose
    // left is 30, moving to x = 100 ends with translationX = 70.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("x", toX), PropertyValuesHolder.ofFloat("y", toY)).apply {

            this.duration = duration

            this.interpolator = interpolator

            this.startDelay = delay

            this.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {

                    end?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }

    return animator
}

//缩放元素的水平方向
//用于播放放大或缩小水平方向的动画
fun View.scaleX(
    values: FloatArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // A scale of 1.0 is natural size. Scaling happens around the view's pivot, which is the center
    // unless pivotX has been changed.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(SCALE_X_PROPERTY_NAME, * values)).apply {

            this.duration = duration

            this.interpolator = interpolator

            this.startDelay = delay

            this.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {

                    end?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }

    return animator
}

//缩放元素的垂直方向
fun View.scaleY(
    values: FloatArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // This is the vertical counterpart of scaleX. Values below 1 squash the view and values above
    // 1 stretch it.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(SCALE_Y_PROPERTY_NAME, * values)).apply {

            this.duration = duration

            this.interpolator = interpolator

            this.startDelay = delay

            this.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {

                    end?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }

    return animator
}

//缩放元素的水平方向和垂直方向
fun View.scale(
    toY: Float,
    toX: Float,

    delay: Long = 0,
    duration: Long = 500,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    // In this signature delay comes before duration, the reverse of the other helpers. A
    // positional call such as scale(1f, 1f, 300) therefore sets a 300 ms delay, not a 300 ms
    // duration. Each axis has a single target, so scaling starts from the current scale.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this,
            PropertyValuesHolder.ofFloat(SCALE_X_PROPERTY_NAME, toX),
            PropertyValuesHolder.ofFloat(SCALE_Y_PROPERTY_NAME, toY))
            .apply {

                this.duration = duration

                this.interpolator = interpolator

                this.startDelay = delay

                this.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationEnd(animation: Animator) {

                        end?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
            }

    return animator
}

//元素的背景色过渡
fun View.color(
    colors: IntArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    end: (() -> Unit)? = null
): Animator {

    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this,

            PropertyValuesHolder.ofInt(COLOR_PROPERTY_NAME, * colors)).apply {

            this.duration = duration

            this.interpolator = interpolator

            // Without ArgbEvaluator, the packed color int would be interpolated as one number, so
            // red to blue would pass through unrelated colors. ArgbEvaluator blends alpha, red,
            // green and blue one channel at a time.
            this.setEvaluator(ArgbEvaluator())

            this.startDelay = delay

            this.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {

                    end?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }

    return animator
}

//透明度变化的平滑过渡
fun View.alpha(
    values: FloatArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    start: (() -> Unit)? = null,
    end: (() -> Unit)? = null
): Animator {

    // Values run from 0 (invisible) to 1 (opaque). At 0 the view still takes up layout space and
    // still receives touches, because alpha does not change visibility.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(ALPHA_PROPERTY_NAME, * values))

            .apply {

                this.duration = duration

                this.interpolator = interpolator

                this.startDelay = delay

                // Two listeners are added. This one only forwards onAnimationStart to start, and
                // the next one only forwards onAnimationEnd to end, which also fires after a
                // cancel.
                this.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {

                        start?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })

                this.addListener(object : Animator.AnimatorListener {

                    override fun onAnimationEnd(animation: Animator) {

                        end?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
            }

    return animator
}

//底部Margin动画过渡
fun View.marginBottomAnimation(
    values: IntArray,
    duration: Long = 500,
    delay: Long = 0,
    interpolator: Interpolator = LinearInterpolator(),
    start: (() -> Unit)? = null,
    end: (() -> Unit)? = null
): Animator {

    // This animates trueMarginBottom on a wrapper around the view in whole pixels. The start and
    // end callbacks are split across two listeners, the same way as in alpha.
    val animator =

        ObjectAnimator.ofPropertyValuesHolder(

            ViewWrapper(this),

            PropertyValuesHolder.ofInt(MARGIN_BOTTOM__PROPERTY_NAME, * values)).apply {

            this.duration = duration

            this.interpolator = interpolator

            this.startDelay = delay

            this.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {

                    start?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })

            this.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {

                    end?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }

    return animator
}

//AnimationSet 是一个属性动画集合容器,它的具体作用为，
//可以将多个属性动画集合到一起组成一个大的属性动画,所以它与属性动画
//最大的区别之处就是：属性动画是用来为某个组件增加一个属性动画效果
//(比如大小或者位置改变等),可是动画集合AnimationSet就是将多个属性动画排列起来放到一起形成大的动画效果

// 此playAnimatorSet是添加动画集合的方法
fun View.playAnimateSet(

    animator: Array<Animator>,

    duration: Long,

    mode: AnimateMode = AnimateMode.Together,

    startDelay: Long = 0,

    interpolator: Interpolator = LinearInterpolator(),

    onStart: (() -> Unit)? = null,

    onEnd: (() -> Unit)? = null

) {

    AnimatorSet().apply {

        // Any mode other than AnimateMode.Together plays the animators one after another, in array
        // order.
        if (mode == AnimateMode.Together) {

            playTogether(* animator)
        } else {

            playSequentially(* animator)
        }

        // An AnimatorSet passes its interpolator to every child, replacing the interpolator each
        // helper set.
        this.interpolator = interpolator

        this.startDelay = startDelay

        // Each child's own end callback still fires. onEnd runs once, when the whole set ends.
        this.doOnEnd {

            onEnd?.invoke()
        }

        this.doOnStart {

            onStart?.invoke()
        }
    }.apply {

        // Setting the duration on the set overrides each child's own duration. With three
        // animators at 300 ms, sequential play takes 900 ms after startDelay and playing together
        // takes 300 ms. The duration must be set before start() to take effect.
        this.duration = duration

        // The set starts immediately, and nothing is returned to the caller.
        this.start()
    }
}
