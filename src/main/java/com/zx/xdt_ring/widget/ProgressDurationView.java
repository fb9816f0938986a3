/*
 * Draws one stroked arc of a ring inside a centred square, with the start and sweep in degrees set
 * through setProgress and angles measured from twelve o'clock. The constructor reads the arc width
 * and builds the paint, onMeasure fixes the square, and each setProgress call posts a redraw of
 * the single arc.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zx.xdt_ring.R;

/**
 * 自定义圆环进度条
 */
public class ProgressDurationView extends View {

    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 圆弧部分边框宽度
     */
    private int strokeWidth = 2;
    /**
     * 进度条背景颜色
     */
    private int normalColor = Color.parseColor("#B4B4B4");
    /**
     * 进度条颜色
     */
    private int progressColor = Color.parseColor("#B4B4B4");
    /**
     * 字体颜色
     */
    private int textColor = normalColor;
    /**
     * 字体大小
     */
    private float textSize = 20;

    private int progress = 0;

    /**
     * 中间的文字内容
     */
    private String centerText = "100%";

    // 进度条画笔样式
    private Paint.Style progress_style = Paint.Style.STROKE;

    private RectF rectF;
    private int height,width;
    Paint.FontMetrics fontMetrics = null;
    private int progressStart = 0;
    private int sweepProgress = 0;


    public ProgressDurationView(Context context) {
        this(context,null);
    }

    public ProgressDurationView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CircleProgressBar);
        // arcWidth sets the stroke width in pixels, default 2.
        strokeWidth = (int) typedArray.getDimension(R.styleable.CircleProgressBar_arcWidth,strokeWidth);
        typedArray.recycle();

        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(normalColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(progress_style);
        mPaint.setStrokeWidth(strokeWidth);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Same centring as a ring: the shorter side becomes a square inset by strokeWidth, so a
        // view 300 wide and 200 tall with width 2 gives (52, 2, 248, 198).
        if (height>width){
            rectF = new RectF(strokeWidth,strokeWidth+(height/2-width/2),width-strokeWidth,height/2+width/2-strokeWidth);
        }else if (width>height){
            rectF = new RectF(width/2-height/2+strokeWidth,strokeWidth,width/2+height/2-strokeWidth,height-strokeWidth);
        }else {
            rectF = new RectF(strokeWidth,strokeWidth,width-strokeWidth,height-strokeWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(normalColor);
        // Subtracting 90 moves angle 0 from three o'clock to twelve, and useCenter is false while
        // the style stays STROKE, so no pie wedge is drawn. setProgress(90, 180) draws clockwise
        // from three o'clock to nine o'clock.
        canvas.drawArc(rectF,progressStart-90,sweepProgress,progress_style == Paint.Style.FILL,mPaint);
    }

    /**
     * Both values are degrees, not a percentage; postInvalidate lets this be called from any
     * thread.
     */
    public void setProgress(int start,int sweepProgress){
        this.progressStart = start;
        this.sweepProgress = sweepProgress;
        postInvalidate();
    }
}
