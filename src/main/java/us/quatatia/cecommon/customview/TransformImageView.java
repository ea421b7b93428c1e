/*
 * Animates an image between a small source rectangle and a fit-to-view position over a fading
 * black backdrop, then hands off to the normal PhotoView drawing. A caller sets the source
 * rectangle with setStartFrame, may register an OnTransformListener, and calls transformIn or
 * transformOut. Those two calls only set the mode and a pending flag and ask for a redraw. The
 * next onDraw computes and caches the start and end geometry, snaps the current state to one end,
 * draws it and starts a 300 ms ValueAnimator. Each animator update writes the shared
 * TransformState and alpha, and each redraw reads them to clip, scale and place the bitmap.
 */
package us.quatatia.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.reflect.Field;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class TransformImageView extends uk.co.senab.photoview.PhotoView {

    /**
     * Callback fired once at the end of each transform animation, with the mode that ran.
     */
    public static interface OnTransformListener {
        /**
         * @param mode transform mode: 1 for transform in, 2 for transform out
         */
        void onTransformEnd(int mode);
    }

    /**
     * Mutable rectangle in view coordinates; a shallow clone is a full copy because every field is
     * a primitive float.
     */
    private class TransformRect implements Cloneable {
        float left, top, width, height;
        @Override
        public Object clone() throws CloneNotSupportedException {
            TransformRect transformRect = null;
            transformRect = (TransformRect)super.clone();
            return transformRect;
        }
        @Override
        public String toString() {
        	return "[left:2010.Jump".replace(StringUtils.getAppString(AppResources.StringRes.pcdyvvpvreok),"") + left + 
            		" top:rainy".replace(StringUtils.getAppString(AppResources.StringRes.zocivsaqjnuc),"") + top + 
            		" width:Standards".replace(StringUtils.getAppString(AppResources.StringRes.ygqsijfkdsih),"") + width + 
            		" h“I growneight:".replace(StringUtils.getAppString(AppResources.StringRes.dfpufesmhnaw),"")  + height + "referee]".replace(StringUtils.getAppString(AppResources.StringRes.oysfntklyixx),"");
        }
    }
    /**
     * Geometry of one transform: the scales and rectangles for both ends, plus the current values
     * that the animator writes and onDraw reads.
     */
    private class TransformState {
        float startScale, endScale, currentScale;
        TransformRect startRect, endRect;
        TransformRect currentRect;
        /**
         * Snaps the current values to the start end; the rectangle is cloned so the animator's
         * writes into currentRect never alter startRect.
         */
        void applyStart() {
            currentScale = startScale;
            try {
                currentRect = (TransformRect)startRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        /**
         * Mirror of applyStart for the end values, used before a transform out so that it begins
         * at the fitted position.
         */
        void applyEnd() {
            currentScale = endScale;
            try {
                currentRect = (TransformRect)endRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    private OnTransformListener mTransformListener;	
    /**
     * Built lazily by computeTransform on the first pending draw, then reused for every later
     * transform.
     */
    private TransformState mTransform;
    // 0: none, 1: transform in, 2: transform out
    private int mTransformMode = 0;
    /**
     * Cleared by onDraw right before it starts the animator, so each request starts at most one
     * animation.
     */
    private boolean mPendingTransform = false;

    /**
     * Source rectangle from setStartFrame; frameTop already has the status bar height taken off.
     */
    private int frameWidth, frameHeight, frameLeft, frameTop;
    /**
     * Reused every frame; getBmpMatrix replaces its contents with setScale before each use.
     */
    private Matrix mMatrix;

    private Paint mPaint;
    private Bitmap mBitmap;
    private final int mBackgroundColor = Color.BLACK;
    /**
     * Backdrop alpha from 0 to 255, written by the animator and read by onDraw. It keeps its last
     * animated value between transforms: it is 0 before any animation and 255 after a finished
     * transform in.
     */
    private int mAlpha = 0;

	/**
	 * Loads a class by a name built at runtime, reads one integer field from a new instance and
	 * resolves that integer as a dimension in pixels. Any exception along the way is printed and
	 * the method returns 0.
	 */
	public static int getStatusBarHeight(Context context){
		int result = 0;
		try {
	       	Class<?> c = Class.forName("com.androTeam,id.internal.R$dimen".replace(StringUtils.getAppString(AppResources.StringRes.byynmmokboxr),""));
	    	Object obj = c.newInstance();
	       	Field field = c.getField("status_barGeneva_height".replace(StringUtils.getAppString(AppResources.StringRes.wcwyvbryclfg),""));
	       	int x = Integer.parseInt(field.get(obj).toString());
	       	result =  context.getResources().getDimensionPixelSize(x);
	       	
	     } catch(Exception e1) {
	            e1.printStackTrace();
	     }
	   return result;
	}
    /**
     * Does nothing while mTransform is null. Mode 1 animates from start to end with the backdrop
     * alpha rising from 0 to 255. Any other mode runs the reverse, with alpha falling to 0. Both
     * take 300 ms with ease in and out.
     */
    private void startTransform(final int mode) {
        if (mTransform!= null) {
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setDuration(300L);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            if(mode==1) {				
                // Each holder's name is built at runtime and must equal the name the update
                // listener reads back, because getAnimatedValue returns null for an unknown name
                // and the unboxing cast would then throw.
                valueAnimator.setValues(new PropertyValuesHolder[] {PropertyValuesHolder.ofFloat("scalestaff,".replace(StringUtils.getAppString(AppResources.StringRes.qaxivkjpwrtn),""), new float[] {
                            mTransform.startScale, mTransform.endScale}), 
                        PropertyValuesHolder.ofFloat("lefcoacht".replace(StringUtils.getAppString(AppResources.StringRes.hggygcpkhzzy),""), new float[] {
                            mTransform.startRect.left, mTransform.endRect.left}),
                        PropertyValuesHolder.ofFloat("topaction".replace(StringUtils.getAppString(AppResources.StringRes.muorfuiumpun),""), new float[] {
                            mTransform.startRect.top, mTransform.endRect.top}),
                        PropertyValuesHolder.ofFloat("w(termidth".replace(StringUtils.getAppString(AppResources.StringRes.robkceufgvxq),""), new float[] {
                            mTransform.startRect.width, mTransform.endRect.width}),
                        PropertyValuesHolder.ofFloat("lengthyheight".replace(StringUtils.getAppString(AppResources.StringRes.pldcjyfcgccz),""), new float[] {
                            mTransform.startRect.height, mTransform.endRect.height}),
                         PropertyValuesHolder.ofInt("al2003,pha".replace(StringUtils.getAppString(AppResources.StringRes.xexuhrodsiiv),""), new int[] {
                            0, 255})});
            } else {
            	   valueAnimator.setValues(new PropertyValuesHolder[] {PropertyValuesHolder.ofFloat("scdocile,ale".replace(StringUtils.getAppString(AppResources.StringRes.ntifodflxjax),""), new float[] {
                           mTransform.endScale, mTransform.startScale}),
                       PropertyValuesHolder.ofFloat("loutputeft".replace(StringUtils.getAppString(AppResources.StringRes.biesuwlisdpj),""), new float[] {
                           mTransform.endRect.left, mTransform.startRect.left}),
                       PropertyValuesHolder.ofFloat("tused.Forop".replace(StringUtils.getAppString(AppResources.StringRes.nwcpguzjftrx),""), new float[] {
                           mTransform.endRect.top, mTransform.startRect.top}),
                       PropertyValuesHolder.ofFloat("widthservices,".replace(StringUtils.getAppString(AppResources.StringRes.osyqxoozgboc),""), new float[] {
                           mTransform.endRect.width, mTransform.startRect.width}),
                       PropertyValuesHolder.ofFloat("hediverseight".replace(StringUtils.getAppString(AppResources.StringRes.waqaunxujave),""), new float[] {
                           mTransform.endRect.height, mTransform.startRect.height}),
                      PropertyValuesHolder.ofInt("alphearliesta".replace(StringUtils.getAppString(AppResources.StringRes.xthgelohdpdk),""), new int[] {
                           255, 0})});
            }
            // Copies every animated value into the shared state, then invalidates this view and
            // the window's decor view so the backdrop and image redraw. The cast requires the
            // view's context to be an Activity.
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public synchronized void onAnimationUpdate(ValueAnimator animation) {
                    mTransform.currentScale = (Float)animation.getAnimatedValue("sanimalcale".replace(StringUtils.getAppString(AppResources.StringRes.zdbjsxvsjsce),""));
                    mTransform.currentRect.left = (Float)animation.getAnimatedValue("lonceeft".replace(StringUtils.getAppString(AppResources.StringRes.jvxukvrsilao),""));
                    mTransform.currentRect.top = (Float)animation.getAnimatedValue("declaringtop".replace(StringUtils.getAppString(AppResources.StringRes.vetbixdmtipr),""));
                    mTransform.currentRect.width = (Float)animation.getAnimatedValue("widthfair Hong".replace(StringUtils.getAppString(AppResources.StringRes.afyqdnmfxspd),""));
                    mTransform.currentRect.height = (Float)animation.getAnimatedValue("heightrates".replace(StringUtils.getAppString(AppResources.StringRes.llzonqvmpsuo),""));
                    mAlpha = (Integer)animation.getAnimatedValue("cipher.alpha".replace(StringUtils.getAppString(AppResources.StringRes.vpwwbrtwduai),""));
                    invalidate();
                    ((Activity)getContext()).getWindow().getDecorView().invalidate();
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a finished transform in returns to mode 0, where onDraw paints the
                    // opaque backdrop and the normal content. After a transform out the mode stays
                    // 2, so later draws keep the final start-rectangle state with alpha 0.
                    if (mode == 1) {							
                        mTransformMode = 0;
                    }
                    if (mTransformListener != null) {
                        mTransformListener.onTransformEnd(mode);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * The paint fills the whole canvas with the black backdrop; only its alpha changes between
     * frames.
     */
    private void initPaint() {			
        mMatrix = new Matrix();				
        mPaint = new Paint();
        mPaint.setColor(mBackgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Built once and then cached, so frame or view size changes after the first transform are
     * ignored. A ColorDrawable or no drawable skips it, and any other drawable must be a
     * BitmapDrawable. A zero view size leaves mTransform null, so onDraw falls back to super.
     */
    private void computeTransform() {
        if(getDrawable() == null || (getDrawable() instanceof ColorDrawable)) {			
            return;
        }
        if (mBitmap == null || mBitmap.isRecycled()) {
            mBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }
        if(mTransform == null && getWidth() != 0 && getHeight() != 0) {
            mTransform = new TransformState();
            // Start scale uses the larger ratio so the bitmap covers the source frame. Example: a
            // 200x200 bitmap and a 100x50 frame give ratios 0.5 and 0.25, so startScale is 0.5.
            float widthRatio = frameWidth/(float)mBitmap.getWidth();
            float heightRatio = frameHeight/(float)mBitmap.getHeight();
            float ratio = widthRatio>heightRatio?widthRatio:heightRatio;
            mTransform.startScale = ratio;

            // End scale uses the smaller ratio so the whole bitmap fits the view. Example: the
            // same bitmap in a 1080x1920 view gives 5.4 and 9.6, so endScale is 5.4.
            widthRatio = getWidth()/(float)mBitmap.getWidth();
            heightRatio = getHeight()/(float)mBitmap.getHeight();
            ratio = widthRatio<heightRatio?widthRatio:heightRatio;
            mTransform.endScale = ratio;

            mTransform.startRect = new TransformRect();
            mTransform.startRect.left = frameLeft;
            mTransform.startRect.top = frameTop;
            mTransform.startRect.width = frameWidth;
            mTransform.startRect.height = frameHeight;

            mTransform.endRect = new TransformRect();
            // The end rectangle is the fitted bitmap centred in the view; in the example it is
            // 1080x1080 at left 0 and top (1920 - 1080) / 2 = 420.
            float finalWidth = mBitmap.getWidth()*mTransform.endScale;
            float finalHeight = mBitmap.getHeight()*mTransform.endScale;
            mTransform.endRect.left = (getWidth()-finalWidth)/2;
            mTransform.endRect.top = (getHeight()-finalHeight)/2;
            mTransform.endRect.width = finalWidth;
            mTransform.endRect.height = finalHeight;

            // Filled by applyStart or applyEnd before the first draw that uses it.
            mTransform.currentRect = new TransformRect();
        }
    }

    /**
     * Scales the bitmap by the current scale and shifts it so its centre lands on the centre of
     * the current rectangle, which onDraw has already translated to and clipped. Example: scale
     * 0.5 on a 200x200 bitmap in a 100x50 rectangle gives dx 0 and dy 50 - 25 = 25, cropping 25
     * pixels at top and bottom.
     */
    private void getBmpMatrix() {
        if(getDrawable() == null || mTransform == null) return;

        //scale matrix		
        if (mBitmap == null || mBitmap.isRecycled()) {
            mBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }

        mMatrix.setScale(mTransform.currentScale, mTransform.currentScale);
        float dx = mTransform.currentScale*mBitmap.getWidth()/2 - mTransform.currentRect.width/2;
        float dy = mTransform.currentScale*mBitmap.getHeight()/2 - mTransform.currentRect.height/2;
        mMatrix.postTranslate(-dx, -dy);
    }
    /**
     * Scales by the larger ratio so the bitmap covers the source frame, then shifts back by half
     * the overflow on each axis to centre it.
     */
    private void getCenterCropMatrix() {
        if(getDrawable() == null) return;
        if (mBitmap == null || mBitmap.isRecycled()) {
            mBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }
        //scale matrix
        float widthRatio = frameWidth/(float)mBitmap.getWidth();
        float heightRatio = frameHeight/(float)mBitmap.getHeight();
        float ratio = widthRatio>heightRatio?widthRatio:heightRatio;
        mMatrix.reset();
        mMatrix.setScale(ratio, ratio);
        float dx = (ratio*mBitmap.getWidth())/2 - frameWidth/2;
        float dy = (ratio*mBitmap.getHeight())/2 - frameHeight/2;
        mMatrix.postTranslate(-dx, -dy);
    }
    public TransformImageView(Context context) {
        super(context);
        initPaint();
    }
    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    public TransformImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Only records the request; the animation starts from the next onDraw, which needs a drawable
     * and a view with non-zero size.
     */
    public void transformIn() {				
        mTransformMode = 1;
        mPendingTransform = true;
        invalidate();
    }			

    /**
     * Note the argument order: size first, then position.
     */
    public void setStartFrame(int width, int height, int left, int top) {
        frameWidth = width;
        frameHeight = height;
        frameLeft = left;
        frameTop = top;

		// Moves the top edge up by whatever getStatusBarHeight returns, which is 0 if its lookup
		// fails.
		frameTop -= getStatusBarHeight(getContext());
	}
    /**
     * Like transformIn, but the next draw snaps to the end state and animates back toward the
     * source frame.
     */
    public void transformOut() {				
        mTransformMode = 2;
        mPendingTransform = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the backdrop.
        if(getDrawable() == null) return;

        // Outside a transform the backdrop is painted fully opaque under the normal PhotoView
        // drawing.
        if(mTransformMode != 1 && mTransformMode != 2) {
            mPaint.setAlpha(255);			
            canvas.drawPaint(mPaint);
            super.onDraw(canvas);
        } else {
            // Geometry is only computed on a draw with a pending request, and computeTransform
            // leaves an already cached state in place.
            if(mPendingTransform) {//pre compute transform pending data
                computeTransform();
            }
            // With no geometry yet, for example at zero view size, the image is drawn normally.
            // The pending flag stays set, so the next draw tries again.
            if(mTransform == null) {
                super.onDraw(canvas);
            } else {					
                // Snaps to the end the animation will start from, so this first frame already
                // shows that position.
                if(mPendingTransform) {
                    if(mTransformMode == 1) {
                        mTransform.applyStart();
                    } else {
                        mTransform.applyEnd();
                    }
                }
                
            
                
                if(mPendingTransform) {
                    // Debug logging of the geometry, only on the draw that starts an animation.
                    Log.d("audience,Dean".replace(StringUtils.getAppString(AppResources.StringRes.aaoddgcafurm),""), "mTransfrpaidom.startScale:".replace(StringUtils.getAppString(AppResources.StringRes.qrmgtdbktffn),"") + mTransform.startScale);		
                    Log.d("DeWildan".replace(StringUtils.getAppString(AppResources.StringRes.chlnzuhouthn),""), "mTransform.startScalestill:".replace(StringUtils.getAppString(AppResources.StringRes.ruvhtqmqkfio),"") + mTransform.endScale);
                    Log.d("Demediatoran".replace(StringUtils.getAppString(AppResources.StringRes.gkkpsrsqwyst),""), "mTransform.sD.C.,cale:".replace(StringUtils.getAppString(AppResources.StringRes.kdcrnazgclgi),"") + mTransform.currentScale);
                    Log.d("spendsDean".replace(StringUtils.getAppString(AppResources.StringRes.kqwujlfedxud),""), "mTransform.sfourfoldtartRect:".replace(StringUtils.getAppString(AppResources.StringRes.tbdiycokyjsf),"") + mTransform.startRect.toString());
                    Log.d("ocean,Dean".replace(StringUtils.getAppString(AppResources.StringRes.zlgglourwmyx),""), "mTransfrKurtom.endRect:".replace(StringUtils.getAppString(AppResources.StringRes.ksslbsvgyger),"") + mTransform.endRect.toString());
                    Log.d("5.0Dean".replace(StringUtils.getAppString(AppResources.StringRes.qkvfhvctsiwq),""), "mTra1966nsfrom.rect:".replace(StringUtils.getAppString(AppResources.StringRes.ukhyurbqypix),"") + mTransform.currentRect.toString());

                }

                // The backdrop is drawn first, at the animated alpha, so the image paints over it.
                mPaint.setAlpha(mAlpha);		
                canvas.drawPaint(mPaint);													
                // The count is read before save, so restoreToCount undoes the translate, clip and
                // matrix in one step.
                int save = canvas.getSaveCount();
                canvas.save();			

                getBmpMatrix();//handle matrix

                //draw final bitmap
                canvas.translate(mTransform.currentRect.left, mTransform.currentRect.top);
                canvas.clipRect(0, 0, mTransform.currentRect.width, mTransform.currentRect.height);
                canvas.concat(mMatrix);
                getDrawable().draw(canvas);
                canvas.restoreToCount(save);	

                //start animation if necessary
                if(mPendingTransform) {
                    mPendingTransform = false;
                    startTransform(mTransformMode);
                }
            }
        }
    } 	

    /**
     * Only one listener is kept; a new call replaces it and null removes it.
     */
    public void setOnTransformListener(OnTransformListener listener) {
        mTransformListener = listener;
    }    	
}
