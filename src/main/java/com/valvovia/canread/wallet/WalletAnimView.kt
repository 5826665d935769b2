/*
 * Builds a wallet widget that inflates its layout, plays an SVGA asset in one child view and spins
 * another child one full turn around its vertical axis, over and over. The flip animation is
 * created lazily on first attach and started on that child. When each one-second spin ends, a
 * main-looper handler starts the same animation object again on its target after a two-second
 * pause. Detaching clears the animations and drops any pending restart, so the loop stops while
 * the view is off screen and begins again on the next attach.
 */
package com.valvovia.canread.wallet

import android.content.Context
import android.graphics.Camera
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import app.imageload.SvgaRequest
import com.valvovia.canread.databinding.LayoutWalletAnimViewBinding
import com.valvovia.yaread.R
import com.welbefen.svgaplayer.SvgaAnimatorFactory
import com.welbefen.svgaplayer.util.SvgaUtils

class WalletAnimView : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so the binding is set and SVGA playback starts
     * however the view is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation has to come before bind, because bind looks up the child views in this
        // already-filled layout.
        inflate(context, R.layout.gs, this)
        binding = LayoutWalletAnimViewBinding.bind(this)
        
        binding?.svgaWallet?.let {
            val svgaAnimator = SvgaAnimatorFactory.create(it.context)
            svgaAnimator.execute(
                SvgaRequest.Builder(it.context)
                    .data(SvgaUtils.assetUri("svga/red_wallet.svga"))
                    .imageView(it)
                    .build()
            )
        }
    }

    /**
     * Lazy, so the animation is built on first attach, after the constructor has set binding; that
     * one instance is reused for every later attach and restart.
     */
    private val lazyAnimation: Lazy<FlipAnimation> = lazy { createAnimation(this) }
    var binding: LayoutWalletAnimViewBinding? = null
    /**
     * Holds the delayed restart posts so that onDetachedFromWindow can cancel them all in one
     * call.
     */
    private val restartHandler = Handler(Looper.getMainLooper())

    private fun createAnimation(view: WalletAnimView): FlipAnimation {
        return FlipAnimation(binding?.flipView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding?.flipView?.startAnimation(lazyAnimation.value)
    }

    override fun onDetachedFromWindow() {
        clearAnimation()
        binding?.flipView?.clearAnimation()
        // A null token removes every pending callback, so a restart already queued by
        // onAnimationEnd cannot fire after detach.
        restartHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * Inner class so that its listener can reach the outer restartHandler.
     */
    inner class FlipAnimation(target: View?) : Animation() {
        var target: View? = target
        var pivotX: Float = 0f
        var pivotY: Float = 0f
        private val camera: Camera = Camera()

        /**
         * The angle follows interpolated time: 0.5 gives 180 degrees, so the card is edge-on twice
         * and back-facing at the midpoint; with deceleration most of the turn happens early.
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val matrix = t.matrix
            camera.save()
            camera.rotateY(360 * interpolatedTime) // 绕 Y 轴旋转 360 度（一圈）
            // The camera matrix rotates about the origin, so the two translations below shift that
            // origin to the view's centre.
            camera.getMatrix(matrix)
            matrix.preTranslate(-pivotX, -pivotY) // 将中心设置为原点
            matrix.postTranslate(pivotX, pivotY) // 将原点移回中心
            camera.restore()
        }

        /**
         * Runs when the animation starts on a view, so the pivot comes from the current size: 200
         * by 120 gives a pivot of (100, 60).
         */
        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            pivotX = width / 2.0f
            pivotY = height / 2.0f
            duration = 1000 // 1 秒
            interpolator = DecelerateInterpolator() // 从快到慢的插值器
            // Setting the listener replaces any earlier one, so repeated initialize calls still
            // leave a single restart path.
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // 2 秒后在目标视图上重新播放
                    restartHandler.postDelayed({
                        // Reuses this same animation object, so a restart keeps the pivot,
                        // duration and interpolator.
                        restart(this@FlipAnimation)
                    }, 2000)
                }

                override fun onAnimationRepeat(animation: Animation?) {}

                private fun restart(target: FlipAnimation) {
                    val view: View? = target.target
                    view?.startAnimation(target)
                }

            })
        }
    }
}
