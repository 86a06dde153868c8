/*
 * Draws an animated focus highlight around a rectangle: arrow bitmaps and two white lines above
 * and below it, each drawn with a pulsing alpha. setFocusRect(View) stores a view, and the next
 * onDraw reads that view's window position and passes it through setFocusRect(Rect) to
 * setTargetBounds. setTargetBounds saves currentRect as the start point and begins a timed, linear
 * move toward targetRect. While animInProgress is set, onDraw first runs the expand-from-middle
 * animation, otherwise the move, and it calls invalidate until the running one ends. Nothing is
 * drawn until setFocusVisible(true).
 */
package com.de.aligame.core.ui.view;

import galritix.FocusHandler;
import galritix.ResourceHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Date;

public class ViewFocusFrame extends View {
	/**
	 * Static, so every instance shares this paint and the alpha that updatePulseAlpha writes into
	 * it.
	 */
	private static Paint framePaint = new Paint();
	/**
	 * updateFrameSize overwrites this in the constructor: 18 * scaleX, which is 18 at scale 1.
	 */
	private static int framePadding = 12;
	/**
	 * Also overwritten in updateFrameSize: 38 * scaleX, which is 38 at scale 1.
	 */
	private static int arrowSize = 13;
	/**
	 * Static pulse level that moves by 3 per drawn frame within 50..maxAlpha.
	 */
	private static int pulseAlpha = 50;
	private Rect currentRect = new Rect(); // current bounds calculated by animation
	private Rect previousRect = new Rect();
	private Rect targetRect; // final result of animation
	private boolean rectPending; // rect of the focus view already applied
	private Rect tmpRectA = new Rect();
	private Rect tmpRectB = new Rect();
	private Rect arrowRect = new Rect();
	private Rect lineRect = new Rect();
	private View focusView;  // ui component for focus
	private Rect focusRect;  // target rect for focus
	private Bitmap arrowUp;
	private Bitmap arrowDown;
	private Bitmap arrowLeft;
	private Bitmap arrowRight;
	
	private int baseWidth = 1920;  // base width for focus rect
	private int baseHeight = 1080; // base height for focus rect
	/**
	 * Reused buffer for getLocationInWindow, so onDraw allocates no array.
	 */
	private int[] windowLocation = new int[2];
	
	// animation
	private long animTimeTotal = 300; // in ms
	private long elapsedTime = 0;  // in ms
	private boolean animOn = true; // turn on default
	private boolean rectAnimating = false; // is animation
	/**
	 * Copied from animTimeTotal in setTargetBounds, so a new total only affects the next target.
	 */
	private long animDuration;  // in ms
	private long animStartTime; // in ms
	
	private boolean focusVisible = false; // display focus frame
	private int focusWidth;
	
	private float scaleX = 1.0f; // default scale of content, assume 1920*1080
	private float scaleY = 1.0f; // default scale of content, assume 1920*1080
	
	private int verticalOffset = 0;
	private int arrowOffset = 0;
	private Paint linePaint = new Paint();
	private int spareOffsetF = 0;
	private int upArrowHeight = 0;
	private int spareSlotH = 0;
	private int spareSlotI = 0;
	
	/**
	 * Starts true, so the first drawn frames run the expand animation before any move.
	 */
	private boolean animInProgress = true;
	private int maxAlpha = 255;
	private boolean alphaFadingIn = true;
	private int expandDuration = 1200; // expand time of focus frame, in milliseconds
	private Handler handler = new FocusHandler(this);

	public ViewFocusFrame(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewFocusFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps(context);
	}
	
	/**
	 * Decodes the four arrow bitmaps by resource name and then sizes the frame; onDraw draws all
	 * four without a null check.
	 */
	private void loadBitmaps(Context context){
		arrowUp = BitmapFactory.decodeResource(getResources(), ResourceHelper.getDrawableId(context, "ali_de_bd_focus_up"));
		arrowDown = BitmapFactory.decodeResource(getResources(), ResourceHelper.getDrawableId(context, "ali_de_bd_focus_down"));
		arrowLeft = BitmapFactory.decodeResource(getResources(), ResourceHelper.getDrawableId(context, "ali_de_bd_focus_left"));
		arrowRight = BitmapFactory.decodeResource(getResources(), ResourceHelper.getDrawableId(context, "ali_de_bd_focus_right"));
		
		updateFrameSize();
	}
	
