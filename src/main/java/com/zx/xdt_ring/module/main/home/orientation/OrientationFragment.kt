/*
 * Shows a dial that turns with the device heading, plus the city, the coordinates, and a distance
 * and an angle that DistanceUtils computes from the location. initData registers for orientation
 * sensor events, shows the city cached in KVUtil if there is one, and asks OrientationPresenter to
 * start location. The presenter later calls onGetCity and onGetLatLng, and each of these posts its
 * view work with runOnUiThread. Sensor listening stops when HomeFragment hides this tab, starts
 * again when the tab is shown, and stops in onDestroy.
 */
package com.zx.xdt_ring.module.main.home.orientation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseFragment
import com.zx.xdt_ring.util.DistanceUtils
import com.zx.xdt_ring.util.KVUtil
import com.zx.xdt_ring.util.StringUtils

import java.util.Locale

class OrientationFragment : BaseFragment<OrientationPresenter, IOrientationView>(), IOrientationView,
    SensorEventListener {

    /**
     * Angle in degrees last applied to the dial; it is the start of the next animation and the
     * reference for the 0.5 degree threshold.
     */
    private var lastRotateDegree = 0f
    private var sensorManager: SensorManager? = null
    var accelerometerValues = FloatArray(3)
    var magneticValues = FloatArray(3)
    @BindView(R.id.tv_city_name)
    lateinit var tvCityName: TextView

    @BindView(R.id.tv_loc)
    lateinit var tvLoc: TextView

    @BindView(R.id.tv_distance)
    lateinit var tvDistance: TextView

    @BindView(R.id.tv_angel)
    lateinit var tvAngel: TextView

    @BindView(R.id.iv_indicator)
    lateinit var ivIndicator: ImageView

    @BindView(R.id.iv_sensor)
    lateinit var ivSensor: RelativeLayout

    override fun setLayoutId(): Int {
        return R.layout.fragment_orientation
    }

    override fun initData(savedInstanceState: Bundle?) {
        registerSensor()
        if (!StringUtils.isEmpty(KVUtil.instance.city))
            tvCityName.text = KVUtil.instance.city
        presenter?.getLocation(requireActivity())
    }

    /**
     * Registers this listener for each sensor of type TYPE_ORIENTATION at the fastest rate; an
     * empty list registers nothing, and any exception is printed and swallowed so the page still
     * opens.
     */
    private fun registerSensor() {
        try {
            sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val listSensor = sensorManager!!.getSensorList(Sensor.TYPE_ORIENTATION)
            for (sensor in listSensor)
                sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sensorManager?.unregisterListener(this)
    }

    /**
     * HomeFragment switches tabs with hide/show, which calls this method rather than pause/resume,
     * so the sensor is released only while the tab is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            registerSensor()
        } else {
            sensorManager?.unregisterListener(this)
        }
    }

    override fun initPresenter(): OrientationPresenter {
        return OrientationPresenter()
    }

    /**
     * 重写 onSensorChanged()，接收信息
     */
    override fun onSensorChanged(event: SensorEvent?) {
        // 当传感器的值发生变化时进行回调
        if (event!!.sensor.type == Sensor.TYPE_ACCELEROMETER) // 判断该sensor类型是加速度传感器
            // The event's values array is cloned because the framework may reuse the SensorEvent
            // and its array for later readings.
            accelerometerValues = event.values.clone()//接收的是values[]
        else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) // 判断该sensor类型是磁场传感器
            magneticValues = event.values.clone()

        val R = FloatArray(9)
        val values = FloatArray(3)
//        此方法用来填充R[]。第三个参数为加速度传感器得到的数据，
//        第四个参数为磁场传感器得到的数据(顺序不可颠倒)
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues)
//        此方法用来计算手机的旋转角度，
//        通常第一个参数可以用上面的进行填充。此角度是一个弧度值，
//        通过Math.toDegrees()可以变成常用的角度表示方式。从旋转矩阵计算出设备当前的方向
        SensorManager.getOrientation(R, values)
        if (Sensor.TYPE_ORIENTATION == event.sensor.getType()) {
            // values[0] is the azimuth in degrees, and negating it turns the dial against the
            // device; for example a heading of 90 gives -90.
            val rotateDegree = -event.values[0]
            /* 此处做了一次判断：
             * 当变化角度小于0.5度时，我们不将其调整在图片上，
             * 有忽略为0.5度的情况是认为在此范围内指南针图片
             * 无需调整，可以有效减少调整次数和频率
             * */
            if (Math.abs(rotateDegree - lastRotateDegree) > 0.5) {
                // Animates from the previous angle to the new one around the view's centre, at 0.5
                // of its own width and height.
                val animation = RotateAnimation(
                    lastRotateDegree, rotateDegree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                // fillAfter keeps the dial at the end angle, since a view animation does not
                // change the view's real rotation.
                animation.setFillAfter(true)
                ivSensor.startAnimation(animation)
                // Updated only when an animation runs, so small drifts add up until they pass 0.5
                // degrees: with last 10, a reading of 10.3 is skipped and 10.6 animates from 10 to
                // 10.6.
                lastRotateDegree = rotateDegree
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onGetCity(locality: String) {
        requireActivity().runOnUiThread(Runnable {
            tvCityName.text = if (StringUtils.isEmpty(locality)) "" else locality
        })
    }

    override fun onGetLatLng(lat: Double, lng: Double) {
        requireActivity().runOnUiThread(Runnable {
            // Both coordinates get 8 decimals with Locale.ENGLISH, so the separator is a dot in
            // every locale; 22.733457 becomes "22.73345700".
            tvLoc.text = String.format(Locale.ENGLISH, "%.8f", lat) + "        " + String.format(
                Locale.ENGLISH, "%.8f", lng)
            // DistanceUtils.getDistance gets the longitude before the latitude, then a fixed pair
            // of numbers; the result is shown with three decimals inside the far_from string.
            val distance = DistanceUtils.getDistance(lng, lat, 39.8166667, 21.4333333)
            tvDistance.text = String.format(getString(R.string.far_from),String.format(Locale.ENGLISH, "%.3f", distance))
            val angel = DistanceUtils.getAngel(lat, lng)
            // Two decimals in the default locale, unlike the numbers above.
            tvAngel.text = String.format("%.2f", angel)
            // Each location update starts the indicator again from 0 to the angle, and fillAfter
            // keeps it at that angle.
            val rotateAnimation = RotateAnimation(
                0f, angel.toFloat(),
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.setFillAfter(true)
            ivIndicator.startAnimation(rotateAnimation)
        })
    }
}
