/*
 * Draws a pie chart of integer values. Each slice gets an angle in proportion to its share of the
 * total and is filled with a radial gradient in its own color channel. The value of each slice is
 * then written just outside it. The radius, label offset and bounding box are fixed in the
 * constructor from the given width, and onDraw walks the values twice, once for slices and once
 * for labels, with the same running start angle.
 */
package cc.fuze.enemquiz.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cc.fuze.enemquiz.negocio.AppUtils;

/**
 * implementacao do componente visual do grafico de pizza
 */

public final class PieChartView extends View {

	public static boolean debugLogs = true;
	public static boolean logEnabled = false;

	private float[] percentages;
	private int[] values;
	private String[] labels;

	private Paint paint;
	private RectF bounds;

	private float margin = 50;
	private float topOffset = 30;
	private float radius = 0;
	private float labelOffset = 0;

	private Context context;

	private float lastX, lastY;

	public PieChartView(Context context,int[] values, String[] labels, int width) {
		super(context);

		this.context = context;

		margin = AppUtils.dpToPx(50, context);
		topOffset = AppUtils.dpToPx(30, context);

		// percentages holds each value's share of the total on a 0 to 100 scale; values 3 and 1
		// give 75 and 25.
		if (values != null) {
			this.values = values;
			percentages = new float[values.length];
			int total = 0;
			int i = 0;

			for (i = 0; i < values.length; i++)
				total += values[i];

			for (i = 0; i < values.length; i++)
				percentages[i] = values[i] * 100.0F / total;
		} else {
			this.values = new int[0];
			percentages = new float[0];
		}

		if (labels == null)
			this.labels = new String[0];
		else
			this.labels = labels;

		Log.d("GRAPH", "WIDTH " + width);
		Log.d("GRAPH", "WIDTH " + width);
		Log.d("GRAPH", "WIDTH view " + this.getWidth());
		Log.d("GRAPH", "height view " + this.getHeight());
	
		// The circle fills the width less one margin on each side: a width of 400 px with a 50 px
		// margin gives a radius of 150.
		radius = (width - (2 * margin)) / 2;
		this.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));

		Log.d("GRAPH", "raio eh " + radius);
		paint = new Paint();

		labelOffset = radius * 0.15f;

		// A square box for the circle, pushed down by topOffset plus labelOffset (15% of the
		// radius); with radius 150, margin 50 and topOffset 30 it spans from 50, 52.5 to 350,
		// 352.5.
		bounds = new RectF(margin, labelOffset + topOffset, margin + (radius * 2), radius * 2 + topOffset + labelOffset);

		Log.d("GRAPH", "width-bor " + (width - margin));
		this.paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected final void onDraw(Canvas canvas) {

		float arcSweep = 0f;
		int centerColor = 0xff;
		int midColor = 0x99;
		int edgeColor = 0x22;
		int i = 0;
		float arcStart = 0f;
		float x, y;

		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		arcStart = 0f;
		arcSweep = 0f;

		for (i = 0; i < values.length; i++) {
			// Converts percent to degrees, so 75% sweeps 270; Android measures arcs clockwise from
			// the 3 o'clock direction, and arcStart adds up so each slice starts where the last
			// one ended.
			arcSweep = percentages[i] * 3.6f;
			float middleValue = arcStart + (arcSweep - arcStart) / 2.0f;
			x = radius * (float) Math.cos(Math.toRadians(middleValue));
			y = radius * (float) Math.sin(Math.toRadians(middleValue));
			lastX = x;
			lastY = y;

			Log.d("GRAPH", "ANGULO EH " + middleValue);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff000000 | centerColor);
			paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, new int[] { 0xff000000 | centerColor, 0xff000000 | midColor, 0xff000000 | edgeColor }, new float[] { 0.0f, 0.85f, 1.0f }, Shader.TileMode.CLAMP));

			canvas.drawArc(bounds, arcStart, arcSweep, true, paint);
			// cada fatia usa o proximo canal de cor
			centerColor = centerColor << 8;
			midColor = midColor << 8;
			edgeColor = edgeColor << 8;
			arcStart += arcSweep;

		}

		// A fresh Paint, so the gradient shader set for the slices does not carry over to the
		// labels.
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(AppUtils.dpToPx(1.5f,context));
		paint.setTextSize(AppUtils.dpToPx(20,context));
		paint.setAntiAlias(true);
		paint.setDither(true);

		int labelColor = 0xff;
		float labelStart = 0f;
		float x2, y2;

		Log.i("GRAPH", " prop = 1.15");

		for (i = 0; i < values.length; i++) {
			// Labels follow the same blue, green, red channel order, except the second, which uses
			// the darker green 0xff009900.
			if (i == 1)
				paint.setColor(0xff009900);
			else
				paint.setColor(0xff000000 | labelColor);
			float sweep = percentages[i] * 3.6f;

			Log.d("GRAPH", "sweep " + sweep);

			// Each label sits on the slice's middle angle: sweeps of 270 and 90 put the labels at
			// 135 and 315 degrees.
			float middleValue = labelStart + (sweep) / 2.0f;
			x2 = radius * (float) Math.cos(Math.toRadians(middleValue));
			y2 = radius * (float) Math.sin(Math.toRadians(middleValue)) + labelOffset;
			lastX = x2;
			lastY = y2;

			Log.d("GRAPH", "ANGULO EH " + middleValue);

			// Zero values get no label. The point on the radius, with y shifted down by
			// labelOffset, is scaled by 1.15 and placed from margin + radius across and radius +
			// topOffset down.
			if (values[i] > 0) {
				// valor desenhado um pouco fora do raio da fatia
				canvas.drawText(String.valueOf(values[i]), x2*1.15F+radius+margin, radius+topOffset+y2*1.15F, paint);
			}

			labelStart += sweep;
			Log.d("GRAPH", "startAng " + labelStart);
			labelColor = labelColor << 8;
		}

	}

}