	/**
	 * At scaleX 1 this gives arrowSize 38 and framePadding 18, and resets both rects to the padded
	 * base area (-18,-18,1938,1098).
	 */
	private void updateFrameSize(){
		arrowSize = (int)(38 * scaleX);
		framePadding = (int)(18 * scaleX);
		targetRect = new Rect(-framePadding, -framePadding, baseWidth + framePadding, baseHeight + framePadding);
		focusRect = new Rect(-framePadding, -framePadding, baseWidth + framePadding, baseHeight + framePadding);
		invalidate();
	}

	/**
	 * Ping-pongs the alpha by 3 per call: from 254 it reaches 257, is clamped to 255 and starts
	 * falling, and below 50 it is clamped to 50 and starts rising. The step is per frame, so the
	 * pulse speed follows the redraw rate.
	 */
	private void updatePulseAlpha() {
		if (this.alphaFadingIn) {
			pulseAlpha += 3;
			if (pulseAlpha > maxAlpha) {
				this.alphaFadingIn = false;
				pulseAlpha = maxAlpha;
			}
		} else {
			pulseAlpha -= 3;
			if (pulseAlpha < 50) {
				this.alphaFadingIn = true;
				pulseAlpha = 50;
			}
		}
		framePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		framePaint.setAlpha(pulseAlpha);
	}
	
	/**
	 * Linear tween from previousRect to targetRect by elapsed time over animDuration. Example:
	 * left goes from 100 to 300 over 300 ms; after 150 ms progress is 0.5, dLeft is 100 and the
	 * left edge is at 200. When progress reaches 1 it snaps to the target and makes that the next
	 * start point.
	 */
	private void animateRect() {
		Date now = new Date();
		elapsedTime = now.getTime() - this.animStartTime;
		double progress = (double)this.elapsedTime / (double)this.animDuration;
		
		if (progress >= 1D) {
			rectAnimating = false;
			currentRect.set(targetRect);
			previousRect.set(currentRect);
		}
		else {
			focusWidth = targetRect.right - targetRect.left;
			int dLeft   = (int)((targetRect.left - previousRect.left) * progress);
			int dTop    = (int)((targetRect.top - previousRect.top) * progress);
			int dRight  = (int)((targetRect.right - previousRect.right) * progress);
			int dBottom = (int)((targetRect.bottom - previousRect.bottom) * progress);
			
			currentRect.set(dLeft + previousRect.left, dTop + previousRect.top,
					dRight + previousRect.right, dBottom + previousRect.bottom);
		}
	}

	private void startAnimation() {
		rectAnimating = true;
		invalidate();
	}
	
