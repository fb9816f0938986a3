/*
 * Draws a 24-hour ring as six coloured arcs, each spanning two consecutive minute-of-day
 * boundaries, and thickens the arc that holds the current clock time. Boundaries come as a raw
 * array through setProgressValue or from TimeBean total_time values through updateTime; each
 * stores them and posts a redraw. onMeasure fixes a centred square, and onDraw turns each minute
 * pair into start and sweep angles on one shared Paint whose colour and width are reset before
 * every arc.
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
import com.zx.xdt_ring.bean.TimeBean;
import com.zx.xdt_ring.def.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AZanCircleView extends View {
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 圆弧部分边框宽度
     */
    private int strokeWidth = 15;
    private int cColor1 = Color.parseColor("#FF8C00");//深橙色
    private int cColor2 = Color.parseColor("#EBDE67"); //金色落日
    private int cColor3 = Color.parseColor("#2E8B57");// 海绿色
    private int cColor4 = Color.parseColor("#015798");// 铁蓝色
    private int cColor5 = Color.parseColor("#FF6347");// 番茄色
    private int cColor6 = Color.parseColor("#334051");// 深蓝灰色
    private float selectedStrokeWidth = 20;
    private RectF rectF;
    private int height,width;
    /**
     * Minute-of-day boundaries; onDraw reads indices 0 to 5 and draws nothing for an empty array.
     */
    private int[] values = new int[0];
    /**
     * Minutes per day: minute m lies m/1440 of a full turn round the ring, so 360 minutes is 90
     * degrees.
     */
    private int progressCount = 24*60;//总共展示的范围
    public AZanCircleView(Context context) {
        this(context,null);
    }
    public AZanCircleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public AZanCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CircleProgressBar);
        selectedStrokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_selectedRingWidth,selectedStrokeWidth);
        // ringWidth gives the normal arc thickness in pixels; the current arc is drawn at twice
        // this width.
        strokeWidth = (int) typedArray.getDimension(R.styleable.CircleProgressBar_ringWidth,strokeWidth);
        typedArray.recycle();

        initPaint();
    }

    /**
     * Keeps the caller's array itself, so later edits to it show on the next redraw.
     */
    public void setProgressValue(int []values){
        this.values = values;
        postInvalidate();
    }

    /**
     * 初始化画笔
     */
    private void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes a square of the shorter side, centred, and insets it by strokeWidth so the doubled
        // stroke, centred on the oval, just reaches the edge; a view 400 wide and 600 tall gives
        // (15, 115, 385, 485).
        if (height>width){
            rectF = new RectF(strokeWidth,strokeWidth+(height/2-width/2),width-strokeWidth,height/2+width/2-strokeWidth);
        }else if (width>height){
            rectF = new RectF(width/2-height/2+strokeWidth,strokeWidth,width/2+height/2-strokeWidth,height-strokeWidth);
        }else {
            rectF = new RectF(strokeWidth,strokeWidth,width-strokeWidth,height-strokeWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private RectF getStrokeRectF(int timeCurrent,int timePre){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String currentTime = simpleDateFormat.format(new Date());
        int curTime = Integer.parseInt(currentTime.split(":")[0])*60+Integer.parseInt(currentTime.split(":")[1]);
        if (curTime>timePre && curTime<timeCurrent){
            mPaint.setStrokeWidth(strokeWidth*2);
            return new RectF(strokeWidth,strokeWidth,width-strokeWidth,height-strokeWidth);
        }else {
            mPaint.setStrokeWidth(strokeWidth);
            return new RectF(strokeWidth,strokeWidth,width-strokeWidth,height-strokeWidth);
        }
    }
    /**
     * Arcs 0 to 4 match only strictly between their own boundaries, so a time exactly on a
     * boundary thickens no arc.
     */
    private boolean isInProgress(int value,int curTime){
        // 最后一段跨越午夜：当前时间不在 values[0]..values[5] 之间时属于它
        if (!(curTime<=values[5] && curTime>=values[0]) && value == 5){
            return true;
        }
        for (int i = 0;i<values.length-1;i++){
            if (curTime>values[i] && curTime<values[i+1]) {
                if (value == i) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Must run before each drawArc, since the shared paint keeps the previous arc's width.
     */
    private void setPaintStyle(int value,int curTime){
        if (isInProgress(value,curTime)){
            mPaint.setStrokeWidth(strokeWidth*2);
        }else {
            mPaint.setStrokeWidth(strokeWidth);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (values==null || values.length<=0){
            return;
        }

        // Local time in minutes since midnight, e.g. 13:45 is 825; it is read once per draw, so
        // the thick arc moves only on a redraw.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String currentTime = simpleDateFormat.format(new Date());
        int curTime = Integer.parseInt(currentTime.split(":")[0])*60+Integer.parseInt(currentTime.split(":")[1]);

        // Uses the centred square from onMeasure, so the ring stays round in a non-square view.
        RectF rectF = this.rectF;
        mPaint.setColor(cColor1);
        setPaintStyle(0,curTime);
        // Angle 90 is the bottom of the ring, so midnight sits at six o'clock; values 300 and 720
        // give a start of 165 and a sweep of 105 degrees, each cut to a whole degree.
        canvas.drawArc(rectF,90+(int)(1.0f*values[0]/progressCount*360),(int)((values[1]-values[0])*1.0f/progressCount*360),false,mPaint);

        mPaint.setColor(cColor2);
        setPaintStyle(1,curTime);
        canvas.drawArc(rectF,90+(int)(1.0f*values[1]/progressCount*360),(int)((values[2]-values[1])*1.0f/progressCount*360),false,mPaint);

        mPaint.setColor(cColor3);
        setPaintStyle(2,curTime);
        canvas.drawArc(rectF,90+(int)(1.0f*values[2]/progressCount*360),(int)((values[3]-values[2])*1.0f/progressCount*360),false,mPaint);

        mPaint.setColor(cColor4);
        setPaintStyle(3,curTime);
        canvas.drawArc(rectF,90+(int)(1.0f*values[3]/progressCount*360),(int)((values[4]-values[3])*1.0f/progressCount*360),false,mPaint);

        mPaint.setColor(cColor5);
        setPaintStyle(4,curTime);
        canvas.drawArc(rectF,90+(int)(1.0f*values[4]/progressCount*360),(int)((values[5]-values[4])*1.0f/progressCount*360),false,mPaint);

        mPaint.setColor(cColor6);
        setPaintStyle(5,curTime);
        // The closing arc runs from values[5] past midnight to values[0]; 1260 and 300 give
        // (300+1440-1260)/1440*360 = 120 degrees.
        canvas.drawArc(rectF,90+(int)(1.0f*values[5]/progressCount*360),(int)((values[0]+progressCount-values[5])*1.0f/progressCount*360),false,mPaint);
    }

    /**
     * Takes each entry's total_time from Constant.zanBean's detail list as a minute boundary;
     * slots beyond a shorter list stay zero.
     */
    public void updateTime(){
        List<TimeBean>timeBeanList = Constant.zanBean.getAzanDetail();
        values = new int[6];
        for (int i = 0;i<timeBeanList.size();i++){
            values[i] = timeBeanList.get(i).getTotal_time();
        }
        postInvalidate();
    }
    public void updateTime(List<TimeBean> timeBeanList){
        values = new int[6];
        for (int i = 0;i<timeBeanList.size();i++){
            values[i] = timeBeanList.get(i).getTotal_time();
        }
        postInvalidate();
    }
}
