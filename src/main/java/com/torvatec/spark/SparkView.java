/*
 * Draws a spark effect that follows a finger while it touches the view. onTouchEvent records the
 * touch point, sets mCurDown and invalidates the view. While the finger is down, onDraw reads
 * color and spark settings from the default shared preferences, feeds the point to the
 * GraphicSparkContainer and draws it. The container is created in onSizeChanged. A repeating
 * vibration starts on ACTION_DOWN and is cancelled on release or through beSureVibrateIsOff,
 * depending on the pref_vibrate_is_on preference.
 */
package com.torvatec.spark;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvatec.spark.preferences.ColorPickerDialog;

public class SparkView extends View
{
	// Drawing
	private final Rect mRect = new Rect();
	private final Paint mPaint = new Paint();
	private final Paint mFadePaint = new Paint();

	// Spark
	private float _sparkWidthMax = 10;
	private int _sparkFadeIntensity = 5;
	private int _sparkNbSegments = 50;
	/**
	 * Segment count the container was last rebuilt with; onDraw compares it with the preference.
	 */
	private int _lastSparkNbSegments = 50;

	/**
	 * Set to 1 while RebuildSparks runs; onSizeChanged and onDraw do nothing while it is 1.
	 */
	private int _initializingSparks = 0;
	
	// Constants
	private static final int MAX_FADE_STEPS = 46;
	private static final int FADE_ALPHA = 6;
	private static final boolean DEFAULT_VIBRATE_IS_ON = true;
	
	float mCurPressure;
	float mCurSize;
	private int mCurWidth;
	private boolean mCurDown;
	int mCurX;
	int mCurY;
	float mRange = 0;

	private GraphicSparkContainer _sparkContainer;

	private Context mContext;

	/**
	 * Incremented by each fade(), reset to 0 on each touch sample and to MAX_FADE_STEPS on resize.
	 */
	private int mFadeSteps = MAX_FADE_STEPS;

    // Long term timed vibrate
	private Vibrator _vib;
	
	
	public SparkView(Context context)
	{
		super(context);
		setupView(context);
	}
	
	public SparkView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupView(context);
	}
	
	private void setupView(Context context)
	{
		mPaint.setAntiAlias(true);
		mPaint.setARGB(255, 255, 255, 255);
		
		mFadePaint.setDither(true);
		mFadePaint.setARGB(100,0,0,0);

		// Long term timed vibrate
		_vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		
		mContext = context;
	}
	
	public void onPause()
	{
	}

	public void onResume()
	{
	}
	
	public void clear()
	{
		invalidate();
	}

	public void fade() {
		invalidate();
		++mFadeSteps;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		if (_initializingSparks != 1)
		{
			// A new container sized to the view replaces the old one on every size change.
			_sparkContainer = new GraphicSparkContainer(getWidth(), getHeight(), _sparkNbSegments);
			mFadeSteps = MAX_FADE_STEPS;
		}
	}
		
	@Override protected void onDraw(Canvas canvas)
	{
		if (_initializingSparks != 1)
		{
			// fade() invalidates from inside onDraw, which schedules the next frame and keeps
			// drawing continuous.
			fade();

			if (mCurDown) {

				// Preferences are read on every frame while the finger is down, so setting changes
				// apply without recreating the view.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
				int c = prefs.getInt("pref_color", ColorPickerDialog.DEFAULT_COLOR);
				_sparkContainer.Update(mCurX, mCurY, c);

				// Initialize settings
				_sparkWidthMax = prefs.getInt("pref_spark_width", 15);
				_sparkFadeIntensity = prefs.getInt("pref_spark_fade", 5);
				_sparkNbSegments = prefs.getInt("pref_spark_segments", 50);
				// For example, if the preference changes from 50 to 30, _lastSparkNbSegments
				// becomes 30 and one rebuild runs; later frames match and skip it.
				if (_lastSparkNbSegments != _sparkNbSegments) {
					_lastSparkNbSegments = _sparkNbSegments;
					RebuildSparks();
				}

				// Render particles
				_sparkContainer.draw(canvas, _sparkWidthMax, _sparkFadeIntensity);
			}
		}
	}

	/**
	 * Detect touch events
	 */
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();

		// Only DOWN and MOVE count as pressed; UP, CANCEL and others set mCurDown false, so onDraw
		// stops drawing particles.
		boolean sparkOn = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		mCurDown = sparkOn;
		
		if (sparkOn) {

			mCurX = (int) event.getX();
			mCurY = (int) event.getY();
			mCurPressure = event.getPressure();
			mCurSize = event.getSize();
			// Integer division first: with a 1080 px width and size 0.1, 1080 / 3 = 360 and 0.1 ×
			// 360 gives 36; anything below 1 becomes 1.
			mCurWidth = (int) (mCurSize * (getWidth() / 3));
			if (mCurWidth < 1) {
				mCurWidth = 1;
			}

			// Clear and fade
			fade();
			clear();
			mFadeSteps = 0;
		}

		// Handle timed vibrations
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		boolean vibrateIsOn = prefs.getBoolean("pref_vibrate_is_on", DEFAULT_VIBRATE_IS_ON);
		if (vibrateIsOn) {
			if (action == MotionEvent.ACTION_DOWN) {
				// Pattern {10, 10} with repeat index 0 waits 10 ms, then vibrates 10 ms, and loops
				// from the start until cancel().
				_vib.vibrate(new long[]{ 10, 10 }, 0);
			}
			
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				_vib.cancel();
				clear();
			}
		} else {
			// With vibration off, only UP triggers a clear; CANCEL does not.
			if (action == MotionEvent.ACTION_UP) {
				clear();
			}
		}
			
		// Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}
	
	public void setSparkWidthMax(
			float iSparkWidthMax
        ) {
		_sparkWidthMax = iSparkWidthMax;
    }
	
	public void setSparkFadeIntensity(
			int iSparkFadeIntensity
        ) {
		_sparkFadeIntensity = iSparkFadeIntensity;
    }
	
	public void setSparkNbSegments(
			int iNbSegments
        ) {
		_sparkNbSegments = iNbSegments;
    }
	
	/**
	 * Blocks the calling thread for 100 ms before rebuilding; if interrupted, it prints the stack
	 * trace and rebuilds anyway.
	 */
	public void RebuildSparks() {

		
		// Let rendering to finish
		_initializingSparks = 1;
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Rebuild the sparks
		_sparkContainer.RebuildSparks(_sparkNbSegments);
		_initializingSparks = 0;

	}
	
	public void beSureVibrateIsOff() {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		boolean vibrateIsOn = prefs.getBoolean("pref_vibrate_is_on", DEFAULT_VIBRATE_IS_ON);
		
		// Only cancels when the preference is on, since onTouchEvent starts vibration only in that
		// case.
		if (vibrateIsOn) {
			_vib.cancel();
		}
		
	}
}