	/**
	 * Grows a strip of full target height outward from the horizontal centre: left = L + w/2 - w*p
	 * and right = L + w/2 + w*p, so the width is 2wp. For w = 400 and p = 0.25 the strip runs from
	 * L+100 to L+300. The width passes w - 5 at about p = 0.5, so the expand finishes after
	 * roughly half of expandDuration, about 600 ms, when it snaps to targetRect.
	 */
	public void animateExpand() {
	    Date now = new Date();
	    this.elapsedTime = (now.getTime() - this.animStartTime);
	    double progress = (double)this.elapsedTime / (double)this.expandDuration;
	    if (progress >= 1.0D) {
	      this.animInProgress = false;
	      this.currentRect.set(this.targetRect);
	      this.previousRect.set(this.currentRect);
	    } else {
	      this.focusWidth = (this.targetRect.right - this.targetRect.left);
	      int dLeft = (int)(this.targetRect.left + (this.focusWidth / 2.0F - (float)this.focusWidth * progress));
	      int dRight = (int)(progress * (float)this.focusWidth + this.focusWidth / 2.0F + this.targetRect.left);
	      if (dRight - dLeft > this.focusWidth - 5) {
	        this.animInProgress = false;
	        this.currentRect.set(this.targetRect);
	        this.previousRect.set(this.currentRect);
	      } else {
	        this.currentRect.set(dLeft, this.targetRect.top, dRight, this.targetRect.bottom);
	      }
	    }
	  }
	
	
	/**
	 * Starts a new move from wherever the frame is now. It keeps left and right and insets the top
	 * by 5*scaleY and the bottom by 9*scaleY; at scale 1, (100,200,500,400) becomes
	 * (100,205,500,391).
	 */
	public void setTargetBounds(int sourceLeft, int sourceTop, int sourceRight, int sourceBottom){
		previousRect.set(currentRect);
		targetRect.set((int)(sourceLeft + 0 * scaleX), (int)(sourceTop + 5 * scaleY), 
				(int)(sourceRight - 0 * scaleX), (int)(sourceBottom - 9 * scaleY));
		
		this.animDuration = this.animTimeTotal;
		this.elapsedTime = 0;
		
		Date now = new Date();
		this.animStartTime = now.getTime();
		startAnimation();
	}
	
	@Override
    public void computeScroll() {
        invalidate();
    }
	

	public long getAnimTimeTotal() {
		return animTimeTotal;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(!focusVisible){
			return;
		}
		
		// The focus view is measured once per setFocusRect(View) call; later moves of that view
		// are not followed until it is set again.
		if (!rectPending && focusView != null) {
			focusView.getLocationInWindow(windowLocation);
	        
			focusRect.set(windowLocation[0], windowLocation[1],
					windowLocation[0] + focusView.getWidth(), windowLocation[1] + focusView.getHeight());
			
			// Resets previousRect and animStartTime, so any move in progress restarts from the
			// current position.
			setFocusRect(focusRect);
			rectPending = true;
		}
		
		if(this.animInProgress){
		  if(animOn){
		    animateExpand();
		  }
		}
		else if (rectAnimating) {
			if (animOn) {
				animateRect();
			}
			else {
				currentRect.set(targetRect);
				previousRect.set(currentRect);
				rectAnimating = false;
			}
		}
		
		// Stops the expand early if it has grown wider than the target, and cancels any pending
		// move along with it.
		if(this.animInProgress){
		  if (this.currentRect.right - this.currentRect.left > this.targetRect.right - this.targetRect.left){
			  this.animInProgress = false;
			  this.rectAnimating = false;
			  this.currentRect.set(this.targetRect);
			  this.previousRect.set(this.currentRect);
			}
		}
		tmpRectA.set(0, 0, 100, arrowSize + framePadding);
		tmpRectB.set(0, 0, 100, arrowSize + framePadding);
		
		// 箭头上
		arrowRect.set(currentRect.left + px (0),
					currentRect.top - arrowSize - verticalOffset + px (8),
					currentRect.right + px (0), currentRect.top + framePadding - verticalOffset + px (8));
		// framePaint still carries the alpha set at the end of the previous frame, so each pulse
		// step shows one frame late.
		canvas.drawBitmap(arrowUp, null, arrowRect, framePaint);
		upArrowHeight = arrowRect.bottom - arrowRect.top;
		
		// 箭头下
		arrowRect.set(currentRect.left + px (0), currentRect.top + framePadding - verticalOffset - px (30),
				currentRect.right + px (0), currentRect.top + framePadding - verticalOffset - px (10));
		canvas.drawBitmap(arrowDown, null, arrowRect, framePaint);
		
		// 横线
		lineRect.set(currentRect.left + px (0), currentRect.top + framePadding - verticalOffset - px (24),
				currentRect.right + px (0), currentRect.top + framePadding - verticalOffset - px (20));
		linePaint.setColor(Color.WHITE);
		linePaint.setAlpha(185);
		canvas.drawRect(lineRect, linePaint);
		
		// left
        arrowRect.set(currentRect.left + px (0) - px (30),
                currentRect.top  + framePadding - arrowOffset - px (50),
                currentRect.left + px (0),
                currentRect.top + framePadding - verticalOffset);
        canvas.drawBitmap(arrowLeft, null, arrowRect, framePaint);

        // right
        arrowRect.set(currentRect.right + px (0),
                currentRect.top  + framePadding - arrowOffset - px (50),
                currentRect.right + px (0) + px (30),
                currentRect.top + framePadding - verticalOffset);
        canvas.drawBitmap(arrowRight, null, arrowRect, framePaint);
		
		// 箭头上
		arrowRect.set(currentRect.left + px (0),
			currentRect.bottom - framePadding + verticalOffset + px (5),
			currentRect.right + px (0), currentRect.bottom - framePadding + verticalOffset + upArrowHeight + px (-10));
		canvas.drawBitmap(arrowUp, null, arrowRect, framePaint);
		// 箭头下
		arrowRect.set(currentRect.left + px (0),
			currentRect.bottom - framePadding + verticalOffset - px (3), currentRect.right + px (0), currentRect.bottom + arrowSize + verticalOffset - px (15));
		canvas.drawBitmap(arrowDown, null, arrowRect, framePaint);
		
		// 横线
		lineRect.set(currentRect.left + px (0),
				currentRect.bottom - framePadding + verticalOffset + px (20),
				currentRect.right + px (0),
				currentRect.bottom - framePadding + verticalOffset + px (24));
		canvas.drawRect(lineRect, linePaint);
		
		// left
        arrowRect.set(currentRect.left + px (0) - px (30),
                currentRect.bottom - framePadding + verticalOffset + px (10),
                currentRect.left + px (0),
                currentRect.bottom - framePadding + verticalOffset + px (42));
        canvas.drawBitmap(arrowLeft, null, arrowRect, framePaint);

        // right
        arrowRect.set(currentRect.right + px (0),
                currentRect.bottom - framePadding + verticalOffset + px (10),
                currentRect.right + px (0) + px (30),
                currentRect.bottom - framePadding + verticalOffset + px (42));
        canvas.drawBitmap(arrowRight, null, arrowRect, framePaint);

		// Called on every drawn frame, whether or not an animation is running.
		updatePulseAlpha();
		
		// Queues the next frame only while an animation is still running.
		if(this.animInProgress){
		  invalidate();
		}
		else if (rectAnimating) {
			invalidate();
		}
		
		super.onDraw(canvas);
	}

