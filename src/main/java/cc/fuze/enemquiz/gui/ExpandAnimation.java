/*
 * Slides a panel open or shut over 200 ms by animating its bottom margin between minus its layout
 * height and zero. A margin of minus the height takes back the panel's space, so the views below
 * move up over it. The panel is made visible at construction, and a collapse sets it and both
 * margin images GONE when it ends.
 */
package cc.fuze.enemquiz.gui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Implementacao da animacao para o combobox
 */

public final class ExpandAnimation extends Animation {

	private static String TAG = "EXP_ANIM";

	private LinearLayout.LayoutParams layoutParams;
	private int startMargin;
	private int endMargin;
	private boolean expanding;

	private View panel;
	private ImageView topImage, bottomImage;

	private boolean hideOnEnd = false;
	private boolean finished = false;

	public ExpandAnimation(View panel, ImageView topImage, ImageView bottomImage, boolean expanding) {
		this.setDuration(200);
		this.panel = panel;
		this.topImage = topImage;
		this.bottomImage = bottomImage;
		this.expanding = expanding;
		layoutParams = (LinearLayout.LayoutParams) panel.getLayoutParams();
		hideOnEnd = layoutParams.bottomMargin == 0;
		startMargin = layoutParams.bottomMargin;
		endMargin = (startMargin == 0) ? 0 - panel.getHeight() : 0;
		if (this.expanding == true) {
			hideOnEnd = false;
			startMargin = -layoutParams.height;
			layoutParams.bottomMargin = -layoutParams.height;
			endMargin = 0;
		}

		else {
			hideOnEnd = true;
			startMargin = 0;
			layoutParams.bottomMargin = 0;
			endMargin = -layoutParams.height;
		}

		panel.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			// Linear step between the two margins; with a height of 300, a collapse goes 0, then
			// -150 at half time, then -300.
			layoutParams.bottomMargin = startMargin + (int) ((endMargin - startMargin) * interpolatedTime);
			panel.requestLayout();
		} else if (!finished) {
			layoutParams.bottomMargin = endMargin;
			panel.requestLayout();
			if (hideOnEnd) {
				topImage.setVisibility(View.GONE);
				panel.setVisibility(View.GONE);
				bottomImage.setVisibility(View.GONE);
			}
			finished = true;
		}
	}

}
