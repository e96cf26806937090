/*
 * A view group that sizes its children to half its own width and slides them together horizontally
 * between the left and right halves. slideTo sets the shared position fraction, either at once or
 * through a 250 ms animation, and each change requests a new layout. onLayout then places every
 * child at position times the current width.
 */
package master.app.screentime.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.children

class RadioGroupSelectedViewGroup
	@JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {
	private var animator: Animator? = null

	// Horizontal offset of the children as a fraction of this view's width
	private var position = 0.0f
	fun slideTo(atStart: Boolean, animate: Boolean) {
		// A target of 0.5 with a width of 400 puts the children's left edge at 200, so a
		// half-width child fills the right half.
		val target = if (atStart) 0.0f else 0.5f
		// Pausing stops an earlier slide's listener from overwriting position while a new slide or
		// jump takes effect.
		animator?.pause()
		if (animate) {
			// Starting from the current position lets a slide reversed midway continue without
			// jumping.
			val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(position, target)

			with(valueAnimator) {
				duration = 250
				interpolator = AccelerateDecelerateInterpolator()
				addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
					override fun onAnimationUpdate(animation: ValueAnimator) {
						val newValue = animation.getAnimatedValue() as Float
						position = newValue
						requestLayout()
					}
				})
				animator = valueAnimator
				start()
			}

		} else {
			position = target
			requestLayout()
			animator = null
		}
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		children.forEach {
			val left = (position * width).toInt()
			// All children get the same rectangle at top 0, so they overlap.
			it.layout(left, 0, it.measuredWidth + left, it.measuredHeight)
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		val width = MeasureSpec.getSize(widthMeasureSpec)
		children.forEach {
			// Width is forced to exactly half, while the height spec passes through unchanged.
			it.measure(
				MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY),
				heightMeasureSpec
			)
		}
	}
}