	public void setAnimOn(boolean animOn) {
		this.animOn = animOn;
	}

	public void setAnimTimeTotal(long animTimeTotal) {
		this.animTimeTotal = animTimeTotal;
	}
	
	/**
	 * Collapses currentRect to a zero-width line at the target's centre and restarts the clock.
	 * Passing true makes the next frames run animateExpand.
	 */
	public void setDrawFromMiddle(boolean drawFromMiddle){
		animInProgress = drawFromMiddle;
		int middleLeft = targetRect.left +  (targetRect.right - targetRect.left) / 2;
		int middleRight = targetRect.right - (targetRect.right - targetRect.left) / 2;
		currentRect.set(middleLeft, targetRect.top, middleRight, targetRect.bottom);
	    this.elapsedTime = 0;
	    this.animStartTime = new Date().getTime();
	}
	
	public void setFocusRect(Rect rect){
		setTargetBounds(rect.left, rect.top, rect.right, rect.bottom);
	}

	/***
	 * 设置焦点控件
	 * @param controlObject 需要设置焦点的控件
	 */
	public void setFocusRect(View controlObject){
		rectPending = false;
		if(controlObject != null){
			focusView = controlObject;
		}else{
			focusView = null;
		}
	}

	
	public void setFocusVisible(boolean focusVisible){
		this.focusVisible = focusVisible;
		invalidate();
	}
	
	/**
	 * Returns its argument unchanged, so the offsets in onDraw are raw pixels that do not scale.
	 */
	private int px(int value) {
	  return value;
	}
}
