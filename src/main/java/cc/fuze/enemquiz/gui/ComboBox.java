/*
 * Builds a drop-down box as a vertical LinearLayout holding a tappable button, two margin images
 * and an ItemList between them, all below the button hidden at first. ButtonClickListener reads
 * and writes the package-visible fields expanded, currentAnimation, itemList, topImage and
 * bottomImage to open and close the box. A static list of boxes on screen lets opening one close
 * the rest. Most public methods pass straight through to the ItemList.
 */
package cc.fuze.enemquiz.gui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.activity.SplashScreenActivity;
import cc.fuze.enemquiz.negocio.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * a implementacao desta classe como elemento visual permite uma integracao com o resto da activity usando apenas uma view inflada do layout da activity.
 */
public class ComboBox extends LinearLayout {

	static String TAG = "ComboBox";
	/**
	 * Every ComboBox created is added here and removed when detached from its window (added again
	 * if attached anew), so collapseOthers reaches only the boxes on screen.
	 */
	private static ArrayList instances = new ArrayList();

	private Context context;
	private Typeface typeface;
	private Button dropButton;
	ItemList itemList;
	ImageView topImage,bottomImage;

	boolean expanded = false;
	ExpandAnimation currentAnimation = null;

	private OnClickListener clickListener = new ButtonClickListener(this);

	public ComboBox(Context context) {
		super(context);
		this.context = context;
		setupViews("unknow");
	}

	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		String titulo = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");

		int resourceId = R.string.instituicoes;
		
		try{
		// Drops the leading character and parses the rest as a resource id. A literal text that
		// doesn't parse, or no text, falls back to R.string.instituicoes.
		if (titulo != null && titulo.length() > 0)
			resourceId = Integer.parseInt(titulo.subSequence(1, titulo.length()).toString());
		}catch(NumberFormatException e){
			resourceId = R.string.instituicoes;
		}

		setupViews(getContext().getString(resourceId));
	}

	private void setupViews(String text) {

		// The font is loaded from the app's assets for each box built and is applied only to the
		// button text.
		typeface = Typeface.createFromAsset(this.getContext().getAssets(), "helr47w.ttf");

		dropButton = new Button(getContext());
		// The button spans the full width and has a fixed height of 50 dp converted to pixels.
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) AppUtils.dpToPx(50, context));

		dropButton.setLayoutParams(params);
		dropButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		dropButton.setTextColor(Color.BLACK);
		dropButton.setGravity(Gravity.CENTER);

		if (text != null)
			dropButton.setText(text);
		else
			dropButton.setText("unknow");

		dropButton.setTypeface(typeface);

		// Tablets get their own idle drawable; the same tablet check picks the drawables in
		// ButtonClickListener and collapseOthers as well.
		if (SplashScreenActivity.isTablet())
			dropButton.setBackgroundResource(R.drawable.dropbuttonipad);
		else
			dropButton.setBackgroundResource(R.drawable.drop);

		// Sides get 20 dp and top and bottom half of that; if the conversion gives 40 px, the
		// padding is 40, 20, 40, 20.
		int padding = (int) AppUtils.dpToPx(20, context);
		dropButton.setPadding(padding, padding / 2, padding, padding / 2);

		dropButton.setOnClickListener(this.clickListener);

		addView(dropButton);

		// Order matters: createMarginImage adds its view as it builds it, so topImage goes in
		// before addView(itemList) and bottomImage after, leaving the list between its margins.
		itemList = new ItemList(this.getContext());
		topImage = createMarginImage(R.drawable.margin_top);
		addView(itemList);
		bottomImage = createMarginImage(R.drawable.margin_bottom);

		// Registered here for boxes built in code; the contains check in onAttachedToWindow stops
		// a second entry when the view is later attached.
		instances.add(this);

		itemList.setVisibility(View.GONE);
		topImage.setVisibility(View.GONE);
		bottomImage.setVisibility(View.GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!instances.contains(this))
			instances.add(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		instances.remove(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Builds a full-width image stretched with FIT_XY and 15 dp side padding, the same side
	 * padding ItemList uses, then appends it to this layout before returning it.
	 */
	private ImageView createMarginImage(int resourceId) {
		ImageView marginImage = new ImageView(this.getContext());
		marginImage.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		int paddingH = (int) AppUtils.dpToPx(15, context);
		marginImage.setPadding(paddingH, 0, paddingH, 0);
		marginImage.setScaleType(ScaleType.FIT_XY);
		marginImage.setImageResource(resourceId);
		addView(marginImage);
		return marginImage;
	}

	public final void disableMultiSelect() {
		itemList.disableMultiSelect();
	}

	public final void selectItem(int position) {
		itemList.selectItem(position);
	}

	public final void loadFromCursor(Cursor cursor) {
		itemList.loadFromCursor(cursor);
	}

	/**
	 * Puts every registered box, or every one but this when exceptThis is true, straight into the
	 * closed state: expanded false, idle button drawable, and list and images GONE at once with no
	 * animation.
	 */
	public final void collapseOthers(boolean exceptThis) {
		for (Iterator i = instances.iterator(); i.hasNext();) {
			ComboBox temp = (ComboBox) i.next();
			if (exceptThis) {
				if (temp == this)
					continue;
			}
			temp.expanded = false;
			if (SplashScreenActivity.isTablet())
				temp.dropButton.setBackgroundResource(R.drawable.dropbuttonipad);
			else
				temp.dropButton.setBackgroundResource(R.drawable.drop);
			temp.itemList.setVisibility(View.GONE);
			temp.topImage.setVisibility(View.GONE);
			temp.bottomImage.setVisibility(View.GONE);
		}
	}

	public final void setItems(String items[]) {
		itemList.setItems(items);
	}

	public final void disableSelectAll() {
		itemList.disableSelectAll();
	}

	public final String[] getSelectedItems() {
		return itemList.getSelectedItems();
	}

	public final String[] getUnselectedItems() {
		return itemList.getUnselectedItems();
	}

	/**
	 * Returns -1 when no row is selected.
	 */
	public final int getSelectedIndex() {
		return itemList.getFirstSelectedIndex();
	}

	public final boolean isExpanded() {
		return expanded;
	}

}
